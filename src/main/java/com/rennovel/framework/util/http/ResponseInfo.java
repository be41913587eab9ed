package com.rennovel.framework.util.http;

/** A successful response: its status code and its body. */
public class ResponseInfo {
    public final int statusCode;
    public final String result;

    public ResponseInfo(int statusCode, String result) {
        this.statusCode = statusCode;
        this.result = result;
    }
}
