/*
 * Names the two product kinds, one-off purchase and subscription, each with a numeric id and a
 * lowercase key.
 */
package com.gg.sdk;

import com.gg.log.GLog;

/**
 * 商品类型
 */
public enum ProductType {
    /**
     * 买断类型
     */
    PURCHASE(1, "purchase"),
    /**
     * 订阅类型
     */
    SUBSCRIPTION(2, "subscription");

    private int id;
    private String key;

    ProductType(int id, String key) {
        this.id = id;
        this.key = key;
    }

    public int getId() {
        return id;
    }

    public String getKey() {
        return key;
    }

    /**
     * Scans every constant for the id. An unknown id such as 3 is logged under tag ProductType and
     * yields null, so callers must check the result.
     */
    public static ProductType forID(int id) {
        for (ProductType type : ProductType.values()) {
            if (type.getId() == id) {
                return type;
            }
        }

        GLog.e("ProductType", "不存在该枚举：" + id);
        return null;
    }
}
