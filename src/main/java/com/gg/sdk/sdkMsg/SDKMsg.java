/*
 * Message tagged with an SDK type, carrying text content and a map of extra values, that
 * serialises itself to JSON through GUtils. create is the only way to build one, and it sets up
 * the empty extra map, so addExtra and getExtra work at once. Content stays null until setContent
 * is called.
 */
package com.gg.sdk.sdkMsg;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.gg.GUtils;
import com.gg.sdk.SDKType;

import java.util.HashMap;
import java.util.Map;

public class SDKMsg
{
    @JsonProperty
    private String sdkType ;
    @JsonProperty
    private String content ;
    @JsonProperty
    private Map<String,Object> extraData ;

    private SDKMsg() {}
    public static SDKMsg create(SDKType sdkType) {
        SDKMsg msg = new SDKMsg();
        msg.sdkType = sdkType.name();
        msg.extraData = new HashMap<>();
        return msg;
    }

    /**
     * Returns this, so the call can be chained straight after create.
     */
    public SDKMsg setContent(String content) {
        this.content = content;
        return this;
    }

    public SDKType getSdkType() {
        return SDKType.valueOf(sdkType);
    }

    public String getContent() {
        return content;
    }

    public void addExtra(String key , Object value) {
        extraData.put(key,value);
    }

    public Object getExtra(String key) {
        return extraData.get(key);
    }

    public String toJson() {
        return GUtils.toJson(this);
    }
}
