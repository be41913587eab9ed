/*
 * One outcome only: onSuccess, with no arguments and no failure method.
 */
package com.rennovel.framework.callbacklistener;

public interface IInitCallBack {
    void onSuccess();
}
