/*
 * Plays one video whose file path arrives in the launching intent, drives a seek bar and time
 * labels from the player, and offers share, delete and back actions that first check
 * AdsUtilities.showFullScreenAd. onCreate resolves the path to a media-store content URI through
 * GetVideo, binds the views and registers the player listeners. Playback state lives in isPlaying,
 * duration and progressRunnable, which the play button, the completion listener and the menu
 * handlers start or cancel on one Handler. Share and back record a code in Action before the ad
 * step, so that either the interstitial dismiss callback or a per-tap close listener can finish
 * the chosen action afterwards. The seek bar works in milliseconds, and formatTimeUnit turns those
 * into mm:ss labels.
 */
package com.luck.newversionslowmotion;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.ParseException;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.io.File;
import java.util.concurrent.TimeUnit;

/**
 * The activity is its own seek bar listener; onCreate registers it, and only onProgressChanged
 * among those callbacks does any work.
 */
@SuppressLint("WrongConstant")
public class VideoPlayer extends AppCompatActivity implements SeekBar.OnSeekBarChangeListener {
    ImageView playButton;
    TextView fileNameView, durationLabel;
    TextView elapsedTimeView;
    TextView totalTimeView;
    SeekBar seekBar;
    VideoView videoView;
    /**
     * Stays empty when the intent has no extras; otherwise it is replaced by the "song" extra,
     * which is null if that key is absent.
     */
    String videoPath = "";

    /**
     * Length of the clip in milliseconds, set in onPrepared; it is 0 until the player is prepared
     * and serves as both the seek bar maximum and the end check in progressRunnable.
     */
    int duration = 0;

    /**
     * Created while the activity is constructed on the main thread, so it posts to the main looper
     * and progressRunnable may touch views directly.
     */
    Handler handler = new Handler();
    /**
     * Chooses the branch of the next play-button tap: true means pause, false means start.
     */
    boolean isPlaying = false;

