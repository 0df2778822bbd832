/*
 * Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads), which the
 * registry does not serve: no network, no real ads; only what this app calls. See README.md.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    /**
     * The stand-in has nothing to start.
     */
    public static void initialize(Context context) {
    }
}
