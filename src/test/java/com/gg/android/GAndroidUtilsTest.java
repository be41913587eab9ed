package com.gg.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;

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
}
