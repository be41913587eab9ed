/*
 * Three outcomes, each carrying cpOrderID; only success also carries the SDK's order id and the
 * extras.
 */
package com.rennovel.framework.callbacklistener;

public interface IPayCallBack {
    void onSuccess(String sdkOrderID, String cpOrderID, String extrasParams);

    void onFailed(String cpOrderID, String message, String trace);

    void onCancel(String cpOrderID);
}
