package com.galtetec.interactivesdk.config;

import android.app.Activity;
import android.content.Intent;

/**
 * Reads the galtetec settings from the app's strings.
 */
public class NoAdInit {

    private static NoAdInit noAdInit;

    public static NoAdInit getInstance() {
        if (noAdInit == null) {
            noAdInit = new NoAdInit();
        }
        return noAdInit;
    }

    /**
     * The value of the string resource with the given name, or "" when the app has none.
     */
    public String getResourcesStr(ResourcesString name) {
        Activity activity = GameConfig.getActivity();
        int id = activity.getResources().getIdentifier(name.name(), "string", activity.getPackageName());
        return id == 0 ? "" : activity.getString(id);
    }

    /**
     * None of the galtetec services started here waits for an activity result.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
