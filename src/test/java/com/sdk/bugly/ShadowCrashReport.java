package com.sdk.bugly;

import com.tencent.bugly.crashreport.CrashReport;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

/** Keeps the message of each exception reported to Bugly; its other calls run for real. */
@Implements(CrashReport.class)
public class ShadowCrashReport {
    public static final List<String> caught = new ArrayList<>();

    @Implementation
    protected static void postCatchedException(Throwable throwable) {
        caught.add(throwable.getMessage());
    }
}
