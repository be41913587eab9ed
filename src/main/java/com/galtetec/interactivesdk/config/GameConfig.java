package com.galtetec.interactivesdk.config;

import android.app.Activity;

/**
 * Starts the galtetec services for the game's activity and hands that activity to them.
 */
public class GameConfig {

    private static Activity activity;

    public static void init(Activity activity) {
        GameConfig.activity = activity;
        AdInit.getInstance().init();
    }

    public static Activity getActivity() {
        return activity;
    }
}
