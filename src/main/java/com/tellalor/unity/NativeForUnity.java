/*
 * Bridges a Unity game and the native Android SDK by passing JSON-encoded ChannelMsg messages both
 * ways. Unity calls callNative for queries that must answer at once and get a JSON reply string
 * back. It calls sendToNative for requests whose results, if any, arrive later through listeners.
 * In both, a type that matches an SDKMsgType name is handed to SDKForUnity instead. Every later
 * result goes out through sendToUnity, which holds messages in delayMsgList until Unity has sent
 * INIT. The INITED reply depends on initSDKCalled, set by INIT, and sdkInited, set by native code
 * through setSdkInited; it is sent at INIT if sdkInited is already true, or by any setSdkInited
 * call made after INIT.
 */
package com.tellalor.unity;

import com.gg.GParam;
import com.gg.GUtils;
import com.gg.android.GAndroidManager;
import com.gg.android.permission.PermissionType;
import com.gg.channel.ChannelMsg;
import com.gg.channel.ChannelResultCode;
import com.gg.log.GLog;
import com.gg.result.ErrorMsg;
import com.gg.sdk.AccountType;
import com.gg.sdk.AnalysisData;
import com.gg.sdk.LanguageType;
import com.gg.sdk.advert.AdvertParams;
import com.gg.sdk.detection.DetectSensitiveParams;
import com.gg.sdk.login.accountDelete.AccountDeleteParams;
import com.gg.sdk.sdkMsg.SDKMsgType;
import com.gg.sdk.social.ShareParams;
import com.gg.sdk.social.SocialGroupType;
import com.gg.sdk.track.TrackInfo;
import com.unity3d.player.UnityPlayer;
import com.tellalor.framework.module.accountDelete.WhaleAccountDeleteListener;
import com.tellalor.framework.module.accountDelete.WhaleCancelAccountDeleteListener;
import com.tellalor.framework.module.advert.WhaleAdvertListener;
import com.tellalor.framework.module.detection.WhaleDetectSensitiveResult;
import com.tellalor.framework.module.detection.WhaleRequestDetectionListener;
import com.tellalor.framework.module.location.WhaleLocationInfo;
import com.tellalor.framework.module.location.WhaleRequestLocationListener;
import com.tellalor.framework.module.login.WhaleBindListener;
import com.tellalor.framework.module.login.WhaleLoginListener;
import com.tellalor.framework.module.login.WhaleLoginResult;
import com.tellalor.framework.module.notice.WhaleNoticeInfo;
import com.tellalor.framework.module.notice.WhaleRequestNoticesListener;
import com.tellalor.framework.module.notification.WhaleNotificationListener;
import com.tellalor.framework.module.pay.WhalePayListener;
import com.tellalor.framework.module.pay.WhaleRequestSkusListener;
import com.tellalor.framework.module.pay.WhaleRequestSubscriptionListener;
import com.tellalor.framework.module.pay.domain.WhalePayParams;
import com.tellalor.framework.module.pay.domain.WhaleProduct;
import com.tellalor.framework.module.pay.domain.WhaleSubscriptionInfo;
import com.tellalor.framework.module.pay.domain.WhaleSubscriptionParams;
import com.tellalor.framework.module.social.WhaleShareListener;
import com.tellalor.framework.module.survey.WhaleSurveyListener;
import com.tellalor.framework.module.survey.domain.WhaleSurveyParams;
import com.tellalor.framework.module.utils.WhaleDialogBtnInfo;
import com.tellalor.framework.module.utils.WhaleDownloadObbListener;
import com.tellalor.framework.module.utils.WhaleRequestPermissionListener;
import com.tellalor.framework.module.utils.WhaleSetChannelIdListener;
import com.tellalor.framework.module.webView.WhaleWebViewListener;
import com.tellalor.sdk.WhaleCommunity;
import com.tellalor.sdk.WhaleDetection;
import com.tellalor.sdk.WhaleFAQ;
import com.tellalor.sdk.WhaleHardware;
import com.tellalor.sdk.WhaleLocation;
import com.tellalor.sdk.WhaleNotice;
import com.tellalor.sdk.WhaleNotification;
import com.tellalor.sdk.WhaleSDK;
import com.tellalor.sdk.WhaleSocial;
import com.tellalor.sdk.WhaleStore;
import com.tellalor.sdk.WhaleSurvey;
import com.tellalor.sdk.WhaleUtils;
import com.tellalor.sdk.WhaleWebView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * All members are static, so the two flags and the pending-message list are process-wide state
 * shared by every caller of this class.
 */
public final class NativeForUnity {

    //是否调用过initSDK
    private static boolean initSDKCalled;

    //SDK是否初始化完成。initSDK时若已初始化完成则回调SUCCESS，否则等setSdkInited时再回调结果
    private static boolean sdkInited;
    //延迟通信消息列表
    private static List<ChannelMsg> delayMsgList = new ArrayList<>();

