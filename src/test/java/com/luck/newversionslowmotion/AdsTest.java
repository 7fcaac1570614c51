/*
 * Runs under Robolectric with a MainActivity set up after AppHost has installed the content
 * providers and mounted storage. One test checks that native ad texts reach the ad_unified_list
 * views. The other checks that a foreground start shows a preloaded app-open ad over that
 * activity.
 */
package com.luck.newversionslowmotion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        AppHost.start();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void nativeAdAssetsGoIntoTheAdView() {
        // Overrides only the three texts that populateUnifiedNativeAdView reads, with destroy
        // given an empty body.
        UnifiedNativeAd ad = new UnifiedNativeAd() {
            @Override
            public String getHeadline() {
                return "Headline";
            }

            @Override
            public String getBody() {
                return "Body";
            }

            @Override
            public String getCallToAction() {
                return "Install";
            }

            @Override
            public void destroy() {
            }
        };
        UnifiedNativeAdView adView = (UnifiedNativeAdView) activity.getLayoutInflater().inflate(R.layout.ad_unified_list, null);
        Constant.populateUnifiedNativeAdView(ad, adView);
        // The headline is read by id and the other two through the ad view's getters, so both the
        // view ids and the registration on the ad view are checked.
        assertEquals("Headline", ((TextView) adView.findViewById(R.id.ad_headline)).getText().toString());
        assertEquals("Body", ((TextView) adView.getBodyView()).getText().toString());
        assertEquals("Install", ((TextView) adView.getCallToActionView()).getText().toString());
    }

    @Test
    public void processComingToForegroundShowsALoadedAppOpenAdOverTheActivity() throws Exception {
        final Activity[] shownOver = new Activity[1];
        AppOpenAd loaded = new AppOpenAd() {
            @Override
            public void show(Activity over, FullScreenContentCallback callback) {
                shownOver[0] = over;
            }
        };
        // the ad network has filled the app-open request
        Field field = AppOpenManager.class.getDeclaredField("appOpenAd");
        field.setAccessible(true);
        field.set(((MyApp) AppHost.app()).appOpenManager, loaded);

        // the app goes to the background and comes back
        LifecycleRegistry process = (LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle();
        // ON_STOP first lowers the registry's state, so ON_START is a real transition that is
        // dispatched to observers even if the process was already started.
        process.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        process.handleLifecycleEvent(Lifecycle.Event.ON_START);
        // The activity from setUp is the last one started and resumed, so it is the one the
        // manager passes to show.
        assertSame(activity, shownOver[0]);
    }
}
