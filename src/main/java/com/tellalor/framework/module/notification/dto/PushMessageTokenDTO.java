/*
 * Reply body of the token conversion request, carrying only the converted token.
 */
package com.tellalor.framework.module.notification.dto;

import com.fasterxml.jackson.annotation.JsonProperty;

public final class PushMessageTokenDTO {
    @JsonProperty("token")
    private String token;

    public String getToken() {
        return token;
    }
}
