/*
 * Stand-in for the fused location provider of Google Play services (play-services-location),
 * a service on a device that the registries here do not serve. It hands on to Android's
 * LocationManager and its GPS provider. Only what the app calls.
 */
package com.google.android.gms.location;

import android.location.Location;

public interface LocationListener {
    void onLocationChanged(Location location);
}
