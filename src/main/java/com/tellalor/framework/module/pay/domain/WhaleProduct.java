/*
 * Read-only price view of a product for one SDK. Its fields are set once by create and only read
 * afterwards, and every value, price included, is kept as text.
 */
package com.tellalor.framework.module.pay.domain;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 只包含计费点信息的商品对象
 * 属于领域模型
 * 只读的，不会写
 */
public final class WhaleProduct {

    // 产品币种
    @JsonProperty
    private String currency;

    // 产品价格
    @JsonProperty
    private String price;

    // 产品标识
    @JsonProperty
    private String id;

    // 产品价格描述
    @JsonProperty
    private String priceDesc;

    /**
     * Leaves every field null; only the four-argument constructor, reached through create, fills
     * them.
     */
    private WhaleProduct() {

    }

    /**
     * Argument order differs from field declaration order, so callers must pass id, price,
     * currency and then description.
     */
    private WhaleProduct(String productId, String price, String currency, String priceDesc) {
        this.id = productId;
        this.price = price;
        this.currency = currency;
        this.priceDesc = priceDesc;
    }

    public static WhaleProduct create(String productId, String price, String currency, String priceDesc) {
        return new WhaleProduct(productId, price, currency, priceDesc);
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