    //和nativeSDK通信
    public static String callNative(String data) {
        // Parses the JSON envelope once; its type string decides the route and its content carries
        // the payload for that message.
        ChannelMsg msg = ChannelMsg.fromJson(data);
        SDKMsgType[] sdkMsgTypes = SDKMsgType.values();
        // SDK-level types are checked first by comparing each SDKMsgType's getName() with the type
        // string; a match hands the raw, unparsed JSON to SDKForUnity and returns its reply
        // unchanged.
        for (SDKMsgType sdkMsgType : sdkMsgTypes) {
            if (sdkMsgType.getName().equals(msg.getType())) {
                return SDKForUnity.callNative(data);
            }
        }
        // Types that did not match an SDKMsgType name are resolved here through
        // NativeMsgType.valueOf rather than by comparing getName().
        NativeMsgType msgType = NativeMsgType.valueOf(msg.getType());
        GLog.d("NativeForUnity", "callNative 消息类型，msgType：" + msgType.getName());
        // Each branch answers at once: the reply is a ChannelMsg serialized to JSON and returned
        // to the caller, not posted through sendToUnity, so the delay queue never applies to these
        // queries.
        if (msgType == NativeMsgType.GET_HAS_BIND_ACCOUNT) {
            return getHasBindAccount(msg);
        } else if (msgType == NativeMsgType.GET_CHANNEL_ID) {
            return getChannelId();
        } else if (msgType == NativeMsgType.GET_SUB_CHANNEL_ID) {
            return getSubChannelId();
        } else if (msgType == NativeMsgType.GET_DEVICE_ID) {
            return getDeviceId();
        } else if (msgType == NativeMsgType.CHECK_PERMISSION) {
            return checkPermission(msg);
        } else if (msgType == NativeMsgType.GET_HAS_COMMUNITY_TIPS) {
            return hasCommunityTips();
        } else if (msgType == NativeMsgType.FETCH_APP_LINKS) {
            // App links are not fetched on Android, but the caller still gets a reply of the
            // expected FETCHED_APP_LINKS type, with FAIL and empty content.
            GLog.d("NativeForUnity", "安卓端不处理该消息类型：" + msgType.getName());
            return ChannelMsg.create(NativeMsgType.FETCHED_APP_LINKS, ChannelResultCode.FAIL, "").toJson();
        } else if (msgType == NativeMsgType.GET_LANGUAGE) {
            return getLanguage();
        } else if (msgType == NativeMsgType.GET_COUNTRY) {
            return getCountry();
        }
        // Types with no branch here, such as those meant for sendToNative, yield an empty string
        // rather than a JSON reply.
        return "";
    }


