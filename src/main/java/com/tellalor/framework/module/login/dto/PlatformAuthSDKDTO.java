/*
 * SDK section of the login verification request, recording whether the sandbox environment is
 * active plus the client version and device id, all fixed at construction.
 */
package com.tellalor.framework.module.login.dto;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.gg.sdk.EnvMode;

final class PlatformAuthSDKDTO {
    // 是否沙箱环境
    @JsonProperty("sandbox")
    private boolean sandbox;
    // 客户端版本号
    @JsonProperty("clientVersion")
    private String clientVersion;
    // 设备编号
    @JsonProperty("deviceId")
    private String deviceId;

    public PlatformAuthSDKDTO(EnvMode envMode, String clientVersion, String deviceId) {
        // Only EnvMode.SAND_BOX yields true; every other mode, and a null mode, yields false.
        this.sandbox = envMode == EnvMode.SAND_BOX;
        this.clientVersion = clientVersion;
        this.deviceId = deviceId;
    }
}
