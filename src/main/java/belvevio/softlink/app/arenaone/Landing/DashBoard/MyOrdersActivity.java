/*
 * Fetches the orders for the stored user key from the server when the activity is created, and
 * lists them in a vertical RecyclerView whose rows open the product details screen. loadOrders
 * reloads the stored credentials and enqueues the request. On a response whose status is "true" it
 * parses the reply into items and calls setupRecyclerView. items is the shared state: the adapter
 * shows its order list, and the row click handler indexes that same list by position. While the
 * activity is resumed, networkReceiver passes connectivity broadcasts to showConnectionSnackbar,
 * and connected records the last state announced.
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

import belvevio.softlink.app.arenaone.Landing.DashBoard.adapters.OrderAdapter;
import belvevio.softlink.app.arenaone.Landing.DashBoard.address.OrderResponse;
import belvevio.softlink.app.arenaone.Landing.Login.listener.RecyclerItemClickListener;
import belvevio.softlink.app.arenaone.Landing.config.AppHelper;
import belvevio.softlink.app.arenaone.R;

import com.network.api.ApiClient;
import com.network.api.ApiRequest;
import com.network.api.ResponseListener;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import retrofit2.Call;

import org.json.JSONObject;

public class MyOrdersActivity extends AppCompatActivity {

    /**
     * Bound in onCreate before loadOrders is called, so the asynchronous response handler finds it
     * set.
     */
    RecyclerView recyclerView;

    /**
     * Parsed server reply. It stays null until a response with status "true" arrives, and both
     * setupRecyclerView and the row click handler read it.
     */
    private OrderResponse items;
    /**
     * Last connection state announced. Because it starts at true, a first broadcast reporting a
     * connection shows nothing, while one reporting a loss shows the snackbar.
     */
    private boolean connected = true;
    Snackbar snackbar;



    public BroadcastReceiver networkReceiver=new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The current state is taken from AppHelper rather than from the intent, so the wifi
            // and connectivity actions are handled the same way.
            String status = AppHelper.getConnectionMessage(context);
            showConnectionSnackbar(status, false);
        }
    };

    // Shows the snackbar only when the connection state changes
    private void showConnectionSnackbar(String status,boolean show)
    {
        String internetStatus = "";
        // Matching ignores case, so "WIFI ENABLED" also counts as connected. Every other message
        // is treated as a lost connection.
        if( status.equalsIgnoreCase("Wifi enabled") || status.equalsIgnoreCase("Mobile data enabled") )
        {
            internetStatus = "Internet Connected";
        }
        else
        {
            internetStatus = "Lost Internet Connection";
        }
        // A new snackbar is built on every broadcast, even when it will not be shown, anchored to
        // the view with id content. The dismiss action reads the snackbar field, which holds this
        // instance until the next broadcast replaces it.
        snackbar = Snackbar.make(findViewById(R.id.content),internetStatus, Snackbar.LENGTH_LONG)
                .setAction("", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        snackbar.dismiss();
                    }
                });
        snackbar.setActionTextColor(Color.WHITE);
        View snackbarView = snackbar.getView();
        // The message view is found by the support library's snackbar_text id so that its text can
        // be colored white.
        TextView textView = (TextView) snackbarView.findViewById(R.id.snackbar_text);
        textView.setTextColor(Color.WHITE);
        // snackbar.show() is reached only when the state flips, so repeated broadcasts of the same
        // state make no second call.
        if( internetStatus.equalsIgnoreCase("Lost Internet Connection") )
        {
            // Example: with connected true, a "Lost Internet Connection" status shows the snackbar
            // and sets connected to false. A second loss broadcast then shows nothing. A later
            // "Wifi enabled" shows "Internet Connected" and sets connected back to true.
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
        // A single network switch can fire both actions; the connected check keeps the message
        // from appearing twice.
        networkReceiverFilter.addAction("android.net.wifi.STATE_CHANGE");
        networkReceiverFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        registerReceiver(networkReceiver, networkReceiverFilter);
    }
    public void loadOrders() {

        // secretCode and userKey are static fields read on the next line, so the preferences are
        // reloaded first to pass their current values.
        belvevio.softlink.app.arenaone.Landing.config.AppHelper.reloadUserPreferences(getApplicationContext());

        Call<JsonObject> apiCall = new ApiClient().getService().getMyOrders(belvevio.softlink.app.arenaone.Landing.config.AppHelper.secretCode,belvevio.softlink.app.arenaone.Landing.config.AppHelper.userKey);

        // The clone is the call that runs; the original is never executed and is handed to
        // ApiRequest with the listener. The callback fires after onCreate has returned.
        apiCall.clone().enqueue(new ApiRequest(MyOrdersActivity.this, new ResponseListener() {

            @Override
            public void onResponse(int httpStatusCode, JsonObject response) {

                Log.i("qwerty1", response + "");
                try {

                    // The Gson tree is turned into text and reparsed with org.json only to read
                    // status. A missing status key throws JSONException, which the catch logs,
                    // leaving items unset and the list empty.
                    JSONObject obj = new JSONObject(response + "");
                    if (obj.getString("status").trim().equals("true")) {

                        items = new OrderResponse();
                        // Gson maps the same JsonObject onto OrderResponse, replacing the empty
                        // instance created on the line above.
                        items = new GsonBuilder().create().fromJson(response, OrderResponse.class);
                        if(items != null)
                        {
                            setupRecyclerView();
                        }
                    }
                } catch (Exception e) {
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

        // The adapter shows items.getOrder(), and the click handler below indexes that same list,
        // so a row position always maps to the order it displays.
        OrderAdapter adapter = new OrderAdapter(MyOrdersActivity.this, MyOrdersActivity.this, items.getOrder());

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getApplicationContext(),
                new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {


                        // The stock id is passed through the static field
                        // ProductDetailsActivity.productId, so it must be set before
                        // startActivity. Example: tapping the third row (position 2) passes the
                        // stock id of items.getOrder().get(2).
                        ProductDetailsActivity.productId = items.getOrder().get(position).getStockId();
                        Intent i = new Intent(getApplicationContext(), ProductDetailsActivity.class);
                        // If a ProductDetailsActivity already exists in the task, it is brought
                        // forward and the activities above it are closed, instead of a second one
                        // being stacked.
                        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(i);

                    }
                }));
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the activity_my_stores layout; the orders appear in its rc_notifi list.
        setContentView(R.layout.activity_my_stores);

        ActionBar actionBar = getSupportActionBar();
        if(actionBar != null) {
            actionBar.setTitle(getResources().getString(R.string.MyOrders));
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        recyclerView = (RecyclerView)findViewById(R.id.rc_notifi);


        // setStatusBarColor exists only from API 21. Clearing the translucent flag and enabling
        // system bar backgrounds are needed for the color to show. Older versions keep the theme's
        // bar.
        if(Build.VERSION.SDK_INT>=21)
        {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimary));

            View decor = getWindow().getDecorView();
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }

        // Called last, once recyclerView is bound, because the response handler uses it.
        loadOrders();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // This id comes from the up arrow enabled in onCreate. Returning true marks the tap as
        // handled.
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
        // Each pause removes what the last resume registered. Unregistering a receiver that is not
        // registered throws IllegalArgumentException, so the two calls must stay paired.
        unregisterReceiver(networkReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        registerNetworkReceiver();
    }
}