    //Unity发送消息函数
    public static void sendToNative(String data) {
        // Uses the same two-step routing as callNative: SDK types go to SDKForUnity with the raw
        // JSON and the rest are dispatched here. Nothing is returned, so any result reaches Unity
        // later through sendToUnity.
        ChannelMsg msg = ChannelMsg.fromJson(data);
        SDKMsgType[] sdkMsgTypes = SDKMsgType.values();
        for (SDKMsgType sdkMsgType : sdkMsgTypes) {
            if (sdkMsgType.getName().equals(msg.getType())) {
                SDKForUnity.sendToNative(data);
                return;
            }
        }
        NativeMsgType msgType = NativeMsgType.valueOf(msg.getType());
        // INIT is the handshake from Unity that releases queued messages and may trigger the
        // INITED reply.
        if (msgType == NativeMsgType.INIT) {
            initSDK();
        } else if (msgType == NativeMsgType.UPDATE_WHALE_DATA) {
            updateWhaleData(msg);
        } else if (msgType == NativeMsgType.CHANGE_LANGUAGE) {
            // The content must be the name of a LanguageType constant; no reply is sent to Unity.
            WhaleSDK.changeLanguage(LanguageType.valueOf(msg.getContent()));
        } else if (msgType == NativeMsgType.UPLOAD_DATA) {
            uploadData(msg);
        } else if (msgType == NativeMsgType.LOGIN) {
            loginSDK(msgType, msg);
        } else if (msgType == NativeMsgType.QUICK_LOGIN) {
            loginSDK(msgType, msg);
        } else if (msgType == NativeMsgType.LOGOUT) {
            logoutSDK(msg);
        } else if (msgType == NativeMsgType.BIND_ACCOUNT) {
            bindAccount(msg);
        } else if (msgType == NativeMsgType.REQUEST_PRODUCTS) {
            requestProducts(msg);
        } else if (msgType == NativeMsgType.REQUEST_SUBSCRIPTION) {
            requestSubscription(msg);
        } else if (msgType == NativeMsgType.PAY) {
            pay(msg);
        } else if (msgType == NativeMsgType.OPEN_USER_CENTER) {
            WhaleSDK.openUserCenter();
        } else if (msgType == NativeMsgType.EXIT_GAME) {
            WhaleSDK.exitGame();
        } else if (msgType == NativeMsgType.TRACK) {
            track(msg);
        } else if (msgType == NativeMsgType.OPEN_USER_AGREEMENT) {
            WhaleSDK.openUserAgreement();
        } else if (msgType == NativeMsgType.OPEN_PRIVACY_AGREEMENT) {
            WhaleSDK.openPrivacyAgreement();
        } else if (msgType == NativeMsgType.OPEN_AGE_TIPS) {
            WhaleSDK.openAgeTips();
        } else if (msgType == NativeMsgType.SHOW_ADVERT) {
            showAdvert(msg);
        } else if (msgType == NativeMsgType.REGISTER_NOTIFICATION_LISTENER) {
            registerNotificationListener();
        } else if (msgType == NativeMsgType.SHARE) {
            share(msg);
        } else if (msgType == NativeMsgType.JOIN_GROUP) {
            joinGroup(msg);
        } else if (msgType == NativeMsgType.INSTALL_APP) {
            // Requests that need an activity fetch the current one from GAndroidManager at call
            // time; none is stored in this class.
            WhaleUtils.installApp(GAndroidManager.getIns().getCurrActivity(), msg.getContent());
        } else if (msgType == NativeMsgType.OBB_DOWNLOAD) {
            obbDownLoad();
        } else if (msgType == NativeMsgType.REQUEST_PERMISSIONS) {
            requestPermissions(msg);
        } else if (msgType == NativeMsgType.OPEN_NOTIFICATION_SETTING) {
            WhaleUtils.openNotificationSetting(GAndroidManager.getIns().getCurrActivity());
        } else if (msgType == NativeMsgType.SHOW_DIALOG) {
            showDialog(msg);
        } else if (msgType == NativeMsgType.OPEN_FAQ) {
            WhaleFAQ.openFAQ();
        } else if (msgType == NativeMsgType.OPEN_COMMUNITY_PAGE) {
            WhaleCommunity.openCommunityPage();
        } else if (msgType == NativeMsgType.OPEN_STORE) {
            openStore();
        } else if (msgType == NativeMsgType.OPEN_STORE_REVIEW) {
            openStoreReview();
        } else if (msgType == NativeMsgType.OPEN_STORE_UPDATE) {
            openStoreUpdate();
        } else if (msgType == NativeMsgType.REQUEST_NOTICES) {
            requestNotices();
        } else if (msgType == NativeMsgType.REQUEST_LOCATION) {
            requestLocation();
        } else if (msgType == NativeMsgType.OPEN_WEBVIEW) {
            openWebView(msg);
        } else if (msgType == NativeMsgType.NATIVE_CALL_JS) {
            nativeCallJs(msg);
        } else if (msgType == NativeMsgType.ACCOUNT_DELETE) {
            accountDelete(msg);
        } else if (msgType == NativeMsgType.CANCEL_ACCOUNT_DELETE) {
            cancelAccountDelete();
        } else if (msgType == NativeMsgType.REQUEST_SENSITIVE_DETECTION) {
            sensitiveDetection(msg);
        } else if (msgType == NativeMsgType.SCAN) {
            WhaleHardware.scan();
        } else if (msgType == NativeMsgType.SET_CHANNEL_ID) {
            setChannelId(msg);
        } else if (msgType == NativeMsgType.OPEN_SURVEY) {
            openSurvey(msg);
        } else {
            // Unhandled native types are only logged; Unity receives no error reply.
            GLog.d("NativeForUnity", "sendToNative 消息类型错误，msgType：" + msgType.getName());
        }
    }

    //Native发送消息函数
    public static void sendToUnity(ChannelMsg msg) {
        //若Unity端未准备完毕则延迟处理
        if (initSDKCalled) {
            // Delivers to the Unity GameObject named NativeMsgHub by calling its OnMessage method
            // with the message JSON; every later reply in this class goes out this way.
            UnityPlayer.UnitySendMessage("NativeMsgHub", "OnMessage", msg.toJson());
        } else {
            // Before Unity has sent INIT, messages are kept here in arrival order for initSDK to
            // replay. Example: a LOGINED result produced before INIT waits here and reaches Unity
            // right after INIT, ahead of any INITED message sent by that same INIT.
            delayMsgList.add(msg);
        }
    }


    //设置SDK是否已经初始化完成
    public static void setSdkInited(boolean inited) {
        // The flag is stored even before INIT so that initSDK can report SUCCESS later. A false
        // value stored before INIT never produces a FAIL reply, because initSDK only reports
        // success.
        sdkInited = inited;
        if (initSDKCalled) {
            // After INIT, every call here sends a new INITED message, with SUCCESS or FAIL
            // according to the argument.
            inited(sdkInited ? ChannelResultCode.SUCCESS : ChannelResultCode.FAIL);
        }
    }

