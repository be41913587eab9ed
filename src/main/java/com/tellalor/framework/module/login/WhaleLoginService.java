/*
 * Takes a user from an SDK login, or a quick login by openId, through the platform authentication
 * request, an optional real-name certification and an account-deletion status query, and ends in
 * loginSucceed or loginFail on the caller's listener. The flags authing and authSucceed guard
 * re-entry: a login call made while authing returns with no callback, and one made after success
 * gets the stored result at once. One WhaleLoginResult is filled from the auth response, updated
 * hourly by the token refresh loop that subInit registers, and cleared by clearAuth on failure,
 * logout or refresh failure. The other services are fetched from context on each use.
 */
package com.tellalor.framework.module.login;

import com.gg.GParam;
import com.gg.GUtils;
import com.gg.http.HttpListener;
import com.gg.http.HttpResult;
import com.gg.http.HttpUtils;
import com.gg.log.GLog;
import com.gg.loop.LoopUtils;
import com.gg.result.ErrorMsg;
import com.gg.sdk.AccountType;
import com.gg.sdk.AnalysisData;
import com.gg.sdk.AnalysisScene;
import com.gg.sdk.SDKFunctionType;
import com.gg.sdk.SDKType;
import com.gg.sdk.agreement.IAgreementSDK;
import com.gg.sdk.login.ILoginSDK;
import com.gg.sdk.login.SDKLoginListener;
import com.gg.sdk.login.SDKLoginResult;
import com.gg.sdk.login.accountDelete.AccountDeleteStatus;
import com.gg.sdk.login.antiaddiction.AddictionResultType;
import com.gg.sdk.login.bind.IBindSDK;
import com.gg.service.BasicService;
import com.gg.service.IServiceType;
import com.tellalor.framework.WhaleData;
import com.tellalor.framework.WhaleManager;
import com.tellalor.framework.common.WhaleResultCode;
import com.tellalor.framework.common.WhaleUrlKey;
import com.tellalor.framework.module.WhaleSDKService;
import com.tellalor.framework.module.WhaleServiceType;
import com.tellalor.framework.module.accountDelete.WhaleAccountDeleteInfo;
import com.tellalor.framework.module.accountDelete.WhaleAccountDeleteInfoListener;
import com.tellalor.framework.module.accountDelete.WhaleAccountDeleteService;
import com.tellalor.framework.module.addiction.WhaleAddictionListener;
import com.tellalor.framework.module.addiction.WhaleAddictionResult;
import com.tellalor.framework.module.addiction.WhaleAddictionService;
import com.tellalor.framework.module.dataProcess.WhaleDataProcessService;
import com.tellalor.framework.module.deviceInfo.WhaleDeviceInfoService;
import com.tellalor.framework.module.login.dto.PlatformAuthDTO;
import com.tellalor.framework.module.login.dto.PlatformAuthResultDTO;
import com.tellalor.framework.module.login.dto.PlatformRefreshResultDTO;
import com.tellalor.framework.module.login.dto.UserDetailDTO;
import com.tellalor.framework.module.notification.WhaleNotificationService;
import com.tellalor.framework.module.pay.WhaleCheckOrderService;
import com.tellalor.framework.module.pay.WhaleDeliverService;

import java.util.ArrayList;
import java.util.List;

public class WhaleLoginService extends BasicService {
    //当前登录sdk
    private ILoginSDK currSDK;
    //登录状态监听
    private WhaleLoginListener loginListener;
    //认证是否成功
    private boolean authSucceed = false;
    //认证中状态，防止重复认证
    private boolean authing = false;
    //认证结果
    private WhaleLoginResult result;

    public WhaleLoginService(IServiceType serviceType) {
        super(serviceType);
    }

