/*
 * Gives the game one call surface for SDK work: login, pay, lifecycle events, callbacks and
 * key-value data. Most methods pass their arguments unchanged to RennoVelManager. A fixed set of
 * exact string keys in getSdkData, setData, setStringData and extend is routed to Extend instead,
 * and so are the device-info calls. The meta-data getters read the app's own manifest through
 * PackageManager. Callback setters return the shared instance so they can be chained, for example
 * getInstance().setInitCallBack(a).setLoginCallBack(b).
 */
package com.rennovel.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.rennovel.framework.RennoVelLocalNotificationInfo;
import com.rennovel.framework.RennoVelManager;
import com.rennovel.framework.RennoVelPayInfo;
import com.rennovel.framework.RennoVelPublicVariables;
import com.rennovel.framework.callbacklistener.IExitCallBack;
import com.rennovel.framework.callbacklistener.IInitCallBack;
import com.rennovel.framework.callbacklistener.ILoginCallBack;
import com.rennovel.framework.callbacklistener.ILogoutCallBack;
import com.rennovel.framework.callbacklistener.IPayCallBack;
import com.rennovel.framework.callbacklistener.IShowLogoCallBack;
import com.rennovel.framework.callbacklistener.ISwitchAccountCallBack;
import com.calteto.gameHelper.Extend;
import com.rennovel.framework.data.GameRoleInfo;

import java.util.TreeMap;

/**
 * Public entry point for the game. Every method forwards to RennoVelManager or Extend, so this
 * class keeps no SDK state beyond its shared instance.
 */
public class RennoVelOpenApi {

    /**
     * Created lazily by getInstance. The callback setters return this field, not this.
     */
    private static RennoVelOpenApi sInstance = null;

    public static RennoVelOpenApi getInstance() {
        if (sInstance == null) {
            sInstance = new RennoVelOpenApi();
        }
        return sInstance;
    }

    /**
     * 初始化接口
     *
     */
    public void init(Activity activity, String appId, String uPublisher) {
        // appId and uPublisher are passed through as given, with no null or empty check here.
        RennoVelManager.getInstance().init(activity,appId,uPublisher);
    }

    /**
     * 登录接口
     */
    public void login(Activity activity) {
        RennoVelManager.getInstance().login(activity);
    }

    /**
     * 注销接口
     */
    public void logout(Activity activity) {
        RennoVelManager.getInstance().logout(activity);
    }

    /**
     * 支付接口
     *
     */
    public void pay(Activity activity, RennoVelPayInfo sdkPayInfo, GameRoleInfo gameRoleInfo) {
        // Nothing is validated here. Both info objects go to RennoVelManager as given.
        RennoVelManager.getInstance().pay(activity,sdkPayInfo,gameRoleInfo);
    }

    /**
     * 本地推送接口
     *
     */
    public void AddLocalNotification(Activity activity, RennoVelLocalNotificationInfo info) {
        RennoVelManager.getInstance().AddLocalNotification(activity,info);
    }

    /**
     * 退出接口
     */
    public void exit(Activity activity) {
        RennoVelManager.getInstance().exit(activity);
    }

    /**
     * 设置游戏账户角色信息
     */
    public void setGameRoleInfo(Activity activity, GameRoleInfo gameRoleInfo, boolean isExit) {
        // isExit is forwarded unchanged, and this class does not act on it.
        RennoVelManager.getInstance().setGameRoleInfo(activity,gameRoleInfo,isExit);
    }

    /**
     * 获取 SDK Name
     */
    public String getSdkName(Activity activity) {
        return RennoVelManager.getInstance().getSdkName(activity);
    }

    /**
     * 获取SDK 中的 各项数据
     */
    public String getSdkData(Activity activity, String key, String value) {
        // Keys are matched exactly and case-sensitively. These seven keys are answered by Extend;
        // any other key, including null, falls through to RennoVelManager.
        if ("GetAndroidManifestMD5AndApkCount".equals(key)) {
            // value is used only for this key. The other Extend keys ignore it and read from
            // activity alone.
            return Extend.getInstance()
                    .GetAndroidManifestMD5AndApkCount(value);
        } else if ("GetDataPath".equals(key)) {
            return Extend.getInstance().GetDataPath(activity);
        } else if ("AppVersionCode".equals(key)) {
            // The int result becomes text by concatenation, so 12 gives "12".
            return Extend.getInstance().getAppVersionCode(activity) + "";
        } else if ("AppVersionName".equals(key)) {
            return Extend.getInstance().getAppVersionName(activity);
        } else if ("AppIdentifier".equals(key)) {
            return Extend.getInstance().getAppIdentifier(activity);
        } else if ("AppPackName".equals(key)) {
            return Extend.getInstance().getPackagename(activity);
        } else if ("rennovel_config".equals(key)) {
            return Extend.getInstance().getSdkConfig(activity);
        }
        // Unmatched keys keep value, so RennoVelManager receives all three arguments unchanged.
        return RennoVelManager.getInstance().getSdkData(activity, key, value);
    }

