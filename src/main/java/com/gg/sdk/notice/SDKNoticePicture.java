/*
 * Read-only picture entry of a notice. Jackson sets its three fields from the keys url, hash and
 * redirectUrl, and the class offers getters only.
 */
package com.gg.sdk.notice;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 公告图片
 */
public class SDKNoticePicture {
    @JsonProperty
    private String url;
    @JsonProperty
    private String hash;
    @JsonProperty
    private String redirectUrl;

    public String getUrl() {
        return url;
    }

    public String getHash() {
        return hash;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }
}
