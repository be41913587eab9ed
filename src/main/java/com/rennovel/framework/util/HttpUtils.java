/*
 * Turns a method, a URL and a RequestParams into an okhttp request, sends it asynchronously on the
 * client built in the constructor, and posts the outcome to the RequestCallBack through a Handler
 * on the main looper. Query parameters go onto the URL, body parameters into a form body for POST
 * and PUT only, and headers onto the request. The returned HttpHandler wraps the Call, so
 * cancelling it turns the pending failure into onCancelled.
 */
package com.rennovel.framework.util;

import android.os.Handler;
import android.os.Looper;

import com.rennovel.framework.util.exception.HttpException;
import com.rennovel.framework.util.http.HttpHandler;
import com.rennovel.framework.util.http.RequestParams;
import com.rennovel.framework.util.http.ResponseInfo;
import com.rennovel.framework.util.http.callback.RequestCallBack;
import com.rennovel.framework.util.http.client.HttpRequest;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends requests through okhttp and hands the outcome, the body as text, to the callback on the
 * main thread.
 */
public class HttpUtils {
    private final OkHttpClient client;
    /**
     * Bound to the main looper, so each callback below runs on the main thread whatever thread
     * okhttp answered on.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * The same value bounds connecting and each read; okhttp treats 0 as no timeout.
     */
    public HttpUtils(int timeOutMillis) {
        client = new OkHttpClient.Builder()
                .connectTimeout(timeOutMillis, TimeUnit.MILLISECONDS)
                .readTimeout(timeOutMillis, TimeUnit.MILLISECONDS)
                .build();
    }

    public <T> HttpHandler<T> send(HttpRequest.HttpMethod method, String url, RequestParams params,
                                   final RequestCallBack callBack) {
        HttpUrl httpUrl = HttpUrl.parse(url);
        // parse yields null for text that is not an http or https URL; onFailure then runs at once
        // on the caller's thread with code 0, and send returns null instead of a handler.
        if (httpUrl == null) {
            callBack.onFailure(new HttpException(0, "bad url"), "bad url: " + url);
            return null;
        }
        HttpUrl.Builder urlBuilder = httpUrl.newBuilder();
        // params must not be null, since its maps are read directly.
        for (Map.Entry<String, String> e : params.queryStringParams.entrySet()) {
            urlBuilder.addQueryParameter(e.getKey(), e.getValue());
        }
        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, String> e : params.bodyParams.entrySet()) {
            body.add(e.getKey(), e.getValue());
        }
        // okhttp rejects a body on GET and HEAD and requires one on POST and PUT, so only those
        // two get the form; other methods are sent with none.
        boolean hasBody = method == HttpRequest.HttpMethod.POST || method == HttpRequest.HttpMethod.PUT;
        Request.Builder request = new Request.Builder().url(urlBuilder.build())
                .method(method.name(), hasBody ? body.build() : null);
        for (Map.Entry<String, String> e : params.headers.entrySet()) {
            request.addHeader(e.getKey(), e.getValue());
        }
        Call call = client.newCall(request.build());
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Cancelling the call also ends it here with an IOException; isCanceled
                        // tells that apart from a network error.
                        if (call.isCanceled()) {
                            callBack.onCancelled();
                        } else {
                            callBack.onFailure(new HttpException(e), String.valueOf(e.getMessage()));
                        }
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final int code = response.code();
                // The body is read and closed on okhttp's thread before posting, so the main
                // thread never waits on the network.
                final String text = response.body().string();
                response.close();
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Any 2xx counts as success, e.g. 204 gives onSuccess with empty text,
                        // while 404 gives onFailure with HttpException(404, body) and the message
                        // "404 " plus the body.
                        if (code >= 200 && code < 300) {
                            callBack.onSuccess(new ResponseInfo(code, text));
                        } else {
                            callBack.onFailure(new HttpException(code, text), code + " " + text);
                        }
                    }
                });
            }
        });
        return new HttpHandler<T>(call);
    }
}
