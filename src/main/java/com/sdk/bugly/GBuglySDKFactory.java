/*
 * Creates the Bugly-backed SDK, tagged with SDKType.BUGLY, for the framework.
 */
package com.sdk.bugly;

import com.gg.sdk.ISDK;
import com.gg.sdk.ISDKFactory;
import com.gg.sdk.SDKType;

public class GBuglySDKFactory implements ISDKFactory {

    @Override
    public ISDK createSDK() {
        return new GBuglySDK(SDKType.BUGLY);
    }
}