    //初始化SDK
    private static void initSDK() {
        // The flag must be set before the replay below: sendToUnity checks it, so replayed
        // messages go straight to Unity instead of being appended again to the list being
        // iterated.
        initSDKCalled = true;
        //处理挂起的消息
        if (delayMsgList.size() > 0) {
            for (ChannelMsg msg : delayMsgList) {
                sendToUnity(msg);
            }
            // After this clear the queue stays empty, since initSDKCalled is only ever set to true
            // in this class and sendToUnity stops adding to the list.
            delayMsgList.clear();
        }

        // If native init finished first, the reply is sent now; otherwise setSdkInited sends it
        // when called. Example: setSdkInited(true) then INIT gives one SUCCESS from here, while
        // INIT then setSdkInited(true) gives it from setSdkInited.
        if (sdkInited) {
            inited(ChannelResultCode.SUCCESS);
        }
    }

    //初始化完成
    private static void inited(ChannelResultCode resultCode) {
        // The INITED content is the current WhaleSDK data serialized to JSON, whether the result
        // code is SUCCESS or FAIL.
        String content = GUtils.toJson(WhaleSDK.getWhaleData());
        sendToUnity(ChannelMsg.create(NativeMsgType.INITED, resultCode, content));
    }

    //更新Whale数据
    private static void updateWhaleData(ChannelMsg msg) {
        try {
            // The content must be a JSON object with gameCode, appMark, loginUri and payUri
            // strings and an integer gameId. A missing key makes its getter throw JSONException,
            // which is only logged; the update is skipped and Unity gets no reply.
            JSONObject object = new JSONObject(msg.getContent());
            WhaleSDK.updateWhaleData(object.getString("gameCode"), object.getInt("gameId"), object.getString("appMark"), object.getString("loginUri"), object.getString("payUri"));
        } catch (JSONException e) {
            GLog.d("NativeForUnity", "json解释出错：" + e.getMessage());
        }
    }

    //发送埋点
    private static void uploadData(ChannelMsg msg) {
        // The content is deserialized straight into AnalysisData and forwarded; no reply is sent
        // to Unity.
        AnalysisData analysisData = GUtils.fromJson(msg.getContent(), AnalysisData.class);
        WhaleSDK.uploadData(analysisData);
    }

    //登录SDK
    private static void loginSDK(NativeMsgType msgType, ChannelMsg msg) {
        // One listener serves both login paths. Every outcome is reported as LOGINED, except
        // onLogout, which reports LOGOUTED with FAIL.
        WhaleLoginListener loginListener = new WhaleLoginListener() {
            @Override
            public void loginSucceed(WhaleLoginResult loginResult) {
                sendToUnity(ChannelMsg.create(NativeMsgType.LOGINED, ChannelResultCode.SUCCESS, loginResult.toJson()));
            }

            @Override
            public void loginFail(ErrorMsg errorMsg) {
                sendToUnity(ChannelMsg.create(NativeMsgType.LOGINED, ChannelResultCode.FAIL, errorMsg.toJson()));
            }

            @Override
            public void loginInvalid() {
                // An invalid login sends FAIL with no error payload, unlike loginFail.
                sendToUnity(ChannelMsg.create(NativeMsgType.LOGINED, ChannelResultCode.FAIL));
            }

            @Override
            public void onLogout() {
                sendToUnity(ChannelMsg.create(NativeMsgType.LOGOUTED, ChannelResultCode.FAIL));
            }
        };

        // The content is a JSON array of GParam; only the first element is used, through its
        // value's toString.
        List<GParam> params = GUtils.fromJson(msg.getContent(), List.class, GParam.class);

        if (msgType == NativeMsgType.QUICK_LOGIN) {
            // Quick login needs at least one parameter; the string form of its value is the first
            // argument to quickLogin.
            WhaleSDK.quickLogin(params.get(0).getValue().toString(), loginListener);
        } else {
            // For a normal login an empty array selects the login call without an account type.
            // Otherwise the first value must name an AccountType constant. Example: one GParam
            // holding an AccountType name goes to the three-argument login.
            if (params.isEmpty()) {
                WhaleSDK.login(GAndroidManager.getIns().getCurrActivity(), loginListener);
            } else {
                AccountType accountType = AccountType.valueOf(params.get(0).getValue().toString());
                WhaleSDK.login(GAndroidManager.getIns().getCurrActivity(), accountType, loginListener);
            }
        }

    }

    //登出
    private static void logoutSDK(ChannelMsg msg) {
        // Boolean.parseBoolean gives true only for "true" in any letter case; any other content,
        // null included, gives false. No reply is sent.
        WhaleSDK.logout(Boolean.parseBoolean(msg.getContent()));
    }

    //获取是否绑定账号
    private static String getHasBindAccount(ChannelMsg msg) {
        // The content names an AccountType constant; the answer is returned as the string "true"
        // or "false" in the reply content.
        boolean result = WhaleSDK.hasBindAccount(AccountType.valueOf(msg.getContent()));
        return ChannelMsg.create(NativeMsgType.HAS_BIND_ACCOUNT, ChannelResultCode.SUCCESS, String.valueOf(result)).toJson();
    }

