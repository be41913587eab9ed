/*
 * Plain serializable holder for report fields, with a getter and setter for each one.
 * getMapWithModel copies the filled fields into a new map keyed by their snake_case names. A field
 * that is null or has length zero is left out, so the map holds only the values actually set.
 * Every setter accepts any value, including null, and there is no validation.
 */
package com.calteto.faq;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * FAQ打点用Model
 */
public class FAQReportBean implements Serializable {
    private String user_id;
    private String open_id;
    private String app_id;
    private String nick_name;
    private String player_id;
    private String role_id;
    private String zone_id;
    private String zone_name;
    private String app_environment;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getOpen_id() {
        return open_id;
    }

    public void setOpen_id(String open_id) {
        this.open_id = open_id;
    }

    public String getApp_id() {
        return app_id;
    }

    public void setApp_id(String app_id) {
        this.app_id = app_id;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getPlayer_id() {
        return player_id;
    }

    public void setPlayer_id(String player_id) {
        this.player_id = player_id;
    }

    public String getRole_id() {
        return role_id;
    }

    public void setRole_id(String role_id) {
        this.role_id = role_id;
    }

    public String getZone_id() {
        return zone_id;
    }

    public void setZone_id(String zone_id) {
        this.zone_id = zone_id;
    }

    public String getZone_name() {
        return zone_name;
    }

    public void setZone_name(String zone_name) {
        this.zone_name = zone_name;
    }

    public String getApp_environment() {
        return app_environment;
    }

    public void setApp_environment(String app_environment) {
        this.app_environment = app_environment;
    }

    /**
     * bean must be non-null. The map has a key only for each listed field whose value is non-null
     * and non-empty. For example, nick_name "" and player_id "p1" give a map holding only
     * player_id=p1. Each call returns a new HashMap, so the caller may change it freely. Its
     * iteration order is not defined.
     */
    public static Map<String, String> getMapWithModel(FAQReportBean faqReportBean) {
        Map<String, String> reportMap = new HashMap<>();
        if (faqReportBean.getNick_name() != null && faqReportBean.getNick_name().length() > 0)
            reportMap.put("nick_name", faqReportBean.getNick_name());
        if (faqReportBean.getPlayer_id() != null && faqReportBean.getPlayer_id().length() > 0)
            reportMap.put("player_id", faqReportBean.getPlayer_id());
        if (faqReportBean.getRole_id() != null && faqReportBean.getRole_id().length() > 0)
            reportMap.put("role_id", faqReportBean.getRole_id());
        if (faqReportBean.getZone_id() != null && faqReportBean.getZone_id().length() > 0)
            reportMap.put("zone_id", faqReportBean.getZone_id());
        if (faqReportBean.getZone_name() != null && faqReportBean.getZone_name().length() > 0)
            reportMap.put("zone_name", faqReportBean.getZone_name());
        if (faqReportBean.getUser_id() != null && faqReportBean.getUser_id().length() > 0)
            reportMap.put("user_id", faqReportBean.getUser_id());
        if (faqReportBean.getOpen_id() != null && faqReportBean.getOpen_id().length() > 0)
            reportMap.put("open_id", faqReportBean.getOpen_id());
        if (faqReportBean.getApp_environment() != null && faqReportBean.getApp_environment().length() > 0)
            reportMap.put("app_environment", faqReportBean.getApp_environment());
        return reportMap;
    }
}
