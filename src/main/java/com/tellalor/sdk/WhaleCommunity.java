/*
 * Static entry points for the community page. Opening it is queued through GAndroidManager's
 * execute, while the unread-tips check calls WhaleManager directly.
 */
package com.tellalor.sdk;

import com.gg.android.GAndroidManager;
import com.tellalor.framework.WhaleManager;

public final class WhaleCommunity {

    /**
     * 打开官方社区
     */
    public static void openCommunityPage() {
        GAndroidManager.getIns().execute(new Runnable() {
            @Override
            public void run() {
                WhaleManager.get().openCommunityPage();
            }
        });
    }

    /**
     * 是否有社区待阅读内容
     *
     * @return 返回是否有社区待阅读内容
     */
    public static boolean hasCommunityTips() {
        // Not queued, because the boolean has to come back to the caller on the calling thread.
        return WhaleManager.get().hasCommunityTips();
    }
}
