/*
 * Shows the videos held in Constant.videoItems in a two-column grid so the user can pick one, and
 * hands the chosen file path back to the caller as the "path" extra with RESULT_OK. onCreate
 * copies the videos into videoItemList with null ad slots mixed in, then gives that list to a
 * PhotosListAdapter subclass whose click handler sets the result and finishes the activity. Each
 * onResume initialises the mobile ads SDK and then places a banner into the adView container.
 */
package com.luck.newversionslowmotion.Gallary;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.jiajunhui.xapp.medialoader.bean.VideoItem;
import com.luck.newversionslowmotion.AdsUtilities;
import com.luck.newversionslowmotion.Constant;
import com.luck.newversionslowmotion.R;

import java.util.ArrayList;
import java.util.List;

public class VideosActivity extends AppCompatActivity {

    RecyclerView rvFolder;
    GridLayoutManager layoutManager;
    List<VideoItem> videoItemList = new ArrayList<>();
    PhotosListAdapter photosListAdapter;

    int int_position;
    AdView adView_banner;
    /**
     * Static, so every instance shares it; onCreate adds one for each null ad slot it inserts.
     */
    public static  int adCount=0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photos);
        Toolbar toolbar = findViewById(R.id.ToolbarActivity);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Select Video");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        rvFolder = findViewById(R.id.rvFolder);
        layoutManager = new GridLayoutManager(this, 2);
        rvFolder.setLayoutManager(layoutManager);




        videoItemList.clear();

        // every third video is preceded by a null slot that the adapter shows as an ad
        for (int i=0;i<Constant.videoItems.size();i++){
            // With 7 videos the list becomes v0 v1 v2 null v3 v4 v5 null v6, which is 9 entries,
            // and adCount rises by 2.
            if (i!=0&&i%3==0){
                adCount++;
                videoItemList.add(null);
            }
            videoItemList.add(Constant.videoItems.get(i));
        }


        photosListAdapter = new PhotosListAdapter(this, videoItemList) {
            @Override
            public void onClickItem(int position) {
                // position indexes videoItemList, null slots included, so it must point at a video
                // entry or getPath would be called on null.
                Intent returnIntent = new Intent();
                returnIntent
                        .putExtra("path", videoItemList.get(position).getPath());
                setResult(RESULT_OK, returnIntent);
                finish();

            }
        };

        rvFolder.setAdapter(photosListAdapter);

    }


    @Override
    protected void onResume() {
        super.onResume();
        LoadAdd();
    }

    private void LoadAdd() {
        // The banner is requested only after the SDK reports that initialisation is complete, and
        // this runs again on every resume.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                FrameLayout adContainerView = findViewById(R.id.adView);
                AdsUtilities.getInstance(VideosActivity.this).showBannerAd(VideosActivity.this, adContainerView);
            }
        });

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The home arrow acts like back, and the call still falls through to the superclass.
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
