/*
 * Stand-in for Play Core's in-app update (com.google.android.play.core), an app-store service that
 * is not rebuilt here: written from this app's callers. The store answers "no update available";
 * only a test's own call to AppUpdateManager.setStoreAnswer makes it report otherwise.
 */
package com.google.android.play.core.install.model;

public final class UpdateAvailability {
    public static final int UPDATE_NOT_AVAILABLE = 1;
    public static final int UPDATE_AVAILABLE = 2;
}
