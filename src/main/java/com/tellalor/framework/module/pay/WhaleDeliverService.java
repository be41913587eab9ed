/*
 * Delivers in-app payments reported by the SDK that supports delivery by asking the platform
 * server to grant each one, one payment at a time. checkSDKDeliver must run first: it schedules
 * the periodic backend check, resolves the SDK and registers the listener that caches bill ids in
 * PreStore and queues purchased payments. startDeliver drains that queue serially under the
 * delivering flag, filling a missing bill id from the payment, the cache or a server lookup, then
 * requestDeliver posts it. The server's answer leads to confirming the payment to the SDK,
 * resending it, or moving on to the next queued payment. Every request carries the login service's
 * platform token as jwt.
 */
package com.tellalor.framework.module.pay;

import com.gg.GParam;
import com.gg.GUtils;
import com.gg.android.PreStore;
import com.gg.http.HttpListener;
import com.gg.http.HttpResult;
import com.gg.http.HttpUtils;
import com.gg.log.GLog;
import com.gg.loop.LoopUtils;
import com.gg.sdk.SDKFunctionType;
import com.gg.sdk.SDKType;
import com.gg.sdk.pay.deliver.IDeliverSDK;
import com.gg.sdk.pay.deliver.SDKDeliverListener;
import com.gg.sdk.pay.deliver.SDKPayment;
import com.gg.sdk.pay.deliver.SDKPaymentStatus;
import com.gg.service.BasicService;
import com.gg.service.IServiceType;
import com.tellalor.framework.WhaleManager;
import com.tellalor.framework.common.WhaleUrlKey;
import com.tellalor.framework.module.WhaleSDKService;
import com.tellalor.framework.module.WhaleServiceType;
import com.tellalor.framework.module.login.WhaleLoginService;
import com.tellalor.framework.module.pay.dto.BillInvalidateDTO;
import com.tellalor.framework.module.pay.dto.PaymentResultDTO;
import com.tellalor.framework.module.pay.dto.PlatformPaymentDTO;
import com.tellalor.framework.module.pay.dto.SDKBillDTO;

import java.util.LinkedList;
import java.util.Queue;

/**
 * 负责发货的服务
 */
public class WhaleDeliverService extends BasicService {

    /**
     * FIFO of purchased payments waiting for delivery, created in subInit and set to null in
     * subDestroy; startDeliver takes one entry out at a time with poll.
     */
    private Queue<SDKPayment> sdkPayments;
    /**
     * True from the moment a payment is polled until its handling ends; each ending path resets it
     * before the queue is pumped again, and the resend path keeps it set.
     */
    private boolean delivering;
    /**
     * Set in checkSDKDeliver; confirmPayment and the GALTETEC check dereference it.
     */
    private IDeliverSDK currSDK;

    public WhaleDeliverService(IServiceType type) {
        super(type);
    }

    @Override
    protected void subInit() {
        sdkPayments = new LinkedList<>();
        initSucceed();
    }

    @Override
    protected void subDestroy() {
        sdkPayments.clear();
        sdkPayments = null;
        delivering = false;
    }

    /**
     * Schedules the backend check every 30 * 60 * 1000 = 1,800,000 ms (30 minutes) before looking
     * up the SDK, so the check also runs when no SDK supports delivery.
     */
    public void checkSDKDeliver() {
        // 周期性检查发货
        LoopUtils.addLoop(new Runnable() {
            @Override
            public void run() {
                requestCheckDeliver();
            }
        }, 30 * 60 * 1000L, true);
        GLog.d(getType().getDesc(), "开始检查漏单");
        currSDK = getSDKService().getSDK(SDKFunctionType.DELIVER);
        if (currSDK == null) {
            GLog.d(getType().getDesc(), "没有需要发货的sdk");
            return;
        }
        currSDK.setDeliverListener(new SDKDeliverListener() {
            @Override
            public void deliver(final SDKPayment payment) {
                // Cache key is the SDK name followed by the payment id, e.g. name A and id 7 give
                // A7; startDeliver reads the same key and confirmPayment removes it.
                String key = payment.getSdkType().getName() + payment.getId();
                // The bill id is cached for every status, so a later PURCHASED callback for the
                // same payment can recover it when the SDK leaves it empty.
                if (GUtils.isNotEmpty(payment.getBillId())) {
                    GLog.d(WhaleDeliverService.this.getType().getDesc(), "保存订单信息到本地：" + key + "====" + payment.getBillId());
                    PreStore.getIns().saveValue(key, payment.getBillId());
                }
                // Only PURCHASED payments are queued; other statuses just refresh the cached bill
                // id.
                if (payment.getStatus() == SDKPaymentStatus.PURCHASED) {
                    sdkPayments.offer(payment);
                    startDeliver();
                }
            }
        });
    }

