/*
 * Opens the community page and checks for community tips through a community SDK that is looked up
 * once from the SDK service and then kept in a field. Both public methods go through the same
 * lookup helper. When no SDK is found, they do nothing or return false. Clearing the field on
 * destroy makes the next call look the SDK up again.
 */
package com.tellalor.framework.module.community;

import com.gg.log.GLog;
import com.gg.sdk.SDKFunctionType;
import com.gg.sdk.community.ICommunitySDK;
import com.gg.service.BasicService;
import com.gg.service.IServiceType;
import com.tellalor.framework.module.WhaleSDKService;
import com.tellalor.framework.module.WhaleServiceType;

/**
 * 类作用：社区
 * 使用场景：
 * - 打开社区界面
 * - 判断是否有 社区信息
 */
public class WhaleCommunityService extends BasicService {
    private ICommunitySDK currSDK;

    public WhaleCommunityService(IServiceType type) {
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
     * 打开社区界面
     */
    public void openCommunityPage() {
        if (hasCommunitySdk()) {
            currSDK.openCommunityPage();
        }
    }

    /**
     * 社区信息提示
     */
    public boolean hasCommunityTips() {
        if (hasCommunitySdk()) {
            return currSDK.hasCommunityTips();
        }
        return false;
    }

    /**
     * A null lookup is not cached, so every call made without a configured SDK repeats the lookup
     * and logs again.
     */
    private boolean hasCommunitySdk() {
        if (currSDK != null) {
            return true;
        }
        currSDK = getSDKService().getSDK(SDKFunctionType.COMMUNITY);
        if (currSDK == null) {
            GLog.d(getType().getDesc(), "没有配置社区sdk，请查看配置");
            return false;
        }
        return true;
    }

    private WhaleSDKService getSDKService() {
        return context.getService(WhaleServiceType.SDK);
    }

}
