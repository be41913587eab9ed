package com.gg.sdk.detection;

import com.gg.result.ErrorMsg;

/**
 * @Description: 数据检测接口
 */
public interface SDKRequestDetectionListener {

    /**
     * 检测失败
     */
    void onRequestFailed(ErrorMsg errorMsg);

    /**
     * 检测成功，返回敏感信息结果
     *
     * @param result 检测结果
     */
    void onRequestSucceed(SDKDetectSensitiveResult result);
}
