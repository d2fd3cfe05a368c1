/*
 * Stand-in for part of Google Maps (play-services-maps), whose map renderer needs Google Play
 * services on a device and which the registries here do not serve. Only what the app calls.
 */
package com.google.android.gms.maps;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * The map of one SupportMapFragment: its shapes, camera and listeners. No tiles: the map type
 * shows as one plain background colour.
 */
public final class GoogleMap {
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;
    public static final int MAP_TYPE_TERRAIN = 3;
    public static final int MAP_TYPE_HYBRID = 4;
    private static final int[] MAP_TYPE_COLORS = {Color.LTGRAY, Color.rgb(0xEE, 0xEB, 0xE0),
            Color.rgb(0x2E, 0x4A, 0x2E), Color.rgb(0xC8, 0xD8, 0xB0), Color.rgb(0x50, 0x60, 0x48)};

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMarkerDragListener {
        void onMarkerDragStart(Marker marker);

        void onMarkerDrag(Marker marker);

        void onMarkerDragEnd(Marker marker);
    }

    public interface SnapshotReadyCallback {
        void onSnapshotReady(Bitmap snapshot);
    }

    /**
     * What the view draws, in the order added; a shape's remove() takes it out.
     */
    final List<Object> shapes = new ArrayList<Object>() {
        @Override
        public boolean add(Object shape) {
            view.invalidate();
            return super.add(shape);
        }

        @Override
        public boolean remove(Object shape) {
            view.invalidate();
            return super.remove(shape);
        }
    };
    private final MapView view;
    private final UiSettings uiSettings = new UiSettings();
    private LatLng target = new LatLng(0, 0);
    private float zoom = 2;
    private boolean myLocationEnabled;
    OnMapClickListener mapClickListener;
    OnMarkerClickListener markerClickListener;
    OnMarkerDragListener markerDragListener;

    GoogleMap(MapView view) {
        this.view = view;
        setMapType(MAP_TYPE_NORMAL);
    }

    public void setMapType(int type) {
        view.setBackgroundColor(MAP_TYPE_COLORS[type]);
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnMarkerDragListener(OnMarkerDragListener listener) {
        markerDragListener = listener;
    }

    public Marker addMarker(MarkerOptions options) {
        return new Marker(options, shapes);
    }

    public Polyline addPolyline(PolylineOptions options) {
        return new Polyline(options, shapes);
    }

    public Polygon addPolygon(PolygonOptions options) {
        return new Polygon(options, shapes);
    }

    public void clear() {
        shapes.clear();
        view.invalidate();
    }

    public void moveCamera(CameraUpdate update) {
        target = update.target;
        zoom = Math.min(Projection.MAX_ZOOM, update.zoom);
        view.invalidate();
    }

    /**
     * Moves at once: the stand-in does not animate.
     */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public Projection getProjection() {
        return new Projection(target, zoom, view.getWidth(), view.getHeight());
    }

    /**
     * Hands over, later on the main thread, a bitmap of the map view as it is drawn then.
     */
    public void snapshot(final SnapshotReadyCallback callback) {
        view.post(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()),
                        Bitmap.Config.ARGB_8888);
                view.draw(new Canvas(bitmap));
                callback.onSnapshotReady(bitmap);
            }
        });
    }
}
