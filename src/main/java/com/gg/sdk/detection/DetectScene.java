/*
 * Lists the data-detection scenes, each with a numeric id and a text name; forId maps an id back
 * to its constant.
 */
package com.gg.sdk.detection;

import com.gg.log.GLog;

/**
 * @Description: 数据检测场景
 */
public enum DetectScene {

    /*基础信息*/
    INFO(0, "info"),
    /* 聊天*/
    CHAT(1, "chat");

    private final int id;
    private final String name;

    DetectScene(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * 根据id获取数据检测场景
     *
     * @param id 数据检测场景id
     * @return 数据检测场景，如果id无效则返回null
     */
    public static DetectScene forId(int id) {
        // Scans every constant in order; an unknown id, such as 5, is logged and yields null, so
        // callers must check the result.
        for (DetectScene e : DetectScene.values()) {
            if (e.getId() == id) {
                return e;
            }
        }
        GLog.e("DetectScene", "不存在该枚举：" + id);
        return null;
    }
}
