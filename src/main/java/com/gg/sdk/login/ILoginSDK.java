package com.gg.sdk.login;

import com.gg.GParam;
import com.gg.sdk.ISDK;

import java.util.List;

/**
 * @Description: 登录接口
 */
public interface ILoginSDK extends ISDK {

    /**
     * 登录
     *
     * @param listener    登录回调
     * @param extraParams 扩展参数
     */
    void login(SDKLoginListener listener, List<GParam> extraParams);

    /**
     * 注销账号
     */
    void logout();
}
