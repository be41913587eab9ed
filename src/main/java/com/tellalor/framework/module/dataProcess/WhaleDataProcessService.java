/*
 * Runs the pre-authorization step of every data-processing SDK that the SDK service lists, passing
 * each one the same login result in list order. With no SDKs listed, it logs and returns without
 * doing anything else.
 */
package com.tellalor.framework.module.dataProcess;

import com.gg.GUtils;
import com.gg.log.GLog;
import com.gg.sdk.SDKFunctionType;
import com.gg.sdk.dataProcess.IDataProcessSDK;
import com.gg.sdk.login.SDKLoginResult;
import com.gg.service.BasicService;
import com.gg.service.IServiceType;
import com.tellalor.framework.module.WhaleSDKService;
import com.tellalor.framework.module.WhaleServiceType;

import java.util.List;

/**
 * 类作用：数据处理
 */
public class WhaleDataProcessService extends BasicService {

    public WhaleDataProcessService(IServiceType type) {
        super(type);
    }

    @Override
    protected void subInit() {
        initSucceed();
    }

    @Override
    protected void subDestroy() {

    }

    /**
     * 授权之前处理
     */
    public void authPreProcess(SDKLoginResult result) {
        // The list comes back untyped and is cast to IDataProcessSDK elements in the loop, so an
        // entry of another type would throw ClassCastException there.
        List sdks = getSDKService().getSDKList(SDKFunctionType.DATA_PROCESS);
        if (GUtils.isEmpty(sdks)) {
            GLog.d(getType().getDesc(), "没有配置数据处理sdk");
            return;
        }

        for (IDataProcessSDK sdk : (List<IDataProcessSDK>) sdks) {
            sdk.authPreProcess(result);
        }
    }

    private WhaleSDKService getSDKService() {
        return context.getService(WhaleServiceType.SDK);
    }
}
