/*
 * Declares the social SDK calls: joining a group by URL, and sharing with a result listener.
 */
package com.gg.sdk.social;

import com.gg.sdk.ISDK;

public interface ISocialSDK extends ISDK {
    void joinGroup(SocialGroupType type, String urlOfGroup);

    /********** 分享 **********/
    void share(final ShareParams shareParams, final SDKShareListener listener);
}
