/*
 * Stand-in for the Google Mobile Ads SDK (play-services-ads), an ad service that the registries
 * here do not serve. It never has an ad: every load ends as with no fill. Only what the app calls.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(LoadAdError adError) {
    }

    public void onAdLoaded() {
    }
}
