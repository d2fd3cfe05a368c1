/*
 * Stand-in for part of Google Maps (play-services-maps), whose map renderer needs Google Play
 * services on a device and which the registries here do not serve. Only what the app calls.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdateFactory {
    public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
        return new CameraUpdate(latLng, zoom);
    }

    /**
     * Centres the bounds and takes the highest zoom at which they fit in width x height pixels
     * less the padding on each side.
     */
    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int width, int height, int padding) {
        double latSpan = bounds.northeast.latitude - bounds.southwest.latitude;
        double lngSpan = bounds.northeast.longitude - bounds.southwest.longitude;
        double zoom = Math.min(Projection.zoomToFit(lngSpan, width - 2 * padding),
                Projection.zoomToFit(latSpan, height - 2 * padding));
        return new CameraUpdate(bounds.getCenter(), (float) zoom);
    }
}
