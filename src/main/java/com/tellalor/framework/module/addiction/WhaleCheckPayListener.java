/*
 * Callback for a payment-limit check: a result on success, an error on failure.
 */
package com.tellalor.framework.module.addiction;

import com.gg.result.ErrorMsg;

public interface WhaleCheckPayListener {
    void onCheckPaySuccess(WhaleCheckPayResult checkPayResult);

    void onCheckPayFail(ErrorMsg errorMsg);
}
