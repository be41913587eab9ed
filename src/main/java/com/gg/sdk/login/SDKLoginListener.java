package com.gg.sdk.login;

import com.gg.result.ErrorMsg;

/**
 * @Description: 登录回调
 */
public interface SDKLoginListener {

    /**
     * 登录成功
     *
     * @param sdkLoginResult 登录结果
     */
    void loginSucceed(SDKLoginResult sdkLoginResult);

    /**
     * 登录失败
     *
     * @param error 失败原因
     */
    void loginFail(ErrorMsg error);

    /**
     * 注销账号回调
     *
     * @Note1:有些渠道不会调用到，
     * @Note2:当loginSucceed回调过程中，在客户端调用渠道方注销方法触发此回调，请区分顺序，避免造成死循环
     */
    void onLogout();
}
