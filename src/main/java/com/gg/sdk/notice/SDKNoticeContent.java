/*
 * Read-only notice record filled by Jackson. Every field carries @JsonProperty, so the private
 * fields are set from JSON keys of the same names even though the class has no setters.
 */
package com.gg.sdk.notice;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * 公告内容
 */
public class SDKNoticeContent {
    @JsonProperty
    private int contentId;
    @JsonProperty
    private String title;
    @JsonProperty
    private String content;
    @JsonProperty
    private String language;
    @JsonProperty
    private long updateTime;
    /**
     * Starts as an empty list, so getPictureList() gives an empty list rather than null when the
     * JSON lacks this key.
     */
    @JsonProperty
    private List<SDKNoticePicture> pictureList = new ArrayList<>();

    public int getContentId() {
        return contentId;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getLanguage() {
        return language;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public List<SDKNoticePicture> getPictureList() {
        return pictureList;
    }
}
