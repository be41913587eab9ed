package com.rennovel.framework;

import org.json.JSONObject;

/** Receives every outcome of RennoVelHttpApi.send as JSON, failures included. */
public interface IHttpRequestJsonCallBack {
    void callBack(JSONObject json);
}
