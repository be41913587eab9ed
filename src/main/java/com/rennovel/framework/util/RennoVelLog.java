/*
 * A static switch in front of android.util.Log: d and i print only while setOpen(true) holds, and
 * e prints regardless.
 */
package com.rennovel.framework.util;

import android.util.Log;

/** The platform's log; debug and info lines show only after RennoVelOpenApi.isOpenLog(true). */
public class RennoVelLog {
    /**
     * Shared by every caller and starts false, so debug and info stay silent until opened.
     */
    private static boolean isOpen = false;

    public static void setOpen(boolean open) {
        isOpen = open;
    }

    public static void d(String tag, String msg) {
        if (isOpen) {
            Log.d(tag, msg);
        }
    }

    public static void i(String tag, String msg) {
        if (isOpen) {
            Log.i(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
