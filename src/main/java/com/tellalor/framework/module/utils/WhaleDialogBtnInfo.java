package com.tellalor.framework.module.utils;

import com.gg.sdk.utils.SDKDialogBtnInfo;

/**
 * UtilsSDK的弹框按钮信息接口
 */
public interface WhaleDialogBtnInfo extends SDKDialogBtnInfo {
}
