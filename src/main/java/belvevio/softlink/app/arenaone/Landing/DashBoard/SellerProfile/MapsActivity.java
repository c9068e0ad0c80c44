/*
 * Shows one map marker at a location passed in through static strings. Callers set latitude,
 * longitude and markerTitle before starting this activity. onCreate asks the layout's map fragment
 * for the map asynchronously. onMapReady then parses the two strings, adds a titled marker,
 * centres the camera on it and animates to zoom level 17.
 */
package belvevio.softlink.app.arenaone.Landing.DashBoard.SellerProfile;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import belvevio.softlink.app.arenaone.R;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

public class MapsActivity extends FragmentActivity
        implements OnMapReadyCallback {

    private GoogleMap map;
    /**
     * Both strings are read with Double.parseDouble, so any non-numeric text throws
     * NumberFormatException inside onMapReady.
     */
    public static String latitude = "-34", longitude = "151";
    public static String markerTitle = "";

    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;
        LatLng latLng = new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude));
        map.addMarker(new MarkerOptions().position(latLng).title(markerTitle));
        // moveCamera recentres at once at the current zoom, before the zoom animation runs.
        map.moveCamera(CameraUpdateFactory.newLatLng(latLng));
        map.animateCamera(CameraUpdateFactory.zoomTo(17.0F));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maps);

        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);

        mapFragment.getMapAsync(this);
    }

}
