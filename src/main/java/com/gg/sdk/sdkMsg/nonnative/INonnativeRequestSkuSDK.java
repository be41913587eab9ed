/*
 * Handler receiving the channel message that answers a product request.
 */
package com.gg.sdk.sdkMsg.nonnative;

import com.gg.channel.ChannelMsg;

public interface INonnativeRequestSkuSDK extends INonnativeSDK
{
    void nonnativeRequestedProducts(ChannelMsg msg);
}
