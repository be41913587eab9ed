package com.tencent.kgvmp.game;

import com.tencent.kgvmp.sdk.ConnectionType;

public class NetConfig {
    /** How the SDK reached the vendor; VmpSocketClient sets it with SdkState.sdkType. */
    public static ConnectionType connectionType;
}