    @Override
    protected void subInit() {
        // The result must exist before any login or clearAuth call, since both dereference it;
        // subInit is where it is created.
        result = WhaleLoginResult.create();
        //循环刷新token
        LoopUtils.addLoop(new Runnable() {
            @Override
            public void run() {
                // The loop fires every 3600 * 1000 ms, one hour, and does nothing until a login
                // has fully succeeded.
                if (!authSucceed) return;
                String getTokenUrl;
                HttpListener<PlatformRefreshResultDTO> listener;
                GLog.d(getType().getDesc(), "开始刷新token");
                // The refresh token goes in the jwt query parameter, and the JSON body is an empty
                // string.
                getTokenUrl = GUtils.format("{0}?jwt={1}",
                        WhaleUrlKey.TOKEN_PATH.getUrl(),
                        result.getRefreshToken());
                listener = new HttpListener<PlatformRefreshResultDTO>() {
                    @Override
                    public void onFinishRequest(HttpResult<PlatformRefreshResultDTO> result) {
                        if (result.isSuccessful()) {
                            // The callback parameter named result hides the field, so the field is
                            // reached through WhaleLoginService.this.
                            WhaleLoginService.this.result.update(result.getData());
                            GLog.d(getType().getDesc(), "刷新token成功");
                        } else {
                            GLog.d(getType().getDesc(), "刷新token失败");
                            // State is cleared before loginInvalid is called, so the listener
                            // already sees a logged-out service.
                            clearAuth();
                            loginListener.loginInvalid();
                        }
                    }
                };
                //http请求
                HttpUtils.getIns().postJson(getTokenUrl,
                        "",
                        listener,
                        PlatformRefreshResultDTO.class);
            }
        },3600 * 1000);
        // Init is reported as succeeded only after the refresh loop has been registered.
        initSucceed();
    }

    @Override
    protected void subDestroy() {
        // The refresh loop keeps ticking; it skips every run once authSucceed is false.
        authSucceed = false;
        // After destroy the result is null, so subInit has to run again before this service can
        // log in.
        result.clear();
        result = null;
        currSDK = null;
        loginListener = null;
    }

    /**
     * Skips the login SDK and goes straight to preprocessing and authentication with an
     * SDKLoginResult of type QUICK that carries only the openId.
     */
    public void quickLogin(String openId,WhaleLoginListener listener) {
        //已经认证，不重复认证
        if (authSucceed) {
            GLog.d(getType().getDesc(), "已经认证，请不要重复认证");
            listener.loginSucceed(result);
            return;
        }
        // A second call during authentication gets no callback at all.
        if (authing) {
            GLog.d(getType().getDesc(), "认证中，请不要重复认证");
            return;
        }
        GLog.d(getType().getDesc(), "quick登录");
        //获取登录监听
        loginListener = listener;
        authing = true;
        SDKLoginResult sdkLoginResult = new SDKLoginResult(SDKType.QUICK);
        sdkLoginResult.addAuthParam("openId",openId);
        // With verification off, the auth callback skips certification and goes straight to the
        // account-deletion query.
        sdkLoginResult.setNeedVerify(false);
        authPreProcess(sdkLoginResult);
    }

    public void login(WhaleLoginListener listener) {
        // Logs in with no game parameters.
        login(new ArrayList<GParam>(),listener);
    }

    public void login(AccountType accountType,WhaleLoginListener listener) {
        List<GParam> gameParams = new ArrayList<>();
        // Passes the enum constant's name as the "accountType" game parameter, so the login SDK
        // receives accountType.name() as a string.
        gameParams.add(0,GParam.create("accountType",accountType.name()));
        login(gameParams,listener);
    }


    public void login(List<GParam> gameParams,WhaleLoginListener listener) {
        //已经认证，不重复认证
        if (authSucceed) {
            GLog.d(getType().getDesc(), "已经认证，请不要重复认证");
            listener.loginSucceed(result);
            return;
        }
        if (authing) {
            GLog.d(getType().getDesc(), "认证中，请不要重复认证");
            return;
        }

        // The login SDK is looked up on each login, not cached from earlier runs.
        currSDK = getSDKService().getSDK(SDKFunctionType.LOGIN);
        //没有登录sdk配置
        if (currSDK == null) {
            GLog.e(getType().getDesc(),"没有配置登录sdk，请查看配置");
            // This failure returns before the listener is stored or authing is set, so a later
            // login can start at once.
            listener.loginFail(ErrorMsg.fromCode(WhaleResultCode.LOGIN_FAIL));
            return;
        }
        GLog.d(getType().getDesc(), "开始登录sdk");
        //获取登录监听
        loginListener = listener;
        authing = true;
        currSDK.login(new SDKLoginListener() {
            @Override
            public void loginSucceed(SDKLoginResult sdkLoginResult) {
                GLog.d(getType().getDesc(), "sdk登录成功");
                authPreProcess(sdkLoginResult);
            }

            @Override
            public void loginFail(ErrorMsg errorMsg) {
                GLog.d(getType().getDesc(), "sdk登录失败");
                clearAuth();
                // Unlike authFail, an SDK login failure keeps the listener and does not call the
                // SDK's logout.
                loginListener.loginFail(errorMsg);
            }

            /*
            sdk退出登录成功
             */
            @Override
            public void onLogout() {
                GLog.d(getType().getDesc(), "sdk退出登录成功");
                clearAuth();
                // authFail sets the listener to null before it calls currSDK.logout(), so an
                // onLogout raised by that call finds no listener; hence the null check.
                if (loginListener != null) loginListener.onLogout();
            }
        },gameParams);
    }

