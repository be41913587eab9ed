package com.rennovel.framework.util.http.callback;

import com.rennovel.framework.util.exception.HttpException;
import com.rennovel.framework.util.http.ResponseInfo;

/** Receives the outcome of one HttpUtils request on the main thread. */
public abstract class RequestCallBack {

    public abstract void onSuccess(ResponseInfo responseInfo);

    public abstract void onFailure(HttpException error, String msg);

    public void onCancelled() {
    }
}
