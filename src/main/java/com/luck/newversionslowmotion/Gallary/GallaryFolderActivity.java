/*
 * Lets the user pick a folder of videos from device storage and returns the path chosen in
 * VideosActivity to its caller. After storage permission is confirmed, fn_videospath loads video
 * folders through MediaLoader into the shared static list al_videos, inserting null ad slots, and
 * shows them with a FolderListAdapter in a two-column grid. Opening a folder or leaving may first
 * show a full-screen ad. The Action field tells the Facebook interstitial listener whether its
 * dismissal should open VideosActivity or finish this screen. On each resume the ad SDK is
 * initialized and an interstitial and a banner are loaded.
 */
package com.luck.newversionslowmotion.Gallary;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MenuItem;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAdsManager;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.jiajunhui.xapp.medialoader.MediaLoader;
import com.jiajunhui.xapp.medialoader.bean.VideoFolder;
import com.jiajunhui.xapp.medialoader.bean.VideoResult;
import com.jiajunhui.xapp.medialoader.callback.OnVideoLoaderCallBack;
import com.luck.newversionslowmotion.AdsUtilities;
import com.luck.newversionslowmotion.Constant;
import com.luck.newversionslowmotion.R;

import java.util.ArrayList;

public class GallaryFolderActivity extends AppCompatActivity {

    com.facebook.ads.InterstitialAd interstitialAd_fb;
    private NativeAdsManager mNativeAdsManager;
    private FolderListAdapter homeAdapter;
    /**
     * 0 means dismissing the Facebook interstitial opens VideosActivity, 1 means it finishes this
     * activity; it is set just before an ad may be shown.
     */
    int Action = 0;


