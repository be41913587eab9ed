/*
 * Static entry that opens the FAQ by queuing WhaleManager.openFAQ through GAndroidManager's
 * execute instead of calling it on the caller's thread.
 */
package com.tellalor.sdk;

import com.gg.android.GAndroidManager;
import com.tellalor.framework.WhaleManager;

public final class WhaleFAQ {

    /**
     * 打开FAQ
     */
    public static void openFAQ() {
        GAndroidManager.getIns().execute(new Runnable() {
            @Override
            public void run() {
                WhaleManager.get().openFAQ();
            }
        });
    }
}
