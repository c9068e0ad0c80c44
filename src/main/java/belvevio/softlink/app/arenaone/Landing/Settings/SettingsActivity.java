/*
 * Shows the account settings rows and keeps the notification switch in step with the server.
 * loadNotificationStatus sets the switch from "status" when the screen opens. A row tap flips it
 * and calls updateNotificationSetting, whose reply sets it again from "noty_status". The
 * change-number row opens ChangeNumberActivity; the delete row asks for confirmation, and on a
 * "true" reply deleteAccount clears the "mypref" preferences and ends the process. Back and Up
 * both lead to Home, and a connectivity receiver active between onResume and onPause drives the
 * same once-per-change snackbar as ChangeNumberActivity.
 */
package belvevio.softlink.app.arenaone.Landing.Settings;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import belvevio.softlink.app.arenaone.Landing.DashBoard.Home;
import belvevio.softlink.app.arenaone.Landing.config.AppHelper;
import belvevio.softlink.app.arenaone.R;

import com.network.api.ApiClient;
import com.network.api.ApiRequest;
import com.network.api.ResponseListener;
import com.google.gson.JsonObject;

import org.json.JSONObject;

import retrofit2.Call;

public class SettingsActivity extends AppCompatActivity {

    LinearLayout passwordLayout, changeNumberLayout, accountDeleteLayout, notificationLayout, blockUserLayout;

    Switch notificationSwitch;
    Snackbar snackbar;
    /**
     * Starts true, so a connected broadcast shows nothing until a loss has been shown.
     */
    private boolean snackbarShown = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        android.support.v7.app.ActionBar ab = getSupportActionBar();

        ab.show();
        ab = getSupportActionBar();
        if (ab != null) {
            ab.setTitle(getResources().getString(R.string.Settings));
            ab.setDisplayHomeAsUpEnabled(true);
        } // ab!=null ends

