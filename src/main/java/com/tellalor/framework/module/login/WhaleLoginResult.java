/*
 * Holds the state of one login: ids, tokens, API paths, user details, age data and
 * account-deletion info. Instances come only from the package-private create(), start cleared, and
 * are then filled by the update overloads. A platform auth result sets most fields, a refresh
 * replaces only the two tokens, and real-name or AgeStage updates change only the age stage.
 * clear() resets part of the state, and toJson() serializes a subset.
 */
package com.tellalor.framework.module.login;

import com.gg.GUtils;
import com.gg.sdk.SDKType;
import com.gg.sdk.login.accountDelete.AccountDeleteStatus;
import com.gg.sdk.login.antiaddiction.AgeStage;
import com.tellalor.framework.module.accountDelete.WhaleAccountDeleteInfo;
import com.tellalor.framework.module.login.domain.UserDetailInfo;
import com.tellalor.framework.module.login.dto.PlatformAuthResultDTO;
import com.tellalor.framework.module.login.dto.PlatformRefreshResultDTO;
import com.tellalor.framework.module.login.dto.RealNameResultDTO;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * 登录结果
 * */
public final class WhaleLoginResult {

    /**
     * Neither update nor clear touches this field; only setSdkType sets it.
     */
    private SDKType sdkType;
    private String openId;
    private String accountId;

    private String pfToken;  // 平台令牌

    private String refreshToken; // 刷新令牌

    /**
     * Never null after construction, because clear() creates the map and update replaces it.
     * hasAPIPath and getAPIPath therefore use it without a null check.
     */
    private HashMap<String, String> apiPaths;
    private String wkToken;
    private Object sdkResponse;
    private HashMap<String, Object> extra;
    private UserDetailInfo userDetail;
    private long userCreateAt; // 用户创建时间
    private String userCreateDate;
    private String timeZone; // 时区
    private long issueAt; // token签发时间

    /**
     * Stored as the AgeStage id. getAgeStage converts it back with AgeStage.forId, which also
     * covers the 0 left by clear().
     */
    private int ageStage;
    private int age;
    private WhaleAccountDeleteInfo accountDeleteInfo;


    private WhaleLoginResult() {
        clear();
    }

    static WhaleLoginResult create() {
        return new WhaleLoginResult();
    }

    void update(PlatformAuthResultDTO resultDTO) {
        this.accountId = resultDTO.getAccountId();
        this.openId = resultDTO.getOpenId();
        this.pfToken = resultDTO.getPFToken();
        this.wkToken = resultDTO.getWKToken();
        this.refreshToken = resultDTO.getRefreshToken();
        this.sdkResponse = resultDTO.getSDKResponse();
        this.extra = resultDTO.getExtra();
        // A missing detail becomes null. Otherwise the DTO's value is wrapped in a new
        // UserDetailInfo instead of keeping the DTO's reference.
        this.userDetail = resultDTO.getUserDetail() == null ? null : new UserDetailInfo(resultDTO.getUserDetail());

        // A fresh map is filled entry by entry, so later changes to the DTO's map do not reach
        // this result. A null map from the DTO throws at entrySet.
        this.apiPaths = new HashMap<String, String>();

        HashMap<String, String> paths = resultDTO.getAPIPaths();
        Set<Map.Entry<String, String>> pathSet = paths.entrySet();
        for (Map.Entry<String, String> path : pathSet) {
            this.apiPaths.put(path.getKey(), path.getValue());
        }

        this.userCreateAt = resultDTO.getUserCreateAt();
        this.userCreateDate = resultDTO.getUserCreateDate();
        this.timeZone = resultDTO.getTimeZone();
        this.issueAt = resultDTO.getIssueAt();
        this.ageStage = resultDTO.getAgeStage();
        this.age = resultDTO.getAge();
        // Updates the existing deletion info in place. This relies on clear() having set it first,
        // which the constructor guarantees.
        this.accountDeleteInfo.update(resultDTO.getCancellation());
    }

