/*
 * Handler receiving a delivery message from a channel.
 */
package com.gg.sdk.sdkMsg.nonnative;

import com.gg.channel.ChannelMsg;

public interface INonnativeDeliverSDK extends INonnativeSDK
{
    void nonnativeDeliver(ChannelMsg msg);
}
