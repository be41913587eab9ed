package com.gg.sdk.advert;

import com.gg.GListener;

/**
 * @Description: 广告回调
 */
public interface SDKAdvertListener extends GListener {

    /**
     * 广告点击回调
     */
    void onClick();

}
