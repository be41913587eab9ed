/*
 * Catalogs the SDK integrations the program knows. Each constant ties a numeric id and a lowercase
 * key to a fully qualified factory class name, held as text, and to the array of SDKFunctionType
 * values that SDK provides. Ids run from 3 to 47 with gaps, then continuously from 100001 to
 * 100032 for the constants declared from ADJUST onward. Callers turn a stored id back into a
 * constant with forId and read the capability array as a List through getFunctionTypes. All four
 * fields are final and are set once by the constructor.
 */
package com.gg.sdk;

import com.gg.log.GLog;

import java.util.Arrays;
import java.util.List;

/**
 * SDK类型
 */
public enum SDKType {
    /**
     * 聚合SDK（QuickSDK）
     */
    QUICK(3, "quick", "com.sdk.quick.GQuickSDKFactory", new SDKFunctionType[]{SDKFunctionType.LOGIN}),
    /**
     * Facebook
     */
    FACEBOOK(6, "facebook", "com.sdk.facebook.GFacebookSDKFactory", new SDKFunctionType[]{SDKFunctionType.LOGIN, SDKFunctionType.SOCIAL}),

    /**
     * Google
     */
    GOOGLE(7, "google", "com.sdk.google.GGoogleSDKFactory", new SDKFunctionType[]{SDKFunctionType.LOGIN, SDKFunctionType.PAY, SDKFunctionType.REQUEST_SKU, SDKFunctionType.DELIVER, SDKFunctionType.STORE}),

    /**
     * Twitter
     */
    TWITTER(8, "twitter", "com.sdk.twitter.GTwitterSDKFactory", new SDKFunctionType[]{SDKFunctionType.LOGIN}),

    /**
     * Intl
     */
    INTL(9, "intl", "com.sdk.intl.GIntlSDKFactory", new SDKFunctionType[]{SDKFunctionType.LOGIN, SDKFunctionType.BIND, SDKFunctionType.NOTICE, SDKFunctionType.TRACK, SDKFunctionType.LOCATION,
            SDKFunctionType.WEB_VIEW, SDKFunctionType.ACCOUNT_DELETE, SDKFunctionType.SOCIAL, SDKFunctionType.FAQ, SDKFunctionType.USER_INFO}),

    /**
     * MSDK
     */
    MSDK(10, "msdk", "com.sdk.msdk.GMSDKFactory", new SDKFunctionType[]{SDKFunctionType.LOGIN, SDKFunctionType.NOTICE, SDKFunctionType.TRACK, SDKFunctionType.LOCATION, SDKFunctionType.WEB_VIEW}),

    /**
     * Indra
     */
    INDRA(14, "indra", "com.sdk.indra.GRennoVelFactory", new SDKFunctionType[]{SDKFunctionType.LOGIN, SDKFunctionType.BIND, SDKFunctionType.PAY, SDKFunctionType.REQUEST_SKU, SDKFunctionType.DELIVER, SDKFunctionType.SOCIAL, SDKFunctionType.STORE, SDKFunctionType.HARDWARE, SDKFunctionType.AGREEMENT}),

    /**
     * Leiting
     */
    LEITING(15, "leiting", "com.sdk.leiting.GLeitingSDKFactory", new SDKFunctionType[]{SDKFunctionType.LOGIN, SDKFunctionType.PAY, SDKFunctionType.AGREEMENT, SDKFunctionType.ADVERT, SDKFunctionType.SOCIAL,
            SDKFunctionType.FAQ, SDKFunctionType.COMMUNITY, SDKFunctionType.DEVICE_INFO, SDKFunctionType.STORE, SDKFunctionType.UTILS, SDKFunctionType.DETECTION}),

    /**
     * Oppo海外
     */
    OPPO_OVERSEAS(16, "oppo_overseas", "com.sdk.oppoOverseas.GOppoOverseasSDKFactory", new SDKFunctionType[]{SDKFunctionType.LOGIN, SDKFunctionType.PAY}),

    /**
     * 华为
     */
    HUAWEI(17, "huawei", "com.sdk.huawei.GHuaweiSDKFactory", new SDKFunctionType[]{SDKFunctionType.LOGIN, SDKFunctionType.PAY, SDKFunctionType.REQUEST_SKU, SDKFunctionType.DELIVER, SDKFunctionType.ADDICTION}),

