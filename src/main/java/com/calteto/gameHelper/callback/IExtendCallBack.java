/*
 * Callback receiving an action name and a string payload.
 */
package com.calteto.gameHelper.callback;

public interface IExtendCallBack {
    void onResponse(String action, String payload);
}
