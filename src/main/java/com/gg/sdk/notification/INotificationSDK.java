package com.gg.sdk.notification;

import com.gg.sdk.ISDK;

/**
 * 推送的实现
 */
public interface INotificationSDK extends ISDK {

	/**
	 * 推送 绑定
	 *
	 * @param account
	 *            用户账号
	 */
	void pushBind(String account);

	/**
	 * 推送 取消绑定
	 */
	void pushUnbind();

	/**
	 * 发送推送消息
	 *
	 * @param msg
	 *            消息内容
	 */
	void push(NotificationMsg msg);

	/**
	 * The registered listener receives token strings through onNewToken.
	 */
	void registerListener(SDKNotificationListener listener);

}
