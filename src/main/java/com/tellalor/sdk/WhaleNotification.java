/*
 * Static entry that registers a notification listener with WhaleManager, called directly on the
 * caller's thread rather than through GAndroidManager's execute.
 */
package com.tellalor.sdk;

import com.tellalor.framework.WhaleManager;
import com.tellalor.framework.module.notification.WhaleNotificationListener;

public final class WhaleNotification {

    /**
     * 注册通知监听
     *
     * @param listener 不能为null
     */
    public static void registerNotificationListener(WhaleNotificationListener listener) {
        WhaleManager.get().registerNotificationListener(listener);
    }
}
