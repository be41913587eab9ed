/*
 * Static entry that starts a device-info scan by handing WhaleManager.scan to GAndroidManager's
 * execute instead of running it directly.
 */
package com.tellalor.sdk;

import com.gg.android.GAndroidManager;
import com.tellalor.framework.WhaleManager;

public class WhaleHardware {

    /**
     * 扫描设备信息
     */
    public static void scan() {
        GAndroidManager.getIns().execute(new Runnable() {
            @Override
            public void run() {
                WhaleManager.get().scan();
            }
        });
    }
}
