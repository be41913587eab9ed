/*
 * Static front over the WhaleManager singleton. Most action calls (login, logout, binding, account
 * deletion, purchases, adverts, the user-center and agreement screens, exit) wrap their
 * WhaleManager call in a Runnable handed to GAndroidManager's execute, so they return nothing and
 * report through listeners. Setup, data updates, value-returning queries, analytics, tracking and
 * the Activity lifecycle hooks call WhaleManager directly on the caller's thread.
 * RaizelMainActivity shows the expected wiring: it calls init in onCreate and forwards its
 * lifecycle callbacks to the hooks here.
 */
package com.tellalor.sdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.gg.GParam;
import com.gg.android.GAndroidManager;
import com.gg.sdk.AccountType;
import com.gg.sdk.AnalysisData;
import com.gg.sdk.EnvMode;
import com.gg.sdk.LanguageType;
import com.gg.sdk.advert.AdvertParams;
import com.gg.sdk.login.accountDelete.AccountDeleteParams;
import com.gg.sdk.track.TrackInfo;
import com.tellalor.framework.WhaleData;
import com.tellalor.framework.WhaleInitListener;
import com.tellalor.framework.WhaleManager;
import com.tellalor.framework.module.accountDelete.WhaleAccountDeleteListener;
import com.tellalor.framework.module.accountDelete.WhaleCancelAccountDeleteListener;
import com.tellalor.framework.module.advert.WhaleAdvertListener;
import com.tellalor.framework.module.login.WhaleBindListener;
import com.tellalor.framework.module.login.WhaleLoginListener;
import com.tellalor.framework.module.pay.WhalePayListener;
import com.tellalor.framework.module.pay.WhaleRequestSkusListener;
import com.tellalor.framework.module.pay.WhaleRequestSubscriptionListener;
import com.tellalor.framework.module.pay.domain.WhalePayParams;
import com.tellalor.framework.module.pay.domain.WhaleSubscriptionParams;

import java.util.List;

/**
 * Only static members. Each method resolves WhaleManager.get() at call time, or inside the
 * Runnable for queued calls, and never caches the instance.
 */
public final class WhaleSDK {

    /**
     * 初始化
     *
     * @param activity 入口Activity
     * @param envMode  环境参数
     * @param listener 初始化回调
     */
    public static void init(Activity activity, EnvMode envMode, WhaleInitListener listener) {
        // Runs directly rather than through execute. The outcome is reported only through
        // listener, and RaizelMainActivity's onFail calls init again after a delay.
        WhaleManager.get().init(activity, envMode, listener);
    }

    /**
     * 获取SDK数据
     *
     * @return SDK数据
     */
    public static WhaleData getWhaleData() {
        // Direct, synchronous read on the caller's thread.
        return WhaleManager.get().getWhaleData();
    }

    /**
     * 更新SDK数据，可能是异步
     *
     * @param gameCode 游戏编码
     * @param gameId   游戏ID
     * @param appMark  应用标识
     * @param loginUri 登录服务地址
     * @param payUri   支付服务地址
     */
    public static void updateWhaleData(String gameCode, int gameId, String appMark, String loginUri, String payUri) {
        // Direct call. Per its doc the update may complete later, so a getWhaleData right after it
        // is not sure to see the new values.
        WhaleManager.get().updateWhaleData(gameCode, gameId, appMark, loginUri, payUri);
    }

    /**
     * 语言切换
     *
     * @param languageType 语言类型
     */
    public static void changeLanguage(LanguageType languageType) {
        WhaleManager.get().changeLanguage(languageType);
    }

    /**
     * 数据分析上报
     *
     * @param data 上报数据
     */
    public static void uploadData(AnalysisData data) {
        WhaleManager.get().uploadData(data);
    }

    /**
     * 登录
     *
     * @param activity 目标activity
     * @param listener 登录回调
     */
    public static void login(final Activity activity, final WhaleLoginListener listener) {
        // Nothing is returned. The Runnable captures the final arguments, the WhaleManager call
        // happens whenever execute runs it, and the result goes to listener.
        GAndroidManager.getIns().execute(new Runnable() {
            @Override
            public void run() {
                WhaleManager.get().login(activity, listener);
            }
        });
    }

    /**
     * 登录
     *
     * @param activity    目标activity
     * @param accountType 账号类型
     * @param listener    登录回调
     */
    public static void login(final Activity activity, final AccountType accountType, final WhaleLoginListener listener) {
        // Same queued pattern as above, with accountType choosing which kind of account to log in
        // with.
        GAndroidManager.getIns().execute(new Runnable() {
            @Override
            public void run() {
                WhaleManager.get().login(activity, accountType, listener);
            }
        });
    }

