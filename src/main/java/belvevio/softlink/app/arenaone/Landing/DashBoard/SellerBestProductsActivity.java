/*
 * Shows one seller's products in a two-column grid, loaded page by page from the remote API, with
 * a sort sheet, a filter link and a snackbar that reports connectivity changes. onCreate reads the
 * seller id from the intent and calls loadProducts, whose response sets totalCount and builds a
 * new adapter in setupList. The endless scroll listener attached there calls loadPage for later
 * pages while fewer than totalCount items are shown, and each later page is appended after a 1500
 * ms delay. The static sortMode picks one of three endpoints for both first and later pages, and
 * the sort sheet changes it and reloads. The connectivity receiver is registered in onResume and
 * unregistered in onPause, and onBackPressed clears the static sort and filter state shared with
 * FilterActivity.
 */
package belvevio.softlink.app.arenaone.Landing.DashBoard;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import belvevio.softlink.app.arenaone.Landing.DashBoard.SellerProfile.model.ProductStockResponse;
import belvevio.softlink.app.arenaone.Landing.DashBoard.SellerProfile.model.ProductStock;
import belvevio.softlink.app.arenaone.Landing.DashBoard.adapters.ProductGridAdapter;
import belvevio.softlink.app.arenaone.Landing.DashBoard.filter.FilterActivity;
import belvevio.softlink.app.arenaone.Landing.lib.EndlessScrollListener;
import belvevio.softlink.app.arenaone.Landing.config.AppHelper;
import belvevio.softlink.app.arenaone.R;

import com.network.api.ApiClient;
import com.network.api.ApiRequest;
import com.network.api.ResponseListener;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import retrofit2.Call;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps the current grid adapter, its scroll listener and the total product count as instance
 * state, while sort mode, sort order, filter selections and the last first-page response live in
 * static fields that outlast the screen.
 */
public class SellerBestProductsActivity extends AppCompatActivity {