    /**
     * A token refresh keeps the ids, API paths, age data and every other field as they were.
     */
    void update(PlatformRefreshResultDTO resultDTO) {
        this.pfToken = resultDTO.getPFToken();
        this.refreshToken = resultDTO.getRefreshToken();
    }

    void update(RealNameResultDTO resultDTO) {
        this.ageStage = resultDTO.getAgeStage();
    }

    void update(AgeStage ageStage) {
        this.ageStage = ageStage.getId();
    }

    /**
     * Sets the ids and tokens to empty strings and the age fields to 0, and swaps in a new NONE
     * deletion info. wkToken, sdkResponse, extra, userDetail, the time fields and sdkType keep
     * their values.
     */
    void clear() {
        this.accountId = "";
        this.openId = "";
        this.pfToken = "";
        this.refreshToken = "";

        // The else branch runs only on the constructor's call, because no other code path sets
        // apiPaths to null. Later calls empty the same map object.
        if (this.apiPaths != null) {
            this.apiPaths.clear();
        } else {
            this.apiPaths = new HashMap<String, String>();
        }

        this.ageStage = 0;
        this.age = 0;
        this.accountDeleteInfo = WhaleAccountDeleteInfo.create(AccountDeleteStatus.NONE);
    }

    public void setSdkType(SDKType sdkType) {
        this.sdkType = sdkType;
    }

    public SDKType getSdkType() {
        return sdkType;
    }

    public String getOpenId() {
        return openId;
    }

    public String getAccountId() {
        return accountId;
    }

    public String getPFToken() {
        return pfToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public boolean hasAPIPath(String key) {
        return this.apiPaths.containsKey(key);
    }

    public String getAPIPath(String key) {
        return this.apiPaths.get(key);
    }

    public String getWKToken() {
        return this.wkToken;
    }

    public Object getSDKResponse() {
        return this.sdkResponse;
    }

    public HashMap<String, Object> getExtra() {
        return this.extra;
    }

    public UserDetailInfo getUserDetail() {
        return this.userDetail;
    }

    public long getUserCreateAt() {
        return userCreateAt;
    }

    public String getUserCreateDate() {
        // Values that GUtils.isEmpty rejects come back as "", so callers get a string rather than
        // null.
        if (GUtils.isEmpty(this.userCreateDate)) {
            return "";
        }
        return this.userCreateDate;
    }

    public String getTimeZone() {
        if (GUtils.isEmpty(this.timeZone)) {
            return "";
        }
        return this.timeZone;
    }

    public long getIssueAt() {
        return issueAt;
    }

    /**
     * Takes a raw AgeStage id. For example, setAgeStage(id) followed by getAgeStage() returns
     * AgeStage.forId(id).
     */
    public void setAgeStage(int ageStage) {
        this.ageStage = ageStage;
    }

    public AgeStage getAgeStage() {
        return AgeStage.forId(this.ageStage);
    }

    public WhaleAccountDeleteInfo getAccountDeleteInfo() {
        return this.accountDeleteInfo;
    }

    /**
     * Writes only openId, pfToken, ageStage, accountId, userCreateAt, age and the deletion info.
     * refreshToken, wkToken, the API paths and extra are left out. On a JSONException the trace is
     * printed, and the fields put so far are still returned.
     */
    public String toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("openId", this.openId);
            jsonObject.put("pfToken", this.pfToken);
            jsonObject.put("ageStage", this.ageStage);
            jsonObject.put("accountId",this.accountId);
            jsonObject.put("userCreateAt", this.userCreateAt);
            jsonObject.put("age", this.age);

            JSONObject info = new JSONObject();
            // The status is written by its enum name, and the three deletion times go into a
            // nested object.
            info.put("status", this.accountDeleteInfo.getStatus().name());
            info.put("createAt", this.accountDeleteInfo.getCreateAt());
            info.put("targetDestroyAt", this.accountDeleteInfo.getTargetDestroyAt());
            info.put("destroyedAt", this.accountDeleteInfo.getDestroyedAt());

            jsonObject.put("accountDeleteInfo", info);
        }catch (JSONException e){
            e.printStackTrace();
        }
        return jsonObject.toString();
    }
}
