/*
 * Collects one request's headers, query and body parameters in three insertion-ordered maps that
 * HttpUtils.send reads directly.
 */
package com.rennovel.framework.util.http;

import java.util.LinkedHashMap;
import java.util.Map;

/** Headers, query-string and body parameters of one request, in the order they were added. */
public class RequestParams {
    public final Map<String, String> headers = new LinkedHashMap<>();
    public final Map<String, String> queryStringParams = new LinkedHashMap<>();
    public final Map<String, String> bodyParams = new LinkedHashMap<>();

    /**
     * put replaces an earlier value with the same name and keeps its first position, so each name
     * carries one value; the two methods below behave the same way.
     */
    public void addHeader(String name, String value) {
        headers.put(name, value);
    }

    public void addQueryStringParameter(String name, String value) {
        queryStringParams.put(name, value);
    }

    public void addBodyParameter(String name, String value) {
        bodyParams.put(name, value);
    }

    @Override
    public String toString() {
        return "headers=" + headers + " query=" + queryStringParams + " body=" + bodyParams;
    }
}
