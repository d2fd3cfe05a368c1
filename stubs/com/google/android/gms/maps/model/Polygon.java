/*
 * Stand-in for part of Google Maps (play-services-maps), whose map renderer needs Google Play
 * services on a device and which the registries here do not serve. Only what the app calls.
 */
package com.google.android.gms.maps.model;

import java.util.List;

public final class Polygon {
    private final List<Object> shapes;
    private final List<LatLng> points;
    private final int fillColor;

    /**
     * Puts the polygon into shapes, the list that its map draws. Only its fill is drawn.
     */
    public Polygon(PolygonOptions options, List<Object> shapes) {
        this.shapes = shapes;
        points = options.points;
        fillColor = options.fillColor;
        shapes.add(this);
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public int getFillColor() {
        return fillColor;
    }

    public void remove() {
        shapes.remove(this);
    }
}
