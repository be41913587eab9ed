package com.xiaomi.boostersdk;

/**
 * Stand-in for the vendor game booster's thermal listener (the phone's system service is not part
 * of this project).
 */
public interface GameBoosterEngineCallback {
    void onThermalControlChanged(int level);
}
