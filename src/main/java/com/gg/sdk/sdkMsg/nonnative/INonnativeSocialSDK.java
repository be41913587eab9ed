/*
 * Handlers for a channel share result and for share cancellation, which carries no message.
 */
package com.gg.sdk.sdkMsg.nonnative;

import com.gg.channel.ChannelMsg;

public interface INonnativeSocialSDK extends INonnativeSDK
{
    void nonnativeShared(ChannelMsg msg);
    void nonnativeShareCancel();
}
