/*
 * Request body for registering a push token, built through chained setters that each return this
 * and serialized by ToJson with GUtils.toJson. Some setters turn SDK enums into the plain strings
 * or flag that the JSON carries.
 */
package com.tellalor.framework.module.notification.dto;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.gg.GParam;
import com.gg.GUtils;
import com.gg.sdk.ClientType;
import com.gg.sdk.EnvMode;
import com.gg.sdk.SDKType;

import java.util.HashMap;

public final class PushMessageTokenRegisterDTO {
    @JsonProperty("gameId")
    private int gameId;
    @JsonProperty("appMark")
    private String appMark;
    @JsonProperty("os")
    private String os;
    @JsonProperty("sdk")
    private String sdk;
    @JsonProperty("sdkVersion")
    private String sdkVersion;
    @JsonProperty("sandbox")
    private boolean sandbox;
    @JsonProperty("token")
    private String token;
    @JsonProperty("extra")
    private HashMap<String, Object> extra;


    /**
     * SDK type and token are required up front; extra starts as an empty map so addExtra can put
     * into it without a null check.
     */
    public PushMessageTokenRegisterDTO(SDKType sdkType, String token) {
        this.sdk = sdkType.getName();
        this.token = token;
        this.extra = new HashMap<>();
    }

    public PushMessageTokenRegisterDTO setGameId(int gameId) {
        this.gameId = gameId;
        return this;
    }

    public PushMessageTokenRegisterDTO setAppMark(String appMark) {
        this.appMark = appMark;
        return this;
    }

    /**
     * Only the client type's name is kept, under the JSON field os.
     */
    public PushMessageTokenRegisterDTO setClientType(ClientType clientType) {
        this.os = clientType.getName();
        return this;
    }

    public PushMessageTokenRegisterDTO setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
        return this;
    }

    public PushMessageTokenRegisterDTO setEnvMode(EnvMode envMode) {
        // Every mode other than SAND_BOX, including null, gives false.
        this.sandbox = envMode == EnvMode.SAND_BOX;
        return this;
    }

    public PushMessageTokenRegisterDTO addExtra(GParam gParam){
        // A repeated key replaces the value stored earlier.
        this.extra.put(gParam.getKey(), gParam.getValue());
        return this;
    }

    public String ToJson(){
        return GUtils.toJson(this);
    }

}
