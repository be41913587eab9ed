package com.gg.sdk.location;

import com.gg.result.ErrorMsg;

/**
 * @Description: 定位回调
 */
public interface SDKRequestLocationListener {

    /**
     * 定位失败
     *
     * @param error 错误信息
     */
    void onRequestFail(ErrorMsg error);

    /**
     * 定位成功
     *
     * @param info 定位信息
     */
    void onRequestSucceed(SDKLocationInfo info);

}
