/*
 * Login extension that queries user info and answers via SDKUserInfoListener.
 */
package com.gg.sdk.login.userInfo;

import com.gg.sdk.login.ILoginSDK;

/**
 * 用户信息接口
 */
public interface IUserInfoSDK extends ILoginSDK {

	void queryUserInfo(SDKUserInfoListener listener);

}
