/*
 * Callback that receives an SDKCheckOrderInfo describing an order to check.
 */
package com.gg.sdk.pay.checkOrder;

public interface SDKCheckOrderListener
{
    void checkOrder(SDKCheckOrderInfo info);
}
