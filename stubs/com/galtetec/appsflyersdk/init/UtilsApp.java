// Stand-in for galtetec's AppsFlyer analytics wrapper (UtilsApp); the service is not rebuilt.
package com.galtetec.appsflyersdk.init;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;

/** Measures the time the app's activities stay in the foreground and logs it. */
public class UtilsApp {

    private static UtilsApp utilsApp;

    public static UtilsApp getInstance() {
        if (utilsApp == null) {
            utilsApp = new UtilsApp();
        }
        return utilsApp;
    }

    public void acTime(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            long resumedAt;

            @Override
            public void onActivityResumed(Activity activity) {
                resumedAt = SystemClock.elapsedRealtime();
            }

            @Override
            public void onActivityPaused(Activity activity) {
                Log.i("AppsFlyer", "active " + (SystemClock.elapsedRealtime() - resumedAt) + " ms");
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }
}
