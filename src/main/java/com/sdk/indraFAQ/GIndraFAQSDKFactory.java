/*
 * Creates the FAQ SDK, tagged with SDKType.INDRA_FAQ, for the framework.
 */
package com.sdk.indraFAQ;

import com.gg.sdk.ISDK;
import com.gg.sdk.ISDKFactory;
import com.gg.sdk.SDKType;

public class GIndraFAQSDKFactory implements ISDKFactory {

    @Override
    public ISDK createSDK() {
        return new GIndraFAQSDK(SDKType.INDRA_FAQ);
    }
}
