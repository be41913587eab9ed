package com.vivo.vivogamesdk;

/**
 * Stand-in for the vendor game service of the phone (a device service, not part of this project).
 * It serves SDK versions of the form "V1.x.y"; setTemperatureLevel is the device's side: it tells
 * the registered game the new temperature level.
 */
public class VivoGameSDK {
    private static final VivoGameSDK instance = new VivoGameSDK();
    private volatile GameEngineCallBack callBack;

    public static VivoGameSDK getInstance() {
        return instance;
    }

    public boolean isAvailable(String sdkVersion) {
        return sdkVersion != null && sdkVersion.startsWith("V1.");
    }

    public boolean registerGame(String sdkVersion, GameEngineCallBack callBack) {
        if (!isAvailable(sdkVersion)) {
            return false;
        }
        this.callBack = callBack;
        return true;
    }

    public void setTemperatureLevel(int level) {
        if (callBack != null) {
            callBack.notifySystemTemperature(level);
        }
    }
}
