/*
 * Runs account deletion, cancellation of a deletion and deletion-info queries by forwarding them
 * to the account-deletion SDK found through the SDK service. Delete and cancel first require a
 * succeeded login, then a configured SDK, and report a fixed failure code to the listener when
 * either is missing; the query skips the login check. The SDK is looked up lazily in initCurrSDK
 * and kept in currSDK until subDestroy clears it. Login data such as the account id and token is
 * added to the SDK as extras before delete and query requests.
 */
package com.tellalor.framework.module.accountDelete;

import com.gg.GParam;
import com.gg.log.GLog;
import com.gg.result.ErrorMsg;
import com.gg.sdk.SDKFunctionType;
import com.gg.sdk.SDKType;
import com.gg.sdk.login.accountDelete.AccountDeleteParams;
import com.gg.sdk.login.accountDelete.IAccountDeleteSDK;
import com.gg.sdk.login.accountDelete.SDKAccountDeleteInfo;
import com.gg.sdk.login.accountDelete.SDKAccountDeleteInfoListener;
import com.gg.service.BasicService;
import com.gg.service.IServiceType;
import com.tellalor.framework.WhaleData;
import com.tellalor.framework.WhaleManager;
import com.tellalor.framework.common.WhaleResultCode;
import com.tellalor.framework.module.WhaleSDKService;
import com.tellalor.framework.module.WhaleServiceType;
import com.tellalor.framework.module.login.WhaleLoginResult;
import com.tellalor.framework.module.login.WhaleLoginService;

/**
 * 账号注销
 */
public class WhaleAccountDeleteService extends BasicService {

    /**
     * Cached account-deletion SDK; it is null until first found and is looked up again on each
     * call while it stays null.
     */
    private IAccountDeleteSDK currSDK;

    public WhaleAccountDeleteService(IServiceType serviceType) {
        super(serviceType);
    }

    @Override
    protected void subInit() {
        // Reports success at once; the SDK lookup waits until the first request.
        initSucceed();
    }

    @Override
    protected void subDestroy() {
        this.currSDK = null;
    }

    /**
     * 账号注销
     */
    public void accountDelete(AccountDeleteParams params, WhaleAccountDeleteListener listener) {
        GLog.d(getType().getDesc(), "开始账号注销");
        // 检查是否已经登录
        if (!getLoginService().isAuthSucceed()) {
            GLog.d(getType().getDesc(), "还没登录无法注销账号");
            listener.onFail(ErrorMsg.fromCode(WhaleResultCode.DELETE_ACCOUNT_FAIL));
            return;
        }
        // 检查是否有配置sdk
        initCurrSDK();
        // Both failure paths, not logged in and no SDK, give the same DELETE_ACCOUNT_FAIL code, so
        // the listener cannot tell them apart.
        if (currSDK == null) {
            listener.onFail(ErrorMsg.fromCode(WhaleResultCode.DELETE_ACCOUNT_FAIL));
            return;
        }
        // 获取登录结果用于注销
        WhaleLoginResult loginResult = getLoginService().getLoginResult();
        WhaleData whaleData = WhaleManager.get().getWhaleData();
        // 加入额外参数
        currSDK.addExtra(GParam.create("userCreateAt", loginResult.getUserCreateAt()));
        currSDK.addExtra(GParam.create("accountId", loginResult.getAccountId()));
        currSDK.addExtra(GParam.create("pfToken", loginResult.getPFToken()));
        currSDK.addExtra(GParam.create("loginUri", whaleData.getLoginUri()));
        // 开始注销
        currSDK.accountDelete(params, listener);
    }

    /**
     * 取消注销
     */
    public void cancelAccountDelete(WhaleCancelAccountDeleteListener listener) {
        GLog.d(getType().getDesc(), "开始取消账号注销");
        // 检查是否已经登录
        if (!getLoginService().isAuthSucceed()) {
            GLog.d(getType().getDesc(), "还没登录无法取消注销账号");
            listener.onFail(ErrorMsg.fromCode(WhaleResultCode.CANCEL_DELETE_ACCOUNT_FAIL));
            return;
        }
        // 检查是否有配置sdk
        initCurrSDK();
        if (currSDK == null) {
            listener.onFail(ErrorMsg.fromCode(WhaleResultCode.CANCEL_DELETE_ACCOUNT_FAIL));
            return;
        }
        // 取消注销
        currSDK.cancelAccountDelete(listener);
    }

    /**
     * 查询账号注销信息
     */
    public void queryAccountDeleteInfo(final WhaleAccountDeleteInfoListener listener) {
        GLog.d(getType().getDesc(), "开始查询账号注销信息");
        initCurrSDK();
        // 获取登录结果
        final WhaleLoginResult loginResult = getLoginService().getLoginResult();
        // 没有配置sdk时直接返回登录结果中的注销信息
        IAccountDeleteSDK accountDeleteSDK = currSDK;
        // Without an SDK, the deletion info already held in the login result is returned
        // synchronously instead of a failure.
        if (accountDeleteSDK == null) {
            listener.onSucceed(loginResult.getAccountDeleteInfo());
            return;
        }
        IAccountDeleteSDK idsSDK = this.getSDKService().getSDK(SDKType.IDS_ACCOUNT_DELETE);
        // 如果是b站登录
        if (accountDeleteSDK.getType() == SDKType.BILI && idsSDK != null) {
            accountDeleteSDK = idsSDK;
        }
        accountDeleteSDK.addExtra(GParam.create("accountId", loginResult.getAccountId()));
        // Passes the status the login result already holds, as its enum name.
        accountDeleteSDK.addExtra(GParam.create("deleteStatus", loginResult.getAccountDeleteInfo().getStatus().name()));
        accountDeleteSDK.queryAccountDeleteInfo(new SDKAccountDeleteInfoListener() {
            @Override
            public void onSucceed(SDKAccountDeleteInfo sdkAccountDeleteInfo) {
                // Converts the SDK record into this module's type before handing it on; failures
                // pass through unchanged.
                listener.onSucceed(WhaleAccountDeleteInfo.create(sdkAccountDeleteInfo));
            }

            @Override
            public void onFail(ErrorMsg errorMsg) {
                listener.onFail(errorMsg);
            }
        });
    }

    private void initCurrSDK() {
        // Once found, the SDK is reused for the life of the service.
        if (currSDK != null) {
            return;
        }
        currSDK = this.getSDKService().getSDK(SDKFunctionType.ACCOUNT_DELETE);
        if (currSDK == null) {
            GLog.d(getType().getDesc(), "没有配置账号注销sdk，请查看配置");
        }
    }

    private WhaleLoginService getLoginService() {
        return context.getService(WhaleServiceType.LOGIN);
    }

    private WhaleSDKService getSDKService() {
        return context.getService(WhaleServiceType.SDK);
    }
}
