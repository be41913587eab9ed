package com.sdk.bugly;

import android.app.Application;

import com.tencent.bugly.crashreport.CrashReport;

/**
 * The app as the tests and examples run it: Bugly's reports go to a closed port on this machine
 * instead of Bugly's servers.
 */
public class LocalBuglyApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        CrashReport.setServerUrl("http://127.0.0.1:9/");
    }
}
