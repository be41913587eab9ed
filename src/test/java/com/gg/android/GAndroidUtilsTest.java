package com.gg.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GAndroidUtilsTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void deviceInfoComesFromThePackageAndDisplay() {
        assertEquals("2.0.4", GAndroidUtils.getVersionName(activity));
        assertEquals(5277, GAndroidUtils.getVersionCode(activity));
        assertEquals("Raziel", GAndroidUtils.getAppName(activity));
        assertEquals("Raziel", GAndroidUtils.getStringsValue(activity, "app_name"));
        assertEquals("", GAndroidUtils.getStringsValue(activity, "no_such_string"));
        assertEquals(GAndroidUtils.getScreenWidth(activity) + "x" + GAndroidUtils.getScreenHeight(activity),
                GAndroidUtils.getResolution(activity));

        // no Android ID here: the OAID or else a UUID made once and kept
        GAndroidManager.getIns().setCurrActivity(activity);
        String deviceId = GAndroidUtils.getDeviceId(activity);
        assertFalse(deviceId.isEmpty());
        assertEquals(deviceId, GAndroidUtils.getDeviceId(activity));
    }

    private static IDialogBtnInfo button(String desc, List<String> clicks) {
        return new IDialogBtnInfo() {
            @Override public String getDesc() { return desc; }
            @Override public void onClick() { clicks.add(desc); }
        };
    }

    @Test
    public void dialogButtonCallsItsCallbackAndCloses() {
        List<String> clicks = new ArrayList<>();
        GAndroidUtils.showDialog(activity, "Update now?", false, button("OK", clicks), button("Later", clicks));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Update now?", shadowOf(dialog).getMessage());
        assertEquals("Later", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        assertTrue(dialog.isShowing());

        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("Later"), clicks);
        assertFalse(dialog.isShowing());
    }
}
