/*
 * Adapts the vendor's OifaceManager service to the game-facing callbacks as a lazily created
 * singleton. checkAvailable must succeed first, because registerGame and updateGameInfo return the
 * not-supported code until it sets available. Registering installs one system-status listener. For
 * each status JSON, that listener parses cpuLevel, maps it with toLevel and drops repeats of the
 * last delivered level. It then records the new level, reports it through ReportInfo and
 * ReportClient when reporting is on, and forwards it to whichever game callback is set.
 */
package com.tencent.kgvmp.sdk;

import android.content.Context;

import com.oppo.oiface.CallBack;
import com.oppo.oiface.OifaceManager;
import com.tencent.kgvmp.VmpCallback;
import com.tencent.kgvmp.constants.FrequencyKey;
import com.tencent.kgvmp.constants.LogTags;
import com.tencent.kgvmp.constants.VendorKey;
import com.tencent.kgvmp.util.Logger;
import com.tencent.kgvmp.report.ReportClient;
import com.tencent.kgvmp.report.ReportInfo;
import com.tencent.kgvmp.report.ResultCode;
import com.tencent.vmp.GCallback;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class OppoSdk extends SdkAdapter {
    private static final String logTag = LogTags.TAG;

    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed object
     * to other threads.
     */
    private static volatile OppoSdk instance;

    private OifaceManager oifaceManager;
    private boolean available;
    /**
     * -1 never equals a toLevel result (0 to 2), so the first parsed status always counts as a
     * change; the field is updated only where a game callback takes the level.
     */
    private int lastLevel;
    private VmpCallback vmpCallback;
    private GCallback gCallback;
    /**
     * Set before the listener is handed to OifaceManager, so repeated registerGame calls never add
     * a second listener.
     */
    private boolean systemCallbackRegistered;

    // Maps the vendor cpu level to the frequency level: 1,2 -> 1, 3 -> 2, else 0.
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

    private OppoSdk(){
        oifaceManager = OifaceManager.getInstance();
        available = false;
        lastLevel = -1;
        vmpCallback = null;
        gCallback = null;
    }

    public static OppoSdk getInstance() {
        if (null == instance) {
            synchronized (OppoSdk.class) {
                if (null == instance) {
                    instance = new OppoSdk();
                }
            }
        }
        return instance;
    }
    /**
     * Returns -1 when the text is not a JSON object or has no integer cpuLevel; the listener
     * treats -1 as no usable status.
     */
    private int parseCpuLevel(String json){
        int cpuLevel = -1;
        try{
            cpuLevel = new JSONObject(json).getInt("cpuLevel");
        }catch (JSONException e){
            Logger.log(logTag, "oppo:callback: get oppo cpuLevel exception.");
        }
        return cpuLevel;
    }
    private void registerSystemCallback() {
        if (systemCallbackRegistered) return;
        systemCallbackRegistered = true;
        // The listener reads vmpCallback and gCallback when each status arrives, not when it is
        // created, so a later registerGame swaps the target without registering again.
        oifaceManager.systemStatus(new CallBack() {
            @Override
            public void systemCallBack(String statusJson) {
                try{
                    Logger.log(logTag, "oppo:callback: json: " + statusJson);

                    int cpuLevel = parseCpuLevel(statusJson);
                    if(cpuLevel == -1){
                        Logger.log(logTag, "oppo:callback: get cpulevel: " + cpuLevel);
                        return;
                    }
                    int nowLevel = toLevel(cpuLevel);
                    // lastLevel changes only inside the callback branch below, so while callbacks
                    // are disabled every status passes this check and is reported again.
                    if(lastLevel == nowLevel){
                        Logger.log(logTag, "oppo:callback: same to last level.");
                        return;
                    }

                    // Stored before the report and callback checks, so ReportInfo keeps the level
                    // even when both are off.
                    ReportInfo.setFrequencyLevel(String.valueOf(nowLevel));
                    if (ReportInfo.isReportAvailable()) {
                        HashMap<String, String> map = new HashMap<String, String>();
                        map.put(VendorKey.VENDOR_LEVEL.getKey(), String.valueOf(cpuLevel));
                        map.put(FrequencyKey.FREQUENCY_SIGNAL.getKey(), "2");
                        map.put(FrequencyKey.FREQUENCY_LEVEL.getKey(), String.valueOf(nowLevel));
                        ReportClient.reportFrequency(map);
                    }

                    if (ReportInfo.isCallbackAvailable()) {
                        // vmpCallback takes priority; gCallback is used only while vmpCallback is
                        // null.
                        if(null != vmpCallback){
                            lastLevel = nowLevel;
                            // Level 0 is recorded but not sent: vendor level 3 delivers 2, and a
                            // following level 0 sets lastLevel to 0 with no notification.
                            if (0 < nowLevel ) {
                                // Builds an object of two string values, for nowLevel 1 the signal
                                // key with "2" and the level key with "1".
                                String json = "{\"" + FrequencyKey.FREQUENCY_SIGNAL.getKey() + "\":\"2\"," +
                                        "\"" + FrequencyKey.FREQUENCY_LEVEL.getKey() + "\":\"" + nowLevel + "\"" +
                                        "}";

                                vmpCallback.notifySystemInfo(json);
                            }
                        }else if(null != gCallback) {
                            lastLevel = nowLevel;
                            gCallback.changeSpecialEffects(nowLevel);
                        }
                    }

                }catch (Exception e){
                    // Catching every exception keeps a failure here, including one thrown by a
                    // game callback, from propagating back into OifaceManager.
                    Logger.log(logTag, "oppo:callback: exception.");
                }
            }
        });
    }
    /**
     * checkAvailable must succeed first. The first call registers the system callback with
     * OifaceManager; later calls only set the game's callback.
     */
    public ResultCode registerGame(Context context, VmpCallback vmpCallback){
        if(!available) {
            Logger.log(logTag, "registerGame: oppo sdk is not available.");
            return ResultCode.OPPO_MOBILE_NOT_SUPPORT_SDK;
        }

        this.vmpCallback = vmpCallback;
        registerSystemCallback();
        Logger.log(logTag, "registerGame: oppo VmpCallback set success.");
        return ResultCode.VMP_SUCCESS;
    }

    public ResultCode registerGame(Context context, GCallback gCBack) {
        if(!available) {
            Logger.log(logTag, "registerGame: oppo sdk is not available.");
            return ResultCode.OPPO_MOBILE_NOT_SUPPORT_SDK;
        }
        this.gCallback = gCBack;
        registerSystemCallback();
        Logger.log(logTag, "registerGame: oppo GCallback set success.");
        return ResultCode.VMP_SUCCESS;
    }

    /**
     * Passes the JSON text to OifaceManager unchanged and reports success without any result from
     * the service.
     */
    public ResultCode updateGameInfo(String json){
        if(!available) {
            Logger.log(logTag, "updateGameInfo: oppo sdk is not available.");
            return ResultCode.OPPO_MOBILE_NOT_SUPPORT_SDK;
        }
        Logger.log(logTag, "updateGameInfo: oppo json:  " + json);
        oifaceManager.updateGameInfo(json);
        return ResultCode.VMP_SUCCESS;
    }

    public ResultCode checkAvailable(){
        // A null version is taken as no service; once set, available is never cleared by this
        // class.
        String versionName = oifaceManager.getOifaceversion();
        if (null == versionName) {
            Logger.log(logTag, "oppo sdk is not available.");
            return ResultCode.OPPO_MOBILE_NOT_SUPPORT_SDK;
        }
        available = true;
        return ResultCode.VMP_SUCCESS;
    }
}
