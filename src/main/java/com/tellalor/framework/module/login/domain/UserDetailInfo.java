/*
 * Holds a logged-in user's id, nickname and new-account flag, copied once from a UserDetailDTO in
 * the constructor and read afterwards only through getters, as the class has no setters.
 */
package com.tellalor.framework.module.login.domain;

import com.tellalor.framework.module.login.dto.UserDetailDTO;

/**
 * 用户详情信息
 */
public class UserDetailInfo {

    String userId;

    /**
     * 昵称
     */
    String nickname;

    /**
     * 是否新创建的
     */
    boolean newUser;

    /**
     * The DTO must be non-null; a null argument throws NullPointerException on the first getter
     * call.
     */
    public UserDetailInfo(UserDetailDTO userDetailDTO) {
        userId = userDetailDTO.getUserId();
        nickname = userDetailDTO.getNickName();
        newUser = userDetailDTO.isNewUser();
    }

    /**
     * 获取用户的id
     * @return userId
     */
    public String getUserID() {
        return userId;
    }

    /**
     * 获取用户的昵称
     * @return nickname
     */
    public String getNickName() {
        return nickname;
    }

    /**
     * 返回用户是否是新创建的账号
     * @return newUser
     */
    public boolean isNewUser() {
        return newUser;
    }
}
