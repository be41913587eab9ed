/*
 * Hands out one lock per key object, keeping live locks in a concurrent map so threads locking
 * equal keys contend on the same lock. A caller first registers with apply, retrying with a fresh
 * lock whenever the mapped one refuses, then blocks on it. unlock undoes both steps and removes
 * the entry once destroy returns true. Keys need consistent equals and hashCode because they index
 * the map.
 */
package com.calteto.gameHelper.lock;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.locks.Lock;

public class ObjectLocker<O> {

    private ConcurrentMap<O, CounterReentrantLock> lockMap = new ConcurrentHashMap<>();

    public Lock lock(O o) {
        CounterReentrantLock lock = lockMap.get(o);
        CounterReentrantLock old;
        // retry until a lock that is still alive could be applied for
        while (true) {
            if (lock != null) {
                if (lock.apply(LockerKey.KEY)) {
                    break;
                }
                // remove(o, lock) drops the entry only if it still maps to this refused lock, so a
                // replacement another thread installed meanwhile survives.
                lockMap.remove(o, lock);
            }
            lock = new CounterReentrantLock();
            old = lockMap.putIfAbsent(o, lock);
            // Another thread won the insert, so the loop checks that thread's lock with apply
            // instead of using the new one.
            if (old != null) {
                lock = old;
            }
        }
        lock.lock(LockerKey.KEY);
        return lock;
    }

    public Lock lockInterruptibly(O o) throws InterruptedException {
        CounterReentrantLock lock = lockMap.get(o);
        CounterReentrantLock old;
        // retry until a lock that is still alive could be applied for
        while (true) {
            if (lock != null) {
                if (lock.apply(LockerKey.KEY)) {
                    break;
                }
                lockMap.remove(o, lock);
            }
            lock = new CounterReentrantLock();
            old = lockMap.putIfAbsent(o, lock);
            if (old != null) {
                lock = old;
            }
        }
        try {
            lock.lockInterruptibly(LockerKey.KEY);
            return lock;
        } catch (InterruptedException e) {
            // The earlier apply is undone with release before the interrupt propagates.
            lock.release(LockerKey.KEY);
            throw e;
        }
    }

    public void unlock(O key, Lock L) {
        if (L != null) {
            if (L instanceof ReleasableLock) {
                ReleasableLock lock = (ReleasableLock) L;
                try {
                    lock.unlock(LockerKey.KEY);
                } finally {
                    lock.release(LockerKey.KEY);
                    if (lock.destroy(LockerKey.KEY)) {
                        lockMap.remove(key, lock);
                    }
                }
            } else {
                L.unlock();
            }
        }
    }

    public int size() {
        return lockMap.size();
    }
}
