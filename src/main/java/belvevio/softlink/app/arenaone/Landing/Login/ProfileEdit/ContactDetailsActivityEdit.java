/*
 * Lets the user edit their contact details: email, social links, a read-only registered mobile and
 * up to five phone rows. onCreate binds the views and then calls fetchProfile, which loads the
 * user's details into the static Home.dashboardResponse and copies the first user's values into
 * the fields. goNext validates and normalises the fields, gathers phones from rows one and two,
 * and posts the update; a "true" status returns to ProfileActivity. A connectivity receiver,
 * registered in onResume and removed in onPause, reports network changes in a snackbar, and the
 * add and remove buttons show or hide phone rows while adjusting phoneCount and phoneIndex.
 */
package belvevio.softlink.app.arenaone.Landing.Login.ProfileEdit;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.design.widget.Snackbar;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import belvevio.softlink.app.arenaone.Landing.DashBoard.Home;
import belvevio.softlink.app.arenaone.Landing.DashBoard.model.UserResponse;
import belvevio.softlink.app.arenaone.Landing.Login.PersonalDetailsActivity;
import belvevio.softlink.app.arenaone.Landing.Login.ProfileActivity;
import belvevio.softlink.app.arenaone.Landing.config.AppHelper;
import belvevio.softlink.app.arenaone.R;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.network.api.ApiClient;
import com.network.api.ApiRequest;
import com.network.api.ResponseListener;

