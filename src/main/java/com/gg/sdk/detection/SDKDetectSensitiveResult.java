/*
 * Carries a sensitive-detection result: a text result and a flag, both serialized by Jackson.
 */
package com.gg.sdk.detection;

import com.fasterxml.jackson.annotation.JsonProperty;

public class SDKDetectSensitiveResult {

    @JsonProperty
    private String result;

    /**
     * Boxed Boolean, so it is null until set, and unboxing it to a boolean then throws a
     * NullPointerException.
     */
    @JsonProperty
    private Boolean isSensitive;


    public Boolean getIsSensitive() {
        return isSensitive;
    }

    public void setIsSensitive(Boolean sensitiveStatus) {
        this.isSensitive = sensitiveStatus;
    }

    public String getResult() {
        return this.result;
    }

    public void setResult(String result) {
        this.result = result;
    }

}
