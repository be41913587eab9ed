/*
 * Recovers payments that were paid but not delivered. The check-order SDK reports each pending
 * order, which is queued and handled one at a time. For each order, the service asks the bill
 * endpoint whether it was delivered, requests delivery if it was not, and then tells the SDK the
 * order is complete. The checking flag keeps a single order in flight. Every branch that ends an
 * order clears it and calls startCheckOrder to take the next one. Both requests read the PF token
 * from the login service's login result, so a login must exist by the time orders arrive.
 */
package com.tellalor.framework.module.pay;

import com.gg.GUtils;
import com.gg.http.HttpListener;
import com.gg.http.HttpResult;
import com.gg.http.HttpUtils;
import com.gg.log.GLog;
import com.gg.loop.LoopUtils;
import com.gg.sdk.SDKFunctionType;
import com.gg.sdk.pay.checkOrder.ICheckOrderSDK;
import com.gg.sdk.pay.checkOrder.SDKCheckOrderInfo;
import com.gg.sdk.pay.checkOrder.SDKCheckOrderListener;
import com.gg.service.BasicService;
import com.gg.service.IServiceType;
import com.tellalor.framework.common.WhaleUrlKey;
import com.tellalor.framework.module.WhaleSDKService;
import com.tellalor.framework.module.WhaleServiceType;
import com.tellalor.framework.module.login.WhaleLoginService;
import com.tellalor.framework.module.pay.dto.PlatformPaymentDTO;
import com.tellalor.framework.module.pay.dto.SDKBillDTO;

import java.util.LinkedList;
import java.util.Queue;

/**
 * 防止漏单的处理：检查掉单并补发货
 */
public class WhaleCheckOrderService extends BasicService {

    private ICheckOrderSDK currSDK;
    private Queue<SDKCheckOrderInfo> orderInfoQueue;
    /**
     * True while one order's query and delivery chain runs; reports arriving meanwhile are only
     * queued.
     */
    private boolean checking;
    /**
     * Failed bill queries for the current order; reset when an order starts and after a successful
     * query.
     */
    private int retryTimes = 0;

    public WhaleCheckOrderService(IServiceType type) {
        super(type);
    }

    @Override
    protected void subInit() {
        orderInfoQueue = new LinkedList<>();
        initSucceed();
    }

    @Override
    protected void subDestroy() {
        // Reset so a later init starts with no pending order and none marked in flight.
        orderInfoQueue.clear();
        orderInfoQueue = null;
        checking = false;
        retryTimes = 0;
    }

    public void checkMissOrder() {
        GLog.d(getType().getDesc(), "开始检查掉单");
        currSDK = getSDKService().getSDK(SDKFunctionType.CHECK_ORDER);
        if (currSDK == null) {
            GLog.d(getType().getDesc(), "没有需要检查掉单的sdk");
            return;
        }

        // Each report is queued before anything else, so orders arriving during another check wait
        // their turn instead of being lost.
        currSDK.setCheckOrderListener(new SDKCheckOrderListener() {
            @Override
            public void checkOrder(SDKCheckOrderInfo orderInfo) {
                orderInfoQueue.offer(orderInfo);
                startCheckOrder();
            }
        });
    }

    private void startCheckOrder() {
        // The running chain calls startCheckOrder again when it ends, so returning here does not
        // strand the queued order.
        if (checking) {
            GLog.d(getType().getDesc(), "正在检查掉单");
            return;
        }
        if (orderInfoQueue.isEmpty()) {
            GLog.d(getType().getDesc(), "检查掉单完毕");
            return;
        }

        checking = true;
        GLog.d(getType().getDesc(), "开始检查掉单");
        retryTimes = 0;
        request2GetBill(orderInfoQueue.poll());
    }

