/*
 * Holds one share request as a Jackson-serializable object, built through create and chained
 * setters. The way is stored as a ShareWay constant name and turned back into the enum by getWay.
 * Title, image URI, info and URL start as empty strings, so any left unset serialize as "" rather
 * than null.
 */
package com.gg.sdk.social;

import com.fasterxml.jackson.annotation.JsonProperty;

public final class ShareParams {
    @JsonProperty
    private String way;

    @JsonProperty
    private String title = "";

    @JsonProperty
    private String imageUri = "";

    @JsonProperty
    private String info = "";

    @JsonProperty
    private String url = "";

    private ShareParams() {}

    public static ShareParams create(final ShareWay shareWay) {
        final ShareParams gShareParams = new ShareParams();
        // Stores name(), for example "QQ_ZONE", not the lowercase getName() value, because
        // getWay's valueOf needs the constant name.
        gShareParams.way = shareWay.name();

        return gShareParams;
    }


    public ShareParams setTitle(String title) {
        this.title = title;
        return this;
    }

    public ShareParams setImageUri(String imageUri) {
        this.imageUri = imageUri;
        return this;
    }

    public ShareParams setInfo(String info) {
        this.info = info;
        return this;
    }

    public ShareParams setUrl(String url) {
        this.url = url;
        return this;
    }



    public ShareWay getWay() { return ShareWay.valueOf(way); }

    public String getTitle() {
        return title;
    }

    public String getInfo() {
        return info;
    }

    public String getUrl() {
        return url;
    }

    public String getImageUri() {
        return imageUri;
    }
}
