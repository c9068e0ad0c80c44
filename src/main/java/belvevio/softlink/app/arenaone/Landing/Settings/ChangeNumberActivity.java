/*
 * Lets the user replace their mobile number in two network steps: the save button checks both
 * fields, stores them in the static oldNumber and newNumber, and calls requestNumberChange. A
 * "true" reply opens the OTP dialog, whose verify action sends those stored numbers, the PIN and a
 * Firebase token through verifyOtp. On a "true" verification the new number goes into the "mobile"
 * preference and AppHelper.userMobile, and Home opens. The connectivity receiver is registered in
 * onResume and removed in onPause, and feeds showConnectionSnackbar, which uses snackbarShown to
 * show each lost connection and the reconnection after it once.
 */
package belvevio.softlink.app.arenaone.Landing.Settings;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import belvevio.softlink.app.arenaone.Landing.DashBoard.Home;
import belvevio.softlink.app.arenaone.Landing.config.AppHelper;
import belvevio.softlink.app.arenaone.Landing.lib.PinEntryEditText;
import belvevio.softlink.app.arenaone.R;

import butterknife.ButterKnife;

import com.network.api.ApiClient;
import com.network.api.ApiRequest;
import com.network.api.ResponseListener;
import com.google.gson.JsonObject;
import com.google.firebase.iid.FirebaseInstanceId;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class ChangeNumberActivity extends AppCompatActivity {

    String lastStatus = "0", lastCount = "0", lastResult = "0";
    Button saveButton;
    EditText oldNumberField, newNumberField;
    Snackbar snackbar;
    /**
     * True while no loss message is pending: a loss snackbar shows only while it is true and sets
     * it false, and a reconnect snackbar shows only while it is false and sets it back to true.
     */
    private boolean snackbarShown = true;

    /**
     * Set by the save click and read later by verifyOtp, so the OTP step uses the numbers from the
     * last save press. Being static, they are shared by every instance of this activity.
     */
    public static String newNumber, oldNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_number);

        ButterKnife.bind(this);
        android.support.v7.app.ActionBar ab = getSupportActionBar();

        ab.show();
        ab = getSupportActionBar();
        if (ab != null) {
            ab.setTitle(getResources().getString(R.string.Change_Mobile_Number));
            ab.setDisplayHomeAsUpEnabled(true);
        } // ab!=null ends

        // setStatusBarColor exists only from API 21, so older devices keep the theme's status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimary));
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }

        // Needs the layout from setContentView, because bindViews looks up the fields and the
        // button by id.
        bindViews();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The Up arrow acts like back and then finishes the activity.
            case android.R.id.home:
                onBackPressed();
                finish();
                return true;

        }
        return super.onOptionsItemSelected(item);

    }

    /**
     * The first parameter is the new number and the second the old one. Both must be non-empty and
     * match Patterns.PHONE, and they must differ. For example, old "9876543210" and new
     * "9876543210" only toast "Enter a new Number" and send nothing.
     */
    private void requestNumberChange(EditText phone, EditText oldPhone) {
        if (TextUtils.isEmpty(phone.getText().toString()) || !Patterns.PHONE.matcher(phone.getText().toString()).matches()) {
            Toast.makeText(this, "Phone Number Not Valid", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(oldPhone.getText().toString()) || !Patterns.PHONE.matcher(oldPhone.getText().toString()).matches()) {
            Toast.makeText(this, "Phone Number Not Valid", Toast.LENGTH_SHORT).show();
            return;
        }
        if (oldPhone.getText().toString().equals(phone.getText().toString())) {
            Toast.makeText(this, "Enter a new Number", Toast.LENGTH_SHORT).show();
            return;
        }
        // Cleared only after all three checks pass, so a rejected input leaves loggedIn as it was.
        AppHelper.loggedIn = false;

        Log.i("qwerty1", AppHelper.userKey + " " + phone.getText().toString() + " " + oldPhone.getText().toString());

        AppHelper.reloadUserPreferences(getApplicationContext());

        // changeMobileNumber takes the new number before the old one, while verifyMobileChange
        // takes the old one first.
        Call<JsonObject> call = new ApiClient().getService().changeMobileNumber(AppHelper.secretCode, AppHelper.userKey, phone.getText().toString(), oldPhone.getText().toString());
        call.clone().enqueue(new ApiRequest(this, new ResponseListener() {
            @Override
            public void onResponse(int flag, JsonObject response) {
                Log.i("qwerty1", "" + response);
                try {
                    JSONObject jsonObj = new JSONObject(String.valueOf(response));

                    // Only a trimmed status of "true" opens the OTP dialog. A reply without
                    // "status" makes getString throw, and the catch below only prints it, so
                    // nothing is shown.
                    if (jsonObj.getString("status").trim().equals("true")) {
                        showOtpDialog();
                    } else {

                        // A failed reply without "message" ends silently with no toast.
                        if (jsonObj.has("message")) {
                            Toast.makeText(ChangeNumberActivity.this, jsonObj.getString("message"), Toast.LENGTH_SHORT).show();
                        } else {
                            return;
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Call<JsonObject> request) {

            }
        }, call));
    }

    /**
     * Sends the static oldNumber and newNumber rather than the current field text, so editing the
     * fields after save has no effect here.
     */
    private void verifyOtp(String otp) {

        try {
            AppHelper.reloadUserPreferences(getApplicationContext());
            Call<JsonObject> verifyCall = new ApiClient().getService().verifyMobileChange(AppHelper.secretCode, AppHelper.userKey, oldNumber, newNumber, otp, FirebaseInstanceId.getInstance().getToken());

            verifyCall.clone().enqueue(new ApiRequest(this, new ResponseListener() {
                @Override
                public void onResponse(int flag, JsonObject response) {
                    Log.i("qwerty", "" + response);
                    try {
                        JSONObject jsonObj = new JSONObject(String.valueOf(response));
                        // Read before the status check. A reply without "message" yields an empty
                        // string and still reaches the success path or the retry toast.
                        String message = jsonObj.optString("message");
                        if (jsonObj.getString("status").trim().equals("true")) {

                            // commit writes synchronously, so the new number is stored before Home
                            // opens.
                            SharedPreferences.Editor editor = getSharedPreferences(getString(R.string.mypref), MODE_PRIVATE).edit();
                            editor.putString("mobile", newNumber);
                            editor.commit();

                            AppHelper.userMobile = newNumber;

                            Toast.makeText(ChangeNumberActivity.this, "Mobile Number Successfully Changed", Toast.LENGTH_SHORT).show();

                            // Finishing after opening Home removes this screen from the back
                            // stack.
                            AppHelper.openActivity(ChangeNumberActivity.this, Home.class);
                            finish();
                        } else {
                            // When the PIN was sent with the verify button the dialog is already
                            // closed, and the only way to get another OTP dialog is to press save
                            // again.
                            Toast.makeText(ChangeNumberActivity.this, "Check your OTP or Tap to resend", Toast.LENGTH_SHORT).show();
                            return;
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onFailure(Call<JsonObject> request) {

                }
            }, verifyCall));

        } catch (Exception e) {

            e.printStackTrace();
        }

    }

    /**
     * Each wifi-state or connectivity broadcast becomes a connection snackbar.
     */
    public BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String message = AppHelper.getConnectionMessage(context);
            showConnectionSnackbar(message, false);
        }
    };

    /**
     * Folds every message into two texts, case-insensitively: "Wifi enabled" or "Mobile data
     * enabled" become "Internet Connected", and any other text becomes "Lost Internet Connection".
     */
    private void showConnectionSnackbar(String message, boolean showColors) {
        if (message.equalsIgnoreCase("Wifi enabled") || message.equalsIgnoreCase("Mobile data enabled")) {
            message = "Internet Connected";
        } else {
            message = "Lost Internet Connection";
        }

        snackbar = Snackbar.make(findViewById(R.id.content), message, Snackbar.LENGTH_LONG)
                .setAction("", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        snackbar.dismiss();
                    }
                });

        // For setting the message text color.
        snackbar.setActionTextColor(Color.WHITE);
        View sbView = snackbar.getView();
        TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
        textView.setTextColor(Color.WHITE);

        // Trace from the initial true: a loss shows and sets false; a second loss shows nothing; a
        // reconnect sets true and shows; a further reconnect shows nothing. So a connected
        // broadcast that arrives before any loss shows nothing.
        if (message.equalsIgnoreCase("Lost Internet Connection")) {
            if (snackbarShown) {
                snackbar.show();
                snackbarShown = false;
            }
        } else {
            if (snackbarShown) {
                return;
            } else {
                snackbarShown = true;
                snackbar.show();
            }
        }

    }


    private void bindViews() {

        oldNumberField = (EditText) findViewById(R.id.old_number);
        newNumberField = (EditText) findViewById(R.id.new_number);
        saveButton = (Button) findViewById(R.id.save);

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // This check covers only empty fields; the phone format is checked in
                // requestNumberChange.
                if (!TextUtils.isEmpty(newNumberField.getText().toString()) && !TextUtils.isEmpty(oldNumberField.getText().toString())) {
                    // Stored before requestNumberChange validates them, so they hold the last
                    // typed values even when the request is rejected.
                    oldNumber = oldNumberField.getText().toString();
                    newNumber = newNumberField.getText().toString();

                    requestNumberChange(newNumberField, oldNumberField);
                } else {
                    Toast.makeText(ChangeNumberActivity.this, "Fill All Credentials", Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    /**
     * Listening for both actions means either a wifi state change or a general connectivity change
     * refreshes the snackbar.
     */
    private void registerConnectivityReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(connectivityReceiver, filter);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Pairs with the unregister in onPause, so the receiver is active only while the screen is
        // in the foreground.
        registerConnectivityReceiver();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // FOr unregistering the connectivityReceiver
        unregisterReceiver(connectivityReceiver);
    }

    /**
     * Opened only from a "true" reply in requestNumberChange. Verify, Done or Enter submits the
     * PIN, and cancel or back closes the dialog without a request.
     */
    public void showOtpDialog() {

        LayoutInflater inflater = (getLayoutInflater());
        View dialogue = inflater.inflate(R.layout.otp_dialogue, null);

        final Dialog dialog = new Dialog(this, R.style.MaterialDialogSheet);
        final PinEntryEditText pinEntry = (PinEntryEditText) dialogue.findViewById(R.id.txt_pin_entry);
        TextView cancelButton = (TextView) dialogue.findViewById(R.id.cancel);
        TextView verifyButton = (TextView) dialogue.findViewById(R.id.verify);
        ImageView save = (ImageView) dialogue.findViewById(R.id.save);

        verifyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // An empty PIN is ignored. Otherwise the request is queued before the dialog is
                // dismissed.
                if (!TextUtils.isEmpty(pinEntry.getText().toString())) {
                    verifyOtp(pinEntry.getText().toString());
                    dialog.dismiss();
                }

            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel sends nothing; it clears loggedIn and closes the dialog.
                AppHelper.loggedIn = false;
                dialog.dismiss();
            }
        });
        pinEntry.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Keyboard Done, or IME_NULL from an Enter key, submits the PIN as typed and
                // leaves the dialog open.
                if (i == EditorInfo.IME_ACTION_DONE
                        || i == EditorInfo.IME_NULL) {
                    verifyOtp(pinEntry.getText().toString());
                    return true;
                }
                return false;
            }
        });
        dialog.setContentView(dialogue);
        dialog.setCancelable(true);
        // The window is transparent, so only the inflated layout draws a background.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // setLayout takes pixels, so the height is 600 px on every screen density while the width
        // wraps the content.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, 600);

        dialog.show();

    }


}
