// Stand-in for galtetec's AppsFlyer analytics wrapper (AppsflyerInit); the service is not rebuilt.
package com.galtetec.appsflyersdk.init;

import android.content.Context;
import android.util.Log;

import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

/** Logs each in-app event it would send, under this install's id. */
public class AppsflyerInit {

    private static AppsflyerInit appsflyerInit;

    private final String appsFlyerUID = UUID.randomUUID().toString();

    public static AppsflyerInit getInstance() {
        if (appsflyerInit == null) {
            appsflyerInit = new AppsflyerInit();
        }
        return appsflyerInit;
    }

    public void event(Context context, Map<String, Object> values, String eventName) {
        Log.i("AppsFlyer", "event " + eventName + " " + new TreeMap<>(values));
    }

    public String getAppsFlyerUID() {
        return appsFlyerUID;
    }
}
