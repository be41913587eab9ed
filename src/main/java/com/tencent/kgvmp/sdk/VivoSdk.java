/*
 * Adapts VivoGameSDK to the game-facing callbacks as a lazily created singleton. checkAvailable
 * must succeed before either registerGame overload, which stores the game callback and registers
 * one GameEngineCallBack under the fixed sdkVersion. Of that callback, only
 * notifySystemTemperature acts. It maps the level with toLevel, skips repeats of the last
 * delivered level, records the new level and reports it when reporting is on, then forwards it to
 * the game callback. The other three methods only log.
 */
package com.tencent.kgvmp.sdk;

import android.content.Context;

import com.tencent.kgvmp.VmpCallback;
import com.tencent.kgvmp.constants.FrequencyKey;
import com.tencent.kgvmp.constants.LogTags;
import com.tencent.kgvmp.constants.VendorKey;
import com.tencent.kgvmp.util.Logger;
import com.tencent.kgvmp.report.ReportClient;
import com.tencent.kgvmp.report.ReportInfo;
import com.tencent.kgvmp.report.ResultCode;
import com.tencent.vmp.GCallback;
import com.vivo.vivogamesdk.GameEngineCallBack;
import com.vivo.vivogamesdk.VivoGameSDK;

import java.util.HashMap;

public class VivoSdk extends SdkAdapter {
    private static final String logTag = LogTags.TAG;

    private static volatile VivoSdk instance;

    private VivoGameSDK vivoSdk;
    /**
     * The same fixed string is passed to isAvailable and registerGame, so availability and
     * registration are checked against one value.
     */
    private String sdkVersion;
    private boolean available;
    /**
     * True only after registerGame on VivoGameSDK returned true; from then on, registerGame here
     * returns success without touching the stored callbacks.
     */
    private boolean registered;
    /**
     * -1 never matches a toLevel result, so the first temperature event always counts as a change.
     */
    private int lastLevel;
    private VmpCallback vmpCallback;
    private GCallback gCallback;

    // Maps the vendor level to the frequency level: 1,2 -> 1, 3 -> 2, else 0.
    private int toLevel(int level){
        switch (level){
            case 3:
                return 2;
            case 1:
            case 2:
                return 1;
            default:
                return 0;
        }
    }

    private VivoSdk(){
        vivoSdk = VivoGameSDK.getInstance();
        sdkVersion = "V1.0.0";
        available = false;
        registered = false;
        lastLevel = -1;
        vmpCallback = null;
        gCallback = null;
    }

    public static VivoSdk getInstance() {
        if (null == instance) {
            synchronized (VivoSdk.class) {
                if (null == instance) {
                    instance = new VivoSdk();
                }
            }
        }
        return instance;
    }

