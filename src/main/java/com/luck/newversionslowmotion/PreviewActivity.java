/*
 * Plays the video file named by the "FILEPATH" intent extra on a loop and offers buttons that
 * share it as a video with a caption, either to one fixed target app or through the system
 * chooser. Before a share or before leaving, it asks AdsUtilities whether to show a full-screen
 * ad. When the Google interstitial exists, an AdListener set on it performs the share in
 * onAdClosed and then reloads an ad. The Action field records the pending step so that the
 * Facebook InterstitialAdListener can perform the same step when its ad is dismissed. onResume
 * starts the ad SDK and loads the full-screen and banner ads, and onPause and onResume save and
 * restore the playback position.
 */
package com.luck.newversionslowmotion;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.io.File;

public class PreviewActivity extends AppCompatActivity {
    /**
     * Raw file path from the "FILEPATH" extra. On API 23 and above it is wrapped by FileProvider
     * for sharing.
     */
    String vid_path;
    /**
     * Uri parsed from the plain path string, so it has no scheme. It is used for playback and as
     * EXTRA_STREAM below API 23.
     */
    Uri vid_uri;
    private VideoView videoView;
    /**
     * Playback position in milliseconds, saved in onPause and restored in onResume. It is 0 until
     * the first pause.
     */
    private int stopPosition;
    /**
     * Only created once the player reports a video size, so it stays null before that.
     */
    MediaController mc;
    private UnifiedNativeAd nativeAd;
    /**
     * Share caption set by OnButtonclick_share before any intent is built. The ad-close callbacks
     * read it later, so it must be set first.
     */
    String text;
    InterstitialAd mInterstitialAd1;
    /**
     * Pending action for the Facebook dismissal callback: 0, 1 and 2 share to one fixed target
     * package each, 3 opens the chooser, and 4 finishes. It is set just before a full-screen ad
     * may appear. Its default of 0 means a dismissal with no button pressed shares to the case-0
     * target.
     */
    int Action = 0;
    /**
     * Passed to AdsUtilities.loadFullScreenAd in onResume and after each Google ad closes. Of its
     * callbacks, only onInterstitialDismissed does anything.
     */
    InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
        @Override
        public void onInterstitialDisplayed(Ad ad) {

        }

