/*
 * Holds an error code and message, built from raw values, from an IResultCode, or by parsing JSON,
 * and written back out as JSON. Each factory creates a fresh object and fills it through a private
 * updater that returns it.
 */
package com.gg.result;

import org.json.JSONException;
import org.json.JSONObject;

public final class ErrorMsg {
    private int code;
    private String msg;

    private ErrorMsg() {

    }

    public static ErrorMsg create(int code, String msg) {
        return new ErrorMsg().update(code, msg);
    }

    public static ErrorMsg fromCode(IResultCode resultCode) {
        return new ErrorMsg().update(resultCode.getId(), resultCode.getMessage());
    }

    public static ErrorMsg fromJson(String strJson) {
        return new ErrorMsg().updateFromJson(strJson);
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String toJson() {
        JSONObject json = new JSONObject();
        try {
            // The code is written as a string, e.g. 404 gives "404"; updateFromJson parses it back
            // with parseInt.
            json.put("code", String.valueOf(code));
            json.put("msg", msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    private ErrorMsg updateFromJson(String strJson) {
        try {
            JSONObject json = null;
            // An empty string yields an empty object: msg becomes "" and parsing "" as a code
            // throws, so code stays 0.
            if(strJson.isEmpty()) {
                json = new JSONObject();
            } else {
                json = new JSONObject(strJson);
            }
            msg = json.optString("msg", "");
            code = Integer.parseInt(json.optString("code", ""));
        } catch (JSONException | NumberFormatException e) {
            e.printStackTrace();
        }
        return this;
    }

    private ErrorMsg update(int code, String msg) {
        this.code = code;
        this.msg = msg;

        return this;
    }
}
