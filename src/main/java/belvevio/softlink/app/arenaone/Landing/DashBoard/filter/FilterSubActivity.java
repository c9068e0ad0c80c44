/*
 * Shows the sub-options under one parent filter entry. Before launching, callers are expected to
 * set the static parentId, subId and barTitle fields. onCreate binds the views, writing barTitle
 * into the header, then fetchSubCategories requests the variants for those ids together with the
 * current category and location. A response with status true is deserialized into the static
 * subCategories field, and showSubCategories lists its variants through a SubOptionAdapter. A
 * connectivity receiver, active only while resumed, shows a snackbar when the connection state
 * flips, and every exit raises static flags on two other filter screens.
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
import android.view.View;
import android.widget.TextView;
import android.graphics.Color;

import belvevio.softlink.app.arenaone.Landing.DashBoard.model.VariantContainer;
import belvevio.softlink.app.arenaone.Landing.DashBoard.filter.adapter.SubOptionAdapter;
import belvevio.softlink.app.arenaone.Landing.DashBoard.fragments.OnlineShopFragment;
import belvevio.softlink.app.arenaone.Landing.config.AppHelper;
import belvevio.softlink.app.arenaone.R;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import retrofit2.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class FilterSubActivity extends AppCompatActivity {

    /**
     * Static, and read when the request is built, so values left from an earlier launch are reused
     * unless a caller overwrites them.
     */
    public static String subId = "",parentId="";
    /**
     * Read once in bindViews, so it must be set before this activity is created; a later change is
     * not shown.
     */
    public static String barTitle ="";

    /**
     * Holds the last variant result and is shared beyond this instance. It is replaced whenever a
     * response reports status true.
     */
    public static VariantContainer subCategories;
    TextView titleView,barTitleView;
    Snackbar snackbar;
    RecyclerView recyclerView;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub_filter);

        // Views are bound before the fetch because the response path writes to recyclerView.
        bindViews();
        fetchSubCategories();
    }



    public void showSubCategories()
    {
        if (subCategories!=null) {
            LinearLayoutManager pagerLayoutManager = new LinearLayoutManager(getApplicationContext());
            pagerLayoutManager.setOrientation(RecyclerView.VERTICAL);
            // Unlike the category and seller screens, this adapter receives only the application
            // context and the variant list.
            SubOptionAdapter adapter = new SubOptionAdapter(getApplicationContext(),subCategories.getVariants());
            recyclerView.setLayoutManager(pagerLayoutManager);
            recyclerView.setAdapter(adapter);

        }
    }

    public void fetchSubCategories()
    {
        // Stored user values refresh the AppHelper fields, falling back to each key's own name
        // when absent.
        AppHelper.userKey = getSharedPreferences(getString(R.string.mypref), MODE_PRIVATE).getString(getString(R.string.nameKey), getString(R.string.nameKey));
        AppHelper.userName = getSharedPreferences(getString(R.string.mypref), MODE_PRIVATE).getString(getString(R.string.name), getString(R.string.name));
        AppHelper.userMobile = getSharedPreferences(getString(R.string.mypref), MODE_PRIVATE).getString(getString(R.string.mobile), getString(R.string.mobile));
        // The argument order differs from the category and seller requests: the ids come right
        // after the secret code, and location and distance come last.
        Call<JsonObject> call = new com.network.api.ApiClient().getService().fetchSubFilter( AppHelper.secretCode, OnlineShopFragment.categoryId, parentId,subId,AppHelper.defaultLatitude,AppHelper.defaultLongitude,AppHelper.locationDistance);

        // A clone is enqueued, and ApiRequest also receives the original call.
        call.clone().enqueue(new com.network.api.ApiRequest(this, new com.network.api.ResponseListener() {

            @Override
            public void onResponse(int statusCode, JsonObject response) {


                Log.i("qwerty1", response + "");
                try {
                    // The text form is parsed only to check "status". A missing or non-boolean
                    // value throws a JSONException, which is caught below, leaving the list
                    // unchanged.
                    JSONObject object = new JSONObject(String.valueOf(response));
                    boolean status = object.getBoolean("status");
                    if (!status)
                        return;

                    subCategories = new GsonBuilder().create().fromJson(response, VariantContainer.class);

                    // Only a non-null variant list is displayed.
                    if (subCategories.getVariants()!=null)
                        showSubCategories();

                } catch (final JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call) {

            }
        }, call));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Matched by unregisterReceiver in onPause, so the receiver is registered once per
        // foreground period.
        registerReceiver();
    }
    private void registerReceiver(){
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.net.wifi.STATE_CHANGE");
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        registerReceiver(networkReceiver, intentFilter);
    }
    /**
     * Starts true so the first lost report is shown; see updateConnectionSnackbar.
     */
    private boolean wasDisconnected = true;
    public BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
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
     * A connected status is either "Wifi enabled" or "Mobile data enabled", ignoring case. For
     * example, lost, then lost, then connected shows the first and third snackbars only. A
     * connected report while the flag is still at its starting true shows nothing.
     */
    private void updateConnectionSnackbar(String checkStatus, boolean isConnected) {


        String message = "Lost Internet Connection";

        if(checkStatus.equalsIgnoreCase("Wifi enabled") || checkStatus.equalsIgnoreCase("Mobile data enabled"))
            message = "Internet Connected";

        // Anchored to the drawer_layout view, so activity_sub_filter must contain that id.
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
        // The title view is bound but not filled here. Only the bar title gets text.
        recyclerView = (RecyclerView) findViewById(R.id.sb_filter_rc);
        titleView = (TextView) findViewById(R.id.title);
        barTitleView = (TextView) findViewById(R.id.bartitle);
        barTitleView.setText(barTitle);
    }

    /**
     * The three click handlers all route through onBackPressed, so any exit sets the same flags.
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
    public void onBackPressed() {
        FilterActivity.isRestored = true;
        belvevio.softlink.app.arenaone.Landing.DashBoard.SellerProfile.FilterSellerActivity.filterPending= true;
        super.onBackPressed();
    }
}
