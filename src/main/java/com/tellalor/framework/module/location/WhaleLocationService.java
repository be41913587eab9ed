/*
 * Asks the configured location SDK for a location and relays the outcome to the caller's listener.
 * A success is wrapped in a WhaleLocationInfo, and a failure's ErrorMsg is passed on unchanged.
 * Init succeeds at once, and destroy releases nothing.
 */
package com.tellalor.framework.module.location;

import com.gg.log.GLog;
import com.gg.result.ErrorMsg;
import com.gg.sdk.SDKFunctionType;
import com.gg.sdk.location.ILocationSDK;
import com.gg.sdk.location.SDKLocationInfo;
import com.gg.sdk.location.SDKRequestLocationListener;
import com.gg.service.BasicService;
import com.gg.service.IServiceType;
import com.tellalor.framework.module.WhaleSDKService;
import com.tellalor.framework.module.WhaleServiceType;

public class WhaleLocationService extends BasicService {

    public WhaleLocationService(IServiceType type) {
        super(type);
    }

    @Override
    protected void subInit() {
        initSucceed();
    }

    public void requestLocation(WhaleRequestLocationListener listener) {
        // When no location SDK is configured, the request is only logged. The listener is never
        // called, so the caller gets neither a success nor a failure callback.
        ILocationSDK sdk = getSDKService().getSDK(SDKFunctionType.LOCATION);
        if (sdk == null) {
            GLog.d(getType().getDesc(), "没有配置定位sdk，请查看配置");
            return;
        }
        sdk.requestLocation(new SDKRequestLocationListener() {
            @Override
            public void onRequestSucceed(SDKLocationInfo sdkLocationInfo) {
                listener.onRequestSucceed(WhaleLocationInfo.create(sdkLocationInfo));
            }

            @Override
            public void onRequestFail(ErrorMsg error) {
                listener.onRequestFail(error);
            }
        });
    }

    @Override
    protected void subDestroy() {

    }

    private WhaleSDKService getSDKService() {
        return context.getService(WhaleServiceType.SDK);
    }
}
