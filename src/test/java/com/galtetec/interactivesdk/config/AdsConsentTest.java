/*
 * Checks that GameConfig.init shows a consent dialog and that the button pressed sets the gdpr
 * flag in the line the Fyber start writes to the log. Consent is not remembered: each init asks
 * again and starts Fyber again.
 */
package com.galtetec.interactivesdk.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdsConsentTest {

    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Each Fyber start logs one line under this tag, so the count is the number of starts.
     */
    private List<ShadowLog.LogItem> fyberStarts() {
        return ShadowLog.getLogsForTag("Fyber");
    }

    private void answerConsentForm(int button) {
        AlertDialog form = (AlertDialog) ShadowDialog.getLatestDialog();
        form.getButton(button).performClick();
        // Idling runs the start that the answer posts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void consentRefusedStartsFyberWithoutGdpr() {
        GameConfig.init(activity);
        answerConsentForm(AlertDialog.BUTTON_NEGATIVE);
        // Spaces on both sides match the whole gdpr token.
        assertTrue(fyberStarts().get(0).msg.contains(" gdpr=false "));

        GameConfig.init(activity); // the next start asks again, and Fyber starts again
        assertEquals(2, ShadowDialog.getShownDialogs().size());
        answerConsentForm(AlertDialog.BUTTON_POSITIVE);
        assertEquals(2, fyberStarts().size());
        assertTrue(fyberStarts().get(1).msg.contains(" gdpr=true "));
    }
}
