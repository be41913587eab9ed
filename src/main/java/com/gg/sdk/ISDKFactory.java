package com.gg.sdk;

/**
 * 创建SDK的工厂
 */
public interface ISDKFactory {

    /**
     * 创建SDK
     */
    ISDK createSDK();
}
