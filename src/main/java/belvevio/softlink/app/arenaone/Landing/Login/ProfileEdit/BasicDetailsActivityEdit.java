/*
 * Android screen for editing a user's basic profile: name, birthday, marital status, gender, bio
 * and four address lines. On creation the fields are filled from the first profile in the static
 * Home.dashboardResponse. Gender and marital status are set only through bottom-sheet dialogs, and
 * birthday only through a date picker. goNext checks that a name is present, posts every field
 * through updateBasicDetails, and opens ProfileActivity when the reply's message contains
 * "success". A broadcast receiver is registered in onResume and unregistered in onPause; it shows
 * a snackbar only when connectivity flips, using showConnectionAlert to remember the last state
 * shown.
 */
package belvevio.softlink.app.arenaone.Landing.Login.ProfileEdit;

import android.app.DatePickerDialog;
import android.app.Dialog;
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
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import belvevio.softlink.app.arenaone.Landing.DashBoard.Home;
import belvevio.softlink.app.arenaone.Landing.DashBoard.model.UserProfile;
import belvevio.softlink.app.arenaone.Landing.Login.ProfileActivity;
import belvevio.softlink.app.arenaone.Landing.config.AppHelper;
import belvevio.softlink.app.arenaone.R;

import com.network.api.ApiClient;
import com.network.api.ApiRequest;
import com.network.api.ResponseListener;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class BasicDetailsActivityEdit extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {


    /**
     * Bound once in initViews; goNext reads all of them, and populateFromProfile writes them from
     * the dashboard profile.
     */
    EditText nameInput, addressLine0, addressLine1, addressLine2, addressLine3, genderInput, birthDayInput,
            maritalStatusInput, bioInput;
    TextView skipText;
    Snackbar connectionSnackbar;
    /**
     * Starts true, so a first "connected" broadcast is silent and only a loss is shown. It becomes
     * false after a loss is shown and true again after the next reconnect is shown.
     */
    private boolean showConnectionAlert = true;

    /**
     * Reduces any message to two states: exactly "Wifi enabled" or "Mobile data enabled" (ignoring
     * case) counts as connected, and every other string, including an unexpected one, counts as
     * lost. The snackbar is built on every call but shown only on a state change.
     */
    private void showConnectionStatus(String message, boolean isConnected) {
        if (message.equalsIgnoreCase("Wifi enabled") || message.equalsIgnoreCase("Mobile data enabled")) {
            message = "Internet Connected";
        } else {
            message = "Lost Internet Connection";
        }
        // The action has an empty label, and its only effect is dismissing this snackbar; it is
        // anchored to the view with id content.
        connectionSnackbar = Snackbar.make(findViewById(R.id.content), message, Snackbar.LENGTH_LONG).setAction("", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                connectionSnackbar.dismiss();
            }
        });

        connectionSnackbar.setActionTextColor(Color.WHITE);
        View view = connectionSnackbar.getView();
        // snackbar_text is the design library's message view inside the snackbar, recoloured white
        // to match the action text.
        TextView textView = (TextView) view.findViewById(R.id.snackbar_text);
        textView.setTextColor(Color.WHITE);

        // Only show the snackbar when the connection state actually changes
        if (message.equalsIgnoreCase("Lost Internet Connection")) {
            // Trace for lost, lost, connected: the first loss shows and clears the flag, the
            // second loss is silent, and the reconnect sets the flag and shows.
            if (showConnectionAlert) {
                connectionSnackbar.show();
                showConnectionAlert = false;
            }
        } else {
            if (!showConnectionAlert) {
                showConnectionAlert = true;
                connectionSnackbar.show();
            }
        }
    }

    public void goBack(View view) {
        onBackPressed();
    }

    /**
     * Must run after setContentView, because every lookup here reads the inflated layout. The
     * fields are filled at the very end, once all of them are bound.
     */
    private void initViews() {


        skipText = (TextView) findViewById(R.id.skip);
        birthDayInput = (EditText) findViewById(R.id.birth_day);


        nameInput = (EditText) findViewById(R.id.name);
        nameInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        birthDayInput = (EditText) findViewById(R.id.birth_day);
        maritalStatusInput = (EditText) findViewById(R.id.marital_st);
        genderInput = (EditText) findViewById(R.id.gender);
        bioInput = (EditText) findViewById(R.id.bio);
        bioInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        addressLine0 = (EditText) findViewById(R.id.address0);
        addressLine1 = (EditText) findViewById(R.id.address1);
        addressLine1.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        addressLine2 = (EditText) findViewById(R.id.address2);
        addressLine2.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        addressLine3 = (EditText) findViewById(R.id.address3);
        addressLine3.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);



        // With no key listener these three fields cannot be typed into, yet they still receive
        // clicks. Their text therefore comes only from the dialogs below or from the stored
        // profile.
        birthDayInput.setKeyListener(null);
        maritalStatusInput.setKeyListener(null);
        genderInput.setKeyListener(null);




        // Each tap inflates a fresh sheet and a fresh Dialog. Picking an option writes fixed text
        // into genderInput and dismisses that dialog.
        genderInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                View view1 = getLayoutInflater().inflate(R.layout.bottom_sheet_layout, null);


                final Dialog mBottomSheetDialog = new Dialog(BasicDetailsActivityEdit.this, R.style.MaterialDialogSheet);
                TextView dl_male = (TextView) view1.findViewById(R.id.dl_male);
                TextView dl_female = (TextView) view1.findViewById(R.id.dl_female);
                TextView dl_other = (TextView) view1.findViewById(R.id.dl_other);


                mBottomSheetDialog.setContentView(view1);
                // Cancelable, so back or tapping outside closes the sheet and leaves the current
                // gender unchanged.
                mBottomSheetDialog.setCancelable(true);
                // Full width, wrap-content height and bottom gravity make the plain Dialog sit
                // like a bottom sheet.
                mBottomSheetDialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                mBottomSheetDialog.getWindow().setGravity(Gravity.BOTTOM);
                mBottomSheetDialog.show();


                dl_male.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        genderInput.setText("Male");
                        mBottomSheetDialog.dismiss();
                    }
                });

                dl_female.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        genderInput.setText("Female");
                        mBottomSheetDialog.dismiss();
                    }
                });

                dl_other.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        genderInput.setText("Other");
                        mBottomSheetDialog.dismiss();
                    }
                });


            }
        });

        maritalStatusInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // The marital-status sheet reuses the dl_male and dl_female ids; here they map to
                // "Single" and "Married".
                View view1 = getLayoutInflater().inflate(R.layout.bottom_sheet_layout_marital_status, null);


                final Dialog mBottomSheetDialog = new Dialog(BasicDetailsActivityEdit.this, R.style.MaterialDialogSheet);
                TextView dl_male = (TextView) view1.findViewById(R.id.dl_male);
                TextView dl_female = (TextView) view1.findViewById(R.id.dl_female);
                mBottomSheetDialog.setContentView(view1);
                mBottomSheetDialog.setCancelable(true);
                mBottomSheetDialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                mBottomSheetDialog.getWindow().setGravity(Gravity.BOTTOM);
                mBottomSheetDialog.show();


                dl_male.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        maritalStatusInput.setText("Single");
                        mBottomSheetDialog.dismiss();
                    }
                });

                dl_female.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        maritalStatusInput.setText("Married");
                        mBottomSheetDialog.dismiss();
                    }
                });


            }
        });

        populateFromProfile();

    }

    /**
     * Reads profile index 0 of the static dashboard response. The outer catch swallows any
     * failure, such as a null response, an empty list or a null name. A failure stops all later
     * fields from being filled, so they keep their layout text.
     */
    private void populateFromProfile() {
        try {
            nameInput.setText(Home.dashboardResponse.getUserProfiles().get(0).getUserName());
            // This inner try isolates the birthday. If it throws, the click listener below is
            // never attached, but the remaining fields are still filled.
            try {
                birthDayInput.setText(Home.dashboardResponse.getUserProfiles().get(0).getBirthday());


                birthDayInput.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {


                        // The stored birthday is parsed by fixed character positions: year at 0-3,
                        // month at 5-6, day at 8-9, as in "1990-03-15". A shorter or non-numeric
                        // value throws and is caught below, so no picker opens.
                        Calendar cc = Calendar.getInstance();
                        cc.set(Integer.parseInt(Home.dashboardResponse.getUserProfiles().get(0).getBirthday().substring(0, 4)),
                                Integer.parseInt(Home.dashboardResponse.getUserProfiles().get(0).getBirthday().substring(5, 7))
                                , Integer.parseInt(Home.dashboardResponse.getUserProfiles().get(0).getBirthday().substring(8, 10)));
                        cc.add(Calendar.MONTH, 1);
                        Log.i("datefrrr",cc.get(Calendar.YEAR) + "-" + cc.get(Calendar.MONTH) + "-" + cc.get(Calendar.DAY_OF_MONTH));


                        // The picker always opens at the stored birthday, not at a date picked
                        // earlier in this session. The month has 1 subtracted because DatePicker
                        // months are zero-based, so "1990-03-15" opens on 15 March 1990.
                        DatePickerDialog dialog = new DatePickerDialog(BasicDetailsActivityEdit.this,
                                new DatePickerDialog.OnDateSetListener() {

                                    @Override
                                    public void onDateSet(DatePicker view, int year,
                                                          int monthOfYear, int dayOfMonth) {

                                        // Adds 1 back to the zero-based month and writes
                                        // day-month-year with no zero padding. Picking 5 March
                                        // 1990 yields "5-3-1990", which is the text goNext sends.
                                        birthDayInput.setText(dayOfMonth + "-" + (monthOfYear + 1) + "-" + year);
                                    }
                                }, Integer.parseInt(Home.dashboardResponse.getUserProfiles().get(0).getBirthday().substring(0, 4)),
                                Integer.parseInt(Home.dashboardResponse.getUserProfiles().get(0).getBirthday().substring(5, 7)) - 1
                                , Integer.parseInt(Home.dashboardResponse.getUserProfiles().get(0).getBirthday().substring(8, 10)));
                        try {
                            // Latest selectable birth date
                            Date date = new SimpleDateFormat("dd/MM/yyyy").parse("01/01/2005");
                            // The picker refuses any date after 1 January 2005, midnight in the
                            // device's time zone.
                            dialog.getDatePicker().setMaxDate(date.getTime());
                            Log.i("adsdasdada" , Home.dashboardResponse.getUserProfiles().get(0).getBirthday().substring(0, 4) + " "
                                    + Integer.parseInt(Home.dashboardResponse.getUserProfiles().get(0).getBirthday().substring(5, 7)) +
                                    " " + Integer.parseInt(Home.dashboardResponse.getUserProfiles().get(0).getBirthday().substring(8, 10)));
                            // show runs inside this try, so the picker does not appear if setting
                            // the limit throws.
                            dialog.show();
                        } catch (Exception e) {

                        }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });


            } catch (Exception e) {
                e.printStackTrace();
            }


            // Each remaining field is written only when the server value is non-null, so a null
            // keeps whatever the layout already holds.
            if (Home.dashboardResponse.getUserProfiles().get(0).getMaritalStatus() != null) {
                maritalStatusInput.setText(Home.dashboardResponse.getUserProfiles().get(0).getMaritalStatus());
            }

            if (Home.dashboardResponse.getUserProfiles().get(0).getGender() != null) {
                genderInput.setText(Home.dashboardResponse.getUserProfiles().get(0).getGender());
            }

            if (Home.dashboardResponse.getUserProfiles().get(0).getBioText() != null) {
                bioInput.setText(Home.dashboardResponse.getUserProfiles().get(0).getBioText());
            }

            if (Home.dashboardResponse.getUserProfiles().get(0).getAddress() != null) {
                addressLine0.setText(Home.dashboardResponse.getUserProfiles().get(0).getAddress());
            }

            if (Home.dashboardResponse.getUserProfiles().get(0).getAddress1() != null) {
                addressLine1.setText(Home.dashboardResponse.getUserProfiles().get(0).getAddress1());
            }


            if (Home.dashboardResponse.getUserProfiles().get(0).getAddress2() != null) {
                addressLine2.setText(Home.dashboardResponse.getUserProfiles().get(0).getAddress2());
            }

            if (Home.dashboardResponse.getUserProfiles().get(0).getAddress3() != null) {
                addressLine3.setText(Home.dashboardResponse.getUserProfiles().get(0).getAddress3());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void skip(View view) {


    }

    /**
     * Listens for both general connectivity changes and Wi-Fi state changes, so one network change
     * can arrive twice. The state flag in showConnectionStatus keeps that from showing two
     * snackbars.
     */
    private void registerNetworkReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);

        registerReceiver(networkReceiver, filter);
    }
    /**
     * Turns each broadcast into a message via AppHelper and passes it on; the second argument does
     * not affect the result. It is registered and unregistered only through onResume and onPause.
     */
    public BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String message = AppHelper.getConnectionMessage(context);
            showConnectionStatus(message, false);
        }
    };
    /**
     * Closes the drawer whatever item was chosen, and returns true to mark the item as handled.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    public void goNext(View view) {

        // The submission timestamp is Date.toString() of the current time, in the device's default
        // zone and format.
        String datetime = String.valueOf(Calendar.getInstance().getTime());

        String name,birthDay,maritalStatus,gender,bio,address_line0, address_line1, address_line2, address_line3;

        name = nameInput.getText().toString();
        birthDay = birthDayInput.getText().toString();
        maritalStatus = maritalStatusInput.getText().toString();
        gender = genderInput.getText().toString();
        bio = bioInput.getText().toString();
        address_line0 = addressLine0.getText().toString();
        address_line1 = addressLine1.getText().toString();
        address_line2 = addressLine2.getText().toString();
        address_line3 = addressLine3.getText().toString();


        boolean cancel = false;
        // A placeholder so focusView is never null. requestFocus runs only when the name is empty,
        // and focusView is then always nameInput.
        View focusView = new View(getApplicationContext());

        if (TextUtils.isEmpty(name)) {
            cancel = true;
            focusView = nameInput;

        }

        if (TextUtils.isEmpty(birthDay)){

            birthDay = " ";

        }





        if (TextUtils.isEmpty(bio)) {

            bio = " ";

        }


        if (TextUtils.isEmpty(address_line0)) {

            address_line0 = " ";

        }


        if (TextUtils.isEmpty(address_line1)) {

            address_line1 = " ";

        }

        if (TextUtils.isEmpty(address_line2)) {

            address_line2 = " ";

        }



        if (cancel) {
            // The hint is visible because the field is empty, so it replaces the normal prompt
            // until the user types.
            nameInput.setHint("Name Required");
            focusView.requestFocus();
        } else {



            // Refreshes AppHelper.secretCode and AppHelper.userKey from stored preferences right
            // before they are read for the request.
            AppHelper.reloadUserPreferences(getApplicationContext());
            ApiClient apiClient = new ApiClient();
            // The arguments are positional and must stay in the order the service method declares:
            // credentials, name, four address lines, gender, birthday, timestamp, marital status,
            // bio.
            Call<JsonObject> call = apiClient.getApiService().updateBasicDetails(AppHelper.secretCode,
                    AppHelper.userKey, name,address_line0,address_line1,address_line2,address_line3,
                    gender,birthDay,datetime,maritalStatus,bio);
            // A Retrofit Call can run only once, so a clone is enqueued and the unexecuted
            // original is handed to ApiRequest with the listener.
            call.clone().enqueue(new ApiRequest(BasicDetailsActivityEdit.this,
                    new ResponseListener() {
                        @Override
                        public void onFailure(Call<JsonObject> call) {

                        }
                        @Override
                        public void onResponse(int statusCode, JsonObject response) {
                            Log.i("qwerty", "" + response);
                            try {
                                // The Gson object is converted to org.json through its string
                                // form, and a missing "message" key lands in the catch. The match
                                // is a case-insensitive substring, so "Update Successful" counts.
                                JSONObject jsonObject = new JSONObject(String.valueOf(response));
                                String msgfield = jsonObject.getString("message");
                                if (msgfield.toLowerCase().contains("success")) {

                                    Intent intent = new Intent(getApplicationContext(), ProfileActivity.class);
                                    // If ProfileActivity is already in the back stack, CLEAR_TOP
                                    // finishes every activity above it, this screen included. Any
                                    // reply without "success" leaves the user here with no notice.
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(intent);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    }, call));


        }




    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.basic_details_new);

        getSupportActionBar().show();
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // Shows the screen title and the up arrow; onOptionsItemSelected treats the arrow as
            // back.
            actionBar.setTitle(getResources().getString(R.string.basic_details));
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // Status-bar colouring needs API 21, so older devices keep the theme's default bar.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            // add flag to indicate that we should draw
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            // color the status bar. Required API 21+
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimary));
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);

        }


        // Runs after setContentView so every findViewById in initViews can find its view.
        initViews();

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar up arrow behaves like the system back button and closes this screen.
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
        // Unregistering here balances the registration in onResume. Unregistering a receiver that
        // is not registered throws, so the two must stay paired.
        unregisterReceiver(networkReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered on every resume, so connectivity changes are only reported while the screen
        // is in the foreground.
        registerNetworkReceiver();
    }
}
