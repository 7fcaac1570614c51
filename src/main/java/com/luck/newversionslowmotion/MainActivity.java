/*
 * Home screen activity. On creation it checks for an immediate in-app update and asks for storage
 * write permission; on each resume it initializes Mobile Ads, then loads a Google native ad (with
 * a Facebook native ad as fallback), a full-screen ad and a banner. Tile clicks open camera
 * capture, the folder picker, the saved-videos list, sharing, rating and web pages. The camera,
 * gallery and saved-videos tiles can show an interstitial first; the Action field records which
 * screen to open once it closes, either in an AdMob onAdClosed listener or in
 * interstitialAdListener's dismiss callback. Camera and picker results are passed as a "path"
 * extra to VideoSlowMotionActivity.
 */
package com.luck.newversionslowmotion;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.luck.newversionslowmotion.Gallary.GallaryFolderActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class MainActivity extends AppCompatActivity {

    /**
     * Permissions checkPermission must find granted before the camera or gallery opens; it holds
     * only the storage write permission.
     */
    public static String[] permissionList = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private static final int ACTION_REQUEST_GALLERY = 99;
    private static final int ACTION_REQUEST_CAMERA = 100;
    public static LinearLayout adViewFb;
    /**
     * Missing permissions from the last checkPermission call, rebuilt on each call.
     */
    ArrayList<String> stringArrayList = new ArrayList<>();
    final int REQUEST_CODE_WRITE_EXTERNAL_STORAGE = 1;
    LinearLayout adContainer;
    AdView fbAdView;

    NativeAd nativeAdFb;
    File root, pictureFile;
    /**
     * Capture target for the latest camera launch, set in pickFromcamera and read back in
     * onActivityResult to locate the recorded video.
     */
    Uri uri;
    /**
     * Screen width minus 50 pixels, set in onCreate and used to size the Facebook native ad
     * container.
     */
    int width;
    String selectedImagePath, selectedImagename, filemanagerstring;

    private NativeAdLayout nativeAdLayout;
    private com.google.android.gms.ads.AdView mAdView;
    private UnifiedNativeAd nativeAd;
    public static String appNextNativeAdsID = "YOUR_APPNEXT_NATIVE_ADS_ID";
    LinearLayout fragment_incoming_tab_advertisement_box;
    private TextView textView, description, rating;
    private ImageView imageView;
    private Button button;
    private ArrayList<Object> viewArrayList;
    AdView adView_banner;
    private AppUpdateManager appUpdateManager;
    /**
     * Request code passed to the immediate update flow.
     */
    private int MY_REQUEST_CODE = 555;
    /**
     * Screen to open after an interstitial closes: 0 gallery, 1 camera, 2 saved videos. It starts
     * at 0 and is changed only when showFullScreenAd returns true.
     */
    int Action = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        DisplayMetrics displayMetrics = new DisplayMetrics();

        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int height = displayMetrics.heightPixels;
        // Example: a screen 1080 pixels wide gives width 1030.
        width = displayMetrics.widthPixels - 50;

        // Both calls only start asynchronous work (an update query and a permission prompt), so
        // the layout is already set before either result arrives.
        checkUpdate();
        checkPermission();

        // The ad box is found here because both native ad callbacks make it visible when an ad
        // arrives, and loading starts from onResume.
        fragment_incoming_tab_advertisement_box = findViewById(R.id.fragment_incoming_tab_advertisement_box);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, so ads are requested again each time the activity returns to
        // the foreground.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                // Ads are requested only after initialization reports completion.
                LoadGoogle();
                FrameLayout adContainer = findViewById(R.id.adView);
                // The full-screen ad is preloaded with interstitialAdListener, whose dismiss
                // callback opens the screen named by Action.
                AdsUtilities.getInstance(MainActivity.this).loadFullScreenAd(MainActivity.this, interstitialAdListener);
                AdsUtilities.getInstance(MainActivity.this).showBannerAd(MainActivity.this, adContainer);
            }
        });
    }


    /**
     * Fallback native ad from Facebook, used when the Google native ad fails to load. On success
     * it sets the container width, fills the container through Constant.inflateAd and shows the ad
     * box.
     */
    private void Loadnative() {

        NativeAd nativeAd = new NativeAd(this, getString(R.string.facebook_native_id));
        NativeAdListener nativeAdListener = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {
                try {
                    // This nativeAd is the local Facebook ad that the listener captures, not the
                    // Google field. Its view registration is cleared before the ad is inflated
                    // again.
                    if (nativeAd != null) {
                        nativeAd.unregisterView();
                    }
                    // The container keeps its other layout params; only the width is replaced, for
                    // example by 1030 on a 1080-pixel screen.
                    NativeAdLayout adView = findViewById(R.id.native_ad_container);
                    ViewGroup.LayoutParams params = adView.getLayoutParams();
                    params.width = width;
                    adView.setLayoutParams(params);
                    Constant.inflateAd(MainActivity.this, nativeAd, adView, width);
                    fragment_incoming_tab_advertisement_box.setVisibility(View.VISIBLE);

                } catch (Exception e) {

                }
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        };
        nativeAd.loadAd(
                nativeAd.buildLoadAdConfig()
                        .withAdListener(nativeAdListener)
                        .build());
    }

    /**
     * Requests one Google unified native ad. On load it destroys any earlier ad held in nativeAd,
     * stores the new one and swaps a freshly inflated ad view into the container.
     */
    private void LoadGoogle() {

        AdLoader.Builder builder = new AdLoader.Builder(this, getString(R.string.nativeAppUnitID));
        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                // Because onResume can trigger a new load, destroying the previous ad before
                // replacing the reference leaves only one live ad.
                if (nativeAd != null) {
                    nativeAd.destroy();
                }
                nativeAd = unifiedNativeAd;
                LinearLayout frameLayout = findViewById(R.id.native_ad_container_google);
                UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater().inflate(R.layout.ad_unified, null);
                Constant.populateUnifiedNativeAdView(unifiedNativeAd, adView);
                // Clearing the container first keeps a single ad view across repeated loads.
                frameLayout.removeAllViews();
                frameLayout.addView(adView);
                fragment_incoming_tab_advertisement_box.setVisibility(View.VISIBLE);
            }
        });
        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Fall back to the Facebook native ad
                Loadnative();
            }
        }).build();

        AdRequest adRequest = new AdRequest.Builder().build();
        adLoader.loadAd(adRequest);
    }

    /**
     * Returns true when the device is below Android 6.0 or every permission in permissionList is
     * already granted. Otherwise it requests the missing permissions and returns false, so the
     * calling tile shows a toast and the user has to tap again after granting.
     */
    boolean checkPermission() {
        // The list is rebuilt each time, so a permission granted since the last call is not
        // requested again.
        stringArrayList = new ArrayList<>();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                for (String Str : permissionList) {
                    if (checkSelfPermission(Str) != PackageManager.PERMISSION_GRANTED) {
                        stringArrayList.add(Str);
                    }
                }
                // Example: if storage write is granted, the list stays empty and the method
                // returns true; if it is denied, the list holds one entry and the prompt is shown.
                if (stringArrayList.size() <= 0) {
                    return true;
                } else {
                    requestPermissions(stringArrayList.toArray(new String[stringArrayList.size()]), REQUEST_CODE_WRITE_EXTERNAL_STORAGE);
                    return false;
                }

            } catch (Exception ex) {
                // Any exception while checking is treated as not granted.
                Log.e("error-->>", ex.toString());
                return false;
            }
        }
        return true;
    }

    /**
     * Dispatches on the clicked view's id. The camera and gallery tiles need checkPermission to
     * pass; the saved-videos tile does not.
     */
    public void OnButtonClick(View view) {
        switch (view.getId()) {
            case R.id.lyout_camera:
                if (checkPermission()) {

                    // When showFullScreenAd returns true, Action records the camera as the pending
                    // step. If the AdMob interstitial mInterstitialAd1 exists, its close listener
                    // opens the camera; if it does not, the camera opens at once. When
                    // showFullScreenAd returns false, the camera opens immediately.
                    if (AdsUtilities.getInstance(this).showFullScreenAd()) {
                        Action = 1;
                        if (AdsUtilities.getInstance(this).mInterstitialAd1 != null) {
                            AdsUtilities.getInstance(this).mInterstitialAd1.setAdListener(new AdListener() {
                                @Override
                                public void onAdClosed() {
                                    pickFromcamera();
                                    // Reloading after the close gives the next tap a fresh
                                    // interstitial.
                                    AdsUtilities.getInstance(MainActivity.this).loadFullScreenAd(MainActivity.this, interstitialAdListener);
                                    super.onAdClosed();
                                }
                            });
                        } else {
                            pickFromcamera();
                        }
                    } else {
                        pickFromcamera();
                    }

                } else {
                    Toast.makeText(MainActivity.this, "Please Provide Permission for use this app", Toast.LENGTH_LONG).show();
                }
                break;

            case R.id.lyout_gallery:
                if (checkPermission()) {
                    // Same ad gating as the camera tile, with Action 0 routing to the folder
                    // picker.
                    if (AdsUtilities.getInstance(this).showFullScreenAd()) {
                        Action = 0;
                        if (AdsUtilities.getInstance(this).mInterstitialAd1 != null) {
                            AdsUtilities.getInstance(this).mInterstitialAd1.setAdListener(new AdListener() {
                                @Override
                                public void onAdClosed() {
                                    pickFromGallery(ACTION_REQUEST_GALLERY);
                                    AdsUtilities.getInstance(MainActivity.this).loadFullScreenAd(MainActivity.this, interstitialAdListener);
                                    super.onAdClosed();
                                }
                            });
                        } else {
                            pickFromGallery(ACTION_REQUEST_GALLERY);
                        }
                    } else {
                        pickFromGallery(ACTION_REQUEST_GALLERY);
                    }

                } else {
                    Toast.makeText(MainActivity.this, "Please Provide Permission for use this app", Toast.LENGTH_LONG).show();
                }
                break;

            case R.id.lyout_collection:
                // The saved-videos tile uses the same ad gating with Action 2 but skips the
                // permission check.
                if (AdsUtilities.getInstance(this).showFullScreenAd()) {
                    Action = 2;
                    if (AdsUtilities.getInstance(this).mInterstitialAd1 != null) {

                        AdsUtilities.getInstance(this).mInterstitialAd1.setAdListener(new AdListener() {
                            @Override
                            public void onAdClosed() {

                                Intent intent = new Intent(MainActivity.this, MyvideosActivity.class);
                                startActivity(intent);
                                AdsUtilities.getInstance(MainActivity.this).loadFullScreenAd(MainActivity.this, interstitialAdListener);
                                super.onAdClosed();
                            }
                        });
                    } else {
                        Intent intent = new Intent(MainActivity.this, MyvideosActivity.class);
                        startActivity(intent);
                    }

                } else {
                    Intent intent = new Intent(MainActivity.this, MyvideosActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.lyout_share:
                String appName = this.getPackageName();
                String myApp;
                myApp = this.getResources().getString(R.string.app_name);

                // The share text names the app twice and ends with its store page, built from the
                // package name.
                String shareText = "Now " + myApp + " Are Available on GOOGLE PLAY Download And Edit Your Beautiful And Memorable Video with" + "\n " +
                        myApp + " " + "\n https://play.google.com/store/apps/details?id=" + appName;

                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("text/plain");
                share.putExtra(Intent.EXTRA_SUBJECT, myApp);
                share.putExtra(Intent.EXTRA_TEXT, shareText);
                startActivity(share);
                break;

            case R.id.lyout_rateus:
                String appPackageName = this.getPackageName();
                try {
                    // First tries the store app through the market scheme; if no activity handles
                    // it, it opens the store web page instead.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                }
                break;

            case R.id.lyout_privacy:
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // Opens the privacy policy page in whichever app handles web links.
                intent.setData(Uri.parse("https://app-site.example/privacy"));
                startActivity(intent);
                break;
            case R.id.lyout_more:
                // The developer page is built from the more string resource.
                String url = "https://play.google.com/store/apps/developer?id=" + getString(R.string.more);
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(i);
                break;

            default:
                break;
        }

    }

    /**
     * Opens the app's own folder picker. The type doubles as the request code, so onActivityResult
     * sees ACTION_REQUEST_GALLERY and reads the "path" extra it returns.
     */
    private void pickFromGallery(int type) {

        Intent intent = new Intent(this, GallaryFolderActivity.class);
        startActivityForResult(intent, type);
    }

    private void pickFromcamera() {
        // Below Android 4.4 the capture target is a file in a dot-prefixed folder named after the
        // app in external storage. On 4.4 and later, a MediaStore video entry is inserted first
        // and its content Uri becomes the target.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            String myApp;
            myApp = this.getResources().getString(R.string.app_name);

            File file = new File(Environment.getExternalStorageDirectory(), "." + myApp);

            // The folder is created on first use.
            if (!file.exists()) {
                file.mkdirs();
            }

            Intent CamIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
            // The file name is fixed, so each capture on this path replaces the previous one.
            uri = Uri.fromFile(new File(file, "tmp_avatar.mp4"));
            CamIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            try {
                CamIntent.putExtra("return-data", false);
                startActivityForResult(CamIntent, ACTION_REQUEST_CAMERA);
            } catch (ActivityNotFoundException ex) {
                ex.printStackTrace();
            }
        } else {

            // The title combines date and time; for example, a capture at 14:05:09 gets a title
            // ending in _140509.mp4.
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.TITLE, "video_" + timeStamp + ".mp4");
            Intent CamIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
            // Kept in the field for the camera result case; ContentResolver.insert returns null if
            // the entry cannot be created, which the result handler checks.
            uri = getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
            Log.i("", "" + uri);
            CamIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);

            try {
                // If no app accepts the capture intent, the exception is only printed and nothing
                // opens.
                CamIntent.putExtra("return-data", false);
                startActivityForResult(CamIntent, ACTION_REQUEST_CAMERA);
            } catch (ActivityNotFoundException ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case ACTION_REQUEST_GALLERY:

                    Uri uri = Uri.parse("file://" + data.getStringExtra("path"));
                    if (uri != null) {
                        Intent intent = new Intent(MainActivity.this, VideoSlowMotionActivity.class);
                        intent.putExtra("path", "" + uri);

                        startActivity(intent);
                    }
                    break;

                case ACTION_REQUEST_CAMERA:
                    // The camera case uses the Uri stored before launch rather than anything in
                    // the returned intent.
                    Log.i("uri", "" + this.uri);
                    if (this.uri != null) {
                        Intent intent = new Intent(MainActivity.this, VideoSlowMotionActivity.class);
                        intent.putExtra("path", "" + this.uri);
                        startActivity(intent);

                    }
                    break;
            }
        }
    }

    /**
     * Reads the display name column for a content Uri and returns null when the query yields no
     * cursor.
     */
    private String getName(Uri filePath) {
        String result = null;
        String[] projection = {MediaStore.Images.Media.DISPLAY_NAME};
        Cursor cursor = getContentResolver().query(filePath, projection, null, null, null);
        if (cursor != null) {
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME);
            cursor.moveToFirst();
            result = cursor.getString(column_index);
        }
        return result;
    }


    /**
     * Resolves a media content Uri to its DATA column, the file path stored for it, and returns
     * null when the query yields no cursor.
     */
    public String getPath(Uri uri) {
        String result = null;
        String[] proj = {MediaStore.Video.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME};
        Cursor cursor = this.getContentResolver().query(uri, proj, null, null, null);
        if (cursor != null) {
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA);
            cursor.moveToFirst();
            result = cursor.getString(column_index);
        }
        return result;
    }


    /**
     * Facebook interstitial callbacks handed to AdsUtilities.loadFullScreenAd. Only dismissal
     * acts, opening the screen recorded in Action.
     */
    InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
        @Override
        public void onInterstitialDisplayed(Ad ad) {
        }

        @Override
        public void onInterstitialDismissed(Ad ad) {
            // Action starts at 0, so a dismissal before any tile has set it opens the gallery
            // picker.
            switch (Action) {
                case 0:
                    pickFromGallery(ACTION_REQUEST_GALLERY);
                    break;
                case 1:
                    pickFromcamera();
                    break;
                case 2:
                    Intent intent = new Intent(MainActivity.this, MyvideosActivity.class);
                    startActivity(intent);
                    break;
                default:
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
     * Queries the Play update service. When an update is available, it starts the immediate update
     * flow under MY_REQUEST_CODE, then queries again and shows the restart dialog if the install
     * status is already DOWNLOADED.
     */
    private void checkUpdate() {

        appUpdateManager = AppUpdateManagerFactory.create(this);
        appUpdateManager.getAppUpdateInfo().addOnSuccessListener(appUpdateInfo -> {

            if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE){
                try {
                    appUpdateManager.startUpdateFlowForResult(
                            appUpdateInfo, AppUpdateType.IMMEDIATE, this, MY_REQUEST_CODE);

                    // The second query runs right after the flow is launched; if it fails,
                    // UpdateFailureListener logs the error.
                    appUpdateManager.getAppUpdateInfo().addOnSuccessListener(appUpdateInfo1 -> {

                        if (appUpdateInfo1.installStatus() == InstallStatus.DOWNLOADED){

                            popupSnackbarForCompleteUpdate();
                        }
                    }).addOnFailureListener(new UpdateFailureListener(this));

                } catch (IntentSender.SendIntentException e) {
                    // If the update flow cannot be launched, the exception is only printed and the
                    // app continues.
                    e.printStackTrace();
                }

            }

        });
    }


    /**
     * Shows an alert dialog that cannot be cancelled, so its Restart button is the only way to
     * close it.
     */
    private void popupSnackbarForCompleteUpdate() {
        new AlertDialog.Builder(this)
                .setTitle("Thank You For Update")
                .setMessage("Please Restart app for better performance")
                .setPositiveButton("Restart", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Asks the update manager to finish installing the downloaded update, then
                        // closes this activity.
                        appUpdateManager.completeUpdate();
                        finish();
                    }
                })
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setCancelable(false)
                .show();
    }

}
