/*
 * The sole constant ANDROID carries id 1 and name "android". getName() gives that lowercase text,
 * while name() still gives "ANDROID".
 */
package com.gg.sdk;

/**
 * 客户端类型
 */
public enum ClientType {
    ANDROID(1, "android");

    private final int id;
    private final String name;

    ClientType(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
