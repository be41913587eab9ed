/*
 * Gathers SDK and payment key-value data into two maps, serialized as sdkData and paymentData.
 */
package com.tellalor.framework.module.pay.dto;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.HashMap;

public class PlatformPaymentDTO {
    @JsonProperty("sdkData")
    private HashMap<String, Object> sdkData;

    @JsonProperty("paymentData")
    private HashMap<String, Object> paymentData;

    /**
     * Both maps exist from construction, so the add calls never hit null. A repeated key replaces
     * its earlier value.
     */
    public PlatformPaymentDTO(){
        sdkData = new HashMap<>();
        paymentData = new HashMap<>();
    }

    public void addSDKData(String key, Object value){
        sdkData.put(key, value);
    }

    public void addPaymentData(String key, Object value){
        paymentData.put(key, value);
    }
}
