/*
 * Shows video folders in a RecyclerView grid mixed with native ad rows, where a null entry in the
 * given list marks an ad slot. getItemViewType maps each entry to a content or ad type,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder fills it. Folders get a
 * name, a video count and a first-video thumbnail. Ad slots request an AdMob native ad and, if
 * that fails, take a Facebook ad from one shared manager. Taps on folder rows go to the abstract
 * onClickItem, which the creator implements.
 */
package com.luck.newversionslowmotion.Gallary;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdsManager;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.jiajunhui.xapp.medialoader.bean.VideoFolder;
import com.luck.newversionslowmotion.Constant;
import com.luck.newversionslowmotion.R;

import java.util.List;

public abstract class FolderListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private int AD_TYPE = 2201;
    private int TYPE_CONTENT = 2202;

    public abstract void onClickItem(int position);

    private Context activity;
    /**
     * Kept by reference without copying, so the caller's changes show up after a notify call.
     */
    private List<VideoFolder> FolderData;
    private NativeAdsManager fbNativeManager;

    public FolderListAdapter(Context activity, List<VideoFolder> list) {
        this.activity = activity;
        this.FolderData = list;
        // The number of Facebook ads to request is read from GallaryFolderActivity.adCount once,
        // here, so later changes to that counter do not reach this manager.
        fbNativeManager = new NativeAdsManager(activity, activity.getString(R.string.facebook_native_id), GallaryFolderActivity.adCount);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == AD_TYPE) {
            // Ad rows are inflated without a parent, so the ad layout's root layout attributes are
            // not applied; content rows pass the parent with attach false so the grid's layout
            // params are used.
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.admob_native_ad_item, null, false);
            return new adViewHolder(v);
        }

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_photosfolder, parent, false);
        return new PostViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        if (getItemViewType(position) == TYPE_CONTENT) {
            PostViewHolder postViewHolder = (PostViewHolder) holder;

            try {
                // Concatenating with an empty string turns the name and the count into text, so
                // setText(int) is never chosen, which would treat the count as a resource id.
                postViewHolder.tv_foldern.setText("" + FolderData.get(position).getName());
                postViewHolder.tv_foldersize.setText("" + FolderData.get(position).getItems().size());

                // The thumbnail is the first video's path; with DiskCacheStrategy.NONE and
                // skipMemoryCache it is decoded again on each bind. An empty item list makes
                // get(0) throw, which the catch logs after the name and count are already set.
                Glide.with(activity)
                        .load(FolderData.get(position).getItems().get(0).getPath())
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true)
                        .into(postViewHolder.iv_image);

            } catch (Exception e) {
                e.printStackTrace();
            }

            // The listener captures the position at bind time, so it stays correct only while the
            // list is not reordered without a rebind.
            postViewHolder.lyout_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickItem(position);
                }
            });

        } else if (getItemViewType(position) == AD_TYPE) {
            // Each bind of an ad slot, including a rebind after scrolling, starts a fresh AdMob
            // request for that holder.
            AdLoader adLoader = new AdLoader.Builder(activity, activity.getString(R.string.nativeAppUnitID))
                    .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                        @Override
                        public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                            UnifiedNativeAdView unifiedNativeAdView;
                            // With no root, the view stays detached until addView below.
                            unifiedNativeAdView = (UnifiedNativeAdView) ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.ad_unified_list, null);
                            Constant.populateUnifiedNativeAdView(unifiedNativeAd, unifiedNativeAdView);
                            ((adViewHolder) holder).native_ad_container_google.removeAllViews();
                            ((adViewHolder) holder).native_ad_container_google.addView(unifiedNativeAdView);
                        }
                    }).withAdListener(new AdListener() {
                        @Override
                        public void onAdFailedToLoad(int errorCode) {
                            // fall back to a Facebook native ad
                            fbNativeManager.setListener(new NativeAdsManager.Listener() {
                                @Override
                                public void onAdsLoaded() {
                                    Log.i("TAG", "onAdsLoaded!" + fbNativeManager.getUniqueNativeAdCount());
                                    NativeAd nextNativeAd = fbNativeManager.nextNativeAd();
                                    // Fills the Facebook container of the holder whose AdMob
                                    // request failed, leaving its AdMob container as it was.
                                    Constant.inflateAdList(activity, nextNativeAd, ((adViewHolder) holder).native_ad_container);
                                }

                                @Override
                                public void onAdError(AdError adError) {

                                }
                            });
                            fbNativeManager.loadAds();
                        }
                    })
                    .withNativeAdOptions(new NativeAdOptions.Builder()
                            // Methods in the NativeAdOptions.Builder class can be
                            // used here to specify individual options settings.
                            .build())
                    .build();

            adLoader.loadAd(new AdRequest.Builder().build());
        }
    }


    /**
     * Example: for the list [folder, folder, folder, null] position 3 gives AD_TYPE (2201) and the
     * rest TYPE_CONTENT (2202).
     */
    @Override
    public int getItemViewType(int position) {

        // null entries are ad slots
        int viewType;
        if (FolderData.get(position) == null) {
            viewType = AD_TYPE;
        } else {
            viewType = TYPE_CONTENT;
        }
        return viewType;
    }

    @Override
    public int getItemCount() {

        // A null list counts as empty, so no view types are asked for.
        return FolderData != null ? FolderData.size() : 0;
    }

    /**
     * Holds the folder row views found once at creation: name text, count text, thumbnail and the
     * clickable layout.
     */
    public class PostViewHolder extends RecyclerView.ViewHolder {

        TextView tv_foldern, tv_foldersize;
        RelativeLayout lyout_image;
        ImageView iv_image;

        public PostViewHolder(View view) {
            super(view);
            tv_foldern = view.findViewById(R.id.tv_folder);
            tv_foldersize = view.findViewById(R.id.tv_folder2);
            iv_image = view.findViewById(R.id.iv_image);
            lyout_image = view.findViewById(R.id.lyout_image);
        }
    }


    /**
     * Holds both ad containers; AdMob results go into native_ad_container_google and Facebook
     * fallbacks into native_ad_container.
     */
    class adViewHolder extends RecyclerView.ViewHolder {
        NativeAdLayout native_ad_container;
        RelativeLayout native_ad_container_google;

        public adViewHolder(@NonNull View itemView) {
            super(itemView);
            native_ad_container_google = itemView.findViewById(R.id.native_ad_container_google);
            native_ad_container = itemView.findViewById(R.id.native_ad_container);

        }
    }
}
