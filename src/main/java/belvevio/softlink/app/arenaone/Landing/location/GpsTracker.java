package belvevio.softlink.app.arenaone.Landing.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/**
 * The device's current position, taken from the platform's LocationManager when it is built: the
 * last known fix of the GPS provider, else of the network provider. Without a fix (or without the
 * location permission) the coordinates are 0.
 */
public class GpsTracker {

    private double latitude;
    private double longitude;

    public GpsTracker(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null) {
            return;
        }
        try {
            Location location = null;
            if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            }
            if (location == null && locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }
            if (location != null) {
                latitude = location.getLatitude();
                longitude = location.getLongitude();
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
