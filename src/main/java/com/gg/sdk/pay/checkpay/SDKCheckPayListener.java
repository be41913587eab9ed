/*
 * Callback pair for a pay-limit check: a result object on success, an ErrorMsg on failure.
 */
package com.gg.sdk.pay.checkpay;

import com.gg.result.ErrorMsg;

public interface SDKCheckPayListener
{
    void onCheckPaySuccess(SDKCheckPayResult result);
    void onCheckPayFail(ErrorMsg errorMsg);
}
