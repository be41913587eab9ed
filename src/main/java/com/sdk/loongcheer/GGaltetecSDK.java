/*
 * Connects the host game framework's SDK interfaces to a Galtetec login, in-app billing and
 * event-reporting stack, with every analytics event ending up in AppsflyerInit.event. Login runs
 * through a dialog or guest call; the result is parsed into lcLoginResult and then a user token is
 * fetched before the game's listener hears of success. Paid or unconsumed purchases are held in
 * purchaseMap and offered to the deliver listener until confirmDeliver consumes them. Game events
 * arriving before subInit are queued in logsArray and replayed once initialisation flips
 * sdkinited. Game progress fields from events are cached in lcGameData and attached to pay and
 * online-time reports.
 */
package com.sdk.loongcheer;

import android.content.Intent;

import com.gg.GParam;
import com.gg.android.ILifeCycle;
import com.gg.loop.LoopUtils;
import com.gg.result.ErrorMsg;
import com.gg.sdk.AccountType;
import com.gg.sdk.AnalysisData;
import com.gg.sdk.BasicSDK;
import com.gg.sdk.SDKResultCode;
import com.gg.sdk.SDKType;
import com.gg.sdk.login.ILoginSDK;
import com.gg.sdk.login.SDKLoginListener;
import com.gg.sdk.login.SDKLoginResult;
import com.gg.sdk.login.accountDelete.AccountDeleteParams;
import com.gg.sdk.login.accountDelete.IAccountDeleteSDK;
import com.gg.sdk.login.accountDelete.SDKAccountDeleteInfo;
import com.gg.sdk.login.accountDelete.SDKAccountDeleteInfoListener;
import com.gg.sdk.login.accountDelete.SDKAccountDeleteListener;
import com.gg.sdk.login.accountDelete.SDKCancelAccountDeleteListener;
import com.gg.sdk.login.bind.IBindSDK;
import com.gg.sdk.login.bind.SDKBindListener;
import com.gg.sdk.pay.IPaySDK;
import com.gg.sdk.pay.SDKPayListener;
import com.gg.sdk.pay.SDKPayParams;
import com.gg.sdk.pay.deliver.IDeliverSDK;
import com.gg.sdk.pay.deliver.SDKDeliverListener;
import com.gg.sdk.pay.deliver.SDKPayment;
import com.gg.sdk.pay.deliver.SDKPaymentStatus;
import com.gg.sdk.store.IStoreSDK;
import com.galtetec.appsflyersdk.init.AppsflyerInit;
import com.galtetec.appsflyersdk.init.UtilsApp;
import com.galtetec.googleplaysdk.bean.LgPurchase;
import com.galtetec.googleplaysdk.callback.ConsumptionInterface;
import com.galtetec.googleplaysdk.callback.PlayInterface;
import com.galtetec.googleplaysdk.utils.GoogleIap;
import com.galtetec.interactivesdk.config.GameConfig;
import com.galtetec.interactivesdk.config.GoogleReviewsManager;
import com.galtetec.interactivesdk.config.NoAdInit;
import com.galtetec.loginsdk.callback.DialogInterface;
import com.galtetec.loginsdk.callback.LoginMangerInterface;
import com.galtetec.loginsdk.callback.UserTokenInterface;
import com.galtetec.loginsdk.loginutils.LoginDialogInit;
import com.galtetec.loginsdk.loginutils.LoginManger;
import com.galtetec.loginsdk.loginutils.LoginUtils;
import com.sdk.loongcheer.analysis.LoongCheerAnalysisGameData;
import com.sdk.loongcheer.analysis.LoongCheerAnalysisScene;
import com.sdk.loongcheer.common.LoongcheerCommonResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One object carries all shared state (login result, pending purchases, cached game data,
 * listeners), so the login, pay, deliver and reporting paths all read and write the same fields.
 */
public class GGaltetecSDK extends BasicSDK implements ILifeCycle, IPaySDK, ILoginSDK, IBindSDK, IAccountDeleteSDK, IStoreSDK, IDeliverSDK {

    /**
     * Gates uploadData: while false, incoming events are only queued in logsArray.
     */
    boolean sdkinited = false;

    /**
     * Package-private, so outside this package instances come from GGaltetecSDKFactory.
     */
    GGaltetecSDK(SDKType type) {
        super(type);
    }

    //==============================================================================
    // 下面是 com.gg.android.ILifeCycle 的实现

