package com.tellalor.framework.module.notice;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.gg.sdk.notice.SDKNoticePicture;

/**
 * The class of picture about notifications
 */
public class WhaleNoticePicture {

    @JsonProperty
    private String url;
    @JsonProperty
    private String hash;
    @JsonProperty
    private String redirectUrl;

    /**
     * Private, so pictures are made only through create.
     */
    private WhaleNoticePicture() {
    }

    /**
     * Copies the three strings as given, nulls included. A null sdkPic throws
     * NullPointerException.
     */
    public static WhaleNoticePicture create(SDKNoticePicture sdkPic) {
        WhaleNoticePicture whalePic = new WhaleNoticePicture();
        whalePic.url = sdkPic.getUrl();
        whalePic.hash = sdkPic.getHash();
        whalePic.redirectUrl = sdkPic.getRedirectUrl();
        return whalePic;
    }

    /**
     * @return the URL of the notice picture
     */
    public String getUrl() {
        return url;
    }

    /**
     * @return The hash value of the notice picture
     */
    public String getHash() {
        return hash;
    }

    /**
     * @return The URL redirected from the picture
     */
    public String getRedirectUrl() {
        return redirectUrl;
    }
}
