package com.galtetec.interactivesdk.config;

/**
 * Names of the app's string resources that configure the ad services.
 */
public enum ResourcesString {
    lg_fyber_app_id,
    lg_fyber_rewarded_id_1,
    lg_fyber_rewarded_id_2,
    lg_fyber_interstitial_id_1,
    lg_fyber_interstitial_id_2,
    lg_fyber_debug
}
