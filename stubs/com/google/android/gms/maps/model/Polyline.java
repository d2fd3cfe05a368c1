/*
 * Stand-in for part of Google Maps (play-services-maps), whose map renderer needs Google Play
 * services on a device and which the registries here do not serve. Only what the app calls.
 */
package com.google.android.gms.maps.model;

import java.util.List;

public final class Polyline {
    private final List<Object> shapes;
    private final List<LatLng> points;
    private final int color;
    private final float width;

    /**
     * Puts the line into shapes, the list that its map draws.
     */
    public Polyline(PolylineOptions options, List<Object> shapes) {
        this.shapes = shapes;
        points = options.points;
        color = options.color;
        width = options.width;
        shapes.add(this);
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public int getColor() {
        return color;
    }

    public float getWidth() {
        return width;
    }

    public void remove() {
        shapes.remove(this);
    }
}
