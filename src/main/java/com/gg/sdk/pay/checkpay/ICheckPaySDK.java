/*
 * Payment-limit contract: a price is checked with a listener callback, and paid amounts are
 * reported back.
 */
package com.gg.sdk.pay.checkpay;

import com.gg.sdk.ISDK;

public interface ICheckPaySDK extends ISDK
{
    void checkPayLimit(double price , SDKCheckPayListener callback);
    void reportPayAmount(double price);
}
