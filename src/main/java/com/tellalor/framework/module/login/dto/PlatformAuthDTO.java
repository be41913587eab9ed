/*
 * Builds the request body for the platform's second login verification. The constructor fills the
 * SDK and device log sections from environment and client details. Callers then add free-form
 * entries to the auth and game maps, and ToJson serialises the whole object under the property
 * names authData, gameData, sdkData and log.
 */
package com.tellalor.framework.module.login.dto;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.gg.GUtils;
import com.gg.sdk.EnvMode;

import java.util.HashMap;

/**
 * 平台二次登陆校验数据
 */
public final class PlatformAuthDTO {
    @JsonProperty("authData")
    private HashMap<String, Object> authData;
    @JsonProperty("gameData")
    private HashMap<String, Object> gameData;
    @JsonProperty("sdkData")
    private PlatformAuthSDKDTO sdkData;
    @JsonProperty("log")
    private PlatformAuthLogDTO log;

    public PlatformAuthDTO(EnvMode envMode, String clientVersion, String sdkVersion, int platId, int regChannel, String deviceId) {
        authData = new HashMap<>();
        gameData = new HashMap<>();
        sdkData = new PlatformAuthSDKDTO(envMode, clientVersion, deviceId);
        log = new PlatformAuthLogDTO(clientVersion, sdkVersion, platId, regChannel, deviceId);
    }

    /**
     * Keys are not checked; adding the same key twice keeps only the last value, because
     * HashMap.put overwrites.
     */
    public void addAuthParam(String key, Object value) {
        authData.put(key, value);
    }

    public void addGameParam(String key, Object value) {
        gameData.put(key, value);
    }

    /**
     * Call after every add*Param call, since the JSON reflects the maps only as they are at the
     * moment of serialisation.
     */
    public String ToJson() {
        return GUtils.toJson(this);
    }
}
