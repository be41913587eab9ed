/*
 * Subclasses supply the color and the follow-up action. onCreate sets a single View as the
 * content, which fills the window, and posts the 1500 ms wait on the main looper.
 */
package com.rennovel.framework.splash;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

/** Shows a plain screen in getBackgroundColor() for a moment, then calls onSplashStop(). */
public abstract class IndraSplashActivity extends Activity {
    private static final long SPLASH_MILLIS = 1500;

    public abstract int getBackgroundColor();

    public abstract void onSplashStop();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = new View(this);
        // getBackgroundColor must return a packed ARGB int, such as 0xFF000000 for opaque black,
        // not a color resource id.
        view.setBackgroundColor(getBackgroundColor());
        setContentView(view);
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                onSplashStop();
            }
        }, SPLASH_MILLIS);
    }
}
