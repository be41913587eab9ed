/*
 * Holds the result of an account-deletion query: the status, stored as its enum name for Jackson,
 * and three long times for creation, targeted destruction and actual destruction. Each time stays
 * 0 until it is set.
 */
package com.gg.sdk.login.accountDelete;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * @Description: 注销信息数据
 */
public class SDKAccountDeleteInfo {

    /**
     * 注销状态
     */
    @JsonProperty
    private String status = AccountDeleteStatus.NONE.name();

    /**
     * 创建注销时间
     */
    @JsonProperty
    private long createAt;

    /**
     * 目标销毁时间
     */
    @JsonProperty
    private long targetDestroyAt;

    /**
     * 销毁时间
     */
    @JsonProperty
    private long destroyedAt;

    /**
     * Starts as NONE; valueOf throws when a stored name matches no AccountDeleteStatus constant.
     */
    public AccountDeleteStatus getStatus() {
        return AccountDeleteStatus.valueOf(status);
    }


    public void setStatus(AccountDeleteStatus status) {
        // A null status throws a NullPointerException here.
        this.status = status.name();
    }

    public long getCreateAt() {
        return createAt;
    }

    public void setCreateAt(long createAt) {
        this.createAt = createAt;
    }

    public long getTargetDestroyAt() {
        return targetDestroyAt;
    }

    public void setTargetDestroyAt(long targetDestroyAt) {
        this.targetDestroyAt = targetDestroyAt;
    }

    public long getDestroyedAt() {
        return destroyedAt;
    }

    public void setDestroyedAt(long destroyedAt) {
        this.destroyedAt = destroyedAt;
    }

}
