/*
 * Static bridge from Unity into native code: sendToNative parses a JSON string into a ChannelMsg
 * and hands it to the channel registered through setConnectChannel.
 */
package com.tellalor.unity;

import com.gg.channel.ChannelMsg;
import com.gg.channel.IConnectChannel;

/**
 * 这个类提供接口给 Unity 调用
 */
public final class SDKForUnity {
    /**
     * Shared by all callers, so setConnectChannel must run before the first sendToNative.
     */
    static IConnectChannel connectChannel;
    //由Unity游戏主动调用
    public static void sendToNative(final String dataFromUnity) {
        ChannelMsg msg = ChannelMsg.fromJson(dataFromUnity);
        connectChannel.handleSDKMsg(msg);
    }

    public static void setConnectChannel(IConnectChannel channel) {
        connectChannel = channel;
    }

    public static String callNative(final String msg) {
        return "";
    }


}
