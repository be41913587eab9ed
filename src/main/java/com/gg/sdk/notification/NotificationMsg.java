package com.gg.sdk.notification;

/**
 * push消息
 */
public final class NotificationMsg {
}
