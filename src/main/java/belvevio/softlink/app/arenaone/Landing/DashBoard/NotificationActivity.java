/*
 * Loads the notifications for the stored user key when the activity is created and shows them in a
 * vertical RecyclerView, with no row click handling. loadNotifications reloads the credentials and
 * enqueues the request. On a reply with status "true" it resets AppHelper.notificationCount to
 * "0", parses the reply into items and builds the adapter in setupRecyclerView. While the activity
 * is resumed, networkReceiver turns connectivity broadcasts into a snackbar, and connected holds
 * the last state shown so that only changes are announced.
 */
package belvevio.softlink.app.arenaone.Landing.DashBoard;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import belvevio.softlink.app.arenaone.Landing.DashBoard.adapters.NotificationAdapter;
import belvevio.softlink.app.arenaone.Landing.DashBoard.address.NotificationResponse;
import belvevio.softlink.app.arenaone.Landing.config.AppHelper;
import belvevio.softlink.app.arenaone.R;

import com.network.api.ApiClient;
import com.network.api.ApiRequest;
import com.network.api.ResponseListener;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import retrofit2.Call;

import org.json.JSONObject;

public class NotificationActivity extends AppCompatActivity {

    /**
     * Assigned in onCreate before the request is sent, so the callback can attach the adapter.
     */
    RecyclerView recyclerView;

    /**
     * Parsed reply, null until a response with status "true" has been decoded.
     */
    private NotificationResponse items;

    /**
     * Last announced connection state. Its starting value of true makes a first "connected"
     * broadcast silent.
     */
    private boolean connected = true;
    Snackbar snackbar;



    public BroadcastReceiver networkReceiver=new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The state is read through AppHelper, not from the intent, so either registered
            // action leads to the same check.
            String status = AppHelper.getConnectionMessage(context);
            showConnectionSnackbar(status, false);
        }
    };

    // Shows the snackbar only when the connection state changes
    private void showConnectionSnackbar(String status,boolean show)
    {
        String internetStatus = "";
        // A case-insensitive match on these two messages means connected; any other message is
        // reported as lost.
        if( status.equalsIgnoreCase("Wifi enabled") || status.equalsIgnoreCase("Mobile data enabled") )
        {
            internetStatus = "Internet Connected";
        }
        else
        {
            internetStatus = "Lost Internet Connection";
        }
        // Built anew on every broadcast, shown or not, and attached to the view with id content.
        // The dismiss action uses whatever snackbar the field holds when it is tapped.
        snackbar = Snackbar.make(findViewById(R.id.content),internetStatus, Snackbar.LENGTH_LONG)
                .setAction("", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        snackbar.dismiss();
                    }
                });
        snackbar.setActionTextColor(Color.WHITE);
        View snackbarView = snackbar.getView();
        // Finds the support library's snackbar_text view to set its text color to white.
        TextView textView = (TextView) snackbarView.findViewById(R.id.snackbar_text);
        textView.setTextColor(Color.WHITE);
        // snackbar.show() is reached only when the connection state flips, never for a repeated
        // state.
        if( internetStatus.equalsIgnoreCase("Lost Internet Connection") )
        {
            // Example: with connected true, a lost status shows the snackbar and sets false.
            // Further losses are then silent, and a later "Wifi enabled" shows "Internet
            // Connected" and sets true.
            if( connected == true )
            {
                snackbar.show();
                connected = false;
            }
        }
        else
        {
            if( connected == false )
            {
                connected = true;
                snackbar.show();
            }

        }
    }

    private void registerNetworkReceiver()
    {
        IntentFilter networkReceiverFilter = new IntentFilter();
        // One network change may raise both actions; the connected check stops a duplicate
        // message.
        networkReceiverFilter.addAction("android.net.wifi.STATE_CHANGE");
        networkReceiverFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        registerReceiver(networkReceiver, networkReceiverFilter);
    }
    public void loadNotifications() {

        // The static secretCode and userKey used on the next line are refreshed from preferences
        // here.
        AppHelper.reloadUserPreferences(getApplicationContext());

        Call<JsonObject> apiCall = new ApiClient().getService().getNotifications(AppHelper.secretCode,AppHelper.userKey);

        // The clone is what executes; the untouched original goes to ApiRequest along with the
        // listener.
        apiCall.clone().enqueue(new ApiRequest(NotificationActivity.this, new ResponseListener() {

            @Override
            public void onResponse(int httpStatusCode, JsonObject response) {

                Log.i("qwerty1", response + "");
                try {

                    // The status field is read through org.json; if it is absent, JSONException is
                    // thrown and caught below.
                    JSONObject obj = new JSONObject(response + "");
                    if (obj.getString("status").trim().equals("true")) {

                        // The unread count is cleared as soon as the status is "true", before the
                        // list is parsed or shown.
                        AppHelper.notificationCount = "0";

                        items = new NotificationResponse();
                        // Gson maps the response onto NotificationResponse, replacing the blank
                        // instance from the previous line.
                        items = new GsonBuilder().create().fromJson(response, NotificationResponse.class);

                        if(items != null)
                        {
                            setupRecyclerView();
                        }
                    }
                } catch (Exception e) {
                    // On any parse error the list stays empty, though notificationCount may already be
                    // reset.
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Call<JsonObject> apiCall) {
            }
        }, apiCall));



    }


    public void setupRecyclerView(){

        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        // The adapter shows items.getResult(). There is no item touch listener here, so rows do
        // nothing when tapped.
        NotificationAdapter adapter = new NotificationAdapter(NotificationActivity.this, NotificationActivity.this, items.getResult());

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses content_notification, whose RecyclerView has id rc_notifi.
        setContentView(R.layout.content_notification);

        ActionBar actionBar = getSupportActionBar();
        if(actionBar != null) {
            actionBar.setTitle(getResources().getString(R.string.Notification));
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        recyclerView = (RecyclerView)findViewById(R.id.rc_notifi);

        // The request starts before the status bar setup, but its result arrives asynchronously,
        // so recyclerView, already bound, is all the callback needs.
        loadNotifications();

        // setStatusBarColor requires API 21, together with clearing the translucent flag and
        // enabling system bar backgrounds.
        if(Build.VERSION.SDK_INT>=21)
        {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimary));

            View decor = getWindow().getDecorView();
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Handles the up arrow enabled in onCreate; returning true consumes the event.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


  @Override
    protected void onPause() {
        super.onPause();
        // Paired with registerNetworkReceiver in onResume. An unbalanced unregister throws
        // IllegalArgumentException.
        unregisterReceiver(networkReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        registerNetworkReceiver();
    }
}
