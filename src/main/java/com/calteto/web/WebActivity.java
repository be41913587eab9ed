/*
 * Shows a full-screen web page in a WebView under a title bar, set up from an IndraWebConfig
 * passed in the launching Intent. onCreate copies the config into fields, then initView wires the
 * title bar buttons, applies the WebView settings and loads the start URL, so the config must be
 * set before initView runs. Page script talks to native code through prompt() messages that start
 * with the configured scheme, and native code runs script through nativeCallJs. File inputs in the
 * page are served by an album or camera pick whose result comes back through onActivityResult and
 * goes to the pending upload callback, or that callback gets null on cancel or failure.
 */
package com.calteto.web;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebBackForwardList;
import android.webkit.WebHistoryItem;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.calteto.web.easypermissions.AppSettingsDialog;
import com.calteto.web.easypermissions.EasyPermissions;
import com.calteto.web.util.FileUtil;
import com.calteto.web.util.LogUtil;
import com.calteto.web.util.SystemUtil;
import com.calteto.web.widget.WebTitleBar;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通用的webview展示界面
 * 界面上包括用于展示网页的WebView和TitleBar，用于上面各种按钮的点击事件
 * 回调类：IndraWebActionListener，
 */
public class WebActivity extends AppCompatActivity implements EasyPermissions.PermissionCallbacks {


    /**
     * 配置信息的key，使用的时候直接传入
     */
    public static final String WEB_CONFIG_KEY = "WEB_CONFIG_KEY";

    /**
     * 启动该界面的方法
     * @param context
     * @param config
     */
    public static void startActivity(Context context, IndraWebConfig config) {
        // The caller supplies the config, and onCreate reads it back under the same key with
        // getSerializableExtra.
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra(WEB_CONFIG_KEY, config);
        context.startActivity(intent);
    }


    private IndraWebConfig indraWebConfig;//IndraWeb的配置信息
    private String jumpClassName;//如果有跳跃的类名，跳转到这类里面，一般会是一个activity
    /**
     * The jump button reads this when no jump class is set: text starting with "http" is loaded as
     * a page, and anything else is run as script on 4.4 and later.
     */
    private String jumpUrl;//跳跃的链接地址或js代码

    private IndraWebActionListener mActionListener;//点击事件监听

    protected WebView wvWebview;
    private ProgressBar pbWebview;

    /**
     * Starts as the config URL and is overwritten in onPageFinished, so after navigation it holds
     * the address of the last page that finished loading.
     */
    private String currentUrl;//当前的url，如果加载新的url会改变


    /**
     * Pending file-chooser answer for Android 5.0 and later, from onShowFileChooser; it is set
     * when the page asks for a file and set back to null once answered.
     */
    private ValueCallback<Uri[]> mUploadCallBackAboveL;
    /**
     * Pending answer for the older openFileChooser overloads, which take a single Uri instead of
     * an array.
     */
    private ValueCallback<Uri> mUploadCallBack;

    /**
     * When false, a file request goes straight to the photo album; when true, showDialog first
     * offers album or camera.
     */
    private boolean showCamera = false;

    protected WebTitleBar titleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // FLAG_FULLSCREEN hides the status bar, and the layout flags below let the content be laid
        // out as if the bars were absent and keep that layout stable.
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        //设置全屏
        setContentView(R.layout.indraweb_fragment_web);
        View decorView = window.getDecorView();
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

