package com.gg.sdk.adCode;

import com.gg.sdk.ISDK;

/**
 * @Description: 广告二维码
 */
public interface IAdCodeSDK extends ISDK {

    /**
     * 获取广告二维码的图片的base64字符串
     */
    String getAdCode();
}
