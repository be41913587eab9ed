/*
 * Jackson-serialisable outcome of a pay-limit check, holding whether payment is allowed and a
 * description text.
 */
package com.gg.sdk.pay.checkpay;

import com.fasterxml.jackson.annotation.JsonProperty;

public class SDKCheckPayResult
{
    @JsonProperty
    private boolean isCanPay ;
    @JsonProperty
    private String description ;

    /**
     * Defaults allow payment with an empty description, so a caller that sets nothing reports the
     * price as payable.
     */
    public SDKCheckPayResult()
    {
        isCanPay = true ;
        description = "";
    }

    public void setCanPay(boolean canPay) {
        isCanPay = canPay;
    }

    public void setDescription(String desc) {
        this.description = desc;
    }

    public boolean isCanPay() {
        return isCanPay;
    }

    public String getDescription() {
        return description;
    }
}
