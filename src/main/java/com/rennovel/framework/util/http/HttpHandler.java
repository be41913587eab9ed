package com.rennovel.framework.util.http;

import okhttp3.Call;

/**
 * The running request that HttpUtils.send returns, typed by the result its caller expects; cancel
 * stops it and reports onCancelled.
 */
public class HttpHandler<T> {
    private final Call call;

    public HttpHandler(Call call) {
        this.call = call;
    }

    public void cancel() {
        call.cancel();
    }
}
