/*
 * Handler for a channel message reporting that an account was bound.
 */
package com.gg.sdk.sdkMsg.nonnative;

import com.gg.channel.ChannelMsg;

public interface INonnativeBindSDK extends INonnativeSDK
{
    void nonnativeAccountBound(ChannelMsg msg);
}
