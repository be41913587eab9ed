/*
 * A single shared instance takes its plugin once, from PluginImpl.getInstance(), when it is first
 * built. Most game calls are wrapped in a Runnable handed to runOnUiThread: on the UI thread it
 * runs at once, otherwise it is queued, so the plugin may act after this method returns, though
 * posted calls keep their order. Lifecycle calls, extend, AddLocalNotification, getSdkName and
 * isFunctionSupported go straight through on the caller's thread. Settings reads never touch the
 * plugin: they go to AppConfig or LoginSdk and parse the text. Callback setters only store into
 * CallBackListenerManager.
 */
package com.rennovel.framework;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.rennovel.forDemo.PluginImpl;
import com.rennovel.framework.callbacklistener.IExitCallBack;
import com.rennovel.framework.callbacklistener.IInitCallBack;
import com.rennovel.framework.callbacklistener.ILoginCallBack;
import com.rennovel.framework.callbacklistener.ILogoutCallBack;
import com.rennovel.framework.callbacklistener.IPayCallBack;
import com.rennovel.framework.callbacklistener.IShowLogoCallBack;
import com.rennovel.framework.callbacklistener.ISwitchAccountCallBack;
import com.rennovel.framework.data.AppConfig;
import com.rennovel.framework.data.GameRoleInfo;
import com.rennovel.framework.data.LoginSdk;
import com.rennovel.framework.platform.RennoVelPlatformTemplate;
import com.rennovel.framework.util.RennoVelLog;

import java.util.TreeMap;

/**
 * Hands each call of RennoVelOpenApi to the platform plugin (PluginImpl, the one this app
 * carries) and keeps the game's callbacks in CallBackListenerManager. Calls that may show a
 * dialog or touch views reach the plugin on the UI thread, whatever thread the game calls from.
 */
public class RennoVelManager {
    private static final String TAG = "RennoVelManager";
    private static RennoVelManager instance = null;
    /**
     * Bound once at construction, since nothing else assigns this field; running a different
     * platform means changing this initializer.
     */
    private final RennoVelPlatformTemplate plugin = PluginImpl.getInstance();

    /**
     * Lazily created shared instance; the first call also fetches the plugin through
     * PluginImpl.getInstance().
     */
    public static RennoVelManager getInstance() {
        if (instance == null) {
            instance = new RennoVelManager();
        }
        return instance;
    }

