/*
 * Callback receiving an SDKPayment whose purchased goods are to be delivered.
 */
package com.gg.sdk.pay.deliver;

public interface SDKDeliverListener
{
    void deliver(SDKPayment sdkPayment);
}
