/*
 * Receives the HttpResult once HttpUtils finishes a request.
 */
package com.gg.http;

public interface HttpListener<T> {
    void onFinishRequest(HttpResult<T> result);
}
