package com.tellalor.sdk;

import android.app.Activity;

import com.gg.android.GAndroidManager;
import com.tellalor.framework.WhaleManager;
import com.tellalor.framework.module.webView.WhaleWebViewListener;

/**
 * Web view entry points. Both calls are deferred through GAndroidManager.execute and return
 * nothing.
 */
public final class WhaleWebView {

    /**
     * 打开WebView
     *
     * @param activity 目标Activity
     * @param url      需要加载的网页的url
     * @param listener 回调
     */
    public static void openWebView(Activity activity, String url, WhaleWebViewListener listener) {
        GAndroidManager.getIns().execute(new Runnable() {
            @Override
            public void run() {
                // Unlike WhaleWebViewService.openWebView, this also passes the activity on to
                // WhaleManager.
                WhaleManager.get().openWebView(activity, url, listener);
            }
        });
    }

    /**
     * Native 调用JS方法
     *
     * @param json 可传递至目标方法的参数，参数类型在JSON字符串中进行判断；常见的可能的格式为下：
     *             基础类型：{"name": "zhangsan","age": 18}
     *             数组：[{"name": "zhangsan","age": 18},{"name": "lisi","age": 20}]
     *             嵌套：{"name": "zhangsan","info":{"age": 18,"sex":"girl"}}
     *             基础类型：任意类型的基础数据类型，字符串、数字、布尔...
     */
    public static void nativeCallJs(String json) {
        // The JSON string is passed through unparsed and unchecked; the call may run after this
        // returns.
        GAndroidManager.getIns().execute(new Runnable() {
            @Override
            public void run() {
                WhaleManager.get().nativeCallJs(json);
            }
        });
    }
}
