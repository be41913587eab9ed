/*
 * Opens a support chat page in a web view and lets the page's script toggle a button on the
 * hosting fragment. openFAQWeb checks the context and app id, reloads base_url from XML config and
 * stores the ids in static fields. It then builds the page address with getUrl and opens it
 * through IndraWebClientKit with one shared FAQWebFragment and jsCallNativeListener. The listener
 * reads JSON messages and, for "faq_which_path", shows or hides the fragment's jump button. Both
 * static members persist across calls, and the fragment is always created before the first
 * openWeb, so the listener always has a target.
 */
package com.calteto.faq;

import android.content.Context;
import android.util.Log;

import com.calteto.faq.util.LogUtil;
import com.calteto.faq.util.Map2ParamUtil;
import com.calteto.faq.util.SpUtil;
import com.calteto.faq.util.XmlParseUtil;
import com.calteto.web.IndraWebClientKit;
import com.calteto.web.IndraWebConfig;
import com.calteto.web.JsCallNativeListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * FAQ接口统一管理类
 */
public class FAQClient {

    /**
     * base请求域名
     */
    private static String base_url;
    private static String app_id_key;
    private static String user_id_key;
    private static String open_id_key;
    private static final String[] EMPTY_STR_ARRAY = new String[0];

    /**
     * Created on first use and reused by every later openFAQWeb call; jsCallNativeListener acts on
     * this same instance.
     */
    private static FAQWebFragment faqWebFragment;

    /**
     * params must be non-null, because its getters are called before any check on it.
     */
    public static void openFAQWeb(final Context context, FAQParams params) {
        if (context == null) {
            LogUtil.e("请先配置context");
            return;
        }
        String user_id = params.getUserId();
        String open_id = params.getOpenId();
        String app_id = params.getAppId();
        getConfig(context);
        // A null or empty id becomes "" before it is stored in the static key fields below.
        String mUserId = user_id != null && !user_id.isEmpty() && user_id.length() > 0 ? user_id : "";
        String mOpenId = open_id != null && !open_id.isEmpty() && open_id.length() > 0 ? open_id : "";
        // A missing app id stops here, so the id fields keep the values from the previous
        // successful call.
        if (app_id == null || app_id.isEmpty() || app_id.length() == 0) {
            LogUtil.e("请先配置app_id");
            return;
        }
        app_id_key = app_id;
        user_id_key = mUserId;
        open_id_key = mOpenId;
        String url = getUrl(context,
                params.getUrl(),
                user_id,
                open_id,
                app_id,
                params.getNickName(),
                params.getPlayerId(),
                params.getRoleId(),
                params.getZoneId(),
                params.getZoneName()
        );
        if (faqWebFragment == null) {
            faqWebFragment = new FAQWebFragment();
        }
        IndraWebClientKit.openWeb(context, new IndraWebConfig
                .Builder<>(url)
                .setJumpUrl("window.Global_OpenFeedback();")
                .setWebScheme("IndraWebBridge")
                .setSubFragment(faqWebFragment)
                .setTextZoom(false) //设置系统字体大小不影响WebView显示
                .build(),
                jsCallNativeListener
        );
    }

    private static void getConfig(Context context) {
        base_url = XmlParseUtil.getBaseUrl(context);
    }

    /**
     * Expects text such as {"method":"faq_which_path","data":{"path":""}}, which shows the jump
     * button; a non-empty path such as "a" hides it. Any other method is ignored. Malformed JSON
     * or a missing key raises JSONException, which is caught and printed, so the button is left as
     * it was.
     */
    private static JsCallNativeListener jsCallNativeListener = new JsCallNativeListener() {
        @Override
        public void onJsCallNative(String s) {
            Log.i("onJsCallNative", "onJsCallNative: " + s);
            try {
                JSONObject jsonObject = new JSONObject(s);
                String method = jsonObject.getString("method");
                if (method.equals("faq_which_path")) {
                    String data = jsonObject.getString("data");
                    // data is read back as text and parsed a second time to reach the nested path
                    // field.
                    JSONObject dataJsonObject = new JSONObject(data);
                    String path = dataJsonObject.getString("path");
                    if (path.equals("")) {
                        faqWebFragment.setJumpVisiable(true);
                    } else {
                        faqWebFragment.setJumpVisiable(false);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Fills nine query parameters, including a distinct_id taken from SpUtil, and appends them
     * after a fixed hash route. For example, baseUrl "B" gives "B/dist/#/mb-serviceChat?" followed
     * by the formatted map. A null or empty baseUrl falls back to the address read from XML
     * config.
     */
    public static String getUrl(Context context, String baseUrl, String userId, String openId, String appId, String nickName, String playerId, String roleID, String zoneId, String zoneName) {
        Map<String, String> map = new HashMap<>();

        map.put("user_id", userId);
        map.put("open_id", openId);
        map.put("distinct_id", SpUtil.getRandomId(context));
        map.put("app_id", appId);
        map.put("nick_name", nickName);
        map.put("player_id", playerId);
        map.put("role_id", roleID);
        map.put("zone_id", zoneId);
        map.put("zone_name", zoneName);

        if (baseUrl != null && !baseUrl.isEmpty()) {
            return baseUrl + "/dist/#/mb-serviceChat?" + Map2ParamUtil.formatUrlMap(map, true, false);
        } else {
            return XmlParseUtil.getBaseUrl(context) + "/dist/#/mb-serviceChat?" + Map2ParamUtil.formatUrlMap(map, true, false);
        }
    }

}
