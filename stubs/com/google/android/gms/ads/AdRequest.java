/*
 * Stand-in for Google Mobile Ads (com.google.android.gms.ads), an ad service that is not rebuilt
 * here: written from this app's callers. Initialisation completes; every load answers "no fill"
 * to the listener the caller gave, so the app's fallbacks run; nothing is shown.
 */
package com.google.android.gms.ads;

public class AdRequest {

    /** The error code every load of this stand-in reports. */
    public static final int ERROR_CODE_NO_FILL = 3;

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
