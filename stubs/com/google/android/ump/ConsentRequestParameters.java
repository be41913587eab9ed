// Stand-in for Google's User Messaging Platform (UMP) SDK, which no registry here serves.
package com.google.android.ump;

/** Parameters of a consent information update. */
public class ConsentRequestParameters {

    public static class Builder {
        public ConsentRequestParameters build() {
            return new ConsentRequestParameters();
        }
    }
}