    private static final int REQUEST_PERMISSIONS = 100;
    /**
     * Counts the ad slots inserted into al_videos; FolderListAdapter reads it as its Facebook ad
     * count. It is static and not reset when the list is reloaded.
     */
    public static int adCount = 0;
    /**
     * Static list shared with the adapter: folders in load order, with null marking ad rows.
     */
    public static ArrayList<VideoFolder> al_videos = new ArrayList<>();
    RecyclerView rvFolder;
    GridLayoutManager layoutManager;
    FolderListAdapter obj_adapter;
    boolean boolean_folder;
    AdView adView_banner;
    InterstitialAd interstitialAd;
    Runnable runnable;
    Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallary_folder);

        setSupportActionBar(findViewById(R.id.ToolbarActivity));
        getSupportActionBar().setTitle("Select Folder");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        rvFolder = findViewById(R.id.rvFolder);
        layoutManager = new GridLayoutManager(this, 2);
        rvFolder.setLayoutManager(layoutManager);
        // The request is made only when both permissions are missing; if either one is granted the
        // folders load at once.
        if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // Asked again even when both were denied before, so the folders can still load.
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_PERMISSIONS);
        } else {
            Log.e("Else", "Else");
            fn_videospath();

        }

    }


    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, so returning from VideosActivity reloads the interstitial and
        // banner.
        LoadAdd();
    }

    private void LoadAdd() {

        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                FrameLayout frameLayout = findViewById(R.id.adView);

                // Ad loading waits for MobileAds initialization to complete; the Facebook listener
                // passed here is what reads Action on dismissal.
                AdsUtilities.getInstance(GallaryFolderActivity.this).loadFullScreenAd(GallaryFolderActivity.this, interstitialAdListener);
                AdsUtilities.getInstance(GallaryFolderActivity.this).showBannerAd(GallaryFolderActivity.this, frameLayout);
            }
        });


    }


    public ArrayList<VideoFolder> fn_videospath() {

        MediaLoader.getLoader().loadVideos(this, new OnVideoLoaderCallBack() {
            @Override
            public void onResult(VideoResult entity) {
                al_videos.clear();
                for (int i = 0; i < entity.getFolders().size(); i++) {

                    // insert an ad slot (null) before every third folder
                    if (i != 0 && i % 3 == 0) {
                        // Example: seven folders give f0 f1 f2 null f3 f4 f5 null f6, nine
                        // entries, and adCount rises by two.
                        adCount++;
                        al_videos.add(null);
                    }

                    al_videos.add(entity.getFolders().get(i));
                }

                // The adapter holds al_videos itself, so notifying it is enough to show the new
                // entries.
                homeAdapter.notifyDataSetChanged();

            }
        });

        // A new adapter is built on each call, and it takes its Facebook ad count from adCount as
        // it is at this moment.
        homeAdapter = new FolderListAdapter(this, al_videos) {
            @Override
            public void onClickItem(int position) {

                // Positions reaching here are always folders, since ad rows get no click listener;
                // the folder's videos are handed to the next screen through a static field.
                Constant.videoItems = al_videos.get(position).getItems();

                if (AdsUtilities.getInstance(GallaryFolderActivity.this).showFullScreenAd()) {
                    // With Action 0, dismissing a Facebook interstitial also opens VideosActivity.
                    Action = 0;
                    if (AdsUtilities.getInstance(GallaryFolderActivity.this).mInterstitialAd1 != null) {
                        AdsUtilities.getInstance(GallaryFolderActivity.this).mInterstitialAd1.setAdListener(new AdListener() {
                            @Override
                            public void onAdClosed() {
                                // Request code 101 ties the result back to onActivityResult; a new
                                // full-screen ad is then loaded for the next tap.
                                Intent i = new Intent(getApplicationContext(), VideosActivity.class);
                                startActivityForResult(i, 101);
                                AdsUtilities.getInstance(GallaryFolderActivity.this).loadFullScreenAd(GallaryFolderActivity.this, interstitialAdListener);
                                super.onAdClosed();
                            }
                        });
                    } else {
                        Intent i = new Intent(getApplicationContext(), VideosActivity.class);
                        startActivityForResult(i, 101);
                    }
                } else {
                    Intent i = new Intent(getApplicationContext(), VideosActivity.class);
                    startActivityForResult(i, 101);
                }
            }
        };

        rvFolder.setAdapter(homeAdapter);

        // Returns the shared list itself; its entries are filled only when the loader callback
        // runs.
        return al_videos;
    }

    InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
        @Override
        public void onInterstitialDisplayed(Ad ad) {

        }

        @Override
        public void onInterstitialDismissed(Ad ad) {
            if (Action == 0) {
                Intent i = new Intent(getApplicationContext(), VideosActivity.class);
                startActivityForResult(i, 101);
            } else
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Forwards the path picked in VideosActivity to this activity's caller and closes, so
        // picking a video ends the whole flow; data must be non-null when the result is OK.
        if (requestCode == 101 && resultCode == RESULT_OK) {
            Intent i = new Intent();
            i.putExtra("path", data.getStringExtra("path"));
            setResult(RESULT_OK, i);
            finish();
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == REQUEST_PERMISSIONS) {
            // Each result is handled separately: every granted entry calls fn_videospath and every
            // denied one shows the toast, so with both granted the folders load twice.
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults.length > 0 && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    fn_videospath();
                } else {
                    Toast.makeText(this, "The app was not allowed to read or write to your storage. Hence, it cannot function properly. Please consider granting it this permission", Toast.LENGTH_LONG).show();

                }
            }
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case android.R.id.home:
                // The up arrow goes through the same ad-then-finish path as the back key.
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        try {
            if (AdsUtilities.getInstance(GallaryFolderActivity.this).showFullScreenAd()) {
                // With Action 1, dismissing a Facebook interstitial finishes instead of opening
                // VideosActivity.
                Action = 1;
                if (AdsUtilities.getInstance(GallaryFolderActivity.this).mInterstitialAd1 != null) {
                    AdsUtilities.getInstance(GallaryFolderActivity.this).mInterstitialAd1.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            finish();
                            super.onAdClosed();
                        }
                    });
                } else
                    finish();
            } else
                finish();
        } catch (Exception e) {
            // Any failure in the ad logic still closes the screen.
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        try {
            handler.removeCallbacks(runnable);
        }catch (Exception e){}
        super.onDestroy();
    }
}
