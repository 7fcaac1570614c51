/*
 * Keeps at most one preloaded app-open ad and the activity most recently started or resumed, both
 * written by callbacks and read when the process comes to the foreground. The constructor
 * registers the manager for activity callbacks and for process lifecycle events, so building it is
 * all that is needed to start the cycle. On a foreground start the stored ad is taken and shown,
 * and the next request waits until that ad is dismissed; without a stored ad or a known activity,
 * a request is made at once.
 */
package com.luck.newversionslowmotion;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.appopen.AppOpenAd;

/**
 * App-open ad: each time the app comes to the foreground, a loaded ad is shown over the current
 * activity, or one is loaded for the next time. Process lifecycle events reach onStart through
 * AppOpenManager_LifecycleAdapter.
 */
public class AppOpenManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {

    private final MyApp myApplication;
    private AppOpenAd appOpenAd = null;
    private Activity currentActivity;

    public AppOpenManager(MyApp myApplication) {
        this.myApplication = myApplication;
        myApplication.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        if (appOpenAd != null && currentActivity != null) {
            // The field is cleared before show, so a later foreground start cannot show the same
            // ad again; it stays null until the next load succeeds.
            AppOpenAd shown = appOpenAd;
            appOpenAd = null;
            shown.show(currentActivity, new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    fetchAd();
                }
            });
        } else {
            fetchAd();
        }
    }

    /**
     * A failed load never sets appOpenAd, so the next foreground start takes the else branch and
     * requests again.
     */
    private void fetchAd() {
        AppOpenAd.load(myApplication, myApplication.getString(R.string.admob_app_open_id), new AdRequest.Builder().build(),
                AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAppOpenAdLoaded(AppOpenAd ad) {
                        appOpenAd = ad;
                    }
                });
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Only the tracked activity clears the field, so show is never handed a destroyed
        // activity, while destroying any other activity keeps the current one.
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }
}
