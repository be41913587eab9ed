/*
 * Static logging facade that sends each entry to every registered ILogger after filtering it
 * against one shared threshold. init adds a DefaultLogger once, plus a FileLogger for each "FILE"
 * entry in the comma-separated string resource gg_logger_types. addLogger can register more at any
 * time.
 */
package com.gg.log;

import com.gg.GUtils;
import com.gg.android.GAndroidManager;
import com.gg.android.GAndroidUtils;

import java.util.HashSet;
import java.util.Set;

/**
 * 日志工具：支持跨平台日志，支持多个日志记录器
 */
public final class GLog {
    /**
     * 使用 set 保存记录器，防止重复对象
     */
    private static final Set<ILogger> loggerSet = new HashSet<>();

    private static boolean inited = false;

    private static LogLevel logLevel = LogLevel.DEBUG;

    /**
     * 初始化日志工具，根据配置添加不同的日志记录器
     */
    public static void init() {
        // Before init, entries go only to loggers added through addLogger.
        if(inited) return;
        inited = true;

        loggerSet.add(new DefaultLogger());

        String loggerType = GAndroidUtils.getStringsValue(GAndroidManager.getIns().getCurrActivity(), "gg_logger_types");
        if (GUtils.isEmpty(loggerType)) return;
        String[] loggerTypes = loggerType.split(",");
        for (String type : loggerTypes) {
            // Matching is exact and case-sensitive with no trimming, so in "FILE, FILE" the second
            // entry, with its leading space, does not match.
            if (type.equals("FILE")) {
                loggerSet.add(new FileLogger());
            }
        }
    }

    /**
     * 添加日志记录器
     * @param iLogger 日志记录器，实现 ILogger 接口
     */
    public static void addLogger(ILogger iLogger) {
        loggerSet.add(iLogger);
    }

    public static void setLogLevel(LogLevel level) {
        logLevel = level;
    }

    public static void d(String tag, String msg) {
        // A message passes when its level's number is at least the threshold's; i and e use the
        // same test.
        if(LogLevel.DEBUG.getLevel() >= logLevel.getLevel()) {
            log(LogLevel.DEBUG, tag, msg);
        }
    }

    public static void i(String tag, String msg) {
        if(LogLevel.INFO.getLevel() >= logLevel.getLevel()) {
            log(LogLevel.INFO, tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        if(LogLevel.ERROR.getLevel() >= logLevel.getLevel()) {
            log(LogLevel.ERROR, tag, msg);
        }
    }

    /**
     * 记录日志
     * @param level 日志等级
     * @param tag 日志标签
     * @param msg 日志内容
     */
    private static void log(LogLevel level, String tag, String msg) {
        for (ILogger logger : loggerSet) {
            logger.log(level, tag, msg);
        }
    }
}
