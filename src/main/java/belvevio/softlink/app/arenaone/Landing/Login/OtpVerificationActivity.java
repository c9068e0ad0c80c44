/*
 * Checks the one-time password for the number that LoginActivity stored in the static phoneNumber
 * and countryCode fields. verifyOtp sends the typed code with the device's Firebase token. On a
 * true status it fills AppHelper and the "mypref" preferences, closes the login screen through the
 * static loginActivity reference and opens VerificationSuccessActivity; a false status opens
 * VerificationFailedActivity instead. The resend link repeats the OTP request for the same number.
 * As on the login screen, a connectivity receiver lives between onResume and onPause and drives
 * showConnectionSnackbar.
 */
package belvevio.softlink.app.arenaone.Landing.Login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.Toast;
import android.graphics.Color;

import belvevio.softlink.app.arenaone.Landing.config.AppHelper;
import belvevio.softlink.app.arenaone.Landing.lib.PinEntryEditText;
import belvevio.softlink.app.arenaone.R;

import com.google.gson.JsonObject;
import com.google.firebase.iid.FirebaseInstanceId;
import com.network.api.ApiClient;
import com.network.api.ApiRequest;
import com.network.api.ResponseListener;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class OtpVerificationActivity extends AppCompatActivity {

    TextView phoneLabel,resendButton;
    boolean internetConnected=true;
    /**
     * Written by LoginActivity before it starts this screen; the single-space defaults remain only
     * if nothing was written.
     */
    public static String phoneNumber=" ",countryCode=" ";
    /**
     * Set in LoginActivity.onCreate and used here to finish that screen after a successful
     * verification.
     */
    public static LoginActivity loginActivity;

    Snackbar snackbar;
    /**
     * Starts true, meaning connected was the last announced state; showConnectionSnackbar flips it
     * so that only changes are shown.
     */
    private boolean snackbarShown = true;

    public BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String string = AppHelper.getConnectionMessage(context);
            showConnectionSnackbar(string,false);
        }
    };

    /**
     * Uses the same mapping as the login screen: only "Wifi enabled" or "Mobile data enabled",
     * ignoring case, count as connected. A lost message shows only while snackbarShown is true and
     * a connected message only while it is false, so the first connected report after opening is
     * silent.
     */
    private void showConnectionSnackbar(final String connectionMessage, boolean blind)
    {
        View view;

        view = findViewById(R.id.content);
        String message;

        if (connectionMessage.equalsIgnoreCase("Wifi enabled")||connectionMessage.equalsIgnoreCase("Mobile data enabled")){
            message = "Internet Connected";
        }

        else {
            message = "Lost Internet Connection";
        } snackbar = Snackbar.make(view, message, Snackbar.LENGTH_LONG).setAction("", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                snackbar.dismiss();
            }
        });
        snackbar.setActionTextColor(Color.WHITE);
        View snackbarView = snackbar.getView();
        TextView textView = (TextView) snackbarView.findViewById(R.id.snackbar_text);
        textView.setTextColor(Color.WHITE);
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

    PinEntryEditText pinEntry;
    private void bindViews(){
        this.phoneLabel = (TextView)findViewById(R.id.phone);
        this.resendButton=(TextView)findViewById(R.id.resened);
           this.phoneLabel=(TextView)findViewById(R.id.phone);
        // phoneNumber must already be set, because it is read only once, here, during onCreate.
        this.phoneLabel.setText(phoneNumber);


        this.pinEntry=(PinEntryEditText) findViewById(R.id.txt_pin_entry);
        this.resendButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Resends the request for the stored phoneNumber, with a single space as the third
                // argument where the login screen passes an empty string.
                Call<JsonObject> call = new ApiClient().getApiService().requestOtp(AppHelper.secretCode, phoneNumber," ");
                call.clone().enqueue(new ApiRequest(OtpVerificationActivity.this, new ResponseListener() {

                    @Override
                    public void onResponse(int id, JsonObject response) {

                        Log.i("qwerty", "" + response);
                        try {
                            JSONObject ob = new JSONObject(String.valueOf(response));
                            String message = ob.getString("message");
                            if (ob.getString("status").trim().equals("true")) {
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();

                        }
                    }

                    @Override
                    public void onError(Call<JsonObject> call) {

                    }

                }, call));
            }
        });

        this.pinEntry.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
                // Done, or IME_NULL from an Enter key, submits the code; returning true consumes
                // the action.
                if (id == EditorInfo.IME_ACTION_DONE || id == EditorInfo.IME_NULL) {
                    verifyOtp();
                    return true;
                }
                return false;
            }
        });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
      setContentView(R.layout.activity_otp_verification);
        this.getSupportActionBar().hide();

        // Cleared on entry and set true again only after a successful verification.
        AppHelper.connected=false;
        // bindViews must follow setContentView, because its lookups search the layout that call
        // inflates.
        bindViews();


    }

    /**
     * An empty code only shows a toast. Otherwise the request carries the secret code, the typed
     * code, phoneNumber, countryCode, the Firebase instance token and AppHelper.codeOneNineEight.
     */
    private void verifyOtp() {
        View focusView =new View(getApplicationContext());
        String otp = pinEntry.getText().toString();
        boolean cancel = false;


        if (TextUtils.isEmpty(otp)) {

            cancel = true;
        }
        if (cancel) {
            Toast.makeText(this, "Invalid Credentials", Toast.LENGTH_SHORT).show();
        } else {

            Call<JsonObject> call = new ApiClient().getApiService().verifyOtp(AppHelper.secretCode,otp,  phoneNumber,countryCode, FirebaseInstanceId.getInstance().getToken(), AppHelper.codeOneNineEight);
            call.clone().enqueue(new ApiRequest(OtpVerificationActivity.this, new ResponseListener() {

                @Override
                public void onResponse(int id, JsonObject response) {

                    Log.i("qwerty", "" + response);
                    try {
                        JSONObject ob = new JSONObject(String.valueOf(response));
                        String message = ob.getString("message");
                        if (ob.getString("status").trim().equals("true")) {

                            AppHelper.connected=true;
                            // A missing "id" throws JSONException to the outer catch before
                            // anything is saved or opened. A missing "user_name" is caught here
                            // instead and leaves AppHelper.userName unchanged.
                            AppHelper.userKey=ob.getString("id");
                            try {
                                AppHelper.userName=ob.getString("user_name");
                            }
                            catch (Exception e){
                                e.printStackTrace();
                            }

                            AppHelper.userMobile= phoneNumber;
                            SharedPreferences sharedPreferences = getSharedPreferences("mypref",
                                    Context.MODE_PRIVATE);

                            // commit writes synchronously, so the id, number and name are stored
                            // before the next screen starts.
                            SharedPreferences.Editor editor = sharedPreferences.edit();

                            editor.putString("nameKey", AppHelper.userKey);
                            editor.putString("mobile", phoneNumber);
                            editor.putString("name", AppHelper.userName);
                            editor.commit();

                            // The server's message reaches VerificationSuccessActivity through a
                            // static field, not an Intent extra.
                            VerificationSuccessActivity.destinationCode=message;
                            // Finishing the login screen here means Back from the next screen
                            // cannot return to it.
                            if (OtpVerificationActivity.loginActivity!=null)
                                OtpVerificationActivity.loginActivity.finish();
                            Intent intent = new Intent(getApplicationContext(), VerificationSuccessActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                            finish();

                        }
                        else {


                            // A false status switches to VerificationFailedActivity, and finish
                            // removes this screen from the back stack.
                            Intent intent = new Intent(getApplicationContext(), VerificationFailedActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                            finish();
                        }

                    } catch (JSONException e) {
                        // A malformed reply is only printed, so the user stays on this screen and
                        // can submit again.
                        e.printStackTrace();

                    }
                }

                @Override
                public void onError(Call<JsonObject> call) {

                }

            }, call));

        }
    }





    /**
     * Registering here and unregistering in onPause keeps the pair balanced; unregisterReceiver
     * throws IllegalArgumentException for a receiver that is not registered.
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

    public void goBack(View view) {
        onBackPressed();
    }

    public void goNext(View view) {
        verifyOtp();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }
}
