package com.gg.sdk;

import com.gg.GParam;

import java.util.List;

/**
 * SDK接口。
 */
public interface ISDK {
    /**
     * 初始化
     */
    void init(SDKInitListener listener);

    /**
     * 切换语言
     *
     * @param languageType 语言类型
     */
    void changeLanguage(LanguageType languageType);

    /**
     * 附加的参数
     */
    void addExtra(GParam param);

    /**
     * 打开用户中心界面
     */
    void openUserCenter();

    /**
     * 打开礼包兑换界面
     */
    void openExchange();

    /**
     * 上传数据
     *
     * @param data 上报数据
     */
    void uploadData(AnalysisData data);

    /**
     * 退出游戏
     */
    void exitGame();

    /**
     * 销毁当前SDK对象
     */
    void destroy();

    /**
     * SDK支持的所有功能
     *
     * @return SDK支持的所有功能列表
     */
    List<SDKFunctionType> getFunctionTypes();

    /**
     * 是否支持某功能
     *
     * @param functionType 功能类型
     * @return true-支持，false-不支持
     */
    boolean hasFunctionType(SDKFunctionType functionType);

    /**
     * 获取对应SDK的类型
     */
    SDKType getType();

    /**
     * 获取当前的渠道号
     */
    String getChannelId();
}
