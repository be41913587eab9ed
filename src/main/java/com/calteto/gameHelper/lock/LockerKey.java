/*
 * Token whose one shared instance ObjectLocker passes into ReleasableLock calls.
 */
package com.calteto.gameHelper.lock;

final class LockerKey {
    static LockerKey KEY = new LockerKey();
}
