package com.tellalor.framework.module.notice;

import com.gg.result.ErrorMsg;

import java.util.List;

/**
 * The listener interface for the notice request
 */
public interface WhaleRequestNoticesListener {
    /**
     * Requesting data successfully calls back the function
     *
     * @param noticeInfoList The list of obtained notice info
     */
    void onRequestSucceed(List<WhaleNoticeInfo> noticeInfoList);

    /**
     * Failed to request data and call the function
     *
     * @param errorMsg Error information for failure
     */
    void onRequestFail(ErrorMsg errorMsg);
}
