/*
 * Accepts entries, but its log body is empty, so nothing is written.
 */
package com.gg.log;

public class FileLogger implements ILogger {

    @Override
    public void log(LogLevel level, String tag, String msg) {

    }
}
