/*
 * One lazily created shared instance builds a Play review manager for the activity stored by
 * GameConfig. It asks asynchronously for review info and launches the flow from the completion
 * listener. GameConfig.init has to have run first so that an activity is set.
 */
package com.galtetec.interactivesdk.config;

import android.app.Activity;
import android.util.Log;

import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

/**
 * Google Play's in-app review: asks for a review flow and launches it over the game's activity.
 */
public class GoogleReviewsManager {

    private static GoogleReviewsManager googleReviewsManager;

    public static GoogleReviewsManager getInstance() {
        if (googleReviewsManager == null) {
            googleReviewsManager = new GoogleReviewsManager();
        }
        return googleReviewsManager;
    }

    public void getReviewManager() {
        Activity activity = GameConfig.getActivity();
        ReviewManager manager = ReviewManagerFactory.create(activity);
        manager.requestReviewFlow().addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                ReviewInfo reviewInfo = task.getResult();
                manager.launchReviewFlow(activity, reviewInfo);
            } else {
                // On failure only this log line is written, and no result reaches the caller.
                Log.e("GoogleReviews", "review flow not available: " + task.getException());
            }
        });
    }
}
