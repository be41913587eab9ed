/*
 * Age brackets, each carrying an integer id and a lowercase name; forId maps an id back to its
 * bracket by scanning all values.
 */
package com.gg.sdk.login.antiaddiction;

import com.gg.log.GLog;

public enum AgeStage {

	UNKNOWN(0, "unknown"),
	/**
	 * 婴幼儿
	 */
	INFANT(1, "infant"),
	/**
	 * 儿童
	 */
	CHILDREN(2, "children"),
	/**
	 * 青少年
	 */
	TEENAGER(3, "teenager"),
	/**
	 * 成年
	 */
	ADULT(4, "adult");

	private int id;
	private String ageStageName;
	AgeStage(int id, String ageStageName) {
		this.id = id;
		this.ageStageName = ageStageName;
	}

	public int getId() {
		return id;
	}

	public static AgeStage forId(int id) {
		for (AgeStage ageStage : AgeStage.values()) {
			if (ageStage.getId() == id) {
				return ageStage;
			}
		}
		// Ids outside 0 to 4 are logged as an error and yield null, so callers must check the
		// result.
		GLog.e("AgeStage", "不存在该枚举id -> " + id);
		return null;
	}

	public String GetAgeStageName() {
		return this.ageStageName;
	}

}
