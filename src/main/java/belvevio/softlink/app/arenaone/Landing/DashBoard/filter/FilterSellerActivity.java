/*
 * Shows the seller list for the product filter. onCreate titles the action bar, colours the status
 * bar, binds the RecyclerView and calls fetchSellers. That method sends a seller-filter request
 * built from static state in AppHelper, OnlineShopFragment and ProductsActivity. A response with
 * status true is deserialized into the static sellers field, and showSellers gives its seller list
 * to a SellerAdapter. While resumed, a broadcast receiver drives a connectivity snackbar that
 * appears only when the state changes. Leaving by Back, the Up arrow or any of the three buttons
 * sets static flags on two other filter screens.
 */
package belvevio.softlink.app.arenaone.Landing.DashBoard.filter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.graphics.Color;

import belvevio.softlink.app.arenaone.Landing.DashBoard.ProductsActivity;
import belvevio.softlink.app.arenaone.Landing.DashBoard.model.FilterContainer;
import belvevio.softlink.app.arenaone.Landing.DashBoard.filter.adapter.SellerAdapter;
import belvevio.softlink.app.arenaone.Landing.DashBoard.fragments.OnlineShopFragment;
import belvevio.softlink.app.arenaone.Landing.config.AppHelper;
import belvevio.softlink.app.arenaone.R;

import com.network.api.ApiClient;
import com.network.api.ApiRequest;
import com.network.api.ResponseListener;
import com.google.gson.JsonObject;

