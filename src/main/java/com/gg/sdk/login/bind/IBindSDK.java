package com.gg.sdk.login.bind;

import com.gg.sdk.login.ILoginSDK;

/**
 * 账号绑定接口
 */
public interface IBindSDK extends ILoginSDK {

	/**
	 * 是否绑定了对应账号
	 *
	 * @param type
	 *            自定义的类型
	 * @return 如果当前平台服务器、当前渠道登陆用户已绑定了此账号，返回true，否则false.
	 */
	boolean isBindAccount(String type);

	/**
	 * 绑定账号
	 *
	 * @param type
	 *            自定义的类型
	 * @param callback
	 *            回调
	 */
	void bindAccount(String type, SDKBindListener callback);
}
