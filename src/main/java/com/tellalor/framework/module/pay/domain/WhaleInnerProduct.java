/*
 * Holds one product's base price together with per-SDK SKU ids and fetched SKUs, and turns them
 * into a read-only WhaleProduct for a given SDK. update must run first, because it fills every
 * field from a ProductWithSkuDTO and creates skuMap; until then addSku and the lookups throw a
 * NullPointerException. Fetched SKUs are then added one per SDK type, and getWhaleProduct prefers
 * them over the base price.
 */
package com.tellalor.framework.module.pay.domain;

import com.gg.sdk.ProductType;
import com.gg.sdk.SDKType;
import com.gg.sdk.pay.sku.Sku;
import com.tellalor.framework.module.pay.dto.ProductWithSkuDTO;

import java.util.HashMap;

/**
 * 包含计费点和价格信息的商品对象，属于内部领域模型
 */
public final class WhaleInnerProduct {
    private String productNo;
    private ProductType productType;
    private String currencyType;
    private double price;

    private HashMap<SDKType, String> skuIdMap;
    private HashMap<SDKType, Sku> skuMap;

    public void update(ProductWithSkuDTO productWithSkuDTO) {
        productNo = productWithSkuDTO.getProductNo();
        productType = productWithSkuDTO.getProductType();
        currencyType = productWithSkuDTO.getCurrencyType();
        price = productWithSkuDTO.getPrice();
        skuIdMap = productWithSkuDTO.getSkuIdMap();
        // Each call starts a new empty map, so a repeated update drops any SKUs added before it.
        skuMap = new HashMap<>();
    }

    public void addSku(SDKType sdkType, Sku sku) {
        this.skuMap.put(sdkType, sku);
    }

    public boolean hasSDKType(SDKType sdkType) {
        return skuIdMap.containsKey(sdkType);
    }

    public String getSkuId(SDKType sdkType) {
        return skuIdMap.get(sdkType);
    }

    // 默认没有获取到SKU时，使用此处的价格数据
    public WhaleProduct getWhaleProduct(SDKType sdkType) {
        WhaleProduct whaleProduct;
        if (skuMap.containsKey(sdkType)) {
            Sku sku = skuMap.get(sdkType);
            whaleProduct = WhaleProduct.create(productNo, sku.getPrice(),
                    sku.getCurrency(), sku.getPriceDesc());
        } else {
            // Fallback text joins the currency with the double price, so "USD" and 6.0 give
            // "USD6.0", used as both price and price description.
            String price = currencyType + this.price;
            whaleProduct = WhaleProduct.create(productNo, price, currencyType, price);
        }
        return whaleProduct;
    }

    public String getProductNo() {
        return productNo;
    }
}
