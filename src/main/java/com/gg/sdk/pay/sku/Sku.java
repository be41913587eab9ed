/*
 * Serialisable product entry with id, price, currency and display price text, fixed at creation
 * through create, since no setters exist.
 */
package com.gg.sdk.pay.sku;

import com.fasterxml.jackson.annotation.JsonProperty;

public final class Sku
{
    @JsonProperty
    private String id ;
    /**
     * Price is kept as a String rather than a number, so its format is whatever the creator
     * supplied and readers parse it themselves.
     */
    @JsonProperty
    private String price ;
    @JsonProperty
    private String currency ;
    @JsonProperty
    private String priceDesc ;

    private Sku(String id , String price , String currency , String priceDesc) {
        this.id = id;
        this.price = price ;
        this.currency = currency ;
        this.priceDesc = priceDesc ;
    }

    public static Sku create(String id, String price, String currency, String priceDesc) {
        return new Sku(id , price, currency, priceDesc);
    }

    public String getId() {
        return id;
    }

    public String getPrice() {
        return price;
    }

    public String getCurrency() {
        return currency;
    }

    public String getPriceDesc() {
        return priceDesc;
    }
}
