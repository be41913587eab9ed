/*
 * One-key login callback: success brings an SDKLoginResult, failure an ErrorMsg, and loginSwitch
 * asks for another method.
 */
package com.gg.sdk.login.oneKeyLogin;

import com.gg.result.ErrorMsg;
import com.gg.sdk.login.SDKLoginResult;

public interface SDKOneKeyLoginListener {
    /**
     * 登陆成功
     */
    void loginSucceed(SDKLoginResult sdkLoginResult);

    /**
     * 登陆失败
     */
    void loginFail(ErrorMsg errorMsg);

    /**
     * 其它登录方式
     */
    void loginSwitch();
}
