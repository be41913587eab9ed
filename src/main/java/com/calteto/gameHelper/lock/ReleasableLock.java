/*
 * Lock operations that each take a LockerKey, a package-private type; ObjectLocker wraps lock and
 * unlock in apply and release and drops its map entry when destroy returns true.
 */
package com.calteto.gameHelper.lock;

import java.util.concurrent.TimeUnit;

public interface ReleasableLock {
    boolean apply(LockerKey key);

    void release(LockerKey key);

    boolean destroy(LockerKey key);

    int getApplyCount();

    void lock(LockerKey key);

    void lockInterruptibly(LockerKey key) throws InterruptedException;

    boolean tryLock(LockerKey key);

    boolean tryLock(LockerKey key, long timeout, TimeUnit unit) throws InterruptedException;

    void unlock(LockerKey key);
}
