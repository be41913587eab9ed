/*
 * User detail found in login and refresh replies: id, nickname, bound platforms and new-account
 * flag. UserDetailInfo's constructor reads it through the three getters; the binders list is
 * parsed but has no getter here.
 */
package com.tellalor.framework.module.login.dto;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public final class UserDetailDTO {
    /**
     * userId
     */
    @JsonProperty("userId")
    String userId;

    /**
     * 昵称
     */
    @JsonProperty("nickname")
    String nickname;
    /**
     * 自己绑定的平台
     */
    @JsonProperty("binders")
    List<UserBinderDTO> binders;

    /**
     * 是否是新创建的账号
     */
    @JsonProperty("newUser")
    boolean newUser;

    public String getUserId() {
        return this.userId;
    }

    public String getNickName() {
        return this.nickname;
    }

    public boolean isNewUser() {
        return this.newUser;
    }
}
