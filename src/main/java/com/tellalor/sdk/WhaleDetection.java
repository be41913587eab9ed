/*
 * Static entry for sensitive-word detection. It calls WhaleManager directly on the caller's thread
 * instead of going through execute, and the result arrives only through the listener.
 */
package com.tellalor.sdk;

import com.gg.sdk.detection.DetectSensitiveParams;
import com.tellalor.framework.WhaleManager;
import com.tellalor.framework.module.detection.WhaleRequestDetectionListener;

public class WhaleDetection {

    /**
     * 发起敏感词检测，回调中通过Data标记检测结果，0正常，其他数字检测到敏感词
     *
     * @param listener 不能为null
     */
    public static void requestSensitiveDetection(DetectSensitiveParams params, WhaleRequestDetectionListener listener) {
        WhaleManager.get().requestSensitiveDetection(params, listener);
    }
}
