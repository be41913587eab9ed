package com.sdk.loongcheer;

import com.gg.sdk.ISDK;
import com.gg.sdk.ISDKFactory;
import com.gg.sdk.SDKType;

public class GGaltetecSDKFactory implements ISDKFactory {

    @Override
    public ISDK createSDK() {
        // Each call builds a new instance of type GALTETEC.
        return new GGaltetecSDK(SDKType.GALTETEC);
    }

}
