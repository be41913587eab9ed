/*
 * Plain holder of five text values, each with a getter and a setter; nothing is checked, and each
 * field stays null until it is set.
 */
package com.sdk.loongcheer.analysis;

/**
 * The player's latest game values, sent with the pay and online-time events.
 */
public class LoongCheerAnalysisGameData {
    /**
     * Stored exactly as given; the code attaches no format or range to any of these values.
     */
    private String day;
    private String chapter;
    private String stage;
    private String server;
    private String id;

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getChapter() {
        return chapter;
    }

    public void setChapter(String chapter) {
        this.chapter = chapter;
    }

    public String getStage() {
        return stage;
    }

    public void setStage(String stage) {
        this.stage = stage;
    }

    public String getServer() {
        return server;
    }

    public void setServer(String server) {
        this.server = server;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
