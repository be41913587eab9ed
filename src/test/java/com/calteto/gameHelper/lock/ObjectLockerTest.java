/*
 * Checks that ObjectLocker gives each key its own lock, so a held key blocks only callers of that
 * same key, and that it forgets a key once nothing holds it.
 */
package com.calteto.gameHelper.lock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Lock;

public class ObjectLockerTest {

    @Test
    public void oneLockPerKeyDroppedWhenFree() throws Exception {
        ObjectLocker<String> locker = new ObjectLocker<>();
        Lock a = locker.lock("a");
        CountDownLatch gotB = new CountDownLatch(1);
        CountDownLatch gotA = new CountDownLatch(1);
        Thread other = new Thread(() -> {
            locker.unlock("b", locker.lock("b"));
            gotB.countDown();
            locker.unlock("a", locker.lock("a"));
            gotA.countDown();
        });
        other.start();

        assertTrue(gotB.await(5, TimeUnit.SECONDS));
        // While this thread holds "a", the other thread must still be waiting after 200 ms.
        assertFalse(gotA.await(200, TimeUnit.MILLISECONDS));
        locker.unlock("a", a);
        assertTrue(gotA.await(5, TimeUnit.SECONDS));
        other.join();
        // Both keys have been unlocked, so no entry is kept for either.
        assertEquals(0, locker.size());
    }
}
