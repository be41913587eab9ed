/*
 * Contract for opening a web page as a fragment or activity and sending JavaScript to it.
 */
package com.calteto.web;

import android.content.Context;

public interface IWebClient {

    void openWeb(Context context, IndraWebConfig indraWebConfig, JsCallNativeListener listener);

    void openWebActivity(Context context, IndraWebConfig indraWebConfig);

    void nativeCallJs(String jsParam);

}
