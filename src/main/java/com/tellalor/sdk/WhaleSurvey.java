/*
 * Static entry that opens a survey page by queuing WhaleManager.openSurvey through
 * GAndroidManager's execute. params and listener are captured final, and results reach the caller
 * only through listener.
 */
package com.tellalor.sdk;

import com.gg.android.GAndroidManager;
import com.tellalor.framework.WhaleManager;
import com.tellalor.framework.module.survey.WhaleSurveyListener;
import com.tellalor.framework.module.survey.domain.WhaleSurveyParams;

public final class WhaleSurvey {

    /**
     * 打开问卷调查页
     *
     * @param params   参数
     * @param listener 回调
     */
    public static void openSurvey(final WhaleSurveyParams params, final WhaleSurveyListener listener) {

        GAndroidManager.getIns().execute(new Runnable() {
            @Override
            public void run() {
                WhaleManager.get().openSurvey(params, listener);
            }
        });
    }
}
