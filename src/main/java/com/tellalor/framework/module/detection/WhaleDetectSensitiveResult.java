/*
 * Wraps an SDK sensitive-word result in the framework's own subclass by copying its sensitive flag
 * and result into a new instance. The private constructor makes create the only way to build one.
 */
package com.tellalor.framework.module.detection;

import com.gg.sdk.detection.SDKDetectSensitiveResult;

/**
 * 类作用：敏感词检测结果
 * 使用场景:
 * - 返回敏感词检测结果给使用者
 */
public class WhaleDetectSensitiveResult extends SDKDetectSensitiveResult {

    private WhaleDetectSensitiveResult() {

    }

    public static WhaleDetectSensitiveResult create(SDKDetectSensitiveResult result) {
        WhaleDetectSensitiveResult whaleResult = new WhaleDetectSensitiveResult();
        whaleResult.setIsSensitive(result.getIsSensitive());
        whaleResult.setResult(result.getResult());
        return whaleResult;
    }
}
