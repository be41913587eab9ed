/*
 * Order-check contract: a registered listener receives orders to check, and orderComplete reports
 * whether each was consumed.
 */
package com.gg.sdk.pay.checkOrder;

import com.gg.sdk.ISDK;

public interface ICheckOrderSDK extends ISDK
{
    void setCheckOrderListener(SDKCheckOrderListener listener);
    void orderComplete(SDKCheckOrderInfo info, boolean isConsumed);
}
