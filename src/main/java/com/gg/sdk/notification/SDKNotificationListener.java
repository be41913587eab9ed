/*
 * Callback through which the push service hands over a new token string.
 */
package com.gg.sdk.notification;

public interface SDKNotificationListener {
	void onNewToken(String token);
}
