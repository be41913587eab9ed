/*
 * Callback that receives each ChannelMsg passed to a handler.
 */
package com.gg.channel;

public interface IChannelMsgHandler {

    void handleMsg(ChannelMsg msg);
}
