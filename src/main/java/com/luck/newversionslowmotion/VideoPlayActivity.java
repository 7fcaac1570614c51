/*
 * Plays the given file in a loop, attaching a controller once the video size is known. In the same
 * onCreate it starts loading an interstitial that shows itself on load and is released in
 * onDestroy.
 */
package com.luck.newversionslowmotion;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import java.io.File;

/**
 * Plays the "FILEPATH" video on a loop and loads a Facebook interstitial with the
 * R.string.facebook_int_id placement, shown once it has loaded.
 */
public class VideoPlayActivity extends AppCompatActivity {
    String vid_path;
    Uri vid_uri;
    private VideoView videoView;
    MediaController mc;
    InterstitialAd interstitialAd_fb;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_play);
        videoView = findViewById(R.id.videoView);
        vid_path = getIntent().getStringExtra("FILEPATH");
        Log.i("uri",vid_path+"");
        // The plain path becomes a Uri with no scheme. A missing extra leaves vid_path null, and
        // new File(null) throws NullPointerException.
        vid_uri = Uri.parse(new File(vid_path).toString());
        videoView.setVideoURI(vid_uri);
        videoView.start();

        videoView.setOnPreparedListener (new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // The controller exists only after the first size report and is replaced on each
                // later one.
                mp.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
                    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                        mc = new MediaController(VideoPlayActivity.this);
                        videoView.setMediaController(mc);
                        mc.setAnchorView(videoView);
                    }
                });
                mp.setLooping(true);
            }
        });

        // Created in onCreate and destroyed in onDestroy, so the ad's lifetime matches the
        // activity's.
        interstitialAd_fb = new InterstitialAd(this, getString(R.string.facebook_int_id));
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // After dismissal, the ad is shown again only if isAdLoaded() still reports a
                // loaded ad.
                if (interstitialAd_fb.isAdLoaded()) {
                    interstitialAd_fb.show();
                }

            }

            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Shown as soon as it loads, with no user action in between.
                interstitialAd_fb.show();
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        };
        interstitialAd_fb.loadAd(interstitialAd_fb.buildLoadAdConfig().withAdListener(interstitialAdListener).build());
    }

    @Override
    protected void onDestroy() {
        // Frees the ad before the activity tears down.
        interstitialAd_fb.destroy();
        super.onDestroy();
    }
}
