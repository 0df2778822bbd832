/*
 * Provides a RecyclerView adapter base over a mixed list of objects. NativeAdItem entries become
 * native ad rows, EmptyItem entries become placeholder rows, and all other entries go to hooks
 * that subclasses override. getItemViewType sorts each entry by its class, and onCreateViewHolder
 * and onBindViewHolder dispatch on that type. Each ad row builds its AdLoader when its holder is
 * created and requests a new ad every time it is bound. The shared isNativeAdLoaded flag is
 * written by every ad row's listener.
 */
package com.fenviRia.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.greetingCardsTEST.R;

import java.util.ArrayList;

public class BaseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Activity mActivity;
    /**
     * Kept by reference and returned by getData, so changes made through getData change what the
     * adapter shows; notifying the adapter is left to the caller.
     */
    ArrayList<Object> mData;
    /**
     * One flag for the whole adapter. Whichever ad row's listener fires last decides its value:
     * true on load, false on failure or click.
     */
    public boolean isNativeAdLoaded = false;

    /**
     * View type ids. ITEM is the default for entries that are neither ad nor empty; subclasses can
     * return other types from getItem.
     */
    private final int ITEM = 0;
    private final int EMPTY = 2;
    private final int AD = 1;

    /**
     * Package-private, so only classes in this package can subclass or create it.
     */
    BaseAdapter(Activity activity, ArrayList<Object> data) {
        this.mActivity = activity;
        this.mData = data;
    }

    /**
     * Hook for the view type of regular entries; here it always returns ITEM, whatever the
     * position.
     */
    public int getItem(int position) {
        return ITEM;
    }

    public ArrayList<Object> getData() {
        return mData;
    }

    @Override
    public int getItemViewType(int position) {
        // Ad and empty markers are checked before the hook, so an override of getItem cannot
        // change the type of those entries. If getItem returns 1 or 2, the row is dispatched as an
        // ad or empty row.
        if (mData.get(position) instanceof NativeAdItem) {
            return AD;
        }
        if (mData.get(position) instanceof EmptyItem) {
            return EMPTY;
        }
        return getItem(position);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Ad rows get a bare RelativeLayout that NativeHolder fills once an ad arrives. The other
        // two branches call hooks that return null here, so a subclass must override them to
        // return a holder.
        if (viewType == AD) {
            return new NativeHolder(new RelativeLayout(mActivity));
        } else if (viewType == EMPTY) {
            return createEmptyViewHolder(LayoutInflater.from(parent.getContext()), parent, viewType);
        } else {
            return createViewHolder(LayoutInflater.from(parent.getContext()), parent, viewType);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every bind of an ad row starts a new ad request, so an ad row scrolled back into view
        // loads a new ad. Empty rows are not bound at all.
        if (getItemViewType(position) == AD) {
            if (mData.get(position) instanceof NativeAdItem) {
                NativeHolder nativeHolder = (NativeHolder) holder;
                nativeHolder.loadNative();
            }
        } else if (getItemViewType(position) != EMPTY) {
            bind(holder, position);
        }
    }

    /**
     * Subclass hook for binding regular rows; it does nothing here.
     */
    public void bind(RecyclerView.ViewHolder holder, int position) {
    }

    public RecyclerView.ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return null;
    }

    public RecyclerView.ViewHolder createEmptyViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return null;
    }

    /**
     * Marker type: putting an instance in the data list makes that position an ad row.
     */
    public static class NativeAdItem {
    }


    /**
     * Marker type: putting an instance in the data list makes that position an empty placeholder
     * row.
     */
    public static class EmptyItem {
    }

    /**
     * Inner, not static, so the ad callbacks can use mActivity and write the adapter's
     * isNativeAdLoaded.
     */
    public class NativeHolder extends RecyclerView.ViewHolder {

        AdLoader adLoader;
        /**
         * The ad currently shown in this row, kept so it can be destroyed when the next ad
         * replaces it.
         */
        NativeAd shownNativeAd;

        NativeHolder(View itemView) {
            super(itemView);
            initNative();
        }

        /**
         * Builds the loader once per holder, and loadNative reuses it for each request. The ad
         * unit id comes from the native_id string resource.
         */
        public void initNative() {
            VideoOptions videoOptions = new VideoOptions.Builder()
                    .setStartMuted(false)
                    .build();

            adLoader = new AdLoader.Builder(mActivity, mActivity.getString(R.string.native_id))
                    .forNativeAd(nativeAd -> {
                        // A new view tree is inflated from the native_ad layout for each ad
                        // received. Its headline, body and call-to-action views are registered
                        // with the NativeAdView before their values are set.
                        NativeAdView adView = new NativeAdView(mActivity);
                        adView.addView(mActivity.getLayoutInflater().inflate(
                                R.layout.native_ad, null));

                        MediaView mediaView = adView.findViewById(R.id.media_view);
                        adView.setMediaView(mediaView);

                        adView.setHeadlineView(adView.findViewById(R.id.primary));
                        adView.setBodyView(adView.findViewById(R.id.body));
                        adView.setCallToActionView(adView.findViewById(R.id.cta));


                        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());

                        // A missing body or call to action is hidden with INVISIBLE, which keeps
                        // its space in the layout, and is shown again when a later ad has one.
                        if (nativeAd.getBody() == null) {
                            adView.getBodyView().setVisibility(View.INVISIBLE);
                        } else {
                            adView.getBodyView().setVisibility(View.VISIBLE);
                            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
                        }

                        if (nativeAd.getCallToAction() == null) {
                            adView.getCallToActionView().setVisibility(View.INVISIBLE);
                        } else {
                            adView.getCallToActionView().setVisibility(View.VISIBLE);
                            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
                        }
                        adView.setNativeAd(nativeAd);

                        VideoController vc = nativeAd.getMediaContent().getVideoController();

                        if (vc.hasVideoContent()) {
                            // The callback only forwards onVideoEnd to the default implementation.
                            vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
                                @Override
                                public void onVideoEnd() {
                                    super.onVideoEnd();
                                }
                            });
                        }
                        // The ad the row showed before is destroyed as its view is replaced.
                        if (shownNativeAd != null)
                            shownNativeAd.destroy();
                        shownNativeAd = nativeAd;
                        ((RelativeLayout) itemView).removeAllViews();
                        ((RelativeLayout) itemView).addView(adView);
                    })
                    .withNativeAdOptions(new NativeAdOptions.Builder().setVideoOptions(videoOptions).build())
                    .withAdListener(new AdListener() {
                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            isNativeAdLoaded = false;
                            super.onAdFailedToLoad(loadAdError);
                        }

                        @Override
                        public void onAdLoaded() {
                            isNativeAdLoaded = true;
                        }

                        @Override
                        public void onAdClicked() {
                            // A click clears the flag just as a failed load does.
                            isNativeAdLoaded = false;
                            super.onAdClicked();
                        }
                    })
                    .build();
        }

        /**
         * Relies on initNative having run, which the constructor ensures. Each call sends a new
         * default AdRequest.
         */
        public void loadNative() {
            adLoader.loadAd(new AdRequest.Builder().build());
        }

    }

}
