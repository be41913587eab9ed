/*
 * Handler receiving a channel message raised by a JavaScript call into native code.
 */
package com.gg.sdk.sdkMsg.nonnative;

import com.gg.channel.ChannelMsg;

public interface INonnativeWebViewSDK extends INonnativeSDK
{
    void nonnativeJsCallNative(ChannelMsg msg);
}
