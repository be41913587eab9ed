/*
 * Static entries that open store pages: the store listing, the review page and the update-download
 * page. Each queues the matching WhaleManager call through GAndroidManager's execute with the
 * given activity captured, and none takes a listener or returns a result.
 */
package com.tellalor.sdk;

import android.app.Activity;

import com.gg.android.GAndroidManager;
import com.tellalor.framework.WhaleManager;

public final class WhaleStore {

    /**
     * 打开商店页
     *
     * @param activity Activity
     */
    public static void openStore(Activity activity) {
        // The Runnable holds the activity reference until execute runs it.
        GAndroidManager.getIns().execute(new Runnable() {
            @Override
            public void run() {
                WhaleManager.get().openStore(activity);
            }
        });
    }

    /**
     * 打开app评价页
     *
     * @param activity Activity
     */
    public static void openStoreReview(Activity activity) {
        GAndroidManager.getIns().execute(new Runnable() {
            @Override
            public void run() {
                WhaleManager.get().openStoreReview(activity);
            }
        });
    }

    /**
     * 打开更新包下载页
     *
     * @param activity Activity
     */
    public static void openStoreUpdate(Activity activity) {
        GAndroidManager.getIns().execute(new Runnable() {
            @Override
            public void run() {
                WhaleManager.get().openStoreUpdate(activity);
            }
        });
    }
}