    public void logout() {
        logout(false);
    }

    /**
     * With true, or after a quick login, only local state is cleared and the listener is told at
     * once; otherwise the SDK logs out, and its onLogout callback later clears state and tells the
     * listener.
     */
    public void logout(boolean isWhaleLogout) {
        if (!authSucceed) {
            GLog.d(getType().getDesc(), "还没登录无法注销登录");
            return;
        }
        GLog.d(getType().getDesc(), "是否只注销whale sdk：" + isWhaleLogout);
        if (isWhaleLogout || result.getSdkType() == SDKType.QUICK) {
            clearAuth();
            loginListener.onLogout();
        } else {
            currSDK.logout();
        }
    }

    public void bindAccount(AccountType accountType, WhaleBindListener listener) {
        if (!authSucceed) {
            GLog.d(getType().getDesc(), "还没登录无法绑定账号");
            listener.bindFail(ErrorMsg.fromCode(WhaleResultCode.BIND_FAIL));
            return;
        }
        // The cast below relies on SDKs reporting the BIND function type also implementing
        // IBindSDK. A quick login has no login SDK to bind with.
        if (currSDK == null || !currSDK.hasFunctionType(SDKFunctionType.BIND)) {
            GLog.d(getType().getDesc(), "该登录sdk不支持绑定账号");
            listener.bindFail(ErrorMsg.fromCode(WhaleResultCode.BIND_FAIL));
            return;
        }
        IBindSDK bindSDK = (IBindSDK) currSDK;
        bindSDK.bindAccount(accountType.name(),listener);
    }

    public boolean hasBindAccount(AccountType accountType) {
        if (!authSucceed) {
            GLog.d(getType().getDesc(), "还没登录无法绑定账号");
            return false;
        }
        if (currSDK == null || !currSDK.hasFunctionType(SDKFunctionType.BIND)) {
            GLog.d(getType().getDesc(), "该登录sdk不支持绑定账号");
            return false;
        }
        IBindSDK bindSDK = (IBindSDK) currSDK;
        return bindSDK.isBindAccount(accountType.name());
    }

    public void openUserAgreement() {
        // With no agreement SDK configured, this only logs; nothing is shown and no error is
        // returned.
        IAgreementSDK agreementSDK = getSDKService().getSDK(SDKFunctionType.AGREEMENT);
        if (agreementSDK == null) {
            GLog.d(getType().getDesc(), "没有配置协议sdk，请查看配置");
            return;
        }
        agreementSDK.openUserAgreement();
    }

    public void openPrivacyAgreement() {
        IAgreementSDK agreementSDK = getSDKService().getSDK(SDKFunctionType.AGREEMENT);
        if (agreementSDK == null) {
            GLog.d(getType().getDesc(), "没有配置协议sdk，请查看配置");
            return;
        }
        agreementSDK.openPrivacyAgreement();
    }

    /**
     * 打开年龄提示
     */
    public void openAgeTips() {
        IAgreementSDK agreementSDK = getSDKService().getSDK(SDKFunctionType.AGREEMENT);
        if (agreementSDK == null) {
            GLog.d(getType().getDesc(), "没有配置协议sdk，请查看配置");
            return;
        }
        agreementSDK.openAgeTips();
    }

    /**
     * True only after the account-deletion check has passed, not merely after the auth request has
     * succeeded.
     */
    public boolean isAuthSucceed() {
        return authSucceed;
    }

    /**
     * Returns the same instance that the refresh loop updates and clearAuth clears, so a caller
     * holding it sees those changes.
     */
    public WhaleLoginResult getLoginResult() {
        return result;
    }

    /**
     * 认证预处理
     */
    private void authPreProcess(SDKLoginResult sdkLoginResult) {
        GLog.d(getType().getDesc(),"认证预处理");
        WhaleDataProcessService dataProcessService = getDataProcessService();
        // The data processing service gets the SDK result before startAuth reads its auth and game
        // parameters.
        dataProcessService.authPreProcess(sdkLoginResult);
        startAuth(sdkLoginResult);
    }

