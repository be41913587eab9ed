/*
 * Marker listener type for push token callbacks, adding nothing to its parent.
 */
package com.tellalor.framework.module.notification;

import com.gg.sdk.notification.SDKNotificationListener;

public interface WhaleNotificationListener extends SDKNotificationListener {

}