    /**
     * Vivo
     */
    VIVO(18, "vivo", "com.sdk.vivo.GVivoSDKFactory", new SDKFunctionType[]{SDKFunctionType.LOGIN, SDKFunctionType.REQUEST_SKU, SDKFunctionType.PAY, SDKFunctionType.ADDICTION, SDKFunctionType.CHECK_ORDER, SDKFunctionType.CHECK_PAY}),

    /**
     * VivoOverseas
     */
    VIVO_OVERSEAS(19, "vivo_overseas", "com.sdk.vivoOverseas.GVivoOverseasSDKFactory", new SDKFunctionType[]{SDKFunctionType.LOGIN, SDKFunctionType.PAY}),

    /**
     * XiaomiOverseas
     */
    XIAOMI_OVERSEAS(20, "xiaomi_overseas", "com.sdk.xiaomiOverseas.GXiaomiOverseasSDKFactory", new SDKFunctionType[]{SDKFunctionType.LOGIN, SDKFunctionType.PAY}),

    /**
     * 腾讯, QQ
     */
    TX_QQ(22, "tx_qq", "com.sdk.txQQ.GQQSDKFactory", new SDKFunctionType[]{SDKFunctionType.LOGIN, SDKFunctionType.PAY}),

    /**
     * 腾讯, 微信
     */
    TX_WECHAT(23, "tx_wechat", "com.sdk.txWechat.GWechatSDKFactory", new SDKFunctionType[]{SDKFunctionType.LOGIN, SDKFunctionType.PAY}),

    /**
     * 腾讯, 游客
     */
    TX_GUEST(24, "tx_guest", "com.sdk.txGuest.GGuestSDKFactory", new SDKFunctionType[]{SDKFunctionType.LOGIN}),

    /**
     * 支付宝
     */
    ALIPAY(25, "alipay", "com.sdk.alipay.GAlipaySDKFactory", new SDKFunctionType[]{SDKFunctionType.PAY}),

    /**
     * 哔哩哔哩
     */
    BILI(26, "bili", "com.sdk.bilibili.GBiliBiliSDKFactory", new SDKFunctionType[]{SDKFunctionType.LOGIN, SDKFunctionType.PAY, SDKFunctionType.REQUEST_SKU, SDKFunctionType.ACCOUNT_DELETE}),

    /**
     * 小米
     */
    XIAOMI(27, "xiaomi", "com.sdk.xiaomi.GXiaomiSDKFactory", new SDKFunctionType[]{SDKFunctionType.LOGIN, SDKFunctionType.REQUEST_SKU, SDKFunctionType.PAY}),

    /**
     * Oppo
     */
    OPPO(28, "oppo", "com.sdk.oppo.GOppoSDKFactory", new SDKFunctionType[]{SDKFunctionType.LOGIN, SDKFunctionType.REQUEST_SKU, SDKFunctionType.PAY, SDKFunctionType.ADDICTION, SDKFunctionType.CHECK_PAY}),

    /**
     * 超级海外
     */
    SUPER_OVERSEAS(29, "super_overseas", "com.sdk.superOverseas.GSuperOverseasSDKFactory", new SDKFunctionType[]{SDKFunctionType.LOGIN, SDKFunctionType.BIND, SDKFunctionType.REQUEST_SKU, SDKFunctionType.PAY, SDKFunctionType.DATA_PROCESS, SDKFunctionType.FAQ, SDKFunctionType.UTILS}),

    /**
     * Xinji
     */
    XINJI(32, "xinji", "com.sdk.xinji.GXinjiSDKFactory", new SDKFunctionType[]{SDKFunctionType.LOGIN, SDKFunctionType.REQUEST_SKU, SDKFunctionType.PAY}),
    /**
     * Xinji，抖音
     */
    XINJI_TIKTOK(33, "xinji_dy", "com.sdk.xinjiTiktok.GXinjiTiktokSDKFactory", new SDKFunctionType[]{SDKFunctionType.LOGIN, SDKFunctionType.REQUEST_SKU, SDKFunctionType.PAY, SDKFunctionType.ADDICTION, SDKFunctionType.CHECK_PAY}),
    /**
     * 抖音
     */
    TIKTOK(34, "douyin", "com.sdk.tiktok.GTiktokSDKFactory", new SDKFunctionType[]{SDKFunctionType.LOGIN, SDKFunctionType.REQUEST_SKU, SDKFunctionType.PAY, SDKFunctionType.ADDICTION, SDKFunctionType.CHECK_PAY}),
    /**
     * Xinji，快手
     */
    XINJI_KUAISHOU(38, "xinji_ks", "com.sdk.xinjiKuaishou.GXinjiKuaishouSDKFactory", new SDKFunctionType[]{SDKFunctionType.LOGIN, SDKFunctionType.REQUEST_SKU, SDKFunctionType.PAY}),

