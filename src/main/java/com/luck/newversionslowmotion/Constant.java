package com.luck.newversionslowmotion;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.jiajunhui.xapp.medialoader.bean.VideoItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Shared state between the gallery screens, and the filling of native ad views.
 */
public class Constant {

    /**
     * The videos of the folder chosen in GallaryFolderActivity, listed by VideosActivity.
     */
    public static List<VideoItem> videoItems = new ArrayList<>();

    /**
     * Puts the ad's headline, body and call to action into the ad_unified views and registers the
     * ad on its view.
     */
    public static void populateUnifiedNativeAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());

        adView.setNativeAd(nativeAd);
    }

    /**
     * Home screen: the ad view takes the width the container was already given.
     */
    public static void inflateAd(Activity activity, NativeAd nativeAd, NativeAdLayout nativeAdLayout, int width) {
        View adView = inflateAdList(activity, nativeAd, nativeAdLayout);
        ViewGroup.LayoutParams params = adView.getLayoutParams();
        params.width = width;
        adView.setLayoutParams(params);
    }

    /**
     * Inflates native_ad_layout into the NativeAdLayout, fills it from the ad and registers the
     * call-to-action button for clicks.
     */
    public static View inflateAdList(Context context, NativeAd nativeAd, NativeAdLayout nativeAdLayout) {
        nativeAdLayout.removeAllViews();
        View adView = LayoutInflater.from(context).inflate(R.layout.native_ad_layout, nativeAdLayout, false);
        nativeAdLayout.addView(adView);

        ((TextView) adView.findViewById(R.id.native_ad_title)).setText(nativeAd.getAdvertiserName());
        ((TextView) adView.findViewById(R.id.native_ad_body)).setText(nativeAd.getAdBodyText());
        Button callToAction = adView.findViewById(R.id.native_ad_call_to_action);
        callToAction.setText(nativeAd.getAdCallToAction());

        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(callToAction);
        nativeAd.registerViewForInteraction(adView, clickableViews);
        return adView;
    }
}
