package com.gg.sdk.pay;

import com.gg.sdk.ISDK;

import java.util.HashMap;
import java.util.Map;

public interface IPaySDK extends ISDK {

    /**
     * 调用支付接口
     *
     * @param listener 支付回调
     * @param payParams 函数支付参数
     */
    void pay(SDKPayParams payParams, SDKPayListener listener);

    /**
     * 获取当前支付的 SDK 参数
     *
     * @return 返回支付需要的 SDK 参数
     */
    default Map<String, Object> getSdkPayParam(String skuId) {
        // Returns a new empty map, so implementations without extra parameters need not override
        // this.
        return new HashMap<>();
    }
}
