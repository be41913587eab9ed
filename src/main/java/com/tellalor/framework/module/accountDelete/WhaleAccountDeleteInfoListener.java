/*
 * Callback for a deletion-info query: onSucceed gets the record, onFail gets the error.
 */
package com.tellalor.framework.module.accountDelete;

import com.gg.result.ErrorMsg;

public interface WhaleAccountDeleteInfoListener {
    /**
     * 成功
     */
    void onSucceed(WhaleAccountDeleteInfo whaleAccountDeleteInfo);

    /**
     * 失败
     */
    void onFail(ErrorMsg errorMsg);
}
