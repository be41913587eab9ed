/*
 * Creates the web view SDK, tagged with SDKType.INDRA_WEB, for the framework.
 */
package com.sdk.indraWeb;

import com.gg.sdk.ISDK;
import com.gg.sdk.ISDKFactory;
import com.gg.sdk.SDKType;

public class GIndraWebSDKFactory implements ISDKFactory {

    @Override
    public ISDK createSDK() {
        return new GIndraWebSDK(SDKType.INDRA_WEB);
    }
}
