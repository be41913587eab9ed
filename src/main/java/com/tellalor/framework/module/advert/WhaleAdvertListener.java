package com.tellalor.framework.module.advert;

import com.gg.sdk.advert.SDKAdvertListener;

/**
 * 类作用：(开放给使用者的广告监听)
 */
public interface WhaleAdvertListener extends SDKAdvertListener {
}
