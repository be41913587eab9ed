/*
 * One platform bound to a user: its platform, sdk and platform nickname. The fields are private
 * and the class has no getters, so other code cannot read them directly.
 */
package com.tellalor.framework.module.login.dto;

import com.fasterxml.jackson.annotation.JsonProperty;

public class UserBinderDTO {

    @JsonProperty("platform")
    private String platform;
    @JsonProperty("sdk")
    private String sdk;
    @JsonProperty("platformNickname")
    private String platformNickname;

    public UserBinderDTO() {
    }
}
