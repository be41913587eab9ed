package com.gg.sdk.agreement;

import com.gg.sdk.ISDK;

/**
 * @Description: 用户协议/隐私政策
 */
public interface IAgreementSDK extends ISDK {

    /**
     * 打开适龄提示
     */
    void openAgeTips();

    /**
     * 打开用户协议
     */
    void openUserAgreement();

    /**
     * 打开隐私政策
     */
    void openPrivacyAgreement();


}
