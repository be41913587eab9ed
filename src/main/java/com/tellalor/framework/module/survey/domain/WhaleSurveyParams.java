/*
 * Holds one survey request's inputs and is built only through create. create sets the survey id
 * plus the zone, role id and role name kept by GameData. Custom key-value data and a game data
 * string can be chained on afterwards.
 */
package com.tellalor.framework.module.survey.domain;

import com.gg.sdk.GameData;

import java.util.HashMap;
import java.util.Map;

public class WhaleSurveyParams extends GameData {

    private String surveyId = "";
    /**
     * Never null and starts empty, so openSurvey omits it unless addSurveyData was called.
     */
    private final Map<String, Object> surveyData = new HashMap<>();
    private String gameData;

    private WhaleSurveyParams() {
    }

    public static WhaleSurveyParams create(String surveyId, int zoneId, String roleId, String roleName) {
        WhaleSurveyParams surveyParams = new WhaleSurveyParams();
        surveyParams.surveyId = surveyId;
        surveyParams.setZoneId(zoneId);
        surveyParams.setRoleId(roleId);
        surveyParams.setRoleName(roleName);
        return surveyParams;
    }

    /**
     * 获取问卷id
     *
     * @return 问卷id
     */
    public String getSurveyId() {
        return surveyId;
    }

    /**
     * 获取自定义问卷数据
     *
     * @return 自定义问卷数据
     */
    public Map<String, Object> getSurveyData() {
        // Returns the live map, not a copy, so changes made through it alter this request.
        return surveyData;
    }

    /**
     * 设置自定义问卷数据
     *
     * @param key   键名
     * @param value 键值
     * @return 问卷对象
     */
    public WhaleSurveyParams addSurveyData(String key, Object value) {
        // A repeated key replaces the earlier value.
        this.surveyData.put(key, value);
        return this;
    }

    /**
     * 获取游戏数据
     *
     * @return 游戏数据
     */
    public String getGameData() {
        return gameData;
    }

    /**
     * 设置游戏数据
     *
     * @param gameData 游戏数据
     * @return 问卷对象
     */
    public WhaleSurveyParams setGameData(String gameData) {
        this.gameData = gameData;
        return this;
    }
}
