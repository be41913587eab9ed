package com.gg.sdk.location;

/**
 * @Description: 定位接口
 */
public interface ILocationSDK {

    /**
     * 请求定位，有权限申请单独申请权限，此处不申请
     *
     * @param listener 回调
     */
    void requestLocation(SDKRequestLocationListener listener);

}
