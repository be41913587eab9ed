package com.gg.sdk.dataProcess;

import com.gg.sdk.ISDK;
import com.gg.sdk.login.SDKLoginResult;

/**
 * @Description: 数据过度层
 */
public interface IDataProcessSDK extends ISDK {

    /**
     * 登陆认证前处理
     *
     * @param sdkLoginResult 登陆数据
     */
    void authPreProcess(SDKLoginResult sdkLoginResult);

}
