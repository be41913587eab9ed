/*
 * One-key login service taking a result listener plus extra parameters, and closable.
 */
package com.gg.sdk.login.oneKeyLogin;

import com.gg.GParam;
import com.gg.sdk.ISDK;

import java.util.List;

public interface IOneKeyLoginSDK extends ISDK {
	void login(SDKOneKeyLoginListener listener, List<GParam> extraData);

	void close();

}
