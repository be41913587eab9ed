/*
 * Copies an SDK payment-check result, its canPay flag and description, into this module's type.
 * The private constructor leaves create as the only way to build one.
 */
package com.tellalor.framework.module.addiction;

import com.gg.sdk.pay.checkpay.SDKCheckPayResult;

public class WhaleCheckPayResult extends SDKCheckPayResult {

    private WhaleCheckPayResult() {

    }

    public static WhaleCheckPayResult create(SDKCheckPayResult sdkCheckPayResult) {
        WhaleCheckPayResult whaleResult = new WhaleCheckPayResult();
        whaleResult.setCanPay(sdkCheckPayResult.isCanPay());
        whaleResult.setDescription(sdkCheckPayResult.getDescription());
        return whaleResult;
    }
}