    //绑定账号
    private static void bindAccount(ChannelMsg msg) {
        // Bind results come back as ACCOUNT_BOUND; only a failure carries an ErrorMsg payload.
        WhaleSDK.bindAccount(AccountType.valueOf(msg.getContent()), new WhaleBindListener() {
            @Override
            public void bindSucceed() {
                sendToUnity(ChannelMsg.create(NativeMsgType.ACCOUNT_BOUND, ChannelResultCode.SUCCESS));
            }

            @Override
            public void bindFail(ErrorMsg errorMsg) {
                sendToUnity(ChannelMsg.create(NativeMsgType.ACCOUNT_BOUND, ChannelResultCode.FAIL, errorMsg.toJson()));
            }
        });
    }

    //请求商品信息
    private static void requestProducts(ChannelMsg msg) {
        // The content is a JSON array of SKU strings.
        List<String> skuList = GUtils.fromJson(msg.getContent(), List.class, String.class);
        WhaleSDK.requestProducts(skuList, new WhaleRequestSkusListener() {
            @Override
            public void onRefreshSucceed(List<WhaleProduct> list) {
                // The product list is serialized again, as a JSON array, for Unity.
                sendToUnity(ChannelMsg.create(NativeMsgType.REQUESTED_PRODUCTS, ChannelResultCode.SUCCESS, GUtils.toJson(list)));
            }

            @Override
            public void onRefreshFail(ErrorMsg errorMsg) {
                sendToUnity(ChannelMsg.create(NativeMsgType.REQUESTED_PRODUCTS, ChannelResultCode.FAIL, errorMsg.toJson()));
            }
        });
    }

    //请求订阅商品信息
    private static void requestSubscription(ChannelMsg msg) {
        // Subscription params are parsed by WhaleSubscriptionParams.fromJson rather than by
        // GUtils.
        WhaleSDK.requestSubscription(WhaleSubscriptionParams.fromJson(msg.getContent()), new WhaleRequestSubscriptionListener() {
            @Override
            public void onRequestSubscriptionSucceed(WhaleSubscriptionInfo subscriptionInfo) {
                sendToUnity(ChannelMsg.create(NativeMsgType.REQUESTED_SUBSCRIPTION, ChannelResultCode.SUCCESS, GUtils.toJson(subscriptionInfo)));
            }

            @Override
            public void onRequestSubscriptionFailed(ErrorMsg errorMsg) {
                sendToUnity(ChannelMsg.create(NativeMsgType.REQUESTED_SUBSCRIPTION, ChannelResultCode.FAIL, errorMsg.toJson()));
            }
        });
    }

    //支付
    private static void pay(ChannelMsg msg) {
        // Success carries no content; Unity gets only the SUCCESS code on PAID.
        WhaleSDK.pay(GUtils.fromJson(msg.getContent(), WhalePayParams.class), new WhalePayListener() {
            @Override
            public void onSucceed() {
                sendToUnity(ChannelMsg.create(NativeMsgType.PAID, ChannelResultCode.SUCCESS));
            }

            @Override
            public void onFail(ErrorMsg errorMsg) {
                sendToUnity(ChannelMsg.create(NativeMsgType.PAID, ChannelResultCode.FAIL, errorMsg.toJson()));
            }
        });
    }

    //下载obb资源
    private static void obbDownLoad() {
        // Progress and completion use separate message types. Each loading callback sends
        // OBB_DOWNLOAD_PROGRESS with a two-element array [current, sum], and the end sends
        // OBB_DOWNLOADED with SUCCESS or FAIL. Example: current 50 of sum 200 arrives as content
        // [50,200].
        WhaleUtils.checkAndDownloadObb(GAndroidManager.getIns().getCurrActivity(), new WhaleDownloadObbListener() {
            @Override
            public void loading(long current, long sum) {
                sendToUnity(ChannelMsg.create(NativeMsgType.OBB_DOWNLOAD_PROGRESS, ChannelResultCode.SUCCESS, GUtils.toJson(new long[]{current, sum})));
            }

            @Override
            public void complete() {
                sendToUnity(ChannelMsg.create(NativeMsgType.OBB_DOWNLOADED, ChannelResultCode.SUCCESS));
            }

            @Override
            public void fail(ErrorMsg errorMsg) {
                sendToUnity(ChannelMsg.create(NativeMsgType.OBB_DOWNLOADED, ChannelResultCode.FAIL, errorMsg.toJson()));
            }
        });
    }

    //检测权限
    private static String checkPermission(ChannelMsg msg) {
        // The content names one PermissionType constant; the result is returned at once as "true"
        // or "false".
        boolean result = WhaleUtils.checkPermission(GAndroidManager.getIns().getCurrActivity(), PermissionType.valueOf(msg.getContent()));
        return ChannelMsg.create(NativeMsgType.CHECKED_PERMISSION, ChannelResultCode.SUCCESS, String.valueOf(result)).toJson();
    }

