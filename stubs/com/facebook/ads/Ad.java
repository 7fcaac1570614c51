/*
 * Stand-in for Facebook Audience Network (com.facebook.ads), an ad service that is not rebuilt
 * here: written from this app's callers. Every load answers with onError / onAdError (no fill);
 * nothing is shown.
 */
package com.facebook.ads;

public interface Ad {
}
