/*
 * Reads Google UMP consent state for the current activity, turns it into a true or false GDPR flag
 * on FyberInit, and then sets up and starts FyberInit through fyberInit. getGDPR decides whether
 * consent is already settled, asks for an update, or shows the form. The form callbacks end in
 * isGDPR or in a false flag. The consentInformation field is set by getGDPR and read by isGDPR and
 * isPrivacyOptionsRequired, so getGDPR must run first. UMP errors are logged and sent as GDPR_stat
 * events through AppsflyerInit.
 */
package com.galtetec.interactivesdk.config;

import android.util.Log;

import com.google.android.ump.ConsentDebugSettings;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;
import com.galtetec.appsflyersdk.init.AppsflyerInit;
import com.galtetec.fybersdk.init.FyberInit;

import java.util.HashMap;
import java.util.Map;

public class GDPRUtils {

    private static GDPRUtils gdprUtils;

    public static GDPRUtils getInstance() {
        if (gdprUtils == null) {
            gdprUtils = new GDPRUtils();
        }
        return gdprUtils;
    }

    /**
     * Each outcome sets the flag and calls fyberInit once. A settled status does this at once, and
     * the other paths do it later from a UMP callback.
     */
    public void getGDPR() {
        new ConsentDebugSettings.Builder(GameConfig.getActivity())
                .build();

        ConsentRequestParameters params = new ConsentRequestParameters
                .Builder()
                .build();

        ConsentInformation consentInformation = UserMessagingPlatform.getConsentInformation(GameConfig.getActivity());
        boolean formAvailable = consentInformation.isConsentFormAvailable();
        // The field is stored before any callback is registered, so isGDPR, reached from the form
        // callbacks, reads this same object.
        this.consentInformation = consentInformation;
        boolean canRequestAds = consentInformation.canRequestAds();
        // The status is the value UMP already holds. OBTAINED or NOT_REQUIRED skips both the
        // update and the form. Any other value, such as REQUIRED or UNKNOWN, goes to the else
        // branch.
        int consentStatus = consentInformation.getConsentStatus();

        if (consentStatus == ConsentInformation.ConsentStatus.OBTAINED ||
                consentStatus == ConsentInformation.ConsentStatus.NOT_REQUIRED) {
            FyberInit.getInstance().setGDPR(true);
            fyberInit();

        } else {
            // An update is requested only when no form is available yet. If a form is already
            // available and consent is unsettled, the form is shown again.
            if (!formAvailable) {
                consentInformation.requestConsentInfoUpdate(
                        GameConfig.getActivity(),
                        params,
                        new ConsentInformation.OnConsentInfoUpdateSuccessListener() {
                            @Override
                            public void onConsentInfoUpdateSuccess() {
                                loadAndShowConsentFormIfRequired(consentInformation);
                            }
                        },
                        new ConsentInformation.OnConsentInfoUpdateFailureListener() {
                            @Override
                            public void onConsentInfoUpdateFailure(FormError formError) {
                                FyberInit.getInstance().setGDPR(false);
                                fyberInit();
                                // The flag and fyberInit are applied even when formError is null.
                                // Only the log and the event need a non-null error.
                                if (formError != null) {
                                    Log.e("gcers", formError.getMessage() + ":::" + formError.getErrorCode());
                                    eventGdpr(formError.getErrorCode() + "", formError.getMessage(), "start_error");
                                }
                            }
                        });
            } else {
                loadAndShowConsentFormIfRequired(consentInformation);
            }
        }


        // This runs right after the callbacks are registered, so it logs the values read before
        // any update or form result.
        Log.e("gcers", formAvailable + "是否:" + canRequestAds);

    }

    ConsentInformation consentInformation;

    /**
     * The parameter is the local from getGDPR. isGDPR later reads the field, which holds the same
     * object.
     */
    private void loadAndShowConsentFormIfRequired(ConsentInformation consentInformationLoad) {
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(GameConfig.getActivity(), new ConsentForm.OnConsentFormDismissedListener() {
            @Override
            public void onConsentFormDismissed(FormError formError) {
                if (formError != null) {
                    Log.e("gcers", formError.getMessage() + ":::" + formError.getErrorCode());
                    eventGdpr(formError.getErrorCode() + "", formError.getMessage(), "loading_error");
                    FyberInit.getInstance().setGDPR(false);
                    fyberInit();
                    return;
                }
                // After the form closes, canRequestAds decides the GDPR flag through isGDPR, which
                // also sends the ad_request event.
                boolean canRequestAds = consentInformationLoad.canRequestAds();
                Log.e("gcers", "征得同意" + canRequestAds);
                isGDPR();

            }
        });
    }

