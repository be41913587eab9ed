/*
 * Each level carries the int rank that getLevel() returns, from DEBUG at 1 to ERROR at 3.
 */
package com.gg.log;

/**
 * 日志等级，数值越大越重要
 */
public enum LogLevel {
    DEBUG(1),
    INFO(2),
    ERROR(3);

    private final int level;

    LogLevel(int level) {
        this.level = level;
    }

    public int getLevel() {
        return level;
    }
}
