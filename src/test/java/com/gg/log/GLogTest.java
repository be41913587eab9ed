/*
 * Checks that calling GLog.init twice does not print each line twice, and that raising the level
 * to ERROR hides info lines while error lines still pass. The Android log output is read back
 * through ShadowLog.
 */
package com.gg.log;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.gg.android.GAndroidManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class GLogTest {
    @Test
    public void reInitDoesNotRepeatLinesAndLevelFilters() {
        GAndroidManager.getIns().setCurrActivity(Robolectric.buildActivity(Activity.class).setup().get());
        GLog.setLogLevel(LogLevel.DEBUG);
        GLog.init();
        // A second init; the single logged line that follows shows init does not stack a second
        // output.
        GLog.init();
        GLog.i("GLogTest", "once");
        assertEquals(1, ShadowLog.getLogsForTag("GLogTest").size());

        GLog.setLogLevel(LogLevel.ERROR);
        try {
            GLog.i("GLogTest", "hidden");
            GLog.e("GLogTest", "shown");
        } finally {
            // Restored in finally because the level is static and would otherwise leak into later
            // tests.
            GLog.setLogLevel(LogLevel.DEBUG);
        }
        // Index 1 is the second line for the tag, so "hidden" never reached the log.
        assertEquals("shown", ShadowLog.getLogsForTag("GLogTest").get(1).msg);
        assertEquals(2, ShadowLog.getLogsForTag("GLogTest").size());
    }
}
