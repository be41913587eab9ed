/*
 * A single callback that receives one call-data string.
 */
package com.gg.sdk.webView;

public interface SDKWebViewListener {
    void onJsCallNative(String callData);
}
