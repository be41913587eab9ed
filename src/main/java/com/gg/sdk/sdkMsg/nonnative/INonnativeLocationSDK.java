/*
 * Handler receiving the channel message that answers a location request.
 */
package com.gg.sdk.sdkMsg.nonnative;

import com.gg.channel.ChannelMsg;

public interface INonnativeLocationSDK extends INonnativeSDK
{
    void nonnativeRequestedLocation(ChannelMsg msg);
}
