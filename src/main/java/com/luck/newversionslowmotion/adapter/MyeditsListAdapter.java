/*
 * Fills a RecyclerView with thumbnails of the files in filepath and treats each null entry as an
 * ad row. getItemViewType picks the row kind by whether the entry is null, and onCreateViewHolder
 * inflates the matching layout. onBindViewHolder either loads the thumbnail with Glide and wires
 * taps to the abstract onClickItem, or requests an AdMob native ad. If that request fails, it
 * falls back to a Facebook native ad from one NativeAdsManager shared by all ad rows. Subclasses
 * supply onClickItem to decide what a tapped item does.
 */
package com.luck.newversionslowmotion.adapter;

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
import com.luck.newversionslowmotion.Constant;
import com.luck.newversionslowmotion.MyvideosActivity;
import com.luck.newversionslowmotion.R;

import java.util.ArrayList;

public abstract class MyeditsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context activity;
    private String[] filename;
    private ArrayList<String> filepath;
    /**
     * Private view-type codes; the two only need to differ from each other.
     */
    private int AD_TYPE = 2201;
    private int TYPE_CONTENT = 2202;
    /**
     * Built once per adapter, and asks for as many ads as MyvideosActivity.adCount held when the
     * adapter was constructed.
     */
    private NativeAdsManager fbNativeManager;


    public MyeditsListAdapter(Context activity, ArrayList<String> filepath, String[] filename) {
        this.activity = activity;
        this.filepath = filepath;
        this.filename = filename;

        fbNativeManager = new NativeAdsManager(activity, activity.getString(R.string.facebook_native_id), MyvideosActivity.adCount);

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        if (viewType == AD_TYPE) {
            // Ad rows are inflated without attaching them to the parent.
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.admob_native_ad_item, null, false);
            return new adViewHolder(view);

        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_photos, parent, false);
            return new PostViewHolder(view);

        }
    }


    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        if (getItemViewType(position) == TYPE_CONTENT) {
            PostViewHolder postViewHolder = (PostViewHolder) holder;
            try {

                Glide.with(activity).load("file:///" + filepath.get(position)).placeholder(R.drawable.ic_placeholder).into(postViewHolder.iv_image);
            } catch (Exception e) {
                e.printStackTrace();
            }

            postViewHolder.lyout_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the position captured at bind time, which is the row's index into
                    // filepath.
                    onClickItem(position);

                }
            });
        } else if (getItemViewType(position) == AD_TYPE) {

            // AdMob native ad first; Facebook native ad as fallback when it fails to load
            AdLoader adLoader;
            // Every bind of an ad row starts a new AdMob request, so a recycled ad row loads a new
            // ad.
            adLoader = new AdLoader.Builder(activity, activity.getString(R.string.nativeAppUnitID)).forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                @Override
                public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                    LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    // inflate the layout
                    UnifiedNativeAdView adView = (UnifiedNativeAdView) inflater.inflate(R.layout.ad_unified_list, null);
                    // Call the populateUnifiedNativeAdView method with the inflated
                    // layout
                    Constant.populateUnifiedNativeAdView(unifiedNativeAd, adView);

                     ((adViewHolder) holder).native_ad_container_google.removeAllViews();
                    ((adViewHolder) holder).native_ad_container_google.addView(adView);
                }
            }).withAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int errorCode) {
                    // Each failing row sets its own listener on the same shared manager and then
                    // starts a load.
                    fbNativeManager.setListener(new NativeAdsManager.Listener() {
                        @Override
                        public void onAdsLoaded() {
                            Log.i("TAG", "onAdsLoaded!" + fbNativeManager.getUniqueNativeAdCount());
                            NativeAd nextNativeAd = fbNativeManager.nextNativeAd();
                            // The Facebook ad goes into native_ad_container, separate from the
                            // Google container used on success.
                            Constant.inflateAdList( activity, nextNativeAd, ((adViewHolder) holder).native_ad_container);

                        }

                        @Override
                        public void onAdError(AdError adError) {

                        }
                    });

                    fbNativeManager.loadAds();
                }
            }).withNativeAdOptions(new NativeAdOptions.Builder()
                    // Methods in the NativeAdOptions.Builder class can be
                    // used here to specify individual options settings.
                    .build()).build();
            adLoader.loadAd(new AdRequest.Builder().build());

        }
    }

    @Override
    public int getItemViewType(int position) {
        // A null path marks an ad slot. When filepath is null, getItemCount returns 0, so this
        // method is never reached with a null list.
        if (filepath.get(position) == null) {
            return AD_TYPE;
        }

        return TYPE_CONTENT;
    }

    @Override
    public int getItemCount() {
        // A null list gives an empty grid rather than an exception.
        if (filepath != null) {
            return filepath.size();
        } else
            return 0;
    }

    public class PostViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_image;
        RelativeLayout lyout_image;

        public PostViewHolder(View itemView) {
            super(itemView);

            iv_image = itemView.findViewById(R.id.iv_image);
            lyout_image = itemView.findViewById(R.id.lyout_image);


        }
    }

    class adViewHolder extends RecyclerView.ViewHolder {

        NativeAdLayout native_ad_container;
        RelativeLayout  native_ad_container_google;

        public adViewHolder(@NonNull View itemView) {
            super(itemView);

            native_ad_container_google = itemView.findViewById(R.id.native_ad_container_google);
            native_ad_container = itemView.findViewById(R.id.native_ad_container);
        }
    }


    /**
     * Receives the filepath index of a tapped content row; ad rows never call it because only
     * content rows get a click listener.
     */
    public abstract void onClickItem(int position);

}
