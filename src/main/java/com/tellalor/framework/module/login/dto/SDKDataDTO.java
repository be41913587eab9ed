/*
 * Generic two-section payload: addSDKParam fills the sdkData map, addExtraParam fills the data
 * map, and ToJson serialises both under those names. Within each map a repeated key keeps only its
 * last value.
 */
package com.tellalor.framework.module.login.dto;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.gg.GUtils;

import java.util.HashMap;

public final class SDKDataDTO {

    @JsonProperty("sdkData")
    private HashMap<String, Object> sdkData;

    @JsonProperty("data")
    private HashMap<String, Object> data;


    public SDKDataDTO() {
        sdkData = new HashMap<>();
        data = new HashMap<>();
    }

    public void addSDKParam(String key, Object value) {
        sdkData.put(key, value);
    }

    public void addExtraParam(String key, Object value) {
        data.put(key, value);
    }

    public String ToJson() {
        return GUtils.toJson(this);
    }
}
