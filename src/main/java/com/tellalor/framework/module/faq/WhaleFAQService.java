/*
 * Opens the FAQ page through the FAQ SDK from the shared SDK service. Before opening, it gives the
 * SDK the logged-in account id and open id taken from the login service. The SDK is looked up
 * again on every call and kept in a field that destroy clears.
 */
package com.tellalor.framework.module.faq;

import com.gg.GParam;
import com.gg.log.GLog;
import com.gg.sdk.SDKFunctionType;
import com.gg.sdk.faq.IFAQSDK;
import com.gg.service.BasicService;
import com.gg.service.IServiceType;
import com.tellalor.framework.module.WhaleSDKService;
import com.tellalor.framework.module.WhaleServiceType;
import com.tellalor.framework.module.login.WhaleLoginResult;
import com.tellalor.framework.module.login.WhaleLoginService;

/**
 * 类作用：faq服务
 * 类使用场景：
 * - 打开常见问题
 */
public class WhaleFAQService extends BasicService {
    private IFAQSDK currSDK;

    public WhaleFAQService(IServiceType type) {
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
     * 打开常见问题
     */
    public void openFAQ() {
        currSDK = getSDKService().getSDK(SDKFunctionType.FAQ);
        // With no SDK the method only logs and returns, so no FAQ page is opened.
        if (currSDK == null) {
            GLog.d(getType().getDesc(), "没有配置客服sdk,请查看配置");
            return;
        }

        WhaleLoginResult loginResult = getLoginService().getLoginResult();
        // Both ids are attached through addExtra before openFAQ is called, and they are attached
        // again on every open.
        currSDK.addExtra(GParam.create("accountId", loginResult.getAccountId()));
        currSDK.addExtra(GParam.create("openId", loginResult.getOpenId()));
        currSDK.openFAQ();
    }

    private WhaleLoginService getLoginService() {
        return context.getService(WhaleServiceType.LOGIN);
    }

    private WhaleSDKService getSDKService() {
        return context.getService(WhaleServiceType.SDK);
    }
}
