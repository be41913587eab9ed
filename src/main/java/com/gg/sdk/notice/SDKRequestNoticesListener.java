package com.gg.sdk.notice;

import com.gg.result.ErrorMsg;

import java.util.List;

/**
 * Callback of INoticeSDK.requestNotices: a notice list on success, an ErrorMsg on failure.
 */
public interface SDKRequestNoticesListener {

    /**
     * 成功获取公告信息列表
     *
     * @param noticeInfoList 公告信息列表
     */
    void onRequestSucceed(List<SDKNoticeInfo> noticeInfoList);

    /**
     * 获取公告信息失败
     *
     * @param errorMsg 获取公告信息失败的错误信息
     */
    void onRequestFail(ErrorMsg errorMsg);

}
