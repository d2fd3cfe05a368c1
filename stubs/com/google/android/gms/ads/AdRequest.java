/*
 * Stand-in for the Google Mobile Ads SDK (play-services-ads), an ad service that the registries
 * here do not serve. It never has an ad: every load ends as with no fill. Only what the app calls.
 */
package com.google.android.gms.ads;

public final class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