    //申请权限
    private static void requestPermissions(ChannelMsg msg) {
        // The content is a JSON array of PermissionType constant names, converted one by one;
        // their order is kept in the array passed to requestPermissions.
        List<String> nameList = GUtils.fromJson(msg.getContent(), List.class, String.class);
        List<PermissionType> types = new ArrayList<>();
        for (String name : nameList) {
            types.add(PermissionType.valueOf(name));
        }
        WhaleUtils.requestPermissions(GAndroidManager.getIns().getCurrActivity(), types.toArray(new PermissionType[0]), new WhaleRequestPermissionListener() {
            @Override
            public void onRequest(boolean granted) {
                // A single granted flag covers the whole request and maps to SUCCESS or FAIL, with
                // no detail for each permission.
                sendToUnity(ChannelMsg.create(NativeMsgType.REQUESTED_PERMISSIONS, granted ? ChannelResultCode.SUCCESS : ChannelResultCode.FAIL));
            }
        });
    }

    //显示弹窗
    private static void showDialog(ChannelMsg msg) {
        List<String> params = GUtils.fromJson(msg.getContent(), List.class, String.class);
        // If the content yields no list, no dialog is shown and no reply is sent.
        if (params == null) {
            return;
        }
        // Three strings give a one-button dialog: items 0 and 1 are the first two showDialog
        // arguments and item 2 is the button label. Any other size is read as four strings, adding
        // a cancel button labelled by item 3.
        if (params.size() == 3) {
            WhaleUtils.showDialog(GAndroidManager.getIns().getCurrActivity(), params.get(0), params.get(1), new WhaleDialogBtnInfo() {
                @Override
                public String getDesc() {
                    // The label is read from the captured list each time getDesc is called.
                    return params.get(2);
                }

                @Override
                public void onClick() {
                    // Confirm sends DIALOG_ON_CONFIRM with SUCCESS and no content.
                    sendToUnity(ChannelMsg.create(NativeMsgType.DIALOG_ON_CONFIRM, ChannelResultCode.SUCCESS));
                }
            });
        } else {
            WhaleUtils.showDialog(GAndroidManager.getIns().getCurrActivity(), params.get(0), params.get(1),
                    new WhaleDialogBtnInfo() {
                        @Override
                        public String getDesc() {
                            return params.get(2);
                        }

                        @Override
                        public void onClick() {
                            sendToUnity(ChannelMsg.create(NativeMsgType.DIALOG_ON_CONFIRM, ChannelResultCode.SUCCESS));
                        }
                    },
                    new WhaleDialogBtnInfo() {
                        @Override
                        public String getDesc() {
                            return params.get(3);
                        }

                        @Override
                        public void onClick() {
                            // Cancel has its own message type, also with SUCCESS, so Unity tells
                            // the two buttons apart by type and not by result code.
                            sendToUnity(ChannelMsg.create(NativeMsgType.DIALOG_ON_CANCEL, ChannelResultCode.SUCCESS));
                        }
                    });
        }
    }

    //发送埋点
    private static void track(ChannelMsg msg) {
        // Track info is deserialized and forwarded with no reply.
        TrackInfo trackInfo = GUtils.fromJson(msg.getContent(), TrackInfo.class);
        WhaleSDK.track(trackInfo);
    }

    //获取渠道号
    private static String getChannelId() {
        // Channel, sub-channel and device ids are returned at once with SUCCESS, whatever string
        // the SDK gives.
        String content = WhaleSDK.getChannelId();
        return ChannelMsg.create(NativeMsgType.CHANNEL_ID, ChannelResultCode.SUCCESS, content).toJson();
    }

    //获取子渠道号
    private static String getSubChannelId() {
        String content = WhaleSDK.getSubChannelId();
        return ChannelMsg.create(NativeMsgType.SUB_CHANNEL_ID, ChannelResultCode.SUCCESS, content).toJson();
    }

    //获取设备号
    private static String getDeviceId() {
        String content = WhaleSDK.getDeviceId();
        return ChannelMsg.create(NativeMsgType.DEVICE_ID, ChannelResultCode.SUCCESS, content).toJson();
    }

    //展示广告
    private static void showAdvert(ChannelMsg msg) {
        // Ad clicks are reported separately as SHOW_ADVERT_CLICK, besides the final SHOWN_ADVERT
        // result.
        WhaleSDK.showAdvert(GUtils.fromJson(msg.getContent(), AdvertParams.class), new WhaleAdvertListener() {
            @Override
            public void onSucceed() {
                sendToUnity(ChannelMsg.create(NativeMsgType.SHOWN_ADVERT, ChannelResultCode.SUCCESS));
            }

            @Override
            public void onFail(ErrorMsg errorMsg) {
                sendToUnity(ChannelMsg.create(NativeMsgType.SHOWN_ADVERT, ChannelResultCode.FAIL, errorMsg.toJson()));
            }

            @Override
            public void onClick() {
                sendToUnity(ChannelMsg.create(NativeMsgType.SHOW_ADVERT_CLICK, ChannelResultCode.SUCCESS));
            }
        });
    }

