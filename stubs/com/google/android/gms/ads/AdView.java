/*
 * Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads), which the
 * registry does not serve: no network, no real ads; only what this app calls. See README.md.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.TextView;

/**
 * A banner: a plain label that says it is the stand-in's, reported loaded at once.
 */
public class AdView extends TextView {
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        setText("Banner ad (stand-in)");
        if (adListener != null)
            adListener.onAdLoaded();
    }
}
