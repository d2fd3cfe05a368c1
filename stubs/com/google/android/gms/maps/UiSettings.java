/*
 * Stand-in for part of Google Maps (play-services-maps), whose map renderer needs Google Play
 * services on a device and which the registries here do not serve. Only what the app calls.
 */
package com.google.android.gms.maps;

/**
 * The map's controls. The stand-in's view has no toolbar, zoom or location buttons and neither
 * pans nor zooms by touch, so these only record the settings.
 */
public final class UiSettings {
    boolean mapToolbarEnabled = true;
    boolean zoomControlsEnabled = true;
    boolean myLocationButtonEnabled = true;
    boolean allGesturesEnabled = true;

    public void setMapToolbarEnabled(boolean enabled) {
        mapToolbarEnabled = enabled;
    }

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControlsEnabled = enabled;
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButtonEnabled = enabled;
    }

    public void setAllGesturesEnabled(boolean enabled) {
        allGesturesEnabled = enabled;
    }
}
