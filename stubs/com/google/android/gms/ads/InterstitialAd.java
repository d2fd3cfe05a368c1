/*
 * Stand-in for the Google Mobile Ads SDK (play-services-ads), an ad service that the registries
 * here do not serve. It never has an ad: every load ends as with no fill. Only what the app calls.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class InterstitialAd {
    private String adUnitId;
    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Tells the listener later on the main thread that no ad came.
     */
    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    adListener.onAdFailedToLoad(new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No ad for " + adUnitId));
                }
            }
        });
    }

    public boolean isLoaded() {
        return false;
    }

    /**
     * With no ad loaded there is nothing to show.
     */
    public void show() {
    }
}
