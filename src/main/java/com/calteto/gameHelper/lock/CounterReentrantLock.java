package com.calteto.gameHelper.lock;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.ReentrantLock;

/**
 * A reentrant lock that counts the callers that applied for it. Once no caller holds an apply it
 * can be destroyed, and a destroyed lock refuses every later apply.
 */
public class CounterReentrantLock extends ReentrantLock implements ReleasableLock {
    // applies not yet released; -1 once destroyed
    private final AtomicInteger applyCount = new AtomicInteger();

    @Override
    public boolean apply(LockerKey key) {
        while (true) {
            int count = applyCount.get();
            if (count < 0) {
                return false;
            }
            if (applyCount.compareAndSet(count, count + 1)) {
                return true;
            }
        }
    }

    @Override
    public void release(LockerKey key) {
        applyCount.decrementAndGet();
    }

    @Override
    public boolean destroy(LockerKey key) {
        return applyCount.compareAndSet(0, -1);
    }

    @Override
    public int getApplyCount() {
        return applyCount.get();
    }

    @Override
    public void lock(LockerKey key) {
        lock();
    }

    @Override
    public void lockInterruptibly(LockerKey key) throws InterruptedException {
        lockInterruptibly();
    }

    @Override
    public boolean tryLock(LockerKey key) {
        return tryLock();
    }

    @Override
    public boolean tryLock(LockerKey key, long timeout, TimeUnit unit) throws InterruptedException {
        return tryLock(timeout, unit);
    }

    @Override
    public void unlock(LockerKey key) {
        unlock();
    }
}
