package com.tellalor.framework.module.notice;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.gg.sdk.notice.NoticeStatus;
import com.gg.sdk.notice.SDKNoticeContent;
import com.gg.sdk.notice.SDKNoticeInfo;
import com.gg.sdk.notice.SDKNoticePicture;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Class of notice info
 */
public class WhaleNoticeInfo {

    @JsonProperty
    private int noticeId;
    @JsonProperty
    private String status;
    @JsonProperty
    private long startTime;
    @JsonProperty
    private long endTime;
    @JsonProperty
    private long updateTime;
    @JsonProperty
    private List<String> zoneList;
    @JsonProperty
    private List<WhaleNoticePicture> pictureList;
    @JsonProperty
    private List<WhaleNoticeContent> contentList;
    @JsonProperty
    private Map<String, Object> extraMap;

    private WhaleNoticeInfo() {
    }

    /**
     * Pictures and contents are rebuilt as wrapper lists in SDK order. A null picture or content
     * list throws NullPointerException.
     */
    public static WhaleNoticeInfo create(SDKNoticeInfo sdkInfo) {
        WhaleNoticeInfo whaleInfo = new WhaleNoticeInfo();
        whaleInfo.noticeId = sdkInfo.getNoticeId();
        // Status is kept as the enum name, a plain string for JSON; getStatus turns it back with
        // valueOf. A null status throws here.
        whaleInfo.status = sdkInfo.getStatus().name();
        whaleInfo.startTime = sdkInfo.getStartTime();
        whaleInfo.endTime = sdkInfo.getEndTime();
        whaleInfo.updateTime = sdkInfo.getUpdateTime();
        // zoneList is shared with the SDK object, not copied, unlike the pictures and contents;
        // extraMap below is shared too.
        whaleInfo.zoneList = sdkInfo.getZoneList();
        whaleInfo.pictureList = new ArrayList<WhaleNoticePicture>();
        for (SDKNoticePicture sdkPic : sdkInfo.getPictureList()) {
            whaleInfo.pictureList.add(WhaleNoticePicture.create(sdkPic));
        }
        whaleInfo.contentList = new ArrayList<WhaleNoticeContent>();
        for (SDKNoticeContent sdkContent : sdkInfo.getContentList()) {
            whaleInfo.contentList.add(WhaleNoticeContent.create(sdkContent));
        }
        whaleInfo.extraMap = sdkInfo.getExtraMap();
        return whaleInfo;
    }

    /**
     * @return The id of the notice
     */
    public int getNoticeId() {
        return noticeId;
    }

    /**
     * @return The status of the notice
     */
    public NoticeStatus getStatus() {
        // valueOf throws IllegalArgumentException if status holds a name NoticeStatus does not
        // have, and NullPointerException if status is null.
        return NoticeStatus.valueOf(status);
    }

    /**
     * @return The notice start time from when the notice is valid
     */
    public long getStartTime() {
        return startTime;
    }

    /**
     * @return The notice end time from when the notice is invalid
     */
    public long getEndTime() {
        return endTime;
    }

    /**
     * @return The update time for the notice
     */
    public long getUpdateTime() {
        return updateTime;
    }

    /**
     * @return List of supported zone id for this notice
     */
    public List<String> getZoneList() {
        return zoneList;
    }

    /**
     * @return The picture list of the notice
     */
    public List<WhaleNoticePicture> getPictureList() {
        return pictureList;
    }

    /**
     * @return The content list of the notice
     */
    public List<WhaleNoticeContent> getContentList() {
        return contentList;
    }

    /**
     * @return The extra map for notice
     */
    public Map<String, Object> getExtraMap() {
        return extraMap;
    }

    /**
     * @return The extra parameter according to the key
     */
    public Object getExtra(String key) {
        // Throws NullPointerException when extraMap is null; returns null for a key that is not
        // there.
        return extraMap.get(key);
    }
}
