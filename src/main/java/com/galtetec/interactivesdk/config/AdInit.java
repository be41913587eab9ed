/*
 * Starts consent handling and, separately, sets up FyberInit with no consent step. init only hands
 * off to GDPRUtils.getGDPR, which sets the GDPR flag and then starts FyberInit itself. initLog
 * instead calls FyberInit.initLog, sets the same ad unit ids and starts.
 */
package com.galtetec.interactivesdk.config;

import com.galtetec.fybersdk.init.FyberInit;

public class AdInit {

    private static AdInit adInit;

    public static AdInit getInstance() {
        if (adInit == null) {
            adInit = new AdInit();
        }
        return adInit;
    }

    public void init(){
        GDPRUtils.getInstance().getGDPR();

    }

    public void initLog(){
        FyberInit.getInstance()
                .initLog(NoAdInit.getInstance().getResourcesStr(ResourcesString.lg_fyber_app_id));
        FyberInit.getInstance().rewardedId(
                NoAdInit.getInstance().getResourcesStr(ResourcesString.lg_fyber_rewarded_id_1),
                NoAdInit.getInstance().getResourcesStr(ResourcesString.lg_fyber_rewarded_id_2)
        );

        // Interstitial ids are passed only when the id_1 resource string is non-empty. Rewarded
        // ids are passed every time.
        if(!NoAdInit.getInstance().getResourcesStr(ResourcesString.lg_fyber_interstitial_id_1).isEmpty()&&
                !NoAdInit.getInstance().getResourcesStr(ResourcesString.lg_fyber_interstitial_id_1).isEmpty()){
            FyberInit.getInstance().interstitialId(
                    NoAdInit.getInstance().getResourcesStr(ResourcesString.lg_fyber_interstitial_id_1),
                    NoAdInit.getInstance().getResourcesStr(ResourcesString.lg_fyber_interstitial_id_2)
            );
        }
        FyberInit.getInstance().start();
    }


}
