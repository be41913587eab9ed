/*
 * Reads the order_sign value from an order response; it is null when that key is absent.
 */
package com.tellalor.framework.module.pay.dto;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 下单接口返回的数据体
 */
public final class OrderSignDTO {
    // sdk自己签名信息，包含订单信息
    @JsonProperty("order_sign")
    private String orderSign;

    public String getOrderSign() {
        return orderSign;
    }

}
