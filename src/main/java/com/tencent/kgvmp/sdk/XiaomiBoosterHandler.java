/*
 * Singleton adapter that registers a thermal-control listener with GameBoosterManager and forwards
 * level changes to the game. checkAvailable must run first: it sets available, and both
 * registerGame overloads and updateGameInfo return XIAOMI_MOBILE_NOT_SUPPORT_SDK until it has
 * succeeded. Each change is converted, stored in ReportInfo and optionally reported, then
 * delivered to vmpCallback if set, otherwise to gCallback.
 */
package com.tencent.kgvmp.sdk;

import android.content.Context;

import com.tencent.kgvmp.VmpCallback;
import com.tencent.kgvmp.constants.FrequencyKey;
import com.tencent.kgvmp.constants.LogTags;
import com.tencent.kgvmp.constants.VendorKey;
import com.tencent.kgvmp.report.ReportClient;
import com.tencent.kgvmp.report.ReportInfo;
import com.tencent.kgvmp.report.ResultCode;
import com.tencent.kgvmp.util.Logger;
import com.tencent.vmp.GCallback;
import com.xiaomi.boostersdk.GameBoosterEngineCallback;
import com.xiaomi.boostersdk.GameBoosterManager;

import java.util.HashMap;

public class XiaomiBoosterHandler extends SdkAdapter {
    private static final String TAG = LogTags.TAG;
    /**
     * volatile so that the unsynchronised first check in getInstance sees a fully constructed
     * instance.
     */
    private static volatile XiaomiBoosterHandler instance = null;
    private boolean available = false;
    private VmpCallback vmpCallback = null;
    private GCallback gCallback = null;
    /**
     * Last global level handed to a callback, -1 before any, used to drop repeats.
     */
    private int lastLevel = -1;

    private XiaomiBoosterHandler() {}

    // Maps the vendor's thermal level to the global level: 1 and 2 -> 1, anything else -> 0
    private int convertLevel(int sdkLevel) {
        int globalLevel;
        switch (sdkLevel) {
            case 1:
            case 2:
                globalLevel = 1;
                break;
            default:
                globalLevel = 0;
        }
        return globalLevel;
    }

    public static XiaomiBoosterHandler getInstance() {
        if (instance == null) {
            synchronized (XiaomiBoosterHandler.class) {
                if (instance == null) {
                    instance = new XiaomiBoosterHandler();
                }
            }
        }
        return instance;
    }

    /**
     * Builds and registers a new callback on each call, and returns false if registration throws.
     * The callback drops a level equal to lastLevel before reporting. lastLevel only moves when
     * notifications are enabled and a callback is set. Example: raw levels 1 then 2 both map to 1,
     * so the second is dropped.
     */
    private boolean registerListener(final Context context) {
        final GameBoosterEngineCallback callback = new GameBoosterEngineCallback() {
            @Override
            public void onThermalControlChanged(int thermalLevel) {
                try {
                    Logger.log(TAG, "xiaomi:callback: level: " + thermalLevel);
                    int globalLevel = convertLevel(thermalLevel);

                    if (lastLevel == globalLevel) {
                        Logger.log(TAG, "xiaomi:callback: the same to last. ");
                        return;
                    }

                    ReportInfo.setVendorLevel(String.valueOf(globalLevel));
                    if (ReportInfo.isReportEnabled()) {
                        HashMap<String, String> msg = new HashMap<>();
                        // The report carries the raw thermal level as vendor level but the
                        // converted level as frequency level.
                        msg.put(VendorKey.VENDOR_LEVEL.key(), String.valueOf(thermalLevel));
                        msg.put(FrequencyKey.FREQUENCY_SIGNAL.key(), "2");
                        msg.put(FrequencyKey.FREQUENCY_LEVEL.key(), String.valueOf(globalLevel));
                        ReportClient.reportVendorInfo(msg);
                    }

                    if (!ReportInfo.isNotifyEnabled()) {
                        return;
                    }

                    if (vmpCallback != null) {
                        lastLevel = globalLevel;
                        // Level 0 is recorded in lastLevel but not sent to vmpCallback, whereas
                        // gCallback does receive 0.
                        if (globalLevel > 0) {
                            String json = "";
                            json += "{\"" + FrequencyKey.FREQUENCY_SIGNAL.key() + "\":\"2\",";
                            json += "\"" + FrequencyKey.FREQUENCY_LEVEL.key() + "\":\"" + globalLevel + "\"";
                            json += "}";
                            vmpCallback.notifySystemInfo(json);
                        }
                    } else if (gCallback != null) {
                        lastLevel = globalLevel;
                        gCallback.changeSpecialEffects(globalLevel);
                    }
                } catch (Exception e) {
                    Logger.log(TAG, "xiaomi:callback: exception.");
                }
            }
        };

        try {
            GameBoosterManager.registerThermalControlListener(context, callback);
            return true;
        } catch (Exception e) {
        }
        return false;
    }

    public ResultCode registerGame(final Context context, final VmpCallback vmpCall) {
        if (!available) {
            Logger.log(TAG, "registerGame: xiaomi sdk is not available.");
            return ResultCode.XIAOMI_MOBILE_NOT_SUPPORT_SDK;
        }

        // Stored before registering and dropped again if registration fails. vmpCallback takes
        // precedence over gCallback once set.
        vmpCallback = vmpCall;

        if (!registerListener(context)) {
            vmpCallback = null;
            Logger.log(TAG, "registerGame: xiaomi sdk register game failed.");
            return ResultCode.XIAOMI_MOBILE_REGISTER_FAILED;
        }

        Logger.log(TAG, "registerGame: xiaomi VmpCallback set success.");
        return ResultCode.VMP_SUCCESS;
    }

    /**
     * gCallback stays set even when registration fails.
     */
    public ResultCode registerGame(final Context context, final GCallback gCall) {
        if (!available) {
            Logger.log(TAG, "registerGame: xiaomi sdk is not available.");
            return ResultCode.XIAOMI_MOBILE_NOT_SUPPORT_SDK;
        }

        gCallback = gCall;

        if (!registerListener(context)) {
            return ResultCode.XIAOMI_MOBILE_REGISTER_FAILED;
        }

        Logger.log(TAG, "registerGame: xiaomi GCallback set success.");
        return ResultCode.VMP_SUCCESS;
    }

    /**
     * Returns VMP_SUCCESS whenever the SDK is available, even if the update call throws.
     */
    public ResultCode updateGameInfo(String pkgName) {
        if (!available) {
            return ResultCode.XIAOMI_MOBILE_NOT_SUPPORT_SDK;
        }

        try {
            Logger.log(TAG, "updateGameInfo: xiaomi json: " + pkgName);
            GameBoosterManager.updateGameInfo(pkgName);
        } catch (Exception e) {
            Logger.log(TAG, "updateGameInfo: xiaomi exception.");
        }

        return ResultCode.VMP_SUCCESS;
    }

    /**
     * Must be called before the other entry points, since it is the only place that sets
     * available.
     */
    public ResultCode checkAvailable() {
        Logger.log(TAG, "checking xiaomi sdk available....");

        available = GameBoosterManager.checkIfSupportGameBooster();
        if (available) {
            Logger.log(TAG, "xiaomi sdk is support.");
            return ResultCode.VMP_SUCCESS;
        }

        Logger.log(TAG, "xiaomi sdk is not support.");
        return ResultCode.XIAOMI_MOBILE_NOT_SUPPORT_SDK;
    }
}
