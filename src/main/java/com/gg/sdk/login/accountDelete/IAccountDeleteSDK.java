package com.gg.sdk.login.accountDelete;

import com.gg.sdk.ISDK;

/**
 * @Description: 账号注销
 */
public interface IAccountDeleteSDK extends ISDK {

    /**
     * 注销
     *
     * @param params   注销参数
     * @param listener 回调
     */
    void accountDelete(AccountDeleteParams params, SDKAccountDeleteListener listener);

    /**
     * 注销信息查询
     *
     * @param listener 注销信息回调
     */
    void queryAccountDeleteInfo(SDKAccountDeleteInfoListener listener);

    /**
     * 取消注销
     */
    void cancelAccountDelete(SDKCancelAccountDeleteListener listener);

}
