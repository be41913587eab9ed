package com.tellalor.framework.module.detection;

import com.gg.result.ErrorMsg;

/**
 * The result of a sensitive-word check is delivered through one of these two callbacks.
 */
public interface WhaleRequestDetectionListener {
    /**
     * 检测成功
     * @param result 检测结果
     */
    void onRequestSucceed(WhaleDetectSensitiveResult result);

    /**
     * 检测失败
     * @param msg 错误信息
     */
    void onRequestFail(ErrorMsg msg);
}
