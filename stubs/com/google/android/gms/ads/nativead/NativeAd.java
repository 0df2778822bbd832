/*
 * Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads), which the
 * registry does not serve: no network, no real ads; only what this app calls. See README.md.
 */
package com.google.android.gms.ads.nativead;

import com.google.android.gms.ads.MediaContent;

/**
 * A native ad's assets: AdLoader makes one with texts that say it is a stand-in, and no video.
 */
public class NativeAd {
    private final String headline;
    private final String body;
    private final String callToAction;
    private final MediaContent mediaContent = new MediaContent();

    public NativeAd(String headline, String body, String callToAction) {
        this.headline = headline;
        this.body = body;
        this.callToAction = callToAction;
    }

    public String getHeadline() {
        return headline;
    }

    public String getBody() {
        return body;
    }

    public String getCallToAction() {
        return callToAction;
    }

    public MediaContent getMediaContent() {
        return mediaContent;
    }

    /**
     * The app is done with the ad; the stand-in holds nothing to release.
     */
    public void destroy() {
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
