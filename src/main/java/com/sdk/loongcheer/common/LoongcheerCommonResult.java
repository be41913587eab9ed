package com.sdk.loongcheer.common;

import org.json.JSONObject;

/**
 * A result of the sign-in SDK, JSON with the keys code, type and uid; a missing key reads as "".
 */
public class LoongcheerCommonResult {
    private String code;
    private String type;
    private String uid;

    /**
     * Text that is not a JSON object yields "" for every key.
     */
    public static LoongcheerCommonResult fromJson(String json) {
        JSONObject object = new JSONObject();
        try {
            object = new JSONObject(json);
        } catch (Exception e) {
            // keeps the empty object
        }
        LoongcheerCommonResult result = new LoongcheerCommonResult();
        result.code = object.optString("code");
        result.type = object.optString("type");
        result.uid = object.optString("uid");
        return result;
    }

    public String getCode() {
        return code;
    }

    public String getType() {
        return type;
    }

    public String getUid() {
        return uid;
    }
}
