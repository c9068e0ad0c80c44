/*
 * Fetches the stores tied to the stored user key when the activity opens, and shows them as a
 * vertical list whose rows open the seller profile screen. loadStores reloads the stored
 * credentials, then enqueues the request. A reply whose status is "true" is parsed into items, and
 * setupRecyclerView then builds the adapter from it. The same items object supplies both the rows
 * shown and the regId read when a row is tapped. While the activity is in the foreground,
 * networkReceiver reports connectivity changes through a snackbar, using connected to suppress
 * repeats.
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

import belvevio.softlink.app.arenaone.Landing.DashBoard.SellerProfile.SellerActivity;
import belvevio.softlink.app.arenaone.Landing.DashBoard.adapters.SearchAdapter;
import belvevio.softlink.app.arenaone.Landing.DashBoard.address.ShopListResponse;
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

public class MyStoresActivity extends AppCompatActivity {

    /**
     * Set in onCreate before loadStores runs, because the response callback fills it.
     */
    RecyclerView recyclerView;

    /**
     * Server reply parsed by Gson. It is null until a successful response, and is read by
     * setupRecyclerView and by each row tap.
     */
    private ShopListResponse items;

    /**
     * Connection state last shown to the user. Starting at true means a first "connected"
     * broadcast is silent, while a first loss broadcast shows the snackbar.
     */
    private boolean connected = true;
    Snackbar snackbar;



    public BroadcastReceiver networkReceiver=new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // AppHelper supplies the current state from the context, so the content of the intent
            // does not matter here.
            String status = AppHelper.getConnectionMessage(context);
            showConnectionSnackbar(status, false);
        }
    };

    // Shows the snackbar only when the connection state changes
    private void showConnectionSnackbar(String status,boolean show)
    {
        String internetStatus = "";
        // Only these two messages count as connected, compared without regard to case; every other
        // message maps to "Lost Internet Connection".
        if( status.equalsIgnoreCase("Wifi enabled") || status.equalsIgnoreCase("Mobile data enabled") )
        {
            internetStatus = "Internet Connected";
        }
        else
        {
            internetStatus = "Lost Internet Connection";
        }
        // A fresh snackbar is created on each broadcast, whether or not it is shown, and attached
        // to the view with id content. The dismiss action reads the field, which points at this
        // snackbar until the next broadcast.
        snackbar = Snackbar.make(findViewById(R.id.content),internetStatus, Snackbar.LENGTH_LONG)
                .setAction("", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        snackbar.dismiss();
                    }
                });
        snackbar.setActionTextColor(Color.WHITE);
        View snackbarView = snackbar.getView();
        // snackbar_text is the support library's message view, recolored white here to match the
        // white action text.
        TextView textView = (TextView) snackbarView.findViewById(R.id.snackbar_text);
        textView.setTextColor(Color.WHITE);
        // snackbar.show() runs only on a transition in either direction, so a repeated state is
        // ignored.
        if( internetStatus.equalsIgnoreCase("Lost Internet Connection") )
        {
            // Example: a loss broadcast while connected is true shows the snackbar and stores
            // false. Repeated losses are then silent, until a "Mobile data enabled" broadcast
            // shows "Internet Connected" and stores true again.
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
        // Both actions can fire for one change of network; the connected check keeps only the
        // first message.
        networkReceiverFilter.addAction("android.net.wifi.STATE_CHANGE");
        networkReceiverFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        registerReceiver(networkReceiver, networkReceiverFilter);
    }
    public void loadStores() {

        // The next line reads the static secretCode and userKey, so reloading the preferences
        // first makes the request use their current values.
        belvevio.softlink.app.arenaone.Landing.config.AppHelper.reloadUserPreferences(getApplicationContext());

        Call<JsonObject> apiCall = new ApiClient().getService().getMyStores(belvevio.softlink.app.arenaone.Landing.config.AppHelper.secretCode,belvevio.softlink.app.arenaone.Landing.config.AppHelper.userKey);

        // Only the clone is enqueued; the original call object is passed to ApiRequest unexecuted.
        // The listener runs asynchronously after onCreate.
        apiCall.clone().enqueue(new ApiRequest(MyStoresActivity.this, new ResponseListener() {

            @Override
            public void onResponse(int httpStatusCode, JsonObject response) {

                Log.i("qwerty1", response + "");
                try {

                    // org.json reparses the response text just to check status. If the status key
                    // is absent, JSONException is thrown and caught below, and no list is built.
                    JSONObject obj = new JSONObject(response + "");
                    if (obj.getString("status").trim().equals("true")) {

                        items = new ShopListResponse();
                        // Gson decodes the response into ShopListResponse, overwriting the blank
                        // object made on the line before.
                        items = new GsonBuilder().create().fromJson(response, ShopListResponse.class);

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

        // The adapter receives items.getShops(). The click handler reads the same list at the
        // tapped position, so rows and shops stay aligned.
        SearchAdapter adapter = new SearchAdapter(MyStoresActivity.this, MyStoresActivity.this, items.getShops());

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getApplicationContext(),
                new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // The shop's regId is handed over through the static
                        // SellerActivity.sellerRegId field. It has to be set before the activity
                        // starts.
                        SellerActivity.sellerRegId = items.getShops().get(position).getRegId();
                        Intent i = new Intent(getApplicationContext(), SellerActivity.class);
                        // An existing SellerActivity in the task is reused and the activities
                        // above it are closed, rather than a new one being pushed.
                        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(i);
                    }
                }));
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The list sits in the layout's rc_notifi RecyclerView; the title shown comes from
        // R.string.Stores.
        setContentView(R.layout.activity_my_stores);

        ActionBar actionBar = getSupportActionBar();
        if(actionBar != null) {
            actionBar.setTitle(getResources().getString(R.string.Stores));
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        recyclerView = (RecyclerView)findViewById(R.id.rc_notifi);


        // Status bar coloring needs API 21. The translucent flag is cleared and bar backgrounds
        // enabled so that setStatusBarColor has a visible effect.
        if(Build.VERSION.SDK_INT>=21)
        {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimary));

            View decor = getWindow().getDecorView();
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }

        // Runs after recyclerView is assigned, since the response handler depends on it.
        loadStores();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Triggered by the up arrow that onCreate enables. Returning true consumes the event.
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
        // Balances the registerReceiver call made in onResume. An unpaired unregister would throw
        // IllegalArgumentException.
        unregisterReceiver(networkReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        registerNetworkReceiver();
    }
}
