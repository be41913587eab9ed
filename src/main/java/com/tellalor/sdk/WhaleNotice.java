/*
 * Static entry that fetches notices by calling WhaleManager directly; the result comes back only
 * through the listener.
 */
package com.tellalor.sdk;

import com.tellalor.framework.WhaleManager;
import com.tellalor.framework.module.notice.WhaleRequestNoticesListener;

public final class WhaleNotice {

    /**
     * 请求公告内容
     *
     * @param listener 不能为null
     */
    public static void requestNotices(WhaleRequestNoticesListener listener) {
        WhaleManager.get().requestNotices(listener);
    }
}
