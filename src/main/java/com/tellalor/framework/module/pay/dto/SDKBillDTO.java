/*
 * Bill record read from JSON. Besides the stored order, product and code fields, it exposes only
 * id and the delivered flag, which is false when absent.
 */
package com.tellalor.framework.module.pay.dto;

import com.fasterxml.jackson.annotation.JsonProperty;

public final class SDKBillDTO {
    // 订单Id
    @JsonProperty("id")
    private String id;

    @JsonProperty("gameOrderNo")
    private String gameOrderNo;

    @JsonProperty("paymentOrderNo")
    private String paymentOrderNo;

    @JsonProperty("productId")
    private String productId;

    @JsonProperty("productName")
    private String productName;

    @JsonProperty("productCode")
    private String productCode;

    @JsonProperty("delivered")
    private boolean delivered;

    public String getId() {
        return id;
    }

    public boolean isDelivered() {
        return delivered;
    }
}
