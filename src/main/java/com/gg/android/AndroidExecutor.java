/*
 * Executor that runs each submitted task later on the Android main thread by posting it to a
 * Handler bound to the main looper.
 */
package com.gg.android;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public final class AndroidExecutor implements Executor {
    private Handler handler = new Handler(Looper.getMainLooper());

    AndroidExecutor() {
    }

    @Override
    public void execute(Runnable runnable) {
        handler.post(runnable);
    }
}
