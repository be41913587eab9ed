/*
 * Query parameters for subscriptions: product numbers, role, channel group and zone. They are
 * filled either by chained setters or by parsing a JSON string in fromJson.
 */
package com.tellalor.framework.module.pay.domain;

import android.text.TextUtils;

import com.gg.GUtils;

import java.util.List;

import org.json.JSONObject;

public final class WhaleSubscriptionParams {
    // 所有要查询的商品列表
    private List<String> productNoList;
    // 角色信息
    private String roleId;
    // subscription订阅的通道组信息
    private String groupId;
    // 角色的区域信息
    private int zoneId;

    public List<String> getProductNoList() {
        return productNoList;
    }

    public WhaleSubscriptionParams setProductNoList(List<String> productNoList) {
        this.productNoList = productNoList;
        return this;
    }

    public String getRoleId() {
        return roleId;
    }

    public WhaleSubscriptionParams setRoleId(String roleId) {
        this.roleId = roleId;
        return this;
    }

    public String getGroupId() {
        return groupId;
    }

    public WhaleSubscriptionParams setGroupId(String groupId) {
        this.groupId = groupId;
        return this;
    }

    public int getZoneId() {
        return zoneId;
    }

    public WhaleSubscriptionParams setZoneId(int zoneId) {
        this.zoneId = zoneId;
        return this;
    }

    public static WhaleSubscriptionParams fromJson(String jsonStr){
        WhaleSubscriptionParams whaleSubscriptionParams = new WhaleSubscriptionParams();
        // A null or empty string gives an object with a null list, null strings and zone 0.
        if (TextUtils.isEmpty(jsonStr)) {
            return whaleSubscriptionParams;
        }
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            // optString returns the value as text, whether it was sent as an array or as a quoted
            // string, and GUtils then parses that text into a list of strings.
            whaleSubscriptionParams.productNoList = GUtils.fromJson(jsonObject.optString("productNoList"),
                    List.class, String.class);
            // Missing keys read as an empty string or 0 rather than failing.
            whaleSubscriptionParams.roleId = jsonObject.optString("roleId");
            whaleSubscriptionParams.groupId = jsonObject.optString("groupId");
            whaleSubscriptionParams.zoneId = jsonObject.optInt("zoneId");
        }catch (Exception e){
            e.printStackTrace();
        }

        return whaleSubscriptionParams;
    }
}
