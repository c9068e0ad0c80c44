/*
 * Searches services by a typed key through the searchServices API, using AppHelper's secret code
 * and location settings, and lists them with ServiceListAdapter2. An empty-key search runs on
 * open. Each edit schedules a new search 500 ms later, empty text included, which resets products
 * and pageNumber; a successful response rebuilds the adapter through showProducts. When the first
 * page holds at least 10 results, a load-more request adds a null placeholder, raises pageNumber
 * and calls loadProducts. Those results reach the adapter only through Home.instance, 2.5 s later.
 * A connectivity receiver shows a snackbar when the connection state flips.
 */
package belvevio.softlink.app.arenaone.Landing.Search;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import belvevio.softlink.app.arenaone.Landing.DashBoard.Home;
import belvevio.softlink.app.arenaone.Landing.DashBoard.address.details.DashboardResponse;
import belvevio.softlink.app.arenaone.Landing.DashBoard.adapters.ServiceListAdapter2;
import belvevio.softlink.app.arenaone.Landing.config.AppHelper;
import belvevio.softlink.app.arenaone.R;

import com.network.api.ApiClient;
import com.network.api.ApiRequest;
import com.network.api.ResponseListener;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import retrofit2.Call;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class ServiceSearchActivity extends AppCompatActivity {
    RecyclerView resultsRecycler;
    TextView cartTotal, cartDiscount, cartSubTotal;
    TextView total, estTax, deliveryFee;
    LinearLayout emptyView;
    Button viewProductsButton;
    Snackbar snackbar;
    EditText searchEditText;
    private String categoryId;
    private ServiceListAdapter2 productAdapter;
    boolean hasMorePages = true;
    /**
     * Latest first-page response, set by searchProducts and reset to null when a debounced search
     * fires. The load-more handler does nothing while it is null.
     */
    private DashboardResponse products;
    private boolean isConnected = true;
    /**
     * Page last asked for by load-more. It is reset to 0 when a debounced search fires and raised
     * by one before each loadProducts call.
     */
    int pageNumber = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.service_search_activty);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }
        // getStringExtra gives null when the opening intent has no 'cat_id'.
        categoryId = getIntent().getStringExtra("cat_id");
        initViews();
        // Initial search with an empty key.
        searchProducts(categoryId, "");


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's home button goes back and also finishes the screen.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Registered by showProducts only when the first page has at least 10 results.
     */
    private void addLoadMoreListener(LinearLayoutManager layoutManager) {
        productAdapter.setLoadMoreListener(new ServiceListAdapter2.ServiceLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Either no first page has arrived yet, or a debounced search has just cleared it.
                if (products == null) {
                    return;
                }
                // Adds a null entry to the end of products' results and reports an insert at the
                // last index; for example, a 10-item list gets the placeholder at index 10. It
                // then requests the next page with the current text.
                products.getResults().add(null);
                productAdapter.notifyItemInserted(products.getResults().size() - 1);
                pageNumber++;
                loadProducts(pageNumber, categoryId, searchEditText.getText().toString());

            }
        });
    }


    /**
     * Builds a new vertical layout manager and adapter on each call, so earlier items and any
     * earlier load-more listener are dropped.
     */
    private void showProducts(DashboardResponse results) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        resultsRecycler.setLayoutManager(layoutManager);
        productAdapter = new ServiceListAdapter2(ServiceSearchActivity.this, this, results.getResults(), resultsRecycler);
        resultsRecycler.setAdapter(productAdapter);
        try {
            // Paging is switched on only when products holds at least 10 results. With 10 results
            // the load-more listener is registered; with 9 it is not, so a short first page never
            // asks for more.
            if (products != null && products.getResults() != null && products.getResults().size() >= 10) {
                addLoadMoreListener(layoutManager);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Only 'Wifi enabled' or 'Mobile data enabled', in any case, count as connected. The snackbar
     * is shown only when the state flips from the one last shown, and isConnected starts true.
     */
    private void updateConnectionStatus(String status, boolean isOffers) {
        if (status.equalsIgnoreCase("Wifi enabled") || status.equalsIgnoreCase("Mobile data enabled")) {
            status = "Internet Connected";
        } else {
            status = "Lost Internet Connection";

        }
        snackbar = Snackbar
                .make(findViewById(R.id.content), status, Snackbar.LENGTH_LONG)
                .setAction("", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        snackbar.dismiss();
                    }
                });


        snackbar.setActionTextColor(Color.WHITE);
        TextView textView = (TextView) snackbar.getView()
                .findViewById(R.id.snackbar_text);
        textView.setTextColor(Color.WHITE);

        if (status.equalsIgnoreCase("Lost Internet Connection")) {
            if (isConnected) {
                snackbar.show();
                isConnected = false;
            }
        } else {
            if (!isConnected) {
                isConnected = true;
                snackbar.show();
            }

        }
    }

    private void initViews() {
        searchEditText = (EditText) findViewById(R.id.ed_search);
        emptyView = (LinearLayout) findViewById(R.id.nodata);
        viewProductsButton = (Button) findViewById(R.id.view_products);

        resultsRecycler = (RecyclerView) findViewById(R.id.cart_rc);
        cartTotal = (TextView) findViewById(R.id.cart_tot);
        cartDiscount = (TextView) findViewById(R.id.cart_dis);
        cartSubTotal = (TextView) findViewById(R.id.cart_sub_tot);
        total = (TextView) findViewById(R.id.total);
        estTax = (TextView) findViewById(R.id.est_tax);
        deliveryFee = (TextView) findViewById(R.id.delivery);

        viewProductsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // FLAG_ACTIVITY_CLEAR_TOP closes the activities above an existing Home in the task
                // instead of stacking a new one on top.
                Intent it = new Intent(ServiceSearchActivity.this.getApplication(), Home.class);
                it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(it);
            }
        });
        // search 500 ms after the last keystroke
        searchEditText.addTextChangedListener(new TextWatcher() {
            // Each edit cancels this timer and replaces it, because a cancelled Timer cannot
            // schedule again. Only the last edit's task runs, 500 ms after that edit.
            private Timer timer = new Timer();
            private final long DELAY = 500;

            @Override
            public void afterTextChanged(Editable editable) {

                timer.cancel();
                timer = new Timer();
                timer.schedule(
                        new TimerTask() {
                            @Override
                            public void run() {
                                // A TimerTask runs off the UI thread, so the reset and the search
                                // are moved onto it.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Resets first, so a load-more request arriving before the
                                        // new response does nothing and paging restarts from page
                                        // 0.
                                        products=null;
                                        pageNumber=0;
                                        // Empty text still runs a search with an empty key, so
                                        // clearing the field repeats the search run on open.
                                        if (!TextUtils.isEmpty(searchEditText.getText().toString())) {
                                            searchProducts(categoryId, searchEditText.getText().toString());

                                        } else {
                                            searchProducts(categoryId, "");
                                        }
                                    }
                                });
                            }
                        },
                        DELAY
                );
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }
        });

    }

    /**
     * Must stay balanced with the unregisterReceiver call in onPause; unregistering a receiver
     * that is not registered throws IllegalArgumentException.
     */
    private void registerNetworkReceiver() {
        IntentFilter mIntentFilter = new IntentFilter();
        mIntentFilter.addAction("android.net.wifi.STATE_CHANGE");
        mIntentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(networkReceiver, mIntentFilter);

    }

    public BroadcastReceiver networkReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String status = AppHelper.getConnectionMessage(context);
            updateConnectionStatus(status, false);
        }
    };


    /**
     * Fetches page i for key, sending i as decimal text (2 becomes '2'), and adds its results to
     * the adapter that was current when the call started.
     */
    public void loadProducts(int i, String category, String key) {
        // Captured now, so results go to this adapter even if showProducts replaces productAdapter
        // before the response arrives.
        final ServiceListAdapter2 adapter = productAdapter;
        AppHelper.reloadUserPreferences(getApplicationContext());
        ApiClient apiClient = new ApiClient();
        Call<JsonObject> call = apiClient.getApiService().searchServices
                (AppHelper.secretCode, AppHelper.defaultLatitude, AppHelper.defaultLongitude,
                        AppHelper.locationDistance, String.valueOf(i), key);
        call.clone().enqueue(new ApiRequest(ServiceSearchActivity.this, new ResponseListener() {
            @Override
            public void onResponse(int type, JsonObject response) {
                Log.i("qwerty133", "" + response);
                try {
                    // Any response hides the empty view left by an earlier error.
                    if (emptyView.getVisibility() == View.VISIBLE) {
                        emptyView.setVisibility(View.GONE);
                    }
                    // A body without a string 'status' throws JSONException, which is caught below
                    // and changes nothing. A status other than true adds nothing either.
                    JSONObject jsonObject = new JSONObject(String.valueOf(response));
                    String status = jsonObject.getString("status");
                    if (status.trim().equals("true")) {
                        Gson gson = new GsonBuilder().create();
                        final DashboardResponse response1 = gson.fromJson(response, DashboardResponse.class);

                        // Results are added only while Home.instance is set; otherwise they are
                        // dropped.
                        if (response1 != null && Home.instance != null) {
                            // The Thread is used only as a Runnable: runOnUiThread calls its run
                            // on the UI thread and no thread is started. super.run does nothing
                            // for a Thread made without a target.
                            Home.instance.runOnUiThread(new Thread() {
                                @Override
                                public void run() {
                                    super.run();

                                    // The Handler is created on the UI thread, so it posts to the
                                    // main looper; addItems runs 2500 ms later.
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            adapter.addItems(response1.getResults());

                                        }

                                    }, 2500);
                                }
                            });

                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Call<JsonObject> apiCall) {
                // A failed page request shows the empty view; items already listed stay in the
                // adapter.
                emptyView.setVisibility(View.VISIBLE);
            }
        }, call));

    }

    /**
     * Always asks for page 0 with searchKey. On status true it replaces products and rebuilds the
     * list through showProducts.
     */
    public void searchProducts(String categoryId, String searchKey) {
        AppHelper.reloadUserPreferences(getApplicationContext());
        ApiClient apiClient = new ApiClient();
        Call<JsonObject> call = apiClient.getApiService().searchServices
                (AppHelper.secretCode, AppHelper.defaultLatitude, AppHelper.defaultLongitude,
                        AppHelper.locationDistance, "0", searchKey);
        call.clone().enqueue(new ApiRequest(ServiceSearchActivity.this, new ResponseListener() {
            @Override
            public void onResponse(int type, JsonObject response) {
                JSONObject jsonObject = null;
                try {
                    // Any response hides the empty view left by an earlier error.
                    if (emptyView.getVisibility() == View.VISIBLE) {
                        emptyView.setVisibility(View.GONE);
                    }
                    jsonObject = new JSONObject(String.valueOf(response));
                    Log.i("qwerty", String.valueOf(jsonObject));

                    String status = jsonObject.getString("status");
                    // Any other status, or a JSONException, leaves the current list and products
                    // untouched.
                    if (status.trim().equals("true")) {
                        Gson gson = new GsonBuilder().create();
                        final DashboardResponse response1 = gson.fromJson(response, DashboardResponse.class);
                        // The same object as response1: the paging check and load-more
                        // placeholder use products, and the adapter is built on the same
                        // list.
                        products = response1;

                        if (products != null) {
                            // The Thread is used only as a Runnable; showProducts runs on the UI
                            // thread.
                            runOnUiThread(new Thread() {
                                @Override
                                public void run() {
                                    super.run();

                                    showProducts(response1

                                    );


                                }
                            });

                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Call<JsonObject> apiCall) {
                // A failed search shows the empty view without clearing the current list.
                emptyView.setVisibility(View.VISIBLE);
            }
        }, call));

    }

    /**
     * Takes a View, the signature a layout's onClick attribute needs, and simply goes back.
     */
    public void goBack(View v) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with registerNetworkReceiver in onResume, so the receiver is registered only while
        // the screen is in the foreground.
        unregisterReceiver(networkReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        registerNetworkReceiver();

    }

}
