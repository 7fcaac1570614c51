package com.luck.newversionslowmotion;

import android.app.Activity;
import android.content.Context;
import android.widget.FrameLayout;

import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

/**
 * One shared instance for every screen: the full-screen ad (Google first, Facebook when Google
 * fails) and the banner.
 */
public class AdsUtilities {

    private static AdsUtilities instance;

    /**
     * The Google interstitial. The screens set its listener before an ad shows, so its closing
     * runs their action.
     */
    public InterstitialAd mInterstitialAd1;
    private com.facebook.ads.InterstitialAd interstitialAdFb;

    public static AdsUtilities getInstance(Context context) {
        if (instance == null) {
            instance = new AdsUtilities();
        }
        return instance;
    }

    /**
     * Loads a Google interstitial; when it fails, a Facebook one whose callbacks go to listener,
     * so its dismissal resumes the action the screen stored.
     */
    public void loadFullScreenAd(final Activity activity, final InterstitialAdListener listener) {
        mInterstitialAd1 = new InterstitialAd(activity);
        mInterstitialAd1.setAdUnitId(activity.getString(R.string.admob_interstitial_id));
        mInterstitialAd1.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                interstitialAdFb = new com.facebook.ads.InterstitialAd(activity, activity.getString(R.string.facebook_int_id));
                interstitialAdFb.loadAd(interstitialAdFb.buildLoadAdConfig().withAdListener(listener).build());
            }
        });
        mInterstitialAd1.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Shows whichever interstitial is loaded and returns true; false when none is, and the
     * caller then runs its action at once.
     */
    public boolean showFullScreenAd() {
        if (mInterstitialAd1 != null && mInterstitialAd1.isLoaded()) {
            mInterstitialAd1.show();
            return true;
        }
        if (interstitialAdFb != null && interstitialAdFb.isAdLoaded()) {
            interstitialAdFb.show();
            return true;
        }
        return false;
    }

    /**
     * Puts a banner into the screen's adView container and loads it.
     */
    public void showBannerAd(Activity activity, FrameLayout adContainer) {
        AdView adView = new AdView(activity);
        adView.setAdUnitId(activity.getString(R.string.admob_banner_id));
        adView.setAdSize(AdSize.BANNER);
        adContainer.removeAllViews();
        adContainer.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }
}
