/*
 * Server product record with a price and SKU ids per SDK, read by WhaleInnerProduct.update. The
 * numeric product type and SDK ids are converted to enums on each getter call.
 */
package com.tellalor.framework.module.pay.dto;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.gg.sdk.ProductType;
import com.gg.sdk.SDKType;

import java.util.HashMap;

/**
 * 商品对象 & SKU的混合数据
 */
public final class ProductWithSkuDTO {
    // 商品号
    @JsonProperty("productNo")
    private String productNo;

    // 商品类型
    @JsonProperty("productType")
    private int productType;

    // 商品当前币种
    @JsonProperty("currencyType")
    private String currencyType;

    // 商品当前价格
    @JsonProperty("price")
    private double price;

    // key是SDK的ID号
    @JsonProperty("skuMap")
    HashMap<Integer, String> skuMap;


    public String getProductNo() {
        return productNo;
    }
    public ProductType getProductType() {
        // Converted on every call, while the raw int is kept as received.
        return ProductType.forID(productType);
    }

    public double getPrice() {
        return price;
    }

    public String getCurrencyType() {
        return currencyType;
    }

    // 转换真正的类型
    public HashMap<SDKType, String> getSkuIdMap(){
        HashMap<SDKType, String> skuIdMap = new HashMap<>();
        // Builds a new map on every call, so {1:"a"} becomes {SDKType.forId(1):"a"}. A null skuMap
        // throws here.
        for(int key : skuMap.keySet()){
            skuIdMap.put(SDKType.forId(key), skuMap.get(key));
        }
        return skuIdMap;
    }

}
