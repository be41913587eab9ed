package com.gg.sdk.faq;

import com.gg.sdk.ISDK;

/**
 * @Description: 常见问题
 */
public interface IFAQSDK extends ISDK {

    /**
     * 打开游戏内常见问题
     */
    void openFAQ();
}
