package com.gg.sdk.notice;

import com.gg.sdk.ISDK;

/**
 * 公告系统接口
 */
public interface INoticeSDK extends ISDK {

    /**
     * 获取后台的公告列表
     *
     * @param callback 回调函数
     */
    void requestNotices(SDKRequestNoticesListener callback);

}
