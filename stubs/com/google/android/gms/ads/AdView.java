/*
 * Stand-in for the Google Mobile Ads SDK (play-services-ads), an ad service that the registries
 * here do not serve. It never has an ad: every load ends as with no fill. Only what the app calls.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/**
 * A banner's place. It never gets an ad, so it takes no room.
 */
public final class AdView extends View {
    private String adUnitId;
    private AdSize adSize;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void loadAd(AdRequest request) {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(0, 0);
    }
}
