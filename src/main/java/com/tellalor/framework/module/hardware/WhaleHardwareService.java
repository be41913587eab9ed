/*
 * Passes scan requests to the hardware SDK supplied by the SDK service. Init succeeds at once, and
 * destroy only drops the cached SDK reference.
 */
package com.tellalor.framework.module.hardware;

import com.gg.log.GLog;
import com.gg.sdk.SDKFunctionType;
import com.gg.sdk.hardware.IHardwareSDK;
import com.gg.service.BasicService;
import com.gg.service.IServiceType;
import com.tellalor.framework.module.WhaleSDKService;
import com.tellalor.framework.module.WhaleServiceType;

public class WhaleHardwareService extends BasicService {

    /**
     * Holds the SDK found by the most recent scan call. It is replaced on every scan and set to
     * null on destroy.
     */
    private IHardwareSDK currSDK;

    public WhaleHardwareService(IServiceType type) {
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

    // 扫码
    public void scan() {
        // The SDK is looked up on each call rather than once in subInit. A null result is only
        // logged, and no scan happens.
        currSDK = getSDKService().getSDK(SDKFunctionType.HARDWARE);
        if (currSDK == null) {
            GLog.d(getType().getDesc(), "没有配置扫码sdk,请查看配置");
            return;
        }
        currSDK.scan();
    }

    private WhaleSDKService getSDKService() {
        return context.getService(WhaleServiceType.SDK);
    }
}
