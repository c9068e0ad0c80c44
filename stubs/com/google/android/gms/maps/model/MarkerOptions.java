/*
 * Stand-in for the Google Maps SDK (play-services-maps), which can't be had for the support
 * library (17+ is AndroidX only): only what the app calls, under the SDK's names. The place and
 * title of a marker to add to a GoogleMap.
 */
package com.google.android.gms.maps.model;

public final class MarkerOptions {

    private LatLng position;
    private String title;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }
}
