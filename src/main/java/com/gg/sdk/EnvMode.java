/*
 * Binds each environment to one fixed LogLevel, returned by getLogLevel(). Adding an environment
 * means choosing its level in the constructor call.
 */
package com.gg.sdk;

import com.gg.log.LogLevel;

/**
 * 运行环境：正式环境只记录 INFO 以上，沙盒环境记录全部日志
 */
public enum EnvMode {
    RELEASE(LogLevel.INFO),
    SAND_BOX(LogLevel.DEBUG);

    private final LogLevel logLevel;

    EnvMode(LogLevel logLevel) {
        this.logLevel = logLevel;
    }

    public LogLevel getLogLevel() {
        return logLevel;
    }
}
