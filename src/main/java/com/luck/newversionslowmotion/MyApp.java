/*
 * Application entry point that installs MultiDex support and creates a single AppOpenManager per
 * process, keeping it in a field.
 */
package com.luck.newversionslowmotion;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.google.android.gms.ads.appopen.AppOpenAd;

public class MyApp extends MultiDexApplication {

    private AppOpenAd appOpenAd = null;
    private AppOpenAd.AppOpenAdLoadCallback loadCallback;
    AppOpenManager appOpenManager;

    @Override
    public void onCreate() {
        super.onCreate();

        MultiDex.install(this);
        appOpenManager = new AppOpenManager(this);
    }


}
