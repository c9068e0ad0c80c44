/*
 * Runs the phone-number login screen. The user types a number and the screen checks its shape.
 * attemptLogin then asks the server for a one-time password and, on success, passes the number to
 * OtpVerificationActivity through that class's static fields before opening it. The progress
 * overlay also acts as a busy flag, so a second request cannot start while one is pending. A
 * connectivity receiver is registered in onResume and removed in onPause, and it drives
 * showConnectionSnackbar, which uses snackbarShown to announce only changes between connected and
 * disconnected.
 */
package belvevio.softlink.app.arenaone.Landing.Login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.graphics.Color;

import belvevio.softlink.app.arenaone.Landing.config.AppHelper;
import belvevio.softlink.app.arenaone.Landing.lib.CustomEditText;
import belvevio.softlink.app.arenaone.Landing.listener.EdgeListener;
import belvevio.softlink.app.arenaone.R;

import com.google.gson.JsonObject;
import com.network.api.ApiClient;
import com.network.api.ApiRequest;
import com.network.api.ResponseListener;

import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

/**
 * Deprecation warnings are silenced for the whole class; getResources().getDrawable(int), used in
 * the text watcher, is one of the deprecated calls this covers.
 */
@SuppressWarnings("deprecation")
public class LoginActivity extends AppCompatActivity {