    /**
     * Public, so consent can be checked again later. Each call sends an ad_request event with an
     * empty errorCode and an errorMsg such as "true:request", and runs fyberInit again.
     */
    public void isGDPR() {
        boolean canRequestAds = consentInformation.canRequestAds();
        Log.e("gcers", "征得同意" + canRequestAds);
        eventGdpr("", canRequestAds + ":request", "ad_request");
        if (canRequestAds) {
            FyberInit.getInstance().setGDPR(true);
            fyberInit();

        } else {
            FyberInit.getInstance().setGDPR(false);
            fyberInit();

        }

    }

    /**
     * Applies the ad unit ids from resource strings, starts FyberInit, and then may open its test
     * suite.
     */
    private void fyberInit() {
        FyberInit.getInstance().init(NoAdInit.getInstance().getResourcesStr(ResourcesString.lg_fyber_app_id));
        FyberInit.getInstance().rewardedId(
                NoAdInit.getInstance().getResourcesStr(ResourcesString.lg_fyber_rewarded_id_1),
                NoAdInit.getInstance().getResourcesStr(ResourcesString.lg_fyber_rewarded_id_2));

        if(!NoAdInit.getInstance().getResourcesStr(ResourcesString.lg_fyber_interstitial_id_1).isEmpty()&&
                !NoAdInit.getInstance().getResourcesStr(ResourcesString.lg_fyber_interstitial_id_1).isEmpty()){
            FyberInit.getInstance().interstitialId(
                    NoAdInit.getInstance().getResourcesStr(ResourcesString.lg_fyber_interstitial_id_1),
                    NoAdInit.getInstance().getResourcesStr(ResourcesString.lg_fyber_interstitial_id_2)
            );
        }


        FyberInit.getInstance().start();
        // The test suite opens for any non-empty debug string other than exactly "false". So
        // "true" or "1" opens it, and so does "False", since equals is case-sensitive.
        if(!NoAdInit.getInstance().getResourcesStr(ResourcesString.lg_fyber_debug).isEmpty() && !NoAdInit.getInstance().getResourcesStr(ResourcesString.lg_fyber_debug).equals("false")){
            FyberInit.getInstance().showTestSuite();
        }

    }


    /**
     * Every event is sent under the name GDPR_stat with the same three keys. action gives the
     * stage, for example start_error, loading_error or ad_request.
     */
    private void eventGdpr(String code,String msg,String action) {
        Map<String,Object> value = new HashMap<>();
        value.put("errorCode",code);
        value.put("errorMsg",msg);
        value.put("action",action);
        AppsflyerInit.getInstance().event(GameConfig.getActivity(),value,"GDPR_stat");
    }

    /**
     * Reads the field set by getGDPR, so the answer reflects the consent information fetched
     * there.
     */
    public boolean isPrivacyOptionsRequired() {
        return consentInformation.getPrivacyOptionsRequirementStatus() ==
                ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED;
    }

    /**
     * Loads and shows the consent form whatever the current status is. Both callbacks are empty,
     * so closing the form or failing to load it leaves the FyberInit flag as it was and does not
     * run fyberInit.
     */
    public void setGDPR() {
        UserMessagingPlatform.loadConsentForm(
                GameConfig.getActivity(),
                new UserMessagingPlatform.OnConsentFormLoadSuccessListener() {
                    @Override
                    public void onConsentFormLoadSuccess(ConsentForm consentForm) {
                        consentForm.show(
                                GameConfig.getActivity(),
                                new ConsentForm.OnConsentFormDismissedListener() {
                                    @Override
                                    public void onConsentFormDismissed(FormError formError) {
                                    }
                                });
                    }
                },
                new UserMessagingPlatform.OnConsentFormLoadFailureListener() {
                    @Override
                    public void onConsentFormLoadFailure(FormError formError) {
                    }
                }
        );
    }

}
