/*
 * Callback through which an anti-addiction check delivers its SDKAddictionResult.
 */
package com.gg.sdk.login.antiaddiction;

public interface SDKAddictionListener {
	/**
	 * 返回防沉迷登录结果
	 */
	void addictionCallback(SDKAddictionResult result);
}
