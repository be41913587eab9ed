/*
 * Handler receiving the channel message that answers a notices request.
 */
package com.gg.sdk.sdkMsg.nonnative;

import com.gg.channel.ChannelMsg;

public interface INonnativeNoticeSDK extends INonnativeSDK
{
    void nonnativeRequestedNotices(ChannelMsg msg);
}
