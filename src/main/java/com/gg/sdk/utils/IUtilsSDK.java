/*
 * Gives utility SDKs default dialog, language and country helpers, each acting on the current
 * activity taken from GAndroidManager.
 */
package com.gg.sdk.utils;

import com.gg.android.GAndroidManager;
import com.gg.android.GAndroidUtils;
import com.gg.sdk.ISDK;

public interface IUtilsSDK extends ISDK {
    default void showDialog(String title, String message, SDKDialogBtnInfo btn1, SDKDialogBtnInfo btn2) {
        // A null btn2 selects the one-button overload; otherwise both buttons are passed in order.
        if (btn2 == null)
            GAndroidUtils.showDialog(GAndroidManager.getIns().getCurrActivity(), message, false, btn1);
        else
            GAndroidUtils.showDialog(GAndroidManager.getIns().getCurrActivity(), message, false, btn1, btn2);
    }


    default String getLanguage() {
        return GAndroidUtils.getLanguage(GAndroidManager.getIns().getCurrActivity());
    }

    default String getCountry() {
        return GAndroidUtils.getCountry(GAndroidManager.getIns().getCurrActivity());
    }
}
