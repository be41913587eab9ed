/*
 * Extends ISDK with opening a URL together with an SDKWebViewListener, and with nativeCallJs
 * taking a call-data string.
 */
package com.gg.sdk.webView;

import com.gg.sdk.ISDK;

public interface IWebViewSDK extends ISDK {
    void openWebView(String url, SDKWebViewListener sdkWebViewListener);
    void nativeCallJs(String callData);
}