        // Colors the status bar only on API 21 and above, where setStatusBarColor exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimary));
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }


        // Must run before loadNotificationStatus, because its reply callback writes to
        // notificationSwitch, which bindViews assigns.
        bindViews();
        loadNotificationStatus();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Calls the overridden onBackPressed, which already opens Home and finishes.
                onBackPressed();
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * On a reply, "noty_status" decides the switch: "0" means off and any other value on. A
     * missing key throws and is caught, restoring the previous state, and onFailure restores it
     * as well.
     */
    private void updateNotificationSetting(final String status) {


        AppHelper.reloadUserPreferences(getApplicationContext());

        // status is "0" or "1", taken from the switch state the row click just set.
        Call<JsonObject> call = new ApiClient().getService().updateNotificationStatus(AppHelper.secretCode, AppHelper.userKey, status);
        call.clone().enqueue(new ApiRequest(this, new ResponseListener() {
            @Override
            public void onResponse(int flag, JsonObject response) {
                Log.i("qwerty1", "" + response);
                try {
                    JSONObject jsonObj = new JSONObject(String.valueOf(response));

                    // The value is trimmed first: "1" checks the switch and "0" or " 0 " unchecks
                    // it.
                    if (jsonObj.getString("noty_status").trim().equals("0")) {
                        notificationSwitch.setChecked(false);
                    } else {
                        notificationSwitch.setChecked(true);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    notificationSwitch.setChecked(status.equals("0"));
                }

            }

            @Override
            public void onFailure(Call<JsonObject> request) {
                notificationSwitch.setChecked(status.equals("0"));
            }
        }, call));

    }

    @Override
    public void onBackPressed() {
        AppHelper.openActivity(this, Home.class);
        finish();
    }

    public BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String message = AppHelper.getConnectionMessage(context);
            showConnectionSnackbar(message, false);
        }
    };

    /**
     * Same two-message mapping and once-per-change rule as in ChangeNumberActivity: a loss shows
     * only while snackbarShown is true, and a reconnect only while it is false.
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

    /**
     * Reads the key "status" here, not "noty_status" as in updateNotificationSetting. "1" turns
     * the switch on and any other value turns it off, and a reply without the key leaves the
     * switch as laid out.
     */
    private void loadNotificationStatus() {
        AppHelper.reloadUserPreferences(getApplicationContext());

        Call<JsonObject> call = new ApiClient().getService().getNotificationStatus(AppHelper.secretCode, AppHelper.userKey);
        call.clone().enqueue(new ApiRequest(this, new ResponseListener() {
            @Override
            public void onResponse(int flag, JsonObject response) {
                Log.i("qwerty1", "" + response);
                try {
                    JSONObject jsonObj = new JSONObject(String.valueOf(response));

                    if (jsonObj.has("status")) {
                        if (jsonObj.getString("status").trim().equals("1")) {
                            notificationSwitch.setChecked(true);
                        } else {
                            notificationSwitch.setChecked(false);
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

    private void bindViews() {

        notificationSwitch = (Switch) findViewById(R.id.notification_switch);
        // With the switch not clickable itself, every toggle goes through the row listener below
        // and so reaches the server.
        notificationSwitch.setClickable(false);

        passwordLayout = (LinearLayout) findViewById(R.id.password_lay);
        changeNumberLayout = (LinearLayout) findViewById(R.id.change_num_lay);
        accountDeleteLayout = (LinearLayout) findViewById(R.id.account_dtc_lay);
        notificationLayout = (LinearLayout) findViewById(R.id.notification_lay);
        blockUserLayout = (LinearLayout) findViewById(R.id.block_user_lay);

        changeNumberLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // FLAG_ACTIVITY_CLEAR_TOP makes an existing ChangeNumberActivity in the task come
                // to the front, with the activities above it closed.
                Intent i = new Intent(getApplicationContext(), ChangeNumberActivity.class)
                        .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);

            }
        });
        accountDeleteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(SettingsActivity.this);


                // Only YES calls deleteAccount; NO just closes the dialog.
                builder.setMessage("Are you sure to delete this Account")

                        .setPositiveButton("YES", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                deleteAccount();
                                dialog.dismiss();
                            }
                        })
                        .setNegativeButton("NO", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                ;
                builder.show();

            }
        });

        notificationLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the switch at once and sends the new value; the reply or a failure then
                // decides the final state.
                if (notificationSwitch.isChecked()) {
                    notificationSwitch.setChecked(false);
                    updateNotificationSetting("0");
                } else {
                    notificationSwitch.setChecked(true);
                    updateNotificationSetting("1");
                }
            }
        });

    }

    /**
     * Only a trimmed status of "true" acts. Other replies, a missing "status" key and failures
     * leave the account screen as it is.
     */
    private void deleteAccount() {

        AppHelper.reloadUserPreferences(getApplicationContext());

        Call<JsonObject> call = new ApiClient().getService().deleteAccount(AppHelper.secretCode, AppHelper.userKey);
        call.clone().enqueue(new ApiRequest(this, new ResponseListener() {
            @Override
            public void onResponse(int flag, JsonObject response) {
                Log.i("qwerty1", "" + response);
                try {
                    JSONObject jsonObj = new JSONObject(String.valueOf(response));

                    if (jsonObj.getString("status").trim().equals("true")) {

                        // commit runs synchronously, so the cleared preferences are written before
                        // the process ends.
                        getSharedPreferences("mypref", MODE_PRIVATE)
                                .edit()
                                .clear()
                                .commit();

                        finish();
                        // finish followed by System.exit(0) ends the whole process, not just this
                        // screen.
                        System.exit(0);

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

    private void registerConnectivityReceiver() {
        // Listens for both wifi state and connectivity changes, like the receiver in
        // ChangeNumberActivity.
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(connectivityReceiver, filter);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registration here matches the unregister in onPause, so broadcasts reach the receiver
        // only while the screen is in the foreground.
        registerConnectivityReceiver();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // FOr unregistering the connectivityReceiver
        unregisterReceiver(connectivityReceiver);
    }
}