    /**
     * The typed getters skip the Extend keys entirely. For example, getSdkIntData with
     * "AppVersionCode" goes to RennoVelManager, not to Extend.
     */
    public float getSdkFloatData(Activity activity, String key, String value) {
        return RennoVelManager.getInstance().getSdkFloatData(activity, key, value);
    }

    public boolean getSdkBoolData(Activity activity, String key, String value) {
        return RennoVelManager.getInstance().getSdkBoolData(activity, key, value);
    }

    public int getSdkIntData(Activity activity, String key, String value) {
        return RennoVelManager.getInstance().getSdkIntData(activity, key, value);
    }

    public void setData(Activity activity, String key, String value) {
        // Only "InstallNewApk" is handled by Extend, which receives value; every other key goes to
        // RennoVelManager.
        if ("InstallNewApk".equals(key)) {
            Extend.getInstance().InstallNewApk(activity, value);
        } else {
            RennoVelManager.getInstance().setData(activity, key, value);
        }
    }

    public void setByteData(Activity activity, String key, String value, byte[] bytes) {
        // bytes are forwarded as given. Unlike setData and setStringData, no key is routed to
        // Extend here.
        RennoVelManager.getInstance().setByteData(activity, key, value, bytes);
    }

    public void setStringData(Activity activity, String key, String value,
                              String[] objValue) {

        // Both unzip keys call the same Extend method. The last argument is false for gameUnzip
        // and true for gameUnzipFromObb, and that is the only difference.
        if ("gameUnzip".equals(key)) {
            Extend.getInstance().gameUnzip(activity, value, objValue, false);
        } else if ("gameUnzipFromObb".equals(key)) {
            Extend.getInstance().gameUnzip(activity, value, objValue, true);
        } else {
            RennoVelManager.getInstance().setStringData(activity, key, value, objValue);
        }
    }

    /**
     * Extend receives only the SetGameUnzipCallBack key with the whole treeMap. Any other key,
     * null included, reaches RennoVelManager.
     */
    public void extend(Activity activity, String key, TreeMap<String, Object> treeMap) {

        // The early return keeps this key from also reaching RennoVelManager.
        if ("SetGameUnzipCallBack".equals(key)) {
            Extend.getInstance().extend(activity, key, treeMap);
            return;
        }

        RennoVelManager.getInstance().extend(activity,key,treeMap);
    }

    /**
     * This method and applicationOnCreate take a plain Context rather than an Activity, and
     * forward it unchanged.
     */
    public void attachBaseContext(Context context) {
        RennoVelManager.getInstance().attachBaseContext(context);
    }

    public void applicationOnCreate(Context ctx) {
        RennoVelManager.getInstance().applicationOnCreate(ctx);
    }

    /**
     * 活动生命周期回调
     */
    public void onCreate(Activity activity) {
        // Each lifecycle method forwards the same activity to the RennoVelManager method of the
        // same name. No ordering is checked in this class.
        RennoVelManager.getInstance().onCreate(activity);
    }

    public void onStart(Activity activity) {
        RennoVelManager.getInstance().onStart(activity);
    }

    public void onRestart(Activity activity) {
        RennoVelManager.getInstance().onRestart(activity);
    }

    public void onPause(Activity activity) {
        RennoVelManager.getInstance().onPause(activity);
    }

    public void onResume(Activity activity) {
        RennoVelManager.getInstance().onResume(activity);
    }

    public void onStop(Activity activity) {
        RennoVelManager.getInstance().onStop(activity);
    }

    public void onDestroy(Activity activity) {
        RennoVelManager.getInstance().onDestroy(activity);
    }

    /**
     * Only the Intent is forwarded. No activity is passed with it.
     */
    public void onNewIntent(Intent intent) {
        RennoVelManager.getInstance().onNewIntent(intent);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode,
                                 Intent data) {
        // requestCode, resultCode and data are forwarded unchanged.
        RennoVelManager.getInstance().onActivityResult(activity, requestCode, resultCode, data);
    }

    /**
     * @param isOpen 开启或关闭SDK日志
     */
    public void isOpenLog(boolean isOpen) {
        RennoVelManager.getInstance().isOpenLog(isOpen);
    }

    public String getPlatformConfig(String key, String defaultVal) {
        // defaultVal is passed through. Any fallback to it happens inside RennoVelManager.
        return RennoVelManager.getInstance().getPlatformConfig(key, defaultVal);
    }


    /**
     * 闪屏LOGO
     */

    public void showLogo(Activity activity, String str) {
        RennoVelManager.getInstance().showLogo(activity, str);
    }

