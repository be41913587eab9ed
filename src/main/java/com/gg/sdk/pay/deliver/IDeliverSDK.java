/*
 * Delivery contract: a registered listener is handed payments to deliver, and confirmDeliver
 * acknowledges one payment.
 */
package com.gg.sdk.pay.deliver;

import com.gg.sdk.ISDK;

public interface IDeliverSDK extends ISDK
{
    void setDeliverListener(SDKDeliverListener listener);
    void confirmDeliver(SDKPayment sdkPayment);
}
