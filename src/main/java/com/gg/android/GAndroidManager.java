/*
 * Lazily created singleton that holds the current Activity, a global Context and a main-thread
 * executor for Android code. Callers set the Activity and Context before reading them.
 * getCurrActivity logs an error when no Activity is set but still returns null. destroy drops the
 * instance, so the next getIns call builds a fresh one.
 */
package com.gg.android;

import android.app.Activity;
import android.content.Context;

import com.gg.log.GLog;

/**
 * 安卓 上下文
 */
public final class GAndroidManager {
    private static GAndroidManager ins;
    private Activity currActivity;
    private Context mContext;
    private AndroidExecutor executor = new AndroidExecutor();

    private GAndroidManager() {
    }

    public static GAndroidManager getIns() {
        if (ins == null) {
            ins = new GAndroidManager();
        }
        return ins;
    }

    /**
     * 设置当前操作的activity
     */
    public void setCurrActivity(Activity currActivity) {
        this.currActivity = currActivity;
    }

    /**
     * 获取当前操作的activity
     */
    public Activity getCurrActivity() {
        if (currActivity == null) {
            GLog.e("GActivityManager", "没有设置当前activity");
        }
        return currActivity;
    }

    /**
     * 设置context(推荐传入application的context)
     */
    public void setContext(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * 获取全局的context
     */
    public Context getContext() {
        return mContext;
    }

    /**
     * 在android的主线程中执行runnable
     */
    public void execute(Runnable runnable) {
        // Returns at once; the runnable runs afterwards on the main thread through the Handler
        // post.
        executor.execute(runnable);
    }

    public void destroy() {
        executor = null;
        currActivity = null;
        ins = null;
    }
}