    /**
     * Mycard
     */
    MYCARD(40, "mycard", "com.sdk.mycard.GMyCardSDKFactory", new SDKFunctionType[]{SDKFunctionType.REQUEST_SKU, SDKFunctionType.PAY}),

    /**
     * QK
     */
    QK(45, "qksdk", "com.sdk.qk.GQKSDKFactory", new SDKFunctionType[]{SDKFunctionType.LOGIN, SDKFunctionType.REQUEST_SKU, SDKFunctionType.PAY}),

    /**
     * Galtetec
     */
    GALTETEC(46, "galtetec", "com.sdk.loongcheer.GGaltetecSDKFactory", new SDKFunctionType[]{SDKFunctionType.LOGIN, SDKFunctionType.BIND, SDKFunctionType.PAY, SDKFunctionType.DELIVER, SDKFunctionType.STORE, SDKFunctionType.ACCOUNT_DELETE}),

    /**
     * Yidu
     */
    YIDU(47, "yidu", "com.sdk.yidu.GYiduSDKFactory", new SDKFunctionType[]{SDKFunctionType.LOGIN, SDKFunctionType.PAY}),

    /**
     * Adjust
     */
    ADJUST(100001, "adjust", "com.sdk.adjust.GAdjustSDKFactory", new SDKFunctionType[]{}),

    /**
     * Firebase
     */
    FIREBASE(100002, "firebase", "com.sdk.firebase.GFirebaseSDKFactory", new SDKFunctionType[]{SDKFunctionType.NOTIFICATION}),

    /**
     * GLog
     */
    GLOG(100003, "glog", "com.sdk.glog.GGlogSDKFactory", new SDKFunctionType[]{SDKFunctionType.DATA_PROCESS}),

    /**
     * Bugly
     */
    BUGLY(100004, "bugly", "com.sdk.bugly.GBuglySDKFactory", new SDKFunctionType[]{SDKFunctionType.TRACK}),

    /**
     * MTP
     */
    MTP(100005, "mtp", "com.sdk.mtp.GMTPSDKFactory", new SDKFunctionType[]{}),

    /**
     * TopOn 广告
     */
    TOPON(100006, "topon", "com.sdk.topOn.GTopOnSDKFactory", new SDKFunctionType[]{SDKFunctionType.ADVERT}),

    /**
     * Whale分享
     */
    WHALE_SHARE(100007, "whale_share", "com.sdk.whale.GWhaleShareSDKFactory", new SDKFunctionType[]{SDKFunctionType.SOCIAL}),

    /**
     * Android Share
     */
    ANDROID_SHARE(100008, "android_share", "com.sdk.androidShare.GAndroidShareSDKFactory", new SDKFunctionType[]{SDKFunctionType.SOCIAL}),

    /**
     * Indra FAQ
     */
    INDRA_FAQ(100009, "indra_faq", "com.sdk.indraFAQ.GIndraFAQSDKFactory", new SDKFunctionType[]{SDKFunctionType.FAQ}),

    /**
     * Indra Detection
     */
    INDRA_DETECTION(100010, "indra_detection", "com.sdk.indraDetection.GIndraDetectionSDKFactory", new SDKFunctionType[]{SDKFunctionType.DETECTION}),

    /**
     * Reyun-Tracking
     */
    REYUN_TRACKING(100011, "reyun_tracking", "com.sdk.reyunTracking.GReyunTrackingSDKFactory", new SDKFunctionType[]{}),

    /**
     * Indra WebView
     */
    INDRA_WEB(100012, "indra_web", "com.sdk.indraWeb.GIndraWebSDKFactory", new SDKFunctionType[]{SDKFunctionType.WEB_VIEW}),

