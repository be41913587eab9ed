/*
 * Handlers for account-deletion messages from a channel: deleted, deletion cancelled, and deletion
 * info queried.
 */
package com.gg.sdk.sdkMsg.nonnative;

import com.gg.channel.ChannelMsg;

public interface INonnativeAccountDeleteSDK extends INonnativeSDK
{
    void nonnativeAccountDeleted(ChannelMsg msg);
    void nonnativeCanceledAccountDelete(ChannelMsg msg);
    void nonnativeQueriedAccountDeleteInfo(ChannelMsg msg);
}
