package com.gg.android;

/**
 * AlertDialog的按钮接口
 */
public interface IDialogBtnInfo {
    /**
     * 获取按钮描述
     */
    String getDesc();

    /**
     * 点击回调
     */
    void onClick();
}