    /**
     * ByteDance
     */
    BYTEDANCE(100013, "bytedance", "com.sdk.bytedance.GByteDanceSDKFactory", new SDKFunctionType[]{SDKFunctionType.SUB_CHANNEL, SDKFunctionType.DATA_FILTER}),

    /**
     * 腾讯推送
     */
    TX_TPNS(100014, "tx_tpns", "com.sdk.txTpns.GTpnsSDKFactory", new SDKFunctionType[]{SDKFunctionType.NOTIFICATION}),

    /**
     * Indra Startup
     */
    INDRA_STARTUP(100015, "indra_startup", "com.sdk.indraStartup.GIndraStartupSDKFactory", new SDKFunctionType[]{}),

    /**
     * Taptap
     */
    TAPTAP(100016, "taptap", "com.sdk.taptap.GTapTapSDKFactory", new SDKFunctionType[]{SDKFunctionType.LOGIN, SDKFunctionType.ADDICTION, SDKFunctionType.CHECK_PAY}),

    /**
     * IDS防沉迷
     */
    IDS_ANTI_ADDICTION(100017, "ids_anti_addiction", "com.sdk.idsAntiAddiction.GIdsAntiAddictionSDKFactory", new SDKFunctionType[]{SDKFunctionType.ADDICTION, SDKFunctionType.CHECK_PAY}),

    /**
     * Leiting归因
     */
    LEITING_ATTRIBUTION(100018, "leiting_attribution", "com.sdk.leitingAttribution.GLeitingAttributionSDKFactory", new SDKFunctionType[]{SDKFunctionType.SUB_CHANNEL, SDKFunctionType.DATA_PROCESS}),

    /**
     * IDS删除账号
     */
    IDS_ACCOUNT_DELETE(100019, "ids_account_delete", "com.sdk.idsAccountDelete.GIdsAccountDeleteSDKFactory", new SDKFunctionType[]{SDKFunctionType.ACCOUNT_DELETE}),

    /**
     * 阿里一键登录
     */
    ALI_ONE_KEY_LOGIN(100020, "ali_one_key_login", "com.sdk.aliOneKeyLogin.GAliOneKeyLoginSDKFactory", new SDKFunctionType[]{}),

    /**
     * 广点通归因
     */
    GDT_ATTRIBUTION(100021, "gdt_attribution", "com.sdk.gdt.GGDTAttributionSDKFactory", new SDKFunctionType[]{SDKFunctionType.DATA_FILTER}),

    /**
     * 快手归因SDK
     */
    KUAISHOU_ATTRIBUTION(100022, "kuaishou_attribution", "com.sdk.kuaishou.GKuaishouAttributionSDKFactory", new SDKFunctionType[]{SDKFunctionType.DATA_FILTER}),

    /**
     * 百度归因SDK
     */
    BAIDU_ATTRIBUTION(100023, "baidu_attribution", "com.sdk.baidu.GBaiduAttributionSDKFactory", new SDKFunctionType[]{SDKFunctionType.DATA_FILTER}),

    /**
     * UC归因SDK
     */
    UC_ATTRIBUTION(100024, "uc_attribution", "com.sdk.uc.GUCAttributionSDKFactory", new SDKFunctionType[]{SDKFunctionType.DATA_FILTER}),

    /**
     * Indra Sub Channel
     */
    INDRA_SUB_CHANNEL(100025, "indra_sub_channel", "com.sdk.indraSubChannel.GIndraSubChannelSDKFactory", new SDKFunctionType[]{SDKFunctionType.SUB_CHANNEL}),

    /**
     * ByteDance渠道
     */
    BYTEDANCE_CHANNEL(100026, "bytedance_channel", "com.sdk.bytedance.GByteDanceChannelSDKFactory", new SDKFunctionType[]{SDKFunctionType.SUB_CHANNEL}),

    /**
     * 友盟
     */
    UMENG(100027, "umeng", "com.sdk.umeng.GUMengSDKFactory", new SDKFunctionType[]{SDKFunctionType.SOCIAL}),

    /**
     * Indra GDP，广告代码位
     */
    INDRA_GDP(100028, "indra_gdp", "com.sdk.indraGDP.GIndraGDPSDKFactory", new SDKFunctionType[]{SDKFunctionType.AD_CODE}),

    /**
     * msa，设备ID
     */
    MSA(100029, "msa", "com.sdk.msa.GMSASDKFactory", new SDKFunctionType[]{}),

