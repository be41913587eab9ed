// Stand-in for Google's User Messaging Platform (UMP) SDK, which no registry here serves.
package com.google.android.ump;

import android.content.Context;

/** Debug settings for the consent check; the stand-in has none to apply. */
public class ConsentDebugSettings {

    public static class Builder {
        public Builder(Context context) {
        }

        public ConsentDebugSettings build() {
            return new ConsentDebugSettings();
        }
    }
}
