/*
 * Defines the framework's failure result codes, each pairing a numeric id with a message and
 * exposing both through IResultCode.
 */
package com.tellalor.framework.common;

import com.gg.result.IResultCode;

public enum WhaleResultCode implements IResultCode {
    // 各模块的异常结果码
    INIT_FAIL(1001000, "INIT_FAIL"),

    LOGIN_CANCEL(1002000, "LOGIN_CANCEL"),
    LOGIN_FAIL(1002001, "LOGIN_FAIL"),
    BIND_FAIL(1002002, "BIND_FAIL"),

    PAYING(1003000, "PAYING"),
    DELETE_ACCOUNT_FAIL(1004000,"DELETE_ACCOUNT_FAIL"),
    CANCEL_DELETE_ACCOUNT_FAIL(1004001,"CANCEL_DELETE_ACCOUNT_FAIL"),
    QUERY_DELETE_ACCOUNT_INFO_FAIL(1004002,"QUERY_DELETE_ACCOUNT_INFO_FAIL"),
    ;

    private int id;
    private String msg;

    WhaleResultCode(int id, String msg) {
        this.id = id;
        this.msg = msg;
    }

    @Override
    public int getId() {
        return this.id;
    }

    @Override
    public String getMessage() {
        return this.msg;
    }
}
