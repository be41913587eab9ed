package com.gg.sdk.deviceInfo;

import com.gg.sdk.ISDK;

/**
 * @Description: 设备信息
 */
public interface IDeviceInfoSDK extends ISDK {

    /**
     * 获取imei
     *
     * @return imei，需要先申请READ_PHONE_STATE 权限;
     */
    String getImei();

    /**
     * 获取androidId
     *
     * @return androidId
     */
    String getAndroidId();

    /**
     * 获取oaid
     *
     * @return oaid
     */
    String getOaid();

    /**
     * 获取deviceId
     *
     * @return deviceId
     */
    String getDeviceId();


    /**
     * 获取设备mac地址
     *
     * @return mac地址
     */
    String getMac();

    /**
     * 获取设备ip地址
     *
     * @return ip地址
     */
    String getIp();
}
