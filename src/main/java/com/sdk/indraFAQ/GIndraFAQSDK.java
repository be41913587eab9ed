/*
 * Opens a FAQ web page through FAQClient, filled with config and player data. subInit loads the
 * app id and page URL from string resources. uploadData caches the role and zone fields it is
 * given, and openFAQ combines them with account and open ids read from extras. Player fields stay
 * null until uploadData has run, so a FAQ opened before that gets no player details.
 */
package com.sdk.indraFAQ;

import com.gg.android.GAndroidUtils;
import com.gg.sdk.AnalysisData;
import com.gg.sdk.BasicSDK;
import com.gg.sdk.SDKType;
import com.gg.sdk.faq.IFAQSDK;
import com.calteto.faq.FAQClient;
import com.calteto.faq.FAQParams;

public class GIndraFAQSDK extends BasicSDK implements IFAQSDK {
    private String appId; // App ID
    private String webUrl; // url

    private String nickName;
    private String playId;
    private String zoneId;
    private String zoneName;
    private String roleId;

    GIndraFAQSDK(SDKType type) {
        super(type);
    }

    @Override
    protected void subInit() {

        // Resets appId before reloading it, so a repeated init starts from resource values.
        clear();

        appId = GAndroidUtils.getStringsValue(getActivity(), "indra_faq_app_id");
        webUrl = GAndroidUtils.getStringsValue(getActivity(), "indra_faq_url");

        initSucceed();
    }

    @Override
    protected void subDestroy() {
        clear();
    }

    @Override
    public void uploadData(AnalysisData analysisData) {
        nickName = analysisData.getRoleName();
        playId = analysisData.getPlayerId();
        roleId = analysisData.getRoleId();
        // Stored as text through String.valueOf, since the FAQ params take the zone id as a
        // string.
        zoneId = String.valueOf(analysisData.getZoneId());
        zoneName = analysisData.getZoneName();

        log(String.format("nickName:%s, playId:%s, roleId:%s, zoneId:%s, zoneName:%s", nickName, playId, roleId, zoneId, zoneName));
    }

    @Override
    public void openFAQ() {

        // If the stored value is null, String.valueOf yields the text "null" rather than failing.
        String userId = String.valueOf(getExtra("accountId").getValue()); // 账号id
        String openId = String.valueOf(getExtra("openId").getValue()); // 渠道open id

        log(String.format("appId:%s, userId:%s, openId:%s", appId, userId, openId));

        FAQParams params = FAQParams.create(appId)
                .setUserId(userId)
                .setOpenId(openId)
                .setUrl(webUrl)

                .setNickName(nickName)
                .setPlayerId(playId)
                .setRoleId(roleId)
                .setZoneId(zoneId)
                .setZoneName(zoneName)

                .setShowCamera(false); // 屏蔽相机

        FAQClient.openFAQWeb(getActivity(), params);
    }

    // 还原
    private void clear() {
        // Only appId is reset; webUrl and the cached player fields keep their values until
        // overwritten.
        appId = null;
    }
}
