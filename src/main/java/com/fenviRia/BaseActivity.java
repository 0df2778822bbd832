package com.fenviRia;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.greetingCardsTEST.R;

import java.util.HashMap;

/**
 * Base of the editor: tells it when its views have their sizes, and loads and shows its banner
 * and interstitials.
 */
public abstract class BaseActivity extends Activity {

    private final HashMap<String, InterstitialAd> interstitials = new HashMap<>();

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        final View decorView = getWindow().getDecorView();
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                decorView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                onFirstInit();
            }
        });
    }

    /**
     * Called once, after the first layout pass, when the views have their sizes.
     */
    protected void onFirstInit() {
    }

    /**
     * Loads a banner and hands it to onBannerLoaded once it is loaded.
     */
    public void initBanner() {
        final AdView adView = new AdView(this);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(getString(R.string.banner_id));
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                onBannerLoaded(adView);
            }
        });
        adView.loadAd(new AdRequest.Builder().build());
    }

    public abstract void onBannerLoaded(AdView adView);

    /**
     * Loads an interstitial and keeps it under action.
     */
    public void initInterstitial(final String action) {
        InterstitialAd.load(this, getString(R.string.interstitial_id), new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                interstitials.put(action, interstitialAd);
            }
        });
    }

    /**
     * Shows the interstitial kept under action, if one is loaded; when it closes,
     * onInterstitialClosed is told and the next one loads.
     */
    public void showInterstitialForAction(final String action) {
        InterstitialAd interstitialAd = interstitials.remove(action);
        if (interstitialAd == null)
            return;
        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                onInterstitialClosed(action);
                initInterstitial(action);
            }
        });
        interstitialAd.show(this);
    }

    public abstract void onInterstitialClosed(String action);

    public boolean isOnline(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }
}
