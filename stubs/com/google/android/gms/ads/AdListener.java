/*
 * Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads), which the
 * registry does not serve: no network, no real ads; only what this app calls. See README.md.
 */
package com.google.android.gms.ads;

/**
 * Told what happens to an ad: the stand-in only ever reports it loaded.
 */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }

    public void onAdClicked() {
    }
}
