/*
 * Anti-addiction result that stores its type as the enum's name string plus an optional message,
 * serialized by Jackson through field annotations.
 */
package com.gg.sdk.login.antiaddiction;

import com.fasterxml.jackson.annotation.JsonProperty;

public class SDKAddictionResult {

    /**
     * 获取程序指定 key 的方法 getType() 返回类型为 枚举 AddictionResultType。
     */
	@JsonProperty
    private String type;
	/**
	 * 获取程序指定 key 的方法 getMsg() 返回类型为 String。
	 */
	@JsonProperty
	private String msg;

	protected SDKAddictionResult(AddictionResultType type) {
		this.type = type.name();
	}

	public static SDKAddictionResult create(AddictionResultType type) {
		return new SDKAddictionResult(type);
	}

	public AddictionResultType getType() {
		// valueOf rebuilds the enum from the stored name, so a name not in AddictionResultType
		// throws.
		return AddictionResultType.valueOf(type);
	}


	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getMsg() {
		return msg;
	}
}
