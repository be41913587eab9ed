/*
 * Request body naming a payment order to invalidate plus a message, serialized under the keys
 * paymentOrderNo and message; it has no getters.
 */
package com.tellalor.framework.module.pay.dto;

import com.fasterxml.jackson.annotation.JsonProperty;

public final class BillInvalidateDTO {
    @JsonProperty("paymentOrderNo")
    private String paymentOrderNo;

    @JsonProperty("message")
    private String message;

    public BillInvalidateDTO(String paymentOrderNo, String message) {
        this.paymentOrderNo = paymentOrderNo;
        this.message = message;
    }
}
