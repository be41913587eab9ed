/*
 * Handlers for a channel login result and for logout, which carries no message.
 */
package com.gg.sdk.sdkMsg.nonnative;

import com.gg.channel.ChannelMsg;

public interface INonnativeLoginSDK extends INonnativeSDK
{
    void nonnativeLoggedIn(ChannelMsg msg);
    void nonnativeLoggedOut();
}