    /**
     * 方法用途：开始请求认证接口
     */
    private void startAuth(final SDKLoginResult sdkLoginResult) {
        GLog.d(getType().getDesc(),"开始认证");
        //获取账号认证地址
        WhaleData data = WhaleManager.get().getWhaleData();
        // Six placeholders, in order: login URI, gameId, the SDK type's name, appMark, the client
        // type's name and sdkVersion.
        String authUrl = GUtils.format("{0}/access/api_v2/authentication?gameId={1}&sdk={2}&appMark={3}&os={4}&sdkVersion={5}",
                new Object[]{
                        data.getLoginUri(),
                        data.getGameId(),
                        sdkLoginResult.getSdkType().getName(),
                        data.getAppMark(),
                        data.getClientType().getName(),
                        data.getSdkVersion()
                });
        // Both the primary and the secondary client type take the same id from the configured
        // client type.
        int primClientType = data.getClientType().getId();
        int secondClientType = data.getClientType().getId();
        //生成待发送实体
        PlatformAuthDTO authDTO = new PlatformAuthDTO(
                data.getEnvMode(),
                "1.0",
                "",
                primClientType,
                secondClientType,
                getDeviceInfoService().getDeviceId()
        );
        //添加sdk登录参数
        for (GParam authParam : sdkLoginResult.getAuthParams()) {
            authDTO.addAuthParam(authParam.getKey(),authParam.getValue());
        }
        for (GParam gameParam : sdkLoginResult.getGameParams()) {
            authDTO.addGameParam(gameParam.getKey(),gameParam.getValue());
        }
        //添加渠道id参数
        WhaleSDKService sdkService = getSDKService();
        authDTO.addAuthParam("indraChannelId",sdkService.getChannelId());
        authDTO.addAuthParam("subChannelId",sdkService.getSubChannelId());
        //添加adcode参数
        authDTO.addAuthParam("adCode",sdkService.getAdCode());
        //http监听
        final WhaleLoginService loginService = this;
        HttpListener<PlatformAuthResultDTO> listener = new HttpListener<PlatformAuthResultDTO>() {
            @Override
            public void onFinishRequest(HttpResult<PlatformAuthResultDTO> result) {
                // A failed request clears state, reports LOGIN_FAIL, drops the listener and logs
                // the SDK out.
                if (!result.isSuccessful()) {
                    //认证失败，直接返回错误
                    loginService.authFail(WhaleResultCode.LOGIN_FAIL);
                    return;
                }
                // The result is filled before the later steps, since setTrackerId reads the openId
                // from it.
                loginService.result.update(result.getData());
                loginService.result.setSdkType(sdkLoginResult.getSdkType());
                GLog.d(getType().getDesc(),"认证成功！");
                // Delivery and missed-order checks start here, before certification and the
                // deletion check, so they run while authSucceed is still false.
                WhaleDeliverService deliverService = context.getService(WhaleServiceType.DELIVER);
                deliverService.checkSDKDeliver();

                WhaleCheckOrderService checkOrderService = context.getService(WhaleServiceType.CHECK_ORDER);
                checkOrderService.checkMissOrder();
                WhaleSDKService sdkService = context.getService(WhaleServiceType.SDK);
                sdkService.setTrackerId(loginService.result.getOpenId());
                UserDetailDTO userDetail = result.getData().getUserDetail();
                // A new user also sends a REGISTERED event, on top of the LOGGED_IN event that
                // authSucceed sends.
                if(userDetail != null && userDetail.isNewUser()) {
                    sdkService.uploadData(new AnalysisData(AnalysisScene.REGISTERED.getKey()));
                }
                //需要实名认证
                if (sdkLoginResult.isNeedVerify()) {
                    startCertification(userDetail);
                }
                else {
                    queryAccountDelete();
                }
            }
        };
        //认证请求
        HttpUtils.getIns().postJson(authUrl,
                authDTO.ToJson(),
                listener,
                PlatformAuthResultDTO.class);
    }

