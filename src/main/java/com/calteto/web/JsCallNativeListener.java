/*
 * Callback receiving the results that IndraWebClientImpl.onJsCallNative forwards.
 */
package com.calteto.web;

import java.io.Serializable;

public interface JsCallNativeListener extends Serializable {

    void onJsCallNative(String result);

}
