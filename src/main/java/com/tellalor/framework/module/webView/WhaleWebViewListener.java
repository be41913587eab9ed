/*
 * Marker type for webview callbacks: it takes on SDKWebViewListener's contract and adds nothing.
 */
package com.tellalor.framework.module.webView;

import com.gg.sdk.webView.SDKWebViewListener;

public interface WhaleWebViewListener extends SDKWebViewListener {
}