    /**
     * While registered, this handles each Wi-Fi state or connectivity broadcast on the main thread
     * and passes AppHelper's text for the current connection to showConnectionSnackbar.
     */
    public BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String string = AppHelper.getConnectionMessage(context);
            showConnectionSnackbar(string,false);
        }
    };
    /**
     * Only "Wifi enabled" or "Mobile data enabled", in any letter case, count as connected; every
     * other string is treated as a lost connection.
     */
    private void showConnectionSnackbar(final String connectionMessage, boolean blind)
    {
        String message;

        if (connectionMessage.equalsIgnoreCase("Wifi enabled")||connectionMessage.equalsIgnoreCase("Mobile data enabled")){
            message = "Internet Connected";
        }

        else {
            message = "Lost Internet Connection";
        } 
        // The new snackbar replaces the field, and its action has an empty label; a click
        // dismisses whichever snackbar the field holds at that moment.
        snackbar = Snackbar.make(findViewById(R.id.content), message, Snackbar.LENGTH_LONG).setAction("", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                snackbar.dismiss();
            }
        });
        snackbar.setActionTextColor(Color.WHITE);
        View snackbarView = snackbar.getView();
        // The message text is found by the design library's own view id so it can be coloured
        // white like the action.
        TextView textView = (TextView) snackbarView.findViewById(R.id.snackbar_text);
        textView.setTextColor(Color.WHITE);
        // snackbarShown records whether the last announced state was connected, and it starts
        // true. Trace: a first "Wifi enabled" report shows nothing, a later loss shows and sets
        // the flag false, and the next connected report shows and sets it true again. Repeats of
        // the same state stay silent.
        if (message.equalsIgnoreCase("Lost Internet Connection")){
            if (snackbarShown)
            {
                snackbar.show();
                snackbarShown = false;
            }
        }
        else {
            if (!snackbarShown)
            {

                snackbarShown = true;
                snackbar.show();
            }
        }

    }
    /**
     * The raw AsyncTask type means doInBackground receives an Object[], which it casts to Void[]
     * before calling checkCredentials.
     */
    public class LoginTask extends AsyncTask {
        private  String username;
        private String password;



        protected Boolean checkCredentials(Void... params) {
            try {
                Thread.sleep(2000);
            } catch (InterruptedException e) {
                return false;
            }
            for (String credential : credentials) {
                String[] pieces = credential.split(":");
                if (pieces[0].equals(username)) {

                    return pieces[1].equals(password);
                }
            }

            // trust them
            return true;
        }

        @Override
        protected Object doInBackground(Object[] objArr) {
            return checkCredentials((Void[]) objArr);
        }
    }

    /**
     * Kept as a field so the action listener built in showConnectionSnackbar can reach the
     * snackbar.
     */
    Snackbar snackbar;

    private boolean snackbarShown = true;

    public ImageView loginButton;

    public ImageView countryFlag;

    TextView countryCode;

    RelativeLayout progressLayout;

    private CustomEditText phoneInput;


    // Dummy credentials checked by LoginTask.
    private static final String[] credentials = new String[]{
            "foo@example.com:hello", "bar@example.com:world"
    };
    /**
     * attemptLogin returns at once while this is non-null.
     */
    private LoginTask loginTask = null;
    private View loginForm;
    private int permissionRequestCode = 1;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.new_login_layout1);
        this.getSupportActionBar().hide();
        // Published statically so OtpVerificationActivity can finish this screen after a
        // successful verification.
        OtpVerificationActivity.loginActivity=LoginActivity.this;

        // Requests all seven permissions together with request code 3; the answer arrives in
        // onRequestPermissionsResult.
        android.support.v4.app.ActivityCompat.requestPermissions(this, new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.CAMERA", "android.permission.ACCESS_FINE_LOCATION",
                "android.permission.ACCESS_COARSE_LOCATION", "android.permission.WRITE_SETTINGS",
                "android.permission.CALL_PHONE"}, 3);
        progressLayout=(RelativeLayout)findViewById(R.id.progresslayout);
        // The overlay starts hidden, because attemptLogin treats a visible overlay as a request in
        // flight.
        progressLayout.setVisibility(View.GONE);

        AppHelper.connected=true;
        phoneInput = (CustomEditText)findViewById(R.id.phone);
        this.loginButton=(ImageView)findViewById(R.id.loginButton);

        this.countryFlag=(ImageView)findViewById(R.id.countryimg);
        this.countryCode=(TextView)findViewById(R.id.code);
        // Done on the keyboard, or IME_NULL as sent by an Enter key, goes straight to
        // attemptLogin. That path checks only for empty text and skips the Patterns.PHONE test the
        // button applies.
        phoneInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
                if (id == EditorInfo.IME_ACTION_DONE || id == EditorInfo.IME_NULL) {
                    attemptLogin();
                    return true;
                }
                return false;
            }
        });
        this.loginButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The button rejects empty text and anything Patterns.PHONE does not match,
                // showing a toast instead of calling attemptLogin.
                if (TextUtils.isEmpty(LoginActivity.this.phoneInput.getText().toString()) || !Patterns.PHONE.matcher(LoginActivity.this.phoneInput.getText().toString()).matches()) {
                    Toast.makeText(LoginActivity.this, "Not a valid phone number", Toast.LENGTH_SHORT).show();
                    return;
                }
                LoginActivity.this.attemptLogin();
            }
        });
        this.countryFlag.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
            }
        });
        this.phoneInput.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false lets the touch continue to the field's own handling, so focus
                // and cursor placement still work.
                LoginActivity.this.phoneInput.requestLayout();
                return false;
            }
        });
        // A tap on the right-edge drawable, which is the close icon the text watcher adds, clears
        // the number and removes the icon; taps on other edges are ignored.
        this.phoneInput.setDrawableClickListener(new EdgeListener() {
            public void onEdgeChanged(Edge edge) {
                switch (edge) {
                    case RIGHT:
                        if (!TextUtils.isEmpty(LoginActivity.this.phoneInput.getText().toString())) {
                            LoginActivity.this.phoneInput.getText().clear();
                            LoginActivity.this.phoneInput.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                        }
                        return;
                    default:
                        return;
                }
            }
        });
        this.phoneInput.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable editable) {
            }

            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                // The non-short-circuit & evaluates isValidPhone even when the text is empty, and
                // empty text fails its length test anyway. A valid number shows the green tick and
                // the close icon; anything else restores the red button and removes the icon.
                if (!TextUtils.isEmpty(LoginActivity.this.phoneInput.getText().toString()) & LoginActivity.this.isValidPhone(LoginActivity.this.phoneInput.getText().toString())) {
                    LoginActivity.this.loginButton.setImageDrawable(LoginActivity.this.getResources().getDrawable(R.drawable.ic_green_round_tick));
                    LoginActivity.this.phoneInput.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_close, 0);
                    return;
                }
                LoginActivity.this.loginButton.setImageDrawable(LoginActivity.this.getResources().getDrawable(R.drawable.red_login_button));
                LoginActivity.this.phoneInput.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
        });
        loginForm = findViewById(R.id.login_form);
    }

    /**
     * Accepts 10 to 13 characters unless the whole string is letters. For example, "9876543210"
     * (10 characters) and "+919876543210" (13) pass, "98765" is too short, and "abcdefghij" fails
     * the letters-only test.
     */
    private boolean isValidPhone(String phoneNumber) {
        if ((!Pattern.matches("[a-zA-Z]+", phoneNumber)) && phoneNumber.length() >= 10 && phoneNumber.length() <= 13) {
            return true;
        }
        return false;
    }

    public void goNext(View view) {
        attemptLogin();
    }

    /**
     * Registering here and unregistering in onPause keeps the pair balanced, because
     * unregisterReceiver throws IllegalArgumentException for a receiver that is not registered.
     */
    protected void onResume() {
        super.onResume();
        final IntentFilter networkChangeFilter = new IntentFilter();
        networkChangeFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        networkChangeFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(networkReceiver, networkChangeFilter);
    }


    protected void onPause() {
        super.onPause();

        unregisterReceiver(networkReceiver);

    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // Coming back to this screen hides the overlay that a successful request left visible,
        // which lets attemptLogin run again.
        progressLayout.setVisibility(RelativeLayout.GONE);
        AppHelper.connected=true;
    }


    public void onBackPressed() {

        finish();
    }
    
    /**
     * Returns if busy and shows a toast for empty text. Otherwise it stores the number in
     * AppHelper.userMobile, shows the overlay and enqueues the OTP request. Only the callbacks can
     * hide the overlay, so they decide when the next attempt may start.
     */
    private void attemptLogin() {
        if (this.loginTask != null || progressLayout.getVisibility() == View.VISIBLE) {
            return;
        }
        this.phoneInput.setError(null);
        final String mobile = this.phoneInput.getText().toString();
        boolean cancel = false;

       
        if (TextUtils.isEmpty(mobile)) {
            cancel = true;
        }

        if (cancel) {
            Toast.makeText(this, "Invalid Credentials", Toast.LENGTH_SHORT).show();
        } else {
            AppHelper.userMobile=mobile;
            progressLayout.setVisibility(RelativeLayout.VISIBLE);
            // A Retrofit Call can run only once, so the clone is enqueued and the original stays
            // unexecuted when it is passed to ApiRequest.
            Call<JsonObject> call = new ApiClient().getApiService().requestOtp(AppHelper.secretCode, mobile, "");
            call.clone().enqueue(new ApiRequest(this, new ResponseListener() {

                @Override
                public void onResponse(int id, JsonObject response) {
                    // The overlay stays visible on success. A false status or an error hides it.
                    progressLayout.setVisibility(RelativeLayout.VISIBLE);
                    Log.i("qwerty", "" + response);
                    try {
                        // The response is parsed again from its text form. A missing "message" or
                        // "status" throws JSONException, which hides the overlay and shows an
                        // error, so no navigation happens. "status" matches whether the server
                        // sends true or "true", because getString returns "true" for both.
                        JSONObject ob = new JSONObject(String.valueOf(response));
                        String message = ob.getString("message");
                        if (ob.getString("status").trim().equals("true")) {
                            // These must be set before startActivity, because
                            // OtpVerificationActivity reads phoneNumber during its onCreate and
                            // sends both values in its verification request.
                            OtpVerificationActivity.phoneNumber=mobile;
                            OtpVerificationActivity.countryCode = "";
                            Intent intent = new Intent(getApplicationContext(), OtpVerificationActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                        } else {
                            progressLayout.setVisibility(RelativeLayout.GONE);
                            Toast.makeText(LoginActivity.this, message, Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        progressLayout.setVisibility(RelativeLayout.GONE);
                        Toast.makeText(LoginActivity.this, "Could not send OTP", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onError(Call<JsonObject> call) {
                    // Hiding the overlay here lets the user try again.
                    progressLayout.setVisibility(RelativeLayout.GONE);
                    Toast.makeText(LoginActivity.this, "Could not send OTP", Toast.LENGTH_SHORT).show();

                }
                
            }, call));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        // The grant result is read only when requestCode equals permissionRequestCode and exactly
        // one result arrived; in every other case the method does nothing.
        if (requestCode == permissionRequestCode)
        {
            if(grantResults.length == 1 )
            {
                int grantResult = grantResults[0];
            }
        }

        return;
    }



}
