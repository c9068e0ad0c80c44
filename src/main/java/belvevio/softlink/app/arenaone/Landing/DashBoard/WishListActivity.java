/*
 * Fetches the user's wish list from a remote API and shows its products in a vertical
 * RecyclerView, or shows a no-data layout when the request fails, the status is not "true", or
 * parsing yields null. onCreate binds the views and then starts the load. The first successful
 * response builds the adapter, and later responses replace the adapter's static item list and
 * refresh it. A broadcast receiver is registered in onResume and unregistered in onPause, and it
 * turns Wi-Fi and connectivity broadcasts into a white-text snackbar.
 */
package belvevio.softlink.app.arenaone.Landing.DashBoard;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import belvevio.softlink.app.arenaone.Landing.DashBoard.adapters.WishListAdapter;
import belvevio.softlink.app.arenaone.Landing.DashBoard.model.CartSummary;
import belvevio.softlink.app.arenaone.Landing.config.AppHelper;
import belvevio.softlink.app.arenaone.R;

import com.network.api.ApiRequest;
import com.network.api.ApiClient;
import com.network.api.ResponseListener;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import retrofit2.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class WishListActivity extends AppCompatActivity {

    RecyclerView recyclerView;
    CartSummary wishListData;
    private WishListAdapter wishAdapter;
    TextView cartTotal, discount, subTotal, total, estTax, delivery;
    LinearLayout noDataLayout;
    Button viewProductsButton;
    /**
     * Stays true until a response parses successfully, and decides whether loadWishList creates
     * the adapter or only refreshes it.
     */
    boolean firstLoad = true;
    Snackbar snackbar;
    /**
     * Starts true, so the first "lost" message shows and sets it false, while a "connected"
     * message right after registration shows nothing because the flag is still true.
     */
    private boolean canShowAlert = true;

    /**
     * Runs for every Wi-Fi state or connectivity broadcast while registered, so the same status
     * can arrive several times in a row.
     */
    public BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String networkStatus = AppHelper.getConnectionMessage(context);
            updateConnectionStatus(networkStatus, false);

        }
    };

    private void updateConnectionStatus(String networkStatus, boolean validCustomer) {

        // Only these two messages, matched case-insensitively, count as connected; any other text
        // from AppHelper.getConnectionMessage is treated as lost.
        String status = networkStatus.equalsIgnoreCase("Wifi enabled") ||
                networkStatus.equalsIgnoreCase("Mobile data enabled") ? "Internet Connected" : "Lost Internet Connection";
        // The snackbar is rebuilt on every broadcast even when it is not shown; its empty-label
        // action dismisses it.
        snackbar = Snackbar
                .make(findViewById(R.id.content), status, Snackbar.LENGTH_LONG)
                .setAction("", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        snackbar.dismiss();
                    }
                });
        snackbar.setActionTextColor(Color.WHITE);
        View view = snackbar.getView();
        // The message view is looked up by the support library's snackbar_text id so its text can
        // be recoloured.
        TextView tv = (TextView) view.findViewById(R.id.snackbar_text);
        tv.setTextColor(Color.WHITE);
        // Only show the snackbar when the connection state actually changes
        if (status.equalsIgnoreCase("Lost Internet Connection")) {
            // Example: lost shows and sets false, a repeated lost shows nothing, then connected
            // sets true and shows.
            if (canShowAlert) {
                snackbar.show();
                canShowAlert = false;
            }
        } else {
            if (!canShowAlert) {
                canShowAlert = true;
                snackbar.show();
            }
        }
    }

    private void initViews() {

        noDataLayout = (LinearLayout) findViewById(R.id.nodata);
        viewProductsButton = (Button) findViewById(R.id.view_products);
        recyclerView = (RecyclerView) findViewById(R.id.cart_rc);
        cartTotal = (TextView) findViewById(R.id.cart_tot);
        discount = (TextView) findViewById(R.id.cart_dis);
        subTotal = (TextView) findViewById(R.id.cart_sub_tot);
        total = (TextView) findViewById(R.id.total);
        estTax = (TextView) findViewById(R.id.est_tax);
        delivery = (TextView) findViewById(R.id.delivery);

        viewProductsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(getApplication(), Home.class);
                // CLEAR_TOP means that if Home is already in the task, the activities above it,
                // including this one, are removed instead of a second Home being stacked.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);

            }
        });
    }

    private void registerNetworkReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);

        // This must stay paired with unregisterReceiver in onPause, which throws if the receiver
        // is not registered.
        registerReceiver(networkReceiver, intentFilter);
    }

    public void goBack(View view) {
        onBackPressed();

    }

    public void loadWishList() {

        // Preferences are reloaded first so that the request reads the current
        // AppHelper.secretCode and userKey.
        AppHelper.reloadUserPreferences(getApplicationContext());

        Call<JsonObject> wishCall = new ApiClient().
                getService().getWishList(AppHelper.secretCode, AppHelper.userKey);


        // A clone is enqueued because a Retrofit Call can run only once, and the original wishCall
        // is handed to ApiRequest alongside the listener.
        wishCall.clone().enqueue(new ApiRequest(this, new ResponseListener() {
            @Override
            public void onResponse(int s, JsonObject response) {
                Log.i("qwerty1", response + "");

                try {
                    // The Gson object is reparsed as org.json to read status; a missing status key
                    // throws JSONException, which is only printed, leaving the screen unchanged.
                    JSONObject jsonObject = new JSONObject(String.valueOf(response));
                    String status = jsonObject.getString("status").trim();

                    if (status.equals("true")) {

                        wishListData = new CartSummary();

                        // This overwrites the empty instance created just above, and Gson returns
                        // null for JSON null.
                        wishListData = new GsonBuilder().create().fromJson(response, CartSummary.class);
                        if (wishListData != null) {
                            // setupRecyclerView reads wishListData, so it runs only after the null
                            // check.
                            if (firstLoad) {

                                setupRecyclerView();
                                firstLoad = false;
                            } else {

                                // wishItems is static on the adapter, so assigning it changes the
                                // list that the existing adapter draws from before notifying it.
                                WishListAdapter.wishItems = wishListData.getProducts();
                                wishAdapter.notifyDataSetChanged();

                            }


                        } else {

                            noDataLayout.setVisibility(View.VISIBLE);

                        }


                    } else {

                        noDataLayout.setVisibility(View.VISIBLE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Call<JsonObject> apiCall) {

                // This callback runs when the call fails to produce a response, such as on a
                // network error.
                noDataLayout.setVisibility(View.VISIBLE);
            }
        }, wishCall));
    }


    public void setupRecyclerView() {

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // The activity is passed twice, presumably as both context and callback owner, and
        // wishListData must already be non-null here.
        wishAdapter = new WishListAdapter(this, this, wishListData.getProducts());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(wishAdapter);
    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_wish_list);

        android.support.v7.app.ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {
            actionBar.setTitle(getResources().getString(R.string.My_Wish_list));
            actionBar.setDisplayHomeAsUpEnabled(true);

        }


        // setStatusBarColor and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS exist only from API 21, so older
        // devices keep the theme's status bar.
        if (Build.VERSION.SDK_INT >= 21) {
            this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            this.getWindow().setStatusBarColor(this.getResources().getColor(R.color.colorPrimary));

            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }


        // The views must be bound before the load starts, because the response callbacks use
        // noDataLayout and recyclerView.
        initViews();
        loadWishList();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            case android.R.id.home:

                // The up arrow behaves like the back button, and then finish is also called.
                onBackPressed();
                finish();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Unregistering here stops broadcasts while the screen is not visible, and onResume
        // registers the receiver again.
        unregisterReceiver(networkReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        registerNetworkReceiver();
    }
}