    /**
     * Returns while a payment is in flight or the queue is empty; delivering is set before poll so
     * that calls from callbacks cannot start a second delivery. Bill id is taken from the payment,
     * then the PreStore cache, then a server lookup.
     */
    private void startDeliver() {
        if (delivering) {
            GLog.d(getType().getDesc(), "正在发货");
            return;
        }
        if (sdkPayments.size() <= 0) {
            GLog.d(getType().getDesc(), "发货完毕");
            return;
        }
        delivering = true;
        GLog.d(getType().getDesc(), "开始发货");
        final SDKPayment payment = sdkPayments.poll();
        if (GUtils.isEmpty(payment.getBillId())) {
            String key = payment.getSdkType().getName() + payment.getId();
            String billId = PreStore.getIns().getString(key);
            GLog.d(getType().getDesc(), "获取本地信息成功: " + key + "====" + billId);
            // With nothing cached, delivery continues inside the lookup callback while delivering
            // stays true.
            if (GUtils.isEmpty(billId)) {
                request2GetBill(payment);
                return;
            }
            payment.setBillId(billId);
        }
        requestDeliver(payment);
    }

    /**
     * Looks the bill up by payment order number; on success its id is attached to the payment and
     * delivery proceeds without releasing the flag.
     */
    private void request2GetBill(final SDKPayment payment) {
        GLog.d(getType().getDesc(), "开始查询订单信息");
        String jwt = getWhaleLoginService().getLoginResult().getPFToken();
        String url = GUtils.format("{0}?mode=payment&paymentOrderNo={1}&jwt={2}",
                WhaleUrlKey.BILL_PATH.getUrl(), payment.getId(), jwt);
        HttpUtils.getIns().get(url, new HttpListener<SDKBillDTO>() {
            @Override
            public void onFinishRequest(HttpResult<SDKBillDTO> result) {
                if (result.isSuccessful() && result.getData() != null) {
                    GLog.d(WhaleDeliverService.this.getType().getDesc(), "查询订单信息成功");
                    payment.setBillId(result.getData().getId());
                    requestDeliver(payment);
                } else {
                    GLog.d(WhaleDeliverService.this.getType().getDesc(), "查询订单信息失败");
                    // A failed lookup leaves the payment unconfirmed, so the SDK offers it again on
                    // the next check, and moves to the next one.
                    delivering = false;
                    startDeliver();
                }
            }
        }, SDKBillDTO.class);
    }

    /**
     * Sends billId and paymentOrderNo as SDK data plus every pay param as payment data, to a URL
     * built from the SDK name, SDK version and jwt.
     */
    private void requestDeliver(final SDKPayment payment) {
        GLog.d(getType().getDesc(), "开始请求发货");
        String url = GUtils.format("{0}/{1}/{2}?jwt={3}",
                WhaleUrlKey.PAYMENT_WITH_SDK_PATH.getUrl(),
                payment.getSdkType().getName(),
                WhaleManager.get().getWhaleData().getSdkVersion(),
                getWhaleLoginService().getLoginResult().getPFToken());
        PlatformPaymentDTO paymentDTO = new PlatformPaymentDTO();
        paymentDTO.addSDKData("billId", payment.getBillId());
        paymentDTO.addSDKData("paymentOrderNo", payment.getId());
        for (GParam info : payment.getPayParams()) {
            paymentDTO.addPaymentData(info.getKey(), info.getValue());
        }
        HttpUtils.getIns().postJson(url, GUtils.toJson(paymentDTO),
                new HttpListener<PaymentResultDTO>() {
                    @Override
                    public void onFinishRequest(HttpResult<PaymentResultDTO> result) {
                        // A response without a body counts as failure; the payment is not queued
                        // again and the next one starts at once.
                        if (result.getData() == null) {
                            GLog.d(WhaleDeliverService.this.getType().getDesc(), "请求发货失败,失败原因：" + result.getErrorLog());
                            delivering = false;
                            startDeliver();
                            return;
                        }
                        PaymentResultDTO resultDTO = result.getData();
                        // Branches are checked in order: success, resend, confirm, then generic
                        // failure.
                        if (resultDTO.isSucceed()) {
                            GLog.d(WhaleDeliverService.this.getType().getDesc(), "请求发货成功");
                            confirmPayment(payment);
                            // 5秒后触发一次检查发货
                            LoopUtils.addLoop(new Runnable() {
                                @Override
                                public void run() {
                                    requestCheckDeliver();
                                }
                            }, 5000L, 1L);
                        } else if (resultDTO.isNeedDeliverAgain()) {
                            GLog.d(WhaleDeliverService.this.getType().getDesc(), "需要重新发货");
                            // Sends the same payment again right away; delivering stays true, so
                            // the queue waits for this payment.
                            requestDeliver(payment);
                        } else if (resultDTO.isNeedConfirm() ||
                                ((result.getCode() == -426 || result.getCode() == -415) &&
                                        currSDK.getType() == SDKType.GALTETEC)) {
                            GLog.d(WhaleDeliverService.this.getType().getDesc(), "需要确认订单");
                            confirmPayment(payment);
                        } else {
                            // Unlike the bodiless response, the next start is deferred by a
                            // one-shot 500 ms loop, and the failed payment is not queued again.
                            delivering = false;
                            // 请求发货失败，重新发货
                            LoopUtils.addLoop(new Runnable() {
                                @Override
                                public void run() {
                                    startDeliver();
                                }
                            }, 500L, 1L);
                            GLog.d(WhaleDeliverService.this.getType().getDesc(), "请求发货失败,失败原因：" + result.getErrorLog());
                        }
                    }
                }, PaymentResultDTO.class);
    }