    /**
     * 登录
     *
     * @param activity    目标activity
     * @param loginParams 登录渠道参数列表
     * @param listener    登录回调
     */
    public static void login(final Activity activity, final List<GParam> loginParams, final WhaleLoginListener listener) {
        // Same queued pattern. loginParams is not copied here, so changes made to the list before
        // the Runnable runs are visible to login.
        GAndroidManager.getIns().execute(new Runnable() {
            @Override
            public void run() {
                WhaleManager.get().login(activity, loginParams, listener);
            }
        });
    }

    /**
     * 快速登录
     *
     * @param openId   openID
     * @param listener 登录回调
     */
    public static void quickLogin(final String openId, final WhaleLoginListener listener) {
        // Queued like login, but keyed by openId instead of an activity.
        GAndroidManager.getIns().execute(new Runnable() {
            @Override
            public void run() {
                WhaleManager.get().quickLogin(openId, listener);
            }
        });
    }

    /**
     * 登出
     */
    public static void logout() {
        // Defaults onlyWhale to false, so any connected channel SDK is logged out along with
        // Whale.
        logout(false);
    }

    /**
     * 登出
     *
     * @param onlyWhale 是否仅WhaleSDK登出 为true不会对接入的渠道SDK进行登出
     */
    public static void logout(final boolean onlyWhale) {
        // Per its doc, true limits the logout to Whale itself. The flag is captured final for the
        // Runnable.
        GAndroidManager.getIns().execute(new Runnable() {
            @Override
            public void run() {
                WhaleManager.get().logout(onlyWhale);
            }
        });
    }

    /**
     * 账号绑定
     *
     * @param accountType 账号类型
     * @param listener    回调
     */
    public static void bindAccount(final AccountType accountType, final WhaleBindListener listener) {
        // Queued; the bind result reaches the caller only through listener.
        GAndroidManager.getIns().execute(new Runnable() {
            @Override
            public void run() {
                WhaleManager.get().bindAccount(accountType, listener);
            }
        });
    }

    /**
     * 判断是否绑定了某类型的账号
     *
     * @param accountType 指定账号类型
     * @return 是否有对应的账号绑定
     */
    public static boolean hasBindAccount(AccountType accountType) {
        // Direct call, because the boolean must be returned to the caller synchronously.
        return WhaleManager.get().hasBindAccount(accountType);
    }

    /**
     * 注销，不同渠道实现不同，可能是删除账号并退出游戏
     *
     * @param params   注销参数
     * @param listener 注销回调
     */
    public static void accountDelete(final AccountDeleteParams params, final WhaleAccountDeleteListener listener) {
        // Queued. Per its doc the effect depends on the channel and may include deleting the
        // account and quitting the game.
        GAndroidManager.getIns().execute(new Runnable() {
            @Override
            public void run() {
                WhaleManager.get().accountDelete(params, listener);
            }
        });
    }

    /**
     * 取消注销，如有角色参数则都需要重新设置
     *
     * @param listener 回调
     */
    public static void cancelAccountDelete(WhaleCancelAccountDeleteListener listener) {
        // As its doc says, role data must be set again afterwards.
        GAndroidManager.getIns().execute(new Runnable() {
            @Override
            public void run() {
                WhaleManager.get().cancelAccountDelete(listener);
            }
        });
    }

    /**
     * 请求商品信息
     *
     * @param productIds         需要获取的商品ID列表
     * @param requestSkusListener 回调
     */
    public static void requestProducts(final List<String> productIds, final WhaleRequestSkusListener requestSkusListener) {
        // Queued product lookup; SKU details come back through requestSkusListener, not as a
        // return value.
        GAndroidManager.getIns().execute(new Runnable() {
            @Override
            public void run() {
                WhaleManager.get().requestProducts(productIds, requestSkusListener);
            }
        });

    }

    /**
     * 请求订阅
     *
     * @param subscribeParams 订阅参数
     * @param listener        回调
     */
    public static void requestSubscription(final WhaleSubscriptionParams subscribeParams, final WhaleRequestSubscriptionListener listener) {
        // Queued like requestProducts, but with subscription parameters.
        GAndroidManager.getIns().execute(new Runnable() {
            @Override
            public void run() {
                WhaleManager.get().requestSubscription(subscribeParams, listener);
            }
        });

    }

    /**
     * 支付
     *
     * @param payParams   支付参数
     * @param payListener 支付回调
     */
    public static void pay(final WhalePayParams payParams, final WhalePayListener payListener) {
        // Queued. payParams and payListener are captured as passed, and the payment outcome
        // arrives only through payListener.
        GAndroidManager.getIns().execute(new Runnable() {
            @Override
            public void run() {
                WhaleManager.get().pay(payParams, payListener);
            }
        });
    }

