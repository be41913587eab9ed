/*
 * Abstract contract that a platform plugin must fill in. Every method is abstract, and all return
 * nothing except getSdkName and isFunctionSupported. RennoVelManager calls the game-facing methods
 * (init, login, pay and the rest), posting most of them through runOnUiThread, and forwards the
 * application and activity lifecycle directly.
 */
package com.rennovel.framework.platform;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.rennovel.framework.RennoVelLocalNotificationInfo;
import com.rennovel.framework.RennoVelPayInfo;
import com.rennovel.framework.data.GameRoleInfo;

import java.util.TreeMap;

/**
 * A platform plugin: RennoVelManager hands it every call of the game and the activity's lifecycle;
 * it answers through the callbacks in CallBackListenerManager.
 */
public abstract class RennoVelPlatformTemplate {

    /**
     * RennoVelManager calls this on the UI thread with only the activity; the appId and publisher
     * it receives go no further.
     */
    public abstract void init(Activity activity);

    /**
     * Application-level hooks take a Context rather than an Activity, and RennoVelManager forwards
     * them on the caller's thread.
     */
    public abstract void attachBaseContext(Context base);

    public abstract void applicationOnCreate(Context context);

    public abstract void login(Activity activity);

    public abstract void switchAccount(Activity activity);

    public abstract void logout(Activity activity);

    public abstract void pay(Activity activity, RennoVelPayInfo payInfo, GameRoleInfo roleInfo);

    public abstract void exit(Activity activity);

    public abstract void setGameRoleInfo(Activity activity, GameRoleInfo roleInfo, boolean isCreateRole);

    public abstract void AddLocalNotification(Activity activity, RennoVelLocalNotificationInfo info);

    /**
     * Pairs with callFunction: RennoVelManager asks this synchronously, while callFunction is
     * posted to the UI thread.
     */
    public abstract boolean isFunctionSupported(int function);

    public abstract void callFunction(Activity activity, int functionCode);

    public abstract void setData(Activity activity, String key, String value);

    public abstract String getSdkName(Activity activity);

    /**
     * Receives the game's TreeMap as it is, so its String keys arrive in sorted order.
     */
    public abstract void extend(Activity activity, String key, TreeMap<String, Object> map);

    public abstract void showTest(Activity activity);

    /**
     * Activity lifecycle hooks, forwarded one for one from RennoVelManager without posting.
     */
    public abstract void onCreate(Activity activity);

    public abstract void onStart(Activity activity);

    public abstract void onRestart(Activity activity);

    public abstract void onPause(Activity activity);

    public abstract void onResume(Activity activity);

    public abstract void onStop(Activity activity);

    public abstract void onDestroy(Activity activity);

    public abstract void onNewIntent(Intent intent);

    public abstract void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);
}
