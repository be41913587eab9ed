/*
 * Result callback for SKU requests: the fetched Sku list, or an ErrorMsg.
 */
package com.gg.sdk.pay.sku;

import com.gg.result.ErrorMsg;

import java.util.List;

public interface SDKRequestSkuListener
{
    void onRefreshSucceed(List<Sku> skus);
    void onRefreshFail(ErrorMsg errorMsg);
}
