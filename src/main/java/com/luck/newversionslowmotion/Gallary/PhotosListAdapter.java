/*
 * Shows the videos of one folder as a thumbnail grid in a RecyclerView, mixed with native ad rows
 * wherever the given list holds null. getItemViewType picks the content or ad type, and
 * onCreateViewHolder inflates the matching layout. onBindViewHolder either loads the video's
 * thumbnail with Glide and wires a tap to the abstract onClickItem, or requests an AdMob native ad
 * and, when that fails, takes one from a shared Facebook ad manager.
 */
package com.luck.newversionslowmotion.Gallary;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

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
import com.jiajunhui.xapp.medialoader.bean.VideoItem;
import com.luck.newversionslowmotion.Constant;
import com.luck.newversionslowmotion.R;

import java.util.List;

public abstract class PhotosListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private int AD_TYPE = 2201;
    private int TYPE_CONTENT = 2202;

    public abstract void onClickItem(int position);

    private Context activity;
    /**
     * Kept by reference, so entries added by the owner appear after a notify call; null entries
     * are ad slots.
     */
    private List<VideoItem> FolderData;
    private NativeAdsManager fbNativeManager;


    public PhotosListAdapter(Context activity, List<VideoItem> list) {
        this.activity = activity;
        this.FolderData = list;
        // VideosActivity.adCount is read once here to size the Facebook request, so later changes
        // to it are not seen.
        fbNativeManager = new NativeAdsManager(activity, activity.getString(R.string.facebook_native_id), VideosActivity.adCount);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == AD_TYPE) {
            // Ad rows are inflated without a parent, while photo rows use the parent with attach
            // false to get grid layout params.
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.admob_native_ad_item, null, false);
            return new adViewHolder(v);
        }

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_photos, parent, false);
        return new PostViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        if (getItemViewType(position) == TYPE_CONTENT) {
            try {

                // Caching is off on disk and in memory, so each rebind decodes the thumbnail from
                // the path again; a failure is only logged and the click listener below is still
                // set.
                Glide.with(activity)
                        .load(FolderData.get(position).getPath())
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true)
                        .into(((PostViewHolder) holder).iv_image);

            } catch (Exception e) {
                e.printStackTrace();
            }

            ((PostViewHolder) holder).lyout_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the bind-time position, which matches the list only until it changes
                    // without a rebind.
                    onClickItem(position);
                }
            });

        } else if (getItemViewType(position) == AD_TYPE) {
            // A new AdMob request is made on every bind of an ad slot, so scrolling an ad row back
            // into view loads another ad.
            AdLoader adLoader = new AdLoader.Builder(activity, activity.getString(R.string.nativeAppUnitID))
                    .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                        @Override
                        public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                            UnifiedNativeAdView unifiedNativeAdView;
                            // The view stays detached until it is added below.
                            unifiedNativeAdView = (UnifiedNativeAdView) ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.ad_unified_list, null);
                            // Clearing the container before adding keeps a recycled holder from
                            // showing an old ad beside the new one.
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

                                    // The Facebook ad goes to the holder whose AdMob request
                                    // failed, in the separate native_ad_container.
                                    NativeAd nextNativeAd = fbNativeManager.nextNativeAd();
                                    Constant.inflateAdList(activity, nextNativeAd, ((adViewHolder) holder).native_ad_container);
                                }

                                @Override
                                public void onAdError(AdError adError) {

                                }
                            });
                            // The manager is one per adapter and shared by every ad slot, so each
                            // failure calls loadAds on the same object.
                            fbNativeManager.loadAds();
                        }
                    }).withNativeAdOptions(new NativeAdOptions.Builder()
                            // Methods in the NativeAdOptions.Builder class can be
                            // used here to specify individual options settings.
                            .build())
                    .build();

            adLoader.loadAd(new AdRequest.Builder().build());
        }
    }


    @Override
    public int getItemViewType(int position) {

        // null entries are ad slots
        int viewType;
        // Example: for [v0, v1, null, v2] position 2 is AD_TYPE (2201) and the others TYPE_CONTENT
        // (2202).
        if (FolderData.get(position) == null) {
            viewType = AD_TYPE;
        } else {
            viewType = TYPE_CONTENT;
        }
        return viewType;
    }

    @Override
    public int getItemCount() {

        // A null list is reported as empty.
        return FolderData != null ? FolderData.size() : 0;
    }

    /**
     * Finds the thumbnail and its clickable wrapper once per created row.
     */
    public class PostViewHolder extends RecyclerView.ViewHolder {


        RelativeLayout lyout_image;
        ImageView iv_image;

        public PostViewHolder(View view) {
            super(view);
            iv_image = view.findViewById(R.id.iv_image);
            lyout_image = view.findViewById(R.id.lyout_image);
        }
    }


    /**
     * Has one container per ad network: native_ad_container_google for AdMob, native_ad_container
     * for Facebook.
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
