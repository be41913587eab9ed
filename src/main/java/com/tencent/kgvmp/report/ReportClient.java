package com.tencent.kgvmp.report;

import com.tencent.kgvmp.constants.LogTags;
import com.tencent.kgvmp.util.Logger;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends reports. The code names no report server, so each report goes to the log under the SDK's
 * tag as one line: its kind, then ReportInfo's device info with the message's entries over it.
 */
public class ReportClient {
    public static void reportVendorInfo(HashMap<String, String> msg) {
        report("vendor", msg);
    }

    public static void reportFrequency(HashMap<String, String> msg) {
        reportVendorInfo(msg);
    }

    public static void reportException(HashMap<String, String> msg) {
        report("exception", msg);
    }

    private static void report(String kind, HashMap<String, String> msg) {
        Map<String, String> report = ReportInfo.getDeviceInfo();
        report.putAll(msg);
        Logger.log(LogTags.TAG, "report " + kind + ": " + new JSONObject(report));
    }
}
