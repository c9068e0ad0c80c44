/*
 * Stand-in for the Google Maps SDK (play-services-maps), which can't be had for the support
 * library (17+ is AndroidX only): only what the app calls, under the SDK's names. A camera move,
 * made by CameraUpdateFactory: to a place, or to a zoom level.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdate {

    final LatLng target;
    final Float zoom;

    CameraUpdate(LatLng target, Float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