    int startPosition = 0;
    Bundle extras;
    /**
     * Content URI of the matching media-store row, or null when GetVideo found none; every share
     * intent attaches it as the stream.
     */
    Uri videoUri;
    private AdView adView;
    /**
     * Share caption, rebuilt before each share from the app name and this package's store link.
     */
    String text;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.videoplayer);
        Toolbar toolbarVideoPlayer = findViewById(R.id.ToolbarActivity);
        setSupportActionBar(toolbarVideoPlayer);
        getSupportActionBar().setTitle("My Video");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Reads the path and start position that the caller put in the intent.
        extras = getIntent().getExtras();
        if (extras != null) {
            videoPath = extras.getString("song");
            startPosition = extras.getInt("position", 0);
        }
        // Runs before any view is bound because it only fills contentUri and videoUri; any
        // exception is dropped, so a failed lookup still opens the screen with videoUri left null.
        try {
            GetVideo(getApplicationContext(), videoPath);
        } catch (Exception ignored) {
        }

        fileNameView = findViewById(R.id.Filename);
        videoView = findViewById(R.id.videoView);
        seekBar = findViewById(R.id.sbVideo);
        seekBar.setOnSeekBarChangeListener(this);
        elapsedTimeView = findViewById(R.id.left_pointer);
        totalTimeView = findViewById(R.id.right_pointer);
        playButton = findViewById(R.id.btnPlayVideo);
        durationLabel = findViewById(R.id.dur);

        // Only the last path segment is shown, for example "clip.mp4" from a path ending in
        // "/Movies/clip.mp4".
        File videoFile = new File(videoPath);
        String videoFileName = videoFile.getName();
        fileNameView.setText(videoFileName);
        videoView.setVideoPath(videoPath);
        // Asks the player for position 100 ms before any playback starts.
        videoView.seekTo(100);

        // Returning true marks the error as handled, so VideoView shows no dialog of its own and,
        // under MediaPlayer's contract, the completion listener is not called for this error.
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                Toast.makeText(getApplicationContext(), "Video Player Not Supproting", Toast.LENGTH_SHORT).show();
                return true;
            }
        });

        // Duration is known only once the player is prepared; the seek bar max is set in the same
        // milliseconds that seekTo and getCurrentPosition use, so a 125000 ms clip gets max 125000
        // and the labels read "02:05".
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                duration = videoView.getDuration();
                seekBar.setMax(duration);
                elapsedTimeView.setText("00:00");

                try {
                    durationLabel.setText("duration : " + formatTimeUnit(duration));
                    totalTimeView.setText(formatTimeUnit(duration));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        });

        // On reaching the end, the player rewinds to 0, polling stops and the play icon returns;
        // flipping isPlaying, which was true during playback, makes the next tap take the start
        // branch.
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                videoView.setVisibility(View.VISIBLE);
                playButton.setBackgroundResource(R.drawable.play2);
                videoView.seekTo(0);
                seekBar.setProgress(0);
                elapsedTimeView.setText("00:00");
                handler.removeCallbacks(progressRunnable);
                isPlaying = !isPlaying;
            }
        });

        playButton.setOnClickListener(playPauseListener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Initializes the Mobile Ads SDK on every resume; only after initialization completes does
        // it ask AdsUtilities to load a full-screen ad with interstitialAdListener and to place a
        // banner in the adView container.
        MobileAds.initialize(this,
                new OnInitializationCompleteListener() {
                    @Override
                    public void onInitializationComplete(InitializationStatus initializationStatus) {

                        FrameLayout adContainerView = findViewById(R.id.adView);
                        AdsUtilities.getInstance(VideoPlayer.this).loadFullScreenAd(VideoPlayer.this, interstitialAdListener);
                        AdsUtilities.getInstance(VideoPlayer.this).showBannerAd(VideoPlayer.this, adContainerView);
                    }
                });
    }

    /**
     * Pending follow-up for the interstitial dismiss callback: 0, 1 and 2 share to one fixed app
     * package each, 3 opens the system chooser, 4 closes the screen. It is set just before the ad
     * step in OnButtonclick_share and onBackPressed.
     */
    int Action = 0;
    /**
     * Passed to loadFullScreenAd; only the dismiss callback acts, running whatever Action last
     * recorded.
     */
    InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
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

        @Override
        public void onInterstitialDisplayed(Ad ad) {
        }

        @Override
        public void onInterstitialDismissed(Ad ad) {
            // Any Action value outside 0 to 4 makes the dismiss do nothing.
            switch (Action) {
                case 0:
                    Intent share2 = new Intent(Intent.ACTION_SEND);
                    share2.setType("video/*");
                    share2.putExtra(Intent.EXTRA_TEXT, text);

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        share2.putExtra(Intent.EXTRA_STREAM, videoUri);
                    } else {
                        share2.putExtra(Intent.EXTRA_STREAM, videoUri);
                    }
                    // Pinning the package sends the intent to that one app; when it is not
                    // installed startActivity throws ActivityNotFoundException, which is turned
                    // into a toast instead of a crash.
                    share2.setPackage("com.instagram.android");
                    try {
                        startActivity(share2);
                    } catch (android.content.ActivityNotFoundException anfe) {
                        Toast.makeText(VideoPlayer.this, "Instagram have not been installed.", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 1:
                    Intent share1 = new Intent(Intent.ACTION_SEND);
                    share1.setType("video/*");
                    share1.putExtra(Intent.EXTRA_TEXT, text);
                    share1.setPackage("com.whatsapp");

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        share1.putExtra(Intent.EXTRA_STREAM, videoUri);
                    } else {
                        share1.putExtra(Intent.EXTRA_STREAM, videoUri);
                    }
                    try {
                        startActivity(share1);
                    } catch (android.content.ActivityNotFoundException anfe) {
                        Toast.makeText(VideoPlayer.this, "Whatsapp have not been installed.", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 2:
                    Intent share = new Intent(Intent.ACTION_SEND);
                    share.setType("video/*");
                    share.putExtra(Intent.EXTRA_TEXT, text);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        share.putExtra(Intent.EXTRA_STREAM, videoUri);
                    } else {
                        share.putExtra(Intent.EXTRA_STREAM, videoUri);
                    }
                    share.setPackage("com.facebook.orca");
                    try {
                        startActivity(share);
                    } catch (android.content.ActivityNotFoundException anfe) {
                        Toast.makeText(VideoPlayer.this, "Messenger have not been installed.", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 3:
                    Shareimage();
                    break;
                case 4:
                    finish();
                    break;
            }
        }
    };

    /**
     * Polls the player every 200 ms while it plays, moving the seek bar and elapsed label to the
     * current position in milliseconds; since it reposts itself, each start of playback must post
     * it once and each pause must remove it.
     */
    Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            if (videoView.isPlaying()) {
                int currentPosition = videoView.getCurrentPosition();
                seekBar.setProgress(currentPosition);

                try {
                    elapsedTimeView.setText(formatTimeUnit(currentPosition));
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                // A position equal to duration ends the loop with the bar reset to 0; any other
                // position schedules the next poll 200 ms later.
                if (currentPosition == duration) {
                    seekBar.setProgress(0);
                    elapsedTimeView.setText("00:00");
                    handler.removeCallbacks(progressRunnable);
                } else {
                    handler.postDelayed(progressRunnable, 200);
                }
            } else {
                // When a poll finds the player stopped, the bar and label are filled to the full
                // duration and no further poll is scheduled.
                seekBar.setProgress(duration);

                try {
                    elapsedTimeView.setText(formatTimeUnit(duration));
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                handler.removeCallbacks(progressRunnable);
            }
        }
    };

    /**
     * Toggles playback; the pause branch removes pending polls so the bar stops with the video.
     */
    View.OnClickListener playPauseListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (isPlaying) {
                try {
                    videoView.pause();
                    handler.removeCallbacks(progressRunnable);
                    playButton.setBackgroundResource(R.drawable.play2);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    // Seeking to the bar first makes playback resume where the bar shows, so
                    // progress 30000 resumes at 00:30.
                    videoView.seekTo(seekBar.getProgress());
                    videoView.start();
                    handler.postDelayed(progressRunnable, 200);
                    videoView.setVisibility(View.VISIBLE);
                    playButton.setBackgroundResource(R.drawable.pause2);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Flips after either branch, including when a call inside it threw.
            isPlaying = !isPlaying;
        }
    };

    /**
     * Takes the tapped view and shares by its id. For each id, when showFullScreenAd returns true
     * the code records Action and, if mInterstitialAd1 is non-null, installs a close listener that
     * shares and then requests a new full-screen ad; if that ad object is null, or
     * showFullScreenAd returns false, the share happens at once.
     */
    public void OnButtonclick_share(View view) {
        String appPackageName = getPackageName();
        // Built before the switch so every path, including the close listeners that read the field
        // later, uses the same caption: "via:-#", the app name, a newline, then the store link for
        // this package.
        text = "via:-#" + getString(R.string.app_name) + "\nhttps://play.google.com/store/apps/details?id=" + appPackageName;
        switch (view.getId()) {
            case R.id.ic_insta:
                if(AdsUtilities.getInstance(VideoPlayer.this).showFullScreenAd())
                {
                    Action = 0;
                    // setAdListener replaces any earlier listener, so when several buttons are
                    // tapped before the ad closes, only the last one's share runs.
                    if (AdsUtilities.getInstance(VideoPlayer.this).mInterstitialAd1 != null) {
                        AdsUtilities.getInstance(VideoPlayer.this).mInterstitialAd1.setAdListener(new AdListener() {
                            @Override
                            public void onAdClosed() {
                                Intent share2 = new Intent(Intent.ACTION_SEND);
                                share2.setType("video/*");
                                share2.putExtra(Intent.EXTRA_TEXT, text);

                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    share2.putExtra(Intent.EXTRA_STREAM, videoUri);
                                } else {
                                    share2.putExtra(Intent.EXTRA_STREAM, videoUri);
                                }
                                share2.setPackage("com.instagram.android");
                                try {
                                    startActivity(share2);
                                } catch (android.content.ActivityNotFoundException anfe) {
                                    Toast.makeText(VideoPlayer.this, "Instagram have not been installed.", Toast.LENGTH_SHORT).show();
                                }
                                // Requests the next full-screen ad with the shared
                                // interstitialAdListener after the share has been started.
                                AdsUtilities.getInstance(VideoPlayer.this).loadFullScreenAd(VideoPlayer.this, interstitialAdListener);
                                super.onAdClosed();
                            }
                        });
                    }
                    else {
                        Intent share2 = new Intent(Intent.ACTION_SEND);
                        share2.setType("video/*");
                        share2.putExtra(Intent.EXTRA_TEXT, text);

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            share2.putExtra(Intent.EXTRA_STREAM, videoUri);
                        } else {
                            share2.putExtra(Intent.EXTRA_STREAM, videoUri);
                        }
                        share2.setPackage("com.instagram.android");
                        try {
                            startActivity(share2);
                        } catch (android.content.ActivityNotFoundException anfe) {
                            Toast.makeText(VideoPlayer.this, "Instagram have not been installed.", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                else {
                    Intent share2 = new Intent(Intent.ACTION_SEND);
                    share2.setType("video/*");
                    share2.putExtra(Intent.EXTRA_TEXT, text);

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        share2.putExtra(Intent.EXTRA_STREAM, videoUri);
                    } else {
                        share2.putExtra(Intent.EXTRA_STREAM, videoUri);
                    }
                    share2.setPackage("com.instagram.android");
                    try {
                        startActivity(share2);
                    } catch (android.content.ActivityNotFoundException anfe) {
                        Toast.makeText(VideoPlayer.this, "Instagram have not been installed.", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            // Same flow as the previous case with Action 1 and a different target package.
            case R.id.ic_wapp:
                if(AdsUtilities.getInstance(VideoPlayer.this).showFullScreenAd())
                {
                    Action=1;
                    if (AdsUtilities.getInstance(VideoPlayer.this).mInterstitialAd1 != null) {
                        AdsUtilities.getInstance(VideoPlayer.this).mInterstitialAd1.setAdListener(new AdListener() {
                            @Override
                            public void onAdClosed() {
                                Intent share1 = new Intent(Intent.ACTION_SEND);
                                share1.setType("video/*");
                                share1.putExtra(Intent.EXTRA_TEXT, text);
                                share1.setPackage("com.whatsapp");

                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    share1.putExtra(Intent.EXTRA_STREAM, videoUri);
                                } else {
                                    share1.putExtra(Intent.EXTRA_STREAM, videoUri);
                                }
                                try {
                                    startActivity(share1);
                                } catch (android.content.ActivityNotFoundException anfe) {
                                    Toast.makeText(VideoPlayer.this, "Whatsapp have not been installed.", Toast.LENGTH_SHORT).show();
                                }
                                AdsUtilities.getInstance(VideoPlayer.this).loadFullScreenAd(VideoPlayer.this, interstitialAdListener);
                                super.onAdClosed();
                            }
                        });
                    }
                    else {
                        Intent share1 = new Intent(Intent.ACTION_SEND);
                        share1.setType("video/*");
                        share1.putExtra(Intent.EXTRA_TEXT, text);
                        share1.setPackage("com.whatsapp");

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            share1.putExtra(Intent.EXTRA_STREAM, videoUri);
                        } else {
                            share1.putExtra(Intent.EXTRA_STREAM, videoUri);
                        }
                        try {
                            startActivity(share1);
                        } catch (android.content.ActivityNotFoundException anfe) {
                            Toast.makeText(VideoPlayer.this, "Whatsapp have not been installed.", Toast.LENGTH_SHORT).show();
                        }
                    }

                }
                else {
                    Intent share1 = new Intent(Intent.ACTION_SEND);
                    share1.setType("video/*");
                    share1.putExtra(Intent.EXTRA_TEXT, text);
                    share1.setPackage("com.whatsapp");

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        share1.putExtra(Intent.EXTRA_STREAM, videoUri);
                    } else {
                        share1.putExtra(Intent.EXTRA_STREAM, videoUri);
                    }
                    try {
                        startActivity(share1);
                    } catch (android.content.ActivityNotFoundException anfe) {
                        Toast.makeText(VideoPlayer.this, "Whatsapp have not been installed.", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            // Same flow with Action 2 and its own target package and toast text.
            case R.id.ic_facebook:
                if(AdsUtilities.getInstance(VideoPlayer.this).showFullScreenAd()) {
                    Action=2;
                    if (AdsUtilities.getInstance(VideoPlayer.this).mInterstitialAd1 != null) {
                        AdsUtilities.getInstance(VideoPlayer.this).mInterstitialAd1.setAdListener(new AdListener() {
                            @Override
                            public void onAdClosed() {
                                Intent share = new Intent(Intent.ACTION_SEND);
                                share.setType("video/*");
                                share.putExtra(Intent.EXTRA_TEXT, text);
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    share.putExtra(Intent.EXTRA_STREAM, videoUri);
                                } else {
                                    share.putExtra(Intent.EXTRA_STREAM, videoUri);
                                }
                                share.setPackage("com.facebook.orca");
                                try {
                                    startActivity(share);
                                } catch (android.content.ActivityNotFoundException anfe) {
                                    Toast.makeText(VideoPlayer.this, "Messenger have not been installed.", Toast.LENGTH_SHORT).show();
                                }
                                AdsUtilities.getInstance(VideoPlayer.this).loadFullScreenAd(VideoPlayer.this, interstitialAdListener);
                                super.onAdClosed();
                            }
                        });
                    }
                    else {
                        Intent share = new Intent(Intent.ACTION_SEND);
                        share.setType("video/*");
                        share.putExtra(Intent.EXTRA_TEXT, text);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            share.putExtra(Intent.EXTRA_STREAM, videoUri);
                        } else {
                            share.putExtra(Intent.EXTRA_STREAM, videoUri);
                        }
                        share.setPackage("com.facebook.orca");
                        try {
                            startActivity(share);
                        } catch (android.content.ActivityNotFoundException anfe) {
                            Toast.makeText(VideoPlayer.this, "Messenger have not been installed.", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                else {
                    Intent share = new Intent(Intent.ACTION_SEND);
                    share.setType("video/*");
                    share.putExtra(Intent.EXTRA_TEXT, text);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        share.putExtra(Intent.EXTRA_STREAM, videoUri);
                    } else {
                        share.putExtra(Intent.EXTRA_STREAM, videoUri);
                    }
                    share.setPackage("com.facebook.orca");
                    try {
                        startActivity(share);
                    } catch (android.content.ActivityNotFoundException anfe) {
                        Toast.makeText(VideoPlayer.this, "Messenger have not been installed.", Toast.LENGTH_SHORT).show();
                    }
                }

                break;
            // Uses the system chooser instead of a fixed package, with Action 3.
            case R.id.ic_more:
                if(AdsUtilities.getInstance(VideoPlayer.this).showFullScreenAd())
                {
                    Action=3;
                    if (AdsUtilities.getInstance(VideoPlayer.this).mInterstitialAd1 != null) {
                        AdsUtilities.getInstance(VideoPlayer.this).mInterstitialAd1.setAdListener(new AdListener() {
                            @Override
                            public void onAdClosed() {
                                Shareimage();

                                AdsUtilities.getInstance(VideoPlayer.this).loadFullScreenAd(VideoPlayer.this, interstitialAdListener);
                                super.onAdClosed();
                            }
                        });
                    }
                    else {
                        Shareimage();
                    }

                }
                else {
                    Shareimage();
                }
                break;
        }
    }

    /**
     * Rebuilds the caption itself so it also works when reached from the dismiss callback without
     * a prior button tap, then opens the system chooser for any app that accepts video.
     */
    private void Shareimage() {
        String appPackageName = getPackageName();
        text = "via:-#" + getString(R.string.app_name) + "\nhttps://play.google.com/store/apps/details?id=" + appPackageName;
        Intent share = new Intent();
        share.setAction(Intent.ACTION_SEND);
        share.putExtra(Intent.EXTRA_TEXT, text);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            share.putExtra(Intent.EXTRA_STREAM, videoUri);
        } else {
            share.putExtra(Intent.EXTRA_STREAM, videoUri);
        }
        share.setType("video/*");
        // Grants the receiving app read access to the content URI it is handed.
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(share, "Share Video..."));
    }

    /**
     * Returns false when the system reports no active network, and true when the active one is
     * connected or still connecting.
     */
    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean fromUser) {
        // Only drags by the user seek the player; the progress set by progressRunnable also fires
        // this callback, and without this check each poll would seek the video back onto itself.
        if (fromUser) {
            videoView.seekTo(i);
            try {
                elapsedTimeView.setText(formatTimeUnit(i));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Splits milliseconds into whole minutes and the remaining seconds. For 125000 ms that is 2
     * minutes and 125 - 120 = 5 seconds, giving "02:05"; minutes are not folded into hours, so
     * 3723000 ms gives "62:03". The body itself throws no ParseException, and callers catch it
     * only because of the declared clause.
     */
    @SuppressLint("NewApi")
    public static String formatTimeUnit(long millis) throws ParseException {
        return String.format("%02d:%02d",
                TimeUnit.MILLISECONDS.toMinutes(millis),
                TimeUnit.MILLISECONDS.toSeconds(millis) -
                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis)));
    }

    /**
     * Start and stop of a drag need no work, since onProgressChanged already seeks on every move.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    /**
     * Holds the same URI as videoUri and is what Delete passes to the content resolver.
     */
    Uri contentUri;

    // Looks up the media store entry for the given path and keeps its content URI.
    public void GetVideo(Context context, String videoPath) {

        // Only _ID is read from the result; the other columns are fetched without being used.
        final String[] projection = {
                MediaStore.Video.Media._ID,
                MediaStore.Video.Media.DATA,
                MediaStore.Video.Media.DISPLAY_NAME,
                MediaStore.Video.Media.SIZE,
                MediaStore.Video.Media.DURATION,
                MediaStore.Video.Media.DATE_ADDED,
                MediaStore.Video.Media.ALBUM,


        };


        // LIKE with wildcards on both sides matches any stored path that contains videoPath; the
        // path goes in as a bound argument instead of being pasted into the SQL.
        final String selection = MediaStore.Video.Media.DATA + "  like ?";
        final String[] selectionArgs = new String[]{"%" + videoPath + "%"};


        // When several rows match, the highest _ID comes first and is the one used.
        final String sortOrder = MediaStore.Video.Media._ID + " DESC";
        // managedQuery lets the activity manage the cursor through its lifecycle.
        Cursor cursor = managedQuery(

                MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                projection, selection, selectionArgs, sortOrder);


        // With no matching row, moveToFirst is false and both URIs keep their earlier value, null
        // on first use.
        if (cursor.moveToFirst()) {
            try {
                String id = getVideoId(cursor);
                // Appends the id as a path segment, so id 42 yields the external video content URI
                // followed by "/42".
                contentUri = Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, id);
                videoUri = contentUri;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


    }

    /**
     * Reads the _ID column as a long and returns it as text for building a URI;
     * getColumnIndexOrThrow throws IllegalArgumentException when the cursor has no _ID column.
     */
    public static String getVideoId(Cursor cursor) {
        return String.valueOf(cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID)));
    }

    static final boolean enabled = true;

    /**
     * Asks for confirmation and, on "delete", removes the file, then its media-store row, then
     * leaves the screen.
     */
    public void Delete() {

        AlertDialog.Builder d = new AlertDialog.Builder(this);
        d.setMessage("Are you sure you want to delete this file ?")
                .setPositiveButton("delete", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        // The media-store row is removed only when the file existed at the time of
                        // the tap.
                        File file = new File(videoPath);
                        if (file.exists()) {
                            file.delete();

                            try {
                                ContentResolver cr = getContentResolver();


                                // Deletes on the item URI with the stored path as an extra
                                // condition; any failure is ignored, so the file may be gone while
                                // the row remains.
                                cr.delete(contentUri, MediaStore.Video.Media.DATA + "=?", new String[]{videoPath});
                            } catch (Exception e) {
                            }
                        }
                        // Runs whether or not a file was deleted, so leaving goes through the same
                        // ad step as the back key.
                        onBackPressed();
                    }
                })

                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    // Cancel closes the dialog and keeps the file; setCancelable(true) also lets
                    // back or an outside tap dismiss it the same way.
                    public void onClick(DialogInterface dialog, int id) {
                        // User cancelled the dialog
                    }
                }).setCancelable(true).show();

    }

    /**
     * Never calls super; every path ends in finish, either at once, from the close listener, or
     * through Action 4 in the interstitial dismiss callback.
     */
    @Override
    public void onBackPressed() {
        if(AdsUtilities.getInstance(VideoPlayer.this).showFullScreenAd())
        {
            Action = 4;
            // A null ad object means there is nothing to wait for, so the screen closes
            // immediately.
            if(AdsUtilities.getInstance(VideoPlayer.this).mInterstitialAd1 != null){
                AdsUtilities.getInstance(VideoPlayer.this).mInterstitialAd1.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        // Code to be executed when the interstitial ad is closed.
                        finish();
                        super.onAdClosed();
                    }
                });
            }
            else {
              finish();
            }

        }
        else {
            finish();
        }
    }

    /**
     * Adds the delete and share items to the toolbar.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_deleteshare, menu);
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The toolbar up arrow takes the same route as the system back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        if (item.getItemId() == R.id.Delete) {
            // Pausing first stops the poll and resets isPlaying, so playback state stays
            // consistent while the dialog is open or the file is removed.
            if (videoView.isPlaying()) {
                try {
                    videoView.pause();
                    handler.removeCallbacks(progressRunnable);
                    playButton.setBackgroundResource(R.drawable.play2);
                    isPlaying = false;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            Delete();
        } else if (item.getItemId() == R.id.Share) {
            if (videoView.isPlaying()) {
                videoView.pause();
                handler.removeCallbacks(progressRunnable);
                playButton.setBackgroundResource(R.drawable.play2);
                isPlaying = false;
            }
            try {
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("video/*");
                share.putExtra(Intent.EXTRA_STREAM, videoUri);
                startActivity(Intent.createChooser(share, "Share File"));
            } catch (Exception ignored) {
            }
        }
        // The delete and share items fall through to the superclass result instead of returning
        // true.
        return super.onOptionsItemSelected(item);
    }
}
