/*
 * Single outcome, onSuccess with a message string; there is no failure or cancel method.
 */
package com.rennovel.framework.callbacklistener;

public interface ILogoutCallBack {
    void onSuccess(String message);
}
