package com.gg.channel;

/**
 * ChannelMsg 的结果码；没有 code 的消息按 0 读，即成功
 */
public enum ChannelResultCode {
    SUCCESS(0),
    FAIL(1);

    private final int id;

    ChannelResultCode(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