import retrofit2.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContactDetailsActivityEdit extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener, View.OnClickListener {

    TextView skipText;
    ImageView addPhoneButton;
    EditText phone1Field, phone2Field, phone3Field, phone4Field, phone5Field, mailField, facebookField, whatsappField, youtubeField, instagramField, twitterField, linkedinField, phoneStatusField;
    LinearLayout phone1Layout, phone2Layout, phone3Layout, phone4Layout, phone5Layout;
    /**
     * The add button raises both counters while phoneCount is below 3. Each remove button lowers
     * phoneCount and sets phoneIndex to the number of the row it hid.
     */
    int phoneCount = 1, phoneIndex = 1;
    ImageView removePhone1Button, removePhone2Button, removePhone3Button, removePhone4Button, removePhone5Button;
    Snackbar snackbar;
    /**
     * Starts true, so a first "connected" broadcast shows nothing. It turns false once the
     * lost-connection snackbar has been shown.
     */
    private boolean snackbarReady =true;
    /**
     * Registered only between onResume and onPause. Each broadcast is turned into a status string
     * by AppHelper.getNetworkStatus and passed on to the snackbar logic.
     */
    public BroadcastReceiver connectivityReceiver= new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String status= AppHelper.getNetworkStatus(context);
            showNetworkStatus(status,false);
        }
    };

    // Shows a snackbar once when the connection is lost and once when it comes back
    private void showNetworkStatus(String status, boolean indicator) {

        String networkStatus;

        // Only these two status strings count as connected. Any other string is reported as a lost
        // connection.
        if(status.equalsIgnoreCase("Wifi enabled")||status.equalsIgnoreCase("Mobile data enabled"))
            networkStatus="Internet Connected";
        else
            networkStatus= "Lost Internet Connection";



        // A new Snackbar is built on every broadcast, anchored to drawer_layout. Its empty-label
        // action dismisses whichever snackbar the field holds when it is clicked.
        snackbar = Snackbar
                .make(findViewById(R.id.drawer_layout), networkStatus, Snackbar.LENGTH_LONG)
                .setAction("", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        snackbar.dismiss();
                    }
                });

        snackbar.setActionTextColor(Color.WHITE);
        // The message view is looked up by the support library's snackbar_text id so its text can
        // be coloured white.
        TextView textView = (TextView) snackbar.getView().findViewById(android.support.design.R.id.snackbar_text);
        textView.setTextColor(Color.WHITE);

        // Trace: ready=true, then "lost" shows the snackbar and sets ready=false. A second "lost"
        // shows nothing. "Connected" sets ready=true and shows it, and a repeated "connected"
        // shows nothing.
        if(networkStatus.equalsIgnoreCase("Lost Internet Connection")) {

            if(snackbarReady){
                snackbar.show();
                snackbarReady=false;
            }

        }
        else{

            if(!snackbarReady){
                snackbarReady =true;
                snackbar.show();
            }
        }

    }

    private void fetchProfile() {

        Call<JsonObject> apiCall;

        Log.i("qwerty134", AppHelper.userMobile);

        // Reloads the saved preferences first, so that secretCode, userKey and userMobile hold
        // current values before the request is built.
        AppHelper.reloadUserPreferences(getApplicationContext());

        //Call Api
        ApiClient restClient = new ApiClient(); // instantiate custom api client
        // Retrofit calls run only once, so a clone is enqueued. The original call is also handed
        // to ApiRequest together with the listener.
        apiCall = restClient.getAdapter().getUserDetails(AppHelper.secretCode, AppHelper.userKey, AppHelper.userMobile);



        //Get response
        apiCall.clone().enqueue(new ApiRequest(this, new ResponseListener() {
            @Override
            public void onResponse(int requestCode, JsonObject response) {
                Log.i("qwerty134",response+"");

                try {
                    // The Gson object is reparsed with org.json only to read "status", which must
                    // be exactly "true" after trimming. Any other value leaves the fields as they
                    // are, and a missing key throws JSONException, which is caught and logged.
                    JSONObject res = new JSONObject(String.valueOf(response));
                    if (res.getString("status").trim().equals("true")) {

                        Home.dashboardResponse = new UserResponse();
                        // The whole response is mapped into the shared static
                        // Home.dashboardResponse, which populateFields then reads.
                        Home.dashboardResponse = new GsonBuilder().create().fromJson(response,UserResponse.class);
                        populateFields();
                    }
                } catch (JSONException je) {
                    je.printStackTrace();
                }
            }

            // A failed request does nothing here, so the fields keep whatever bindViews put in
            // them.
            @Override
            public void onFailure(Call<JsonObject> apiCall) {

            }

        }, apiCall));

    }
    /**
     * Must run after setContentView and before fetchProfile, because the response callback writes
     * into these views. The five remove buttons all route to this activity's onClick.
     */
    private void bindViews(){
        skipText = (TextView)findViewById(R.id.skip);
        addPhoneButton = (ImageView)findViewById(R.id.imgadd);

        mailField = (EditText)findViewById(R.id.mail);
        facebookField = (EditText)findViewById(R.id.facebook);
        whatsappField = (EditText)findViewById(R.id.watsapp);
        youtubeField = (EditText)findViewById(R.id.youtube);
        instagramField = (EditText)findViewById(R.id.instagram);
        twitterField = (EditText)findViewById(R.id.twitter);
        linkedinField = (EditText)findViewById(R.id.linkedin);

        phoneStatusField = (EditText)findViewById(R.id.phone_stat);
        // With no key listener the field takes no typed input, so the registered mobile set below
        // is shown read-only.
        phoneStatusField.setKeyListener(null);



        removePhone1Button = (ImageView)findViewById(R.id.min1);
        removePhone2Button = (ImageView)findViewById(R.id.min2);
        removePhone3Button = (ImageView)findViewById(R.id.min3);
        removePhone4Button = (ImageView)findViewById(R.id.min4);
        removePhone5Button = (ImageView)findViewById(R.id.min5);

        removePhone1Button.setOnClickListener(this);
        removePhone2Button.setOnClickListener(this);
        removePhone3Button.setOnClickListener(this);
        removePhone4Button.setOnClickListener(this);
        removePhone5Button.setOnClickListener(this);

        phone1Layout = (LinearLayout)findViewById(R.id.phone1_layout);
        phone2Layout = (LinearLayout)findViewById(R.id.phone2_layout);
        phone3Layout = (LinearLayout)findViewById(R.id.phone3_layout);
        phone4Layout = (LinearLayout)findViewById(R.id.phone4_layout);
        phone5Layout = (LinearLayout)findViewById(R.id.phone5_layout);

        phone1Field = (EditText)findViewById(R.id.phone1);
        phone2Field = (EditText)findViewById(R.id.phone2);
        phone3Field = (EditText)findViewById(R.id.phone3);
        phone4Field = (EditText)findViewById(R.id.phone4);
        phone5Field = (EditText)findViewById(R.id.phone5);
        phoneStatusField.setText(AppHelper.userMobile);

        // Add phone listener
        addPhoneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reveals the first hidden row of phone1 and phone2 only. Once both rows are
                // visible, a tap changes nothing on screen.
                if(phone1Layout.getVisibility() == View.GONE)
                    phone1Layout.setVisibility(View.VISIBLE);
                else if(phone2Layout.getVisibility() == View.GONE)
                    phone2Layout.setVisibility(View.VISIBLE);

                // Counters stop at 3: starting from 1, two taps reach phoneCount=3 and
                // phoneIndex=3, and further taps leave both unchanged.
                if (phoneCount < 3) {
                    phoneIndex++;
                    phoneCount++;
                }
            }
        });
    }

    /**
     * Reads only the first entry of getUsers(). A social or email value that is null or empty
     * leaves that field's current text.
     */
    private void populateFields()
    {
        // Any exception, such as an empty users list, is caught and logged, and fields filled
        // before the failure keep their new values.
        try
        {
            if(!TextUtils.isEmpty(Home.dashboardResponse.getUsers().get(0).getEmail()))
                mailField.setText(Home.dashboardResponse.getUsers().get(0).getEmail());
            if(!TextUtils.isEmpty(Home.dashboardResponse.getUsers().get(0).getFacebook()))
                facebookField.setText(Home.dashboardResponse.getUsers().get(0).getFacebook());
            if(!TextUtils.isEmpty(Home.dashboardResponse.getUsers().get(0).getWhatsapp()))
                whatsappField.setText(Home.dashboardResponse.getUsers().get(0).getWhatsapp());
            if(!TextUtils.isEmpty(Home.dashboardResponse.getUsers().get(0).getYoutube()))
                youtubeField.setText(Home.dashboardResponse.getUsers().get(0).getYoutube());
            if(!TextUtils.isEmpty(Home.dashboardResponse.getUsers().get(0).getInstagram()))
                instagramField.setText(Home.dashboardResponse.getUsers().get(0).getInstagram());
            if(!TextUtils.isEmpty(Home.dashboardResponse.getUsers().get(0).getTwitter()))
                twitterField.setText(Home.dashboardResponse.getUsers().get(0).getTwitter());
            if(!TextUtils.isEmpty(Home.dashboardResponse.getUsers().get(0).getLinkedin()))
                linkedinField.setText(Home.dashboardResponse.getUsers().get(0).getLinkedin());
            phoneStatusField.setText(AppHelper.userMobile);
            // Rows 1 and 2 are made visible when they receive a number, while rows 3 to 5 only get
            // text and keep their current visibility. Example: three numbers show rows 1 and 2 and
            // write the third into phone3Field.
            if(Home.dashboardResponse.getUsers().get(0).getPhoneNumbers() != null && Home.dashboardResponse.getUsers().get(0).getPhoneNumbers().size() > 0 ) {
                phone1Field.setText(Home.dashboardResponse.getUsers().get(0).getPhoneNumbers().get(0).getNumber());
                phone1Layout.setVisibility(View.VISIBLE);
            }
            if(Home.dashboardResponse.getUsers().get(0).getPhoneNumbers() != null && Home.dashboardResponse.getUsers().get(0).getPhoneNumbers().size() > 1 ) {
                phone2Field.setText(Home.dashboardResponse.getUsers().get(0).getPhoneNumbers().get(1).getNumber());
                phone2Layout.setVisibility(View.VISIBLE);
            }
            if(Home.dashboardResponse.getUsers().get(0).getPhoneNumbers() != null && Home.dashboardResponse.getUsers().get(0).getPhoneNumbers().size() > 2 )
                phone3Field.setText(Home.dashboardResponse.getUsers().get(0).getPhoneNumbers().get(2).getNumber());
            if(Home.dashboardResponse.getUsers().get(0).getPhoneNumbers() != null && Home.dashboardResponse.getUsers().get(0).getPhoneNumbers().size() > 3 )
                phone4Field.setText(Home.dashboardResponse.getUsers().get(0).getPhoneNumbers().get(3).getNumber());
            if(Home.dashboardResponse.getUsers().get(0).getPhoneNumbers() != null && Home.dashboardResponse.getUsers().get(0).getPhoneNumbers().size() > 4 )
                phone5Field.setText(Home.dashboardResponse.getUsers().get(0).getPhoneNumbers().get(4).getNumber());
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }




    }

    /**
     * Listens for both Wi-Fi network-state and general connectivity broadcasts. Each registration
     * is undone in onPause.
     */
    private void registerConnectivityReceiver(){

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);

        registerReceiver(connectivityReceiver,intentFilter);

    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        item.getItemId();

        // Every drawer item just closes the drawer and reports the selection as handled.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    public void goBack(View view) {
        onBackPressed();
    }

    /**
     * Checks run in order and stop at the first failure with a toast, before any request is sent.
     */
    public void goNext(View view) {
        String eMail = mailField.getText().toString(), facebook = facebookField.getText().toString(), watsapp = whatsappField.getText().toString(),
                youtube = youtubeField.getText().toString(), instagram = instagramField.getText().toString(),
                twitter = twitterField.getText().toString(), linkedIn = linkedinField.getText().toString();

        // phones[]
        JSONArray arr = new JSONArray();
        try
        {
            // Only rows 1 and 2 are read, and a row counts only if it is visible and non-empty.
            // Example: row 1 visible with "9876543210" and row 2 hidden gives ["9876543210"].
            if(phone1Layout.getVisibility() == View.VISIBLE && !TextUtils.isEmpty(phone1Field.getText().toString()))
                arr.put(phone1Field.getText().toString());
            if(phone2Layout.getVisibility() == View.VISIBLE && !TextUtils.isEmpty(phone2Field.getText().toString()))
                arr.put(phone2Field.getText().toString());
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }






            //Email
        if (TextUtils.isEmpty(eMail))
            eMail = "";
        else if (!Patterns.EMAIL_ADDRESS.matcher(eMail).matches()) {
            // An empty email is allowed and sent as "". A non-empty one must match
            // Patterns.EMAIL_ADDRESS.
            Toast.makeText(this, "Invalid Mail", Toast.LENGTH_SHORT).show();
            return;
        }



        //Facebook
        if (TextUtils.isEmpty(facebook) || facebook.equals("facebook.com/"))
            facebook = "";
        else if (!facebook.contains("http://") && !facebook.contains("https://"))
            facebook = "http://" + facebook;



        //Whatsapp
        if (TextUtils.isEmpty(watsapp))
            watsapp = "";
        else if (watsapp.length() < 10) {
            // Only the length is checked, so any string of 10 or more characters passes, and an
            // empty value is sent as "".
            Toast.makeText(this, "Invalid Whatsapp Number", Toast.LENGTH_SHORT).show();
            return;
        }



        //Youtube
        if (TextUtils.isEmpty(youtube) || youtube.equals("youtube.com/"))
            youtube = "";
        else if (!youtube.contains("http://") && !youtube.contains("https://"))
            youtube = "http://" + youtube;



        //Instagram
        if (TextUtils.isEmpty(instagram) || instagram.equals("instagram.com/"))
            instagram = "";
        else if (!instagram.contains("http://") && !instagram.contains("https://"))
            instagram = "http://" + instagram;



        //Twitter
        if (TextUtils.isEmpty(twitter))
            twitter = "";
        else if (!twitter.contains("http://") && !twitter.contains("https://"))
            twitter = "http://" + twitter;



        //LinkedIn
        if (TextUtils.isEmpty(linkedIn) || linkedIn.equals("linkedin.com/"))
            linkedIn = "";
        else if (!linkedIn.contains("http://") && !linkedIn.contains("https://"))
            linkedIn = "http://" + linkedIn;



        Call<JsonObject> apiCall;

        Log.i("qwertystatickkey", facebook + " " + watsapp + " " + youtube + " " + instagram + " " + twitter + " " + linkedIn + " " + arr + " " + eMail + " " );

        // Preferences are reloaded again so that the credentials sent with the update are current.
        AppHelper.reloadUserPreferences(getApplicationContext());
        //Call Api
        ApiClient restClient = new ApiClient(); // instantiate custom api client
        // The arguments must stay in the order updateContactDetails expects: credentials, the six
        // links, the phone array and then email.
        apiCall = restClient.getAdapter().updateContactDetails(AppHelper.secretCode, AppHelper.userKey, facebook, watsapp, youtube, instagram, twitter, linkedIn, arr, eMail);



        //Get response
        apiCall.clone().enqueue(new ApiRequest(this, new ResponseListener() {
            @Override
            public void onResponse(int requestCode, JsonObject response) {
                Log.i("qwerty",""+response);

                try {
                    JSONObject res = new JSONObject(String.valueOf(response));
                    res.getString("message");
                    // Unlike fetchProfile, this accepts any status whose lower-cased form contains
                    // "true", so "True" also succeeds.
                    if (res.getString("status").toLowerCase().contains("true")) {


                        Intent intent = new Intent(getApplicationContext(),ProfileActivity.class);
                        // If a ProfileActivity is already in the task, CLEAR_TOP closes the
                        // activities above it, including this one, instead of stacking a new copy.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    }
                } catch (JSONException je) {
                    je.printStackTrace();
                }
            }

            // A failed request shows nothing, and the user stays on this screen with the edits
            // still in place.
            @Override
            public void onFailure(Call<JsonObject> apiCall) {

            }

        }, apiCall));



    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
    @Override
    public void onClick(View view) {

        // Each remove button clears its field, hides its row and lowers phoneCount. Example: with
        // phoneCount 3, removing row 2 leaves phoneCount 2 and phoneIndex 2.
        switch (view.getId()) {

            case R.id.min1:
                phoneCount--;
                phone1Field.getText().clear();
                phone1Layout.setVisibility(View.GONE);
                phoneIndex = 1;
                break;

            case R.id.min2:
                phone2Field.getText().clear();
                phoneCount--;
                phone2Layout.setVisibility(View.GONE);
                phoneIndex = 2;
                break;

            case R.id.min3:
                phone3Field.getText().clear();
                phoneCount--;
                phone3Layout.setVisibility(View.GONE);
                phoneIndex = 3;
                break;

            case R.id.min4:
                phone4Field.getText().clear();
                phoneCount--;
                phone4Layout.setVisibility(View.GONE);
                phoneIndex = 4;
                break;

            case R.id.min5:
                phone5Field.getText().clear();
                phoneCount--;
                phone5Layout.setVisibility(View.GONE);
                phoneIndex = 5;
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.content_contact_details);

        //Action bar title
        ActionBar ab = getSupportActionBar();
        if(ab != null) {
            ab.setTitle(getResources().getString(R.string.contact_details));
            ab.setDisplayHomeAsUpEnabled(true);
        }

        //Change color of status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            // On Lollipop and later the translucent flag is cleared and bar backgrounds are
            // enabled, which setStatusBarColor needs to take effect.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimary));
            getWindow().getDecorView().setSystemUiVisibility (View.SYSTEM_UI_FLAG_VISIBLE);
        }

        // Views are bound before fetchProfile so that its asynchronous callback has fields to
        // fill.
        bindViews();

        fetchProfile();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        // The up arrow runs the back behaviour and then also calls finish.
        if(id == android.R.id.home){
            onBackPressed();
            this.finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the registration in onResume, so the receiver is never left registered while
        // the activity is paused.
        unregisterReceiver(connectivityReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        registerConnectivityReceiver();

    }

    /**
     * Moves on to PersonalDetailsActivity without sending anything entered on this screen.
     */
    public void skip(View view) {
        Intent intent = new Intent(getApplicationContext(),PersonalDetailsActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }
}
