/*
 * Opens URLs in the Indra web client and relays messages both ways between the page and native
 * code. openWebView stores the caller's listener and opens the page on the current activity.
 * Messages from the page go to that listener, and nativeCallJs sends data into the page. Init
 * needs no setup, and destroy drops the listener.
 */
package com.sdk.indraWeb;

import com.gg.android.GAndroidManager;
import com.gg.android.GAndroidUtils;
import com.gg.sdk.BasicSDK;
import com.gg.sdk.SDKType;
import com.gg.sdk.webView.IWebViewSDK;
import com.gg.sdk.webView.SDKWebViewListener;
import com.calteto.web.IndraWebClientKit;
import com.calteto.web.IndraWebConfig;
import com.calteto.web.JsCallNativeListener;

public class GIndraWebSDK extends BasicSDK implements IWebViewSDK {
    /**
     * Replaced on every openWebView call and cleared in subDestroy.
     */
    private SDKWebViewListener webViewListener;

    public GIndraWebSDK(SDKType type) {
        super(type);
    }

    @Override
    protected void subInit() {
        initSucceed();
    }

    @Override
    protected void subDestroy() {
        webViewListener = null;
    }

    @Override
    public void openWebView(String url, SDKWebViewListener webViewListener) {
        this.webViewListener = webViewListener;
        // Turns off jump visibility and text zoom, and takes the URL scheme from the
        // indra_web_scheme string resource.
        IndraWebConfig config = new IndraWebConfig.Builder<>(url)
                .setJumpVisiable(false)
                .setWebScheme(GAndroidUtils.getStringsValue(getActivity(), "indra_web_scheme"))
                .setTextZoom(false)
                .build();
        IndraWebClientKit.openWeb(GAndroidManager.getIns().getCurrActivity(), config, new JsCallNativeListener() {
            @Override
            public void onJsCallNative(String callData) {
                // Reads the field at callback time, so callbacks reach the most recently set
                // listener; after destroy there is none and the call is dropped.
                if (GIndraWebSDK.this.webViewListener != null) GIndraWebSDK.this.webViewListener.onJsCallNative(callData);
            }
        });
    }

    @Override
    public void nativeCallJs(String callData) {
        // Passed straight to the static client kit, which delivers it to the open page.
        IndraWebClientKit.nativeCallJs(callData);
    }
}
