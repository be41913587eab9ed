/*
 * Contract that turns payment parameters into a signature string, returned synchronously.
 */
package com.gg.sdk.pay.ordersign;

import com.gg.sdk.ISDK;
import com.gg.sdk.pay.SDKPayParams;

public interface IOrderSignSDK extends ISDK
{
    String signParams(SDKPayParams sdkPayParams);
}
