/*
 * Response wrapper holding the product list under productWithSkuList; the list is null if that key
 * is absent.
 */
package com.tellalor.framework.module.pay.dto;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public final class ProductRequestDTO {
    // 商品信息
    @JsonProperty("productWithSkuList")
    List<ProductWithSkuDTO> productWithSkuList;

    public List<ProductWithSkuDTO> getProductWithSkuList() {
        return productWithSkuList;
    }
}
