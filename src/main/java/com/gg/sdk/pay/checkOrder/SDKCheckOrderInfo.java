/*
 * Read-only pair of strings that Jackson fills from the keys id and billId; there are no setters.
 */
package com.gg.sdk.pay.checkOrder;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 待检查的订单：订单号和对应的账单号
 */
public class SDKCheckOrderInfo {
    @JsonProperty
    private String id;
    @JsonProperty
    private String billId;

    public String getId() {
        return id;
    }

    public String getBillId() {
        return billId;
    }
}
