/*
 * Collects the user's name and location before sending them to Home. On create it asks for
 * fine-location permission, reverse-geocodes the GpsTracker position and fills the location label
 * and the static location fields; tapping the label opens the Places autocomplete screen, whose
 * result replaces those fields. setLocation checks both inputs, sends the name with the static
 * location through ApiClient, and opens Home when the reply's message contains "succes". A
 * connectivity receiver, registered in onResume and removed in onPause, shows a snackbar only when
 * the connection state changes.
 */
package belvevio.softlink.app.arenaone.Landing.Launching;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import belvevio.softlink.app.arenaone.Landing.DashBoard.Home;
import belvevio.softlink.app.arenaone.Landing.location.GpsTracker;
import belvevio.softlink.app.arenaone.Landing.config.AppHelper;
import belvevio.softlink.app.arenaone.R;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.ui.PlaceAutocomplete;
import com.google.gson.JsonObject;
import com.network.api.ApiClient;
import com.network.api.ApiRequest;
import com.network.api.ResponseListener;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class FirstLocationNameSetClass extends AppCompatActivity {
    /** The chosen location, shared with the screens that set or read it. */
    public static CharSequence placeName;
    public static double latitude;
    public static double longitude;
    public static String postalCode;
    public static String countryName;
    /**
     * Becomes true only after a place is picked in autocomplete; the GPS fill in onCreate leaves
     * it unchanged.
     */
    public static boolean locationSet;
    /** Set by Home when a known user has no saved location yet. */
    public static boolean returningUser;
    EditText nameInput;
    TextView locationText;
    Geocoder geocoder;
    /**
     * Request code matched in onActivityResult to recognise the autocomplete result.
     */
    int placePickerRequestCode = 1;
    RelativeLayout progressLayout;
    GpsTracker locationHelper;

    /**
     * Only country and postal code are refreshed; if the geocoder finds no address the previous
     * values stay, and a failed lookup throws IOException to the caller.
     */
    private void reverseGeocode(final double dLatitude, final double dLongitude) throws IOException {
        List<Address> addresses = geocoder.getFromLocation(dLatitude, dLongitude, 1);
        if (addresses != null && addresses.size() > 0) {
            FirstLocationNameSetClass.countryName = addresses.get(0).getCountryName();
            FirstLocationNameSetClass.postalCode = addresses.get(0).getPostalCode();
        }
    }

    Snackbar snackbar;
    /**
     * Starts true, so a first "connected" broadcast shows nothing; it flips on each change of
     * state, so repeated broadcasts of the same state show a snackbar once.
     */
    private boolean wasDisconnected = true;

    private void showConnectionSnackbar(String message, boolean longTime) {
        String text;
        // Only these two messages count as connected; any other text is treated as a lost
        // connection.
        if (message.equalsIgnoreCase("Wifi enabled") || message.equalsIgnoreCase("Mobile data enabled"))
            text = "Internet Connected";
        else
            text = "Lost Internet Connection";
        // Snackbar.make needs a view with id drawer_layout in the current layout to attach to.
        snackbar = Snackbar.make(findViewById(R.id.drawer_layout), text, Snackbar.LENGTH_LONG)
                .setAction("", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        snackbar.dismiss();
                    }
                });
        snackbar.setActionTextColor(Color.WHITE);

        View sbView = snackbar.getView();

        TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
        textView.setTextColor(Color.WHITE);

        // Lost is shown only while the flag is true and connected only while it is false, so lost,
        // lost, connected shows two snackbars.
        if (text.equalsIgnoreCase("Lost Internet Connection")) {
            if (wasDisconnected) {
                snackbar.show();
                wasDisconnected = false;
            }
        } else if (!wasDisconnected) {
            wasDisconnected = true;
            snackbar.show();
        }
    }

    public BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String status = AppHelper.getConnectionMessage(context);
            showConnectionSnackbar(status, false);
        }
    };

    private void findViews() {
        locationText = (TextView) findViewById(R.id.date);
        progressLayout = (RelativeLayout) findViewById(R.id.progresslayout);
        progressLayout.setVisibility(View.GONE);
        nameInput = (EditText) findViewById(R.id.name);
    }

    private void registerConnectivityReceiver() {
        IntentFilter filter = new IntentFilter();
        // Both actions trigger the receiver, which asks AppHelper for the current connection
        // message each time.
        filter.addAction("android.net.wifi.STATE_CHANGE");
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        registerReceiver(connectivityReceiver, filter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.simple_login_access_page);
        findViews();
        locationHelper = new GpsTracker(getApplicationContext());
        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        // The permission answer arrives later; the geocoding below runs without waiting for it.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 0);
        geocoder = new Geocoder(this, Locale.getDefault());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(this.getResources().getColor(R.color.white));
        }

        List<Address> addresses = null;
        try {
            addresses = geocoder.getFromLocation(locationHelper.getLatitude(),
                    locationHelper.getLongitude(), 1);
        } catch (IOException e) {
            e.printStackTrace();
        }

        // A null or empty result leaves the label and static fields as they were; otherwise they
        // take the first address's locality and coordinates, not the raw GPS values.
        if (addresses != null && addresses.size() > 0) {
            locationText.setText(addresses.get(0).getLocality());
            FirstLocationNameSetClass.placeName = addresses.get(0).getLocality();
            FirstLocationNameSetClass.latitude = addresses.get(0).getLatitude();
            FirstLocationNameSetClass.longitude = addresses.get(0).getLongitude();
            FirstLocationNameSetClass.postalCode = addresses.get(0).getPostalCode();
            FirstLocationNameSetClass.countryName = addresses.get(0).getCountryName();
        }

        // Captures OnclickListeners if the location text is clicked.
        locationText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToLocation(v);
            }
        });
    }

    public void goToLocation(View view) {

        PlaceAutocomplete.IntentBuilder builder =
                new PlaceAutocomplete.IntentBuilder(PlaceAutocomplete.MODE_FULLSCREEN);
        try {
            // If Play services is missing or needs repair, the exception is swallowed and the tap
            // does nothing.
            startActivityForResult(builder.build(this), placePickerRequestCode);
        } catch (GooglePlayServicesRepairableException | GooglePlayServicesNotAvailableException e) {
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == placePickerRequestCode) {
            if (resultCode == Activity.RESULT_OK) {

                Place place =
                        PlaceAutocomplete.getPlace(this, data);

                // The picked place overrides name and coordinates; country and postal code come
                // from reverseGeocode below.
                FirstLocationNameSetClass.placeName = place.getName();

                FirstLocationNameSetClass.latitude = place.getLatLng().latitude;
                FirstLocationNameSetClass.longitude = place.getLatLng().longitude;

                try {
                    reverseGeocode(place.getLatLng().latitude, place.getLatLng().longitude);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                locationText.setText(FirstLocationNameSetClass.placeName);
                FirstLocationNameSetClass.locationSet = true;

            } else if (resultCode == PlaceAutocomplete.RESULT_ERROR) {
                // A failed search leaves the label and fields unchanged.
                PlaceAutocomplete.getStatus(this, data);
            }
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with onResume, so the receiver is registered exactly while the activity is in
        // front; unregistering one that is not registered would throw IllegalArgumentException.
        unregisterReceiver(connectivityReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        registerConnectivityReceiver();
    }

    public void setLocation(View v) {
        String name = nameInput.getText().toString();
        String location = locationText.getText().toString();

        // Name is checked before location, so with both empty only "Name Required" shows.
        if (TextUtils.isEmpty(name)) {
            Toast.makeText(getApplicationContext(), "Name Required", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(location)) {
            Toast.makeText(getApplicationContext(), "Location Required", Toast.LENGTH_SHORT).show();
        } else {
            Log.i("sdsafdee", "Submitting user details");
            progressLayout.setVisibility(View.VISIBLE);
            // Runs before the call below reads AppHelper.secretCode and userKey.
            AppHelper.reloadUserPreferences(getApplicationContext());
            // Values not yet set go out as text: a null placeName becomes "null" and unset
            // coordinates "0.0".
            Call<JsonObject> apiCall = new ApiClient().getApiService().setUsersDetails(AppHelper.secretCode, AppHelper.userKey, String.valueOf(FirstLocationNameSetClass.placeName), FirstLocationNameSetClass.postalCode, String.valueOf(FirstLocationNameSetClass.latitude), String.valueOf(FirstLocationNameSetClass.longitude), FirstLocationNameSetClass.countryName, name);
            ApiRequest request = new ApiRequest(this, new ResponseListener() {
                @Override
                public void onResponse(int statusCode, JsonObject response) {
                    Log.i("qwerty", "" + response);
                    progressLayout.setVisibility(View.GONE);
                    try {
                        // The Gson reply is reparsed through its string form; a missing "message"
                        // throws JSONException, which is only logged, leaving the user on this
                        // screen.
                        JSONObject jsonobj = new JSONObject(String.valueOf(response));
                        String responseMessage = jsonobj.getString("message");
                        // Lower-casing and then matching "succes" accepts both "Success" and
                        // "successfully".
                        if (responseMessage.toLowerCase().contains("succes")) {
                            Intent intent = new Intent(getApplicationContext(), Home.class);
                            // CLEAR_TOP removes activities above an existing Home in the stack
                            // before showing it.
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                            finish();
                        } else {
                            Toast.makeText(FirstLocationNameSetClass.this, responseMessage, Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onFailure(Call<JsonObject> errorCall) {
                    // A failed request only hides the progress overlay, with no message.
                    progressLayout.setVisibility(View.GONE);
                }
            }, apiCall);
            // A Retrofit Call runs only once, so a clone is enqueued and apiCall itself stays
            // unexecuted.
            apiCall.clone().enqueue(request);
        }
    }
}
