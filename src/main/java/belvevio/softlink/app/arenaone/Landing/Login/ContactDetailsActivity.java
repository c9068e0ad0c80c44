/*
 * Collects a user's contact details: an email, five social links, a WhatsApp number and up to five
 * extra phone numbers. goNext validates and normalizes them and sends them with
 * ApiClient.updateContactDetails. Phone rows are shown and hidden rather than created: the add
 * button reveals the lowest-numbered hidden row, each row's remove button clears and hides it
 * through onClick, and goNext reads only visible rows. Validation stops at the first bad value
 * with a toast and sends nothing, and a reply whose status contains "true" opens
 * AddEducationActivity. The registered mobile is shown read-only, and a connectivity receiver
 * active between onResume and onPause reports network changes in a snackbar.
 */
package belvevio.softlink.app.arenaone.Landing.Login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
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
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import belvevio.softlink.app.arenaone.Landing.config.AppHelper;
import belvevio.softlink.app.arenaone.R;

import com.network.api.ApiClient;
import com.network.api.ApiRequest;
import com.network.api.ResponseListener;
import com.google.gson.JsonObject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class ContactDetailsActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener,View.OnClickListener {
    ImageView backButton,addPhoneButton,
    removePhoneButton1,removePhoneButton2,removePhoneButton3,removePhoneButton4,removePhoneButton5;
    LinearLayout phoneLayout1,phoneLayout2,phoneLayout3,phoneLayout4,phoneLayout5;
    EditText mailField,facebookField,whatsappField,youtubeField,instagramField,twitterField,linkedinField,
    phoneStatField,phoneField1,phoneField2,phoneField3,phoneField4,phoneField5;
    RelativeLayout progressLayout;
    /**
     * visiblePhones starts at 1, rises with the add button while below 6 and falls by one on each
     * remove. phoneSlot rises with it on add and is set to the removed row's number on remove.
     * Example: five adds from the start take visiblePhones from 1 to 6, after which further adds
     * change neither counter.
     */
    int visiblePhones=1,phoneSlot=1;

    Snackbar snackbar;
    /**
     * True while the last reported state is connected, so a snackbar appears only when the state
     * flips.
     */
    private boolean snackbarShown = true;
    /**
     * Reacts to Wi-Fi and connectivity broadcasts only while registered, between onResume and
     * onPause.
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
        // Any text other than the two enabled messages is treated as a lost connection.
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


        // Lost is shown only when coming from connected, and connected only when coming from lost;
        // repeats of the same state show nothing.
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

    private void initViews() {
        progressLayout=findViewById(R.id.progresslayout);
        backButton=findViewById(R.id.back);
        addPhoneButton=findViewById(R.id.imgadd);
        mailField=findViewById(R.id.mail);
        facebookField=findViewById(R.id.facebook);
        whatsappField=findViewById(R.id.watsapp);
        youtubeField=findViewById(R.id.youtube);
        instagramField=findViewById(R.id.instagram);
        twitterField=findViewById(R.id.twitter);
        linkedinField=findViewById(R.id.linkedin);
        phoneStatField=findViewById(R.id.phone_stat);
        // A null key listener blocks typing, so the field only displays the registered number from
        // AppHelper.userMobile. goNext does not read it.
        phoneStatField.setKeyListener(null);
        removePhoneButton1=findViewById(R.id.min1);
        removePhoneButton2=findViewById(R.id.min2);
        removePhoneButton3=findViewById(R.id.min3);
        removePhoneButton4=findViewById(R.id.min4);
        removePhoneButton5=findViewById(R.id.min5);
        // All five remove buttons share the activity's onClick, which tells them apart by view id.
        removePhoneButton1.setOnClickListener(this);
        removePhoneButton2.setOnClickListener(this);
        removePhoneButton3.setOnClickListener(this);
        removePhoneButton4.setOnClickListener(this);
        removePhoneButton5.setOnClickListener(this);

        phoneLayout1=findViewById(R.id.phone1_layout);
        phoneLayout2=findViewById(R.id.phone2_layout);
        phoneLayout3=findViewById(R.id.phone3_layout);
        phoneLayout4=findViewById(R.id.phone4_layout);
        phoneLayout5=findViewById(R.id.phone5_layout);
        phoneField1=findViewById(R.id.phone1);
        phoneField2=findViewById(R.id.phone2);
        phoneField3=findViewById(R.id.phone3);
        phoneField4=findViewById(R.id.phone4);
        phoneField5=findViewById(R.id.phone5);

        Log.i("dfsdfs", AppHelper.userMobile);

        phoneStatField.setText(AppHelper.userMobile);

        // Rows are checked in order 1 to 5, so the lowest-numbered hidden row is revealed first.
        // Example: with rows 1 to 4 visible and row 2 removed, the next tap shows row 2 again, not
        // row 5. When all five are visible, only the counters can change.
        addPhoneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(phoneLayout1.getVisibility()==View.GONE){
                    phoneLayout1.setVisibility(View.VISIBLE);
                }else if(phoneLayout2.getVisibility()==View.GONE){
                    phoneLayout2.setVisibility(View.VISIBLE);
                }else if(phoneLayout3.getVisibility()==View.GONE){
                    phoneLayout3.setVisibility(View.VISIBLE);
                }else if(phoneLayout4.getVisibility()==View.GONE){
                    phoneLayout4.setVisibility(View.VISIBLE);
                }else if(phoneLayout5.getVisibility()==View.GONE){
                    phoneLayout5.setVisibility(View.VISIBLE);
                }

                if(visiblePhones<6){
                    phoneSlot+=1;
                    visiblePhones+=1;
                }

            }
        });

        // The in-layout back arrow behaves like the system back key.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void registerConnectivityReceiver()
    {
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.wifi.STATE_CHANGE");
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        registerReceiver(connectivityReceiver, filter);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    public void goBack(View view) {
        onBackPressed();
    }

    /**
     * Runs two passes over the text fields. The first turns bare-domain placeholders into empty
     * values, adds a scheme and checks mail and number lengths; the second swaps empty values for
     * a single space and checks links against WEB_URL. Any failure shows a toast and returns
     * before the progress overlay or request.
     */
    public void goNext(View view) {
        String mailAddress = mailField.getText().toString();
        String facebook = facebookField.getText().toString();
        String whatsapp = whatsappField.getText().toString();
        String youtube = youtubeField.getText().toString();
        String instagram = instagramField.getText().toString();
        String twitter= twitterField.getText().toString();
        String linkedin= linkedinField.getText().toString();

        // Holds the numbers to send, in row order. It stays empty when no visible row has text and
        // is sent as is.
        JSONArray phoneSelected= new JSONArray();

        try {
            // Hidden rows are skipped, and so is an empty visible row. A non-empty number shorter
            // than 10 characters aborts the whole submission: "98765" has length 5, so the toast
            // shows and nothing is sent. Only the length is checked, not the characters.
            if(phoneLayout1.getVisibility()==View.VISIBLE){
                if (!TextUtils.isEmpty(phoneField1.getText().toString())) {
                    if(phoneField1.getText().toString().length()<10){
                        Toast.makeText(ContactDetailsActivity.this, "Invalid Phone Number", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    phoneSelected.put(phoneField1.getText().toString());
                }
            }
            if(phoneLayout2.getVisibility()==View.VISIBLE){
                if (!TextUtils.isEmpty(phoneField2.getText().toString())) {
                    if(phoneField2.getText().toString().length()<10){
                        Toast.makeText(ContactDetailsActivity.this, "Invalid Phone Number", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    phoneSelected.put(phoneField2.getText().toString());
                }
            }
            if(phoneLayout3.getVisibility()==View.VISIBLE){
                if (!TextUtils.isEmpty(phoneField3.getText().toString())) {
                    if(phoneField3.getText().toString().length()<10){
                        Toast.makeText(ContactDetailsActivity.this, "Invalid Phone Number", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    phoneSelected.put(phoneField3.getText().toString());
                }
            }
            if(phoneLayout4.getVisibility()==View.VISIBLE){
                if (!TextUtils.isEmpty(phoneField4.getText().toString())) {
                    if(phoneField4.getText().toString().length()<10){
                        Toast.makeText(ContactDetailsActivity.this, "Invalid Phone Number", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    phoneSelected.put(phoneField4.getText().toString());
                }
            }
            if(phoneLayout5.getVisibility()==View.VISIBLE){
                if (!TextUtils.isEmpty(phoneField5.getText().toString())) {
                    if(phoneField5.getText().toString().length()<10){
                        Toast.makeText(ContactDetailsActivity.this, "Invalid Phone Number", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    phoneSelected.put(phoneField5.getText().toString());
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        // An empty address is allowed; a non-empty one must match Android's email pattern.
        if (TextUtils.isEmpty(mailAddress)) {
            mailAddress="";
        }else{
            if (!Patterns.EMAIL_ADDRESS.matcher(mailAddress).matches()) {
                Toast.makeText(ContactDetailsActivity.this, "Invalid Mail", Toast.LENGTH_SHORT).show();
                return;
            }
        }

        if (TextUtils.isEmpty(facebook) || facebook.equals("facebook.com/")) {
            facebook="";
        }else{
            if(!facebook.contains("http://") && !facebook.contains("https://")){
                facebook="http://"+facebook;
            }
        }

        if (TextUtils.isEmpty(whatsapp)) {
            whatsapp="";
        }else{
            // Like the phone rows, a WhatsApp number needs at least 10 characters when given; it
            // gets no WEB_URL check later.
            if(whatsapp.length()<10){
                Toast.makeText(ContactDetailsActivity.this, "Invalid Whatsapp Number", Toast.LENGTH_SHORT).show();
                return;
            }
        }

        // YouTube, Instagram, Twitter and LinkedIn follow the same rule as Facebook, each with its
        // own bare-domain text.
        if (TextUtils.isEmpty(youtube) || youtube.equals("youtube.com/")) {
            youtube="";
        }else{
            if(!youtube.contains("http://") && !youtube.contains("https://")){
                youtube="http://"+youtube;
            }
        }


        if (TextUtils.isEmpty(instagram) || instagram.equals("instagram.com/")) {
            instagram="";
        }else{
            if(!instagram.contains("http://") && !instagram.contains("https://")){
                instagram="http://"+instagram;
            }
        }

        if (TextUtils.isEmpty(twitter) || twitter.equals("twitter.com/")) {
            twitter="";
        }else{
            if(!twitter.contains("http://") && !twitter.contains("https://")){
                twitter="http://"+twitter;
            }
        }


        if (TextUtils.isEmpty(linkedin) || linkedin.equals("linkedin.com/")) {
            linkedin="";
        }else{
            if(!linkedin.contains("http://") && !linkedin.contains("https://")){
                linkedin="http://"+linkedin;
            }
        }



        // Second pass: empty values become a single space, so every string argument to
        // updateContactDetails is non-empty.
        if (TextUtils.isEmpty(mailAddress)) {
            mailAddress=" ";
        }else{
            if (!Patterns.EMAIL_ADDRESS.matcher(mailAddress).matches()) {
                Toast.makeText(ContactDetailsActivity.this, "Invalid Mail", Toast.LENGTH_SHORT).show();
                return;
            }
        }

        if (TextUtils.isEmpty(facebook)) {
            facebook=" ";
        }else{
            if (!Patterns.WEB_URL.matcher(facebook).matches()) {
                Toast.makeText(ContactDetailsActivity.this, "Invalid Url", Toast.LENGTH_SHORT).show();
                return;
            }
        }


        // WhatsApp gets only the space substitution in this pass.
        if (TextUtils.isEmpty(whatsapp)) {
            whatsapp=" ";
        }


        if (TextUtils.isEmpty(youtube)) {
            youtube=" ";
        }else{
            if (!Patterns.WEB_URL.matcher(youtube).matches()) {
                Toast.makeText(ContactDetailsActivity.this, "Invalid Url", Toast.LENGTH_SHORT).show();
                return;
            }
        }

        if (TextUtils.isEmpty(instagram)) {
            instagram=" ";
        }else{
            if (!Patterns.WEB_URL.matcher(instagram).matches()) {
                Toast.makeText(ContactDetailsActivity.this, "Invalid Url", Toast.LENGTH_SHORT).show();
                return;
            }
        }

        if (TextUtils.isEmpty(twitter)) {
            twitter=" ";
        }else{
            if (!Patterns.WEB_URL.matcher(twitter).matches()) {
                Toast.makeText(ContactDetailsActivity.this, "Invalid Url", Toast.LENGTH_SHORT).show();
                return;
            }
        }

        if (TextUtils.isEmpty(linkedin)) {
            linkedin=" ";
        }else{
            if (!Patterns.WEB_URL.matcher(linkedin).matches()) {
                Toast.makeText(ContactDetailsActivity.this, "Invalid Url", Toast.LENGTH_SHORT).show();
                return;
            }
        }

        // The overlay stays up until one of the callbacks below hides it.
        progressLayout.setVisibility(View.VISIBLE);

        // Runs before secretCode and userKey are read for the request.
        AppHelper.reloadUserPreferences(getApplicationContext());
        Call<JsonObject> call = new ApiClient().getService().updateContactDetails(AppHelper.secretCode,AppHelper.userKey,facebook,whatsapp,youtube
        ,instagram,twitter,linkedin,phoneSelected,mailAddress);
        // Only the clone is executed. The original, still unexecuted Call goes to ApiRequest with
        // the listener, since a Retrofit Call can run only once.
        call.clone().enqueue(new ApiRequest(this,new ResponseListener() {
            @Override
            public void onResponse(int responseCode, JsonObject response) {
                progressLayout.setVisibility(View.GONE);
                Log.i("qwerty",""+response);

                try {
                    JSONObject responseObject = new JSONObject(String.valueOf(response));
                    // getString throws JSONException when "message" is missing, which skips the
                    // navigation below even if the status is true.
                    String message = responseObject.getString("message");

                    // The check is case-insensitive containment, so "True", "TRUE" and "true" all
                    // pass. Any other status leaves the user on the form with the entered values.
                    if(responseObject.getString("status").toLowerCase().contains("true")) {
                        Intent intent = new Intent(getApplicationContext(), AddEducationActivity.class);
                        intent.addFlags(intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Call<JsonObject> call) {
                // A failed request only hides the overlay; the form keeps its values, so the user
                // can submit again.
                progressLayout.setVisibility(View.GONE);

            }
        }, call));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_contact_details);

        // Both variables hold the same support action bar. The up arrow enabled below is handled
        // as android.R.id.home in onOptionsItemSelected.
        ActionBar toolbar = getSupportActionBar();
        toolbar.show();

        // Get the support ActionBar
        ActionBar ab = getSupportActionBar();

        if (ab != null) {
            ab.setTitle(getResources().getString(R.string.contact_details));
            ab.setDisplayHomeAsUpEnabled(true);

        }
        initViews();
        // The status bar colour needs API 21. The translucent flag is cleared and system-bar
        // backgrounds are enabled so that the colour is actually drawn.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();

            // clear FLAG_TRANSLUCENT_STATUS flag:
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            // add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            // finally change the color
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimary));
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);


        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            // The up arrow runs the back handling and then finishes the activity.
            case android.R.id.home:
                onBackPressed();
                finish();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Must balance the registration in onResume; unregistering a receiver that is not
        // registered throws IllegalArgumentException.
        unregisterReceiver(connectivityReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        registerConnectivityReceiver();
    }

    /**
     * Moves on to PersonalDetailsActivity without validating or sending anything from this form.
     */
    public void skip(View view) {
        Intent intent = new Intent(getApplicationContext(), PersonalDetailsActivity.class);
        intent.addFlags(intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // Each remove button clears its row before hiding it, so a hidden row never carries a
        // number into goNext and comes back empty when the add button reveals it. visiblePhones
        // drops by one and phoneSlot is set to the row number: removing row 3 with visiblePhones
        // at 3 leaves visiblePhones at 2 and phoneSlot at 3.
        switch (v.getId()){
            case R.id.min1:
                visiblePhones-=1;
                phoneField1.getText().clear();
                phoneLayout1.setVisibility(View.GONE);
                phoneSlot=1;
                break;
            case R.id.min2:
                phoneField2.getText().clear();
                visiblePhones-=1;
                phoneLayout2.setVisibility(View.GONE);
                phoneSlot=2;
                break;
            case R.id.min3:
                phoneField3.getText().clear();
                visiblePhones-=1;
                phoneLayout3.setVisibility(View.GONE);
                phoneSlot=3;
                break;
            case R.id.min4:
                phoneField4.getText().clear();
                visiblePhones-=1;
                phoneLayout4.setVisibility(View.GONE);
                phoneSlot=4;
                break;
            case R.id.min5:
                phoneField5.getText().clear();
                visiblePhones-=1;
                phoneLayout5.setVisibility(View.GONE);
                phoneSlot=5;
                break;
        }
    }
}