    /**
     * 方法用途：开始请求实名认证
     */
    private void startCertification(UserDetailDTO userDetail) {
        GLog.d(getType().getDesc(),"开始请求实名认证");
        List<GParam> params = new ArrayList<>();
        // An empty string is sent as userId when the auth response had no user detail.
        params.add(GParam.create("userId", userDetail != null? userDetail.getUserId() : ""));
        //请求实名认证
        final WhaleLoginService loginService = this;
        getAddictionService().startCertification(params,new WhaleAddictionListener() {
            @Override
            public void addictionCallback(WhaleAddictionResult result){
                AddictionResultType type = result.getType();

                // CAN_PLAY_GAME merges the user's age limit into the result and moves on to the
                // deletion query.
                if (type == AddictionResultType.CAN_PLAY_GAME) {
                    WhaleLoginService.this.result.update(getAddictionService().getUserAgeLimit());
                    queryAccountDelete();
                } else if (type == AddictionResultType.USER_SWITCH_ACCOUNT) {
                    // During the first login authSucceed is still false, so a switch-account
                    // result ends that login as a failure; after a completed login it goes through
                    // logout() instead.
                    if (!loginService.authSucceed) {
                        loginService.authFail(WhaleResultCode.LOGIN_FAIL);
                        return;
                    }
                    logout();
                }
            }
        });
    }

    /**
     * 方法用途：查询账号的注销状态
     */
    private void queryAccountDelete() {
        GLog.d(getType().getDesc(),"开始查询账号注销状态");
        getAccountDeleteService().queryAccountDeleteInfo(new WhaleAccountDeleteInfoListener() {
            @Override
            public void onSucceed(WhaleAccountDeleteInfo info) {
                GLog.d(getType().getDesc(),"查询账号注销状态成功");
                // The fetched info is merged into the result's own deletion info, and the status
                // is then read back from it.
                result.getAccountDeleteInfo().update(info);
                AccountDeleteStatus status = result.getAccountDeleteInfo().getStatus();
                // SILENT or PROCESSING blocks the login with LOGIN_FAIL; any other status
                // completes it.
                if(status == AccountDeleteStatus.SILENT || status == AccountDeleteStatus.PROCESSING) {
                    authFail(WhaleResultCode.LOGIN_FAIL);
                } else {
                    authSucceed();
                }
            }

            @Override
            public void onFail(ErrorMsg msg) {
                GLog.d(getType().getDesc(),"查询账号注销状态失败");
                // A failed query fails the login with its own code,
                // QUERY_DELETE_ACCOUNT_INFO_FAIL, not LOGIN_FAIL.
                authFail(WhaleResultCode.QUERY_DELETE_ACCOUNT_INFO_FAIL);
            }
        });
    }

    private void authSucceed() {
        // Flags are set before the listener is called, so isAuthSucceed and logout work from
        // inside loginSucceed and the refresh loop starts refreshing.
        authing = false;
        authSucceed = true;
        //上传登录打点
        AnalysisData data = new AnalysisData(AnalysisScene.LOGGED_IN.getKey());
        getSDKService().uploadData(data);
        //推送绑定账号
        getNotificationService().pushBind(result.getAccountId());
        //登录成功返回
        loginListener.loginSucceed(result);
    }

    /*
     * 方法用途：认证失败，清除认证内容
     */
    private void authFail(WhaleResultCode code) {
        // Clears state before notifying, so the listener sees a logged-out service. The listener
        // is then dropped, and the SDK session is ended last; a quick login has no SDK session.
        clearAuth();
        loginListener.loginFail(ErrorMsg.fromCode(code));
        loginListener = null;
        if (currSDK != null) currSDK.logout();
    }

    /**
     * 清除已认证数据
     */
    private void clearAuth() {
        // Resetting both flags lets a new login start, but currSDK and loginListener are left as
        // they are.
        authSucceed = false;
        authing = false;
        result.clear();
        //防沉迷结束
        getAddictionService().leaveGame();
        //解绑推送账号
        getNotificationService().pushUnbind();
    }

    /**
     * Each getter asks the context on every call; nothing is cached in this class.
     */
    private WhaleSDKService getSDKService() {
        return context.getService(WhaleServiceType.SDK);
    }

    private WhaleDeviceInfoService getDeviceInfoService() {
        return context.getService(WhaleServiceType.DEVICE_INFO);
    }

    private WhaleDataProcessService getDataProcessService() {
        return context.getService(WhaleServiceType.DATA_PROCESS);
    }

    private WhaleAddictionService getAddictionService() {
        return context.getService(WhaleServiceType.ADDICTION);
    }

    private WhaleNotificationService getNotificationService() {
        return context.getService(WhaleServiceType.NOTIFICATION);
    }

    private WhaleAccountDeleteService getAccountDeleteService() {
        return context.getService(WhaleServiceType.ACCOUNTDELETE);
    }
}
