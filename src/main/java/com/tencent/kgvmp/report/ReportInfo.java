/*
 * Keeps SDK state in statics: the game writes config and the plain string fields, while vendor
 * adapters write device values into one map under fixed keys. Writes to the map and to the scene
 * set go through the class lock, and getDeviceInfo hands ReportClient a copy, which it extends
 * with each report's own entries.
 */
package com.tencent.kgvmp.report;

import com.tencent.kgvmp.config.VmpConfig;
import com.tencent.kgvmp.constants.VendorKey;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * What the SDK knows of the game and the device. The game sets its config and its state; the
 * vendor adapters store what the vendor tells, and every report carries it.
 */
public class ReportInfo {
    /** The game's config: its flags switch reports and callbacks on. */
    public static VmpConfig config = new VmpConfig();
    /**
     * Public and written without locking; each starts as the empty string.
     */
    public static String packageName = "";
    public static String sceneId = "";
    public static String frameRate = "";
    public static String resolutionLevel = "";
    public static String qualityLevel = "";
    public static String effectSwitch = "";

    /**
     * Guarded by the class lock through the synchronized statics; a later put for a key overwrites
     * the earlier value.
     */
    private static final Map<String, String> info = new HashMap<>();
    /**
     * Ignores repeats and keeps first-added order for the joined list.
     */
    private static final Set<String> sceneSupport = new LinkedHashSet<>();

    public static String getPackageName() {
        return packageName;
    }

    public static boolean isReportAvailable() {
        return config.reportAvailable;
    }

    /**
     * Gives the same answer as isReportAvailable; isNotifyEnabled mirrors isCallbackAvailable the
     * same way.
     */
    public static boolean isReportEnabled() {
        return isReportAvailable();
    }

    public static boolean isCallbackAvailable() {
        return config.callbackFuncAvailable;
    }

    public static boolean isNotifyEnabled() {
        return isCallbackAvailable();
    }

    public static synchronized void putDeviceInfo(String key, String value) {
        info.put(key, value);
    }

    /**
     * A copy, so ReportClient's putAll of message entries never lands in the stored map.
     */
    static synchronized Map<String, String> getDeviceInfo() {
        return new HashMap<>(info);
    }

    public static void setVendorLevel(String level) {
        putDeviceInfo(VendorKey.VENDOR_LEVEL.key(), level);
    }

    public static void setFrequencyLevel(String level) {
        putDeviceInfo("frequency_level", level);
    }

    public static void setSocketLevel(String level) {
        putDeviceInfo("socket_level", level);
    }

    public static void setUnbearableTemp(String temp) {
        putDeviceInfo("unbearable_temp", temp);
    }

    /**
     * Stored as the text "true" or "false".
     */
    public static void setSocketConnected(boolean connected) {
        putDeviceInfo("socket_connected", String.valueOf(connected));
    }

    public static synchronized void addSceneSupport(String scene) {
        sceneSupport.add(scene);
        // Adding "3", "5" and then "3" again leaves "3,5"; the nested putDeviceInfo re-enters the
        // same class lock.
        putDeviceInfo("scene_support", String.join(",", sceneSupport));
    }

    private static void setStrategySupport(int strategy, int support) {
        // setStrategy2Support(1) stores key "strategy2_support" with value "1".
        putDeviceInfo("strategy" + strategy + "_support", String.valueOf(support));
    }

    public static void setStrategy1Support(int support) { setStrategySupport(1, support); }
    public static void setStrategy2Support(int support) { setStrategySupport(2, support); }
    public static void setStrategy3Support(int support) { setStrategySupport(3, support); }
    public static void setStrategy4Support(int support) { setStrategySupport(4, support); }
    public static void setStrategy5Support(int support) { setStrategySupport(5, support); }
    public static void setStrategy6Support(int support) { setStrategySupport(6, support); }
    public static void setStrategy7Support(int support) { setStrategySupport(7, support); }
    public static void setStrategy8Support(int support) { setStrategySupport(8, support); }
}
