/*
 * Shows a full-screen web page over the current Activity. openWeb adds a black, clickable
 * RelativeLayout container as an extra content view, places a JavaScript-enabled WebView in it
 * with a 200 top margin and two labelled buttons above it, then loads the URL and gives the
 * WebView focus. The container is held in one static field shared by all calls, and the key
 * listener tears everything down when Back is pressed and no page history is left.
 */
package com.gg.android;

import android.app.Activity;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class GWebView {
    /**
     * Container of the page being shown; replaced on every openWeb and set to null by
     * removeWebView, which expects it to still be attached to a parent.
     */
    private static RelativeLayout webContainer;
    /**
     * Acts on key-down only: Back steps through page history while there is any, otherwise it
     * removes the container and destroys the WebView. Returning true consumes Back so the Activity
     * does not also handle it; other keys and key-up events return false and pass through.
     */
    private static View.OnKeyListener onKeyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // The cast holds because initWebView attaches this listener to WebViews only.
            WebView webView = (WebView) v;
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // 网页返回上一级
                    if (webView.canGoBack()) {
                        webView.goBack();
                    } else {
                        // 没有上一级就关闭
                        GWebView.removeWebView(webView);
                    }
                    return true;
                }
            }
            return false;
        }
    };
    /**
     * Returning false lets the WebView load every followed link itself instead of handing it to
     * another app.
     */
    private static WebViewClient webViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return false;
        }
    };
    private static WebChromeClient webChromeClient = new WebChromeClient() {
    };


    /**
     * Private constructor: every member is static.
     */
    private GWebView() {
    }


    /**
     * 打开一个网页
     *
     * @param context Activity
     * @param url     地址
     */
    public static void openWeb(Activity context, String url) {
        webContainer = new RelativeLayout(context);
        // A clickable view consumes touches, so taps on the container do not reach the Activity
        // views beneath it.
        webContainer.setClickable(true);
        webContainer.setBackgroundColor(Color.BLACK);
        RelativeLayout.LayoutParams relLayLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        context.addContentView(webContainer, relLayLayoutParams);

        WebView webView = new WebView(context);
        initWebView(webView);
        // The buttons are added after the WebView, so in the RelativeLayout they are drawn on top
        // of it.
        addWebView(context, webView);
        addBtn(context);
        webView.loadUrl(url);
        // The WebView must hold focus for its OnKeyListener to receive Back presses.
        webView.setFocusable(true);
        webView.setFocusableInTouchMode(true);
        webView.requestFocus();
        webView.requestFocusFromTouch();
    }


    private static void initWebView(WebView webView) {
        // 隐藏滚动条
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        // 启用JS
        webView.getSettings().setJavaScriptEnabled(true);
        // 设置客户端
        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(webChromeClient);
        // 添加按键监听
        webView.setOnKeyListener(onKeyListener);
    }

    private static void addBtn(Activity context){
        // Both buttons are 330x150 and sit 50 from the top; they differ only in left margin (10
        // versus 100).
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(330,150);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        layoutParams.addRule(RelativeLayout.LEFT_OF,-1);
        layoutParams.topMargin = 50;

        Button btn = new Button(context);
        btn.setText("返回");
        layoutParams.leftMargin = 10;
        webContainer.addView(btn,layoutParams);

        btn = new Button(context);
        btn.setText("刷新");
        // A copy is needed because the first button still holds the original params object, and
        // changing it in place would move that button too.
        layoutParams = new RelativeLayout.LayoutParams(layoutParams);
        layoutParams.leftMargin = 100;
        webContainer.addView(btn,layoutParams);
    }

    private static void addWebView(Activity context, WebView webView) {
        // A top margin of 200 matches the bottom of the button row: 50 top margin plus 150 height.
        LinearLayout.LayoutParams linLayoutParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        linLayoutParam.topMargin = 200;
        webContainer.addView(webView, linLayoutParam);
    }

    private static void removeWebView(WebView webView) {
        // The container is detached from the Activity before it is emptied, and the static field
        // is cleared so the next openWeb starts fresh.
        ViewGroup parent = (ViewGroup) webContainer.getParent();
        parent.removeView(webContainer);
        webContainer.removeAllViews();
        webContainer = null;
        if (webView != null) {
            webView.clearSslPreferences();
            webView.clearDisappearingChildren();
            webView.clearAnimation();
            webView.clearHistory();
            webView.clearCache(true);
            webView.clearFormData();
            webView.removeAllViews();
            // The page is replaced with empty HTML before destroy(); after destroy() this WebView
            // must not be used again.
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.destroy();
        }
    }
}
