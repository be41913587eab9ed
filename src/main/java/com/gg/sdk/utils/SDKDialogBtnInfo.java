/*
 * Marks dialog button info for SDK code and adds nothing to IDialogBtnInfo.
 */
package com.gg.sdk.utils;

import com.gg.android.IDialogBtnInfo;

public interface SDKDialogBtnInfo extends IDialogBtnInfo {
}
