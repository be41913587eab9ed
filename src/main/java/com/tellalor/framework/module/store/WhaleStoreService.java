/*
 * Forwards app-store actions (open the store, the review page or the update page) to the SDK that
 * the SDK service returns for SDKFunctionType.STORE. Every action resolves that SDK lazily via
 * initCurrSDK. When none is configured, the action only logs and does nothing else. The resolved
 * SDK is kept until subDestroy clears it.
 */
package com.tellalor.framework.module.store;

import com.gg.log.GLog;
import com.gg.sdk.SDKFunctionType;
import com.gg.sdk.store.IStoreSDK;
import com.gg.service.BasicService;
import com.gg.service.IServiceType;
import com.tellalor.framework.module.WhaleSDKService;
import com.tellalor.framework.module.WhaleServiceType;

public class WhaleStoreService extends BasicService {

    /**
     * Stays null until a lookup succeeds; while null, each action repeats the lookup.
     */
    private IStoreSDK currSDK;

    public WhaleStoreService(IServiceType type) {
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

    /**
     * 打开应用商店
     */
    public void openStore() {
        GLog.d(getType().getDesc(), "打开应用商店");
        initCurrSDK();
        if (currSDK == null) {
            return;
        }
        currSDK.openStore();
    }

    /**
     * 打开应用商店评价页面
     */
    public void openStoreReview() {
        GLog.d(getType().getDesc(), "打开应用商店评价");
        initCurrSDK();
        if (currSDK == null) {
            return;
        }
        currSDK.openStoreReview();
    }

    /**
     * 打开应用商店更新页面
     */
    public void openStoreUpdate() {
        GLog.d(getType().getDesc(), "打开应用商店更新页面");
        initCurrSDK();
        if (currSDK == null) {
            return;
        }
        currSDK.openStoreUpdate();
    }

    private void initCurrSDK() {
        // Skips the lookup once an SDK is cached, so a different SDK is not picked up until
        // destroy clears this field.
        if (currSDK != null) {
            return;
        }

        currSDK = getSDKService().getSDK(SDKFunctionType.STORE);
        if (currSDK == null) {
            GLog.d(getType().getDesc(), "没有配置应用商店sdk，请检查配置");
        }
    }

    private WhaleSDKService getSDKService() {
        return context.getService(WhaleServiceType.SDK);
    }
}
