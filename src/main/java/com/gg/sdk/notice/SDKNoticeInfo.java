package com.gg.sdk.notice;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 公告信息
 */
public class SDKNoticeInfo {

    /**
     * 公告id, 获取程序指定 key 的方法 getNoticeId() 返回类型为 int。
     */
    @JsonProperty
    private int noticeId;
    /**
     * 公告状态, 获取程序指定 key 的方法 getStatus() 返回类型为 NoticeStatus。
     */
    @JsonProperty
    private String status;

    /**
     * 公告开始时间, 获取程序指定 key 的方法 getStartTime() 返回类型为 long。
     */
    @JsonProperty
    private long startTime;
    /**
     * 公告结束时间, 获取程序指定 key 的方法 getEndTime() 返回类型为 long。
     */
    @JsonProperty
    private long endTime;
    /**
     * 公告更新时间, 获取程序指定 key 的方法 getUpdateTime() 返回类型为 long。
     */
    @JsonProperty
    private long updateTime;
    /**
     * 适用服务器区列表, 获取程序指定 key 的方法 getZoneList() 返回类型为 String 的 List。
     */
    @JsonProperty
    private List<String> zoneList;
    /**
     * 图片列表, 获取程序指定 key 的方法 getPictureList() 返回类型为 SDKNoticePicture 的 List。
     */
    @JsonProperty
    private List<SDKNoticePicture> pictureList = new ArrayList<>();
    /**
     * 文本列表, 获取程序指定 key 的方法 getContentList() 返回类型为 SDKNoticeContent 的 List。
     */
    @JsonProperty
    private List<SDKNoticeContent> contentList = new ArrayList<>();
    /**
     * 扩展字段, 获取程序指定 key 的方法 getExtraMap() 返回类型为 Map< String, Object >。
     */
    @JsonProperty
    private Map<String, Object> extraMap = new HashMap<>();

    public int getNoticeId() {
        return noticeId;
    }

    public void setNoticeId(int noticeId) {
        this.noticeId = noticeId;
    }

    /**
     * status holds an enum name. valueOf throws NullPointerException while status is unset and
     * IllegalArgumentException for a name that is not a constant.
     */
    public NoticeStatus getStatus() {
        return NoticeStatus.valueOf(status);
    }

    /**
     * Storing name() keeps the JSON field a plain string. status must be non-null.
     */
    public void setStatus(NoticeStatus status) {
        this.status = status.name();
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(int updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * zoneList has no default and stays null until set, unlike the picture and content lists,
     * which start empty.
     */
    public List<String> getZoneList() {
        return zoneList;
    }

    public void setZoneList(List<String> zoneList) {
        this.zoneList = zoneList;
    }

    /**
     * Returns the live list, so changes made by the caller alter this notice.
     */
    public List<SDKNoticePicture> getPictureList() {
        return pictureList;
    }

    /**
     * Appends in call order; duplicates and nulls are kept.
     */
    public void addPicture(SDKNoticePicture picture) {
        this.pictureList.add(picture);
    }

    public List<SDKNoticeContent> getContentList() {
        return contentList;
    }

    public void addContent(SDKNoticeContent content) {
        this.contentList.add(content);
    }

    public Map<String, Object> getExtraMap() {
        return extraMap;
    }

    /**
     * Returns null both for a missing key and for a key mapped to null.
     */
    public Object getExtra(String key) {
        return this.extraMap.get(key);
    }

    /**
     * Replaces any earlier value under the same key.
     */
    public void addExtra(String key, Object value) {
        this.extraMap.put(key, value);
    }
}
