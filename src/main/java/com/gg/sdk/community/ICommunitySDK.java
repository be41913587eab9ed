package com.gg.sdk.community;

import com.gg.sdk.ISDK;

/**
 * @Description:社区
 */
public interface ICommunitySDK extends ISDK {

    /**
     * 当前渠道是否需要展示社区的额外提示
     */
    boolean hasCommunityTips();

    /**
     * 打开社区
     */
    void openCommunityPage();

}
