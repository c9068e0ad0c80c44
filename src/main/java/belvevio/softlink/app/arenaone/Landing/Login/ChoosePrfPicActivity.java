/*
 * Shows the profile picture held in the static profilePic bitmap. When the static pictureSaved
 * flag is already true at creation, it uploads that bitmap as Base64 JPEG through
 * ApiClient.uploadProfilePicture. Those two statics are the state this screen shares beyond one
 * instance: a failed or rejected upload clears pictureSaved, and tapping the image either clears
 * the flag and goes back (when set) or opens GalleryActivityEdit. While resumed, a connectivity
 * receiver turns network broadcasts into a white-text snackbar, shown once per change between
 * connected and lost. goNext and skip both continue to FirstLocationNameSetClass.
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
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Base64;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import belvevio.softlink.app.arenaone.Landing.Launching.FirstLocationNameSetClass;
import belvevio.softlink.app.arenaone.Landing.Login.ProfileEdit.GalleryActivityEdit;
import belvevio.softlink.app.arenaone.Landing.config.AppHelper;
import belvevio.softlink.app.arenaone.R;

import com.network.api.ApiClient;
import com.network.api.ApiRequest;
import com.network.api.ResponseListener;
import com.google.gson.JsonObject;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class ChoosePrfPicActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    CircleImageView profileImage;
    RelativeLayout progressLayout;
    /**
     * Static, so the bitmap outlives this activity instance; initViews displays it and
     * uploadProfilePic encodes it.
     */
    public static Bitmap profilePic;
    /**
     * Static flag checked once in onCreate to start an upload. It is set back to false when the
     * upload fails, when the reply cannot be parsed, when the status is not "true", or when the
     * image is tapped while it is set.
     */
    public static boolean pictureSaved=false;

    Snackbar snackbar;
    /**
     * Records which state the last snackbar reported: true for connected (the starting
     * assumption), false for lost. Example: starting at true, a lost event shows the snackbar and
     * sets false, a second lost event shows nothing, and a connected event sets true and shows it.
     */
    private boolean snackbarShown = true;
    /**
     * Registered in onResume and unregistered in onPause, so it only reacts while the screen is in
     * front.
     */
    public BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String message = AppHelper.getConnectionMessage(context);
            showConnectionSnackbar(message,false);
        }

    };

    private void showConnectionSnackbar(String message, boolean startUp)
    {
        // Any message other than the two enabled texts, whatever it says, is reported as a lost
        // connection.
        if(!message.equalsIgnoreCase("Wifi enabled") && !message.equalsIgnoreCase("Mobile data enabled")) {
            message = "Lost Internet Connection";
        } else
            message = "Internet Connected";


        snackbar = Snackbar
                .make(findViewById(R.id.drawer_layout), message, Snackbar.LENGTH_LONG)
                .setAction("", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        snackbar.dismiss();
                    }
                });

        snackbar.setActionTextColor(Color.WHITE);

        // Changing message text color
        View sbView = snackbar.getView();

        TextView textView = sbView.findViewById(R.id.snackbar_text);
        textView.setTextColor(Color.WHITE);


        // Showing only when the state flips keeps repeated broadcasts for the same state from
        // stacking snackbars.
        if(message.equalsIgnoreCase("Lost Internet Connection"))
        {
            if(snackbarShown) {
                snackbar.show();
                snackbarShown = false;
            }
        } else
        {
            if(!snackbarShown) {
                snackbarShown = true;
                snackbar.show();
            }
        }
    }

    /**
     * Reads profilePic directly, so it must be non-null here because encodeBitmap calls compress
     * on it. The progress overlay stays visible until either callback hides it.
     */
    private void uploadProfilePic() {

        String encodedImage=encodeBitmap(profilePic);
        progressLayout.setVisibility(View.VISIBLE);
        // Runs before the AppHelper fields are read, so the request is built from the values it
        // loads.
        AppHelper.reloadUserPreferences(getApplicationContext());
        Call<JsonObject> call = new ApiClient().getService().uploadProfilePicture(AppHelper.secretCode, AppHelper.userKey, AppHelper.userName,
                encodedImage);

        // A Retrofit Call can be executed only once, so a clone is enqueued and the original,
        // still unexecuted, is handed to ApiRequest along with the listener.
        call.clone().enqueue(new ApiRequest(this,new ResponseListener() {
            @Override
            public void onResponse(int responseCode, JsonObject response) {
                Log.i("qwerty",""+response);

                progressLayout.setVisibility(View.GONE);
                try {
                    // The Gson object is re-parsed as org.json through its string form; a missing
                    // "message" key throws JSONException and lands in the catch below.
                    JSONObject responseObject = new JSONObject(String.valueOf(response));
                    String message = responseObject.getString("message");
                    Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
                    // optString yields an empty string when "status" is absent, so a missing
                    // status counts as a rejection; on an exact "true" the flag keeps its value.
                    if (!responseObject.optString("status").equals("true")) {
                        pictureSaved = false;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    pictureSaved = false;
                    Toast.makeText(getApplicationContext(), "Could not upload profile picture", Toast.LENGTH_LONG).show();
                }

            }

            @Override
            public void onFailure(Call<JsonObject> call) {

                progressLayout.setVisibility(View.GONE);
                pictureSaved = false;
                Toast.makeText(getApplicationContext(), "Could not upload profile picture", Toast.LENGTH_LONG).show();
            }
        }, call));
    }

    private void initViews() {
        profileImage=(CircleImageView)findViewById(R.id.image_selector);

        progressLayout=findViewById(R.id.progresslayout);
        progressLayout.setVisibility(View.GONE);

        // With no bitmap held, the view keeps whatever image the layout gives it.
        if(profilePic!=null){
            File imagePath = new File(String.valueOf(profilePic));
            String filename=imagePath.getAbsolutePath();
            Bitmap selectedImage = BitmapFactory.decodeFile(filename);
            profileImage.setImageBitmap(profilePic);
        }
    }

    private void registerConnectivityReceiver()
    {
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.wifi.STATE_CHANGE");
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        registerReceiver(connectivityReceiver, filter);
    }

    /**
     * Compresses to JPEG at quality 65 and Base64-encodes with NO_WRAP, so the result is one line
     * with no newline characters. Base64 output is 4 characters per 3 bytes, rounded up: 3000 JPEG
     * bytes become 4000 characters.
     */
    public  String encodeBitmap(Bitmap bitmap) {
        ByteArrayOutputStream byteArrayBitmapStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 65, byteArrayBitmapStream);
        byte[] b = byteArrayBitmapStream.toByteArray();
        String encodedImage = Base64.encodeToString(b, Base64.NO_WRAP);
        return encodedImage;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        // Every item only closes the drawer and reports the selection as handled.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    public void goBack(View view) {
        onBackPressed();
    }

    public void goNext(View view) {
        Intent intent = new Intent(getApplicationContext(), FirstLocationNameSetClass.class);
        // If FirstLocationNameSetClass is already in the task, the activities above it are finished and it
        // is brought to the front instead of stacking a new copy.
        intent.setFlags(intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    public void goTogallery(View view) {
        Intent intent = new Intent(getApplicationContext(), GalleryActivityEdit.class);
        intent.setFlags(intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_prf_pic);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        initViews();

        // setStatusBarColor exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(getResources().getColor(R.color.white));
        }
        // Asks for storage, camera and fine location together, with request code 0, each time the
        // activity is created.
        ActivityCompat.requestPermissions(ChoosePrfPicActivity.this, new String[] { Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION }, 0);
        profileImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A tap either consumes a saved picture by clearing the flag and going back, or
                // opens the gallery screen to pick one.
                if(pictureSaved){
                    pictureSaved=false;
                    onBackPressed();
                }else{
                    Intent intent = new Intent(getApplicationContext(), GalleryActivityEdit.class);
                    intent.setFlags(intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }

            }
        });
        // The upload runs only here, at creation. A successful reply leaves pictureSaved true, so
        // this branch is taken again whenever a new instance is created while the flag is still
        // set.
        if(pictureSaved){
            uploadProfilePic();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with the registration in onResume. Unregistering a receiver that is not
        // registered throws IllegalArgumentException, so the two calls must stay balanced.
        unregisterReceiver(connectivityReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        registerConnectivityReceiver();
    }

    /**
     * Same destination and flag as goNext; no upload is started.
     */
    public void skip(View view) {
        Intent intent = new Intent(getApplicationContext(), FirstLocationNameSetClass.class);
        intent.setFlags(intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

}