import retrofit2.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class FilterSellerActivity extends AppCompatActivity {

    /**
     * Static, so the most recent seller result is kept beyond this activity. It is overwritten
     * only after a response with status true.
     */
    public static FilterContainer sellers;
    Snackbar snackbar;
    RecyclerView recyclerView;

    /**
     * All three button handlers take a View so they can be wired as click handlers, and each ends
     * in onBackPressed, so the same flags are always set on exit.
     */
    public void getFilter(View view) {
        onBackPressed();
    }
    public void goBack(View view) {
        onBackPressed();
    }

    public void goNext(View view) {
        onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This screen reuses the category filter layout, so it relies on that layout having the
        // sb_filter_rc list and the drawer_layout view.
        setContentView(R.layout.filter_cat_activity);

        // Called before the null check below, so the theme must provide an action bar.
        getSupportActionBar().show();
        android.support.v7.app.ActionBar actionbar = getSupportActionBar();
        if (actionbar != null) {
            actionbar.setTitle(getResources().getString(R.string.Sellers));
            actionbar.setDisplayHomeAsUpEnabled(true);

        }

        // Status bar colouring is available only from API 21, so this block is skipped on older
        // devices.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimary));
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);

        }
        // The view must be bound before the fetch, since a response calls showSellers, which uses
        // recyclerView.
        bindViews();
        fetchSellers();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Up behaves like Back: onBackPressed sets the flags, then finish() closes the
            // activity.
            case android.R.id.home:
                onBackPressed();
                finish();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }



    /**
     * Does nothing while sellers is null. Otherwise each call replaces the layout manager and
     * adapter, with the list taken from sellers.getFilterMain().getSellers().
     */
    public void showSellers()
    {
        if (sellers!=null) {
            LinearLayoutManager pagerLayoutManager = new LinearLayoutManager(getApplicationContext());
            pagerLayoutManager.setOrientation(RecyclerView.VERTICAL);
            SellerAdapter adapter = new SellerAdapter(getApplicationContext(),this,sellers.getFilterMain().getSellers());
            recyclerView.setLayoutManager(pagerLayoutManager);
            recyclerView.setAdapter(adapter);
        }
    }

    public void fetchSellers()
    {
        // Stored user values replace the AppHelper fields, and a missing entry falls back to its
        // own key string.
        AppHelper.userKey = getSharedPreferences(getString(R.string.mypref), MODE_PRIVATE).getString(getString(R.string.nameKey), getString(R.string.nameKey));
        AppHelper.userName = getSharedPreferences(getString(R.string.mypref), MODE_PRIVATE).getString(getString(R.string.name), getString(R.string.name));
        AppHelper.userMobile = getSharedPreferences(getString(R.string.mypref), MODE_PRIVATE).getString(getString(R.string.mobile), getString(R.string.mobile));

        // Uses the same arguments as the category request: location from AppHelper, the
        // OnlineShopFragment category, two empty strings and the options and features chosen on
        // the products screen. Only the endpoint differs.
        Call<JsonObject> call = new ApiClient().getService().fetchSellerFilter( AppHelper.secretCode,AppHelper.defaultLatitude,AppHelper.defaultLongitude,AppHelper.locationDistance, OnlineShopFragment.categoryId, "","",ProductsActivity.optionsArray,ProductsActivity.featuresArray);

        // A clone is enqueued, while ApiRequest also keeps a reference to the original call.
        call.clone().enqueue(new ApiRequest(this, new ResponseListener() {
            @Override
            public void onResponse(int statusCode, JsonObject response) {


                Log.i("qwerty1", response + "");
                try {
                    Log.i("qwert1111", String.valueOf(response));
                    // Reparsing as text exists only to read "status". If that key is missing or
                    // not a boolean, a JSONException is thrown and caught, so sellers and the list
                    // stay as they were.
                    JSONObject object = new JSONObject(String.valueOf(response));
                    boolean status = object.getBoolean("status");
                    if (!status)
                        return;
                    sellers = new FilterContainer();
                    // Gson fills FilterContainer from the same response; a null result skips the
                    // display step.
                    sellers = new com.google.gson.GsonBuilder().create().fromJson(response, FilterContainer.class);
                    if (sellers !=null)
                        showSellers();

                } catch (final JSONException e) {
                    e.printStackTrace();

                }
            }
            @Override
            public void onFailure(Call<JsonObject> requestCall) {

            }
        }, call));

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the unregistration in onPause, so the receiver is active only between
        // onResume and onPause.
        registerReceiver();
    }
    private void registerReceiver(){
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.net.wifi.STATE_CHANGE");
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        registerReceiver(networkReceiver, intentFilter);
    }
    /**
     * Initially true, so a lost-connection report is the first one shown.
     */
    private boolean wasDisconnected = true;
    public BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            // The helper's message decides the state: only "Wifi enabled" or "Mobile data enabled"
            // count as connected.
            String checkStatus = AppHelper.getConnectionMessage(context);

            updateConnectionSnackbar(checkStatus, false);
        }
    };
    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(networkReceiver);
    }
    /**
     * A snackbar is built for every broadcast, but the flag decides whether it appears. For
     * example, starting true, a lost report shows and sets the flag false; more lost reports stay
     * hidden until a connected report sets it true and shows. A connected report at the very start
     * is not shown, because the flag is already true.
     */
    private void updateConnectionSnackbar(String checkStatus, boolean isConnected) {


        String message = "Lost Internet Connection";

        if(checkStatus.equalsIgnoreCase("Wifi enabled") || checkStatus.equalsIgnoreCase("Mobile data enabled"))
            message = "Internet Connected";

        // The anchor view is looked up by the drawer_layout id on each call, so that id must be
        // present in the layout.
        snackbar= Snackbar
                .make(findViewById(R.id.drawer_layout), message, Snackbar.LENGTH_LONG)
                .setAction("", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        snackbar.dismiss();
                    }
                });
        snackbar.setActionTextColor(Color.WHITE);

        View sbView = snackbar.getView();
        TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
        textView.setTextColor(Color.WHITE);

        // only show the snackbar when the connection state actually changes
        if(message.equalsIgnoreCase("Lost Internet Connection"))
        {
            if (wasDisconnected) {
                snackbar.show();
                wasDisconnected = false;
            }
        }else
        {
            if(!wasDisconnected) {
                wasDisconnected = true;
                snackbar.show();
            }

        }


    }
    private void bindViews()
    {
        recyclerView = (RecyclerView) findViewById(R.id.sb_filter_rc);
    }
    @Override
    public void onBackPressed() {
        FilterActivity.isRestored = true;
        // The SellerProfile screen shares this class's simple name, so it is referred to by its
        // full package path.
        belvevio.softlink.app.arenaone.Landing.DashBoard.SellerProfile.FilterSellerActivity.filterPending= true;
        super.onBackPressed();
    }
}
