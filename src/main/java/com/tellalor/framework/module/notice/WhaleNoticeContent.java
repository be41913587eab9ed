package com.tellalor.framework.module.notice;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.gg.sdk.notice.SDKNoticeContent;
import com.gg.sdk.notice.SDKNoticePicture;

import java.util.ArrayList;
import java.util.List;

/**
 * The class of content about notifications
 */
public class WhaleNoticeContent {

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
    @JsonProperty
    private List<WhaleNoticePicture> pictureList;

    /**
     * Private, so instances come only from create.
     */
    private WhaleNoticeContent() {
    }

    /**
     * Copies the SDK content field by field. The picture list is rebuilt as wrapper objects in the
     * same order, so later changes to the SDK list do not show here. A null picture list throws
     * NullPointerException.
     */
    public static WhaleNoticeContent create(SDKNoticeContent sdkContent) {
        WhaleNoticeContent whaleContent = new WhaleNoticeContent();
        whaleContent.contentId = sdkContent.getContentId();
        whaleContent.title = sdkContent.getTitle();
        whaleContent.content = sdkContent.getContent();
        whaleContent.language = sdkContent.getLanguage();
        whaleContent.updateTime = sdkContent.getUpdateTime();
        whaleContent.pictureList = new ArrayList<WhaleNoticePicture>();
        for (SDKNoticePicture sdkPic : sdkContent.getPictureList()) {
            whaleContent.pictureList.add(WhaleNoticePicture.create(sdkPic));
        }
        return whaleContent;
    }

    /**
     * @return the id of this content
     */
    public int getContentId() {
        return contentId;
    }

    /**
     * @return Title of this notice
     */
    public String getTitle() {
        return title;
    }

    /**
     * @return The content of this notice
     */
    public String getContent() {
        return content;
    }

    /**
     * @return The language of the content
     */
    public String getLanguage() {
        return language;
    }

    /**
     * @return The time of the notice being updated
     */
    public long getUpdateTime() {
        return updateTime;
    }

    /**
     * @return The picture list in this notice
     */
    public List<WhaleNoticePicture> getPictureList() {
        // Returns the internal list itself, so a caller's changes show up here.
        return pictureList;
    }
}
