/*
 * Product lookup contract: requests SKUs of one product type by their ids, answering through a
 * listener.
 */
package com.gg.sdk.pay.sku;

import com.gg.sdk.ISDK;
import com.gg.sdk.ProductType;

import java.util.List;

public interface IRequestSkuSDK extends ISDK
{
    void requestSkus(ProductType productType , List<String> skuIds , SDKRequestSkuListener listener);
}