    //注册推送监听
    private static void registerNotificationListener() {
        // A new listener is registered for each REGISTER_NOTIFICATION_LISTENER message; each token
        // it receives is forwarded as the content of ON_NEW_NOTIFICATION_TOKEN.
        WhaleNotification.registerNotificationListener(new WhaleNotificationListener() {
            @Override
            public void onNewToken(String token) {
                sendToUnity(ChannelMsg.create(NativeMsgType.ON_NEW_NOTIFICATION_TOKEN, ChannelResultCode.SUCCESS, token));
            }
        });
    }

    //分享
    private static void share(ChannelMsg msg) {
        ShareParams shareParams = GUtils.fromJson(msg.getContent(), ShareParams.class);
        // Cancellation is its own SHARE_CANCEL message with SUCCESS, not a FAIL on SHARED.
        WhaleSocial.share(GAndroidManager.getIns().getCurrActivity(), shareParams, new WhaleShareListener() {
            @Override
            public void onSucceed() {
                sendToUnity(ChannelMsg.create(NativeMsgType.SHARED, ChannelResultCode.SUCCESS));
            }

            @Override
            public void onFail(ErrorMsg errorMsg) {
                sendToUnity(ChannelMsg.create(NativeMsgType.SHARED, ChannelResultCode.FAIL, errorMsg.toJson()));
            }

            @Override
            public void onCancel() {
                sendToUnity(ChannelMsg.create(NativeMsgType.SHARE_CANCEL, ChannelResultCode.SUCCESS));
            }
        });
    }

    //加入社群
    private static void joinGroup(ChannelMsg msg) {
        // The content must hold at least two GParams: a SocialGroupType name, then a group id. Both
        // values must be strings, or the casts throw ClassCastException. No reply is sent to
        // Unity.
        List<GParam> list = GUtils.fromJson(msg.getContent(), List.class, GParam.class);
        SocialGroupType socialGroupType = SocialGroupType.valueOf((String) list.get(0).getValue());
        String groupId = (String) list.get(1).getValue();
        WhaleSocial.joinGroup(GAndroidManager.getIns().getCurrActivity(), socialGroupType, groupId);
    }


    //社群是否有新内容
    private static String hasCommunityTips() {
        boolean result = WhaleCommunity.hasCommunityTips();
        return ChannelMsg.create(NativeMsgType.HAS_COMMUNITY_TIPS, ChannelResultCode.SUCCESS, String.valueOf(result)).toJson();
    }

    //前往应用商店
    private static void openStore() {
        // The three store actions need only the current activity and send no reply to Unity.
        WhaleStore.openStore(GAndroidManager.getIns().getCurrActivity());
    }

    //前往应用商店评分
    private static void openStoreReview() {
        WhaleStore.openStoreReview(GAndroidManager.getIns().getCurrActivity());
    }

    //前往应用商店升级
    private static void openStoreUpdate() {
        WhaleStore.openStoreUpdate(GAndroidManager.getIns().getCurrActivity());
    }

    //请求公告
    private static void requestNotices() {
        // Notices arrive as a list serialized to a JSON array in REQUESTED_NOTICES.
        WhaleNotice.requestNotices(new WhaleRequestNoticesListener() {
            @Override
            public void onRequestSucceed(List<WhaleNoticeInfo> list) {
                sendToUnity(ChannelMsg.create(NativeMsgType.REQUESTED_NOTICES, ChannelResultCode.SUCCESS, GUtils.toJson(list)));
            }

            @Override
            public void onRequestFail(ErrorMsg errorMsg) {
                sendToUnity(ChannelMsg.create(NativeMsgType.REQUESTED_NOTICES, ChannelResultCode.FAIL, errorMsg.toJson()));
            }
        });
    }

    //请求地理位置
    private static void requestLocation() {
        // The location object is serialized whole into the REQUESTED_LOCATION content.
        WhaleLocation.requestLocation(new WhaleRequestLocationListener() {
            @Override
            public void onRequestSucceed(WhaleLocationInfo whaleLocationInfo) {
                sendToUnity(ChannelMsg.create(NativeMsgType.REQUESTED_LOCATION, ChannelResultCode.SUCCESS, GUtils.toJson(whaleLocationInfo)));
            }

            @Override
            public void onRequestFail(ErrorMsg errorMsg) {
                sendToUnity(ChannelMsg.create(NativeMsgType.REQUESTED_LOCATION, ChannelResultCode.FAIL, errorMsg.toJson()));
            }
        });
    }

    //打开网页
    private static void openWebView(ChannelMsg msg) {
        // The content is the URL itself, not JSON.
        String url = msg.getContent();
        WhaleWebView.openWebView(GAndroidManager.getIns().getCurrActivity(), url, new WhaleWebViewListener() {
            @Override
            public void onJsCallNative(String msg) {
                // Here msg is the listener's String parameter, which shadows the outer ChannelMsg;
                // the JS string is forwarded unchanged as JS_CALL_NATIVE content.
                sendToUnity(ChannelMsg.create(NativeMsgType.JS_CALL_NATIVE, ChannelResultCode.SUCCESS, msg));
            }
        });
    }