        // The extra is used only when it is an IndraWebConfig; setConfig copies its parts into the
        // fields that initView and the title bar handlers read.
        Serializable serializable = getIntent().getSerializableExtra(WEB_CONFIG_KEY);
        if (serializable instanceof IndraWebConfig) {
            IndraWebConfig indraWebConfig = (IndraWebConfig) serializable;
            setConfig(indraWebConfig);
        }
        //初始化界面，webview和titleBar
        initView();
    }

    private void setConfig(IndraWebConfig indraWebConfig) {
        this.indraWebConfig = indraWebConfig;
        // An empty class name, not null, marks that there is no jump class, and jump() tests it
        // with TextUtils.isEmpty to choose between web and Activity navigation.
        if (this.indraWebConfig.getJumpClass() == null) {
            jumpClassName = "";
        } else {
            jumpClassName = this.indraWebConfig.getJumpClass().getName();
        }
        currentUrl = this.indraWebConfig.getUrl();
        jumpUrl = this.indraWebConfig.getJumpUrl();
        mActionListener = this.indraWebConfig.getActionListener();
    }

    private void initView() {
        pbWebview = findViewById(R.id.indraweb_pb);
        wvWebview = findViewById(R.id.indraweb_webview);
        titleView = findViewById(R.id.indraweb_title_bar);

        //设置上面的点击事件
        titleView.setmOnTitleBarClickListener(new WebTitleBar.OnTitleBarClickListener() {
            @Override
            public void back() {//返回
                backAction();
            }

            @Override
            public void close() {//关闭
                closeAction();
            }

            @Override
            public void refresh() {//刷新
                refreshAction();
            }

            @Override
            public void jump() {//跳跃到指定界面
                if (TextUtils.isEmpty(jumpClassName)) {
                    //跳转到网页
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        //判断jumpUrl如果是网络链接，使用webview.loadUrl加载，如果不是就判定为JS代码，使用webview.evaluateJavascript执行js
                        if (jumpUrl.startsWith("http")) {
                            wvWebview.loadUrl(jumpUrl);
                        } else {
                            wvWebview.evaluateJavascript(jumpUrl, new ValueCallback() {
                                @Override
                                public void onReceiveValue(Object value) {

                                }
                            });//此方法可在主线程内调用，直接执行js代码
                        }
                    } else {//4.4以前，直接loadUrl
                        wvWebview.loadUrl(jumpUrl);
                    }
                } else {
                    //跳转到指定界面
                    Intent intent = new Intent();
                    // The class name is resolved inside this app's package, so it must be an
                    // Activity declared by this app.
                    intent.setClassName(WebActivity.this, jumpClassName);
                    startActivity(intent);
                }
                // backAction shows the button again when the user later goes back in history.
                titleView.setJumpBtnVisible(false);//跳转过后隐藏button
            }
        });
        //设置TitleBar的配置信息
        titleView.setTitleBar(indraWebConfig);
        initWebSetting(wvWebview.getSettings());//设置WebView配置信息
        wvWebview.loadUrl(currentUrl);//加载链接地址
    }

    /**
     * Goes back one history entry and reports backAction to the listener; with no history left it
     * finishes the Activity and reports closeAction instead.
     */
    protected void backAction() {//返回
        if (wvWebview.canGoBack()) {//如果能返回就返回
            wvWebview.goBack();
            //连续返回时，已经将跳转按钮隐藏掉，这里需要，重新显示出来
            if (titleView.getJumpBtnVisible() == View.INVISIBLE) {
                titleView.setJumpBtnVisible(true);
            }
            if (mActionListener != null) {
                mActionListener.backAction();
            }
        } else {//否则，关闭界面。
            finishActivity();
            if (mActionListener != null) {
                mActionListener.closeAction();
            }
        }
    }

    /**
     * reload repeats the page the WebView is showing, not the address held in currentUrl.
     */
    protected void refreshAction() {//刷新界面
        wvWebview.reload();
        if (mActionListener != null) {
            mActionListener.refreshAction();
        }
    }

    /**
     * The listener is told before finishing, while backAction finishes first; both paths end in
     * finishActivity.
     */
    protected void closeAction() {//关闭界面
        if (mActionListener != null) {
            mActionListener.closeAction();
        }
        finishActivity();
    }

    /**
     * Shared by back, close and the webview_close script call; any page still loading is stopped
     * before the Activity finishes.
     */
    protected void finishActivity() {//关闭界面的方法
        wvWebview.stopLoading();
        this.finish();
    }


    /**
     * Runs once from initView before the first load, so every page, the start URL included, gets
     * these settings.
     */
    private void initWebSetting(WebSettings webSettings) {
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        // Wide viewport with overview mode makes pages that declare a wide layout start zoomed out
        // to fit the screen, and zooming is then switched off entirely.
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setDisplayZoomControls(false);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setDomStorageEnabled(true);
        // 8388608 bytes is 8 × 1024 × 1024, that is 8 MiB, with the cache path under the app's
        // cache directory.
        webSettings.setAppCacheMaxSize(8388608L);
        String appCachePath = getApplicationContext().getCacheDir().getAbsolutePath();
        webSettings.setAppCachePath(appCachePath);
        webSettings.setAppCacheEnabled(false);
        webSettings.setAllowFileAccess(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setJavaScriptEnabled(true);
        // Lets script call window.open without a user gesture; with multiple windows enabled, such
        // calls reach onCreateWindow below.
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setBlockNetworkImage(false);

        webSettings.setSupportMultipleWindows(true);
        webSettings.setSupportMultipleWindows(true);
        // setTextZoom(100) pins page text at 100 percent so the system font size setting does not
        // scale it.
        if (!indraWebConfig.isTextZoom()) {
            //如果不让调整文字大小，就设置文字大小为默认的（100）
            webSettings.setTextZoom(100);
        }

        String useragent = webSettings.getUserAgentString();
        //增加webview标识字段，js当中可以用navigator.userAgent中是否包含IndraWebBridge来判断是否是我们的webview
        useragent += "IndraWebBridge";
        //设置useAngent
        webSettings.setUserAgentString(useragent);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Lets http resources load inside https pages on 5.0 and later, where WebView blocks
            // them by default.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        wvWebview.setWebChromeClient(new WebChromeClient() {

            @Override
            public boolean onCreateWindow(WebView webView, boolean isDialog, boolean isUserGesture, Message resultMsg) {
                // The window the page asks for is a throwaway WebView: its client sends the first
                // URL it would load to the system with ACTION_VIEW and returns true, so it never
                // loads anything itself.
                WebView newWebView = new WebView(webView.getContext());
                //新窗口的链接交给系统打开

                newWebView.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView webView, String url) {

                        // 自己处理url
                        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        // A failing startActivity, for example when no app handles the URL, is
                        // caught so the page stays open.
                        try {
                            startActivity(i);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        return true;
                    }
                });
                // WebView requires the new view to be placed in the transport carried by resultMsg
                // and the message sent back; returning true tells it a window was supplied.
                WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
                transport.setWebView(newWebView);
                resultMsg.sendToTarget();
                return true;
            }

            // >= 3.0
            public void openFileChooser(ValueCallback<Uri> valueCallback) {
                // Each openFileChooser overload only stores its callback and shows the picker; the
                // answer arrives later through onActivityResult.
                mUploadCallBack = valueCallback;
                showDialog();
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                // The title argument is ignored, and getWebTitle reads the current history entry
                // instead.
                getWebTitle();
            }

            //3.0 + （4.4 -）调用;
            public void openFileChooser(ValueCallback valueCallback,
                                        String acceptType) {
                mUploadCallBack = valueCallback;
                showDialog();
            }

            //4.1 + （4.3 -）调用;
            public void openFileChooser(ValueCallback<Uri> valueCallback,
                                        String acceptType, String capture) {
                mUploadCallBack = valueCallback;
                showDialog();
            }

            //Android >= 5.0调用;
            @Override
            public boolean onShowFileChooser(
                    WebView webView,
                    ValueCallback<Uri[]> filePathCallback,
                    WebChromeClient.FileChooserParams fileChooserParams) {
                // Returning true takes over the callback, which must later get a value, a Uri
                // array or null, from receiveImgWithUri or clearUploadMessage.
                mUploadCallBackAboveL = filePathCallback;
                showDialog();
                return true;
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {

                // Alerts keep the default WebView behaviour.
                return super.onJsAlert(view, url, message, result);
            }

            @Override
            public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
                // With no scheme configured, every prompt gets default handling and the bridge is
                // off.
                if (TextUtils.isEmpty(indraWebConfig.getWebScheme())) {
                    return super.onJsPrompt(view, url, message, defaultValue, result);

                }
                Uri uri = Uri.parse(message);
                //没有json参数的消息交给默认的prompt处理
                if (uri.toString().startsWith(indraWebConfig.getWebScheme()) && uri.toString().contains("{")) {
                    LogUtil.d("js调用Android的方法");
                    String method;
                    String data;
                    String uriStr = uri.toString();
                    // Everything from the first brace onward is parsed as the call object, which
                    // must hold a "method" string.
                    String paramsStr = uriStr.substring(uriStr.indexOf("{"));
                    try {
                        JSONObject callJsonObject = new JSONObject(paramsStr);
                        method = callJsonObject.getString("method");
                        if (method.equals("webview_close")) {
                            result.confirm();//一定要确认，不能出现弹窗，所以这个地方第一步先confirm
                            finishActivity();
                            return true;
                        } else if (method.equals("webview_removeAllCookies")) {
                            result.confirm();//一定要确认，不能出现弹窗，所以这个地方第一步先confirm
                            removeCookie();
                            return true;
                        } else if (method.equals("webview_controls_change")) {//controls改变
                            result.confirm();//一定要确认，不能出现弹窗，所以这个地方第一步先confirm
                            // data may be a JSON string or a nested object, since getString
                            // returns the object's text either way; back, refresh and close are
                            // all required booleans.
                            data = callJsonObject.getString("data");
                            JSONObject dataJsonObject = new JSONObject(data);
                            titleView.backButtonState(dataJsonObject.getBoolean("back"));
                            titleView.refreshButtonState(dataJsonObject.getBoolean("refresh"));
                            titleView.closeButtonState(dataJsonObject.getBoolean("close"));
                            return true;
                        } else {


                            //没有找到，就说明是接入的方使用自定义的方法，需要框架调用处理
                            IndraWebClientImpl.onJsCallNative(paramsStr);
                            result.confirm();//一定要确认，不能出现弹窗
                            return true;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                return super.onJsPrompt(view, url, message, defaultValue, result);
            }
        });
        // Installs the inner client below, which sends non-web schemes to the system and records
        // each finished URL.
        wvWebview.setWebViewClient(new WebViewClient());
    }

    /**
     * Works on a snapshot of the back/forward list; with empty history the current item is null
     * and the title stays unchanged.
     */
    protected void getWebTitle() {
        WebBackForwardList webBackForwardList = wvWebview.copyBackForwardList();
        WebHistoryItem webHistoryItem = webBackForwardList.getCurrentItem();
        if (webHistoryItem != null) {
            String title = webHistoryItem.getTitle();
            titleView.setTitle(title);
        }
    }

    protected void removeCookie() {
        // createInstance must run before CookieSyncManager.getInstance, which the pre-5.0 branch
        // calls to write the removal to storage.
        CookieSyncManager.createInstance(this);
        CookieManager cookieManager = CookieManager.getInstance();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On 5.0 and later, flush writes the removal to storage at once instead of waiting for
            // the periodic write.
            cookieManager.removeSessionCookies(null);
            cookieManager.removeAllCookie();
            cookieManager.flush();
        } else {
            cookieManager.removeAllCookie();
            CookieSyncManager.getInstance().sync();
        }
        WebStorage storage = WebStorage.getInstance();
        // Also deletes the data stored through the page storage APIs for every origin, so pages
        // start again with no stored state.
        storage.deleteAllData();
    }


    /**
     * Request codes that onActivityResult switches on for camera and album results.
     */
    private final int TAKE_PHOTO = 0x0000001;  //相机拿照片
    private final int CHOOSE_PHOTO = 0x0000002;  //相册选择照片

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Each branch either delivers an image through receiveImgWithUri, which nulls the callback
        // it answers, or answers null; the final clearUploadMessage acts only when nothing was
        // delivered.
        switch (requestCode) {
            case TAKE_PHOTO:
                if (resultCode == Activity.RESULT_OK) {
                    //用户拍摄了照片
                    Uri currentPhotoUri = intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
                    receiveImgWithUri(currentPhotoUri);
                } else {
                    //用户取消了拍摄，主动告知js
                    clearUploadMessage();
                }
                break;
            case CHOOSE_PHOTO:
                if (resultCode == Activity.RESULT_OK) {
                    //成功获取到照片，主动告知js
                    if (intent.getData() != null ) {
                        receiveImgWithUri(intent.getData());
                    }
                } else {
                    //用户取消了选择，主动告知js
                    clearUploadMessage();
                }
                break;
            default:
                //其他请求，清除上传回调
                this.clearUploadMessage();
        }
        //没有拿到图片（无数据、无法复制）时也告知js，否则网页之后的文件选择不再响应
        clearUploadMessage();
    }

    /**
     * On 7.0 and later the picked content is copied into the app's external files directory, named
     * with the current time in milliseconds; earlier versions resolve the Uri to a file path
     * directly.
     */
    protected void receiveImgWithUri(Uri currentPhotoUri) {
        String imagePath = "";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                imagePath = FileUtil.copyUriToExternalFilesDir(this, currentPhotoUri, new Date().getTime() + "");
            } catch (IOException e) {
                // A failed copy leaves the path empty, so the method returns and the caller's
                // final clear answers null.
                e.printStackTrace();
            }
        } else {
            imagePath = FileUtil.getRealPath(this, currentPhotoUri);
        }
        if (TextUtils.isEmpty(imagePath)) {
            return;
        }
        File file = new File(imagePath);
        if (!file.exists() || !file.isFile()) {
            return;
        }
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The authority is the package name plus ".provider", which must match a FileProvider
            // declared for this app; older versions use a plain file Uri.
            uri = FileProvider.getUriForFile(WebActivity.this, getPackageName()+".provider", new File(imagePath));
        } else {
            uri = Uri.fromFile(new File(imagePath));
        }

        // Only the callback type used by the running Android version is answered, and it is nulled
        // right after, so a later result cannot reach it a second time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (mUploadCallBackAboveL != null && uri != null) {
                mUploadCallBackAboveL.onReceiveValue(new Uri[]{uri});
                mUploadCallBackAboveL = null;
            }
        } else {
            if (mUploadCallBack != null && uri != null) {
                mUploadCallBack.onReceiveValue(uri);
                mUploadCallBack = null;
            }
        }

    }

    /**
     * Answers null to whichever callback is pending, so the page's file input resets and can open
     * the chooser again; does nothing when none is pending.
     */
    private void clearUploadMessage() {
        if (mUploadCallBackAboveL != null) {
            mUploadCallBackAboveL.onReceiveValue(null);
            mUploadCallBackAboveL = null;
        }
        if (mUploadCallBack != null) {
            mUploadCallBack.onReceiveValue(null);
            mUploadCallBack = null;
        }
    }


    /**
     * Opens the album directly, or with showCamera set shows a two-item menu; cancelling the menu
     * answers null at once, while a chosen item waits for onActivityResult.
     */
    private void showDialog() {
        if (!showCamera) {
            //直接打开相册
            SystemUtil.goPhotoAlbum(this);
            return;
        }
        //这个地方可以自己根据需要修改成图片、文件几种选择
        String[] dialogMenu = {"从相册选择图片", "拍照"};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("");
        //设置点击事件
        builder.setItems(dialogMenu, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Log.d("TAG", "onClick: " + which);
                // which is the menu index: 0 opens the album and 1 the camera, following the order
                // of dialogMenu.
                switch (which) {
                    case 0:
                        SystemUtil.goPhotoAlbum(WebActivity.this);
                        break;
                    case 1:
                        SystemUtil.callCamera(WebActivity.this);
                        break;
                    default:
                        break;
                }
            }
        });
        AlertDialog dialog = builder.create();
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                //清楚掉之后的处理
                clearUploadMessage();
            }
        });
        dialog.show();
    }

    /**
     * Permission request codes that onPermissionsGranted matches to resume the album or camera
     * action once access is granted.
     */
    private final int album_permission_code = 10009;//执行相册的标志
    private final int camera_permission_code = 10010;//执行照相的标志

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        if (requestCode == camera_permission_code) {
            SystemUtil.callCamera(this);
        } else if (requestCode == album_permission_code) {
            SystemUtil.goPhotoAlbum(this);
        }

    }


    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // When the user has blocked the request permanently, only the system settings page can
        // grant it, so a dialog leading there is shown; the pending upload is answered null in
        // either case.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this).build().show();
        }
        clearUploadMessage();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forwards the raw result so EasyPermissions can call onPermissionsGranted or
        // onPermissionsDenied on this Activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }



    /**
     * 执行js的方法，使用的地方可以通过接口的方式，引用到该方法，进行js的执行。
     * @param js
     */
    public void nativeCallJs(String js) {
        // Returns early when called before initView has found the WebView.
        if (wvWebview == null) {
            LogUtil.d("webView未启动，请先打开WebView");
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            wvWebview.evaluateJavascript(js, null);
        } else {
            // Before 4.4, loadUrl runs script only when the string starts with "javascript:", so
            // callers must pass that form there.
            wvWebview.loadUrl(js);
        }
    }

    /**
     * 链接处理类，非http链接交给系统打开
     */
    protected class WebViewClient extends android.webkit.WebViewClient {
        /**
         * Returning true keeps the WebView from loading the URL, while false lets http and https
         * pages load in place; for example "tel:123" goes to the system and an https address stays
         * here.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (!url.startsWith("http:") && !url.startsWith("https:")) {
                try {
                    LogUtil.e("拿到链接：" + url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri
                            .parse(url));
                    startActivity(intent);
                } catch (Exception ex) {
                    // No app handles the scheme, but the URL is still reported as handled, so the
                    // WebView does not try to load it.
                    Log.i("WebFrgment", "shouldOverrideUrlLoading: 被catch了");
                    ex.printStackTrace();
                }
                return true;
            }
            return false;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            // Keeps currentUrl in step with the page that last finished loading.
            currentUrl = url;
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
        }

    }


    /**
     * Base for the anonymous client in initView, so this progress handling runs alongside its
     * window, file and prompt overrides.
     */
    protected class WebChromeClient extends android.webkit.WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            if (pbWebview == null) {
                return;
            }
            // Progress runs from 0 to 100; the bar shows the value while below 100 and is removed
            // from the layout at 100.
            if (newProgress < 100) {
                pbWebview.setVisibility(View.VISIBLE);
                pbWebview.setProgress(newProgress);
            } else {
                pbWebview.setVisibility(View.GONE);
            }
        }

    }

}