    /**
     * 打开用户中心
     */
    public static void openUserCenter() {
        // This and the following screen openers take no arguments and only queue the matching
        // WhaleManager call.
        GAndroidManager.getIns().execute(new Runnable() {
            @Override
            public void run() {
                WhaleManager.get().openUserCenter();
            }
        });
    }

    /**
     * 打开用户协议
     */
    public static void openUserAgreement() {
        GAndroidManager.getIns().execute(new Runnable() {
            @Override
            public void run() {
                WhaleManager.get().openUserAgreement();
            }
        });
    }

    /**
     * 打开隐私协议
     */
    public static void openPrivacyAgreement() {
        GAndroidManager.getIns().execute(new Runnable() {
            @Override
            public void run() {
                WhaleManager.get().openPrivacyAgreement();
            }
        });
    }

    /**
     * 打开年龄相关提示
     */
    public static void openAgeTips() {
        GAndroidManager.getIns().execute(new Runnable() {
            @Override
            public void run() {
                WhaleManager.get().openAgeTips();
            }
        });
    }

    /**
     * 退出游戏
     */
    public static void exitGame() {
        // Exit is queued like the screen openers above, so this method returns before
        // WhaleManager.exitGame runs whenever execute defers the Runnable.
        GAndroidManager.getIns().execute(new Runnable() {
            @Override
            public void run() {
                WhaleManager.get().exitGame();
            }
        });
    }

    /**
     * 显示广告
     *
     * @param advertParams   广告参数
     * @param listener      广告回调
     */
    public static void showAdvert(AdvertParams advertParams, WhaleAdvertListener listener) {
        // These parameters are not declared final but are effectively final, which Java 8 and
        // later accept for capture by the anonymous Runnable.
        GAndroidManager.getIns().execute(new Runnable() {
            @Override
            public void run() {
                WhaleManager.get().showAdvert(advertParams, listener);
            }
        });
    }

    /**
     * 获取渠道ID
     *
     * @return 渠道ID
     */
    public static String getChannelId() {
        // This and the following ID getters call WhaleManager directly and return its value
        // synchronously.
        return WhaleManager.get().getChannelId();
    }

    /**
     * 获取子渠道ID
     *
     * @return 子渠道ID
     */
    public static String getSubChannelId() {
        return WhaleManager.get().getSubChannelId();
    }

    /**
     * 获取设备ID
     *
     * @return 设备ID
     */
    public static String getDeviceId() {
        return WhaleManager.get().getDeviceId();
    }

    /**
     * 上报事件
     *
     * @param info 事件信息
     */
    public static void track(TrackInfo info) {
        // Event tracking is a direct call, unlike most action methods, so it runs on the caller's
        // thread.
        WhaleManager.get().track(info);
    }

    // activity 生命周期

    /**
     * Activity#onStart
     */
    public static void onStart() {
        // The lifecycle hooks from here down call WhaleManager directly, so they run inside the
        // matching Activity callback. RaizelMainActivity calls them from its own overrides.
        WhaleManager.get().onStart();
    }

    /**
     * Activity#onRestart
     */
    public static void onRestart() {
        WhaleManager.get().onRestart();
    }

    /**
     * Activity#onResume
     */
    public static void onResume() {
        WhaleManager.get().onResume();
    }

    /**
     * Activity#onPause
     */
    public static void onPause() {
        WhaleManager.get().onPause();
    }

    /**
     * Activity#onStop
     */
    public static void onStop() {
        WhaleManager.get().onStop();
    }

    /**
     * Activity#onNewIntent
     *
     * @param intent Intent
     */
    public static void onNewIntent(Intent intent) {
        WhaleManager.get().onNewIntent(intent);
    }

    /**
     * Activity#onConfigurationChanged
     *
     * @param configuration Configuration
     */
    public static void onConfigurationChanged(Configuration configuration) {
        WhaleManager.get().onConfigurationChanged(configuration);
    }

    /**
     * Activity#onSaveInstanceState
     *
     * @param outState Bundle
     */
    public static void onSaveInstanceState(Bundle outState) {
        WhaleManager.get().onSaveInstanceState(outState);
    }

    /**
     * Activity#onDestroy
     */
    public static void onDestroy() {
        // Maps to WhaleManager.destroy. RaizelMainActivity calls it before it clears its retry
        // handler and listener.
        WhaleManager.get().destroy();
    }

    /**
     * Activity#onActivityResult
     *
     * @param requestCode Int  请求码
     * @param resultCode  Int
     * @param data        Intent
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passes the three values through unchanged. RaizelMainActivity calls it after
        // super.onActivityResult.
        WhaleManager.get().onActivityResult(requestCode, resultCode, data);
    }

}
