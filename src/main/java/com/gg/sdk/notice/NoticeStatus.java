/*
 * Notice lifecycle states, each with a fixed id and a name string held in private fields.
 */
package com.gg.sdk.notice;

/**
 * 公告的状态
 */
public enum NoticeStatus {
    // 还未发布
    UNPUBLISHED(0, "unpublished"),
    // 已发布
    PUBLISHED(1, "published"),
    // 已下线
    OFFLINE(2, "offline"),
    ;

    private final int id;
    private final String msg;

    NoticeStatus(int id, String msg) {
        this.id = id;
        this.msg = msg;
    }

}
