/*
 * Anti-addiction outcomes, each paired with a fixed integer id that getId returns.
 */
package com.gg.sdk.login.antiaddiction;

public enum AddictionResultType {
	CAN_PLAY_GAME(0),
    CAN_NOT_PLAY_GAME(1),
	USER_SWITCH_ACCOUNT(2),
	USER_LOGOUT(3),

	;

	private final int id;

	AddictionResultType(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}

}