    /**
     * Set from the "seller_id" intent extra in onCreate and sent with every later page request and
     * with each reload from the sort sheet.
     */
    public String sellerId;
    RecyclerView productRecycler;
    private ProductGridAdapter adapter;
    ProgressBar progressBar;
    EditText searchText;
    LinearLayout searchLayout;
    FrameLayout cartLayout;
    TextView cartCountText;
    RelativeLayout cartCountLayout;
    List<ProductStock> products;
    LinearLayout filterLayout;
    LinearLayout sortLayout;
    Snackbar snackbar;
    LinearLayout gridLayout;
    ImageButton gridButton;
    /**
     * Parsed from the "total_count" field of each first-page response and 0 until one arrives, so
     * until then the scroll listener loads no further pages and filter() refuses; if parsing fails
     * the previous value is kept.
     */
    int totalCount = 0;
    CardView optionsBar;
    private EndlessScrollListener scrollListener;
    /**
     * Last connectivity state shown to the user; it starts true, so only a change away from
     * connected, or back to it, shows a snackbar.
     */
    private boolean isConnected = true;
    private ImageView searchIcon;
    /**
     * Which sort row is checked when the sheet opens, following sort()'s switch: 0 nwf, 1 htl, 2
     * lth, 3 popularity, 4 disc. It is per instance, so each new screen starts at 3 even when the
     * static sortMode is not 0.
     */
    public int sortSelection = 3;
    /**
     * Rebuilds the connectivity snackbar on every Wi-Fi state or connectivity broadcast; whether
     * it is shown is decided by the isConnected transition check.
     */
    public BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String connectionMessage = AppHelper.getConnectionMessage(context);
            updateConnectionSnackbar(connectionMessage, false);
        }
    };
    /**
     * Last successfully parsed first-page response; being static, it survives after this screen
     * closes and is replaced on each first-page load.
     */
    public static ProductStockResponse currentResponse;
    /**
     * Code stored by the sort sheet options, "1" to "5", and reset to "0" on back; none of the
     * requests built in this class send it.
     */
    public static String sortOrder = "0";
    public static boolean firstLoad = true;
    /**
     * Filter selections shared statically; this class only resets them, in onBackPressed.
     */
    public static JSONArray selectedProducts = new JSONArray();
    public static JSONArray selectedSellers = new JSONArray();
    public static JSONObject selectedFilters = new JSONObject();

    /**
     * Maps the helper's connection message to one of two texts and shows a snackbar only when that
     * text differs from the last state. Example: messages connected, lost, lost, connected show a
     * snackbar on the second and fourth call only; the first is silent because isConnected starts
     * true.
     */
    private void updateConnectionSnackbar(String connectionMessage, boolean showSnackbar) {

        String message = "";
        // Any message other than these two exact strings, ignoring case, counts as lost.
        if (connectionMessage.equalsIgnoreCase("Wifi enabled") || connectionMessage.equalsIgnoreCase("Mobile data enabled")) {
            message = "Internet Connected";
        } else {
            message = "Lost Internet Connection";
        }
        // The snackbar is anchored to the drawer_layout view, which the activity_productls layout
        // must contain.
        snackbar = Snackbar.make(findViewById(R.id.drawer_layout), message, Snackbar.LENGTH_LONG)
                .setAction("", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        snackbar.dismiss();
                    }
                });
        snackbar.setActionTextColor(Color.WHITE);
        View snackbarView = snackbar.getView();
        // Recolours the snackbar's own message view, found by the design library's snackbar_text
        // id, to white.
        TextView textView = (TextView) snackbarView.findViewById(R.id.snackbar_text);
        textView.setTextColor(Color.WHITE);
        // isConnected flips only here, so repeated broadcasts with the same state build a snackbar
        // but never show it.
        if (message.equalsIgnoreCase("Lost Internet Connection")) {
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

    /**
     * Routes a later page to the endpoint matching the static sortMode, the same choice
     * loadProducts makes for the first page; values outside 0 to 2 load nothing.
     */
    private void loadPage(int page) {

        if (sortMode == 0) {
            loadPageDefault(page);
        }
        if (sortMode == 1) {
            loadPagePriceSorted(page);
        }
        if (sortMode == 2) {
            loadPageDiscountSorted(page);
        }

    }

    /**
     * This is static, so it is shared by every instance of this screen and kept after the screen
     * closes. onBackPressed resets it.
     */
    public static Integer sortMode = 0;

    public static int selectedPosition;

    /**
     * Fetches one later page from the getSellerProducts endpoint and appends it to the adapter
     * that was current when the request started.
     */
    private void loadPageDefault(int page) {
        // Reloads the stored preferences first, so secretCode and userKey, passed as the first two
        // request arguments, reflect the latest saved values.
        AppHelper.reloadUserPreferences(getApplicationContext());
        ApiClient client = new ApiClient();
        Call<JsonObject> call = client.createService()
                .getSellerProducts(AppHelper.secretCode, AppHelper.userKey, sellerId, String.valueOf(page));
        // Captures the adapter at request time; a sort reload that calls setupList replaces the
        // field, so comparing against it later tells whether this page still belongs to the shown
        // list.
        final ProductGridAdapter target = adapter;
        ApiRequest request = new ApiRequest(this, new ResponseListener() {
            @Override
            public void onResponse(int status, JsonObject response) {
                Log.i("GGGGGG2", "" + response);
                Log.i("qwerty188998", "" + response);
                try {
                    JSONObject object = new JSONObject(String.valueOf(response));
                    // Only a "status" of "true", after trimming, leads to an append; any other
                    // value leaves the list as it is, and a missing status throws JSONException,
                    // which is printed.
                    if (object.getString("status").trim().equals("true")) {
                        GsonBuilder gson = new GsonBuilder();
                        final ProductStockResponse stockResponse = gson.create().fromJson(
                                response, ProductStockResponse.class);
                        if (stockResponse != null) {
                            if (stockResponse != null) {
                                try {
                                    // append the next page after a short delay
                                    Handler handler = new Handler();
                                    // The append runs 1500 ms later on the looper of the thread
                                    // that built this Handler; the adapter check is made at that
                                    // moment, so a reload during the delay also drops the page.
                                    handler.postDelayed(new Runnable() {
                                        public void run() {
                                            if (target == adapter) adapter.addItems(stockResponse.getSeller());
                                        }
                                    }, 1500);

                                } catch (Exception ex) {

                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call<JsonObject> call) {
            }
        }, call);
        // enqueue runs the request asynchronously with the ApiRequest as its callback, so this
        // method returns before any item is added.
        call.clone().enqueue(request);
    }

    /**
     * Same flow as loadPageDefault, but against the price-sorted endpoint that sortMode 1 selects.
     */
    private void loadPagePriceSorted(int page) {
        AppHelper.reloadUserPreferences(getApplicationContext());
        ApiClient client = new ApiClient();
        Call<JsonObject> call = client.createService()
                .getSellerProductsPriceSorted(AppHelper.secretCode, AppHelper.userKey, sellerId, String.valueOf(page));
        final ProductGridAdapter target = adapter;
        ApiRequest request = new ApiRequest(this, new ResponseListener() {
            @Override
            public void onResponse(int status, JsonObject response) {
                Log.i("GGGGGG2", "" + response);
                Log.i("qwerty188998", "" + response);
                try {
                    JSONObject object = new JSONObject(String.valueOf(response));
                    if (object.getString("status").trim().equals("true")) {
                        GsonBuilder gson = new GsonBuilder();
                        final ProductStockResponse stockResponse = gson.create().fromJson(
                                response, ProductStockResponse.class);
                        if (stockResponse != null) {
                            if (stockResponse != null) {
                                try {
                                    Handler handler = new Handler();
                                    handler.postDelayed(new Runnable() {
                                        public void run() {
                                            if (target == adapter) adapter.addItems(stockResponse.getSeller());
                                        }
                                    }, 1500);

                                } catch (Exception ex) {

                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call<JsonObject> call) {
            }
        }, call);
        call.clone().enqueue(request);
    }

    /**
     * Same flow as loadPageDefault, but against the discount-sorted endpoint that sortMode 2
     * selects.
     */
    private void loadPageDiscountSorted(int page) {
        AppHelper.reloadUserPreferences(getApplicationContext());
        ApiClient client = new ApiClient();
        Call<JsonObject> call = client.createService()
                .getSellerProductsDiscountSorted(AppHelper.secretCode, AppHelper.userKey, sellerId, String.valueOf(page));
        final ProductGridAdapter target = adapter;
        ApiRequest request = new ApiRequest(this, new ResponseListener() {
            @Override
            public void onResponse(int status, JsonObject response) {
                Log.i("GGGGGG2", "" + response);
                Log.i("qwerty188998", "" + response);
                try {
                    JSONObject object = new JSONObject(String.valueOf(response));
                    if (object.getString("status").trim().equals("true")) {
                        GsonBuilder gson = new GsonBuilder();
                        final ProductStockResponse stockResponse = gson.create().fromJson(
                                response, ProductStockResponse.class);
                        if (stockResponse != null) {
                            if (stockResponse != null) {
                                try {
                                    Handler handler = new Handler();
                                    handler.postDelayed(new Runnable() {
                                        public void run() {
                                            if (target == adapter) adapter.addItems(stockResponse.getSeller());
                                        }
                                    }, 1500);

                                } catch (Exception ex) {

                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call<JsonObject> call) {
            }
        }, call);
        call.clone().enqueue(request);
    }

    /**
     * Pairs with registerConnectivityReceiver in onResume, so the receiver is registered only
     * while the screen is in the foreground.
     */
    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(connectivityReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        registerConnectivityReceiver();
        // With no user key the app's launch intent is started with CLEAR_TOP; the method does not
        // return there, so the badge check below still runs.
        if (AppHelper.userKey == null) {
            Intent i = getBaseContext().getPackageManager()
                    .getLaunchIntentForPackage(getBaseContext().getPackageName());
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
        }
        // AppHelper.cartBadgeCount must be non-null here, since equals is called on it; a count
        // other than "0" sets the text while both badge views stay hidden.
        if (!AppHelper.cartBadgeCount.equals("0")) {
            cartCountLayout.setVisibility(View.GONE);
            cartCountText.setVisibility(View.GONE);
            cartCountText.setText(AppHelper.cartBadgeCount);
        }
    }

    /**
     * Listens for both Wi-Fi network state changes and general connectivity changes, so either
     * kind of switch reaches the receiver.
     */
    private void registerConnectivityReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(connectivityReceiver, intentFilter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_productls);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // On API 21 and up, FLAG_LAYOUT_NO_LIMITS lets the window extend beyond the screen's
        // system-bar insets.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            getWindow().getDecorView()
                    .setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }

        // Views must be bound before loadProducts, because its response handler touches the badge
        // views and the recycler.
        initViews();
        sellerId = getIntent().getStringExtra("seller_id");
        loadProducts(getIntent().getStringExtra("seller_id"));
        searchIcon = (ImageView) findViewById(R.id.search_icon);

    }

    /**
     * Binds the screen's views, hides the options bar and the cart frame, and wires the filter and
     * sort rows to filter() and sort().
     */
    private void initViews() {
        optionsBar = findViewById(R.id.optionsbar);
        optionsBar.setVisibility(View.GONE);
        cartLayout = (FrameLayout) findViewById(R.id.cart_lay);
        cartLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        progressBar = findViewById(R.id.prgbar);
        FrameLayout cartFrame = (FrameLayout) findViewById(R.id.cart_lay);
        // Same view as cartLayout, looked up again by the same id.
        cartFrame.setVisibility(View.GONE);
        cartCountLayout = findViewById(R.id.cart_countlay);
        cartCountText = findViewById(R.id.cart_count);
        filterLayout = (LinearLayout) findViewById(R.id.filter);
        sortLayout = (LinearLayout) findViewById(R.id.sort_lay);
        productRecycler = (RecyclerView) findViewById(R.id.products_rc);
        gridButton = (ImageButton) findViewById(R.id.ic_grid);
        gridLayout = (LinearLayout) findViewById(R.id.ic_grid_lay);
        searchLayout = findViewById(R.id.searchlayout);
        searchText = findViewById(R.id.searchText);
        filterLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                filter();
            }
        });
        sortLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sort();
            }
        });
    }

    /**
     * Creates a fresh adapter over the first page in products and a two-column vertical grid,
     * replacing whatever list was shown; called once per successful first-page load.
     */
    private void setupList() {
        GridLayoutManager manager = new GridLayoutManager(getApplicationContext(), 2);
        manager.setOrientation(GridLayoutManager.VERTICAL);
        adapter = new ProductGridAdapter(this, this, products);
        productRecycler.setLayoutManager(manager);
        productRecycler.setAdapter(adapter);
        // A listener is built only when none exists; each sort option clears scrollListener first,
        // so the new listener tracks the new layout manager and its paging starts over.
        if (scrollListener == null) {
            scrollListener = new EndlessScrollListener(manager) {
                @Override
                public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                    Log.i("pagecount", totalItemsCount + " " + totalCount);
                    // Stops paging once the shown count reaches the server total. Example:
                    // totalCount 45 with 40 items shown loads the next page; with 45 shown nothing
                    // more is requested.
                    if (totalItemsCount < totalCount) {
                        loadPage(page);
                    }
                }
            };
        }
        productRecycler.addOnScrollListener(scrollListener);
    }

    /**
     * Loads page "0" from the endpoint chosen by sortMode: 0 getSellerProducts, 1 the price-sorted
     * variant, 2 the discount-sorted variant; other values load nothing.
     */
    public void loadProducts(String id) {
        if (sortMode == 0) {
            loadSellerProducts(id);
        }
        if (sortMode == 1) {
            loadSellerProductsPriceSorted(id);
        }
        if (sortMode == 2) {
            loadSellerProductsDiscountSorted(id);
        }

    }

    /**
     * Requests the first page from getSellerProducts, records the total count and, on success,
     * rebuilds the grid from the returned seller list.
     */
    public void loadSellerProducts(String id) {
        AppHelper.reloadUserPreferences(getApplicationContext());
        ApiClient client = new ApiClient();
        Call<JsonObject> call = client.createService()
                .getSellerProducts(AppHelper.secretCode, AppHelper.userKey, id, "0");
        ApiRequest request = new ApiRequest(this, new ResponseListener() {
            @Override
            public void onResponse(int status, JsonObject response) {
                Log.i("GGGGGG1", "" + response);
                Log.i("qwerty188998", "" + response);
                try {
                    JSONObject object = new JSONObject(String.valueOf(response));
                    // A missing "status" throws here and ends the whole handler, so neither the
                    // count nor the list changes.
                    String statusCode = object.getString("status");
                    try {
                        // The count and its toast are set before the status check, so a response
                        // whose status is not "true" but carries a numeric total_count still
                        // updates totalCount.
                        totalCount = Integer.parseInt(object.getString("total_count"));
                        Toast.makeText(getApplicationContext(), totalCount + " Products",
                                Toast.LENGTH_SHORT).show();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    try {
                        try {
                            // The comparison is between two constants and is always true, so the
                            // first branch runs: both badge views are hidden and the text is
                            // cleared.
                            if (!"".equals("0")) {
                                cartCountLayout.setVisibility(View.GONE);
                                cartCountText.setVisibility(View.GONE);
                                cartCountText.setText("");
                            } else {
                                cartCountLayout.setVisibility(View.GONE);
                                cartCountText.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    // Only a trimmed status of "true" replaces the list; otherwise the previous
                    // adapter and its items stay on screen.
                    if (statusCode.trim().equals("true")) {
                        currentResponse = new ProductStockResponse();
                        GsonBuilder gson = new GsonBuilder();
                        // Gson maps the same JsonObject onto ProductStockResponse; the result goes
                        // into the static currentResponse, replacing the earlier one even if it
                        // came from another instance of this screen.
                        currentResponse = gson.create().fromJson(response,
                                ProductStockResponse.class);
                        if (currentResponse != null) {
                            products = currentResponse.getSeller();
                            // A response without a seller list leaves the existing adapter in
                            // place, so later pages from loadPage still append to it.
                            if (products != null) {
                                setupList();
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call<JsonObject> call) {
            }
        }, call);
        call.clone().enqueue(request);
    }

    /**
     * Same flow as loadSellerProducts, using the price-sorted endpoint for page "0".
     */
    public void loadSellerProductsPriceSorted(String id) {
        AppHelper.reloadUserPreferences(getApplicationContext());
        ApiClient client = new ApiClient();
        Call<JsonObject> call = client.createService()
                .getSellerProductsPriceSorted(AppHelper.secretCode, AppHelper.userKey, id, "0");
        ApiRequest request = new ApiRequest(this, new ResponseListener() {
            @Override
            public void onResponse(int status, JsonObject response) {
                Log.i("GGGGGG1", "" + response);
                Log.i("qwerty188998", "" + response);
                try {
                    JSONObject object = new JSONObject(String.valueOf(response));
                    String statusCode = object.getString("status");
                    try {
                        totalCount = Integer.parseInt(object.getString("total_count"));
                        Toast.makeText(getApplicationContext(), totalCount + " Products",
                                Toast.LENGTH_SHORT).show();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    try {
                        try {
                            if (!"".equals("0")) {
                                cartCountLayout.setVisibility(View.GONE);
                                cartCountText.setVisibility(View.GONE);
                                cartCountText.setText("");
                            } else {
                                cartCountLayout.setVisibility(View.GONE);
                                cartCountText.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    if (statusCode.trim().equals("true")) {
                        currentResponse = new ProductStockResponse();
                        GsonBuilder gson = new GsonBuilder();
                        currentResponse = gson.create().fromJson(response,
                                ProductStockResponse.class);
                        if (currentResponse != null) {
                            products = currentResponse.getSeller();
                            if (products != null) {
                                setupList();
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call<JsonObject> call) {
            }
        }, call);
        call.clone().enqueue(request);
    }

    /**
     * Same flow as loadSellerProducts, using the discount-sorted endpoint for page "0".
     */
    public void loadSellerProductsDiscountSorted(String id) {
        AppHelper.reloadUserPreferences(getApplicationContext());
        ApiClient client = new ApiClient();
        Call<JsonObject> call = client.createService()
                .getSellerProductsDiscountSorted(AppHelper.secretCode, AppHelper.userKey, id, "0");
        ApiRequest request = new ApiRequest(this, new ResponseListener() {
            @Override
            public void onResponse(int status, JsonObject response) {
                Log.i("GGGGGG1", "" + response);
                Log.i("qwerty188998", "" + response);
                try {
                    JSONObject object = new JSONObject(String.valueOf(response));
                    String statusCode = object.getString("status");
                    try {
                        totalCount = Integer.parseInt(object.getString("total_count"));
                        Toast.makeText(getApplicationContext(), totalCount + " Products",
                                Toast.LENGTH_SHORT).show();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    try {
                        try {
                            if (!"".equals("0")) {
                                cartCountLayout.setVisibility(View.GONE);
                                cartCountText.setVisibility(View.GONE);
                                cartCountText.setText("");
                            } else {
                                cartCountLayout.setVisibility(View.GONE);
                                cartCountText.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    if (statusCode.trim().equals("true")) {
                        currentResponse = new ProductStockResponse();
                        GsonBuilder gson = new GsonBuilder();
                        currentResponse = gson.create().fromJson(response,
                                ProductStockResponse.class);
                        if (currentResponse != null) {
                            products = currentResponse.getSeller();
                            if (products != null) {
                                setupList();
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call<JsonObject> call) {
            }
        }, call);
        call.clone().enqueue(request);
    }


    /**
     * Opens FilterActivity only when the seller has more than one product. Example: a totalCount
     * of 0 or 1 shows the toast, while 2 opens the filter screen.
     */
    public void filter() {
        if (totalCount > 1) {
            Intent intent = new Intent(getApplicationContext(), FilterActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            // finish does not go through onBackPressed, so the static sort and filter state stays
            // in place for FilterActivity.
            finish();
        } else {
            Toast.makeText(getApplicationContext(), "Filter not allowed",
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Takes a View so it can serve as a click handler; going through onBackPressed makes this
     * button reset the static state the same way the system back key does.
     */
    public void goBack(View view) {
        onBackPressed();
    }


    /**
     * Opens the cart with CLEAR_TOP without finishing this screen, so none of the static state is
     * reset on the way.
     */
    public void goToCart(View v) {
        Intent i = new Intent(getApplicationContext(), CartActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
    }


    /**
     * Clears the static filter, sort-order and sortMode state, here and in FilterActivity, before
     * leaving, so the next visit starts unfiltered. sortSelection is left as it is.
     */
    public void onBackPressed() {
        // New instances replace the old ones rather than clearing them, so any code still holding
        // the earlier arrays keeps their contents.
        selectedProducts = new JSONArray();
        selectedSellers = new JSONArray();
        selectedFilters = new JSONObject();
        sortOrder = "0";
        sortMode = 0;
        FilterActivity.filterMap = new HashMap<>();
        FilterActivity.filterList = new ArrayList<>();
        FilterActivity.checkedFilterList = new ArrayList<>();
        FilterActivity.filterKey = "";
        FilterActivity.filterValue = "";
        // The reset runs before super.onBackPressed, so it is done by the time the screen closes.
        super.onBackPressed();
    }

    /**
     * Shows a bottom-anchored sort dialog; each option row records the choice, picks the endpoint
     * through sortMode and reloads the first page.
     */
    public void sort() {
        View view = getLayoutInflater().inflate(R.layout.dialog_sort, null);
        final Dialog mBottomSheetDialog = new Dialog(SellerBestProductsActivity.this,
                R.style.MaterialDialogSheet);
        LinearLayout popularity = (LinearLayout) view.findViewById(R.id.popularity);
        LinearLayout htl = (LinearLayout) view.findViewById(R.id.htl);
        LinearLayout lth = (LinearLayout) view.findViewById(R.id.lth);
        LinearLayout nwf = (LinearLayout) view.findViewById(R.id.nwf);
        LinearLayout disc = (LinearLayout) view.findViewById(R.id.disc);
        RadioButton rd_popularity = (RadioButton) view.findViewById(R.id.rd_popularity);
        RadioButton rd_htl = (RadioButton) view.findViewById(R.id.rd_htl);
        RadioButton rd_lth = (RadioButton) view.findViewById(R.id.rd_lth);
        RadioButton rd_nwf = (RadioButton) view.findViewById(R.id.rd_nwf);
        RadioButton rd_disc = (RadioButton) view.findViewById(R.id.rd_disc);
        // The radio buttons don't take clicks themselves; the surrounding rows handle them, and
        // each row checks its own button.
        rd_popularity.setClickable(false);
        rd_htl.setClickable(false);
        rd_lth.setClickable(false);
        rd_nwf.setClickable(false);
        rd_disc.setClickable(false);
        mBottomSheetDialog.setContentView(view);
        mBottomSheetDialog.setCancelable(true);
        mBottomSheetDialog.getWindow()
                .setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mBottomSheetDialog.getWindow().setGravity(Gravity.BOTTOM);
        mBottomSheetDialog.show();
        // The dialog is inflated fresh each time, so sortSelection is the only source of the
        // initial check; a value outside 0 to 4 leaves all buttons unchecked.
        switch (sortSelection) {
            case 1:
                rd_htl.setChecked(true);
                break;
            case 2:
                rd_lth.setChecked(true);
                break;
            case 3:
                rd_popularity.setChecked(true);
                break;
            case 0:
                rd_nwf.setChecked(true);
                break;
            case 4:
                rd_disc.setChecked(true);
                break;
        }
        popularity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view1) {
                rd_popularity.setChecked(true);
                // Dropping the listener makes the next setupList build a new one for the new
                // adapter's layout manager.
                scrollListener = null;
                // popularity, htl and nwf differ only in sortOrder and sortSelection; all three
                // keep sortMode 0 and so load from the same endpoint.
                sortOrder = "4";
                sortMode = 0;
                loadProducts(sellerId);
                sortSelection = 3;
                mBottomSheetDialog.dismiss();
            }
        });
        htl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view1) {
                rd_htl.setChecked(true);
                scrollListener = null;
                sortSelection = 1;
                sortOrder = "3";
                sortMode = 0;
                loadProducts(sellerId);
                mBottomSheetDialog.dismiss();
            }
        });
        nwf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view1) {
                rd_nwf.setChecked(true);
                scrollListener = null;
                sortSelection = 0;
                sortOrder = "1";
                sortMode = 0;
                loadProducts(sellerId);
                mBottomSheetDialog.dismiss();
            }
        });
        lth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view1) {
                rd_lth.setChecked(true);
                scrollListener = null;
                sortSelection = 2;
                sortOrder = "2";
                // Only this option and disc change the endpoint: lth selects the price-sorted
                // requests through sortMode 1.
                sortMode = 1;
                loadProducts(sellerId);
                mBottomSheetDialog.dismiss();
            }
        });
        disc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view1) {
                rd_disc.setChecked(true);
                scrollListener = null;
                sortSelection = 4;
                sortOrder = "5";
                // sortMode 2 routes both the first page and later pages to the discount-sorted
                // requests.
                sortMode = 2;
                loadProducts(sellerId);
                mBottomSheetDialog.dismiss();
            }
        });
    }
}
