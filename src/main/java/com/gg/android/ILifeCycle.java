/*
 * Declares void methods mirroring Activity lifecycle callbacks (start, restart, resume, pause,
 * stop, state saving, configuration change, new intent) for an implementer to receive.
 */
package com.gg.android;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

/**
 * Activity生命周期回调
 */
public interface ILifeCycle {
    void onResume();
    void onPause();
    void onStop();
    void onRestart();
    void onStart();
    void onSaveInstanceState(Bundle bundle);
    void onConfigurationChanged(Configuration newConfig);
    void onNewIntent(Intent intent);
}
