/*
 * Hosts the configured third-party SDKs, starts them one at a time, and routes framework calls,
 * analytics, activity callbacks and channel messages to them. subInit reads the configured SDK
 * type list and creates one instance per type, kept in an ordered map plus a list. The shared init
 * listener walks that list, using initedNum as both the success count and the index of the next
 * SDK. Lookups by function type return the first match in configuration order, so that order
 * decides which SDK serves as the login SDK. Messages leave through a channel found on the current
 * activity and arrive through handleMsg, which forwards each one to the SDK named in it.
 */
package com.tellalor.framework.module;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.gg.GParam;
import com.gg.GUtils;
import com.gg.android.GAndroidManager;
import com.gg.android.GAndroidUtils;
import com.gg.android.IActivityResult;
import com.gg.android.ILifeCycle;
import com.gg.channel.ChannelMsg;
import com.gg.channel.IChannelMsgHandler;
import com.gg.channel.IConnectChannel;
import com.gg.log.GLog;
import com.gg.result.ErrorMsg;
import com.gg.sdk.AnalysisData;
import com.gg.sdk.AnalysisScene;
import com.gg.sdk.ISDK;
import com.gg.sdk.LanguageType;
import com.gg.sdk.SDKFunctionType;
import com.gg.sdk.SDKInitListener;
import com.gg.sdk.SDKType;
import com.gg.sdk.adCode.IAdCodeSDK;
import com.gg.sdk.dataFilter.IDataFilterSDK;
import com.gg.sdk.sdkMsg.SDKMsg;
import com.gg.sdk.sdkMsg.nonnative.NonnativeSender;
import com.gg.sdk.subChannel.ISubChannelSDK;
import com.gg.sdk.track.ITrackSDK;
import com.gg.sdk.track.TrackInfo;
import com.gg.service.BasicService;
import com.gg.service.IServiceType;
import com.tellalor.framework.WhaleManager;
import com.tellalor.framework.module.dataFilter.DataFilterUtils;
import com.tellalor.framework.module.deviceInfo.WhaleDeviceInfoService;
import com.tellalor.framework.module.login.WhaleLoginResult;
import com.tellalor.framework.module.login.WhaleLoginService;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class WhaleSDKService extends BasicService implements IActivityResult, IConnectChannel, IChannelMsgHandler {
    /**
     * Insertion-ordered, so every loop and every function-type lookup follows the order given in
     * the configuration string.
     */
    private Map<SDKType, ISDK> sdkMap;
    /**
     * Holds the same SDKs in the same order as sdkMap; initSDK indexes into it with initedNum.
     */
    private List<ISDK> isdkList;
    /**
     * Number of SDKs that reported success, which is also the index of the next SDK to start;
     * reset to 0 on destroy.
     */
    private int initedNum = 0;
    private IConnectChannel communicateChannel;

    private final SDKInitListener sdkInitListener = new SDKInitListener() {
        @Override
        public void onSucceed() {
            // Sequential chain: with SDKs [A, B], A's success sets initedNum to 1 and starts B.
            // B's success raises it to 2, equal to the map size, and reports the service ready.
            initedNum ++;
            if (initedNum >= sdkMap.size()) {
                initSucceed();
                return;
            }
            initSDK();
        }

        @Override
        public void onFail(ErrorMsg errorMsg) {
            // One failure reports the whole service as failed, and no later SDK in the list is
            // started.
            initFail(errorMsg);
        }
    };

    public WhaleSDKService(IServiceType type) {
        super(type);
    }

    @Override
    protected void subInit() {
        // Resolved before any SDK is created, so communicateChannel is already set when initSDK
        // starts the first SDK.
        initCommunicateChannel();
        // Registers this service rather than the raw channel, so outgoing messages pass through
        // sendMsg and its null check.
        NonnativeSender.setConnectChannel(this);

        sdkMap = new LinkedHashMap<>();
        isdkList = new ArrayList<>();
        String sdkTypes = GAndroidUtils.getStringsValue(GAndroidManager.getIns().getCurrActivity(), "whale_sdk_types");
        // With no configured types, only a dialog is shown and no SDK is started, so the init
        // listener never fires.
        if (sdkTypes.isEmpty()) {
            GAndroidUtils.showErrorDialog(getActivity(), "缺乏sdk配置，请查看whale_strings.xml");
            return;
        }
        // Entries must match SDKType constant names exactly; Enum.valueOf throws for an unknown
        // name or one with surrounding spaces, as in "A, B".
        String[] typeArr = sdkTypes.split(",");
        for (String typeStr : typeArr) {
            SDKType type = SDKType.valueOf(typeStr);
            // 确保单例
            if (!hasSDK(type)) {
                ISDK sdk = GUtils.createSDK(type);
                // When a library is missing, the method returns after the dialog, leaving earlier
                // SDKs created but none started.
                if (sdk == null) {
                    GAndroidUtils.showErrorDialog(getActivity(), "缺乏sdk的库：" + type.name());
                    return;
                }
                isdkList.add(sdk);
                sdkMap.put(type, sdk);
            }
        }
        initSDK();
    }

    @Override
    protected void subDestroy() {
        // Destroys in configuration order. Afterwards both collections are null, so a later
        // lookup, lifecycle call or upload on this instance throws NullPointerException.
        for (ISDK sdk : sdkMap.values()) {
            sdk.destroy();
        }

        sdkMap.clear();
        sdkMap = null;
        initedNum = 0;
        communicateChannel = null;

        isdkList.clear();
        isdkList = null;
    }

    public boolean hasSDK(SDKType type) {
        return sdkMap.containsKey(type);
    }

    public <T extends ISDK> T getSDK(SDKType sdkType) {
        // Unchecked cast: the caller's target type must match the stored SDK, or a
        // ClassCastException surfaces at the assignment. Returns null when the type is not
        // configured.
        return (T) sdkMap.get(sdkType);
    }

    /**
     * Returns the first SDK in configuration order that declares the function, or null; later SDKs
     * with the same function are ignored here.
     */
    public <T extends ISDK> T getSDK(SDKFunctionType functionType) {
        for (ISDK sdk : sdkMap.values()) {
            if (sdk.hasFunctionType(functionType)) {
                return (T) sdk;
            }
        }
        return null;
    }

    /**
     * Unlike getSDK, collects every matching SDK in configuration order; returns an empty list
     * when none match.
     */
    public <T extends ISDK> List<T> getSDKList(SDKFunctionType functionType) {
        List<T> result = new ArrayList<>();
        for (ISDK sdk : sdkMap.values()) {
            if (sdk.hasFunctionType(functionType)) {
                result.add((T) sdk);
            }
        }
        return result;
    }

    public void openUserCenter() {
        // Acts through the first login-capable SDK only and does nothing when none is configured.
        ISDK masterSDK = getSDK(SDKFunctionType.LOGIN);
        if (masterSDK != null) {
            masterSDK.openUserCenter();
        }
    }

    public void exitGame() {
        ISDK loginSDK = getSDK(SDKFunctionType.LOGIN);
        if (loginSDK != null) {
            loginSDK.exitGame();
        }
    }

    /**
     * This getter and the ones below return an empty string rather than null when no SDK offers
     * the function, so callers can concatenate or upper-case the result directly.
     */
    public String getChannelId() {
        ISDK loginSDK = getSDK(SDKFunctionType.LOGIN);
        if (loginSDK != null) {
            return loginSDK.getChannelId();
        }
        return "";
    }

    public String getSubChannelId() {
        ISubChannelSDK subChannelSDK = getSDK(SDKFunctionType.SUB_CHANNEL);
        if (subChannelSDK != null) {
            return subChannelSDK.getSubChannelId();
        }
        return "";
    }

    public String getWhaleChannel() {
        ISDK loginSDK = getSDK(SDKFunctionType.LOGIN);
        if (loginSDK != null) {
            // Uses the login SDK's own SDKType name, not a channel id.
            return loginSDK.getType().getName();
        }
        return "";
    }

    public String getAdCode() {
        IAdCodeSDK adCodeSDK = getSDK(SDKFunctionType.AD_CODE);
        if (adCodeSDK != null) {
            return adCodeSDK.getAdCode();
        }
        return "";
    }

    public void changeLanguage(LanguageType languageType) {
        for (ISDK sdk : sdkMap.values()) {
            sdk.changeLanguage(languageType);
        }
    }

    /**
     * Fills analysisData with device, login and channel fields first, then hands that same object
     * to each SDK in configuration order.
     */
    public void uploadData(AnalysisData analysisData) {
        WhaleLoginService loginService = WhaleManager.get().getServiceContext().getService(WhaleServiceType.LOGIN);
        WhaleLoginResult loginResult = loginService.getLoginResult();
        WhaleDeviceInfoService deviceInfoService = WhaleManager.get().getServiceContext().getService(WhaleServiceType.DEVICE_INFO);
        analysisData.addWhaleExtra("deviceId", deviceInfoService.getDeviceId());
        analysisData.addWhaleExtra("imei", deviceInfoService.getImei());
        analysisData.addWhaleExtra("mac", deviceInfoService.getMac());
        analysisData.addWhaleExtra("ip", deviceInfoService.getIp());
        analysisData.addWhaleExtra("androidId", deviceInfoService.getAndroidId());
        analysisData.addWhaleExtra("oaid", deviceInfoService.getOaid());
        String userChannel = getWhaleChannel().toUpperCase();
        analysisData.addWhaleExtra("userChannel", userChannel);
        // Example: whale channel "abc" with channel id "123" gives userChannel "ABC" and
        // rawChannel "ABC-123"; an empty channel id gives plain "ABC".
        if (GUtils.isNotEmpty(getChannelId())) {
            analysisData.addWhaleExtra("rawChannel", userChannel + "-" + getChannelId());
        } else {
            analysisData.addWhaleExtra("rawChannel", userChannel);
        }
        // Writes an empty string instead of leaving sdkType out when the login result has no SDK
        // type.
        if (loginResult.getSdkType() != null) {
            analysisData.addWhaleExtra("sdkType", loginResult.getSdkType().getName());
        } else {
            analysisData.addWhaleExtra("sdkType", "");
        }
        analysisData.addWhaleExtra("accountId", loginResult.getAccountId());
        analysisData.addWhaleExtra("openId", loginResult.getOpenId());
        analysisData.addWhaleExtra("channelId", getChannelId());
        analysisData.addWhaleExtra("subChannelId", getSubChannelId());
        analysisData.addWhaleExtra("userCreateAt", loginResult.getUserCreateAt());

        for (ISDK sdk : sdkMap.values()) {
            // 有IDataFilterSDK的，过滤掉数据的，不再接着执行了。
            if (sdk.hasFunctionType(SDKFunctionType.DATA_FILTER)) {
                // A matching filter SDK stops the loop before its own upload, so with order [X, F,
                // Y] only X receives the data. When F does not match, F and Y both upload as
                // usual.
                if (filterData(sdk, analysisData)) {
                    break;
                }
            }
            sdk.uploadData(analysisData);
        }
    }

    /**
     * This method and track reach only SDKs that declare TRACK, in configuration order; with none
     * configured the call has no effect.
     */
    public void setTrackerId(String trackerId) {
        for (ISDK sdk : sdkMap.values()) {
            if (sdk.hasFunctionType(SDKFunctionType.TRACK)) {
                ITrackSDK trackSDK = (ITrackSDK) sdk;
                trackSDK.setTrackerId(trackerId);
            }
        }
    }

    public void track(TrackInfo trackInfo) {
        for (ISDK sdk : sdkMap.values()) {
            if (sdk.hasFunctionType(SDKFunctionType.TRACK)) {
                ITrackSDK trackSDK = (ITrackSDK) sdk;
                trackSDK.track(trackInfo);
            }
        }
    }

    /**
     * Return:是否符合过滤条件，true为符合被过滤的条件
     */
    public boolean filterData(ISDK sdk, AnalysisData analysisData) {
        // The caller must pass an SDK that implements IDataFilterSDK; uploadData calls this only
        // for SDKs declaring DATA_FILTER.
        IDataFilterSDK dataFilterSDK = (IDataFilterSDK) sdk;
        // Non-recharge scenes are never filtered. For a recharge, either the price check or the
        // days check against this SDK's settings is enough, and the && skips both checks
        // otherwise.
        return AnalysisScene.RECHARGE.getKey().equals(analysisData.getKey()) &&
                (DataFilterUtils.checkFilterPrice(analysisData.getPrice(), dataFilterSDK.getFilterPriceStr())
                        || DataFilterUtils.checkFilterDays(analysisData.getUserCreateAt(), dataFilterSDK.getFilterDays()));
    }

    /**
     * Sends the same key and value to every configured SDK, wrapped in a new GParam per SDK.
     */
    public void addSDKExtra(String key, Object value) {
        for (ISDK sdk : sdkMap.values()) {
            sdk.addExtra(GParam.create(key, value));
        }
    }

    private void initSDK() {
        // Stops when nothing is configured or every SDK has already been started, so an extra
        // success callback cannot index past the list.
        if (isdkList.size() == 0 || initedNum >= isdkList.size()) {
            return;
        }
        ISDK sdk = isdkList.get(initedNum);
        // Extras are set immediately before init so the SDK has them during startup. The channel
        // values come from the login SDK at this moment, which has not been started yet if it
        // comes later in the list.
        sdk.addExtra(GParam.create("envMode", WhaleManager.get().getWhaleData().getEnvMode().name()));
        sdk.addExtra(GParam.create("channelId", getChannelId()));
        sdk.addExtra(GParam.create("subChannelId", getSubChannelId()));
        sdk.addExtra(GParam.create("userChannel", getWhaleChannel().toUpperCase()));
        sdk.init(sdkInitListener);
    }

    @Override
    public void onStart() {
        for (SDKType sdkType : sdkMap.keySet()) {
            ((ILifeCycle) getSDK(sdkType)).onStart();
        }
    }

    @Override
    public void onResume() {
        for (SDKType sdkType : sdkMap.keySet()) {
            ((ILifeCycle) getSDK(sdkType)).onResume();
        }
    }

    @Override
    public void onPause() {
        for (SDKType sdkType : sdkMap.keySet()) {
            ((ILifeCycle) getSDK(sdkType)).onPause();
        }
    }

    @Override
    public void onStop() {
        for (SDKType sdkType : sdkMap.keySet()) {
            ((ILifeCycle) getSDK(sdkType)).onStop();
        }
    }

    @Override
    public void onRestart() {
        for (SDKType sdkType : sdkMap.keySet()) {
            ((ILifeCycle) getSDK(sdkType)).onRestart();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        for (SDKType sdkType : sdkMap.keySet()) {
            ((ILifeCycle) getSDK(sdkType)).onNewIntent(intent);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        for (SDKType sdkType : sdkMap.keySet()) {
            ((ILifeCycle) getSDK(sdkType)).onConfigurationChanged(configuration);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        for (SDKType sdkType : sdkMap.keySet()) {
            ((ILifeCycle) getSDK(sdkType)).onSaveInstanceState(outState);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (SDKType sdkType : sdkMap.keySet()) {
            ((IActivityResult) getSDK(sdkType)).onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        for (SDKType sdkType : sdkMap.keySet()) {
            ((IActivityResult) getSDK(sdkType)).onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void handleMsg(ChannelMsg channelMsg) {
        // Only the sdkType of the parsed message is used for routing; the target SDK, which must
        // implement IChannelMsgHandler, receives the original ChannelMsg.
        SDKMsg sdkMsg = GUtils.fromJson(channelMsg.getContent(), SDKMsg.class);
        if (!hasSDK(sdkMsg.getSdkType())) {
            GLog.d(getType().getDesc(), "通信的sdk不存在，sdkType：" + sdkMsg.getSdkType());
            return;
        }
        ((IChannelMsgHandler) getSDK(sdkMsg.getSdkType())).handleMsg(channelMsg);
    }

    @Override
    public void handleSDKMsg(ChannelMsg sdkMsg) {
    }

    @Override
    public void sendMsg(ChannelMsg channelMsg) {
        // Without a channel, outgoing messages, including those passed in by NonnativeSender, are
        // logged and discarded.
        if (communicateChannel == null) {
            GLog.d(getType().getDesc(), "不存在通信频道，无法通信");
            return;
        }
        communicateChannel.sendMsg(channelMsg);
    }

    @Override
    public void setHandler(IChannelMsgHandler handler) {
    }

    private void initCommunicateChannel() {
        GLog.d(getType().getDesc(), "开始初始化CommunicateChannel");
        // First choice: the current activity itself acts as the channel.
        if (getActivity() instanceof IConnectChannel) {
            GLog.d(getType().getDesc(), "CommunicateChannel获取成功");
            communicateChannel = (IConnectChannel) getActivity();
            communicateChannel.setHandler(this);
            return;
        }

        // Fallback: a public method named getCommunicateChannel on the activity's class, found by
        // Class.getMethod, which also sees inherited public methods. A null return leaves no
        // channel set.
        try {
            Method method = getActivity().getClass().getMethod("getCommunicateChannel");
            Object channel = method.invoke(getActivity());
            if (channel != null) {
                GLog.d(getType().getDesc(), "CommunicateChannel获取成功");
                communicateChannel = (IConnectChannel) channel;
                // Registering this service as handler makes incoming messages arrive at handleMsg
                // for routing.
                communicateChannel.setHandler(this);
            }
        } catch (NoSuchMethodException e) {
            GLog.d(getType().getDesc(), "找不到方法：getCommunicateChannel");
        } catch (IllegalAccessException e) {
            GLog.d(getType().getDesc(),"访问权限异常, "+ e.getMessage());
        } catch (InvocationTargetException e) {
            GLog.d(getType().getDesc(), "调用的方法内出现异常" + e.getMessage());
        }
    }

    /**
     * Reads the activity at each call, so the channel lookup and dialogs use whatever activity
     * GAndroidManager reports at that time.
     */
    private Activity getActivity() {
        return GAndroidManager.getIns().getCurrActivity();
    }
}
