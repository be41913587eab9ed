package com.tencent.kgvmp.core;

import com.tencent.kgvmp.sdk.ConnectionType;

public class SdkState {
    /** How the SDK reached the vendor, set once the socket is connected. */
    public static ConnectionType sdkType;
}
