/*
 * Stand-in for part of Google Maps (play-services-maps), whose map renderer needs Google Play
 * services on a device and which the registries here do not serve. Only what the app calls.
 */
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;
import android.graphics.RectF;

import java.util.List;

/**
 * A marker on the map: its icon is drawn with the anchor point on its position.
 */
public final class Marker {
    private static final int PLAIN_SIZE = 40;
    private final List<Object> shapes;
    private LatLng position;
    private boolean draggable;
    private final float anchorU;
    private final float anchorV;
    private BitmapDescriptor icon;

    /**
     * Puts the marker into shapes, the list that its map draws.
     */
    public Marker(MarkerOptions options, List<Object> shapes) {
        this.shapes = shapes;
        position = options.position;
        anchorU = options.anchorU;
        anchorV = options.anchorV;
        icon = options.icon;
        shapes.add(this);
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public boolean isDraggable() {
        return draggable;
    }

    public void setDraggable(boolean draggable) {
        this.draggable = draggable;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
    }

    public Bitmap getIconBitmap() {
        return icon == null ? null : icon.bitmap;
    }

    /**
     * Where the icon stands on the screen when the position is at (x, y).
     */
    public RectF getIconBounds(float x, float y) {
        Bitmap bitmap = getIconBitmap();
        float width = bitmap == null ? PLAIN_SIZE : bitmap.getWidth();
        float height = bitmap == null ? PLAIN_SIZE : bitmap.getHeight();
        float left = x - anchorU * width;
        float top = y - anchorV * height;
        return new RectF(left, top, left + width, top + height);
    }

    public void remove() {
        shapes.remove(this);
    }
}
