/*
 * Parsed reply from the platform login verification. It carries the account id, user detail,
 * cancellation state, the pfToken, wkToken and refreshToken, age data, an API path map and the raw
 * SDK response. The class has no setters, so its values come from deserialisation and are read
 * through getters. Only the creation-date and time-zone getters substitute an empty string for an
 * empty value; the others return the raw field, so a key missing from the reply yields null or 0.
 */
package com.tellalor.framework.module.login.dto;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.gg.GUtils;

import java.util.HashMap;

public final class PlatformAuthResultDTO {

    /**
     * 服务器返回的用户id
     */
    @JsonProperty("accountId")
    private String accountId;

    /**
     * 登录后用户信息
     */
    @JsonProperty("userDetail")
    private UserDetailDTO userDetail;


    @JsonProperty("sdkResponse")
    private Object sdkResponse;

    /**
     * 注销状态
     */
    @JsonProperty("cancellation")
    private UserCancellationDTO cancellation;

    /**
     * 用户创建时间
     */
    String userCreateDate;
    String timeZone;
    @JsonProperty("pfToken")
    private String pfToken;
    @JsonProperty("wkToken")
    private String wkToken;
    /**
     * 刷新token
     */
    @JsonProperty("refreshToken")
    private String refreshToken;
    @JsonProperty("age")
    private int age;
    @JsonProperty("openId")
    private String openId;
    @JsonProperty("platform")
    private String platform;
    long userCreateAt;
    @JsonProperty("apiPaths")
    private HashMap<String, String> apiPaths;
    long issueAt;
    @JsonProperty("ageStage")
    private int ageStage;
    @JsonProperty("extra")
    private HashMap<String, Object> extra;


    public String getAccountId() {
        return accountId;
    }

    public String getOpenId() {
        return this.openId;
    }

    public String getPFToken() {
        return pfToken;
    }

    public String getWKToken() {
        return wkToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    /**
     * sdkResponse is typed Object, so its shape depends on the reply, and callers must check or
     * cast its runtime type before use.
     */
    public Object getSDKResponse() {
        return sdkResponse;
    }

    /**
     * Returns the stored map itself, not a copy, so a caller's changes alter this object's state.
     */
    public HashMap<String, Object> getExtra() {
        return extra;
    }

    public HashMap<String, String> getAPIPaths() {
        return this.apiPaths;
    }

    public UserDetailDTO getUserDetail() {
        return userDetail;
    }

    /**
     * Null when the reply carries no cancellation object.
     */
    public UserCancellationDTO getCancellation() {
        return cancellation;
    }

    public long getUserCreateAt() {
        return userCreateAt;
    }

    public String getUserCreateDate() {
        // Falls back to an empty string whenever GUtils.isEmpty judges the stored value empty;
        // otherwise the stored text is returned unchanged.
        if (GUtils.isEmpty(userCreateDate)) return "";
        return userCreateDate;
    }

    public int getAge() {
        return age;
    }

    public String getTimeZone() {
        // Same empty-string fallback as getUserCreateDate, applied to the time zone.
        if (GUtils.isEmpty(timeZone)) return "";
        return timeZone;
    }

    public long getIssueAt() {
        return issueAt;
    }

    public int getAgeStage() {
        return ageStage;
    }
}
