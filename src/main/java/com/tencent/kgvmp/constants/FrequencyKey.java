package com.tencent.kgvmp.constants;

/**
 * Keys of the frequency messages the game and the reports receive. They follow the daemon's
 * message layout: "1" signal, "2" temperature, "4" level, "5"/"6" strategy and scene support,
 * "7"/"8" command id and result.
 */
public enum FrequencyKey {
    FREQUENCY_SIGNAL("1"),
    DEVICE_TEMP("2"),
    FREQUENCY_LEVEL("4"),
    STRATEGY_SUPPORT("5"),
    SCENE_SUPPORT("6"),
    COMMOND_ID("7"),
    COMMOND_RESULT("8");

    private final String key;

    FrequencyKey(String key) {
        this.key = key;
    }

    public String key() {
        return key;
    }

    public String getKey() {
        return key;
    }
}
