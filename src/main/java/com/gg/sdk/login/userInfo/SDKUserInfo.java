/*
 * Account types bound to a user, serialized by Jackson; create starts empty, addBoundAccount fills
 * it and isBind queries it.
 */
package com.gg.sdk.login.userInfo;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.gg.GUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 游戏用户信息
 */
public class SDKUserInfo {

	@JsonProperty
	private List<String> boundList = new ArrayList<>();

	private SDKUserInfo() {
	}

	public static SDKUserInfo create() {
		return new SDKUserInfo();
	}

	/**
	 * 是否绑定了对应账号
	 *
	 * @param type
	 *            自定义的类型
	 * @return 如果当前平台服务器、当前渠道登陆用户已绑定了此账号，返回true，否则false.
	 */
	public boolean isBind(String type) {
		if (GUtils.isEmpty(boundList)) {
			return false;
		}
		return boundList.contains(type);
	}

	public void addBoundAccount(String type) {
		// The contains check keeps each type at most once, so repeated adds are ignored.
		if (!boundList.contains(type)) {
			boundList.add(type);
		}
	}
}
