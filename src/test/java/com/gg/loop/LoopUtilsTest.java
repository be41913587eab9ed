/*
 * Checks that LoopUtils runs its tasks on the main looper, that a counted loop stops after its
 * count, and that a pause stops an endless loop.
 */
package com.gg.loop;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.gg.Await;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class LoopUtilsTest {
    @Test
    public void loopsRunOnTheMainThreadCountedOrUntilPaused() throws Exception {
        AtomicInteger counted = new AtomicInteger();
        LoopUtils.addLoop(() -> {
            assertEquals(Looper.getMainLooper(), Looper.myLooper());
            counted.incrementAndGet();
        }, 10, 3);
        Await.until(() -> counted.get() == 3);

        AtomicInteger endless = new AtomicInteger();
        LoopTask task = LoopUtils.addLoop(endless::incrementAndGet, 10);
        Await.until(() -> endless.get() >= 3);
        task.pause();
        // Runs any tick already queued before the count is sampled, so a late tick cannot be
        // mistaken for one that ran after the pause.
        shadowOf(Looper.getMainLooper()).idle();
        int seen = endless.get();
        // Sleeps past several 10 ms periods; then idles again, and an unchanged count shows the
        // paused task stopped.
        Thread.sleep(60);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(seen, endless.get());
        assertEquals(3, counted.get());
    }
}
