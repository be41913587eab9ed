package com.gg.sdk.detection;

import com.gg.log.GLog;

/**
 * @Description: 敏感词检测类型
 */
public enum DetectType {

    TEXT(0, "text"),
    PIC(1, "pic"),
    TEXT_PIC(2, "text_pic");

    private final int id;
    private final String name;

    DetectType(int id, String name) {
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
     * 根据 id 获取 DetectType
     *
     * @param id DetectType 对应的 id
     * @return DetectType，id 无效则返回 null
     */
    public static DetectType forId(int id) {
        // Looks up the type by its numeric id (TEXT 0, PIC 1, TEXT_PIC 2); an unknown id is logged
        // and gives null.
        for (DetectType e : DetectType.values()) {
            if (e.getId() == id) {
                return e;
            }
        }
        GLog.e("DetectType", "不存在该枚举：" + id);
        return null;
    }

}