    /**
     * 设置initSdk 回调
     */
    public RennoVelOpenApi setInitCallBack(IInitCallBack initCallBack) {
        RennoVelManager.getInstance().setInitCallBack(initCallBack);
        // Returns the field rather than this. On an object made with new before getInstance has
        // run, this gives null; otherwise it gives the shared instance.
        return sInstance;
    }

    /**
     * 设置注销回调
     */
    public RennoVelOpenApi setLogoutCallBack(ILogoutCallBack logoutCallBack) {
        RennoVelManager.getInstance().setLogoutCallBack(logoutCallBack);
        return sInstance;
    }

    public RennoVelOpenApi setLoginCallBack(ILoginCallBack loginCallBack) {
        RennoVelManager.getInstance().setLoginCallBack(loginCallBack);
        return sInstance;
    }

    public RennoVelOpenApi setSwitchAccountCallBack(ISwitchAccountCallBack switchAccountCallBack) {
        RennoVelManager.getInstance().setSwitchAccountCallBack(switchAccountCallBack);
        return sInstance;
    }

    public RennoVelOpenApi setPayCallBack(IPayCallBack payCallBack) {
        RennoVelManager.getInstance().setPayCallBack(payCallBack);
        return sInstance;
    }

    public RennoVelOpenApi setExitCallBack(IExitCallBack exitCallBack) {
        RennoVelManager.getInstance().setExitCallBack(exitCallBack);
        return sInstance;
    }

    public RennoVelOpenApi setShowLogoCallBack(IShowLogoCallBack showLogoCallBack) {
        RennoVelManager.getInstance().setShowLogoCallBack(showLogoCallBack);
        return sInstance;
    }

    /**
     * FunctionCode is passed as given. No codes are defined or checked in this class.
     */
    public boolean isFunctionSupported(int FunctionCode) {
        return RennoVelManager.getInstance().isFunctionSupported(FunctionCode);
    }

    public void callFunction(Activity activity, int FunctionCode) {
        RennoVelManager.getInstance().callFunction(activity, FunctionCode);
    }

    //获取设备信息
    public String getPhoneInfo(Activity context){
        // Device info comes from Extend, not RennoVelManager. The one-argument form and the keyed
        // form call matching Extend overloads.
        return Extend.getInstance().getPhoneInfo(context);
    }

    //按 key 获取设备信息
    public String getPhoneInfo(Activity context, String key){
        return Extend.getInstance().getPhoneInfo(context,key);
    }

    /**
     *
     * @param ctx 当前游戏的上下文
     * @param dataName meta-data识别key
     * @param defVal 默认值
     */
    public String getMetaData(Activity ctx, String dataName,String defVal) {
        // defVal is returned when the package lookup throws NameNotFoundException or the key is
        // absent. Otherwise the meta-data string replaces it.
        try {
            ApplicationInfo appInfo = ctx.getPackageManager()
                    .getApplicationInfo(ctx.getPackageName(),
                            PackageManager.GET_META_DATA);
            // A manifest value that parses as a number, such as 123, is stored in the Bundle as an
            // Integer. getString then finds no String and returns defVal.
            defVal = appInfo.metaData.getString(dataName, defVal);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return defVal;
    }


    public int getIntMetaData(Activity ctx, String dataName, int defVal) {
        // Same rule as getMetaData: defVal survives a failed package lookup or an absent key, and
        // otherwise the meta-data int replaces it.
        try {
            ApplicationInfo appInfo = ctx.getPackageManager()
                    .getApplicationInfo(ctx.getPackageName(),
                            PackageManager.GET_META_DATA);
            // Bundle.getInt also returns defVal when the key holds a non-int, such as a text
            // value.
            defVal = appInfo.metaData.getInt(dataName, defVal);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return defVal;
    }


    /**
     * 获取渠道 ID
     */
    public String getChannelId(Activity context) {
        // Goes through getInstance, so calling it creates the shared instance if needed. Missing
        // CHANNEL_ID meta-data gives an empty string.
        return getInstance().getMetaData(context,
                RennoVelPublicVariables.CHANNEL_ID, "");
    }

    public String getChannelName(Activity context) {
        // Goes straight to RennoVelManager, so the keys that getSdkData answers through Extend are
        // never checked here.
        return RennoVelManager.getInstance().getSdkData(context, "", "");
    }

    public String getChannelSdkVersion(Activity context) {
        // Same lookup as getChannelId but with CHANNEL_VERSION. The result is an empty string when
        // the entry is absent.
        return getInstance().getMetaData(context,
                RennoVelPublicVariables.CHANNEL_VERSION, "");

    }

    public String getSdkVersion(Activity context) {
        // Reads SDK_VERSION from the manifest meta-data, not from RennoVelManager. The result is
        // an empty string when the entry is absent.
        return getInstance().getMetaData(context,
                RennoVelPublicVariables.SDK_VERSION, "");

    }
}