        @Override
        public void onInterstitialDismissed(Ad ad) {
            // Any value outside 0 to 4 falls through the switch and does nothing.
            switch (Action) {
                case 0:
                    Intent insta = new Intent(Intent.ACTION_SEND);
                    insta.setType("video/*");
                    insta.putExtra(Intent.EXTRA_TEXT, text);
                    // From API 23 a content URI is built with the authority "<package
                    // name>.provider", for example "com.luck.newversionslowmotion.provider".
                    // FileProvider.getUriForFile throws IllegalArgumentException if no provider
                    // with that authority covers the file's directory.
                    if (Build.VERSION.SDK_INT >= 23) {
                        insta.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(PreviewActivity.this, getApplicationContext().getPackageName() + ".provider", new File(vid_path)));
                    } else {
                        insta.putExtra(Intent.EXTRA_STREAM, vid_uri);
                    }
                    // setPackage limits the intent to one app. If that app is absent,
                    // startActivity throws ActivityNotFoundException, which the catch turns into a
                    // toast.
                    insta.setPackage("com.instagram.android");
                    try {
                        startActivity(insta);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(PreviewActivity.this, "Instagram have not been installed.", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 1:
                    Intent wapp = new Intent(Intent.ACTION_SEND);
                    wapp.setType("video/*");
                    wapp.putExtra(Intent.EXTRA_TEXT, text);
                    wapp.setPackage("com.whatsapp");
                    if (Build.VERSION.SDK_INT >= 23) {
                        wapp.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(PreviewActivity.this, getApplicationContext().getPackageName() + ".provider", new File(vid_path)));
                    } else {
                        wapp.putExtra(Intent.EXTRA_STREAM, vid_uri);
                    }
                    try {
                        startActivity(wapp);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(PreviewActivity.this, "Whatsapp have not been installed.", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 2:
                    Intent fb = new Intent(Intent.ACTION_SEND);
                    fb.setType("video/*");
                    fb.putExtra(Intent.EXTRA_TEXT, text);
                    if (Build.VERSION.SDK_INT >= 23) {
                        fb.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(PreviewActivity.this, getApplicationContext().getPackageName() + ".provider", new File(vid_path)));
                    } else {
                        fb.putExtra(Intent.EXTRA_STREAM, vid_uri);
                    }
                    fb.setPackage("com.facebook.orca");
                    try {
                        startActivity(fb);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(PreviewActivity.this, "Messenger have not been installed.", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 3:
                    // Case 3 comes from the chooser button and reuses the same chooser path as a
                    // direct share.
                    Shareimage();
                    break;
                case 4:
                    // Case 4 is set by onBackPressed, so dismissing the ad completes the pending
                    // exit.
                    finish();
                    break;
            }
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must hold the toolbar, videoView and adView ids looked up in this class.
        setContentView(R.layout.activity_preview);
        final Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setTitle("Share Video");
        }
        // Called outside the null check, so it relies on an action bar existing even when no
        // toolbar was found.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // A missing extra leaves vid_path null, and new File(null) on the next lines then throws
        // NullPointerException.
        vid_path = getIntent().getStringExtra("FILEPATH");
        // Appending "" turns a null path into the text "null" instead of passing null to Log.
        Log.i("uri", vid_path + "");
        vid_uri = Uri.parse(new File(vid_path).toString());
        videoView = findViewById(R.id.videoView);
        videoView.setVideoURI(vid_uri);
        // VideoView keeps the start request and begins playing once the player has been prepared
        // asynchronously.
        videoView.start();

        // The listener is installed after setVideoURI. Preparation completes on a later callback,
        // so it is still delivered.
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // The controller is built and anchored each time the size changes, so it is
                // attached only after the video has a known size.
                mp.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
                    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                        mc = new MediaController(PreviewActivity.this);
                        videoView.setMediaController(mc);
                        mc.setAnchorView(videoView);
                    }
                });
                // Looping is set per prepared player, so the preview repeats until the activity
                // pauses.
                mp.setLooping(true);
            }
        });
    }

    /**
     * Dispatches on the clicked view id. Each share button follows the same three paths. If
     * showFullScreenAd() is false, it shares at once. If it is true but the Google interstitial is
     * null, it also shares at once, after setting Action. If it is true and the interstitial
     * exists, the share is deferred to that ad's onAdClosed.
     */
    public void OnButtonclick_share(View view) {
        String appPackageName = getPackageName();
        // Example: with app_name "Slow Motion", text becomes "via:-#Slow Motion", a newline, then
        // the store details URL ending in "id=" plus this app's package name.
        text = "via:-#" + getString(R.string.app_name) + "\n" + "https://play.google.com/store/apps/details?id=" + appPackageName;
        switch (view.getId()) {
            case R.id.ic_wapp:
                if (AdsUtilities.getInstance(PreviewActivity.this).showFullScreenAd()) {
                    Action = 1;
                    // A non-null interstitial only gets a listener here. Nothing is shared until
                    // it closes, so if it never shows and closes, the share does not happen.
                    if (AdsUtilities.getInstance(PreviewActivity.this).mInterstitialAd1 != null) {
                        AdsUtilities.getInstance(PreviewActivity.this).mInterstitialAd1.setAdListener(new AdListener() {
                            @Override
                            public void onAdClosed() {
                                Intent wapp = new Intent(Intent.ACTION_SEND);
                                wapp.setType("video/*");
                                wapp.putExtra(Intent.EXTRA_TEXT, text);
                                wapp.setPackage("com.whatsapp");
                                if (Build.VERSION.SDK_INT >= 23) {
                                    wapp.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(PreviewActivity.this, getApplicationContext().getPackageName() + ".provider", new File(vid_path)));
                                } else {
                                    wapp.putExtra(Intent.EXTRA_STREAM, vid_uri);
                                }
                                try {
                                    startActivity(wapp);
                                } catch (ActivityNotFoundException e) {
                                    Toast.makeText(PreviewActivity.this, "Whatsapp have not been installed.", Toast.LENGTH_SHORT).show();
                                }
                                // After the share, a new full-screen ad is requested with the
                                // Facebook listener, so a later dismissal reads whatever Action
                                // then holds.
                                AdsUtilities.getInstance(PreviewActivity.this).loadFullScreenAd(PreviewActivity.this, interstitialAdListener);
                                super.onAdClosed();
                            }
                        });

                    } else {
                        Intent wapp = new Intent(Intent.ACTION_SEND);
                        wapp.setType("video/*");
                        wapp.putExtra(Intent.EXTRA_TEXT, text);
                        wapp.setPackage("com.whatsapp");
                        if (Build.VERSION.SDK_INT >= 23) {
                            wapp.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(PreviewActivity.this, getApplicationContext().getPackageName() + ".provider", new File(vid_path)));
                        } else {
                            wapp.putExtra(Intent.EXTRA_STREAM, vid_uri);
                        }
                        try {
                            startActivity(wapp);
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(PreviewActivity.this, "Whatsapp have not been installed.", Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    Intent wapp = new Intent(Intent.ACTION_SEND);
                    wapp.setType("video/*");
                    wapp.putExtra(Intent.EXTRA_TEXT, text);
                    wapp.setPackage("com.whatsapp");
                    if (Build.VERSION.SDK_INT >= 23) {
                        wapp.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(PreviewActivity.this, getApplicationContext().getPackageName() + ".provider", new File(vid_path)));
                    } else {
                        wapp.putExtra(Intent.EXTRA_STREAM, vid_uri);
                    }
                    try {
                        startActivity(wapp);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(PreviewActivity.this, "Whatsapp have not been installed.", Toast.LENGTH_SHORT).show();
                    }
                }
                break;

            // Same three-way flow as the previous button, with Action 0 and the case-0 target
            // package.
            case R.id.ic_insta:
                if (AdsUtilities.getInstance(PreviewActivity.this).showFullScreenAd()) {
                    Action = 0;
                    if (AdsUtilities.getInstance(PreviewActivity.this).mInterstitialAd1 != null) {
                        AdsUtilities.getInstance(PreviewActivity.this).mInterstitialAd1.setAdListener(new AdListener() {
                            @Override
                            public void onAdClosed() {
                                Intent insta = new Intent(Intent.ACTION_SEND);
                                insta.setType("video/*");
                                insta.putExtra(Intent.EXTRA_TEXT, text);
                                if (Build.VERSION.SDK_INT >= 23) {
                                    insta.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(PreviewActivity.this, getApplicationContext().getPackageName() + ".provider", new File(vid_path)));
                                } else {
                                    insta.putExtra(Intent.EXTRA_STREAM, vid_uri);
                                }
                                // The order of setPackage against the extras does not matter. Only
                                // the finished intent is resolved.
                                insta.setPackage("com.instagram.android");
                                try {
                                    startActivity(insta);
                                } catch (ActivityNotFoundException e) {
                                    Toast.makeText(PreviewActivity.this, "Instagram have not been installed.", Toast.LENGTH_SHORT).show();
                                }
                                AdsUtilities.getInstance(PreviewActivity.this).loadFullScreenAd(PreviewActivity.this, interstitialAdListener);

                                super.onAdClosed();
                            }
                        });
                    } else {
                        Intent insta = new Intent(Intent.ACTION_SEND);
                        insta.setType("video/*");
                        insta.putExtra(Intent.EXTRA_TEXT, text);
                        if (Build.VERSION.SDK_INT >= 23) {
                            insta.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(PreviewActivity.this, getApplicationContext().getPackageName() + ".provider", new File(vid_path)));
                        } else {
                            insta.putExtra(Intent.EXTRA_STREAM, vid_uri);
                        }
                        insta.setPackage("com.instagram.android");
                        try {
                            startActivity(insta);
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(PreviewActivity.this, "Instagram have not been installed.", Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    Intent insta = new Intent(Intent.ACTION_SEND);
                    insta.setType("video/*");
                    insta.putExtra(Intent.EXTRA_TEXT, text);
                    if (Build.VERSION.SDK_INT >= 23) {
                        insta.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(PreviewActivity.this, getApplicationContext().getPackageName() + ".provider", new File(vid_path)));
                    } else {
                        insta.putExtra(Intent.EXTRA_STREAM, vid_uri);
                    }
                    insta.setPackage("com.instagram.android");
                    try {
                        startActivity(insta);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(PreviewActivity.this, "Instagram have not been installed.", Toast.LENGTH_SHORT).show();
                    }
                }
                break;

            // Same flow with Action 2 and the case-2 target package.
            case R.id.ic_facebook:
                if (AdsUtilities.getInstance(PreviewActivity.this).showFullScreenAd()) {
                    Action = 2;
                    if (AdsUtilities.getInstance(PreviewActivity.this).mInterstitialAd1 != null) {
                        AdsUtilities.getInstance(PreviewActivity.this).mInterstitialAd1.setAdListener(new AdListener() {
                            @Override
                            public void onAdClosed() {
                                Intent fb = new Intent(Intent.ACTION_SEND);
                                fb.setType("video/*");
                                fb.putExtra(Intent.EXTRA_TEXT, text);
                                if (Build.VERSION.SDK_INT >= 23) {
                                    fb.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(PreviewActivity.this, getApplicationContext().getPackageName() + ".provider", new File(vid_path)));
                                } else {
                                    fb.putExtra(Intent.EXTRA_STREAM, vid_uri);
                                }
                                fb.setPackage("com.facebook.orca");
                                try {
                                    startActivity(fb);
                                } catch (ActivityNotFoundException e) {
                                    Toast.makeText(PreviewActivity.this, "Messenger have not been installed.", Toast.LENGTH_SHORT).show();
                                }
                                AdsUtilities.getInstance(PreviewActivity.this).loadFullScreenAd(PreviewActivity.this, interstitialAdListener);
                                super.onAdClosed();
                            }
                        });
                    } else {
                        Intent fb = new Intent(Intent.ACTION_SEND);
                        fb.setType("video/*");
                        fb.putExtra(Intent.EXTRA_TEXT, text);
                        if (Build.VERSION.SDK_INT >= 23) {
                            fb.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(PreviewActivity.this, getApplicationContext().getPackageName() + ".provider", new File(vid_path)));
                        } else {
                            fb.putExtra(Intent.EXTRA_STREAM, vid_uri);
                        }
                        fb.setPackage("com.facebook.orca");
                        try {
                            startActivity(fb);
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(PreviewActivity.this, "Messenger have not been installed.", Toast.LENGTH_SHORT).show();
                        }

                    }
                } else {
                    Intent fb = new Intent(Intent.ACTION_SEND);
                    fb.setType("video/*");
                    fb.putExtra(Intent.EXTRA_TEXT, text);
                    if (Build.VERSION.SDK_INT >= 23) {
                        fb.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(PreviewActivity.this, getApplicationContext().getPackageName() + ".provider", new File(vid_path)));
                    } else {
                        fb.putExtra(Intent.EXTRA_STREAM, vid_uri);
                    }
                    fb.setPackage("com.facebook.orca");
                    try {
                        startActivity(fb);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(PreviewActivity.this, "Messenger have not been installed.", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            // Same flow with Action 3, but every path ends in Shareimage's chooser instead of a
            // fixed package.
            case R.id.ic_more:
                if (AdsUtilities.getInstance(PreviewActivity.this).showFullScreenAd()) {
                    Action = 3;
                    if (AdsUtilities.getInstance(PreviewActivity.this).mInterstitialAd1 != null) {
                        AdsUtilities.getInstance(PreviewActivity.this).mInterstitialAd1.setAdListener(new AdListener() {
                            @Override
                            public void onAdClosed() {
                                Shareimage();
                                // The chooser has already been started when the next ad is
                                // requested.
                                AdsUtilities.getInstance(PreviewActivity.this).loadFullScreenAd(PreviewActivity.this, interstitialAdListener);
                                super.onAdClosed();
                            }
                        });
                    } else {
                        Shareimage();
                    }
                } else {
                    Shareimage();
                }
                break;
        }
    }

    /**
     * Builds the same caption in a local variable that hides the field, so it works even if the
     * field was never set. It then sends an ACTION_SEND video intent through the system chooser.
     */
    private void Shareimage() {
        String appPackageName = getPackageName();
        String text = "via:-#" + getString(R.string.app_name) + "\n" + "https://play.google.com/store/apps/details?id=" + appPackageName;
        Intent share = new Intent();
        share.setAction(Intent.ACTION_SEND);
        // Put text and video URI
        share.putExtra(Intent.EXTRA_TEXT, text);
        if (Build.VERSION.SDK_INT >= 23) {
            // Same FileProvider authority rule as the direct shares, and the same
            // IllegalArgumentException if it is not configured.
            share.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(PreviewActivity.this, getApplicationContext().getPackageName() + ".provider", new File(vid_path)));
        } else {
            share.putExtra(Intent.EXTRA_STREAM, vid_uri);
        }
        share.setType("video/*");
        // Grants the receiving app read access to the content URI. The fixed-package shares above
        // do not add this flag.
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // Create intent to show the chooser dialog
        Intent chooser = Intent.createChooser(share, "Share Video...");
        startActivity(chooser);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up arrow is routed through onBackPressed, so it gets the same ad-then-finish
        // handling as the back key.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Android calls this only for changes the activity declares it handles itself. Otherwise the
     * activity is recreated. Orientations other than portrait and landscape leave the window flags
     * unchanged.
     */
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            // Portrait shows the status bar again by clearing the fullscreen flag that landscape
            // added.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The position must be read before pause so that onResume can seek back to it.
        stopPosition = videoView.getCurrentPosition(); //stopPosition is an int
        videoView.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On the first resume stopPosition is 0, so playback starts from the beginning. After a
        // pause it resumes where it stopped.
        videoView.seekTo(stopPosition);
        videoView.start();
        // The SDK is initialized on every resume. Each completion loads another full-screen ad and
        // places the banner into the adView frame.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(final InitializationStatus initializationStatus) {
                final FrameLayout frameLayout = findViewById(R.id.adView);
                AdsUtilities.getInstance(PreviewActivity.this).loadFullScreenAd(PreviewActivity.this, interstitialAdListener);
                AdsUtilities.getInstance(PreviewActivity.this).showBannerAd(PreviewActivity.this, frameLayout);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called. Every path ends in finish(), either right away or
        // when the Google interstitial closes.
        if (AdsUtilities.getInstance(PreviewActivity.this).showFullScreenAd()) {
            // Action 4 makes a dismissed Facebook interstitial also finish the activity.
            Action = 4;
            if (AdsUtilities.getInstance(PreviewActivity.this).mInterstitialAd1 != null) {
                AdsUtilities.getInstance(PreviewActivity.this).mInterstitialAd1.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        finish();
                        super.onAdClosed();
                    }
                });
            } else {
                finish();
            }
        } else {
            finish();
        }
    }
}
