/*
 * Stand-in for part of Google Maps (play-services-maps), whose map renderer needs Google Play
 * services on a device and which the registries here do not serve. Only what the app calls.
 */
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.Polyline;

import java.util.List;

/**
 * The map as a plain view: its background shows the map type, and it draws the map's shapes
 * through the projection. A tap on a marker goes to the marker-click listener, any other tap to
 * the map-click listener; a long press on a draggable marker drags it until the finger lifts.
 */
final class MapView extends View {
    final GoogleMap map = new GoogleMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Marker pressed;
    private Marker dragged;
    private final Runnable longPress = new Runnable() {
        @Override
        public void run() {
            // A drag starts only when a drag listener is set; Google Maps lets a long press drag a
            // draggable marker even without one.
            if (pressed != null && pressed.isDraggable() && map.markerDragListener != null) {
                dragged = pressed;
                map.markerDragListener.onMarkerDragStart(dragged);
            }
        }
    };

    MapView(Context context) {
        super(context);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Point point = new Point((int) event.getX(), (int) event.getY());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                pressed = markerAt(point);
                postDelayed(longPress, ViewConfiguration.getLongPressTimeout());
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragged != null) {
                    dragged.setPosition(map.getProjection().fromScreenLocation(point));
                    map.markerDragListener.onMarkerDrag(dragged);
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
                removeCallbacks(longPress);
                if (dragged != null) {
                    dragged.setPosition(map.getProjection().fromScreenLocation(point));
                    Marker marker = dragged;
                    dragged = null;
                    map.markerDragListener.onMarkerDragEnd(marker);
                } else if (pressed != null) {
                    if (map.markerClickListener != null) {
                        // The listener's result is ignored, so nothing more happens; in Google
                        // Maps a false result lets the camera move to the marker and its info
                        // window open.
                        map.markerClickListener.onMarkerClick(pressed);
                    }
                } else if (map.mapClickListener != null) {
                    map.mapClickListener.onMapClick(map.getProjection().fromScreenLocation(point));
                }
                pressed = null;
                break;
            case MotionEvent.ACTION_CANCEL:
                removeCallbacks(longPress);
                pressed = null;
                dragged = null;
                break;
        }
        return true;
    }

    /**
     * The topmost marker whose icon covers the point, or null.
     */
    private Marker markerAt(Point point) {
        Projection projection = map.getProjection();
        for (int i = map.shapes.size() - 1; i >= 0; i--) {
            Object shape = map.shapes.get(i);
            if (shape instanceof Marker) {
                Marker marker = (Marker) shape;
                Point at = projection.toScreenLocation(marker.getPosition());
                if (marker.getIconBounds(at.x, at.y).contains(point.x, point.y)) {
                    return marker;
                }
            }
        }
        return null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Projection projection = map.getProjection();
        for (Object shape : map.shapes) {
            if (shape instanceof Polygon) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(((Polygon) shape).getFillColor());
                canvas.drawPath(path(projection, ((Polygon) shape).getPoints()), paint);
            } else if (shape instanceof Polyline) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(((Polyline) shape).getColor());
                paint.setStrokeWidth(((Polyline) shape).getWidth());
                canvas.drawPath(path(projection, ((Polyline) shape).getPoints()), paint);
            } else {
                Marker marker = (Marker) shape;
                Point at = projection.toScreenLocation(marker.getPosition());
                RectF bounds = marker.getIconBounds(at.x, at.y);
                Bitmap icon = marker.getIconBitmap();
                if (icon != null) {
                    canvas.drawBitmap(icon, null, bounds, null);
                } else {
                    // A marker without an icon is drawn as a plain red oval, where Google Maps
                    // draws its default red pin.
                    paint.setStyle(Paint.Style.FILL);
                    paint.setColor(0xffd32f2f);
                    canvas.drawOval(bounds, paint);
                }
            }
        }
    }

    private static Path path(Projection projection, List<LatLng> points) {
        Path path = new Path();
        for (int i = 0; i < points.size(); i++) {
            Point p = projection.toScreenLocation(points.get(i));
            if (i == 0) {
                path.moveTo(p.x, p.y);
            } else {
                path.lineTo(p.x, p.y);
            }
        }
        return path;
    }
}
