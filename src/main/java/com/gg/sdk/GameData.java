/*
 * Carries a game role's zone, account, role identity, level, class and creation time as a plain
 * mutable object. Jackson's @JsonProperty on each private field lets it read and write the fields
 * directly rather than through the accessors. Unset numbers stay 0 and unset strings stay null,
 * because no constructor or setter fills in defaults.
 */
package com.gg.sdk;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 角色信息，由此传入的DTO。
 */
public class GameData {
    /**
     * 区服ID
     */
    @JsonProperty
    private int zoneId;

    /**
     * 区服名称
     */
    @JsonProperty
    private String zoneName;

    /**
     * 游戏账号ID
     */
    @JsonProperty
    private String playerId;

    /**
     * 角色ID
     */
    @JsonProperty
    private String roleId;

    /**
     * 角色名字
     */
    @JsonProperty
    private String roleName;

    /**
     * 角色等级
     */
    @JsonProperty
    private int roleLevel;

    /**
     * 游戏职业类型
     */
    @JsonProperty
    private String roleClass;

    /**
     * 角色创建时间
     */
    @JsonProperty
    private long roleCreateTime;


    /**
     * Setters store the value without checks and return this, so calls can be chained, e.g. new
     * GameData().setZoneId(1).setRoleLevel(30).
     */
    public GameData setZoneId(int zoneId) {
        this.zoneId = zoneId;
        return this;
    }

    public int getZoneId() {
        return zoneId;
    }

    public GameData setZoneName(String zoneName) {
        this.zoneName = zoneName;
        return this;
    }

    public String getZoneName() {
        return zoneName;
    }

    public GameData setPlayerId(String playerId) {
        this.playerId = playerId;
        return this;
    }

    public String getPlayerId() {
        return playerId;
    }

    public GameData setRoleId(String roleId) {
        this.roleId = roleId;
        return this;
    }

    public String getRoleId() {
        return roleId;
    }

    public GameData setRoleName(String roleName) {
        this.roleName = roleName;
        return this;
    }

    public String getRoleName() {
        return roleName;
    }

    public GameData setRoleLevel(int roleLevel) {
        this.roleLevel = roleLevel;
        return this;
    }

    public int getRoleLevel() {
        return roleLevel;
    }

    /**
     * Returns void, unlike the other setters, so roleClass must be set in its own statement or as
     * the last call of a chain.
     */
    public void setRoleClass(String roleClass) {
        this.roleClass = roleClass;
    }

    public String getRoleClass() {
        return roleClass;
    }

    public GameData setRoleCreateTime(long roleCreateTime) {
        this.roleCreateTime = roleCreateTime;
        return this;
    }

    public long getRoleCreateTime() {
        return roleCreateTime;
    }
}
