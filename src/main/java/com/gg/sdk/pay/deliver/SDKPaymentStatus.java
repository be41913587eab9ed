/*
 * Three payment states, each carrying a fixed numeric id: 0, 1 and 2.
 */
package com.gg.sdk.pay.deliver;

public enum SDKPaymentStatus
{
    // 未知支付时已经失败，则处于该状态，可以直接提示用户支付失败；
    UNKNOWN(0),
    // 支付已成功，SDK仍未确认支付结果的状态；
    PURCHASED(1),
    // SDK暂未收到用户出现在二选一页面，订单挂起，需等SDK收到支付结果才能做下一步的处理；
    PENDING(2);

    private int id ;

    SDKPaymentStatus(int id)
    {
        this.id = id;
    }
}
