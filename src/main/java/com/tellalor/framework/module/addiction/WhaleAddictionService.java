/*
 * Provides anti-addiction checks (real-name certification, age stage, enter and leave notices) and
 * payment-limit checks by forwarding them to the anti-addiction SDK from the SDK service.
 * hasAddictionSDK looks that SDK up on first need and caches it in currSDK, and each public
 * operation below goes through it. With no SDK, certification reports CAN_PLAY_GAME and the age
 * stage is UNKNOWN. The other calls then do nothing except log, and the payment calls log the same
 * way when the SDK lacks the CHECK_PAY function.
 */
package com.tellalor.framework.module.addiction;

import com.gg.GParam;
import com.gg.log.GLog;
import com.gg.result.ErrorMsg;
import com.gg.sdk.SDKFunctionType;
import com.gg.sdk.login.antiaddiction.AddictionResultType;
import com.gg.sdk.login.antiaddiction.AgeStage;
import com.gg.sdk.login.antiaddiction.IAddictionSDK;
import com.gg.sdk.login.antiaddiction.SDKAddictionListener;
import com.gg.sdk.login.antiaddiction.SDKAddictionResult;
import com.gg.sdk.pay.checkpay.ICheckPaySDK;
import com.gg.sdk.pay.checkpay.SDKCheckPayListener;
import com.gg.sdk.pay.checkpay.SDKCheckPayResult;
import com.gg.service.BasicService;
import com.gg.service.IServiceType;
import com.tellalor.framework.module.WhaleSDKService;
import com.tellalor.framework.module.WhaleServiceType;

import java.util.List;

public class WhaleAddictionService extends BasicService {

    /**
     * Cached anti-addiction SDK, cleared in subDestroy; a null value triggers a fresh lookup.
     */
    private IAddictionSDK currSDK;

    /**
     * Holds the listener from the latest startCertification call until subDestroy.
     */
    private WhaleAddictionListener addictionListener;

    public WhaleAddictionService(IServiceType serviceType) {
        super(serviceType);
    }

    @Override
    protected void subInit() {
        initSucceed();
    }

    @Override
    protected void subDestroy() {
        addictionListener = null;
        currSDK = null;
    }

    /**
     * 检测实名制
     */
    public void startCertification(List<GParam> params, WhaleAddictionListener addictionListener) {
        // Each result goes to the listener of the call that asked for it.
        this.addictionListener = addictionListener;
        if (hasAddictionSDK()) {
            currSDK.startCertification(params, new SDKAddictionListener() {
                @Override
                public void addictionCallback(SDKAddictionResult sdkAuthResult) {
                    addictionListener.addictionCallback(WhaleAddictionResult.create(sdkAuthResult));
                }
            });
        } else {
            // With no SDK configured, the listener is answered with CAN_PLAY_GAME before this
            // method returns.
            this.addictionListener.addictionCallback(WhaleAddictionResult.create(AddictionResultType.CAN_PLAY_GAME));
        }
    }

    /**
     * 获取用户年龄段
     */
    public AgeStage getUserAgeLimit() {
        if (hasAddictionSDK()) {
            return currSDK.getUserAgeLimit();
        }
        return AgeStage.UNKNOWN;
    }

    /**
     * 进入游戏时调用
     */
    public void enterGame() {
        if (hasAddictionSDK()) {
            currSDK.enterGame();
        }
    }

    /**
     * 离开游戏时调用
     */
    public void leaveGame() {
        if (hasAddictionSDK()) {
            currSDK.leaveGame();
        }
    }

    /**
     * 检测是否可以支付
     */
    public void checkPayLimit(double amount, WhaleCheckPayListener checkPayListener) {
        // Without the SDK or its CHECK_PAY function the check only logs, and checkPayListener is
        // never called. The cast below relies on an SDK that reports CHECK_PAY also implementing
        // ICheckPaySDK.
        if (!hasAddictionSDK() || !currSDK.hasFunctionType(SDKFunctionType.CHECK_PAY)) {
            GLog.d(getType().getDesc(), "没有配置检测消费上限sdk，请查看配置");
            return;
        }
        // Each result goes to the listener of the check that asked for it.
        ((ICheckPaySDK) currSDK).checkPayLimit(amount, new SDKCheckPayListener() {
            @Override
            public void onCheckPaySuccess(SDKCheckPayResult sdkCheckPayResult) {
                // Results are copied into WhaleCheckPayResult; failures pass through as given.
                checkPayListener.onCheckPaySuccess(WhaleCheckPayResult.create(sdkCheckPayResult));
            }

            @Override
            public void onCheckPayFail(ErrorMsg errorMsg) {
                checkPayListener.onCheckPayFail(errorMsg);
            }
        });
    }

    /**
     * 上传充值金额
     */
    public void reportPayAmount(double amount) {
        // Same guard as checkPayLimit: without a check-pay SDK the amount is only logged, not
        // reported.
        if (!hasAddictionSDK() || !currSDK.hasFunctionType(SDKFunctionType.CHECK_PAY)) {
            GLog.d(getType().getDesc(), "没有配置检测消费上限sdk，请查看配置");
            return;
        }
        ((ICheckPaySDK) currSDK).reportPayAmount(amount);
    }

    private boolean hasAddictionSDK() {
        if (currSDK != null) {
            return true;
        }
        // A failed lookup is not cached, so later calls try again and log again.
        currSDK = getSDKService().getSDK(SDKFunctionType.ADDICTION);
        if (currSDK == null) {
            GLog.d(getType().getDesc(), "没有配置防沉迷sdk，请查看配置");
            return false;
        }
        return true;
    }

    private WhaleSDKService getSDKService() {
        return context.getService(WhaleServiceType.SDK);
    }
}
