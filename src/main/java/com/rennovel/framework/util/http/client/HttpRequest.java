package com.rennovel.framework.util.http.client;

public class HttpRequest {

    /** The request methods HttpUtils sends; each is sent under its own name. */
    public enum HttpMethod {
        GET, POST, PUT, HEAD, MOVE, COPY, DELETE, OPTIONS, TRACE, CONNECT
    }
}