    //向网页JS发送消息
    private static void nativeCallJs(ChannelMsg msg) {
        String data = msg.getContent();
        // The raw content string is passed to nativeCallJs, with no reply to Unity.
        WhaleWebView.nativeCallJs(data);
    }

    //发起账号注销
    private static void accountDelete(ChannelMsg msg) {
        AccountDeleteParams params = GUtils.fromJson(msg.getContent(), AccountDeleteParams.class);

        // Deletion reports through ACCOUNT_DELETED, with ErrorMsg JSON on failure.
        WhaleSDK.accountDelete(params, new WhaleAccountDeleteListener() {
            @Override
            public void onSucceed() {
                sendToUnity(ChannelMsg.create(NativeMsgType.ACCOUNT_DELETED, ChannelResultCode.SUCCESS));
            }

            @Override
            public void onFail(ErrorMsg errorMsg) {
                sendToUnity(ChannelMsg.create(NativeMsgType.ACCOUNT_DELETED, ChannelResultCode.FAIL, errorMsg.toJson()));
            }
        });
    }

    //撤销账号注销
    private static void cancelAccountDelete() {
        // Cancelling takes no parameters from the message and reports through
        // CANCELED_ACCOUNT_DELETE.
        WhaleSDK.cancelAccountDelete(new WhaleCancelAccountDeleteListener() {
            @Override
            public void onSucceed() {
                sendToUnity(ChannelMsg.create(NativeMsgType.CANCELED_ACCOUNT_DELETE, ChannelResultCode.SUCCESS));
            }

            @Override
            public void onFail(ErrorMsg errorMsg) {
                sendToUnity(ChannelMsg.create(NativeMsgType.CANCELED_ACCOUNT_DELETE, ChannelResultCode.FAIL, errorMsg.toJson()));
            }
        });
    }

    //文本审核
    private static void sensitiveDetection(ChannelMsg msg) {
        DetectSensitiveParams params = GUtils.fromJson(msg.getContent(), DetectSensitiveParams.class);

        // The detection result object is serialized whole as the SUCCESS content.
        WhaleDetection.requestSensitiveDetection(params, new WhaleRequestDetectionListener() {
            @Override
            public void onRequestSucceed(WhaleDetectSensitiveResult whaleDetectSensitiveResult) {
                sendToUnity(ChannelMsg.create(NativeMsgType.REQUESTED_SENSITIVE_DETECTION, ChannelResultCode.SUCCESS, GUtils.toJson(whaleDetectSensitiveResult)));
            }

            @Override
            public void onRequestFail(ErrorMsg errorMsg) {
                sendToUnity(ChannelMsg.create(NativeMsgType.REQUESTED_SENSITIVE_DETECTION, ChannelResultCode.FAIL, errorMsg.toJson()));
            }
        });
    }

    //设置渠道号
    private static void setChannelId(ChannelMsg msg) {
        // The content is the new channel id as a plain string; the outcome comes back as
        // CHANNEL_ID_HAS_BEEN_SET.
        WhaleUtils.setChannelId(GAndroidManager.getIns().getCurrActivity(), msg.getContent(), new WhaleSetChannelIdListener() {
            @Override
            public void onSucceed() {
                sendToUnity(ChannelMsg.create(NativeMsgType.CHANNEL_ID_HAS_BEEN_SET, ChannelResultCode.SUCCESS));
            }

            @Override
            public void onFail(ErrorMsg errorMsg) {
                sendToUnity(ChannelMsg.create(NativeMsgType.CHANNEL_ID_HAS_BEEN_SET, ChannelResultCode.FAIL, errorMsg.toJson()));
            }
        });

    }

    //开启调研
    private static void openSurvey(ChannelMsg msg) {
        WhaleSurveyParams surveyParams = GUtils.fromJson(msg.getContent(), WhaleSurveyParams.class);
        // The survey outcome comes back as OPENED_SURVEY, with ErrorMsg JSON on failure.
        WhaleSurvey.openSurvey(surveyParams, new WhaleSurveyListener() {
            @Override
            public void onSucceed() {
                sendToUnity(ChannelMsg.create(NativeMsgType.OPENED_SURVEY, ChannelResultCode.SUCCESS));
            }

            @Override
            public void onFail(ErrorMsg errorMsg) {
                sendToUnity(ChannelMsg.create(NativeMsgType.OPENED_SURVEY, ChannelResultCode.FAIL, errorMsg.toJson()));
            }
        });
    }

    //获取语言
    private static String getLanguage() {
        // Language and country are read using the current activity and returned at once with
        // SUCCESS.
        String language = WhaleUtils.getLanguage(GAndroidManager.getIns().getCurrActivity());
        return ChannelMsg.create(NativeMsgType.LANGUAGE, ChannelResultCode.SUCCESS, language).toJson();
    }

    //获取国家
    private static String getCountry() {
        String country = WhaleUtils.getCountry(GAndroidManager.getIns().getCurrActivity());
        return ChannelMsg.create(NativeMsgType.COUNTRY, ChannelResultCode.SUCCESS, country).toJson();
    }

}
