/*
 * Static facade that forwards every call to one shared IndraWebClientImpl, so the stored fragment
 * used by nativeCallJs comes from openWeb called through this class.
 */
package com.calteto.web;

import android.content.Context;

public class IndraWebClientKit {

    private final static IWebClient webClient = new IndraWebClientImpl();

    /** 使用Fragment打开WebView*/
    public static void openWeb(Context context, IndraWebConfig indraWebConfig, JsCallNativeListener listener){
        webClient.openWeb(context, indraWebConfig, listener);
    }


    /** 使用Activity打开WebView*/
    public static void openWebActivity(Context context, IndraWebConfig indraWebConfig){
        webClient.openWebActivity(context, indraWebConfig);
    }

    /** Native调用Js方法*/
    public static void nativeCallJs(String params){
        webClient.nativeCallJs(params);
    }

}
