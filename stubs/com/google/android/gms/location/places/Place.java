/*
 * Stand-in for the Places API of Play services (play-services-places), which no registry the
 * build uses serves: only what the app calls, under the SDK's names. A place picked with
 * PlaceAutocomplete: its name and where it is.
 */
package com.google.android.gms.location.places;

import com.google.android.gms.maps.model.LatLng;

public interface Place {
    CharSequence getName();

    LatLng getLatLng();
}
