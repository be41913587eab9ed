/*
 * Provides dialogs and locale queries, delegating to the SDK the SDK service returns for
 * SDKFunctionType.UTILS. When none is configured, it falls back to GAndroidUtils on the current
 * activity. Unlike the store and social services, every method here still acts or returns a value
 * without an SDK. The SDK is looked up lazily by initCurrSDK, cached once found, and cleared by
 * subDestroy.
 */
package com.tellalor.framework.module.utils;

import com.gg.android.GAndroidManager;
import com.gg.android.GAndroidUtils;
import com.gg.log.GLog;
import com.gg.sdk.SDKFunctionType;
import com.gg.sdk.utils.IUtilsSDK;
import com.gg.service.BasicService;
import com.gg.service.IServiceType;
import com.tellalor.framework.module.WhaleSDKService;
import com.tellalor.framework.module.WhaleServiceType;

public class WhaleUtilsService extends BasicService {

    /**
     * Null until found; a missing SDK is looked up again on every call.
     */
    private IUtilsSDK currSDK;

    public WhaleUtilsService(IServiceType type) {
        super(type);
    }

    @Override
    protected void subInit() {
        initSucceed();
    }

    @Override
    protected void subDestroy() {
        currSDK = null;
    }

    /**
     * 带有一个按钮信息的弹框显示
     *
     * @param title       提示框标题
     * @param message     提示框内容
     * @param btnInfo     按钮信息
     */
    public void showDialog(String title, String message, WhaleDialogBtnInfo btnInfo) {
        GLog.d(getType().getDesc(), "开始弹窗提示");
        initCurrSDK();
        if (currSDK == null) {
            // The fallback dialog gets the message but not the title.
            GAndroidUtils.showDialog(GAndroidManager.getIns().getCurrActivity(), message, false, btnInfo);
            return;
        }
        // The one-button form reuses the SDK's two-button call, passing null as the second button.
        currSDK.showDialog(title, message, btnInfo, null);
    }

    /**
     * 带有两个按钮信息的弹框显示
     *
     * @param title       提示框标题
     * @param message     提示框内容
     * @param firstBtnInfo     第一个按钮信息
     * @param secondBtnInfo     第二个按钮信息
     */
    public void showDialog(String title, String message, WhaleDialogBtnInfo firstBtnInfo, WhaleDialogBtnInfo secondBtnInfo) {
        GLog.d(getType().getDesc(), "开始弹窗提示");
        initCurrSDK();
        if (currSDK == null) {
            // Again only the message is passed, with both buttons going to the fallback dialog.
            GAndroidUtils.showDialog(GAndroidManager.getIns().getCurrActivity(), message, false, firstBtnInfo, secondBtnInfo);
            return;
        }
        currSDK.showDialog(title, message, firstBtnInfo, secondBtnInfo);
    }

    /**
     * 获取当前语言
     */
    public String getLanguage() {
        GLog.d(getType().getDesc(), "获取系统语言");
        initCurrSDK();
        if (currSDK == null) {
            // The fallback reads the language from the current activity; getCountry follows the
            // same pattern.
            return GAndroidUtils.getLanguage(GAndroidManager.getIns().getCurrActivity());
        }
        return currSDK.getLanguage();
    }

    /**
     * 获取当前国家或地区
     */
    public String getCountry() {
        GLog.d(getType().getDesc(), "获取当前国家或地区");
        initCurrSDK();
        if (currSDK == null) {
            return GAndroidUtils.getCountry(GAndroidManager.getIns().getCurrActivity());
        }
        return currSDK.getCountry();
    }

    private void initCurrSDK() {
        if (currSDK != null) {
            return;
        }

        // The lookup result is stored even when null, which leaves the guard above open for the
        // next call.
        currSDK = getSDKService().getSDK(SDKFunctionType.UTILS);
        if (currSDK == null) {
            GLog.d(getType().getDesc(), "没有配置工具sdk，请检查配置");
        }
    }

    private WhaleSDKService getSDKService() {
        return context.getService(WhaleServiceType.SDK);
    }
}
