/*
 * Stand-in for the fused location provider of Google Play services (play-services-location),
 * a service on a device that the registries here do not serve. It hands on to Android's
 * LocationManager and its GPS provider. Only what the app calls.
 */
package com.google.android.gms.location;

/**
 * How often updates are wanted. The GPS provider gives the accuracy, so the priority is only
 * kept.
 */
public class LocationRequest {
    public static final int PRIORITY_HIGH_ACCURACY = 100;
    long interval = 3600000;
    long fastestInterval = interval;
    int priority = 102;

    public LocationRequest setInterval(long millis) {
        interval = millis;
        return this;
    }

    public LocationRequest setFastestInterval(long millis) {
        fastestInterval = millis;
        return this;
    }

    public LocationRequest setPriority(int priority) {
        this.priority = priority;
        return this;
    }
}
