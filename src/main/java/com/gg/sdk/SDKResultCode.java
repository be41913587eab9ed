/*
 * Defines the SDK's error codes as IResultCode values, each pairing an int id with a message. Ids
 * fall into blocks by their leading digits: 10001xxx for init, 10002xxx for login and binding,
 * 10003xxx for payment and product queries, 10004xxx for sharing and 10005xxx for ads, then
 * sensitive-word detection, pay limits, account deletion and surveys.
 */
package com.gg.sdk;

import com.gg.result.IResultCode;

/**
 * SDK各种错误码
 */
public enum SDKResultCode implements IResultCode {
    /**
     * 初始化失败
     */
    INIT_FAIL(10001000, "INIT_FAIL"),

    /**
     * 登录取消
     */
    LOGIN_CANCEL(10002000, "LOGIN_CANCEL"),

    /**
     * 登录失败
     */
    LOGIN_FAIL(10002001, "LOGIN_FAIL"),

    /**
     * 绑定失败
     */
    BIND_FAIL(10002002, "BIND_FAIL"),

    /**
     * 取消实名制
     */
    CANCEL_REAL_NAME(10002003, "CANCEL_REAL_NAME"),

    /**
     * 支付失败
     */
    PAY_FAIL(10003000, "PAY_FAIL"),

    /**
     * 没商品信息
     */
    NO_SKU(10003001, "NO_SKU"),

    /**
     * 取消支付
     */
    CANCEL_PAY(10003002, "CANCEL_PAY"),

    /**
     * 请求商品信息失败
     */
    REQUEST_SKU_FAIL(10003003, "REQUEST_SKU_FAIL"),

    /**
     * 请求订阅信息失败
     */
    REQUEST_SUBSCRIPTION_FAIL(10003004, "REQUEST_SUBSCRIPTION_FAIL"),

    /**
     * 分享失败
     */
    SHARE_FAIL(10004000, "SHARE_FAIL"),

    /**
     * 取消分享
     */
    SHARE_CANCEL(10004001, "SHARE_CANCEL"),

    /**
     * 显示广告失败
     */
    SHOW_ADVERT_FAIL(10005000, "SHOW_ADVERT_FAIL"),

    /**
     * 加载广告失败
     */
    LOAD_ADVERT_FAIL(10005001, "LOAD_ADVERT_FAIL"),

    /**
     * 敏感词检测失败
     */
    SENSITIVE_DECTECT_FAIL(10007001, "SENSITIVE_DECTECT_FAIL"),

    /**
     * 支付限额检查失败
     */
    CHECK_PAY_LIMIT_FAIL(10008000, "CHECK_PAY_LIMIT_FAIL"),

    /**
     * 删除账号失败
     */
    DELETE_ACCOUNT_FAIL(10009000, "DELETE_ACCOUNT_FAIL"),

    /**
     * 取消删除账号失败
     */
    CANCEL_DELETE_ACCOUNT_FAIL(10009001, "CANCEL_DELETE_ACCOUNT_FAIL"),

    /**
     * 查询删除账号失败
     */
    QUERY_DELETE_ACCOUNT_INFO_FAIL(10009002, "QUERY_DELETE_ACCOUNT_INFO_FAIL"),

    /**
     * 打开问卷调查失败
     */
    OPEN_SURVEY_FAIL(10010000, "OPEN_SURVEY_FAIL");

    /**
     * All ids are distinct, and each code sits in its area's block, e.g. payment errors run from
     * 10003000 to 10003004. No lookup from an id back to a constant exists here, so ids only
     * travel outward through getId.
     */
    private int id;
    private String msg;

    SDKResultCode(int id, String msg) {
        this.id = id;
        this.msg = msg;
    }

    @Override
    public int getId() {
        return id;
    }

    /**
     * Returns msg, which for every constant equals the constant's own name (PAY_FAIL gives
     * "PAY_FAIL"). It therefore matches name() today, but it is a separate field and can drift if
     * edited.
     */
    @Override
    public String getMessage() {
        return msg;
    }
}
