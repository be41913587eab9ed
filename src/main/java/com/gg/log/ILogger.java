package com.gg.log;

/**
 * Output target for GLog. Loggers are held in a HashSet, so equals decides what counts as a
 * duplicate.
 */
public interface ILogger {
    /**
     * 记录日志
     * @param level 日志等级
     * @param tag 日志标签
     * @param msg 日志内容
     */
    public void log(LogLevel level, String tag, String msg);
}
