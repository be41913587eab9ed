/*
 * Opens a survey web page for an authenticated player. It checks login auth, builds a request URL
 * from app data and the login token, posts the player and survey fields as JSON, and on success
 * opens the returned string in the web view service. The isRequestingSurveyPath flag and the
 * whaleSurveyListener field are shared between openSurvey and the HTTP callback. Together they
 * keep one request in flight at a time, and the callback reports to that request's listener.
 */
package com.tellalor.framework.module.survey;

import com.gg.GUtils;
import com.gg.http.HttpListener;
import com.gg.http.HttpResult;
import com.gg.http.HttpUtils;
import com.gg.log.GLog;
import com.gg.loop.LoopUtils;
import com.gg.result.ErrorMsg;
import com.gg.sdk.SDKResultCode;
import com.gg.service.BasicService;
import com.gg.service.IServiceType;
import com.tellalor.framework.WhaleData;
import com.tellalor.framework.WhaleManager;
import com.tellalor.framework.common.WhaleUrlKey;
import com.tellalor.framework.module.WhaleServiceType;
import com.tellalor.framework.module.login.WhaleLoginService;
import com.tellalor.framework.module.survey.domain.WhaleSurveyParams;
import com.tellalor.framework.module.webView.WhaleWebViewListener;
import com.tellalor.framework.module.webView.WhaleWebViewService;

import java.util.HashMap;
import java.util.Map;

public class WhaleSurveyService extends BasicService {

    /**
     * True from the start of openSurvey until failure, or until the delayed reset after success;
     * while true, new calls are ignored with no callback.
     */
    private boolean isRequestingSurveyPath;
    private WhaleSurveyListener whaleSurveyListener;

    public WhaleSurveyService(IServiceType type) {
        super(type);
    }

    @Override
    protected void subDestroy() {
        super.subDestroy();
        this.whaleSurveyListener = null;
    }

    /**
     * 打开问卷
     *
     * @param surveyParams 问卷打开参数
     * @param surveyListener       问卷监听器
     */
    public void openSurvey(WhaleSurveyParams surveyParams, WhaleSurveyListener surveyListener) {
        // A second call while a request is pending returns here, so its listener is never
        // notified.
        if (isRequestingSurveyPath) {
            return;
        }

        isRequestingSurveyPath = true;
        whaleSurveyListener = surveyListener;
        // An auth failure is reported synchronously and the flag is cleared at once, so the caller
        // can retry immediately.
        if (!getLoginService().isAuthSucceed()) {
            GLog.d(getType().getDesc(), "未认证成功，无法打开问卷");
            if (surveyListener != null) {
                surveyListener.onFail(ErrorMsg.create(SDKResultCode.OPEN_SURVEY_FAIL.getId(), "未认证成功，无法打开问卷"));
            }
            isRequestingSurveyPath = false;
            return;
        }

        WhaleData whaleData = WhaleManager.get().getWhaleData();
        // Placeholders fill in order: survey path base, game code, login SDK type name, app mark,
        // SDK version, then the PF token as the jwt query value. For example, base B and game code
        // G give B/G/survey/url/...
        String requestUrl = GUtils.format("{0}/{1}/survey/url/{2}/{3}/{4}?jwt={5}",
                WhaleUrlKey.SURVEY_PATH.getUrl(),
                whaleData.getGameCode(),
                getLoginService().getLoginResult().getSdkType().getName(),
                whaleData.getAppMark(),
                whaleData.getSdkVersion(),
                getLoginService().getLoginResult().getPFToken());
        Map<String, Object> jsonParams = new HashMap<>();
        jsonParams.put("zoneId", surveyParams.getZoneId());
        jsonParams.put("roleId", surveyParams.getRoleId());
        jsonParams.put("roleName", surveyParams.getRoleName());
        jsonParams.put("surveyId", surveyParams.getSurveyId());
        Map<String, Object> surveyData = surveyParams.getSurveyData();
        // Empty custom data is left out of the body rather than sent as an empty object.
        if (surveyData != null && !surveyData.isEmpty()) {
            jsonParams.put("surveyData", surveyParams.getSurveyData());
        }
        if (surveyParams.getGameData() != null) {
            jsonParams.put("gameData", surveyParams.getGameData());
        }

        HttpUtils.getIns().postJson(requestUrl, GUtils.toJson(jsonParams), requestSurveyListener, String.class);
    }

    /**
     * One listener serves all requests; it reads whaleSurveyListener when the request completes,
     * and the pending flag keeps that field pointing at the caller who started the request.
     */
    private final HttpListener<String> requestSurveyListener = new HttpListener<String>() {
        @Override
        public void onFinishRequest(HttpResult<String> httpResult) {
            if (httpResult.isSuccessful()) {
                GLog.d(WhaleSurveyService.this.getType().getDesc(), "获取问卷地址成功");
                // The listener hears success as soon as the URL arrives, before the web view is
                // opened.
                if (whaleSurveyListener != null) {
                    whaleSurveyListener.onSucceed();
                }
                getWebViewService().openWebView(httpResult.getData(), new WhaleWebViewListener() {
                    @Override
                    public void onJsCallNative(String msg) {
                    }
                });

                // 延迟重置请求标记，防止短时间内重复打开问卷
                LoopUtils.addLoop(new Runnable() {
                    @Override
                    public void run() {
                        isRequestingSurveyPath = false;
                    }
                }, 500, 1);
            } else {
                GLog.d(getType().getDesc(), "获取问卷地址失败");
                if (whaleSurveyListener != null) {
                    whaleSurveyListener.onFail(ErrorMsg.create(SDKResultCode.OPEN_SURVEY_FAIL.getId(), httpResult.getMsg()));
                }
                // Cleared immediately on failure so a retry is allowed right away.
                isRequestingSurveyPath = false;
            }
        }
    };

    private WhaleLoginService getLoginService() {
        return context.getService(WhaleServiceType.LOGIN);
    }

    private WhaleWebViewService getWebViewService() {
        return context.getService(WhaleServiceType.WEBVIEW);
    }
}
