/*
 * Parses one JSON object into seventeen boolean feature switches and thirty-four FilterConfig
 * lists, one white and one black list per feature name. loadFromJson reads every switch first,
 * then hands each nested object to FilterConfig.loadFromJson, which fills that list's three string
 * arrays. A parse error is caught and reported as false rather than thrown, so callers must check
 * the result before trusting the fields. The fields are public and are written in place, so a
 * failed load leaves a mix of new and earlier values.
 */
package com.tencent.kgvmp.config;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Before any load, every switch is false and every FilterConfig is empty with null arrays, since
 * FilterConfig assigns its arrays only in its own loadFromJson.
 */
public class VmpConfig {
    /**
     * Each switch is read with getBoolean from a string-literal key spelled like the field, so
     * renaming a field does not change which key is read.
     */
    public boolean reportAvailable;
    public boolean funcAvailable;
    public boolean sceneFuncAvailable;
    public boolean callbackFuncAvailable;
    public boolean threadFuncAvailable;
    public boolean lightThreadFuncAvailable;
    public boolean userCountFuncAvailable;
    public boolean netLatencyFuncAvailable;
    public boolean cpuApplyFuncAvailable;
    public boolean gpuApplyFuncAvailable;
    public boolean deviceCheckFuncAvailable;
    public boolean optCfgFuncAvailable;
    public boolean spaFuncAvailable;
    public boolean spaReportAvailable;
    public boolean fpsFuncAvailable;
    public boolean preDownloadAvailable;
    /**
     * The white and black lists that follow are created eagerly, so loadFromJson fills the
     * existing objects in place instead of allocating new ones.
     */
    public boolean uniqueIdReportAvailable;
    //白名单
    public FilterConfig funcConfigWhite = new FilterConfig();
    //黑名单
    public FilterConfig funcConfigBlack = new FilterConfig();
    //白名单
    public FilterConfig sceneFuncConfigWhite = new FilterConfig();
    //黑名单
    public FilterConfig sceneFuncConfigBlack = new FilterConfig();
    //白名单
    public FilterConfig callbackFuncConfigWhite = new FilterConfig();
    //黑名单
    public FilterConfig callbackFuncConfigBlack = new FilterConfig();
    //白名单
    public FilterConfig threadFuncConfigWhite = new FilterConfig();
    //黑名单
    public FilterConfig threadFuncConfigBlack = new FilterConfig();
    //白名单
    public FilterConfig reportConfigWhite = new FilterConfig();
    //黑名单
    public FilterConfig reportConfigBlack = new FilterConfig();
    //白名单
    public FilterConfig lightThreadConfigWhite = new FilterConfig();
    //黑名单
    public FilterConfig lightThreadConfigBlack = new FilterConfig();
    //白名单
    public FilterConfig userCountConfigWhite = new FilterConfig();
    //黑名单
    public FilterConfig userCountConfigBlack = new FilterConfig();
    //白名单
    public FilterConfig netLatencyConfigWhite = new FilterConfig();
    //黑名单
    public FilterConfig netLatencyConfigBlack = new FilterConfig();
    //白名单
    public FilterConfig cpuApplyConfigWhite = new FilterConfig();
    //黑名单
    public FilterConfig cpuApplyConfigBlack = new FilterConfig();
    //白名单
    public FilterConfig gpuApplyConfigWhite = new FilterConfig();
    //黑名单
    public FilterConfig gpuApplyConfigBlack = new FilterConfig();
    //白名单
    public FilterConfig deviceCheckConfigWhite = new FilterConfig();
    //黑名单
    public FilterConfig deviceCheckConfigBlack = new FilterConfig();
    //白名单
    public FilterConfig optFuncConfigWhite = new FilterConfig();
    //黑名单
    public FilterConfig optFuncConfigBlack = new FilterConfig();
    //白名单
    public FilterConfig spaFuncConfigWhite = new FilterConfig();
    //黑名单
    public FilterConfig spaFuncConfigBlack = new FilterConfig();
    //白名单
    public FilterConfig spaReportConfigWhite = new FilterConfig();
    //黑名单
    public FilterConfig spaReportConfigBlack = new FilterConfig();
    //白名单
    public FilterConfig fpsFuncConfigWhite = new FilterConfig();
    //黑名单
    public FilterConfig fpsFuncConfigBlack = new FilterConfig();
    //白名单
    public FilterConfig preDownloadConfigWhite = new FilterConfig();
    //黑名单
    public FilterConfig preDownloadConfigBlack = new FilterConfig();
    //白名单
    public FilterConfig uniqueIdReportConfigWhite = new FilterConfig();
    //黑名单
    public FilterConfig uniqueIdReportConfigBlack = new FilterConfig();

