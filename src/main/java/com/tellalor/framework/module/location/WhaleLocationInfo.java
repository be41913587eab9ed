/*
 * Copies a location result from the SDK into the framework's own subclass. Only the country code
 * and time are carried over by create.
 */
package com.tellalor.framework.module.location;

import com.gg.sdk.location.SDKLocationInfo;

public class WhaleLocationInfo extends SDKLocationInfo {

    private WhaleLocationInfo() {
    }

    public static WhaleLocationInfo create(SDKLocationInfo sdkLocationInfo) {
        WhaleLocationInfo whaleLocationInfo = new WhaleLocationInfo();
        whaleLocationInfo.setCountryCode(sdkLocationInfo.getCountryCode());
        whaleLocationInfo.setTime(sdkLocationInfo.getTime());
        return whaleLocationInfo;
    }

}
