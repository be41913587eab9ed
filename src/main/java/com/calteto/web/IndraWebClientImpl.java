/*
 * Opens configured web pages and carries strings between native code and the page. openWeb checks
 * its inputs, refuses a second page while the static showWeb flag is set, stores the listener
 * statically and shows either the config's own fragment or a new WebFragment. openWebActivity
 * skips the flag and hands off to WebActivity. nativeCallJs needs a fragment from an earlier
 * openWeb, and only setShowWeb can clear the flag for another openWeb.
 */
package com.calteto.web;

import android.app.Activity;
import android.content.Context;

import com.calteto.web.util.LogUtil;

public class IndraWebClientImpl implements IWebClient {

    /**
     * Static, so the one-page guard covers every instance; openWeb sets it and setShowWeb is the
     * only way to clear it.
     */
    private static boolean showWeb = false;

    /**
     * Last fragment shown by this instance; nativeCallJs sends its script here.
     */
    private WebFragment webFragment;

    /**
     * Static so the static onJsCallNative can reach it; each openWeb that passes its checks
     * replaces it.
     */
    private static JsCallNativeListener jsCallNativeListener;

    @Override
    public void openWeb(Context context, IndraWebConfig indraWebConfig, JsCallNativeListener listener) {

        if (context == null) {
            LogUtil.e("请先配置context");
            return;
        }

        if (indraWebConfig == null) {
            LogUtil.e("请配置Web参数");
            return;
        }

        if (showWeb) {
            LogUtil.e("已打开web页面，请不要重复打开");
            return;
        }
        IndraWebClientImpl.jsCallNativeListener = listener;

        // The context must be an Activity; any other Context throws ClassCastException here.
        Activity activity = (Activity) context;
        if (indraWebConfig.getSubFragment() != null) {
            webFragment = indraWebConfig.getSubFragment();
        }else {
            webFragment = new WebFragment();
        }
        webFragment.setConfig(indraWebConfig);
        webFragment.show(activity.getFragmentManager(), "IndraWebFragment");
        showWeb = true;
    }

    @Override
    public void openWebActivity(Context context, IndraWebConfig indraWebConfig) {


        if (context == null){
            LogUtil.e("请先配置context");
            return;
        }

        if (indraWebConfig == null){
            LogUtil.e("请配置Web参数");
            return;
        }

        // 跳转到web页面
        WebActivity.startActivity(context, indraWebConfig);
    }


    @Override
    public void nativeCallJs(String jsParam) {
        // Null until openWeb on this instance has shown a fragment; the call is then only logged
        // and dropped.
        if (webFragment == null) {
            LogUtil.e("Web未创建完成");
        } else {
            // escape the value so it stays inside the single-quoted JS string literal
            String escaped = jsParam == null ? null : jsParam.replace("\\", "\\\\").replace("'", "\\'")
                    .replace("\n", "\\n").replace("\r", "\\r");
            // For jsParam a'b this yields javascript:indraNativeCallJs('a\'b'); a null jsParam is
            // concatenated as the text null.
            String param = "javascript:indraNativeCallJs('" + escaped + "')";
            webFragment.nativeCallJs(param);
        }
    }

    /**
     * Throws NullPointerException if openWeb never stored a listener or was given a null one.
     */
    protected static void onJsCallNative(String result){
        jsCallNativeListener.onJsCallNative(result);
    }

    /**
     * Passing false lets openWeb open a page again.
     */
    protected static void setShowWeb(boolean isShow){
        IndraWebClientImpl.showWeb = isShow;
    }
}
