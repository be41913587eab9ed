/*
 * Three outcomes: success with a userInfo string, failure with message and trace, or cancel.
 */
package com.rennovel.framework.callbacklistener;

public interface ILoginCallBack {
    void onSuccess(String userInfo);

    void onFailed(String message, String trace);

    void onCancel();
}
