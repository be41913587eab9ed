package com.sdk.loongcheer.analysis;

import com.gg.sdk.AnalysisScene;

/**
 * The events sent to AppsFlyer; getKey() is the event name. A scene exchanged from the engine's
 * AnalysisScene keeps that scene's key; an engine key with no scene here is NOT_BASE.
 */
public enum LoongCheerAnalysisScene {
    NOT_BASE("not_base"),
    INIT("init"),
    LOGIN_SUCCEED("login_succeed"),
    LOGIN_FAILED("login_failed"),
    SELECT_ZONE(AnalysisScene.SELECT_ZONE.getKey()),
    ENTER_GAME(AnalysisScene.ENTER_GAME.getKey()),
    ENTERED_GAME(AnalysisScene.ENTERED_GAME.getKey()),
    PAID_PER("paid_per"),
    PAY_RANGE_10("pay_range_10"),
    PAY_RANGE_20("pay_range_20"),
    PAY_RANGE_30("pay_range_30"),
    PAY_RANGE_40("pay_range_40"),
    PAY_RANGE_50("pay_range_50"),
    ONLINE_TIME_PER_MIN("online_time_per_min");

    private final String key;

    LoongCheerAnalysisScene(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    public static LoongCheerAnalysisScene exchangeScene(String analysisSceneKey) {
        if (AnalysisScene.SELECT_ZONE.getKey().equals(analysisSceneKey)) {
            return SELECT_ZONE;
        } else if (AnalysisScene.ENTER_GAME.getKey().equals(analysisSceneKey)) {
            return ENTER_GAME;
        } else if (AnalysisScene.ENTERED_GAME.getKey().equals(analysisSceneKey)) {
            return ENTERED_GAME;
        }
        return NOT_BASE;
    }
}
