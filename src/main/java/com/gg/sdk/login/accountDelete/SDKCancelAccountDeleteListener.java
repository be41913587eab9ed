package com.gg.sdk.login.accountDelete;

import com.gg.GListener;

/**
 * @Description: 取消注销回调
 */
public interface SDKCancelAccountDeleteListener extends GListener {
}
