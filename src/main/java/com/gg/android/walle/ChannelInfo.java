/*
 * Holds one channel string read from the apk; only this package can create one.
 */
package com.gg.android.walle;

/**
 * 从 apk 中读出的渠道信息
 */
public final class ChannelInfo {
    private final String channel;

    ChannelInfo(String channel) {
        this.channel = channel;
    }

    public String getChannel() {
        return channel;
    }
}
