package com.gg.sdk.detection;

import com.gg.sdk.ISDK;

/**
 * @Description: 数据检测接口
 */
public interface IDetectionSDK extends ISDK {

    /**
     * @param params   检测参数
     * @param listener 检测结果回调
     * @Description 不同渠道接入方式不同，具体参考渠道方接入文档
     */
    void requestSensitiveDetection(DetectSensitiveParams params, SDKRequestDetectionListener listener);
}
