/*
 * Shows a web page in a full-screen, non-cancelable dialog whose title bar offers back, refresh,
 * close and a one-shot jump action. setConfig must run before onCreateView, which reads the stored
 * config, loads currentUrl and installs the WebView settings and clients. Pages talk to native
 * code through prompt messages that carry a configured scheme plus a JSON body, and native code
 * talks to pages through nativeCallJs. File uploads go through one pending ValueCallback that is
 * answered once with an image Uri or with null: from the album or camera result, a cancelled
 * chooser or a denied permission.
 */
package com.calteto.web;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.DisplayCutout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebHistoryItem;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import com.calteto.web.easypermissions.AppSettingsDialog;
import com.calteto.web.easypermissions.EasyPermissions;
import com.calteto.web.util.ActivityUtils;
import com.calteto.web.util.FileUtil;
import com.calteto.web.util.LogUtil;
import com.calteto.web.util.SystemUtil;
import com.calteto.web.widget.WebTitleBar;

import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also receives permission results from EasyPermissions: onRequestPermissionsResult forwards to
 * it, and it calls back onPermissionsGranted or onPermissionsDenied with the request code.
 */
public class WebFragment extends DialogFragment implements EasyPermissions.PermissionCallbacks {

    /**
     * 含相机选项
     */
    private boolean showCamera = false;

    /**
     * 拍照
     */
    private final int TAKE_PHOTO = 1;

    /**
     * 选择照片
     */
    private final int CHOOSE_PHOTO = 2;

    /**
     * Permission request codes; onPermissionsGranted uses them to tell whether to open the album
     * or the camera.
     */
    private final int album_permission_code = 10009;
    private final int camera_permission_code = 10010;
    //安卓5.0以下回调
    private ValueCallback<Uri> mUploadCallBack;
    //安卓5.0以上回调
    private ValueCallback<Uri[]> mUploadCallBackAboveL;
    /**
     * Starts as the configured URL and is overwritten in onPageFinished, so a recreated view
     * reloads the last finished page.
     */
    private String currentUrl;
    private IndraWebActionListener mActionListener;
    private Activity mActivity;
    private IndraWebConfig indraWebConfig;

    //传递网页
    private String jumpUrl;
    /**
     * Empty when the config has no jump class, which makes jump() act on jumpUrl instead of
     * starting an activity.
     */
    private String jumpClassName;

    protected WebView wvWebview;
    private ProgressBar pbWebview;
    protected WebTitleBar titleView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be an Activity; any other Context fails on this cast. mActivity is later
        // passed to SystemUtil.callCamera and FileUtil.
        mActivity = (Activity) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so the layout's root params are not applied; the dialog
        // window's attributes set the size instead.
        View view = inflater.inflate(R.layout.indraweb_fragment_web,
                null);
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Removes the dialog's title area; it has to happen before the dialog window is shown.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }

        pbWebview = view.findViewById(R.id.indraweb_pb);
        wvWebview = view.findViewById(R.id.indraweb_webview);
        titleView = view.findViewById(R.id.indraweb_title_bar);
        titleView.setmOnTitleBarClickListener(new WebTitleBar.OnTitleBarClickListener() {
            @Override
            public void back() {
                backAction();
            }

            @Override
            public void close() {
                closeAction();
            }

            @Override
            public void refresh() {
                refreshAction();
            }

            @Override
            public void jump() {
                // With no activity class configured, jumpUrl is used: an "http" prefix loads it as
                // a page, otherwise on KitKat and above it runs as script in the current page.
                if (TextUtils.isEmpty(jumpClassName)) {
                    //webview 交互 调用子页面
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        if (jumpUrl.startsWith("http")) {
                            wvWebview.loadUrl(jumpUrl);
                        } else {
                            wvWebview.evaluateJavascript(jumpUrl, new ValueCallback<String>() {
                                @Override
                                public void onReceiveValue(String s) {
                                    //此处为 js 返回的结果
                                }
                            });
                        }
                    } else {
                        // Before KitKat there is no evaluateJavascript, so the string goes to
                        // loadUrl.
                        wvWebview.loadUrl(jumpUrl);
                    }
                } else {
                    //跳转activity
                    Intent intent = new Intent();
                    intent.setClassName(getActivity(), jumpClassName);
                    startActivity(intent);
                }
                // Hiding the button after the first tap makes the jump a one-time action per view.
                titleView.setJumpBtnVisible(false);
            }
        });
        // Settings and clients are installed before the first load so that the first page already
        // runs with JavaScript, the prompt bridge and the progress listener.
        titleView.setTitleBar(indraWebConfig);
        //WEBVIEW配置
        WebSettings webSettings = wvWebview.getSettings();
        initWebSetting(webSettings);
        //加载网页
        wvWebview.loadUrl(currentUrl);
        return view;
    }

    @Nullable
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume so the host activity regains focus each time the dialog comes back.
        adapterBlackScreenOnUnity();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Window setup runs in onStart because that is when the dialog's window is ready; with no
        // dialog, as in embedded use, it is skipped.
        adapterPhoneCompatibility();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * unity中设置fullscreen属性，会导致UnityPlayActivity和
     * UnityPlayNativeActivity中添加platform activity
     * 的时候，无法获取焦点，导致黑屏，需要调用UnityPlayActivity中 onWindowFocusChanged方法，
     * 否者可能会黑屏
     */
    private void adapterBlackScreenOnUnity() {
        Activity activity = getActivity();
        if (ActivityUtils.isActivityAlive(activity)) {
            activity.onWindowFocusChanged(true);
        }
    }

    private void adapterPhoneCompatibility() {
        Dialog dialog = getDialog();
        if (dialog == null) {
            return;
        }

        // With both flags off, neither the back key nor an outside touch dismisses the dialog. It
        // closes only through finishActivity, which is reached from the title bar, backAction with
        // no history, or the page's webview_close call.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        Window window = dialog.getWindow();
        if (null == window) {
            return;
        }

        // A transparent window background and no dim (set below) keep the host activity from
        // showing through as a gray border around the content.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        View decorView = window.getDecorView();
        decorView.setFitsSystemWindows(true);
        if (null != decorView) {
            decorView.setPadding(0, 0, 0, 0);
            decorView.setBackgroundColor(Color.WHITE);
            //去除状态栏
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {
                // SDK levels are split four ways: above R, exactly R (which also lays content out
                // under the status bar), KitKat up to Q, and older versions. All except the oldest
                // branch use sticky immersive mode, so swiped-in bars hide again.
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.R) {
                //android 11
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);

            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            } else {
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            }
        }

        // The window is stretched to match its parent in both directions, and FLAG_FULLSCREEN is
        // added here in addition to the decor view's flags.
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.dimAmount = 0.0f;
        attributes.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // 延伸到刘海屏区域
            attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        window.setAttributes(attributes);

        //检测是否为刘海屏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
            // On P and above the listener looks up the cutout and logs when there is none or it
            // has no bounding rects. In every case it returns the insets unchanged, so layout
            // stays as the system computed it.
            decorView.setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
                @Override
                public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                        return insets;
                    }
                    DisplayCutout cutout = insets.getDisplayCutout();
                    if (cutout == null) {
                        Log.e("WebFragment", "cutout==null, is not notch screen");
                        return insets;
                    }
                    List<Rect> rects = cutout.getBoundingRects();
                    if (rects == null || rects.size() == 0) {
                        Log.e("WebFragment", "rects==null || rects.size()==0, is not notch screen");
                        return insets;
                    }
                    return insets;
                }
            });
        }
    }

    /**
     * Must be called before onCreateView and initWebSetting, which read indraWebConfig, currentUrl
     * and jumpUrl. The listener is copied out once, so changing the config later does not swap it.
     */
    protected void setConfig(IndraWebConfig indraWebConfig) {
        this.indraWebConfig = indraWebConfig;
        if (indraWebConfig.getJumpClass() == null) {
            jumpClassName = "";
        } else {
            jumpClassName = this.indraWebConfig.getJumpClass().getName();
        }
        currentUrl = this.indraWebConfig.getUrl();
        jumpUrl = this.indraWebConfig.getJumpUrl();
        mActionListener = this.indraWebConfig.getActionListener();
    }

    protected IndraWebConfig getIndraWebConfig() {
        return indraWebConfig;
    }

    /**
     * Goes back in history while there is any, and tells the listener only after goBack. With no
     * history it dismisses the dialog and reports a close instead, so the listener sees either
     * back or close, never both.
     */
    protected void backAction() {
        if (wvWebview.canGoBack()) {
            wvWebview.goBack();
            if (mActionListener != null) {
                mActionListener.backAction();
            }
        } else {
            finishActivity();
            if (mActionListener != null) {
                mActionListener.closeAction();
            }
        }
    }

    protected void refreshAction() {
        wvWebview.reload();
        if (mActionListener != null) {
            mActionListener.refreshAction();
        }
    }

    /**
     * The listener is told before the dismiss, while the WebView still exists.
     */
    protected void closeAction() {
        if (mActionListener != null) {
            mActionListener.closeAction();
        }
        finishActivity();
    }

    /**
     * Stops any load in progress and clears the client's shown flag before dismissing, so the flag
     * is cleared on every close path that goes through here.
     */
    protected void finishActivity() {
        wvWebview.stopLoading();
        IndraWebClientImpl.setShowWeb(false);
        dismiss();
    }

    /**
     * 优化Webview
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void initWebSetting(WebSettings webSettings) {
        // 如果访问的页面中有JavaScript，则Webview必须设置支持JavaScript
        webSettings.setJavaScriptEnabled(true);

        /**
         * 页面自适应大小
         */
        webSettings.setUseWideViewPort(true);
        // Together with wide viewport, lays a page out at its declared width and zooms out to fit
        // the screen on load.
        webSettings.setLoadWithOverviewMode(true);
        /**
         * 缩放函数
         */
        webSettings.setSupportZoom(false);
        // Zoom is off and both zoom control types are hidden, so pinch gestures and on-screen
        // buttons do nothing.
        webSettings.setBuiltInZoomControls(false);
        webSettings.setDisplayZoomControls(false);

        /**
         * 适应屏幕大小，当页面过宽，会缩放到适合屏幕大小
         */
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        /**
         * 启用DOM存储
         */
        webSettings.setDomStorageEnabled(true);

        //最大缓存值
        webSettings.setAppCacheMaxSize(8 * 1024 * 1024);
        //设置缓存的存储路径
        webSettings.setAppCachePath(getActivity().getApplicationContext().getCacheDir().getAbsolutePath());
        //启用或禁用h5缓存
        webSettings.setAppCacheEnabled(false);

        // File access and the cache mode are set here, and JavaScript is enabled again further
        // down with the same value.
        webSettings.setAllowFileAccess(true); // 设置可以访问文件
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        //设置支持JS
        webSettings.setJavaScriptEnabled(true);
        // Together with multiple-window support, this lets window.open and target=_blank reach
        // onCreateWindow below instead of loading in place.
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true); //支持通过JS打开新窗口
        webSettings.setLoadsImagesAutomatically(true); //支持自动加载图片
        webSettings.setDefaultTextEncodingName("utf-8"); //设置编码格式
        webSettings.setBlockNetworkImage(false); // 设置为false，所有网络图片资源加载
        webSettings.setSupportMultipleWindows(true); //打开新窗口
        webSettings.setSupportMultipleWindows(true);


        /** 不允许html放大缩小字体 */
        if (!indraWebConfig.isTextZoom()) {
            // Pins text scaling at 100 percent so the system font size setting does not enlarge
            // page text; when isTextZoom is true the WebView default is left in place.
            webSettings.setTextZoom(100);
        }

        // The suffix is appended with no separator, so the agent string ends in the existing last
        // token followed directly by IndraWebBridge; pages can look for it to detect this
        // container.
        webSettings.setUserAgentString(webSettings.getUserAgentString() + "IndraWebBridge");


        //mix content 允许http 和 https 混合

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On Lollipop and above, HTTP resources load inside HTTPS pages; before Lollipop the
            // WebView default applies.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        wvWebview.setWebChromeClient(new WebChromeClient() {

            @Override
            public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
                // The new WebView is never added to the layout. It only catches the first URL the
                // new window tries to load, hands it to the system as ACTION_VIEW, and returns
                // true so it never loads itself. A failed start is caught, so the page just gets
                // no window.
                WebView newWebView = new WebView(view.getContext());
                newWebView.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        try {
                            startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return true;
                    }
                });
                // The transport in resultMsg carries the new WebView back to the opener;
                // sendToTarget completes the window creation.
                WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
                transport.setWebView(newWebView);
                resultMsg.sendToTarget();
                return true;
            }

            // For Android < 3.0
            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                // The three openFileChooser overloads are not overrides. They cover older platform
                // versions that find them by signature, and they store the single-Uri callback.
                mUploadCallBack = uploadMsg;
                showDialog();
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                // Reads the title from the current back-forward history entry, not from the title
                // argument, and shows it in the title bar.
                getWebTitle();
            }

            // For 3.0 <= Android version < 4.1
            public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
                mUploadCallBack = uploadMsg;
                showDialog();
            }

            //For Android 4.1
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                mUploadCallBack = uploadMsg;
                showDialog();
            }

            // For Android  >= 5.0
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // Returning true takes ownership of filePathCallback; it must later be answered
                // through receiveImgWithUri or clearUploadMessage, or further chooser requests
                // from the page get no response.
                mUploadCallBackAboveL = filePathCallback;
                showDialog();
                return true;
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }

            /**
             * 监听js弹出框
             * @param message 只能监听message
             */
            @Override
            public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, final JsPromptResult result) {
                // With no scheme configured, every prompt goes to the default dialog. Otherwise a
                // message counts as a bridge call only if it starts with the scheme and contains
                // "{". The text from the first "{" on is parsed as JSON and dispatched on its
                // "method" field.
                if (!TextUtils.isEmpty(indraWebConfig.getWebScheme())) {
                    Uri uri = Uri.parse(message);
                    //没有json参数的消息交给默认的prompt处理
                    if (uri.toString().startsWith(indraWebConfig.getWebScheme()) && uri.toString().contains("{")) {
                        LogUtil.d("js调用Android的方法");
                        String msg = uri.toString();
                        int index = msg.indexOf("{");
                        String params = msg.substring(index);
                        try {
                            JSONObject jsonObject = new JSONObject(params);
                            // A missing method field or malformed JSON raises JSONException. That
                            // skips the return inside the try and falls through to the default
                            // prompt, leaving result unanswered here.
                            if (jsonObject.getString("method").equals("webview_close")) {
                                result.confirm();
                                finishActivity();
                                return true;
                            } else if (jsonObject.getString("method").equals("webview_removeAllCookies")) {
                                result.confirm();
                                removeCookie();
                            } else if (jsonObject.getString("method").equals("webview_controls_change")) {
                                result.confirm();
                                // The data value is read as text and parsed as its own JSON
                                // object, which must have boolean back, refresh and close fields.
                                // For example, data {"back":false,"refresh":true,"close":true}
                                // hides back and shows refresh and close, assuming the title bar
                                // maps true to shown.
                                String data = jsonObject.getString("data");
                                JSONObject dataJsonObject = new JSONObject(data);
                                titleView.backButtonState(dataJsonObject.getBoolean("back"));
                                titleView.refreshButtonState(dataJsonObject.getBoolean("refresh"));
                                titleView.closeButtonState(dataJsonObject.getBoolean("close"));
                            } else {
                                // Any other method is passed on to the client as the raw JSON
                                // text. The prompt is confirmed either way so the page's prompt()
                                // call returns without showing a dialog.
                                IndraWebClientImpl.onJsCallNative(params);
                                result.confirm();
                            }
                            return true;
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }
                return super.onJsPrompt(view, url, message, defaultValue, result);
            }
        });

        // Replaces the default client with the inner subclass so that non-web schemes open in
        // other apps and currentUrl is updated.
        wvWebview.setWebViewClient(new WebViewClient());

    }


    //获取web标题
    protected void getWebTitle() {
        // copyBackForwardList returns a snapshot; the current item can be null before anything has
        // loaded, and then the title is left as it is.
        WebHistoryItem historyItem = wvWebview.copyBackForwardList().getCurrentItem();
        if (historyItem != null) {
            titleView.setTitle(historyItem.getTitle());
        }
    }

    protected void removeCookie() {
        // createInstance is called first because older platforms need CookieSyncManager to exist
        // before the getInstance().sync() call below.
        CookieSyncManager.createInstance(getActivity());
        CookieManager cookieManager = CookieManager.getInstance();
        // 如果api大于21，则需要先执行：
        // CookieManager.getInstance().removeSessionCookies(ValueCallback)；
        // 确保在removeAllCookie()的期间会话cookies不会泄漏
        // API21以上清除所有的cookie，api21以下清除cookie并同步调用CookieSyncManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On Lollipop and above session cookies are removed first, then all cookies, and flush
            // writes the now-empty store to disk. Older versions sync through CookieSyncManager
            // instead.
            cookieManager.removeSessionCookies(null);
            cookieManager.removeAllCookie();
            cookieManager.flush();
        } else {
            cookieManager.removeAllCookie();
            CookieSyncManager.getInstance().sync();
        }

        // 清除WebStorage中的全部数据
        WebStorage.getInstance().deleteAllData();
    }

    /**
     * 打开相册或者拍照的回调
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each branch either answers the pending callback with the image or clears it. A
        // successful receive sets the callbacks to null, so the clear after the switch then does
        // nothing.
        switch (requestCode) {
            case TAKE_PHOTO:
                if (resultCode == Activity.RESULT_OK) {
                    Uri uri = data.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
                    receiveImgWithUri(uri);
                } else {
                    clearUploadMessage();
                }
                break;
            case CHOOSE_PHOTO:
                if (resultCode == Activity.RESULT_OK) {
                    // A successful pick with no data Uri sends nothing here, and the clear after
                    // the switch answers null.
                    if (data.getData() != null) {
                        receiveImgWithUri(data.getData());
                    }
                } else {
                    clearUploadMessage();
                }
                break;
            default:
                clearUploadMessage();
                break;
        }
        //没有拿到图片（无数据、无法复制）时也告知js，否则网页之后的文件选择不再响应
        clearUploadMessage();
    }

    /**
     * 处理Uri，将Uri回调给webview
     */
    protected void receiveImgWithUri(Uri uri) {
        // The path stays empty if copying throws or FileUtil returns nothing. The method then
        // returns without answering, and the caller's clear reports null.
        String path = "";

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//7.0
            try {
                //沙盒目录图片
                path = FileUtil.copyUriToExternalFilesDir(mActivity, uri, new Date().getTime() + "");
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            path = FileUtil.getRealPath(getActivity(), uri);
        }
        if (TextUtils.isEmpty(path)) {
            return;
        }

        File file = new File(path);
        if (file.exists() && file.isFile()) {
            Uri imgUri = null;
            //7.0 以上文件路径设置
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                //注意此处fileProvider authority需要和清单文件中保持一致
                String authority = getContext().getPackageName() + ".provider";
                // The file is exposed through a FileProvider whose authority is the package name
                // plus ".provider", matching the existing comment about the manifest.
                imgUri = FileProvider.getUriForFile(getContext(), authority, new File(path));
            } else {
                //7.0 以下文件路径设置
                imgUri = Uri.fromFile(new File(path));
            }
            // The version check matches the callback the WebView used: Lollipop and above fill the
            // Uri-array callback, older versions the single-Uri one.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (mUploadCallBackAboveL != null && imgUri != null) {
                    mUploadCallBackAboveL.onReceiveValue(new Uri[]{
                            imgUri});
                    mUploadCallBackAboveL = null;
                }
            } else {
                if (null != mUploadCallBack && imgUri != null) {
                    mUploadCallBack.onReceiveValue(imgUri);
                    mUploadCallBack = null;
                }
            }
        }
    }

    /**
     * Answering null tells the WebView that the chooser ended with no file, which lets the page
     * open the chooser again later.
     */
    private void clearUploadMessage() {
        if (null != mUploadCallBackAboveL) {
            mUploadCallBackAboveL.onReceiveValue(null);
            mUploadCallBackAboveL = null;
        }
        if (null != mUploadCallBack) {
            mUploadCallBack.onReceiveValue(null);
            mUploadCallBack = null;
        }
    }


    //弹出拍照或者从相册中选择
    private void showDialog() {
        //不含相机选项时直接打开相册
        if (!showCamera) {
            // While showCamera is false the menu is skipped and the album opens straight away.
            SystemUtil.goPhotoAlbum(this);
            return;
        }
        String[] dialogMenu = new String[]{"从相册选择图片", "拍照"};
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
        alertDialog.setTitle("");
        // Item indexes follow dialogMenu: 0 opens the album with this fragment, and 1 starts the
        // camera from the host activity.
        alertDialog.setItems(dialogMenu, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Log.d("TAG", "onClick: " + which);
                switch (which) {
                    case 0:
                        SystemUtil.goPhotoAlbum(WebFragment.this);
                        break;
                    case 1:
                        SystemUtil.callCamera(mActivity);
                        break;
                }

            }
        });
        AlertDialog dialog = alertDialog.create();
        // Dismissing the menu without a choice answers the pending callback with null, so the page
        // is not left waiting.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                clearUploadMessage(); //取消时也需要调用一次
            }
        });
        dialog.show();
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        //去开启相机界面
        if (requestCode == camera_permission_code) {
            // Retries the action that was waiting on the permission, chosen by the request code it
            // was asked under.
            SystemUtil.callCamera(mActivity);
        }
        //去开相册界面
        else if (requestCode == album_permission_code) {
            SystemUtil.goPhotoAlbum(this);
        }

    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // If any permission is permanently denied, a settings dialog is offered, since asking
        // again would not show the system prompt.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this)
                    .build()
                    .show();
        }

        //权限未打开清除当前数据
        clearUploadMessage();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * 原生调用js
     */
    public void nativeCallJs(String js) {
        // wvWebview is null until onCreateView has run, so calls made earlier are logged and
        // dropped.
        if (wvWebview == null) {
            LogUtil.d("webView未启动，请先打开WebView");
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // On KitKat and above the script runs with no result callback; below it goes to
            // loadUrl, where it acts only as a javascript: URL.
            wvWebview.evaluateJavascript(js, null);
        } else {
            wvWebview.loadUrl(js);
        }
    }

    /**
     * 解决WEBVIEW TAG标签和拨打电话等跳转到其他页面逻辑
     */
    protected class WebViewClient extends android.webkit.WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // URLs whose scheme is not http or https are handed to the system as ACTION_VIEW, and
            // true is returned so the WebView does not try to load them. A scheme that no app
            // handles is caught and ignored.
            if (!(url.startsWith("http:") || url.startsWith("https:"))) {
                try {
                    LogUtil.e("拿到链接：" + url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    getActivity().startActivity(intent);
                } catch (Exception e) {
                    Log.i("WebFrgment", "shouldOverrideUrlLoading: 被catch了");
                    e.printStackTrace();
                }
                return true;
            }
            return false;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Records the last finished URL; onCreateView loads it if the view is created again.
            currentUrl = url;
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
        }
    }

    /**
     * 监听网页加载进度
     */
    protected class WebChromeClient extends android.webkit.WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);

            if (pbWebview == null) {
                return;
            }

            // The bar is shown and updated for any value below 100, so a refresh makes it appear
            // again, and it is hidden once the load reaches 100.
            if (newProgress < 100) {
                //刷新时进度条显示
                pbWebview.setVisibility(View.VISIBLE);
                pbWebview.setProgress(newProgress);
            } else {
                //加载完成后隐藏进度条
                pbWebview.setVisibility(View.GONE);
            }
        }
    }

}
