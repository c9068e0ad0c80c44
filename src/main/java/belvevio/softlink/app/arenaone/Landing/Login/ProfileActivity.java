/*
 * Shows the user's profile screen with name, phone and picture, and opens the edit screens for
 * basic, contact and personal details and for the gallery. On create it branches on
 * ChoosePrfPicActivity.pictureSaved. When the flag is set, it clears it, fills the text from
 * Home.dashboardResponse and uploads ChoosePrfPicActivity.profilePic as Base64 JPEG. Otherwise it
 * fetches the profile, stores the parsed UserResponse in Home.dashboardResponse and then fills the
 * views. State is shared through static fields on this class, Home, ChoosePrfPicActivity and
 * PersonalDetailsActivityEdit, and a connectivity receiver lives between onResume and onPause.
 */
package belvevio.softlink.app.arenaone.Landing.Login;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import belvevio.softlink.app.arenaone.Landing.DashBoard.Home;
import belvevio.softlink.app.arenaone.Landing.DashBoard.model.UserResponse;
import belvevio.softlink.app.arenaone.Landing.Login.ProfileEdit.BasicDetailsActivityEdit;
import belvevio.softlink.app.arenaone.Landing.Login.ProfileEdit.ContactDetailsActivityEdit;
import belvevio.softlink.app.arenaone.Landing.Login.ProfileEdit.GalleryActivityEdit;
import belvevio.softlink.app.arenaone.Landing.Login.ProfileEdit.PersonalDetailsActivityEdit;
import belvevio.softlink.app.arenaone.Landing.config.AppHelper;
import belvevio.softlink.app.arenaone.R;

