/*
 * Lists the share targets, each with a numeric id, a lowercase name, the SDK type that handles it,
 * and an Android package and activity class name. SINA and BYTEDANCE have a null SDK type and
 * empty package and class names. FACEBOOK has an empty class name. Code reading these getters must
 * therefore handle null and empty values. The two WeChat entries share one package and differ only
 * by class.
 */
package com.gg.sdk.social;

import com.gg.sdk.SDKType;

public enum ShareWay {
    FACEBOOK(0, "facebook", SDKType.FACEBOOK, "com.facebook.katana", ""),
    QQ_FRIEND(1, "qq_friend", SDKType.TX_QQ, "com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity"),
    QQ_ZONE(2, "qq_zone", SDKType.TX_QQ, "com.qzone", "com.qzonex.module.operation.ui.QZonePublishMoodActivity"),
    WECHAT_FRIEND(3, "wechat_friend", SDKType.TX_WECHAT, "com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI"),
    WECHAT_MOMENTS(4, "wechat_moments", SDKType.TX_WECHAT, "com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI"),
    SINA(5, "sina", null, "", ""),
    BYTEDANCE(6, "bytedance", null, "", ""),

    ;

    private final int id;
    private final String name;
    private final SDKType sdkType;
    private final String packageName;
    private final String className;

    ShareWay(int id, String name, SDKType sdkType, String packageName, String className) {
        this.id = id;
        this.name = name;
        this.sdkType = sdkType;
        this.packageName = packageName;
        this.className = className;
    }


    /****************
     *   GETTER
     ****************/

    public int getId() {
        return id;
    }

    /**
     * Differs from the enum's name(): QQ_ZONE returns "qq_zone" here.
     */
    public String getName() {
        return name;
    }

    public SDKType getSDKType() {
        return sdkType;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getClassName() {
        return className;
    }
}
