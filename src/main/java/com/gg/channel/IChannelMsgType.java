/*
 * Describes a message kind; ChannelMsg stores getName() as its type.
 */
package com.gg.channel;

public interface IChannelMsgType {
    String getName();

    int getId();
}
