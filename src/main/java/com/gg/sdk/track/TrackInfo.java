/*
 * Carries one tracking event: a key, a message and a map of extra string pairs, serialized by
 * Jackson through its annotated private fields. create is the only way to build one, and it always
 * starts extraData as an empty HashMap, so addExtraData can be chained right away.
 */
package com.gg.sdk.track;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.HashMap;
import java.util.Map;

public final class TrackInfo {
    @JsonProperty
    private String key;

    @JsonProperty
    private String msg;

    @JsonProperty
    private Map<String, String> extraData;

    private TrackInfo() {}

    public static TrackInfo create(String key, String msg) {
        final TrackInfo trackInfo = new TrackInfo();
        trackInfo.key = key;
        trackInfo.msg = msg;
        trackInfo.extraData = new HashMap<>();

        return trackInfo;
    }

    public String getKey() {
        return key;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * Returns the live map, so changes made through it show up in later serialization.
     */
    public Map<String, String> getExtraData() {
        return extraData;
    }

    /**
     * A repeated key replaces its earlier value, because this is a plain HashMap put.
     */
    public TrackInfo addExtraData(String key, String value) {
        extraData.put(key, value);
        return this;
    }
}
