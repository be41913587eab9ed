/*
 * Payment callback: onSucceed on success, onFail with an ErrorMsg on failure.
 */
package com.gg.sdk.pay;

import com.gg.result.ErrorMsg;

public interface SDKPayListener {
	/**
	 * 支付成功
	 */
	void onSucceed();

	/**
	 * 支付失败
	 */
	void onFail(ErrorMsg errorMsg);
}
