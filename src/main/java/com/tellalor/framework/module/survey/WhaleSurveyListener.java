/*
 * Callback type for opening a survey, reporting success or an ErrorMsg failure.
 */
package com.tellalor.framework.module.survey;

import com.gg.GListener;

public interface WhaleSurveyListener extends GListener {
}
