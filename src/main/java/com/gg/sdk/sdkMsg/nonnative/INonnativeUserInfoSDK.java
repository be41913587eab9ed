/*
 * Handler receiving the channel message that answers a user info query.
 */
package com.gg.sdk.sdkMsg.nonnative;

import com.gg.channel.ChannelMsg;

public interface INonnativeUserInfoSDK extends INonnativeSDK
{
    void nonnativeQueriedUserInfo(ChannelMsg msg);
}
