package com.gg.channel;

public interface IConnectChannel {
    /**
     * Sets the handler that receives this channel's incoming messages.
     */
    void setHandler(IChannelMsgHandler handler);

    /**
     * SDK 需要处理的消息
     * @param msg 传递的消息内容
     */
    void handleSDKMsg(ChannelMsg msg);

    /**
     * 发送消息
     * @param msg 发送的消息内容
     */
    void sendMsg(ChannelMsg msg);
}
