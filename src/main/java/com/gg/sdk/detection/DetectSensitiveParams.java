/*
 * Describes one sensitive-content check: the text or an image url, plus a detection type and scene
 * kept as int ids so Jackson serializes them as numbers. Instances come only from the static
 * factories, which fill in defaults, and the fluent setters add the content. Free-form extras live
 * in a map that carries no serialization annotation. The getters turn the stored ids back into
 * enums and can return null when an id is unknown.
 */
package com.gg.sdk.detection;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.gg.GParam;
import com.gg.sdk.GameData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * @Description: 敏感词检测参数
 */
public class DetectSensitiveParams extends GameData {

    /**
     * 待检测内容
     */
    @JsonProperty
    private String content = "";

    /**
     * 待检测文件
     */
    @JsonProperty
    private String url = "";

    /**
     * 检测类型
     */
    @JsonProperty
    private int type;

    /**
     * 检测场景
     */
    @JsonProperty
    private int scene;

    /**
     * 其他参数集合
     */
    private final HashMap<String, Object> extraMap = new HashMap<>();

    private DetectSensitiveParams() {

    }

    /**
     * Null arguments fall back to TEXT and INFO, so a new instance always holds the ids of
     * existing constants.
     */
    public static DetectSensitiveParams create(DetectType type, DetectScene scene) {
        type = type == null ? DetectType.TEXT : type;
        DetectSensitiveParams params = new DetectSensitiveParams();
        params.type = type.getId();
        params.scene = scene == null ? DetectScene.INFO.getId() : scene.getId();
        return params;
    }

    /**
     * 创建待检测文本参数
     */
    public static DetectSensitiveParams createTextParams(String content, DetectScene scene) {
        // Only content is set; url keeps its empty-string default.
        return create(DetectType.TEXT, scene).setContent(content);
    }

    /**
     * 创建待检测图片参数
     */
    public static DetectSensitiveParams createPicParams(String url, DetectScene scene) {
        return create(DetectType.PIC, scene).setUrl(url);
    }

    /**
     * 获取设置的待检测内容
     *
     * @return 待检测内容
     */
    public String getContent() {
        return content;
    }

    /**
     * 设置待检测内容
     *
     * @param content 待检测内容
     */
    public DetectSensitiveParams setContent(String content) {
        this.content = content;
        return this;
    }

    /**
     * 获取待检测文件
     *
     * @return 待检测文件 url
     */
    public String getUrl() {
        return url;
    }

    /**
     * 设置待检测文件
     *
     * @param url 待检测文件 url
     */
    public DetectSensitiveParams setUrl(String url) {
        this.url = url;
        return this;
    }

    /**
     * 获取设置的检测类型
     *
     * @return 检测类型
     */
    public DetectType getType() {
        // forId returns null for an unknown id, for example one read from outside data.
        return DetectType.forId(type);
    }

    /**
     * 获取设置的检测场景
     *
     * @return 检测场景
     */
    public DetectScene getScene() {
        return DetectScene.forId(scene);
    }

    /**
     * 设置其他信息
     *
     * @param key   key
     * @param value value
     */
    public void addExtra(String key, Object value) {
        // A repeated key overwrites the earlier value.
        extraMap.put(key, value);
    }

    /**
     * 获取某个信息
     *
     * @param key key
     * @return 其他信息
     */
    public Object getExtra(String key) {
        return extraMap.get(key);
    }

    /**
     * 获取所有其他信息
     *
     * @return 所有其他信息
     */
    public List<GParam> getExtras() {
        // Builds a new list in the map's unspecified iteration order; adding to or removing from
        // this list leaves the map unchanged.
        List<GParam> list = new ArrayList<>();
        for (String key : extraMap.keySet()) {
            list.add(GParam.create(key, extraMap.get(key)));
        }
        return list;
    }

    /**
     * 获取 accountId
     *
     * @return accountId，如果没有设置则返回""
     */
    public String getAccountId() {
        // Any value type is turned into text with toString, and a missing key gives an empty
        // string.
        Object extra = getExtra("accountId");
        return extra != null ? extra.toString() : "";
    }
}
