/*
 * Lists the supported languages, each with a numeric id and the language, script and country parts
 * that getLocale joins into one locale string.
 */
package com.gg.sdk;

import com.gg.GUtils;

/**
 * 语言类型
 * <p>
 * 语言-脚本_地区码
 */
public enum LanguageType {
    /**
     * 英文
     */
    EN(0, "en", "", ""),

    /**
     * 中文简体
     */
    ZH_HANS(1, "zh", "Hans", ""),

    /**
     * 中文繁体
     */
    ZH_HANT(2, "zh", "Hant", ""),

    /**
     * 日文：日本
     */
    JP(3, "ja", "", "JP");

    private int id;
    private String language;
    private String country;
    private String scripts;

    /**
     * Arguments arrive as (id, language, scripts, country), which is a different order from the
     * field declarations, so match them by name rather than by position.
     */
    LanguageType(int id, String language, String scripts, String country) {
        this.id = id;
        this.language = language;
        this.country = country;
        this.scripts = scripts;
    }

    public int getId() {
        return id;
    }

    /**
     * Appends '-' and the script, then '_' and the country, each only when GUtils.isNotEmpty
     * accepts it. ZH_HANT adds "-Hant" to "zh", and JP adds "_JP" to "ja".
     */
    public String getLocale() {
        String localeStr = language;
        if (GUtils.isNotEmpty(scripts)) {
            localeStr = localeStr + "-" + scripts;
        }
        if (GUtils.isNotEmpty(country)) {
            localeStr = localeStr + "_" + country;
        }
        return localeStr;
    }

    public String getLanguage() {
        return language;
    }

    public String getScripts() {
        return scripts;
    }

    public String getCountry() {
        return country;
    }
}
