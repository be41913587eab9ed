/*
 * Mutable bean for a location result, filled either by its setters or by Jackson. Jackson reads
 * and writes the private fields through @JsonProperty, using the field names as JSON keys.
 */
package com.gg.sdk.location;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 定位信息
 */
public class SDKLocationInfo {
    /**
     * 国家码
     */
    @JsonProperty
    private String countryCode;
    /**
     * 定位时间
     */
    @JsonProperty
    private long time;

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
