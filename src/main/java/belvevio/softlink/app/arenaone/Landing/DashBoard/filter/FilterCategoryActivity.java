/*
 * Shows the category list for the product filter. onCreate styles the action bar and status bar,
 * binds the RecyclerView, then calls fetchCategories, which sends a filter request built from
 * static state in AppHelper, OnlineShopFragment and ProductsActivity. A response whose status is
 * true is deserialized into the static categories field, and showCategories hands its category
 * list to a CategoryAdapter. While the activity is resumed, a broadcast receiver reports
 * connectivity through a snackbar that appears only when the state flips. Each exit path goes
 * through onBackPressed, which raises static flags on two other filter screens before closing.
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
import belvevio.softlink.app.arenaone.Landing.DashBoard.filter.adapter.CategoryAdapter;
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

public class FilterCategoryActivity extends AppCompatActivity {


    /**
     * Static, so the last fetched result outlives this activity and can be read by other code. It
     * is replaced only when a response reports status true.
     */
    public static FilterContainer categories;

    Snackbar snackbar;
    RecyclerView recyclerView;


    /**
     * These three View-taking handlers can be bound as click handlers from the layout. All of them
     * leave through onBackPressed, so its flags are raised whichever button is pressed.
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
        setContentView(R.layout.filter_cat_activity);

        // Needs a theme that supplies an action bar, because this call is made before the null
        // check below.
        getSupportActionBar().show();
        android.support.v7.app.ActionBar actionbar = getSupportActionBar();
        if (actionbar != null) {
            actionbar.setTitle(getResources().getString(R.string.Category));
            actionbar.setDisplayHomeAsUpEnabled(true);

        }

        // The status bar colour and flag APIs exist only from API 21, so older devices skip the
        // block and keep the theme's status bar.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimary));
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);

        }
        // bindViews must run before fetchCategories, because the response handler calls
        // showCategories, which writes to recyclerView.
        bindViews();
        fetchCategories();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The Up arrow takes the same path as Back, so the static flags are set, and finish()
            // then closes the activity.
            case android.R.id.home:
                onBackPressed();
                finish();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }



    /**
     * Builds a new layout manager and adapter on each call. While categories is null it does
     * nothing, so the list stays empty until a fetch succeeds.
     */
    public void showCategories()
    {
        if (categories!=null) {
            LinearLayoutManager pagerLayoutManager = new LinearLayoutManager(getApplicationContext());
            pagerLayoutManager.setOrientation(RecyclerView.VERTICAL);
            // The adapter gets both the application context and this activity, and its data comes
            // from categories.getFilterMain().getCategories().
            CategoryAdapter adapter = new CategoryAdapter(getApplicationContext(),this,categories.getFilterMain().getCategories());
            recyclerView.setLayoutManager(pagerLayoutManager);
            recyclerView.setAdapter(adapter);
        }
    }

    public void fetchCategories()
    {
        // Each preference read falls back to its own key string when nothing is stored, so the
        // three AppHelper user fields are refreshed on every fetch and are not left null.
        AppHelper.userKey = getSharedPreferences(getString(R.string.mypref), MODE_PRIVATE).getString(getString(R.string.nameKey), getString(R.string.nameKey));
        AppHelper.userName = getSharedPreferences(getString(R.string.mypref), MODE_PRIVATE).getString(getString(R.string.name), getString(R.string.name));
        AppHelper.userMobile = getSharedPreferences(getString(R.string.mypref), MODE_PRIVATE).getString(getString(R.string.mobile), getString(R.string.mobile));

        // The request combines location and distance from AppHelper, the category from
        // OnlineShopFragment, the options and features chosen on the products screen, and two
        // empty strings. The category list therefore reflects filters already applied.
        final Call<JsonObject> call = new ApiClient().getService().fetchCategoryFilter(AppHelper.secretCode,AppHelper.defaultLatitude,AppHelper.defaultLongitude,AppHelper.locationDistance, OnlineShopFragment.categoryId, "","",ProductsActivity.optionsArray,ProductsActivity.featuresArray);

        // A clone of the call is enqueued, while ApiRequest also receives the original call
        // together with the listener.
        call.clone().enqueue(new ApiRequest(this, new ResponseListener() {
            @Override
            public void onResponse(int statusCode, JsonObject response) {


                Log.i("qwerty1", response + "");
                try {
                    Log.i("qwert1111", String.valueOf(response));
                    // The response is turned into text and reparsed only to read the status flag.
                    // A missing or non-boolean "status" throws a JSONException, which is caught
                    // below and leaves the list unchanged.
                    JSONObject object = new JSONObject(String.valueOf(response));
                    boolean status = object.getBoolean("status");
                    if (!status)
                        return;
                    categories = new FilterContainer();
                    // Gson maps the same response onto FilterContainer; showCategories later reads
                    // getFilterMain() from it.
                    categories = new com.google.gson.GsonBuilder().create().fromJson(response, FilterContainer.class);
                    if (categories !=null)
                        showCategories();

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
        // The receiver is registered here and unregistered in onPause, so it listens only while
        // the screen is in the foreground and each registration is matched.
        registerReceiver();
    }
    private void registerReceiver(){
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.net.wifi.STATE_CHANGE");
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        registerReceiver(networkReceiver, intentFilter);
    }
    /**
     * Starts true, so the first lost-connection report is shown. updateConnectionSnackbar toggles
     * it.
     */
    private boolean wasDisconnected = true;
    public BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            // Only "Wifi enabled" or "Mobile data enabled" (in any case) later count as connected;
            // any other message is treated as lost.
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
     * Builds a new snackbar on each broadcast but shows it only on a change. For example, with the
     * flag true, a lost report is shown and sets the flag false; a second lost report is hidden; a
     * connected report sets it true and is shown; a repeat connected report is hidden. A connected
     * report arriving while the flag is still at its starting true is not shown.
     */
    private void updateConnectionSnackbar(String checkStatus, boolean isConnected) {


        String message = "Lost Internet Connection";

        if(checkStatus.equalsIgnoreCase("Wifi enabled") || checkStatus.equalsIgnoreCase("Mobile data enabled"))
            message = "Internet Connected";

        // The snackbar is anchored to the view with id drawer_layout, so that id must exist in
        // this activity's layout.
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
        // This class is written out in full because another FilterSellerActivity exists in this
        // package. Both flags are set before super closes the screen.
        belvevio.softlink.app.arenaone.Landing.DashBoard.SellerProfile.FilterSellerActivity.filterPending= true;
        super.onBackPressed();
    }
}