    /**
     * appId and uPublisher are only logged here; the plugin receives just the activity.
     */
    public void init(final Activity activity, String appId, String uPublisher) {
        RennoVelLog.d(TAG, "init appId=" + appId + " uPublisher=" + uPublisher);
        // runOnUiThread runs the Runnable immediately when already on the UI thread and otherwise
        // queues it. So from a game thread, init may finish after this method has returned.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                plugin.init(activity);
            }
        });
    }

    public void login(final Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                plugin.login(activity);
            }
        });
    }

    /** Reached from the float menu's switch-account item. */
    public void switchAccount(final Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                plugin.switchAccount(activity);
            }
        });
    }

    public void logout(final Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                plugin.logout(activity);
            }
        });
    }

    /**
     * payInfo and roleInfo are captured as references, not copies, so any change the game makes
     * before the queued Runnable runs is what the plugin sees.
     */
    public void pay(final Activity activity, final RennoVelPayInfo payInfo, final GameRoleInfo roleInfo) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                plugin.pay(activity, payInfo, roleInfo);
            }
        });
    }

    /**
     * Called directly on the caller's thread, unlike the posted calls around it.
     */
    public void AddLocalNotification(Activity activity, RennoVelLocalNotificationInfo info) {
        plugin.AddLocalNotification(activity, info);
    }

    public void exit(final Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                plugin.exit(activity);
            }
        });
    }

    public void setGameRoleInfo(final Activity activity, final GameRoleInfo roleInfo, final boolean isCreateRole) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                plugin.setGameRoleInfo(activity, roleInfo, isCreateRole);
            }
        });
    }

    /**
     * Direct call, so the name comes back synchronously on the caller's thread.
     */
    public String getSdkName(Activity activity) {
        return plugin.getSdkName(activity);
    }

    /** The platform's settings (AppConfig) by key, value being the default. */
    public String getSdkData(Activity activity, String key, String value) {
        // Returns value whenever the key is absent from the loaded properties, including when the
        // config resource was not found.
        return AppConfig.getInstance().getData(key, value);
    }

    public float getSdkFloatData(Activity activity, String key, String value) {
        // Parses the text, so a non-numeric setting or default throws NumberFormatException. For
        // example, "1.5" gives 1.5f, while a missing key with a null default throws
        // NullPointerException.
        return Float.parseFloat(getSdkData(activity, key, value));
    }

    public boolean getSdkBoolData(Activity activity, String key, String value) {
        // Boolean.parseBoolean never throws. Only "true", in any letter case, gives true; "1",
        // "yes" or null all give false.
        return Boolean.parseBoolean(getSdkData(activity, key, value));
    }

    public int getSdkIntData(Activity activity, String key, String value) {
        // Integer.parseInt throws NumberFormatException on null, blanks or decimals such as "2.0";
        // "42" gives 42.
        return Integer.parseInt(getSdkData(activity, key, value));
    }

    public void setData(final Activity activity, final String key, final String value) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                plugin.setData(activity, key, value);
            }
        });
    }

    /** The plugin takes no byte data. */
    public void setByteData(Activity activity, String key, String value, byte[] bytes) {
        RennoVelLog.d(TAG, "setByteData not handled: " + key);
    }

    /** The plugin takes no string-array data beyond the keys Extend answers. */
    public void setStringData(Activity activity, String key, String value, String[] objValue) {
        RennoVelLog.d(TAG, "setStringData not handled: " + key);
    }

    /**
     * Direct call on the caller's thread, passing the same TreeMap instance the game supplied.
     */
    public void extend(Activity activity, String key, TreeMap<String, Object> treeMap) {
        plugin.extend(activity, key, treeMap);
    }

    /**
     * Takes a plain Context rather than an Activity and forwards it directly, as does
     * applicationOnCreate below.
     */
    public void attachBaseContext(Context context) {
        plugin.attachBaseContext(context);
    }

    public void applicationOnCreate(Context context) {
        plugin.applicationOnCreate(context);
    }

    /**
     * The lifecycle forwards from here down to onActivityResult are direct calls, not posted. The
     * plugin therefore runs inside the caller's own call and in the caller's order.
     */
    public void onCreate(Activity activity) {
        plugin.onCreate(activity);
    }

    public void onStart(Activity activity) {
        plugin.onStart(activity);
    }

    public void onRestart(Activity activity) {
        plugin.onRestart(activity);
    }

    public void onPause(Activity activity) {
        plugin.onPause(activity);
    }

    public void onResume(Activity activity) {
        plugin.onResume(activity);
    }

    public void onStop(Activity activity) {
        plugin.onStop(activity);
    }

    public void onDestroy(Activity activity) {
        plugin.onDestroy(activity);
    }

    /**
     * No activity is passed here; the plugin gets only the new Intent.
     */
    public void onNewIntent(Intent intent) {
        plugin.onNewIntent(intent);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        plugin.onActivityResult(activity, requestCode, resultCode, data);
    }

    /**
     * Turns RennoVelLog output on or off for the whole process without going through the plugin.
     */
    public void isOpenLog(boolean isOpen) {
        RennoVelLog.setOpen(isOpen);
    }

    /** The login platform's settings (LoginSdk) by key. */
    public String getPlatformConfig(String key, String defaultVal) {
        // LoginSdk has its own instance, which loads the properties resource separately, and it
        // answers with defaultVal when the key is missing.
        return LoginSdk.getInstance().getData(key, defaultVal);
    }

    /** The plugin has no logo of its own to show. */
    public void showLogo(Activity activity, String str) {
        RennoVelLog.d(TAG, "showLogo: no platform logo");
    }

    /**
     * Callback setters store into CallBackListenerManager at once, on the caller's thread, and a
     * later call replaces the earlier callback.
     */
    public void setInitCallBack(IInitCallBack initCallBack) {
        CallBackListenerManager.getInstance().setInitCallBack(initCallBack);
    }

    public void setLoginCallBack(ILoginCallBack loginCallBack) {
        CallBackListenerManager.getInstance().setLoginCallBack(loginCallBack);
    }

    public void setSwitchAccountCallBack(ISwitchAccountCallBack switchAccountCallBack) {
        CallBackListenerManager.getInstance().setSwitchAccountCallBack(switchAccountCallBack);
    }

    public void setLogoutCallBack(ILogoutCallBack logoutCallBack) {
        CallBackListenerManager.getInstance().setLogoutCallBack(logoutCallBack);
    }

    public void setPayCallBack(IPayCallBack payCallBack) {
        CallBackListenerManager.getInstance().setPayCallBack(payCallBack);
    }

    public void setExitCallBack(IExitCallBack exitCallBack) {
        CallBackListenerManager.getInstance().setExitCallBack(exitCallBack);
    }

    public void setShowLogoCallBack(IShowLogoCallBack showLogoCallBack) {
        CallBackListenerManager.getInstance().setShowLogoCallBack(showLogoCallBack);
    }

    /**
     * Direct call: the answer is whatever the plugin returns, on the caller's thread.
     */
    public boolean isFunctionSupported(int functionCode) {
        return plugin.isFunctionSupported(functionCode);
    }

    /**
     * Posts the call whatever the code is; isFunctionSupported is the way to ask the plugin
     * beforehand.
     */
    public void callFunction(final Activity activity, final int functionCode) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                plugin.callFunction(activity, functionCode);
            }
        });
    }
}
