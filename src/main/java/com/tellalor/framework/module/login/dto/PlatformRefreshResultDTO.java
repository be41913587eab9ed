/*
 * Reply to a token refresh, carrying a new pfToken, wkToken and refreshToken with the user detail;
 * deserialisation fills the fields through the empty constructor, and the getters only read them.
 */
package com.tellalor.framework.module.login.dto;

import com.fasterxml.jackson.annotation.JsonProperty;

//平台返回pfToken和userDetail信息
public class PlatformRefreshResultDTO {

    @JsonProperty("pfToken")
    String pfToken;

    @JsonProperty("refreshToken")
    String refreshToken;

    @JsonProperty("wkToken")
    String wkToken;

    @JsonProperty("userDetail")
    UserDetailDTO userDetail;

    public PlatformRefreshResultDTO() {
    }

    public String getPFToken() {
        return this.pfToken;
    }

    public String getRefreshToken() {
        return this.refreshToken;
    }

    public String getWKToken() {
        return this.wkToken;
    }

    /**
     * Returns the raw UserDetailDTO; wrap it with new UserDetailInfo(...) for the domain form,
     * which requires a non-null value.
     */
    public UserDetailDTO getUserDetailInfo() {
        return this.userDetail;
    }
}