    //------------------------------------------------------------------------------
    @Override
    protected void subInit() {
        log("开始初始化");

        // Set before initSubs so that the queued events it replays through uploadData take the
        // sending path instead of being queued again.
        sdkinited = true;

        GameConfig.init(getActivity());
        UtilsApp.getInstance().acTime(getActivity().getApplication());
        // Passing null data makes lcUploadData send an empty value map with only the INIT scene
        // key.
        lcUploadData(LoongCheerAnalysisScene.INIT, null);

        initSubs(); // 应该在init成功之后，再进行数据上报

        initSucceed(); // tell engine, SDK初始化完成了
    }

    /**
     * Clears listeners, pending purchases, queued events and login state; the collections are
     * nulled after clearing.
     */
    @Override
    protected void subDestroy() {
        deliverListener = null;
        purchaseMap.clear();
        purchaseMap = null;
        logsArray.clear();
        logsArray = null;
        clearLoginAuth();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The activity result is handed to NoAdInit first, then to the base class.
        NoAdInit.getInstance().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    //==============================================================================
    // 下面是 com.gg.sdk.login.ILoginSDK 的实现

    //------------------------------------------------------------------------------
    SDKLoginListener loginListener;

    /**
     * Parsed login response; null means nobody is logged in, which also pauses the online-time
     * counter in initSubs.
     */
    LoongcheerCommonResult lcLoginResult = null;
    /**
     * Lazily created by getLcGameData and reset to null on logout, so progress fields from one
     * login do not carry into the next.
     */
    LoongCheerAnalysisGameData lcGameData = null;

    /**
     * Counts timer ticks while logged in; reset to zero at 60 and on logout.
     */
    int onlineTimeCount = 0;

    /**
     * The listener is stored before any branch so that loginSucceed, logout and accountDelete can
     * reach it later.
     */
    @Override
    public void login(SDKLoginListener loginListener, List<GParam> params) {
        this.loginListener = loginListener;

        // With no parameters the dialog login is used; for example the token-failure retry in
        // loginSucceed passes an empty list to land here.
        if (params.isEmpty()) {
            lcLogin(loginListener);
            return;
        }

        // Only the first parameter is read; its value is compared with the GUEST enum name, and
        // any other value falls back to the dialog login.
        String type = String.valueOf(params.get(0).getValue());

        if (AccountType.GUEST.name().equals(type)) {
            log("开始游客登录");
            LoginManger.getInstance().guestLoginExcuse(new LoginMangerInterface() {
                @Override
                public void onError(int code, String error) {
                    log("游客登录失败，原因：(" + code + ")" + error);
                    loginListener.loginFail(ErrorMsg.fromCode(SDKResultCode.LOGIN_FAIL));
                    uploadLoginData(LoongCheerAnalysisScene.LOGIN_FAILED, "guest");
                }

                @Override
                public void onfull(String s) {
                    log("游客登录成功:" + s);
                    lcLoginResult = LoongcheerCommonResult.fromJson(s);
                    // loginSucceed does not report success directly; it first fetches a user
                    // token, so the game listener is notified only after that second call returns.
                    loginSucceed();
                    uploadLoginData(LoongCheerAnalysisScene.LOGIN_SUCCEED, lcLoginResult.getType());
                }
            });
        } else {
            lcLogin(loginListener);
        }
    }

    /**
     * The listener's onLogout is fired before clearLoginAuth nulls it, so the game is told even
     * though the stored login state is then dropped.
     */
    @Override
    public void logout() {
        log("开始注销登录");
        LoginUtils.getInstance().firebaseSignOut();
        if (loginListener != null) {
            loginListener.onLogout();
        }
        clearLoginAuth();
    }

    //==============================================================================
    // 下面是 com.gg.sdk.store.IStoreSDK 的实现

    //------------------------------------------------------------------------------
    @Override
    public void openStore() {
    }

    @Override
    public void openStoreUpdate() {
    }

    /**
     * openStore and openStoreUpdate above are empty; only the review request does anything.
     */
    @Override
    public void openStoreReview() {
        log("打开应用内评价");
        GoogleReviewsManager.getInstance().getReviewManager();
    }


    //==============================================================================
    // 下面是 com.gg.sdk.pay.IPaySDK 与 com.gg.sdk.pay.deliver.IDeliverSDK 的实现

    //------------------------------------------------------------------------------
    private HashMap<String, LgPurchase> purchaseMap = new HashMap<>();
    /**
     * Events received before initialisation, replayed in order by initSubs.
     */
    private ArrayList<AnalysisData> logsArray = new ArrayList<>();

    /**
     * Null until the game registers one; while null, check2Deliver sends nothing and purchases
     * simply wait in purchaseMap.
     */
    SDKDeliverListener deliverListener;

    @Override
    public void pay(SDKPayParams pay, SDKPayListener listener) {
        log("开始支付，购买商品：" + pay.getSkuId());
        //填写Tip
        Map<String, String> tip = new HashMap<>();
        // The amount travels as a string under the REVENUE key of the tip map.
        tip.put("REVENUE", String.valueOf(pay.getAmount()));
        GoogleIap.getInstance().googleInapp(pay.getSkuId(), tip, pay.getBillId(), new PlayInterface() {
            @Override
            public void fail(int code, String error) {
                log("支付失败，原因:" + error);
                listener.onFail(ErrorMsg.fromCode(SDKResultCode.PAY_FAIL));
            }

            @Override
            public void succ(LgPurchase purchase) {
                //进行业务回调
                log("支付成功");
                printPurchase(purchase);

                // The game is told of success before delivery; the actual deliver event comes from
                // check2Deliver.
                listener.onSucceed();

                purchaseMap.put(purchase.getObfuscatedAccountId(), purchase);
                check2Deliver();

                uploadPayData(LoongCheerAnalysisScene.PAID_PER);

                // Every success sends PAID_PER; at most one range event follows. For example 24.99
                // falls in [19.99, 29.99) and adds PAY_RANGE_20, while 5.00 matches no branch and
                // sends only PAID_PER.
                double amount = pay.getAmount();
                if (amount >= 9.99 && amount < 19.99) {
                    uploadPayData(LoongCheerAnalysisScene.PAY_RANGE_10);
                } else if (amount >= 19.99 && amount < 29.99) {
                    uploadPayData(LoongCheerAnalysisScene.PAY_RANGE_20);
                } else if (amount >= 29.99 && amount < 39.99) {
                    uploadPayData(LoongCheerAnalysisScene.PAY_RANGE_30);
                } else if (amount >= 39.99 && amount < 49.99) {
                    uploadPayData(LoongCheerAnalysisScene.PAY_RANGE_40);
                } else if (amount >= 49.99) {
                    uploadPayData(LoongCheerAnalysisScene.PAY_RANGE_50);
                }
            }

            // Called for a purchase that was bought but not consumed: the pay call is reported to
            // the game as cancelled, yet the purchase is still queued for delivery.
            @Override
            public void expend(LgPurchase purchase) {
                //通知游戏服务器有未消耗的商品
                log("未进行消耗的订单:" + purchase.getOrderId());
                printPurchase(purchase);

                listener.onFail(ErrorMsg.fromCode(SDKResultCode.CANCEL_PAY));

                purchaseMap.put(purchase.getObfuscatedAccountId(), purchase);
                check2Deliver(); // 等待补发
            }
        });
    }

    /**
     * Registering a listener immediately flushes any purchases that arrived while none was set.
     */
    @Override
    public void setDeliverListener(SDKDeliverListener listener) {
        deliverListener = listener;
        check2Deliver();
    }

    /**
     * Removal from purchaseMap happens only in the consumption success callback; on error the
     * entry stays and is offered again on the next check2Deliver.
     */
    @Override
    public void confirmDeliver(SDKPayment payment) {
        if (!purchaseMap.containsKey(payment.getId())) {
            log("不存在该订单的商品, 订单id: " + payment.getId());
            return;
        }

        LgPurchase purchase = purchaseMap.get(payment.getId());
        log("开始消耗商品, 订单id: " + purchase.getOrderId()
                + ", 商品id: " + purchase.getSkus()
                + ", 商品状态: " + purchase.getStats()
                + ", billId：" + purchase.getObfuscatedAccountId());

        // The purchase token and skus are what GoogleIap needs to consume the item.
        GoogleIap.getInstance().handlePurchase(purchase.getPurchaseToken(), purchase.getSkus(),
                new ConsumptionInterface() {
                    @Override
                    public void successful() {
                        log("消耗商品成功");
                        purchaseMap.remove(payment.getId());
                    }

                    @Override
                    public void onError(String error) {
                        log("消耗商品失败，原因: " + error);
                    }
                });
    }

    //==============================================================================
    // 下面是埋点上报的实现

    //------------------------------------------------------------------------------
    @Override
    public void uploadData(AnalysisData data) {
        // Each event is logged by key before any gating.
        log("打点:" + data.getKey());

        // 如果SDK还未初始化，则缓存这个埋点，等待初始化后，再发送。
        if (!sdkinited) {
            logsArray.add(data);
            return;
        }

        // 更新游戏数据
        updateGameData(data);

        // Game progress fields are cached even for NOT_BASE scenes, which are then dropped without
        // being sent.
        LoongCheerAnalysisScene scene = LoongCheerAnalysisScene.exchangeScene(data.getKey());

        if (scene == LoongCheerAnalysisScene.NOT_BASE) {
            return;
        }

        // These three scenes get the login type added, read from lcLoginResult.
        if (scene == LoongCheerAnalysisScene.SELECT_ZONE || scene == LoongCheerAnalysisScene.ENTER_GAME || scene == LoongCheerAnalysisScene.ENTERED_GAME) {
            data.addWhaleExtra("login", lcLoginResult.getType());
        }

        lcUploadData(scene, data);
    }

    //==============================================================================
    // 下面是 com.gg.sdk.login.bind.IBindSDK 的实现

    //------------------------------------------------------------------------------
    @Override
    public boolean isBindAccount(String type) {
        // Always answers false regardless of type.
        return false;
    }

    /**
     * The type argument is only logged; the bind dialog is opened the same way for every type.
     */
    @Override
    public void bindAccount(String type, SDKBindListener listener) {
        log("开始绑定：" + type);
        LoginDialogInit.getInstance().bingDialog(new DialogInterface() {
            @Override
            public void onError(String s) {
                log("绑定失败，原因：" + s);
                listener.bindFail(ErrorMsg.fromCode(SDKResultCode.BIND_FAIL));
            }

            @Override
            public void onfull(String s) {
                log("绑定操作完成:" + s);
                LoongcheerCommonResult bindCommonResult = LoongcheerCommonResult.fromJson(s);
                // The dialog's JSON result decides the outcome: code "0" means bound, any other
                // code is reported as BIND_FAIL.
                if (bindCommonResult.getCode().equals("0")) {
                    listener.bindSucceed();
                } else {
                    listener.bindFail(ErrorMsg.fromCode(SDKResultCode.BIND_FAIL));
                }
            }
        }, getActivity().getFragmentManager());
    }

    //==============================================================================
    // 下面是 com.gg.sdk.login.accountDelete.IAccountDeleteSDK 的实现

    //------------------------------------------------------------------------------
    @Override
    public void queryAccountDeleteInfo(SDKAccountDeleteInfoListener deleteInfoListener) {
        // Returns a freshly constructed info object at once, with no remote query.
        SDKAccountDeleteInfo deleteInfo = new SDKAccountDeleteInfo();
        deleteInfoListener.onSucceed(deleteInfo);
    }

    /**
     * The params argument is not read; the outcome comes only from the delete dialog.
     */
    @Override
    public void accountDelete(AccountDeleteParams params, SDKAccountDeleteListener listener) {
        log("开始注销账号");
        LoginDialogInit.getInstance().onDeleDialog(new DialogInterface() {
            @Override
            public void onError(String s) {
                log("注销账号失败，原因：" + s);
                listener.onFail(ErrorMsg.fromCode(SDKResultCode.DELETE_ACCOUNT_FAIL));
            }

            @Override
            public void onfull(String s) {
                log("注销账号成功:" + s);
                // The result string is matched exactly: "Login out" reports failure, "Login dele"
                // reports success, and any other string reports neither; in every case
                // loginListener.onLogout is then fired to send the game back to its login screen.
                if (s.equals("Login out")) {
                    listener.onFail(ErrorMsg.fromCode(SDKResultCode.DELETE_ACCOUNT_FAIL));
                }
                else {
                    if (s.equals("Login dele")) {
                        listener.onSucceed();
                    }
                }
                // 回到游戏登录界面
                loginListener.onLogout();
            }
        }, getActivity().getFragmentManager());
    }

    /**
     * Left empty, so the listener is never called.
     */
    @Override
    public void cancelAccountDelete(SDKCancelAccountDeleteListener cancelAccountDeleteListener) {
        // 不需要实现
    }

    //==================================各属性赋值=====================================

    private LoongCheerAnalysisGameData getLcGameData() {
        // Created on first use so updateGameData and getAnalysisDataWithGameData never see null.
        if (this.lcGameData == null) {
            this.lcGameData = new LoongCheerAnalysisGameData();
        }
        return this.lcGameData;
    }

    //==============================================================================
    // 内部方法
    //------------------------------------------------------------------------------

    private void initSubs() {

        // Registers a repeating task with a 1000 interval plus a flag; each tick does nothing
        // until a login result exists.
        LoopUtils.addLoop(new Runnable() {
            @Override
            public void run() {
                if (lcLoginResult == null) {
                    return;
                }
                // Ticks are counted only while logged in; at 60 the ONLINE_TIME_PER_MIN event goes
                // out with the cached game data and the count restarts from zero.
                onlineTimeCount++;

                // 每分钟上传
                if (onlineTimeCount >= 60) {
                    lcUploadData(LoongCheerAnalysisScene.ONLINE_TIME_PER_MIN, getAnalysisDataWithGameData());
                    onlineTimeCount = 0;
                }
            }
        }, 1000, true);

        // 上报未上报的埋点
        if (!logsArray.isEmpty()) {
            // sdkinited is already true here, so each replayed event goes through the normal
            // upload path and is not appended back to logsArray.
            for (AnalysisData data :
                    logsArray) {
                uploadData(data);
            }
        }
    }

    /**
     * Without a stored listener there is nobody to report to, so no token is requested.
     */
    private void loginSucceed() {
        if (loginListener == null) {
            return;
        }

        // A token is fetched after the dialog or guest login so it can be handed to the game as
        // idToken.
        LoginUtils.getInstance().getUserToken(new UserTokenInterface() {
            @Override
            public void onError(String error) {
                log("获取用户token失败：" + error);
                // token失效，先走logout流程，再重新登录。
                if (error.equals(LoginUtils.AUTHERROR)) {
                    log("敏感操作");
                } else {
                    log("非敏感操作");
                }
                // logout nulls loginListener through clearLoginAuth, so the listener is kept in a
                // local first and used for the fresh dialog login. Both error branches take the
                // same path; they differ only in the log line.
                SDKLoginListener listener = loginListener;
                logout();
                login(listener, new ArrayList<GParam>());
            }

            @Override
            public void onfull(String token) {
                log("获取用户token成功：" + token);

                // Auth params carry the token plus the type and uid parsed from the login
                // response; the AppsFlyer UID is added as a game param.
                SDKLoginResult result = new SDKLoginResult(getType());
                result.addAuthParam("idToken", token);
                result.addAuthParam("type", lcLoginResult.getType());
                result.addAuthParam("uid", lcLoginResult.getUid());

                result.addGameParam("appsflyerId", AppsflyerInit.getInstance().getAppsFlyerUID());
                log("appsflyerId："+ AppsflyerInit.getInstance().getAppsFlyerUID());

                loginListener.loginSucceed(result);
            }
        });
    }

    /**
     * Shared by logout and subDestroy; it also drops the cached game data and the online counter.
     */
    private void clearLoginAuth(){
        loginListener = null;
        lcLoginResult = null;
        lcGameData = null;
        onlineTimeCount = 0;
    }

    /**
     * Sends every pending purchase on each call, so a purchase not yet consumed is delivered again
     * on the next payment or listener registration.
     */
    private void check2Deliver() {
        if (deliverListener == null) {
            log("发货监听为空, 停止发货");
            return;
        }

        for (LgPurchase purchase : purchaseMap.values()) {
            SDKPayment payment = SDKPayment.create(getType(),
                    purchase.getObfuscatedAccountId(),
                    SDKPaymentStatus.PURCHASED);
            // The bill id is set only when the purchase carries one.
            if (purchase.getObfuscatedAccountId() != null) {
                payment.setBillId(purchase.getObfuscatedAccountId());
            }
            payment.addPayParam("purchaseToken", purchase.getPurchaseToken());
            payment.addPayParam("packageName", purchase.getPackageName());
            payment.addPayParam("productId", purchase.getSkus());

            deliverListener.deliver(payment);
        }
    }

    /**
     * Logs the purchase's fields in one line; orderJson is always printed empty.
     */
    private void printPurchase(LgPurchase purchase) {
        log(String.format("purchase ---- obfuscatedAccountId:[%s], orderId:[%s], packageName:[%s], purchaseToken:[%s], skus:[%s], stats:[%d], orderJson:[]",
                purchase.getObfuscatedAccountId(),
                purchase.getOrderId(),
                purchase.getPackageName(),
                purchase.getPurchaseToken(),
                purchase.getSkus(),
                purchase.getStats()));
    }

    /**
     * Dialog login used both for an empty parameter list and for any non-guest type.
     */
    private void lcLogin(SDKLoginListener listener) {
        log("开始龙锐弹窗登录");
        LoginDialogInit.getInstance().onLoginDialog(new DialogInterface() {
            @Override
            public void onError(String s) {
                log("登录失败，原因：" + s);
                // The listener is checked for null before failing; the failure event is reported
                // without a login type.
                if (listener != null) {
                    listener.loginFail(ErrorMsg.fromCode(SDKResultCode.LOGIN_FAIL));
                }
                uploadLoginData(LoongCheerAnalysisScene.LOGIN_FAILED, null);
            }

            @Override
            public void onfull(String s) {
                log("登录完成: " + s);
                lcLoginResult = LoongcheerCommonResult.fromJson(s);
                loginSucceed();
                uploadLoginData(LoongCheerAnalysisScene.LOGIN_SUCCEED, lcLoginResult.getType());
            }
        }, getActivity().getFragmentManager());
    }

    // 游戏数据
    private void updateGameData(AnalysisData data) {
        // Events with no extra data leave the cached game data unchanged.
        if (data.getExtraData().keySet().size() < 1) {
            return;
        }

        // Each of the five keys is copied only when present, so an event carrying just "stage"
        // updates the stage and keeps the earlier day, chapter, server and id.
        Object day = data.getExtraData().get("day");
        if (day != null) {
            getLcGameData().setDay(day.toString());
        }
        Object chapter = data.getExtraData().get("chapter");
        if (chapter != null) {
            getLcGameData().setChapter(chapter.toString());
        }
        Object stage = data.getExtraData().get("stage");
        if (stage != null) {
            getLcGameData().setStage(stage.toString());
        }
        Object server = data.getExtraData().get("server");
        if (server != null) {
            getLcGameData().setServer(server.toString());
        }
        Object id = data.getExtraData().get("id");
        if (id != null) {
            getLcGameData().setId(id.toString());
        }
    }

    // 上报登录数据
    private void uploadLoginData(LoongCheerAnalysisScene scene, String loginType) {
        // The event is built with an empty key; only the scene passed to lcUploadData names it
        // when sent.
        AnalysisData data = new AnalysisData("");
        if (loginType != null) {
            data.addWhaleExtra("login", loginType);
        }

        lcUploadData(scene, data);
    }

    // 上传支付数据
    private void uploadPayData(LoongCheerAnalysisScene scene) {
        // Pay events carry no payment details, only the game progress cached from earlier events.
        lcUploadData(scene, getAnalysisDataWithGameData());
    }

    // 补充AnalysisData数据
    private AnalysisData getAnalysisDataWithGameData() {
        // All five fields are added even when unset, taking whatever values the cached game data
        // holds.
        AnalysisData data = new AnalysisData("");
        data.addWhaleExtra("day", getLcGameData().getDay());
        data.addWhaleExtra("chapter", getLcGameData().getChapter());
        data.addWhaleExtra("stage", getLcGameData().getStage());
        data.addWhaleExtra("server", getLcGameData().getServer());
        data.addWhaleExtra("id", getLcGameData().getId());

        return data;
    }

    /**
     * Flattens an event into the map sent with the scene key; null data sends an empty map.
     */
    private void lcUploadData(LoongCheerAnalysisScene scene, AnalysisData data) {
        Map<String, Object> values = new HashMap<>();

        if (data != null) {
            // Extra data goes in first, so whale extras added after it win on a shared key.
            values.putAll(data.getExtraData());

            // Whale extras include values added here, such as the login type or the game progress
            // fields.
            for (GParam gParam :
                    data.getWhaleExtras()) {
                values.put(gParam.getKey(), gParam.getValue());
            }

            String msg = "lcUploadData ---- " + scene.getKey() + ":";
            for (Map.Entry<String, Object> entry :
                    values.entrySet()) {
                msg += "[" + entry.getKey() + "]:" + entry.getValue() + ",";
            }
            log(msg);
        }

        // The scene key is the event name; the original event key is not sent.
        AppsflyerInit.getInstance().event(getActivity(), values, scene.getKey());
    }

}
