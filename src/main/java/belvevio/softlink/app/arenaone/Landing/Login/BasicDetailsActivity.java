/*
 * Collects a user's basic profile (name, four address lines, gender, birthday, marital status,
 * bio) and posts it. It moves on to ContactDetailsActivity when the server reports success or when
 * the user skips. Gender, birthday and marital status cannot be typed; taps open a date picker or
 * bottom-sheet dialogs that write fixed values. While the screen is resumed, a broadcast receiver
 * watches connectivity and reports changes through a snackbar, throttled by the snackbarPending
 * flag. The receiver is registered in onResume and unregistered in onPause, so those two calls
 * must stay paired.
 */
package belvevio.softlink.app.arenaone.Landing.Login;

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
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import belvevio.softlink.app.arenaone.R;
import belvevio.softlink.app.arenaone.Landing.config.AppHelper;

import com.network.api.ApiClient;
import com.network.api.ApiRequest;
import com.network.api.ResponseListener;
import com.google.gson.JsonObject;

import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class BasicDetailsActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    EditText nameField, address0Field, address1Field, address2Field, address3Field, genderField, birthDayField, maritalStatusField, bioField;
    RelativeLayout progressLayout;
    Snackbar connectionSnackbar;
    /**
     * True means the next "lost" message may be shown; it flips to false once that snackbar
     * appears and back to true when a "connected" message follows.
     */
    private boolean snackbarPending = true;
    /**
     * Runs for each Wi-Fi state or connectivity broadcast while registered, turning it into a
     * message via AppHelper for updateConnectionStatus.
     */
    public BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String msg = AppHelper.getConnectionMessage(context);
            updateConnectionStatus(msg, false);
        }
    };


    /**
     * Builds a fresh snackbar each time but shows it only when the state changes. Any text other
     * than the two exact "enabled" strings (ignoring case) counts as lost. Starting with pending
     * true, a connected message shows nothing; a lost one shows and sets false; further lost ones
     * stay silent; the next connected one shows and sets true again.
     */
    private void updateConnectionStatus(String connectionMsg, boolean reset) {
        String msg = "Lost Internet Connection";
        if (connectionMsg.equalsIgnoreCase("Wifi enabled") || connectionMsg.equalsIgnoreCase("Mobile data enabled")) {
            msg = "Internet Connected";
        }

        // The empty-text action just dismisses this snackbar, which is anchored on the
        // R.id.content view.
        connectionSnackbar = Snackbar.make(findViewById(R.id.content), msg, Snackbar.LENGTH_LONG).setAction("", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                connectionSnackbar.dismiss();
            }
        });


        // White text for both the action and the message.
        connectionSnackbar.setActionTextColor(Color.WHITE);
        View snackBarView = connectionSnackbar.getView();
        TextView textView = (TextView) snackBarView.findViewById(R.id.snackbar_text);
        textView.setTextColor(Color.WHITE);

        if (msg.equalsIgnoreCase("Lost Internet Connection")) {

            if (snackbarPending) {

                connectionSnackbar.show();
                snackbarPending = false;
            }
        } else if (snackbarPending == false) {
            snackbarPending = true;
            connectionSnackbar.show();
        }
    }

    /**
     * Binds the form fields, hides the progress overlay, turns on sentence capitalization for the
     * free-text fields and attaches pickers to the three choice fields.
     */
    private void initViews() {

        progressLayout = (RelativeLayout) findViewById(R.id.progresslayout);
        progressLayout.setVisibility(View.GONE);

        nameField = (EditText) findViewById(R.id.name);
        nameField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);

        birthDayField = (EditText) findViewById(R.id.birth_day);
        maritalStatusField = (EditText) findViewById(R.id.marital_st);
        genderField = (EditText) findViewById(R.id.gender);
        bioField = (EditText) findViewById(R.id.bio);
        bioField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);

        address0Field = (EditText) findViewById(R.id.address0);
        address0Field.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);

        address1Field = (EditText) findViewById(R.id.address1);
        address1Field.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);

        address2Field = (EditText) findViewById(R.id.address2);
        address2Field.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);

        address3Field = (EditText) findViewById(R.id.address3);
        address3Field.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);


        // A null key listener stops keyboard editing, so these three fields change only through
        // the click handlers below.
        birthDayField.setKeyListener(null);
        maritalStatusField.setKeyListener(null);
        genderField.setKeyListener(null);


        birthDayField.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final Calendar c = Calendar.getInstance();
                int year = c.get(Calendar.YEAR);
                int month = c.get(Calendar.MONTH);
                int day = c.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog datePickerDialog = new DatePickerDialog(BasicDetailsActivity.this, new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {

                                // Written without padding: day 7 of month index 0 gives "7-1-"
                                // plus the year.
                                birthDayField.setText(dayOfMonth + "-" + (monthOfYear + 1) + "-" + year);

                            }
                        }, year, month,
                        day);

                datePickerDialog.show();
                // Applied after show(); it caps the birthday at today.
                datePickerDialog.getDatePicker().setMaxDate(c.getTimeInMillis());
            }
        });


        // Bottom sheet with three fixed choices; each writes its label into genderField and closes
        // the sheet. Because the sheet is cancelable, dismissing it leaves the field unchanged.
        genderField.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                View view = getLayoutInflater().inflate(R.layout.bottom_sheet_layout, null);
                final Dialog dialog = new Dialog(BasicDetailsActivity.this, R.style.MaterialDialogSheet);
                TextView dlmale = (TextView) view.findViewById(R.id.dl_male);
                TextView dlfemale = (TextView) view.findViewById(R.id.dl_female);
                TextView dlutherButton = (TextView) view.findViewById(R.id.dl_other);


                dialog.setContentView(view);
                dialog.setCancelable(true);
                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                dialog.getWindow().setGravity(Gravity.BOTTOM);
                dialog.show();

                dlmale.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        genderField.setText("Male");
                        dialog.dismiss();
                    }
                });
                dlfemale.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        genderField.setText("Female");
                        dialog.dismiss();
                    }
                });


                dlutherButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        genderField.setText("Other");
                        dialog.dismiss();

                    }
                });


            }
        });


        // Reuses the dl_male and dl_female ids from its own layout for "Single" and "Married".
        maritalStatusField.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                View view = getLayoutInflater().inflate(R.layout.bottom_sheet_layout_marital_status, null);
                final Dialog dialog = new Dialog(BasicDetailsActivity.this, R.style.MaterialDialogSheet);
                TextView dlmale = (TextView) view.findViewById(R.id.dl_male);
                TextView dlfemale = (TextView) view.findViewById(R.id.dl_female);


                dialog.setContentView(view);
                dialog.setCancelable(true);
                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                dialog.getWindow().setGravity(Gravity.BOTTOM);
                dialog.show();

                dlmale.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        maritalStatusField.setText("Single");
                        dialog.dismiss();
                    }
                });
                dlfemale.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        maritalStatusField.setText("Married");
                        dialog.dismiss();
                    }
                });


            }
        });

    }

    /**
     * Listens to both Wi-Fi network state changes and general connectivity changes; called from
     * onResume and matched by unregisterReceiver in onPause.
     */
    private void registerNetworkReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(networkReceiver, intentFilter);
    }

    /**
     * Every item just closes the drawer and reports the selection handled.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {


        int id = item.getItemId();
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(Gravity.START);
        return true;
    }

    public void goBack(View view) {
        onBackPressed();
    }

    /**
     * Validates only the name. Otherwise it sends every field with a timestamp and moves on if the
     * reply's message mentions success.
     */
    public void goNext(View view) {

        Calendar c = Calendar.getInstance();
        // Date.toString() of the current moment, sent as the date argument to updateBasicDetails.
        String date = String.valueOf(c.getTime());
        String name = nameField.getText().toString();
        String birthDay = birthDayField.getText().toString();
        String maritalStatus = maritalStatusField.getText().toString();
        String gender = genderField.getText().toString();
        String bio = bioField.getText().toString();
        String address0 = address0Field.getText().toString();
        String address1 = address1Field.getText().toString();
        String address2 = address2Field.getText().toString();
        String address3 = address3Field.getText().toString();

        boolean cancel = false;
        // Placeholder so focusView is never null; it is focused only when cancel is true, by which
        // point it holds nameField.
        View focusView = new View(getApplicationContext());


        if (TextUtils.isEmpty(name)) {
            cancel = true;
            focusView = nameField;
        }
        // Empty optional text becomes a single space, so the server receives " " instead of an
        // empty string. Gender and marital status are sent as-is, possibly empty.
        if (TextUtils.isEmpty(birthDay)) {
            birthDay = " ";
        }
        if (TextUtils.isEmpty(bio)) {
            bio = " ";
        }
        if (TextUtils.isEmpty(address0)) {
            address0 = " ";
        }
        if (TextUtils.isEmpty(address1)) {
            address1 = " ";
        }
        if (TextUtils.isEmpty(address2)) {
            address2 = " ";
        }
        if (TextUtils.isEmpty(address3)) {
            address3 = " ";
        }

        if (cancel) {

            // Shows the requirement as the hint of the empty name field and focuses it; no request
            // is made.
            nameField.setHint("Name Required");
            focusView.requestFocus();
        } else {

            progressLayout.setVisibility(View.VISIBLE);
            // Runs before AppHelper.secretCode and AppHelper.userKey are read for the call.
            AppHelper.reloadUserPreferences(getApplicationContext());
            Call<JsonObject> userCall = new ApiClient().getApiService().updateBasicDetails(AppHelper.secretCode, AppHelper.userKey, name, address0, address1, address2, address3, gender, birthDay, date, maritalStatus, bio);

            // Enqueues a clone; the original call is passed to ApiRequest.
            userCall.clone().enqueue(new ApiRequest(BasicDetailsActivity.this, new ResponseListener() {
                @Override
                public void onResponse(int http_code, JsonObject response) {
                    Log.i("qwerty", "" + response);
                    progressLayout.setVisibility(View.GONE);
                    try {
                        // Success is judged by the message text containing "success" in any case,
                        // not by a status field. A missing "message" throws JSONException, which
                        // is only printed.
                        JSONObject jsonObject = new JSONObject(String.valueOf(response));
                        String message = jsonObject.getString("message");

                        if (message.toLowerCase().contains("success")) {

                            Intent goNext = new Intent(getApplicationContext(), ContactDetailsActivity.class);
                            // CLEAR_TOP brings an existing ContactDetailsActivity in the task to
                            // the front and finishes the activities above it.
                            goNext.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(goNext);

                        }


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call) {
                    // Only hides the overlay, so the form can be submitted again.
                    progressLayout.setVisibility(View.GONE);
                }
            }, userCall));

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
        android.support.v7.app.ActionBar ab = getSupportActionBar();

        if (ab != null) {
            ab.setTitle(getResources().getString(R.string.basic_details));
            ab.setDisplayHomeAsUpEnabled(true);

        }

        // On Lollipop and later, the translucent flag is cleared and system bar backgrounds are
        // enabled, which setStatusBarColor needs in order to take effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            window.setStatusBarColor(getResources().getColor(R.color.colorPrimary));
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }


        initViews();


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Respond to the action bar's Up/Home button
        switch (item.getItemId()) {
            // The Up arrow behaves like Back, followed by an explicit finish().
            case android.R.id.home:
                onBackPressed();
                finish();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onPause() {

        super.onPause();

        // Balances the registration in onResume; unregistering a receiver that is not registered
        // throws IllegalArgumentException.
        unregisterReceiver(networkReceiver);
    }

    @Override
    protected void onResume() {

        super.onResume();
        // Registered on each resume, so the snackbar reacts only while the screen is in the
        // foreground.
        registerNetworkReceiver();
    }

    /**
     * Moves to ContactDetailsActivity without sending anything, using the same CLEAR_TOP flag as a
     * successful save.
     */
    public void skip(View view) {

        Intent goNext;

        goNext = new Intent(getApplicationContext(), ContactDetailsActivity.class);

        goNext.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(goNext);
    }

}
