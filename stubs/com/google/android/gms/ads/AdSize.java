/*
 * Stand-in for the Google Mobile Ads SDK (play-services-ads), an ad service that the registries
 * here do not serve. It never has an ad: every load ends as with no fill. Only what the app calls.
 */
package com.google.android.gms.ads;

import android.content.Context;

public final class AdSize {
    /**
     * The height in dp of a standard banner.
     */
    private static final int BANNER_HEIGHT = 50;
    final int width;
    final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        return new AdSize(width, BANNER_HEIGHT);
    }
}
