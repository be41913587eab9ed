/*
 * Reply to a real-name verification that exposes only the age stage; if the reply omits that key,
 * the getter returns 0.
 */
package com.tellalor.framework.module.login.dto;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 平台返回实名认证结果
 */
public class RealNameResultDTO {

    @JsonProperty("ageStage")
    private int ageStage;

    public int getAgeStage() {
        return ageStage;
    }
}
