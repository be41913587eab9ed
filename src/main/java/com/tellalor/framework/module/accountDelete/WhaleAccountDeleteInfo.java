/*
 * Holds an account-deletion record: a status plus creation, planned and actual destruction times.
 * It is built from SDK data or from a status alone, and refreshed from another record or from a
 * server query result. The status is stored as the enum constant's name, so each write uses name()
 * and getStatus turns it back with valueOf. The private constructor leaves the two factories as
 * the only way to build one.
 */
package com.tellalor.framework.module.accountDelete;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.gg.sdk.login.accountDelete.AccountDeleteStatus;
import com.gg.sdk.login.accountDelete.SDKAccountDeleteInfo;
import com.tellalor.framework.module.login.dto.UserCancellationDTO;

public class WhaleAccountDeleteInfo {
    /**
     * 状态
     */
    @JsonProperty
    private String status;
    /**
     * 创建时间
     */
    @JsonProperty
    private long createAt;
    /**
     * 计划注销时间
     */
    @JsonProperty
    private long targetDestroyAt;
    /**
     * 真正被注销的时间
     */
    @JsonProperty
    private long destroyedAt;

    private WhaleAccountDeleteInfo() {

    }

    public static WhaleAccountDeleteInfo create(SDKAccountDeleteInfo sdkAccountDeleteInfo) {
        WhaleAccountDeleteInfo info = new WhaleAccountDeleteInfo();
        info.status = sdkAccountDeleteInfo.getStatus().name();
        info.createAt = sdkAccountDeleteInfo.getCreateAt();
        info.targetDestroyAt = sdkAccountDeleteInfo.getTargetDestroyAt();
        info.destroyedAt = sdkAccountDeleteInfo.getDestroyedAt();
        return info;
    }

    /**
     * 只有状态
     */
    public static WhaleAccountDeleteInfo create(AccountDeleteStatus status) {
        // Only the status is set here; the three times stay 0, the default for long.
        WhaleAccountDeleteInfo info = new WhaleAccountDeleteInfo();
        info.status = status.name();
        return info;
    }

    /**
     * 更新注销信息
     */
    public void update(WhaleAccountDeleteInfo info) {
        // Copies every field from the other record, including destroyedAt, unlike the query-result
        // update below.
        this.status = info.getStatus().name();
        this.createAt = info.getCreateAt();
        this.destroyedAt = info.getDestroyedAt();
        this.targetDestroyAt = info.getTargetDestroyAt();
    }

    /**
     * 接口查询获取注销信息
     */
    public void update(UserCancellationDTO info) {
        if (info == null) {
            return;
        }
        // targetDestroyAt takes the end of the cooling-off period. destroyedAt is not touched here
        // and keeps its earlier value.
        this.createAt = info.getTimeOfProposal();
        this.targetDestroyAt = info.getTimeOfCoolingOffEnd();

        // Starts at NONE, so a code with no case below, for example 2 or 4, leaves the record as
        // NONE; 0 also maps to NONE explicitly.
        AccountDeleteStatus status = AccountDeleteStatus.NONE;
        switch (info.getStatus()) {
            case 0:
                status = AccountDeleteStatus.NONE;
                break;
            case 1:
                status = AccountDeleteStatus.SILENT;
                break;
            case 3:
                status = AccountDeleteStatus.PROCESSING;
                break;
            case 5:
                status = AccountDeleteStatus.SUCCESS;
                break;
            case 9:
                status = AccountDeleteStatus.CANCELLED_FINISHED;
                break;
            case 7:
                status = AccountDeleteStatus.CANCELLED;
                break;
        }
        this.status = status.name();
    }

    public AccountDeleteStatus getStatus() {
        // Throws IllegalArgumentException if the stored name matches no AccountDeleteStatus
        // constant.
        return AccountDeleteStatus.valueOf(status);
    }

    public long getCreateAt() {
        return createAt;
    }

    public long getTargetDestroyAt() {
        return targetDestroyAt;
    }

    public long getDestroyedAt() {
        return destroyedAt;
    }
}
