/*
 * A key-value pair made only through create and with no setters; Jackson reaches its two private
 * fields through their annotations.
 */
package com.gg;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 键值参数，JSON 为 {"key":…,"value":…}
 */
public final class GParam {
    @JsonProperty
    private String key;
    @JsonProperty
    private Object value;

    private GParam() {
    }

    public static GParam create(String key, Object value) {
        GParam param = new GParam();
        param.key = key;
        param.value = value;
        return param;
    }

    public String getKey() {
        return key;
    }

    public Object getValue() {
        return value;
    }
}
