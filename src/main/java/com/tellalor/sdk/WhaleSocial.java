/*
 * Static entries for sharing content and joining social groups. Both hand their WhaleManager call
 * to GAndroidManager's execute inside an anonymous Runnable that captures the effectively final
 * arguments, so neither returns a result. share reports back through its listener, while joinGroup
 * gives the caller nothing back.
 */
package com.tellalor.sdk;

import android.app.Activity;

import com.gg.android.GAndroidManager;
import com.gg.sdk.social.ShareParams;
import com.gg.sdk.social.SocialGroupType;
import com.tellalor.framework.WhaleManager;
import com.tellalor.framework.module.social.WhaleShareListener;

public final class WhaleSocial {


    /**
     * 分享内容
     *
     * @param activity    activity
     * @param shareParams 分享内容
     * @param listener    回调
     */
    public static void share(Activity activity, ShareParams shareParams, WhaleShareListener listener) {
        GAndroidManager.getIns().execute(new Runnable() {
            @Override
            public void run() {
                WhaleManager.get().share(activity, shareParams, listener);
            }
        });
    }

    /**
     * 加入群组
     *
     * @param activity  activity
     * @param groupType 群组类型
     * @param groupId   群组ID
     */
    public static void joinGroup(Activity activity, SocialGroupType groupType, String groupId) {
        // No listener here, so the caller gets no signal about whether joining worked.
        GAndroidManager.getIns().execute(new Runnable() {
            @Override
            public void run() {
                WhaleManager.get().joinGroup(activity, groupType, groupId);
            }
        });
    }
}
