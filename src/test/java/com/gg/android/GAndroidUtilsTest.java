/*
 * Tests two GAndroidUtils helpers on a plain activity: getDeviceId returns a non-empty id and the
 * same one on a second call, and openUrl adds a page view over the activity's content whose back
 * and refresh buttons each carry their own left margin.
 */
package com.gg.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GAndroidUtilsTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void deviceIdWithoutAndroidIdIsMadeOnceAndKept() {
        // no Android ID here: the OAID or else a UUID made once and kept
        GAndroidManager.getIns().setCurrActivity(activity);
        String deviceId = GAndroidUtils.getDeviceId(activity);
        assertFalse(deviceId.isEmpty());
        assertEquals(deviceId, GAndroidUtils.getDeviceId(activity));
    }

    @Test
    public void openUrlPlacesEachButtonAtItsOwnMargin() {
        GAndroidUtils.openUrl(activity, "http://127.0.0.1/event.html");
        ViewGroup content = activity.findViewById(android.R.id.content);
        // openUrl's page is the last child added to the content view.
        ViewGroup page = (ViewGroup) content.getChildAt(content.getChildCount() - 1);
        // the page, then the back and refresh buttons
        assertEquals(10, ((ViewGroup.MarginLayoutParams) page.getChildAt(1).getLayoutParams()).leftMargin);
        assertEquals(100, ((ViewGroup.MarginLayoutParams) page.getChildAt(2).getLayoutParams()).leftMargin);
    }
}
