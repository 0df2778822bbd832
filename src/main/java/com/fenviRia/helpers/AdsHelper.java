package com.fenviRia.helpers;

import android.app.Activity;

import com.google.android.gms.ads.MobileAds;

/**
 * Starts the ads SDK, once: MainActivity makes one only while getInstance() is null.
 */
public class AdsHelper {

    private static AdsHelper instance;

    public AdsHelper(Activity activity) {
        MobileAds.initialize(activity.getApplicationContext());
        instance = this;
    }

    public static AdsHelper getInstance() {
        return instance;
    }
}
