package com.gg.sdk.advert;

import com.gg.sdk.ISDK;

/**
 * @Description: 广告
 */
public interface IAdvertSDK extends ISDK {

    /**
     * 展示广告
     *
     * @param params   参数
     * @param listener 回调
     */
    void showAdvert(AdvertParams params, SDKAdvertListener listener);

}
