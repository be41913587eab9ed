package com.gg.sdk;

import com.gg.GListener;

/**
 * SDK初始化回调接口
 */
public interface SDKInitListener extends GListener {

}