    // 查询订单是否发货
    private void request2GetBill(final SDKCheckOrderInfo orderInfo) {
        GLog.d(getType().getDesc(), "开始查询订单信息");
        String pfToken = getWhaleLoginService().getLoginResult().getPFToken();
        // Looks the bill up by the payment order id, passing the PF token as the jwt parameter.
        String url = GUtils.format("{0}?mode=payment&paymentOrderNo={1}&jwt={2}",
                WhaleUrlKey.BILL_PATH.getUrl(), orderInfo.getId(), pfToken);
        HttpUtils.getIns().get(url, new HttpListener<SDKBillDTO>() {
            @Override
            public void onFinishRequest(HttpResult<SDKBillDTO> result) {
                if (!result.isSuccessful()) {
                    GLog.d(getType().getDesc(), "查询订单信息失败，5秒后再查");
                    // The counter is raised right after each retry is sent, so it reads k after k
                    // retries. The order is given up on the failure seen at 11, which is after the
                    // first query and 11 retries.
                    if (retryTimes > 10) {
                        // 重试次数用完，放弃该订单，继续检查下一个
                        checking = false;
                        startCheckOrder();
                        return;
                    }
                    // The same order is queried again after 5000 ms while checking stays true, so
                    // no other order starts in between.
                    LoopUtils.addLoop(new Runnable() {
                        @Override
                        public void run() {
                            request2GetBill(orderInfo);
                            retryTimes++;
                        }
                    }, 5000L, 1L);
                    return;
                }

                retryTimes = 0;
                GLog.d(getType().getDesc(), "查询订单信息成功");
                // A missing bill body is treated as not delivered and leads to a delivery request.
                if (result.getData() != null && result.getData().isDelivered()) {
                    // 已发货，可以通知sdk结束
                    GLog.d(getType().getDesc(), "已发货，可以通知sdk订单完成");
                    orderComplete(orderInfo, false);
                } else {
                    // 未发货，需要调请求发货接口补发
                    GLog.d(getType().getDesc(), "未发货，需要补发货");
                    requestDeliver(orderInfo);
                }
            }
        }, SDKBillDTO.class);
    }

    private void requestDeliver(final SDKCheckOrderInfo orderInfo) {
        GLog.d(getType().getDesc(), "开始请求发货");
        String url = GUtils.format("{0}?jwt={1}", WhaleUrlKey.PAYMENT_WITH_SDK_PATH.getUrl(),
                getWhaleLoginService().getLoginResult().getPFToken());
        PlatformPaymentDTO dto = new PlatformPaymentDTO();
        // The SDK bill id fills both billId and cpOrderNumber, while the payment order id becomes
        // orderNumber.
        dto.addSDKData("billId", orderInfo.getBillId());
        dto.addPaymentData("cpOrderNumber", orderInfo.getBillId());
        dto.addPaymentData("orderNumber", orderInfo.getId());
        HttpUtils.getIns().postJson(url, GUtils.toJson(dto), new HttpListener<Object>() {
            @Override
            public void onFinishRequest(HttpResult<Object> result) {
                if (result.isSuccessful()) {
                    GLog.d(getType().getDesc(), "请求发货成功");
                    orderComplete(orderInfo, true);
                } else {
                    // A failed delivery request is not retried; the SDK is not told and the next
                    // queued order starts.
                    GLog.d(getType().getDesc(), "请求发货失败,失败原因：" + result.getErrorLog());
                    checking = false;
                    startCheckOrder();
                }
            }
        }, Object.class);
    }

    // 通知sdk订单完成
    private void orderComplete(SDKCheckOrderInfo orderInfo, boolean isRequestDeliver) {
        GLog.d(getType().getDesc(), "开始确认订单");
        // isRequestDeliver tells the SDK whether delivery had to be requested here (true) or was
        // already done (false).
        currSDK.orderComplete(orderInfo, isRequestDeliver);
        checking = false;
        startCheckOrder();
    }

    private WhaleLoginService getWhaleLoginService() {
        return context.getService(WhaleServiceType.LOGIN);
    }

    private WhaleSDKService getSDKService() {
        return context.getService(WhaleServiceType.SDK);
    }
}
