/*
 * Carries the advert type and scene id for one advert request as Jackson-serialized strings;
 * create stores the enum's name, and getAdvertType maps that name back to the constant.
 */
package com.gg.sdk.advert;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * @Description: 广告参数
 */
public final class AdvertParams {

    /**
     * 广告类型
     */
    @JsonProperty
    private String advertType;

    /**
     * 广告id，也可以表示获取广告的时机
     */
    @JsonProperty
    private String sceneId;

    private AdvertParams() {
    }

    /**
     * 创建广告参数
     *
     * @param advertType 广告类型，激励/插屏等
     */
    public static AdvertParams create(AdvertType advertType) {
        AdvertParams params = new AdvertParams();
        params.advertType = advertType.name();
        return params;
    }

    /**
     * 设置广告id
     *
     * @param sceneId 广告id
     */
    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
    }

    /**
     * 获取广告类型
     */
    public AdvertType getAdvertType() {
        // valueOf throws when the stored name is null or matches no AdvertType constant, which can
        // happen with deserialized data but not with objects built by create.
        return AdvertType.valueOf(this.advertType);
    }

    /**
     * 获取广告id
     */
    public String getSceneId() {
        return this.sceneId;
    }

}
