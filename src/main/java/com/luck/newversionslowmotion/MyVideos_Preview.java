/*
 * Plays one video from a list of file paths passed in the launching intent, looping it with
 * playback controls, and lets the user share or delete it. The path list (extra "array") and start
 * index (extra "pos") are read in onCreate; path and current hold the video on screen, and both
 * the share and delete handlers read them. Deleting removes the file and its list entry, then
 * moves playback to a neighbouring video, skipping null entries. Back and the toolbar up button go
 * through onBackPressed, which may wait for a full-screen ad to close before finishing, while
 * onResume starts the ads SDK and loads the banner and interstitial.
 */
package com.luck.newversionslowmotion;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.io.File;
import java.util.ArrayList;

public class MyVideos_Preview extends AppCompatActivity
{
    /**
     * Paths from the launching screen; null entries stand for ad slots and are passed over when
     * choosing the next video after a delete.
     */
    private ArrayList<String> FilePath_myphotos;
    Uri vid_uri;
    VideoView videoView;
    Button  btn_delete,btn_share;
    MediaController mc;
    String path;
    /**
     * pos is the index from the intent; current follows the video on screen and is the index
     * removed from the list on delete.
     */
    int pos,current;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_videos__preview);
        Toolbar Tool_myphotos = findViewById(R.id.toolbar);
        if (Tool_myphotos != null) {
            Tool_myphotos.setTitle("My Videos");
            setSupportActionBar(Tool_myphotos);
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        FilePath_myphotos = getIntent().getStringArrayListExtra("array");
        pos = getIntent().getIntExtra("pos",0);

        path = FilePath_myphotos.get(pos);
        Log.i("",path+"    "+pos);
        current = pos;
        // The plain path string is parsed into a Uri with no scheme.
        vid_uri = Uri.parse(new File(path).toString());
        videoView = findViewById(R.id.videoView);
        btn_delete = findViewById(R.id.btn_del);
        btn_share = findViewById(R.id.btn_share);


        videoView.setVideoURI(vid_uri);
        videoView.start();

        // The listener is set after start(); once the player is prepared it loops the video, and a
        // new MediaController is attached each time the video size is reported, anchored to the
        // VideoView.
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
                    @Override
                    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                        mc = new MediaController(MyVideos_Preview.this);
                        videoView.setMediaController(mc);
                        mc.setAnchorView(videoView);
                    }
                });
                mp.setLooping(true);

            }
        });

        btn_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The shared text names the app and links to its store listing, built from the
                // package name.
                String shareBody = "via:-" + '#' +getString(R.string.app_name)+"\n"+"https://play.google.com/store/apps/details?id="+getPackageName();

                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                // FileProvider turns the file into a content Uri under the authority packageName +
                // ".provider", which has to match a provider declared for this app, or
                // getUriForFile throws.
                sendIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(MyVideos_Preview.this, getPackageName() + ".provider", new File(path)));
                sendIntent.setType("video/*");
                // Lets the app the user picks read that content Uri.
                sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(Intent.createChooser(sendIntent, "Share Video..."));

            }
        });

        btn_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                File _fileDelete = new File(path);
                // If the file can't be deleted, nothing else changes and the same video keeps
                // playing.
                if (_fileDelete.delete()) {

                    Log.i("1",current+"  "+FilePath_myphotos.size());
                    // current is an int, so this removes by index, not by value.
                    FilePath_myphotos.remove(current);
                    Log.i("2",current+"  "+FilePath_myphotos.size());


                    // The video that followed the deleted one now stands at current; when the
                    // last was deleted, the one before it plays. Ad slots (null) are skipped, and
                    // with no video left the screen closes.
                    int next = current;
                    // Example: with [a, b, c, null, d] and current 2, deleting c leaves [a, b,
                    // null, d]; index 2 is null, so d at 3 plays. Deleting d from index 4 instead
                    // leaves size 4, so the scan walks back from 3, past the null, to c.
                    while (next < FilePath_myphotos.size() && FilePath_myphotos.get(next) == null) {
                        next++;
                    }
                    if (next == FilePath_myphotos.size()) {
                        next = current - 1;
                        while (next >= 0 && FilePath_myphotos.get(next) == null) {
                            next--;
                        }
                    }
                    if (next < 0) {
                        finish();
                        return;
                    }
                    path = FilePath_myphotos.get(next);
                    current = next;
                    vid_uri = Uri.parse(new File(path).toString());
                    videoView.setVideoURI(vid_uri);
                    videoView.start();
                }
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume; only after initialization completes are the interstitial loaded,
        // with a listener that finishes on dismissal, and the banner placed in the adView
        // container.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                FrameLayout bannerContainer = findViewById(R.id.adView);

                AdsUtilities.getInstance(MyVideos_Preview.this).loadFullScreenAd(MyVideos_Preview.this,interstitialAdListener);
                AdsUtilities.getInstance(MyVideos_Preview.this).showBannerAd(MyVideos_Preview.this,bannerContainer);

            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onBackPressed() {

        // When the helper reports a full-screen ad, finishing waits for that ad's close callback
        // if the interstitial exists; otherwise the screen closes at once.
        if (AdsUtilities.getInstance(this).showFullScreenAd()) {
            if (AdsUtilities.getInstance(this).mInterstitialAd1 != null) {
                AdsUtilities.getInstance(MyVideos_Preview.this).mInterstitialAd1.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        finish();
                        super.onAdClosed();
                    }
                });
            } else {
                finish();
            }
        }
        else{
            finish();
        }

    }

    /**
     * Only dismissal acts, by closing the preview; the other callbacks do nothing.
     */
    InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
        @Override
        public void onInterstitialDisplayed(Ad ad) {

        }

        @Override
        public void onInterstitialDismissed(Ad ad) {
            finish();
        }

        @Override
        public void onError(Ad ad, AdError adError) {

        }

        @Override
        public void onAdLoaded(Ad ad) {

        }

        @Override
        public void onAdClicked(Ad ad) {

        }

        @Override
        public void onLoggingImpression(Ad ad) {

        }
    };


}
