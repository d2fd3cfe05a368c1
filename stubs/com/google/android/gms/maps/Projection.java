/*
 * Stand-in for part of Google Maps (play-services-maps), whose map renderer needs Google Play
 * services on a device and which the registries here do not serve. Only what the app calls.
 */
package com.google.android.gms.maps;

import android.graphics.Point;

import com.google.android.gms.maps.model.LatLng;

/**
 * A plain linear projection around the camera target: the target is at the centre of the view
 * and one pixel spans 360 / (256 * 2^zoom) degrees both ways, north up.
 */
public final class Projection {
    static final float MAX_ZOOM = 21;
    private final LatLng target;
    private final double degreesPerPixel;
    private final int width;
    private final int height;

    Projection(LatLng target, float zoom, int width, int height) {
        this.target = target;
        this.degreesPerPixel = 360.0 / (256 * Math.pow(2, zoom));
        this.width = width;
        this.height = height;
    }

    /**
     * The highest zoom, up to MAX_ZOOM, at which a span of degrees fits in the given pixels.
     */
    static double zoomToFit(double degrees, int pixels) {
        if (degrees <= 0) {
            return MAX_ZOOM;
        }
        return Math.min(MAX_ZOOM, Math.log(360.0 * Math.max(1, pixels) / (256 * degrees)) / Math.log(2));
    }

    public LatLng fromScreenLocation(Point point) {
        return new LatLng(target.latitude - (point.y - height / 2.0) * degreesPerPixel,
                target.longitude + (point.x - width / 2.0) * degreesPerPixel);
    }

    public Point toScreenLocation(LatLng location) {
        return new Point((int) Math.round(width / 2.0 + (location.longitude - target.longitude) / degreesPerPixel),
                (int) Math.round(height / 2.0 - (location.latitude - target.latitude) / degreesPerPixel));
    }
}
