/*
 * Stand-in for the Google Maps SDK (play-services-maps), which can't be had for the support
 * library (17+ is AndroidX only): only what the app calls, under the SDK's names. A marker on a
 * GoogleMap (nothing is drawn): its place and title.
 */
package com.google.android.gms.maps.model;

public final class Marker {

    private final LatLng position;
    private final String title;

    public Marker(LatLng position, String title) {
        this.position = position;
        this.title = title;
    }
}
