/*
 * Lists the app's folder on external storage newest first, inserts null ad slots, and shows the
 * result in a two-column grid whose taps open MyVideos_Preview with the whole path list and the
 * tapped index. main() runs from both onCreate and onPostResume; each run shows the progress
 * dialog and posts a Loadvideos task 500 ms later, whose onPostExecute builds the adapter and
 * dismisses the dialog. Before leaving, a full-screen ad may be shown: Action and SentPos tell the
 * dismissal callback whether to open the preview or finish. onDestroy drops any load still waiting
 * in the handler.
 */
package com.luck.newversionslowmotion;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.MenuItem;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.luck.newversionslowmotion.adapter.MyeditsListAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

public class MyvideosActivity extends AppCompatActivity {

    /**
     * Grid of videos, laid out by a two-column GridLayoutManager.
     */
    RecyclerView GridView_myphotos;
    private String[] FileName_myphotos;
    private File[] _Myphotos;
    File _file;
    Toolbar Tool_myphotos;
    /**
     * Paths handed to the adapter and to the preview, including null ad slots; rebuilt on every
     * load.
     */
    private ArrayList<String> FilePath_myphotos;
    MyeditsListAdapter adapter;
    ProgressDialog progressDialog;

    InterstitialAd interstitialAd_fb;
    /**
     * Static, so it counts ad slots across every load and every instance of this activity.
     */
    public static int adCount;

    AdView adView_banner;

