/*
 * Forwards webview requests to a webview SDK that is fetched lazily from the SDK service. Both
 * public calls first run initCurrSDK, which looks up the WEB_VIEW SDK only while the cached field
 * is null. If no SDK is configured, the call returns silently. The cached SDK stays until
 * subDestroy clears it, and the next call then looks it up again.
 */
package com.tellalor.framework.module.webView;

import com.gg.log.GLog;
import com.gg.sdk.SDKFunctionType;
import com.gg.sdk.webView.IWebViewSDK;
import com.gg.service.BasicService;
import com.gg.service.IServiceType;
import com.tellalor.framework.module.WhaleSDKService;
import com.tellalor.framework.module.WhaleServiceType;

public class WhaleWebViewService extends BasicService {

    /**
     * Cached webview SDK. It is null until the first successful lookup, and null again after
     * subDestroy.
     */
    private IWebViewSDK currSDK;

    public WhaleWebViewService(IServiceType type) {
        super(type);
    }

    @Override
    protected void subInit() {
        // Nothing is prepared here, so init completes at once; the SDK is resolved on first use
        // instead.
        initSucceed();
    }

    @Override
    protected void subDestroy() {
        currSDK = null;
    }

    /**
     * 打开WebView
     *
     * @param url      需要加载的网页的url
     * @param listener 回调
     */
    public void openWebView(String url, WhaleWebViewListener listener) {
        GLog.d(getType().getDesc(), "开始打开WebView");
        initCurrSDK();
        if (null == currSDK) {
            return;
        }
        currSDK.openWebView(url, listener);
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
    public void nativeCallJs(String json) {
        GLog.d(getType().getDesc(), "开始调用JS方法");
        initCurrSDK();
        if (null == currSDK) {
            return;
        }
        currSDK.nativeCallJs(json);
    }

    private void initCurrSDK() {
        if (null != currSDK) {
            return;
        }
        // A null result leaves the field null, so every later call repeats the lookup and logs
        // this message again.
        currSDK = getSDKService().getSDK(SDKFunctionType.WEB_VIEW);
        if (null == currSDK) {
            GLog.d(getType().getDesc(), "没有配置WebView sdk，请检查配置");
        }
    }

    private WhaleSDKService getSDKService() {
        // The lookup assumes the service registered under SDK is a WhaleSDKService; anything else
        // throws ClassCastException.
        return context.getService(WhaleServiceType.SDK);
    }
}
