package com.xiaomi.boostersdk;

import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the vendor game booster service of the phone (a device service, not part of this
 * project). This device has the booster; setThermalLevel is the device's side: it tells every
 * registered listener the new thermal control level.
 */
public class GameBoosterManager {
    private static final List<GameBoosterEngineCallback> listeners = new CopyOnWriteArrayList<>();
    /** The game info last handed to the booster. */
    public static String gameInfo;

    public static boolean checkIfSupportGameBooster() {
        return true;
    }

    public static void registerThermalControlListener(Context context, GameBoosterEngineCallback callback) {
        listeners.add(callback);
    }

    public static void updateGameInfo(String info) {
        gameInfo = info;
    }

    public static void setThermalLevel(int level) {
        for (GameBoosterEngineCallback listener : listeners) {
            listener.onThermalControlChanged(level);
        }
    }
}