    /**
     * Declared here, but the ad flow in this class uses the interstitial held by AdsUtilities.
     */
    com.google.android.gms.ads.InterstitialAd mInterstitialAd1;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myvideos);
        Tool_myphotos = findViewById(R.id.gallary_toolbar);
        if (Tool_myphotos != null) {
            Tool_myphotos.setTitle("My Videos");
            setSupportActionBar(Tool_myphotos);
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        progressDialog = new ProgressDialog(this);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setMessage("Please wait...");

        main();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume; once initialization completes, the interstitial is loaded with
        // this class's dismissal listener and the banner is placed in the adView container.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                FrameLayout bannerContainer = findViewById(R.id.adView);

                AdsUtilities.getInstance(MyvideosActivity.this).loadFullScreenAd(MyvideosActivity.this,interstitialAdListener);
                AdsUtilities.getInstance(MyvideosActivity.this).showBannerAd(MyvideosActivity.this,bannerContainer);

            }
        });

    }

    private void main() {
        GridView_myphotos = findViewById(R.id.grid_gallary);

        GridLayoutManager manager = new GridLayoutManager(this, 2);
        GridView_myphotos.setLayoutManager(manager);

        if (!Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            Toast.makeText(this, "Error! No SDCARD Found!",
                    Toast.LENGTH_LONG).show();
        } else {
            // The app's folder at the root of external storage, named by a string resource; mkdirs
            // creates it if missing, and its result is not checked.
            _file = new File(Environment.getExternalStorageDirectory(), getString(R.string.folder_name) + "/");
            _file.mkdirs();
        }

        // Shown here and dismissed in onPostExecute once the adapter is set.
        progressDialog.show();
        runnable = new Runnable() {
            @Override
            public void run() {
                new Loadvideos().execute();
            }
        };
        // The load starts 500 ms later on this handler, so onDestroy can still cancel it.
        handler.postDelayed(runnable,500);

    }

    @Override
    protected void onPostResume() {
        // Rebuilds the grid from disk after each resume, so files deleted in the preview drop out
        // of the list.
        main();
        super.onPostResume();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The up button takes the same ad-then-finish path as Back.
        if (menuItem.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onBackPressed() {

        if (AdsUtilities.getInstance(this).showFullScreenAd()) {
            // Action 1 makes the dismissal listener finish this screen.
            Action = 1;

            if (AdsUtilities.getInstance(this).mInterstitialAd1 != null) {
                AdsUtilities.getInstance(MyvideosActivity.this).mInterstitialAd1.setAdListener(new AdListener() {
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

    Handler handler = new Handler();
    Runnable runnable;

    @Override
    protected void onDestroy() {
        try {
            // main() may have posted a load twice
            handler.removeCallbacksAndMessages(null);
        }catch (Exception e){

        }

        super.onDestroy();
    }

    public class Loadvideos extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... params) {
            // _file is null when storage is not mounted, and the list is null when it can't be read
            if (_file != null && _file.isDirectory()) {

                // The folder is listed again on every load, so the grid follows its current
                // contents.
                _Myphotos = _file.listFiles();
                if (_Myphotos == null) {
                    _Myphotos = new File[0];
                }


                // newest files first
                Arrays.sort( _Myphotos, new Comparator<File>()
                {
                    @Override
                    public int compare(File o1, File o2)
                    {

                        // Compares explicitly instead of subtracting, since lastModified is a long
                        // and the difference could not be returned as an int.
                        if (o1.lastModified() > o2.lastModified())
                        {
                            return -1;
                        } else if (o1.lastModified() < o2.lastModified())
                        {
                            return +1;
                        } else
                        {
                            return 0;
                        }
                    }

                });

                // A fresh list replaces the previous one, so reloads don't pile up entries.
                FilePath_myphotos = new ArrayList<>();
                FileName_myphotos = new String[_Myphotos.length];
                for (int i = 0; i < _Myphotos.length; i++) {
                    // a null path marks an ad slot before every third file
                    if(i != 0 && i %3 == 0) {
                        adCount++;
                        FilePath_myphotos.add(null);
                        FileName_myphotos[i] = "ad";
                    }
                    FilePath_myphotos.add(_Myphotos[i].getAbsolutePath());
                    FileName_myphotos[i] = _Myphotos[i].getName();
                }
            }
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(String s) {
            adapter = new MyeditsListAdapter(MyvideosActivity.this,FilePath_myphotos,FileName_myphotos) {
                @Override
                public void onClickItem(final int pos) {

                    if (AdsUtilities.getInstance(MyvideosActivity.this).showFullScreenAd()) {

                        Action = 0;
                        // Saved in a field because the preview is opened later, from an ad-close
                        // callback.
                        SentPos = pos;

                        if (AdsUtilities.getInstance(MyvideosActivity.this).mInterstitialAd1 != null) {
                            AdsUtilities.getInstance(MyvideosActivity.this).mInterstitialAd1.setAdListener(new AdListener() {
                                @Override
                                public void onAdClosed() {

                                    Intent in_previews = new Intent(MyvideosActivity.this, MyVideos_Preview.class);
                                    in_previews.putExtra("pos",SentPos);
                                    in_previews.putStringArrayListExtra("array",FilePath_myphotos);
                                    startActivity(in_previews);

                                    // Loads a new interstitial after this one closes, so a later
                                    // tap can show one.
                                    AdsUtilities.getInstance(MyvideosActivity.this).loadFullScreenAd(MyvideosActivity.this,interstitialAdListener);

                                    super.onAdClosed();
                                }
                            });
                        } else {

                            Intent in_previews = new Intent(MyvideosActivity.this, MyVideos_Preview.class);
                            in_previews.putExtra("pos",SentPos);
                            in_previews.putStringArrayListExtra("array",FilePath_myphotos);
                            startActivity(in_previews);
                        }

                    }

                    else{
                        Intent in_previews = new Intent(MyvideosActivity.this, MyVideos_Preview.class);
                        in_previews.putExtra("pos",pos);
                        in_previews.putStringArrayListExtra("array",FilePath_myphotos);
                        startActivity(in_previews);
                    }

                }
            };
            GridView_myphotos.setAdapter(adapter);
            progressDialog.dismiss();
            super.onPostExecute(s);
        }
    }

    InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
        @Override
        public void onInterstitialDisplayed(Ad placementId) {

        }

        @Override
        public void onInterstitialDismissed(Ad ad) {

            // Action picks the follow-up once the ad is dismissed: 0 opens the preview at SentPos,
            // 1 closes this screen.
            switch (Action){
                case 0:

                    Intent in_previews = new Intent(MyvideosActivity.this, MyVideos_Preview.class);
                    in_previews.putExtra("pos",SentPos);
                    in_previews.putStringArrayListExtra("array",FilePath_myphotos);
                    startActivity(in_previews);

                    break;

                case 1:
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


    /**
     * Set to 0 by a grid tap and 1 by Back, just before an ad may be shown.
     */
    int Action = 0;

    /**
     * Grid position kept for the ad callbacks that open the preview.
     */
    int SentPos = 0;
}
