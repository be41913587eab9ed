package com.gg.sdk.hardware;

import com.gg.sdk.ISDK;

/**
 * @Description: 硬件接口
 */
public interface IHardwareSDK extends ISDK {

    /**
     * 打开扫描
     */
    void scan();
}
