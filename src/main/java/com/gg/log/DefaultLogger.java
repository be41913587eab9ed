/*
 * Sends entries to Android's Log at debug, info or error priority; any other level prints nothing.
 */
package com.gg.log;

import android.util.Log;

public class DefaultLogger implements ILogger {

    @Override
    public void log(LogLevel level, String tag, String msg) {
        if(level == LogLevel.DEBUG) {
            Log.d(tag, msg);
        } else if(level == LogLevel.INFO) {
            Log.i(tag, msg);
        } else if(level == LogLevel.ERROR) {
            Log.e(tag, msg);
        }
    }
}
