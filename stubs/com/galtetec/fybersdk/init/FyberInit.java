// Stand-in for galtetec's Fyber ad SDK wrapper (FyberInit); the ad service itself is not rebuilt.
package com.galtetec.fybersdk.init;

import android.util.Log;

/**
 * Collects the app id, placement ids and GDPR flag, and logs what the ad service would start
 * with.
 */
public class FyberInit {

    private static FyberInit fyberInit;

    private String appId;
    private boolean gdpr;
    private String rewarded = "";
    private String interstitial = "";

    public static FyberInit getInstance() {
        if (fyberInit == null) {
            fyberInit = new FyberInit();
        }
        return fyberInit;
    }

    public void setGDPR(boolean gdpr) {
        this.gdpr = gdpr;
    }

    public void init(String appId) {
        this.appId = appId;
    }

    /** Like init, with the ad service's own logging on. */
    public void initLog(String appId) {
        this.appId = appId;
        Log.d("Fyber", "logging on");
    }

    public void rewardedId(String first, String second) {
        rewarded = first + "," + second;
    }

    public void interstitialId(String first, String second) {
        interstitial = first + "," + second;
    }

    public void start() {
        Log.i("Fyber", "start appId=" + appId + " gdpr=" + gdpr + " rewarded=" + rewarded
                + " interstitial=" + interstitial);
    }

    public void showTestSuite() {
        Log.i("Fyber", "test suite for appId=" + appId);
    }
}
