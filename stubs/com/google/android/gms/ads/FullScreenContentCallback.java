/*
 * Stand-in for Google Mobile Ads (com.google.android.gms.ads), an ad service that is not rebuilt
 * here: written from this app's callers. Initialisation completes; every load answers "no fill"
 * to the listener the caller gave, so the app's fallbacks run; nothing is shown.
 */
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {

    public void onAdDismissedFullScreenContent() {
    }
}
