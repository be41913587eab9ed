/*
 * Record of one SDK payment, built only through create, with a settable bill id and a growing list
 * of key/value pay parameters. The SDK type and status are stored as enum names, so Jackson writes
 * plain strings, and getSdkType and getStatus turn them back into enum constants with valueOf. The
 * parameter list starts empty and is filled in call order by addPayParam, so duplicate keys are
 * kept as separate entries.
 */
package com.gg.sdk.pay.deliver;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.gg.GParam;
import com.gg.sdk.SDKType;

import java.util.ArrayList;
import java.util.List;

public final class SDKPayment
{
    @JsonProperty
    private String sdkType ;
    @JsonProperty
    private String id ;
    @JsonProperty
    private String status ;
    @JsonProperty
    private String billId ;
    @JsonProperty
    private List<GParam> payParams ;

    /**
     * Both enum arguments must be non-null, because calling name() on null throws
     * NullPointerException.
     */
    private SDKPayment(SDKType sdkType , String id , SDKPaymentStatus status) {
        this.sdkType = sdkType.name();
        this.id = id;
        this.status = status.name();
        this.payParams = new ArrayList<>();
    }

    public static SDKPayment create(SDKType sdkType , String id , SDKPaymentStatus status) {
        return new SDKPayment(sdkType , id , status);
    }

    public SDKType getSdkType() {
        return SDKType.valueOf(sdkType);
    }

    public String getId() {
        return id;
    }

    public SDKPaymentStatus getStatus() {
        return SDKPaymentStatus.valueOf(status);
    }

    public void addPayParam(String key , Object value) {
        payParams.add(GParam.create(key,value));
    }

    /**
     * Returns the live list, so changes made through it show up in this payment.
     */
    public List<GParam> getPayParams() {
        return payParams;
    }

    public void setBillId(String billId) {
        this.billId = billId;
    }

    public String getBillId() {
        return billId;
    }
}
