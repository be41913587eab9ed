/*
 * Opens pack entries from the APK assets of the given activity, passing each entry name to the
 * AssetManager returned by getAssets.
 */
package com.calteto.gameHelper.unpack;

import android.app.Activity;

import java.io.IOException;
import java.io.InputStream;

public class AssetsInputStreamOpener implements InputStreamOpener {
    private Activity activity;

    public AssetsInputStreamOpener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public InputStream open(String entryName) throws IOException {
        return activity.getAssets().open(entryName);
    }
}