    /**
     * Returns true only when all 51 keys were found and parsed. On the first JSONException it
     * prints the stack trace and returns false without undoing assignments already made. For
     * example, if spaReportAvailable is absent, the thirteen switches before it hold new values,
     * while the switches after it and all filter lists keep what they held before. A null argument
     * raises NullPointerException, which this catch does not handle.
     */
    public boolean loadFromJson(JSONObject jsonObject){
        try{
            // getBoolean fails both for a missing key and for a value org.json cannot read as a
            // boolean; either way, control jumps straight to the catch.
            reportAvailable = jsonObject.getBoolean("reportAvailable");
            funcAvailable = jsonObject.getBoolean("funcAvailable");
            sceneFuncAvailable = jsonObject.getBoolean("sceneFuncAvailable");
            callbackFuncAvailable = jsonObject.getBoolean("callbackFuncAvailable");
            threadFuncAvailable = jsonObject.getBoolean("threadFuncAvailable");
            lightThreadFuncAvailable = jsonObject.getBoolean("lightThreadFuncAvailable");
            userCountFuncAvailable = jsonObject.getBoolean("userCountFuncAvailable");
            netLatencyFuncAvailable = jsonObject.getBoolean("netLatencyFuncAvailable");
            cpuApplyFuncAvailable = jsonObject.getBoolean("cpuApplyFuncAvailable");
            gpuApplyFuncAvailable = jsonObject.getBoolean("gpuApplyFuncAvailable");
            deviceCheckFuncAvailable = jsonObject.getBoolean("deviceCheckFuncAvailable");
            optCfgFuncAvailable = jsonObject.getBoolean("optCfgFuncAvailable");
            spaFuncAvailable = jsonObject.getBoolean("spaFuncAvailable");
            spaReportAvailable = jsonObject.getBoolean("spaReportAvailable");
            fpsFuncAvailable = jsonObject.getBoolean("fpsFuncAvailable");
            preDownloadAvailable = jsonObject.getBoolean("preDownloadAvailable");
            uniqueIdReportAvailable = jsonObject.getBoolean("uniqueIdReportAvailable");
            // Nested lists load only after every switch succeeded, starting with the report pair
            // rather than in field order. Each target must be a non-null FilterConfig, which holds
            // unless a caller has replaced the public field with null.
            reportConfigWhite.loadFromJson(jsonObject.getJSONObject("reportConfigWhite"));
            reportConfigBlack.loadFromJson(jsonObject.getJSONObject("reportConfigBlack"));
            funcConfigWhite.loadFromJson(jsonObject.getJSONObject("funcConfigWhite"));
            funcConfigBlack.loadFromJson(jsonObject.getJSONObject("funcConfigBlack"));
            sceneFuncConfigWhite.loadFromJson(jsonObject.getJSONObject("sceneFuncConfigWhite"));
            sceneFuncConfigBlack.loadFromJson(jsonObject.getJSONObject("sceneFuncConfigBlack"));
            callbackFuncConfigWhite.loadFromJson(jsonObject.getJSONObject("callbackFuncConfigWhite"));
            callbackFuncConfigBlack.loadFromJson(jsonObject.getJSONObject("callbackFuncConfigBlack"));
            threadFuncConfigWhite.loadFromJson(jsonObject.getJSONObject("threadFuncConfigWhite"));
            threadFuncConfigBlack.loadFromJson(jsonObject.getJSONObject("threadFuncConfigBlack"));
            lightThreadConfigWhite.loadFromJson(jsonObject.getJSONObject("lightThreadConfigWhite"));
            lightThreadConfigBlack.loadFromJson(jsonObject.getJSONObject("lightThreadConfigBlack"));
            userCountConfigWhite.loadFromJson(jsonObject.getJSONObject("userCountConfigWhite"));
            userCountConfigBlack.loadFromJson(jsonObject.getJSONObject("userCountConfigBlack"));
            netLatencyConfigWhite.loadFromJson(jsonObject.getJSONObject("netLatencyConfigWhite"));
            netLatencyConfigBlack.loadFromJson(jsonObject.getJSONObject("netLatencyConfigBlack"));
            cpuApplyConfigWhite.loadFromJson(jsonObject.getJSONObject("cpuApplyConfigWhite"));
            cpuApplyConfigBlack.loadFromJson(jsonObject.getJSONObject("cpuApplyConfigBlack"));
            gpuApplyConfigWhite.loadFromJson(jsonObject.getJSONObject("gpuApplyConfigWhite"));
            gpuApplyConfigBlack.loadFromJson(jsonObject.getJSONObject("gpuApplyConfigBlack"));
            deviceCheckConfigWhite.loadFromJson(jsonObject.getJSONObject("deviceCheckConfigWhite"));
            deviceCheckConfigBlack.loadFromJson(jsonObject.getJSONObject("deviceCheckConfigBlack"));
            optFuncConfigWhite.loadFromJson(jsonObject.getJSONObject("optFuncConfigWhite"));
            optFuncConfigBlack.loadFromJson(jsonObject.getJSONObject("optFuncConfigBlack"));
            spaFuncConfigWhite.loadFromJson(jsonObject.getJSONObject("spaFuncConfigWhite"));
            spaFuncConfigBlack.loadFromJson(jsonObject.getJSONObject("spaFuncConfigBlack"));
            spaReportConfigWhite.loadFromJson(jsonObject.getJSONObject("spaReportConfigWhite"));
            spaReportConfigBlack.loadFromJson(jsonObject.getJSONObject("spaReportConfigBlack"));
            fpsFuncConfigWhite.loadFromJson(jsonObject.getJSONObject("fpsFuncConfigWhite"));
            fpsFuncConfigBlack.loadFromJson(jsonObject.getJSONObject("fpsFuncConfigBlack"));
            preDownloadConfigWhite.loadFromJson(jsonObject.getJSONObject("preDownloadConfigWhite"));
            preDownloadConfigBlack.loadFromJson(jsonObject.getJSONObject("preDownloadConfigBlack"));
            uniqueIdReportConfigWhite.loadFromJson(jsonObject.getJSONObject("uniqueIdReportConfigWhite"));
            uniqueIdReportConfigBlack.loadFromJson(jsonObject.getJSONObject("uniqueIdReportConfigBlack"));
            // Reached only when no key was missing, so true means every field now reflects this
            // JSON object.
            return true;
        }catch(JSONException e){
            // The error goes only to the stack trace output, and no field records which key
            // failed, so the false result is the caller's only signal.
            e.printStackTrace();
            return false;
        }
    }
}
