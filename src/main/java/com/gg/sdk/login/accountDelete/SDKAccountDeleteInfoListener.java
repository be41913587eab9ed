package com.gg.sdk.login.accountDelete;

import com.gg.result.ErrorMsg;

/**
 * @Description: 获取注销信息回调
 */
public interface SDKAccountDeleteInfoListener {

    /**
     * 成功
     * @param info 结果
     */
    void onSucceed(SDKAccountDeleteInfo info);

    /**
     * 失败
     */
    void onFail(ErrorMsg msg);

}
