/*
 * Same three outcomes and arguments as ILoginCallBack, but declared as a separate type.
 */
package com.rennovel.framework.callbacklistener;

public interface ISwitchAccountCallBack {
    void onSuccess(String userInfo);

    void onFailed(String message, String trace);

    void onCancel();
}