    /**
     * Removes the cached bill id and confirms the payment with the SDK before releasing the flag
     * and pumping the next queued payment.
     */
    private void confirmPayment(SDKPayment payment) {
        GLog.d(getType().getDesc(), "开始确认订单");
        PreStore.getIns().remove(payment.getSdkType().getName() + payment.getId());
        currSDK.confirmDeliver(payment);
        delivering = false;
        startDeliver();
    }

    /**
     * Posts an empty body asking the backend to run its own delivery check; the outcome is only
     * logged and never touches the queue or the flag.
     */
    private void requestCheckDeliver() {
        GLog.d(getType().getDesc(), "开始请求后端检查发货");
        String url = GUtils.format("{0}?jwt={1}", WhaleUrlKey.BILL_DELIVERY_PATH.getUrl(),
                getWhaleLoginService().getLoginResult().getPFToken());
        HttpUtils.getIns().postJson(url, "", new HttpListener<Object>() {
            @Override
            public void onFinishRequest(HttpResult<Object> result) {
                if (!result.isSuccessful()) {
                    GLog.d(WhaleDeliverService.this.getType().getDesc(), "请求后端检查发货失败");
                } else {
                    GLog.d(WhaleDeliverService.this.getType().getDesc(), "请求后端检查发货成功");
                }
            }
        }, Object.class);
    }

    /**
     * Posts the payment id and a reason as a BillInvalidateDTO to a URL built from the SDK name,
     * SDK version and jwt; the result is only logged.
     */
    private void reportInvalidPayment(final SDKPayment payment, String reason) {
        GLog.d(getType().getDesc(), "开始上传无效订单");
        String url = GUtils.format("{0}/{1}/{2}?jwt={3}",
                WhaleUrlKey.INVALID_BILL_PATH.getUrl(),
                payment.getSdkType().getName(),
                WhaleManager.get().getWhaleData().getSdkVersion(),
                getWhaleLoginService().getLoginResult().getPFToken());
        HttpUtils.getIns().postJson(url, GUtils.toJson(new BillInvalidateDTO(payment.getId(), reason)),
                new HttpListener<Object>() {
                    @Override
                    public void onFinishRequest(HttpResult<Object> result) {
                        if (!result.isSuccessful()) {
                            GLog.d(WhaleDeliverService.this.getType().getDesc(), "请求后端补发货失败");
                        } else {
                            GLog.d(WhaleDeliverService.this.getType().getDesc(), "请求后端补发货成功");
                        }
                    }
                }, Object.class);
    }

    /**
     * Resolved from the shared context on every call; each request that builds a jwt dereferences
     * its login result, so a login must already exist.
     */
    private WhaleLoginService getWhaleLoginService() {
        return context.getService(WhaleServiceType.LOGIN);
    }

    /**
     * Source of the delivery-capable SDK that checkSDKDeliver stores in currSDK.
     */
    private WhaleSDKService getSDKService() {
        return context.getService(WhaleServiceType.SDK);
    }
}
