/*
 * Routes share and join-group requests to whichever social SDK the SDK service supplies for
 * SDKFunctionType.SOCIAL. Each public call first resolves that SDK lazily through initCurrSDK,
 * then passes its arguments on unchanged. If no SDK is available, the call is logged and dropped
 * without notifying any listener. Destroying the service clears the cached SDK, so the next call
 * looks it up again.
 */
package com.tellalor.framework.module.social;

import com.gg.log.GLog;
import com.gg.sdk.SDKFunctionType;
import com.gg.sdk.social.ISocialSDK;
import com.gg.sdk.social.ShareParams;
import com.gg.sdk.social.SocialGroupType;
import com.gg.service.BasicService;
import com.gg.service.IServiceType;
import com.tellalor.framework.module.WhaleSDKService;
import com.tellalor.framework.module.WhaleServiceType;

public class WhaleSocialService extends BasicService {

    /**
     * Cached on the first successful lookup; a null result is not kept as found, so every call
     * retries the lookup.
     */
    private ISocialSDK currSDK;

    public WhaleSocialService(IServiceType type) {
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
     * 分享
     *
     * @param shareParams     分享参数
     * @param shareListener   分享回调
     */
    public void share(ShareParams shareParams, WhaleShareListener shareListener) {
        GLog.d(getType().getDesc(), "开始分享");
        initCurrSDK();
        // With no SDK the call returns silently, and shareListener is never called.
        if (currSDK == null) {
            return;
        }
        currSDK.share(shareParams, shareListener);
    }

    /**
     * 加入群组
     *
     * @param socialType 社交类型
     * @param groupCode 群组号码
     */
    public void joinGroup(SocialGroupType socialType, String groupCode) {
        GLog.d(getType().getDesc(), "开始加入群组");
        initCurrSDK();
        if (currSDK == null) {
            return;
        }
        currSDK.joinGroup(socialType, groupCode);
    }

    private void initCurrSDK() {
        if (currSDK != null) {
            return;
        }

        currSDK = getSDKService().getSDK(SDKFunctionType.SOCIAL);
        if (currSDK == null) {
            GLog.d(getType().getDesc(), "没有配置社交sdk，请检查配置");
        }
    }

    private WhaleSDKService getSDKService() {
        return context.getService(WhaleServiceType.SDK);
    }
}
