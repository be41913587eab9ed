/*
 * Lists the account-deletion states, each carrying a numeric id and a short text.
 */
package com.gg.sdk.login.accountDelete;

/**
 * @Description: 账号注销状态
 */
public enum AccountDeleteStatus {

    /*未申请成功*/
    NONE(0, "none"),

    /*隐藏注销入口 */
    SILENT(1, "silent"),

    /*注销成功*/
    SUCCESS(2, "success"),

    /*注销处理中*/
    PROCESSING(3, "processing"),

    /*注销失败*/
    FAIL(4, "fail"),

    /*注销申请已被取消*/
    CANCELLED(5, "cancelled"),

    /*用户未登录，但帐号注销申请已被取消*/
    CANCELLED_FINISHED(6, "cancelled_finished");

    /**
     * Both values are private and have no accessor in this enum; SDKAccountDeleteInfo stores a
     * status by its constant name instead.
     */
    private final int id;
    private final String msg;

    AccountDeleteStatus(int id, String msg) {
        this.id = id;
        this.msg = msg;
    }

}