    /**
     * AppsFlyer
     */
    APPSFLYER(100030, "appsflyer", "com.sdk.appsflyer.GAppsFlyerSDKFactory", new SDKFunctionType[]{}),

    /**
     * 广点通渠道
     */
    GDT_CHANNEL(100031, "gdt_channel", "com.sdk.gdt.GGDTChannelSDKFactory", new SDKFunctionType[]{SDKFunctionType.SUB_CHANNEL}),

    /**
     * 阿里网络诊断
     */
    ALI_NET_DIAGNOSIS(100032, "ali_net_diagnosis", "com.sdk.aliNetDiagnosis.GAliNetDiagnosisSDKFactory", new SDKFunctionType[]{});


    /**
     * Unique across all constants, which forId depends on. It returns the first constant in
     * declaration order whose id matches, so a duplicate id would make the later constant
     * unreachable by id. Unused numbers in the low range, such as 11 to 13, map to no constant.
     */
    private final int id;
    /**
     * Lowercase key kept separate from Enum.name(). It is not always the constant name in lower
     * case: TIKTOK holds "douyin", XINJI_TIKTOK holds "xinji_dy" and QK holds "qksdk". This enum
     * has no lookup by key.
     */
    private final String name;
    /**
     * Fully qualified class name stored as a plain string, so the compiler does not tie it to the
     * class, and moving or renaming a factory class means editing this text by hand. Constants may
     * share a package: BYTEDANCE and BYTEDANCE_CHANNEL both point into com.sdk.bytedance, with
     * different class names.
     */
    private final String factoryName;
    /**
     * Capabilities appear in the order written for each constant, not sorted by SDKFunctionType
     * id, and the same function can belong to several constants (NOTIFICATION to both FIREBASE and
     * TX_TPNS). An empty array, as for ADJUST, MTP or MSA, means the SDK declares no function at
     * all.
     */
    private final SDKFunctionType[] functionTypes;

    /**
     * Keeps each argument as given, with no copying or null checks. Every constant passes a fresh
     * non-null array literal, which getFunctionTypes needs because Arrays.asList rejects a null
     * array.
     */
    SDKType(int id, String name, String factoryName, SDKFunctionType[] functionTypes) {
        this.id = id;
        this.name = name;
        this.factoryName = factoryName;
        this.functionTypes = functionTypes;
    }

    /**
     * Returns the value forId matches on. Because no two ids are equal, forId(t.getId()) gives
     * back t for every constant t.
     */
    public int getId() {
        return id;
    }

    /**
     * Returns the custom key rather than the enum's own name: TIKTOK.getName() is "douyin", while
     * TIKTOK.name() and toString() give "TIKTOK".
     */
    public String getName() {
        return name;
    }

    /**
     * Returns the stored class name unchanged, e.g. "com.sdk.google.GGoogleSDKFactory" for GOOGLE.
     * Nothing here checks that such a class exists.
     */
    public String getFactoryName() {
        return factoryName;
    }

    /**
     * Wraps the constant's own array with Arrays.asList, without copying. The list has a fixed
     * size, so add and remove throw UnsupportedOperationException, and set would write into the
     * array that every later caller of this constant shares. Treat the result as read-only; its
     * element type matches what ISDK.getFunctionTypes returns.
     */
    public List<SDKFunctionType> getFunctionTypes() {
        // For GOOGLE this yields [LOGIN, PAY, REQUEST_SKU, DELIVER, STORE], so contains(PAY) is
        // true. For ADJUST it yields an empty list, so contains returns false for any type.
        return Arrays.asList(functionTypes);
    }

    /**
     * Linear search over values(), which returns a new copy of the constants array on each call.
     * The cost grows with the number of constants, and the first constant whose id matches wins.
     */
    public static SDKType forId(int id) {
        for (SDKType type : SDKType.values()) {
            // Compares ints exactly: forId(14) stops at INDRA and forId(100001) at ADJUST, while
            // forId(11) passes every constant without a match.
            if (type.getId() == id) {
                // Returns at once, so no constant after the first match is examined.
                return type;
            }
        }

        // Reached only when no constant matched. It logs an error under tag "SDKType" with the id
        // appended, then returns null, so callers must check the result before calling any getter
        // on it.
        GLog.e("SDKType", "不存在该枚举：" + id);
        return null;
    }
}
