/*
 * Sends a sensitive-word check to the detection SDK from the shared SDK service, tagging the
 * request with the logged-in account id taken from the login service. The SDK's callbacks are
 * adapted to the caller's listener. Success results are rewrapped as the framework's result type,
 * and failures are passed on as they are. The SDK is looked up again on every request and stored
 * in a field that destroy clears.
 */
package com.tellalor.framework.module.detection;

import com.gg.log.GLog;
import com.gg.result.ErrorMsg;
import com.gg.sdk.SDKFunctionType;
import com.gg.sdk.detection.DetectSensitiveParams;
import com.gg.sdk.detection.IDetectionSDK;
import com.gg.sdk.detection.SDKDetectSensitiveResult;
import com.gg.sdk.detection.SDKRequestDetectionListener;
import com.gg.service.BasicService;
import com.gg.service.IServiceType;
import com.tellalor.framework.module.WhaleSDKService;
import com.tellalor.framework.module.WhaleServiceType;
import com.tellalor.framework.module.login.WhaleLoginService;

/**
 * 类作用：敏感词功能
 * 使用场景：
 * - 敏感词检测
 */
public class WhaleDetectionService extends BasicService {

    private IDetectionSDK currSDK;

    public WhaleDetectionService(IServiceType type) {
        super(type);
    }

    @Override
    protected void subInit() {
        initSucceed();
    }

    @Override
    protected void subDestroy() {
        currSDK = null;
    }

    public void requestSensitiveDetection(DetectSensitiveParams params, WhaleRequestDetectionListener listener) {
        currSDK = getSDKService().getSDK(SDKFunctionType.DETECTION);
        if (currSDK == null) {
            GLog.d(getType().getDesc(), "没有配置检测sdk，请查看配置");
            // Without an SDK the method returns after logging, and the caller's listener is not
            // called.
            return;
        }
        // The account id is added to the caller's own params object, so that object still carries
        // the extra after the call.
        params.addExtra("accountId", getLoginService().getLoginResult().getAccountId());
        currSDK.requestSensitiveDetection(params, new SDKRequestDetectionListener() {
            @Override
            public void onRequestSucceed(SDKDetectSensitiveResult result) {
                listener.onRequestSucceed(WhaleDetectSensitiveResult.create(result));
            }

            @Override
            public void onRequestFailed(ErrorMsg msg) {
                listener.onRequestFail(msg);
            }
        });
    }

    private WhaleSDKService getSDKService() {
        return context.getService(WhaleServiceType.SDK);
    }

    private WhaleLoginService getLoginService() {
        return context.getService(WhaleServiceType.LOGIN);
    }
}
