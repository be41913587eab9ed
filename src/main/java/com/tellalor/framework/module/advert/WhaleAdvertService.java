/*
 * Shows adverts by forwarding each request to the advert SDK that the shared SDK service returns
 * for the ADVERT function type. The SDK is looked up on every call rather than cached. When no SDK
 * is returned, the caller's listener still gets a failure built from the SHOW_ADVERT_FAIL code.
 */
package com.tellalor.framework.module.advert;

import com.gg.log.GLog;
import com.gg.result.ErrorMsg;
import com.gg.sdk.SDKFunctionType;
import com.gg.sdk.SDKResultCode;
import com.gg.sdk.advert.AdvertParams;
import com.gg.sdk.advert.IAdvertSDK;
import com.gg.service.BasicService;
import com.gg.service.IServiceType;
import com.tellalor.framework.module.WhaleSDKService;
import com.tellalor.framework.module.WhaleServiceType;

/**
 * 类作用：广告功能服务
 * 使用场景：
 * - 广告调起
 */
public class WhaleAdvertService extends BasicService {
    public WhaleAdvertService(IServiceType type) {
        super(type);
    }

    @Override
    protected void subInit() {
        // Nothing needs preparing, so the service reports a successful init straight away.
        initSucceed();
    }

    @Override
    protected void subDestroy() {

    }

    /**
     * 显示广告
     *
     * @param params   广告参数
     * @param listener 广告监听
     */
    public void showAdvert(AdvertParams params, WhaleAdvertListener listener) {
        IAdvertSDK sdk = getSDKService().getSDK(SDKFunctionType.ADVERT);
        if (sdk == null) {
            GLog.d(getType().getDesc(), "没有配置广告sdk，请查看配置");
            listener.onFail(ErrorMsg.fromCode(SDKResultCode.SHOW_ADVERT_FAIL));
            return;
        }
        // The listener is passed through unchanged, which works because it extends the SDK's own
        // advert listener.
        sdk.showAdvert(params, listener);
    }

    private WhaleSDKService getSDKService() {
        return context.getService(WhaleServiceType.SDK);
    }
}
