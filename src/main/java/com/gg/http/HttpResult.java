/*
 * Response envelope read from the JSON keys ret, data and msg, where code 0 means success;
 * HttpUtils also fills code and msg directly when a request fails.
 */
package com.gg.http;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 自定义 Http 返回数据格式
 * @param <T> 返回数据类型
 */
public final class HttpResult<T> {
    @JsonProperty("ret")
    int code;
    @JsonProperty("data")
    T data;
    @JsonProperty("msg")
    String msg;

    public T getData() { return data; }

    public String getMsg() {
        return msg;
    }

    public int getCode() {
        return code;
    }

    public boolean isSuccessful() { return code == 0; }

    public String getErrorLog() { return code + "：" + msg; }
}
