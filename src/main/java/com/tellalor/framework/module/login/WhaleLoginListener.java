/*
 * Callbacks through which the login flow reports its result, invalid login data and logout.
 */
package com.tellalor.framework.module.login;

import com.gg.result.ErrorMsg;

public interface WhaleLoginListener {
    // 登录成功回调
    void loginSucceed(WhaleLoginResult result);

    // 登录失败回调
    void loginFail(ErrorMsg error);

    // 登录信息无效
    void loginInvalid();

    // 退出
    void onLogout();

}
