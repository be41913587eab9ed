/*
 * Handler receiving the channel message that reports a payment.
 */
package com.gg.sdk.sdkMsg.nonnative;

import com.gg.channel.ChannelMsg;

public interface INonnativePaySDK extends INonnativeSDK
{
    void nonnativePaid(ChannelMsg msg);
}
