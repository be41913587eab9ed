/*
 * Payment result read from JSON, in which the status number picks one outcome and extra can ask
 * for the order to be closed.
 */
package com.tellalor.framework.module.pay.dto;

import com.fasterxml.jackson.annotation.JsonProperty;

public final class PaymentResultDTO {
    @JsonProperty("status")
    private int status;

    @JsonProperty("extra")
    private String extra;

    /**
     * Status 1 means success, 2 means deliver again and 4 means confirmation is needed; any other
     * value matches none of these.
     */
    public boolean isSucceed() {
        return status == 1;
    }

    public boolean isNeedConfirm() {
        return status == 4;
    }

    // 需要游戏方再次发货
    public boolean isNeedDeliverAgain(){
        return status == 2;
    }

    // 是否需要关闭订单
    public boolean isCloseOrder(){
        // This is an exact, case-sensitive match on "close", and a null extra gives false.
        if(extra != null) {
            return extra.equals("close");
        }
        return false;
    }
}
