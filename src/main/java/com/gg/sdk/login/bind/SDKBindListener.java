/*
 * Callback reporting account binding success, or failure with an ErrorMsg.
 */
package com.gg.sdk.login.bind;

import com.gg.result.ErrorMsg;

public interface SDKBindListener {
	/**
	 * 绑定成功
	 */
	void bindSucceed();

	/**
	 * 绑定失败
	 */
	void bindFail(ErrorMsg errorMsg);
}
