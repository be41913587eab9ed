/*
 * Adapts the Bugly crash-reporting library to the framework's SDK lifecycle and tracking
 * interface. subInit reads the app id, a bridging flag and a version key from string resources,
 * then configures and starts crash reporting. It then either hands reporting to NonnativeSender or
 * signals init success. track later routes each event according to the flag set during init.
 */
package com.sdk.bugly;

import com.gg.GUtils;
import com.gg.android.GAndroidManager;
import com.gg.android.GAndroidUtils;
import com.gg.sdk.BasicSDK;
import com.gg.sdk.EnvMode;
import com.gg.sdk.SDKType;
import com.gg.sdk.sdkMsg.nonnative.INonnativeSDK;
import com.gg.sdk.sdkMsg.nonnative.NonnativeSender;
import com.gg.sdk.track.ITrackSDK;
import com.gg.sdk.track.TrackInfo;
import com.tencent.bugly.crashreport.CrashReport;

public class GBuglySDK extends BasicSDK implements ITrackSDK, INonnativeSDK {
    /**
     * Set only in subInit, and read by track to choose between NonnativeSender and Bugly.
     */
    private boolean nonnative;

    public GBuglySDK(SDKType type) {
        super(type);
        nonnative = false;
    }

    @Override
    protected void subInit() {
        log("开始调用bugly sdk初始化");

        // app id
        String app_id = GAndroidUtils.getStringsValue(getActivity(), "bugly_app_id");
        // 异常数据非原生桥接
        String is_bugly_nonnative = GAndroidUtils.getStringsValue(GAndroidManager.getIns().getCurrActivity(),  "bugly_is_nonnative_sdk");
        // showKey
        String showKey = GAndroidUtils.getStringsValue(GAndroidManager.getIns().getCurrActivity(),  "bugly_show_key");

        final CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(getActivity());
        strategy.setAppVersion(GUtils.isEmpty(showKey) ? GAndroidUtils.getVersionName(getActivity()) + "." + GAndroidUtils.getVersionCode(getActivity()) : showKey);
        // The debug flag passed to Bugly is true only in the SAND_BOX environment.
        CrashReport.initCrashReport(getActivity().getApplicationContext(), app_id, getEnvMode() == EnvMode.SAND_BOX, strategy);

        // Only the exact string "true" enables bridging; initSucceed is not called in this branch.
        if (GUtils.isNotEmpty(is_bugly_nonnative) && is_bugly_nonnative.equals("true")) {
            nonnative = true;
            NonnativeSender.init(getType(), getExtraMap());
        } else {
            initSucceed();
        }
    }

    @Override
    public void setTrackerId(String id) {
        log("setTrackId:" + id);
        CrashReport.setUserId(id);
    }

    @Override
    public void track(TrackInfo trackInfo) {
        log("track:" + trackInfo.getKey() + ", msg:" + trackInfo.getMsg());
        if (nonnative) {
            NonnativeSender.track(getType(), trackInfo);
        } else {
            // Each event becomes a caught exception whose message is key::msg, e.g. key "login"
            // and msg "timeout" give "login::timeout".
            CrashReport.postCatchedException(new Throwable(trackInfo.getKey() + "::" + trackInfo.getMsg()));
        }
    }

    @Override
    protected void subDestroy() {
    }
}
