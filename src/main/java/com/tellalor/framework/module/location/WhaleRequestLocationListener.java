/*
 * Receives the outcome of a WhaleLocationService location request.
 */
package com.tellalor.framework.module.location;

import com.gg.result.ErrorMsg;

public interface WhaleRequestLocationListener {
    void onRequestSucceed(WhaleLocationInfo info);

    void onRequestFail(ErrorMsg error);
}
