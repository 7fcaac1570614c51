/*
 * Stand-in for Play Core's in-app update (com.google.android.play.core), an app-store service that
 * is not rebuilt here: written from this app's callers. The store answers "no update available";
 * only a test's own call to AppUpdateManager.setStoreAnswer makes it report otherwise.
 */
package com.google.android.play.core.appupdate;

public class AppUpdateInfo {

    private final int updateAvailability;
    private final int installStatus;

    AppUpdateInfo(int updateAvailability, int installStatus) {
        this.updateAvailability = updateAvailability;
        this.installStatus = installStatus;
    }

    public int updateAvailability() {
        return updateAvailability;
    }

    public int installStatus() {
        return installStatus;
    }
}