    /**
     * Returns the SDK's own registration result, or false if registerGame threw. A new callback
     * object is built on each call, but registerGame here calls this only while registered is
     * false.
     */
    private boolean registerCallback() {
        boolean registSuccess = true;
        GameEngineCallBack callback = new GameEngineCallBack() {

            @Override
            public void changeFpsRate(int fps) {
                Logger.log(logTag, "changeFpsRate: " + fps);
            }

            @Override
            public void changeMuteEnabled(boolean enable) {
                Logger.log(logTag, "changeMuteEnabled: " + enable);
            }

            @Override
            public void changeSpecialEffects(int level) {
                Logger.log(logTag, "changeSpecialEffects: "  + level);
            }

            @Override //更新温度
            public void notifySystemTemperature(int level) {
                try{
                    Logger.log(logTag, "vivo:callback: last level: " +  lastLevel + " , current level: " + level);
                    // Example: level 2 gives 1, level 3 gives 2, and level 5 or any negative value
                    // gives 0.
                    int nowLevel = toLevel(level);
                    if(nowLevel == lastLevel){
                        Logger.log(logTag, "vivo:callback: the same to last.");
                        return;
                    }

                    // Stored before the report and callback checks, so ReportInfo keeps the level
                    // even when both are off; lastLevel moves only when a game callback takes the
                    // level.
                    ReportInfo.setFrequencyLevel(String.valueOf(nowLevel));
                    if (ReportInfo.isReportAvailable()) {
                        HashMap<String, String> map = new HashMap<String, String>();
                        map.put(VendorKey.VENDOR_LEVEL.getKey(), String.valueOf(level));
                        map.put(FrequencyKey.FREQUENCY_SIGNAL.getKey(), "2");
                        map.put(FrequencyKey.FREQUENCY_LEVEL.getKey(), String.valueOf(nowLevel));
                        ReportClient.reportFrequency(map);
                    }

                    if(ReportInfo.isCallbackAvailable()) {
                        // vmpCallback wins when both are set, and a mapped level of 0 is recorded
                        // in lastLevel without notifying it; gCallback receives every new level, 0
                        // included.
                        if(null != vmpCallback){
                            lastLevel = nowLevel;
                            if (0 < nowLevel ) {
                                String json = "{\"" + FrequencyKey.FREQUENCY_SIGNAL.getKey() + "\":\"2\"," +
                                        "\"" + FrequencyKey.FREQUENCY_LEVEL.getKey() + "\":\"" + nowLevel + "\"}";

                                vmpCallback.notifySystemInfo(json);
                            }
                        }else if(null != gCallback) {
                            lastLevel = nowLevel;
                            gCallback.changeSpecialEffects(nowLevel);
                        }
                    }
                }catch (Exception e){
                    // Catching every exception keeps failures in mapping, reporting or game code
                    // from reaching VivoGameSDK's caller.
                    Logger.log(logTag, "vivo:callback: exception.");
                }
            }
        };
        try {
            // A false return or an exception both leave registered false, so the next registerGame
            // call tries again.
            registSuccess = vivoSdk.registerGame(sdkVersion, callback);

        } catch (Exception e) {
            e.printStackTrace();
            registSuccess = false;
            Logger.log(logTag, "registerGame: vivo register exception.");
        }
        return registSuccess;
    }

    public ResultCode registerGame(Context context, VmpCallback vmpCallback){
        if(!available) {
            Logger.log(logTag,  "registerGame: vivo sdk is not available.");
            return ResultCode.VIVO_MOBILE_REGISTER_FAILED;
        }
        // Returns before storing vmpCallback, so once registered, the callback passed here is
        // ignored.
        if(registered){
            Logger.log(logTag,  "registerGame: already registered.");
            return ResultCode.VMP_SUCCESS;
        }
        // Stored before registering, so an event that arrives as soon as registration completes
        // already finds its target.
        this.vmpCallback = vmpCallback;
        registered = registerCallback();
        if(!registered) {
            Logger.log(logTag, "registerGame: vivo failed.");
            return ResultCode.VIVO_MOBILE_REGISTER_FAILED;
        }
        Logger.log(logTag, "registerGame: vivo VmpCallback set success.");
        return ResultCode.VMP_SUCCESS;
    }

    public ResultCode registerGame(Context context, GCallback gCBack) {
        if(!available) {
            Logger.log(logTag,  "registerGame: vivo sdk is not available.");
            return ResultCode.VIVO_MOBILE_REGISTER_FAILED;
        }
        // As in the other overload, a gCBack passed after registration is not stored.
        if(registered){
            Logger.log(logTag,  "registerGame: already registered.");
            return ResultCode.VMP_SUCCESS;
        }
        this.gCallback = gCBack;
        registered = registerCallback();
        if(!registered) {
            Logger.log(logTag, "registerGame: vivo failed.");
            return ResultCode.VIVO_MOBILE_REGISTER_FAILED;
        }
        Logger.log(logTag, "registerGame: vivo GCallback set success.");
        return ResultCode.VMP_SUCCESS;
    }

    public ResultCode checkAvailable()
    {
        // Retries getInstance if the constructor got null, so a later checkAvailable can still
        // obtain the SDK object.
        if(null == vivoSdk){
            Logger.log(logTag, " vivo sdk object is null.");
            vivoSdk = VivoGameSDK.getInstance();
            if(null == vivoSdk){
                Logger.log(logTag, " vivo sdk object is still null.");
                return ResultCode.VIVO_CREATE_SDK_OBJECT_NULL;
            }
        }
        boolean isbEnable = vivoSdk.isAvailable(sdkVersion);
        if(!isbEnable){
            Logger.log(logTag, "vivo sdk is not available.");
            return ResultCode.VIVO_MOBILE_NOT_SUPPORT_SDK;
        }
        // available is never reset in this class, so one success enables registration for the life
        // of the singleton.
        available = true;
        return ResultCode.VMP_SUCCESS;
    }

}
