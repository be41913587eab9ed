/*
 * Sends GET and JSON POST requests through one shared OkHttpClient and reports each outcome to an
 * HttpListener as an HttpResult. Both public methods build a Request and pass it to onCall, which
 * queues it asynchronously. The OkHttp callback turns the body or the error into an HttpResult and
 * then hands delivery to GAndroidManager.execute, so the listener runs wherever that executor runs
 * rather than on the OkHttp callback thread. Failures reach the caller as results with a nonzero
 * code rather than as exceptions from these methods.
 */
package com.gg.http;

import com.gg.GUtils;
import com.gg.android.GAndroidManager;
import com.gg.log.GLog;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class HttpUtils {
    private final String LOG_KEY = "HttpUtils";

    private OkHttpClient client;
    /**
     * Created on the first getIns call and reused afterwards, so every request shares one client
     * and its connection pool.
     */
    private static HttpUtils ins = null;

    private HttpUtils() {
        client = new OkHttpClient.Builder().build();
    }

    public static HttpUtils getIns() {
        if (ins == null) {
            ins = new HttpUtils();
        }
        return ins;
    }

    public <T> void get(String url, HttpListener<T> httpListener, Class<T> clz) {
        GLog.i(LOG_KEY, "请求url：" + url);
        Request request = new Request.Builder().url(url).build();
        onCall(request, httpListener, clz);
    }

    public <T> void postJson(String url, String json, HttpListener<T> listener, Class<T> clz) {
        GLog.i(LOG_KEY, "请求url：" + url);
        if (GUtils.isNotEmpty(json)) {
            GLog.i(LOG_KEY, "请求数据：" + json);
        } else {
            // When GUtils.isNotEmpty rejects json, the body is sent as "{}" and no request data is
            // logged.
            json = "{}";
        }
        RequestBody formBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        Request request = new Request.Builder().url(url).post(formBody).build();
        onCall(request, listener, clz);
    }

    private <T> void onCall(Request request, final HttpListener<T> httpListener, final Class<T> clz) {
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                final HttpResult<T> result = new HttpResult<>();
                // Transport errors such as timeouts or refused connections get code -1, which
                // isSuccessful treats as failure, and the exception message becomes msg.
                result.code = -1;
                result.msg = e.getMessage();

                GAndroidManager.getIns().execute(new Runnable() {
                    @Override
                    public void run() {
                        GLog.i(LOG_KEY, "请求失败，失败信息：" + result.msg);
                        httpListener.onFinishRequest(result);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) {
                String body;
                try {
                    // If reading the body fails, body is null, which sends the result down the
                    // fallback branch below that uses the HTTP status.
                    body = response.body().string();
                } catch (IOException e) {
                    e.printStackTrace();
                    body = null;
                }
                final String jsonData = body;
                final HttpResult<T> result;
                // Only a 2xx response with a nonempty body is parsed, and then the envelope's ret
                // decides success: a 200 response with ret 3 is still reported as failed.
                // Otherwise the HTTP status and reason phrase fill code and msg, for example 404
                // with "Not Found". A 200 response with an empty body gets code 200, which is also
                // reported as failed.
                if (response.isSuccessful() && GUtils.isNotEmpty(jsonData)) {
                    result = GUtils.fromJson(jsonData, HttpResult.class, clz);
                } else {
                    result = new HttpResult<>();
                    result.code = response.code();
                    result.msg = response.message();
                }
                GAndroidManager.getIns().execute(new Runnable() {
                    @Override
                    public void run() {
                        if (result.isSuccessful()) {
                            GLog.i(LOG_KEY, "请求成功，返回数据：" + jsonData);
                        } else {
                            GLog.i(LOG_KEY, "请求失败，失败信息：" + result.getErrorLog());
                        }
                        httpListener.onFinishRequest(result);
                    }
                });
            }
        });
    }
}
