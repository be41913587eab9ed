package com.gg.sdk.login.accountDelete;

import com.gg.GListener;

/**
 * @Description: 注销回调
 */
public interface SDKAccountDeleteListener extends GListener {
}