import com.squareup.picasso.Picasso;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.network.api.ApiClient;
import com.network.api.ApiRequest;
import com.network.api.ResponseListener;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class ProfileActivity extends AppCompatActivity {

    private CircleImageView profileImage, editImage;
    private TextView nameText, phoneText;
    public static Bitmap pictureBitmap;
    /**
     * True means the next lost-connection broadcast will show a snackbar. It starts true, so the
     * first loss is announced but a connected broadcast at startup is not.
     */
    private boolean offlineNoticeShown = true;
    LinearLayout basicLayout, contactLayout, personalLayout;
    Snackbar snackbar;
    /**
     * When true, showProfileDetails skips the Picasso load, so whatever image is already in
     * profileImage stays.
     */
    public static boolean imageCached = false;
    /**
     * Set to true each time the edit image opens GalleryActivityEdit; this class never resets it.
     */
    public static boolean galleryOpened = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setContentView(R.layout.profile);
        // Must run before the branches below, because both paths write to nameText, phoneText and
        // editImage.
        bindViews();
        // On API 21 and above the window may draw under the system bars.
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }

        // The flag is cleared at once, so a later create of this screen takes the fetch path
        // unless a new picture is saved.
        if (ChoosePrfPicActivity.pictureSaved) {
            ChoosePrfPicActivity.pictureSaved = false;
            // On this path the gallery listener is attached only when dashboard data already
            // exists. On the fetch path, showProfileDetails attaches it after the response
            // arrives.
            if (Home.dashboardResponse != null) {
                nameText.setText(Home.dashboardResponse.getUsers().get(0).getUserName());
                phoneText.setText(Home.dashboardResponse.getUsers().get(0).getPhone());
                editImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        galleryOpened = true;
                        Intent galleryActivity = new Intent(getApplicationContext(), GalleryActivityEdit.class);
                        galleryActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(galleryActivity);
                    }
                });
            }

            // The upload runs even when Home.dashboardResponse is null, so the text views may stay
            // empty while the picture is sent.
            uploadProfilePicture();
        } else {
            fetchProfile();
        }
        // Asks for storage, camera and fine location together on every create, under request code
        // 0.
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA,
                        Manifest.permission.ACCESS_FINE_LOCATION},
                0);
    }

    /**
     * Only "Wifi enabled" and "Mobile data enabled", compared case-insensitively, count as
     * connected, and any other string counts as lost. A white-text snackbar anchored on
     * R.id.drawer_layout is built each time, but shown only as offlineNoticeShown allows.
     */
    private void showConnectivityStatus(String connectivityStatus, boolean showManually) {
        String messageToUser;
        if (connectivityStatus.equalsIgnoreCase("Wifi enabled")
                || connectivityStatus.equalsIgnoreCase("Mobile data enabled")) {
            messageToUser = "Internet Connected";
        } else {
            messageToUser = "Lost Internet Connection";
        }
        // The action has an empty label, and tapping it dismisses this snackbar.
        snackbar = Snackbar.make(findViewById(R.id.drawer_layout), messageToUser, Snackbar.LENGTH_LONG).setAction("", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                snackbar.dismiss();
            }
        });
        snackbar.setActionTextColor(Color.WHITE);
        // Changing message text color
        View snackBarView = snackbar.getView();
        View view = snackBarView;
        // The message view is found by the support library id snackbar_text so its color can be
        // changed.
        TextView tv = (TextView) view.findViewById(R.id.snackbar_text);
        tv.setTextColor(Color.WHITE);

        // snackbar.show() is reached only on a change of state. For example, two lost-connection
        // broadcasts in a row reach it once, and so do two connected broadcasts.
        if (messageToUser.equalsIgnoreCase("Lost Internet Connection")) {
            if (offlineNoticeShown) {
                snackbar.show();
                offlineNoticeShown = false;
            }
        } else {
            if (!offlineNoticeShown) {
                offlineNoticeShown = true;
                snackbar.show();
            }
        }
    }

    /**
     * For each broadcast it asks AppHelper for a status string from the receiving context and
     * passes it on.
     */
    public BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context arg0, Intent intent) {
            String connectionMessage = AppHelper.getConnectionMessage(arg0);
            showConnectivityStatus(connectionMessage, false);
        }
    };

    /**
     * Both Wi-Fi state and general connectivity actions are watched, so one network change can
     * deliver two broadcasts. The state check in showConnectivityStatus keeps that to a single
     * snackbar.
     */
    private void registerConnectivityReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(connectivityReceiver, intentFilter);
    }

    /**
     * Encodes the picked picture, reloads stored preferences, then enqueues updateProfilePicture
     * through ApiRequest. A failure does nothing, and a response only gets parsed and logged, so
     * the screen is not updated from it.
     */
    private void uploadProfilePicture() {
        // ChoosePrfPicActivity.profilePic must be non-null here, because encoding calls compress
        // on it.
        final String encodedImage = encodeBitmapToBase64(ChoosePrfPicActivity.profilePic);
        Log.i("qwerty343", AppHelper.userName + " " + encodedImage);
        // The reload must come before building the call, because the secret code, key and user
        // name are read when the call is created.
        AppHelper.reloadUserPreferences(getApplicationContext());
        Call<JsonObject> mobileLoginCall = new ApiClient().getApiService()
                .updateProfilePicture(AppHelper.secretCode, AppHelper.userKey, AppHelper.userName, encodedImage);
        // The clone is what runs, and ApiRequest also receives the original call.
        mobileLoginCall.clone().enqueue(new ApiRequest(ProfileActivity.this, new ResponseListener() {
            @Override
            public void onFailure(Call<JsonObject> call) {
            }

            @Override
            public void onResponse(int responseCode, JsonObject response) {
                Log.i("qwerty343", response + "");
                try {
                    JSONObject jsonObject;
                    // The Gson object is turned into org.json through its string form. A missing
                    // "message" key throws JSONException, which is only printed.
                    jsonObject = new JSONObject(String.valueOf(response));
                    String message = jsonObject.getString("message");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, mobileLoginCall));
    }

    /**
     * Compresses to JPEG at quality 65 into memory. NO_WRAP keeps the Base64 text on one line with
     * no newline characters.
     */
    public String encodeBitmapToBase64(Bitmap image) {
        ByteArrayOutputStream byteArrayOS = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 65, byteArrayOS);
        return android.util.Base64.encodeToString(byteArrayOS.toByteArray(), android.util.Base64.NO_WRAP);
    }

    public void goBack(View view) {
        this.onBackPressed();
    }

    /**
     * This and the two methods below do the same as the row listeners set in bindViews. CLEAR_TOP
     * reuses an instance already in the task and drops the activities above it.
     */
    public void goToBasicDetails(View view) {
        Intent basicDetailsActivity = new Intent(getApplicationContext(), BasicDetailsActivityEdit.class);
        basicDetailsActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(basicDetailsActivity);
    }

    public void goToContactDetails(View view) {
        Intent contactDetailsActivity = new Intent(getApplicationContext(), ContactDetailsActivityEdit.class);
        contactDetailsActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(contactDetailsActivity);
    }

    public void goToPersonalDetails(View view) {
        // Reset to false before each launch, matching the personal row listener.
        PersonalDetailsActivityEdit.skipFetch = false;
        Intent contactDetailsActivity = new Intent(getApplicationContext(), PersonalDetailsActivityEdit.class);
        contactDetailsActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(contactDetailsActivity);
    }

    /**
     * Looks up the views and wires the three detail rows. A bitmap picked in ChoosePrfPicActivity
     * is shown at once, before any network result.
     */
    public void bindViews() {
        basicLayout = findViewById(R.id.basic_lay);
        contactLayout = findViewById(R.id.contact_lay);
        personalLayout = findViewById(R.id.person_lay);
        profileImage = findViewById(R.id.prf_image);
        nameText = findViewById(R.id.name);
        editImage = findViewById(R.id.editimage);
        phoneText = findViewById(R.id.phone);
        if (ChoosePrfPicActivity.profilePic != null) {
            String imgpath = new File(String.valueOf(ChoosePrfPicActivity.profilePic)).toString();
            BitmapFactory.decodeFile(imgpath);
            profileImage.setImageBitmap(ChoosePrfPicActivity.profilePic);
        }
        basicLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent basicDetailsActivity = new Intent(getApplicationContext(), BasicDetailsActivityEdit.class);
                basicDetailsActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(basicDetailsActivity);
            }
        });
        contactLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent contactDetailsActivity = new Intent(getApplicationContext(), ContactDetailsActivityEdit.class);
                contactDetailsActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(contactDetailsActivity);
            }
        });
        personalLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PersonalDetailsActivityEdit.skipFetch = false;
                Intent contactDetailsActivity = new Intent(getApplicationContext(), PersonalDetailsActivityEdit.class);
                contactDetailsActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(contactDetailsActivity);
            }
        });
    }

    /**
     * Back always opens Home and finishes this screen, instead of returning to the previous
     * activity.
     */
    @Override
    public void onBackPressed() {
        Intent dashboardActivity = new Intent(getApplicationContext(), Home.class);
        startActivity(dashboardActivity);
        finish();
    }

    /**
     * Fills the views from the first user in Home.dashboardResponse. Picasso loads
     * ApiClient.imageBaseUrl joined with the image path and shows the default drawable until it
     * arrives. Any exception, such as an empty user list, is caught and printed, and the later
     * views are left unset.
     */
    private void showProfileDetails() {
        try {
            if (!imageCached) {
                Picasso.with(getApplicationContext())
                        .load(ApiClient.imageBaseUrl +
                                Home.dashboardResponse.getUsers().get(0).getProfileImage())
                        .placeholder(getResources().getDrawable(R.drawable.ic_default_profile))
                        .into(profileImage);
            }
            nameText.setText(Home.dashboardResponse.getUsers().get(0).getUserName());
            phoneText.setText(Home.dashboardResponse.getUsers().get(0).getPhone());
            // The same gallery listener as in onCreate, attached here for the fetch path.
            editImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    galleryOpened = true;
                    Intent galleryActivity = new Intent(getApplicationContext(), GalleryActivityEdit.class);
                    galleryActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(galleryActivity);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests the profile by AppHelper.userMobile after reloading preferences. Only a trimmed
     * "status" of "true" replaces Home.dashboardResponse with the Gson-parsed UserResponse and
     * fills the views. Any other status, or a failure, leaves the old data and the screen as they
     * were.
     */
    private void fetchProfile() {
        Log.i("qwerty13443", AppHelper.userMobile + "");
        AppHelper.reloadUserPreferences(getApplicationContext());
        Call<JsonObject> mobileLoginCall = new ApiClient().getApiService()
                .getProfile(AppHelper.secretCode, AppHelper.userKey, AppHelper.userMobile);
        mobileLoginCall.clone().enqueue(new ApiRequest(ProfileActivity.this, new ResponseListener() {
            @Override
            public void onFailure(Call<JsonObject> call) {
            }

            @Override
            public void onResponse(int responseCode, JsonObject response) {
                Log.i("qwerty1", response + "");
                try {
                    JSONObject jsonObject;
                    jsonObject = new JSONObject(String.valueOf(response));
                    String status = jsonObject.getString("status").trim();
                    if (status.equals("true")) {
                        Home.dashboardResponse = new UserResponse();
                        Home.dashboardResponse = new com.google.gson.GsonBuilder().create().fromJson(response, UserResponse.class);
                        if (Home.dashboardResponse != null) {
                            showProfileDetails();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, mobileLoginCall));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Unregistering a receiver that is not registered throws IllegalArgumentException, so this
        // must stay paired with the register in onResume.
        unregisterReceiver(connectivityReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new registration happens on every resume, balanced by the unregister in onPause.
        registerConnectivityReceiver();
    }
}
