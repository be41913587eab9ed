/*
 * Builds this module's anti-addiction result, either by copying type and message from an SDK
 * result or from a type alone with no message set. The private constructor makes the two factories
 * the only way to build one.
 */
package com.tellalor.framework.module.addiction;

import com.gg.sdk.login.antiaddiction.AddictionResultType;
import com.gg.sdk.login.antiaddiction.SDKAddictionResult;

public class WhaleAddictionResult extends SDKAddictionResult {

    private WhaleAddictionResult(AddictionResultType type) {
        super(type);
    }

    public static WhaleAddictionResult create(SDKAddictionResult sdkAddictionResult) {
        WhaleAddictionResult whaleResult = new WhaleAddictionResult(sdkAddictionResult.getType());
        whaleResult.setMsg(sdkAddictionResult.getMsg());
        return whaleResult;
    }

    public static WhaleAddictionResult create(AddictionResultType type) {
        return new WhaleAddictionResult(type);
    }
}
