package com.gg.sdk.sdkMsg.nonnative;

// 处理nonnative消息的接口
public interface INonnativeSDK{}
