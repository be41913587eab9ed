/*
 * Connects the configured notification SDK to the app. It looks the SDK up from the SDK service
 * and forwards push, bind and unbind calls to it. It also turns each raw token the SDK reports
 * into a server-issued token. currSDK is filled by registerNotificationListener or lazily by
 * pushBind and pushUnbind, and push works only after one of them found an SDK. On a new SDK token,
 * convertNotificationToken posts it with the app's identity to the login host and hands the token
 * from the reply to the stored listener. subDestroy drops both references.
 */
package com.tellalor.framework.module.notification;

import com.gg.GUtils;
import com.gg.http.HttpListener;
import com.gg.http.HttpResult;
import com.gg.http.HttpUtils;
import com.gg.log.GLog;
import com.gg.sdk.SDKFunctionType;
import com.gg.sdk.notification.INotificationSDK;
import com.gg.sdk.notification.NotificationMsg;
import com.gg.sdk.notification.SDKNotificationListener;
import com.gg.service.BasicService;
import com.gg.service.IServiceType;
import com.tellalor.framework.WhaleData;
import com.tellalor.framework.WhaleManager;
import com.tellalor.framework.module.WhaleSDKService;
import com.tellalor.framework.module.WhaleServiceType;
import com.tellalor.framework.module.notification.dto.PushMessageTokenDTO;
import com.tellalor.framework.module.notification.dto.PushMessageTokenRegisterDTO;

public class WhaleNotificationService extends BasicService {

    private INotificationSDK currSDK;
    private WhaleNotificationListener notificationListener;

    public WhaleNotificationService(IServiceType type) {
        super(type);
    }

    @Override
    protected void subInit() {
        initSucceed();
    }

    @Override
    protected void subDestroy() {
        currSDK = null;
        notificationListener = null;
    }

    public void registerNotificationListener(WhaleNotificationListener notificationListener) {
        // The lookup overwrites currSDK even when it finds nothing, so a missing SDK leaves
        // currSDK null and no listener is stored or registered.
        currSDK = getSDKService().getSDK(SDKFunctionType.NOTIFICATION);
        if (currSDK == null) {
            GLog.e(getType().getDesc(), "没有配置推送sdk，请查看配置");
            return;
        }
        this.notificationListener = notificationListener;
        // The SDK only sees this inner listener; the caller's listener hears of a token only after
        // the server has converted it.
        currSDK.registerListener(new SDKNotificationListener() {
            @Override
            public void onNewToken(String token) {
                convertNotificationToken(token);
            }
        });
    }

    public void push(NotificationMsg msg) {
        // Unlike pushBind and pushUnbind, push never looks the SDK up itself, so it only logs
        // while currSDK is still null.
        if (currSDK == null) {
            GLog.e(getType().getDesc(), "没有配置推送sdk，请查看配置");
            return;
        }
        currSDK.push(msg);
    }

    public void pushBind(String token) {
        if (hasNotificationSDK()) {
            currSDK.pushBind(token);
        }
    }

    public void pushUnbind() {
        if (hasNotificationSDK()) {
            currSDK.pushUnbind();
        }
    }

    // 转换推送token
    private void convertNotificationToken(String token) {
        final WhaleData whaleData = WhaleManager.get().getWhaleData();
        String url = GUtils.format("{0}/access/api_v2/push_message_token", whaleData.getLoginUri());
        // The SDK type names which push provider issued the token; every other field comes from
        // the shared WhaleData.
        PushMessageTokenRegisterDTO registerDTO = new PushMessageTokenRegisterDTO(currSDK.getType(), token)
                .setAppMark(whaleData.getAppMark())
                .setGameId(whaleData.getGameId())
                .setClientType(whaleData.getClientType())
                .setSdkVersion(whaleData.getSdkVersion())
                .setEnvMode(whaleData.getEnvMode());
        HttpUtils.getIns().postJson(url, registerDTO.ToJson(), new HttpListener<PushMessageTokenDTO>() {

            @Override
            public void onFinishRequest(HttpResult<PushMessageTokenDTO> result) {
                // A failed conversion is only logged, so the listener never receives that token.
                if (!result.isSuccessful()) {
                    GLog.d(getType().getDesc(), "转换推送token失败");
                    return;
                }
                // 转化成功，回调; after destroy there is no listener left to tell
                if (notificationListener != null) notificationListener.onNewToken(result.getData().getToken());
            }
        }, PushMessageTokenDTO.class);
    }

    /**
     * The first successful lookup is cached so later calls skip it; a failed lookup is repeated on
     * every call.
     */
    private boolean hasNotificationSDK() {
        if (currSDK != null){
            return true;
        }
        currSDK = getSDKService().getSDK(SDKFunctionType.NOTIFICATION);
        if (currSDK == null) {
            GLog.d(getType().getDesc(), "没有配置推送sdk，请查看配置");
            return false;
        }
        return true;
    }

    private WhaleSDKService getSDKService(){
        return context.getService(WhaleServiceType.SDK);
    }
}
