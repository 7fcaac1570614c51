/*
 * Stand-in for Play Core's in-app update (com.google.android.play.core), an app-store service that
 * is not rebuilt here: written from this app's callers. The store answers "no update available";
 * only a test's own call to AppUpdateManager.setStoreAnswer makes it report otherwise.
 */
package com.google.android.play.core.appupdate;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.net.Uri;

import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.tasks.Task;

public class AppUpdateManager {

    private static int updateAvailability = UpdateAvailability.UPDATE_NOT_AVAILABLE;
    private static int installStatus = InstallStatus.UNKNOWN;

    /** What the store answers from now on. Nothing in the app calls this; only tests do. */
    public static void setStoreAnswer(int updateAvailability, int installStatus) {
        AppUpdateManager.updateAvailability = updateAvailability;
        AppUpdateManager.installStatus = installStatus;
    }

    public Task<AppUpdateInfo> getAppUpdateInfo() {
        return Task.completed(new AppUpdateInfo(updateAvailability, installStatus));
    }

    /**
     * Opens the store's page of this app for the update, for a result with requestCode, and
     * returns true; false when no update is available.
     */
    public boolean startUpdateFlowForResult(AppUpdateInfo appUpdateInfo, int appUpdateType, Activity activity,
                                            int requestCode) throws IntentSender.SendIntentException {
        if (appUpdateInfo.updateAvailability() != UpdateAvailability.UPDATE_AVAILABLE) {
            return false;
        }
        activity.startActivityForResult(new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + activity.getPackageName())), requestCode);
        return true;
    }

    public Task<Void> completeUpdate() {
        return Task.completed(null);
    }
}
