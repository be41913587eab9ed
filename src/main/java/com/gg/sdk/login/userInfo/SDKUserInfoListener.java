/*
 * Callback for a user info query: an SDKUserInfo on success, ErrorMsg otherwise.
 */
package com.gg.sdk.login.userInfo;

import com.gg.result.ErrorMsg;

public interface SDKUserInfoListener {
	/**
	 * 用户信息查询成功
	 */
	void queryUserInfoSucceed(SDKUserInfo userInfo);

	/**
	 * 用户信息查询失败
	 */
	void queryUserInfoFail(ErrorMsg errorMsg);
}
