/*
 * Shows the products API's results as a two-column grid or a one-column list, with local search, a
 * sort dialog, a filter screen and page-by-page loading. reloadProducts picks a first-page fetcher
 * by the static listType. Each of these replaces productResponse and products with the parsed page
 * and builds a fresh adapter for the current mode. When an adapter fires its load-more listener, a
 * null placeholder is appended and loadPage sends the next page number to the load-more fetcher
 * for the same route, which appends into that same list. The sort key, the request body and the
 * category ids are static fields shared with FilterActivity and OnlineShopFragment, so those
 * screens and onBackPressed change what the next request sends. A connectivity receiver,
 * registered in onResume and unregistered in onPause, reports network changes in a snackbar.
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
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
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

import belvevio.softlink.app.arenaone.R;
import belvevio.softlink.app.arenaone.Landing.DashBoard.model.CategoryList;
import belvevio.softlink.app.arenaone.Landing.DashBoard.model.DealSummary;
import belvevio.softlink.app.arenaone.Landing.DashBoard.adapters.ProductAdapter;
import belvevio.softlink.app.arenaone.Landing.DashBoard.adapters.ProductListAdapter2;
import belvevio.softlink.app.arenaone.Landing.DashBoard.filter.FilterActivity;
import belvevio.softlink.app.arenaone.Landing.DashBoard.fragments.OnlineShopFragment;
import belvevio.softlink.app.arenaone.Landing.config.AppHelper;
import belvevio.softlink.app.arenaone.Landing.lib.EndlessScrollListener;

import com.network.api.ApiClient;
import com.network.api.ApiRequest;
import com.network.api.ResponseListener;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductsActivity extends AppCompatActivity {

    /**
     * Sort argument sent with every products request, whichever endpoint is called. The sort
     * dialog sets it to "1" through "5", and onBackPressed puts it back to "0". Being static, it
     * outlives this activity instance.
     */
    public static String sortKey = "0";
    /**
     * Category id used only by the category routes (fetchByCategory and fetchCategoryFirstPage).
     * filter() copies it into OnlineShopFragment.categoryId when listType is 1.
     */
    public static String categoryId = "";

    FrameLayout cartLayout;
    ImageButton gridToggle;
    TextView cartCount;
    LinearLayout gridToggleLayout, searchLayout, filterButton, sortButton;


    RelativeLayout progressLayout, cartCountLayout;

    ProgressBar progressBar;

    Snackbar snackbar;

    public static boolean ready;
    /**
     * Parsed first page from the most recent first-page fetch. applySearchFilter filters its
     * categories list locally instead of asking the server.
     */
    public static CategoryList productResponse;
    /**
     * Static, so a newly created instance keeps the last chosen mode. Every fetch callback and the
     * toggle read it to pick between gridAdapter and listAdapter.
     */
    public static boolean gridMode = true;
    /**
     * Copied into requestParams under "options" only while that key is missing or null. Together
     * with featuresArray, it is replaced by a new empty array in onBackPressed.
     */
    public static JSONArray optionsArray = new JSONArray();
    public static JSONArray featuresArray = new JSONArray();
    public static JSONArray productsJson, filteredProductsJson;
    /**
     * Request body shared by all fetchers. Defaults are put only under keys that are missing or
     * JSON null, so any value already stored under a key, for example by the filter screen, is
     * sent unchanged.
     */
    public static JSONObject requestParams = new JSONObject();
    /**
     * Route selector that reloadProducts and loadPage read in the same way: 0 default, 1 category,
     * 2 sorted, 3 and 4 filtered, 5 search. For any other value neither method starts a request.
     */
    public static Integer listType = 0;
    EditText searchInput;
    /**
     * Picks which sort row is pre-checked when the dialog opens. Each new instance starts at 3,
     * the popularity row, while sortKey is static.
     */
    public int sortIndex = 3;
    /**
     * Set from total_count by fetchFiltered, fetchSorted and the five first-page fetchers.
     * filter() needs it above 1. A value that fails to parse leaves the previous count in place.
     */
    int totalCount = 0;
    RecyclerView productsRecycler;
    /**
     * The list handed to the adapters. Each successful first-page fetch swaps it for a new list
     * object. Load-more callbacks use that swap to tell whether the list they were started for is
     * still the one on screen.
     */
    List<DealSummary> products;
    /**
     * Counts only load-more pages. The first-page fetches pass "0" directly, and reloadProducts
     * sets this value back to 0.
     */
    int pageNumber = 0;
    private ImageView searchIcon;
    private ProductAdapter gridAdapter;


    private ProductListAdapter2 listAdapter;


    private EndlessScrollListener scrollListener;

    /**
     * Wires paging into the grid adapter and sets how many columns each row spans. The setup
     * methods call it only when the first page held at least 10 entries.
     */
    private void attachGridLoadMore(GridLayoutManager layoutManager) {
        gridAdapter.setLoadMoreListener(new ProductAdapter.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // A null entry is appended as the trailing row and notified at its index. For
                // example, 10 loaded items put the null at index 10. It stays in products until
                // the adapter's addItems handles the next page or the request fails.
                products.add(null);
                gridAdapter.notifyItemInserted(products.size() - 1);
                pageNumber++;
                // Because the first page went out as "0", the first load-more asks for page 1, the
                // next for page 2, and so on. restoreAfterFailedLoadMore steps the counter back if
                // the request fails.
                loadPage(pageNumber);
            }
        });

        // The lookup is installed only here. A grid whose first page had fewer than 10 entries
        // keeps the layout manager's default of one column per item.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // view type 0 spans both columns, view type 1 takes a single column
                switch (gridAdapter.getItemViewType(position)) {
                    case 0:
                        return 2;
                    case 1:
                        return 1;
                    default:
                        return -1;
                }
            }
        });
    }

    /**
     * Same paging steps as attachGridLoadMore, applied to the list adapter. A single-column list
     * needs no span lookup.
     */
    private void attachListLoadMore(LinearLayoutManager layoutManager) {
        listAdapter.setLoadMoreListener(new ProductListAdapter2.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                products.add(null);
                listAdapter.notifyItemInserted(products.size() - 1);
                pageNumber++;
                loadPage(pageNumber);
            }
        });
    }

    /**
     * Undoes onLoadMore's steps, and only when the last entry is the null placeholder. For
     * example, with 11 entries whose last is null and pageNumber 2, the counter drops to 1, index
     * 10 is removed, and the removal is notified at 10, the new size. After a reload the new list
     * ends in real data, so a late failure changes nothing.
     */
    private void restoreAfterFailedLoadMore() {
        if (products != null && !products.isEmpty() && products.get(products.size() - 1) == null) {
            pageNumber--;
            products.remove(products.size() - 1);
            if (gridMode) {
                gridAdapter.notifyItemRemoved(products.size());
                gridAdapter.resetLoading();
            } else {
                listAdapter.notifyItemRemoved(products.size());
                listAdapter.resetLoading();
            }
        }
    }

    /**
     * True means a "lost" message may be shown next. Because it starts true, a "connected"
     * snackbar only appears after a "lost" one has been shown.
     */
    private boolean internetAlertShown = true;
    /**
     * Each connectivity or Wi-Fi state broadcast turns AppHelper's connection message into at most
     * one snackbar through showConnectionSnackbar.
     */
    public BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            String status = AppHelper.getConnectionMessage(context);
            showConnectionSnackbar(status, false);
        }
    };

    /**
     * Treats exactly "Wifi enabled" or "Mobile data enabled", in any letter case, as connected,
     * and every other message as lost. A snackbar is built on each call but shown only when the
     * state flips.
     */
    private void showConnectionSnackbar(String status, boolean show) {

        boolean wifi = status.equalsIgnoreCase("Wifi enabled");
        boolean mobile = status.equalsIgnoreCase("Mobile data enabled");
        String selectedMessage;
        if (wifi || mobile) {

            selectedMessage = "Internet Connected";
        } else {
            selectedMessage = "Lost Internet Connection";
        }

        // The snackbar is kept in a field so its own action listener can reach it. The action with
        // an empty label just dismisses it.
        snackbar = Snackbar
                .make(findViewById(R.id.drawer_layout), selectedMessage, Snackbar.LENGTH_LONG)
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
        // Trace from the start value true: a lost message shows and sets false, a second lost
        // message shows nothing, and a connected message shows and sets true again. Repeated
        // broadcasts of one state therefore produce a single snackbar.
        if (selectedMessage.equalsIgnoreCase("Lost Internet Connection")) {
            if (internetAlertShown) {
                snackbar.show();
                internetAlertShown = false;
            }
        } else {
            if (!internetAlertShown) {
                internetAlertShown = true;
                snackbar.show();
            }
        }
    }

    /**
     * Page-fetch router used only by the load-more listeners. The default route takes the number
     * as an int; the others take it as a string. The routes match those in reloadProducts.
     */
    private void loadPage(int pageNumber) {
        if (listType == 0) {
            loadDefaultPage(pageNumber);
        } else if (listType == 1) {
            fetchByCategory(String.valueOf(pageNumber));
        } else if (listType == 2) {
            fetchSorted(String.valueOf(pageNumber));
        } else if (listType == 3 || listType == 4) {
            fetchFiltered(String.valueOf(pageNumber));
        } else if (listType == 5) {
            fetchBySearch(String.valueOf(pageNumber));
        }

    }

    /**
     * Load-more fetch for route 0. Defaults are added only when both options and features are
     * null, and seller is not added here. The category sent is always
     * OnlineShopFragment.categoryId, never FilterActivity.categoryId.
     */
    private void loadDefaultPage(int pageNumber) {
        if (requestParams.isNull("options") && requestParams.isNull("features")) {
            try {
                requestParams.put("options", optionsArray);
                requestParams.put("features", featuresArray);
                requestParams.put("min_pr", "");
                requestParams.put("max_pr", "");

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        Log.i("GGGGGG2", AppHelper.defaultLatitude + " " + AppHelper.defaultLongitude + " " + AppHelper.locationDistance + " " + OnlineShopFragment.categoryId + " " + String.valueOf(pageNumber) + " " + sortKey + " " + requestParams);
        // Runs before the call below reads its arguments from AppHelper, so the request uses the
        // values as they stand after the reload.
        AppHelper.reloadUserPreferences(getApplicationContext());

        ApiClient apiClient = new ApiClient();
        Call<JsonObject> catApiCall = apiClient.getService().getProducts(AppHelper.secretCode, AppHelper.userKey, AppHelper.defaultLatitude, AppHelper.defaultLongitude, AppHelper.locationDistance, String.valueOf(pageNumber), OnlineShopFragment.categoryId, sortKey, requestParams);

        // Captures which list this page belongs to. The append runs only if products still points
        // to this same object when the result arrives.
        final List<DealSummary> target = products;
        // A Retrofit Call can be executed only once. The clone is what runs, and the original,
        // never executed, is handed to ApiRequest as well.
        catApiCall.clone().enqueue(new ApiRequest(this, new ResponseListener() {
            @Override
            public void onSuccess(int requestId, JsonObject response) {

                Log.i("GGGGGG2", response + "");

                Log.i("qwerty188998", response + "");

                try {
                    JSONObject jsonObject = new JSONObject(String.valueOf(response));

                    String status = jsonObject.getString("status");
                    // A status such as " true " passes once trimmed, while "True" or "1" does not.
                    // On this route nothing is appended for any other status, and total_count and
                    // cart_count are not read here.
                    if (status.trim().equals("true")) {//if json returns true
                        final CategoryList result = new CategoryList();

                        GsonBuilder builder = new GsonBuilder();
                        final CategoryList catList = builder.create().fromJson(response, result.getClass());
                        if (catList != null && result != null) {//if the parsed response is not null
                            try {
                                // The append is held back by 1500 ms. The target check inside the
                                // runnable runs when it fires, so a reload during those 1.5
                                // seconds also drops this page.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (target != products) return;   // the list was reloaded meanwhile
                                        if (gridMode) {
                                            gridAdapter.addItems(catList.getCategories());
                                        } else {
                                            listAdapter.appendProducts(catList.getCategories());
                                        }
                                    }
                                }, 1500);

                            }catch (Exception e){}


                        }

                    }

                } catch (JSONException ex) {

                    ex.printStackTrace();

                }


            }

            @Override
            public void onFailure(Call<JsonObject> call) {
                // Removes the placeholder this page's onLoadMore added and moves pageNumber back,
                // so the next load-more asks for the same page again.
                restoreAfterFailedLoadMore();

            }
        }, catApiCall));

    }

    /**
     * Filters the loaded first-page response by product name and shows the result in the current
     * mode, creating the adapter first if the current mode has none yet. Any exception inside is
     * only printed.
     */
    private void applySearchFilter(String text) {

        try {
            List<DealSummary> filteredProducts = new ArrayList<>();
            // Matching is a case-insensitive substring test. For example, "sho" keeps an item
            // named "Running Shoes" and drops "Boots".
            if (!text.isEmpty()) {
                if (productResponse != null) {
                    if (productResponse.getCategories() != null) {
                        for (DealSummary p : productResponse.getCategories()) {
                            if (p.getStockName().toLowerCase().contains(text.toLowerCase())) {
                                filteredProducts.add(p);
                            }
                        }
                    }
                }
            } else {
                // Empty text restores the response's full categories list. With no response yet,
                // an empty list is shown.
                if (productResponse != null)
                    filteredProducts = productResponse.getCategories();
            }
            //update products based on text content
            if (gridMode) {
                // With an existing adapter only the items change. Otherwise a grid is built on
                // products first and then given the filtered items.
                if (gridAdapter != null) {
                    gridAdapter.setItems(filteredProducts);
                } else {
                    if (productResponse != null) {
                        if (productResponse.getCategories() != null) {
                            GridLayoutManager layoutManager = new GridLayoutManager(getApplicationContext(), 2);//Install recycler view

                            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                            productsRecycler.setLayoutManager(layoutManager);
                            gridAdapter = new ProductAdapter(this, this, products, productsRecycler);
                            productsRecycler.setAdapter(gridAdapter);
                            gridAdapter.setItems(filteredProducts);

                            // The paging threshold counts products, the loaded list, not the
                            // filtered matches.
                            if (products != null)
                                if (products.size() >= 10) {
                                    attachGridLoadMore(layoutManager);
                                }

                        }
                    }
                }
            } else {
                // List mode follows the same pattern. A new adapter is built on the response's
                // categories and then given the filtered items.
                if (listAdapter != null) {
                    listAdapter.setProducts(filteredProducts);
                } else {
                    LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());

                    layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

                    productsRecycler.setLayoutManager(layoutManager);
                    listAdapter = new ProductListAdapter2(this, productResponse.getCategories(), productsRecycler);
                    productsRecycler.setAdapter(listAdapter);
                    listAdapter.setProducts(filteredProducts);

                    if (products != null)
                        if (products.size() >= 10) {
                            attachListLoadMore(layoutManager);
                        }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Must run before any fetch, since every response callback writes to views found here, such as
     * cartCount, cartCountLayout and progressLayout.
     */
    private void bindViews() {

        cartLayout = (FrameLayout) findViewById(R.id.cart_lay);
        cartLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {


            }
        });

        progressBar = (ProgressBar) findViewById(R.id.prgbar);
        progressLayout = (RelativeLayout) findViewById(R.id.progresslayout);
        cartCountLayout = (RelativeLayout) findViewById(R.id.cart_countlay);
        cartCount = (TextView) findViewById(R.id.cart_count);
        filterButton = (LinearLayout) findViewById(R.id.filter);
        sortButton = (LinearLayout) findViewById(R.id.sort_lay);
        productsRecycler = (RecyclerView) findViewById(R.id.products_rc);
        gridToggle = (ImageButton) findViewById(R.id.ic_grid);
        gridToggleLayout = (LinearLayout) findViewById(R.id.ic_grid_lay);
        searchLayout = (LinearLayout) findViewById(R.id.searchlayout);
        searchInput = (EditText) findViewById(R.id.searchText);


        // Filter and sort rows call the public methods below. filter() may refuse with a toast
        // when there are too few products.
        filterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filter();
            }
        });

        sortButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                sort();
            }
        });

    }

    /**
     * Builds a new two-column grid manager and adapter over products. The first-page fetchers call
     * it only after checking that products is not null.
     */
    private void setupGridAdapter() {//setup product grid
        GridLayoutManager layoutManager = new GridLayoutManager(getApplicationContext(), 2);//Install recycler view

        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        productsRecycler.setLayoutManager(layoutManager);
        gridAdapter = new ProductAdapter(this, this, products, productsRecycler);
        productsRecycler.setAdapter(gridAdapter);

        if (products != null)
            if (products.size() >= 10) {
                attachGridLoadMore(layoutManager);
            }
    }

    /**
     * Same as setupGridAdapter, except that an empty list stands in when products is null, for
     * example when the grid toggle or onResume runs before any first page has arrived.
     */
    private void setupGridAdapterFromResponse() {//setup product grid from the last response
        GridLayoutManager layoutManager = new GridLayoutManager(getApplicationContext(), 2);//Install recycler view

        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        productsRecycler.setLayoutManager(layoutManager);
        gridAdapter = new ProductAdapter(this, this, products != null ? products : new ArrayList<DealSummary>(), productsRecycler);
        productsRecycler.setAdapter(gridAdapter);

        if (products != null)
            if (products.size() >= 10) {
                attachGridLoadMore(layoutManager);
            }
    }

    private void setupListAdapter() {//setup product list
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());

        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        productsRecycler.setLayoutManager(layoutManager);
        listAdapter = new ProductListAdapter2(this, products, productsRecycler);
        productsRecycler.setAdapter(listAdapter);

        if (products != null)
            if (products.size() >= 10) {
                attachListLoadMore(layoutManager);
            }
    }

    /**
     * Listens for both Wi-Fi network state changes and general connectivity changes. onResume
     * calls it and onPause unregisters the same receiver, so exactly one registration is live
     * while the activity is resumed.
     */
    private void registerConnectivityReceiver() {
        IntentFilter wifiFilter = new IntentFilter();
        wifiFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        wifiFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(connectivityReceiver, wifiFilter);
    }

    /**
     * Load-more fetch for routes 3 and 4. Each missing request key is filled on its own, including
     * an empty seller array. The page is posted to the products endpoint with the page number it
     * is given.
     */
    public void fetchFiltered(String pageCount) {

        if (requestParams.isNull("options")) {
            try {
                requestParams.put("options", optionsArray);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (requestParams.isNull("features")) {
            try {
                requestParams.put("features", featuresArray);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (requestParams.isNull("min_pr")) {
            try {
                requestParams.put("min_pr", "");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (requestParams.isNull("max_pr")) {
            try {
                requestParams.put("max_pr", "");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (requestParams.isNull("seller")) {
            try {
                requestParams.put("seller", new JSONArray());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // FilterActivity's category wins when it is not empty. For example, with
        // FilterActivity.categoryId "" and OnlineShopFragment.categoryId "12", the request goes
        // out for "12".
        String customCategoryId = FilterActivity.categoryId.isEmpty() ? OnlineShopFragment.categoryId : FilterActivity.categoryId;

        Log.i("GGGGGG1", AppHelper.defaultLatitude + " " + AppHelper.defaultLongitude + " " + AppHelper.locationDistance + " " + customCategoryId + " " + 0 + " " + sortKey + " " + requestParams);
        AppHelper.reloadUserPreferences(getApplicationContext());

        ApiClient apiClient = new ApiClient();
        Call<JsonObject> catApiCall = apiClient.getService().getProducts(AppHelper.secretCode, AppHelper.userKey, AppHelper.defaultLatitude, AppHelper.defaultLongitude, AppHelper.locationDistance, pageCount, customCategoryId, sortKey, requestParams);

        final List<DealSummary> target = products;
        catApiCall.clone().enqueue(new ApiRequest(this, new ResponseListener() {
            @Override
            public void onSuccess(int requestId, JsonObject response) {

                Log.i("GGGGGG1", response + "");

                Log.i("qwerty188998", response + "");

                try {
                    JSONObject json = new JSONObject(String.valueOf(response));
                    String status = json.getString("status");
                    try {
                        // Counted and toasted again for every page received. A missing or
                        // non-numeric total_count is caught, and totalCount keeps its previous
                        // value.
                        totalCount = Integer.parseInt(json.getString("total_count"));
                        Toast.makeText(getApplicationContext(), totalCount + " Products", Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {

                        e.printStackTrace();
                    }
                    try {
                        String data = "";
                        try {
                            data = json.getString("cart_count");
                            try {
                                // Any value other than "0", for example "3", shows the badge with
                                // that text, and "0" hides it. A missing cart_count throws from
                                // getString and leaves the badge as it was.
                                if (!data.equals("0")) {
                                    cartCountLayout.setVisibility(View.VISIBLE);
                                    cartCount.setVisibility(View.VISIBLE);
                                    cartCount.setText(data);
                                } else {

                                    cartCountLayout.setVisibility(View.GONE);
                                    cartCount.setVisibility(View.GONE);

                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Only a status that reads "true" after trimming appends the page. Any other
                    // value still updates the count and the badge but leaves the products as they
                    // are.
                    if (status.trim().equals("true")) {
                        CategoryList page = new CategoryList();

                        GsonBuilder builder = new GsonBuilder();
                        page = builder.create().fromJson(response, page.getClass());

                        // Unlike routes 0, 1 and 5, the append happens straight away with no
                        // Handler. Checking target == products drops a page whose list a reload
                        // has already replaced.
                        if (page != null) {
                            // Routes 2, 3 and 4 page through fetchSorted and fetchFiltered. Like
                            // routes 0, 1 and 5, these append the received page through addItems
                            // or appendProducts.
                            if (page.getCategories() != null && target == products) {


                                if (gridMode) {
                                    gridAdapter.addItems(page.getCategories());
                                } else {
                                    listAdapter.appendProducts(page.getCategories());
                                }
                            }
                        }


                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Call<JsonObject> call) {
                // Failure takes the same recovery path as every load-more route: the trailing null
                // is removed and pageNumber is stepped back.
                restoreAfterFailedLoadMore();
            }
        }, catApiCall));


    }

    /**
     * Load-more fetch for route 2. The request and response handling match fetchFiltered exactly,
     * including the total_count toast and the cart badge update for each page.
     */
    public void fetchSorted(String pageCount) {

        if (requestParams.isNull("options")) {
            try {
                requestParams.put("options", optionsArray);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (requestParams.isNull("features")) {
            try {
                requestParams.put("features", featuresArray);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (requestParams.isNull("min_pr")) {
            try {
                requestParams.put("min_pr", "");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (requestParams.isNull("max_pr")) {
            try {
                requestParams.put("max_pr", "");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (requestParams.isNull("seller")) {
            try {
                requestParams.put("seller", new JSONArray());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // The same category choice as fetchFiltered: FilterActivity.categoryId when set, otherwise
        // OnlineShopFragment.categoryId.
        String customCategoryId = FilterActivity.categoryId.isEmpty() ? OnlineShopFragment.categoryId : FilterActivity.categoryId;

        Log.i("GGGGGG1", AppHelper.defaultLatitude + " " + AppHelper.defaultLongitude + " " + AppHelper.locationDistance + " " + customCategoryId + " " + 0 + " " + sortKey + " " + requestParams);
        AppHelper.reloadUserPreferences(getApplicationContext());

        ApiClient apiClient = new ApiClient();
        Call<JsonObject> catApiCall = apiClient.getService().getProducts(AppHelper.secretCode, AppHelper.userKey, AppHelper.defaultLatitude, AppHelper.defaultLongitude, AppHelper.locationDistance, pageCount, customCategoryId, sortKey, requestParams);

        final List<DealSummary> target = products;
        catApiCall.clone().enqueue(new ApiRequest(this, new ResponseListener() {
            @Override
            public void onSuccess(int requestId, JsonObject response) {

                Log.i("GGGGGG1", response + "");

                Log.i("qwerty188998", response + "");

                try {
                    JSONObject json = new JSONObject(String.valueOf(response));
                    String status = json.getString("status");
                    try {
                        totalCount = Integer.parseInt(json.getString("total_count"));
                        Toast.makeText(getApplicationContext(), totalCount + " Products", Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {

                        e.printStackTrace();
                    }
                    try {
                        String data = "";
                        try {
                            data = json.getString("cart_count");
                            try {
                                if (!data.equals("0")) {
                                    cartCountLayout.setVisibility(View.VISIBLE);
                                    cartCount.setVisibility(View.VISIBLE);
                                    cartCount.setText(data);
                                } else {

                                    cartCountLayout.setVisibility(View.GONE);
                                    cartCount.setVisibility(View.GONE);

                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (status.trim().equals("true")) {
                        CategoryList page = new CategoryList();

                        GsonBuilder builder = new GsonBuilder();
                        page = builder.create().fromJson(response, page.getClass());

                        if (page != null) {
                            // The append goes ahead only when the page parsed to a non-null list
                            // and no reload has replaced products since the request started.
                            if (page.getCategories() != null && target == products) {


                                if (gridMode) {
                                    gridAdapter.addItems(page.getCategories());
                                } else {
                                    listAdapter.appendProducts(page.getCategories());
                                }
                            }
                        }


                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Call<JsonObject> call) {
                restoreAfterFailedLoadMore();
            }
        }, catApiCall));


    }


    /**
     * Load-more fetch for route 1. It posts to the category endpoint with this class's own static
     * categoryId, so FilterActivity.categoryId has no effect on this route.
     */
    public void fetchByCategory(String pageNumber) {

        if (requestParams.isNull("options")) {
            try {
                requestParams.put("options", optionsArray);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (requestParams.isNull("features")) {
            try {
                requestParams.put("features", featuresArray);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (requestParams.isNull("min_pr")) {
            try {
                requestParams.put("min_pr", "");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (requestParams.isNull("max_pr")) {
            try {
                requestParams.put("max_pr", "");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (requestParams.isNull("seller")) {
            try {
                requestParams.put("seller", new JSONArray());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }


        Log.i("GGGGGG1", AppHelper.defaultLatitude + " " + AppHelper.defaultLongitude + " " + AppHelper.locationDistance + " " + categoryId + " " + 0 + " " + sortKey + " " + requestParams);
        AppHelper.reloadUserPreferences(getApplicationContext());

        ApiClient apiClient = new ApiClient();
        // Page number, category id and sort key fill the same argument positions as in
        // getProducts, with the category endpoint serving this route.
        Call<JsonObject> catApiCall = apiClient.getService().getCategoryProducts(AppHelper.secretCode, AppHelper.userKey, AppHelper.defaultLatitude, AppHelper.defaultLongitude, AppHelper.locationDistance, pageNumber, categoryId, sortKey, requestParams);

        final List<DealSummary> target = products;
        catApiCall.clone().enqueue(new ApiRequest(this, new ResponseListener() {
            @Override
            public void onSuccess(int requestId, JsonObject response) {

                Log.i("GGGGGG2", response + "");

                Log.i("qwerty188998", response + "");

                try {
                    JSONObject jsonObject = new JSONObject(String.valueOf(response));

                    String status = jsonObject.getString("status");
                    if (status.trim().equals("true")) {//if json returns true
                        final CategoryList result = new CategoryList();

                        GsonBuilder builder = new GsonBuilder();
                        final CategoryList catList = builder.create().fromJson(response, result.getClass());
                        if (catList != null && result != null) {//if the parsed response is not null
                            try {
                                // A delay of 0 still defers the append to a later turn of the
                                // Handler's message loop, after this callback has returned. The
                                // target check runs at that later moment.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (target != products) return;   // the list was reloaded meanwhile
                                        if (gridMode) {
                                            gridAdapter.addItems(catList.getCategories());
                                        } else {
                                            listAdapter.appendProducts(catList.getCategories());
                                        }
                                    }
                                }, 0);

                            }catch (Exception e){}


                        }

                    }

                } catch (JSONException ex) {

                    ex.printStackTrace();

                }


            }

            @Override
            public void onFailure(Call<JsonObject> call) {
                restoreAfterFailedLoadMore();

            }
        }, catApiCall));


    }

    /**
     * Load-more fetch for route 5. The search endpoint receives "" in the position where the other
     * endpoints receive a category id, and OnlineShopFragment.categoryId as an extra final
     * argument.
     */
    public void fetchBySearch(String pageNumber) {
        if (requestParams.isNull("options")) {
            try {
                requestParams.put("options", optionsArray);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (requestParams.isNull("features")) {
            try {
                requestParams.put("features", featuresArray);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (requestParams.isNull("min_pr")) {
            try {
                requestParams.put("min_pr", "");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (requestParams.isNull("max_pr")) {
            try {
                requestParams.put("max_pr", "");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (requestParams.isNull("seller")) {
            try {
                requestParams.put("seller", new JSONArray());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        String customCategoryId = FilterActivity.categoryId.isEmpty() ? OnlineShopFragment.categoryId : FilterActivity.categoryId;

        Log.i("GGGGGG1", AppHelper.defaultLatitude + " " + AppHelper.defaultLongitude + " " + AppHelper.locationDistance + " " + customCategoryId + " " + 0 + " " + sortKey + " " + requestParams);
        AppHelper.reloadUserPreferences(getApplicationContext());

        ApiClient apiClient = new ApiClient();
        // The same argument layout as fetchSearchFirstPage, except that the page number comes from
        // loadPage instead of being fixed at "0".
        Call<JsonObject> catApiCall = apiClient.getService().getSearchProducts(AppHelper.secretCode, AppHelper.userKey, AppHelper.defaultLatitude, AppHelper.defaultLongitude, AppHelper.locationDistance, pageNumber, "", sortKey, requestParams, OnlineShopFragment.categoryId);

        final List<DealSummary> target = products;
        catApiCall.clone().enqueue(new ApiRequest(this, new ResponseListener() {
            @Override
            public void onSuccess(int requestId, JsonObject response) {

                Log.i("GGGGGG2", response + "");

                Log.i("qwerty188998", response + "");

                try {
                    JSONObject jsonObject = new JSONObject(String.valueOf(response));

                    String status = jsonObject.getString("status");
                    if (status.trim().equals("true")) {//if json returns true
                        final CategoryList result = new CategoryList();

                        GsonBuilder builder = new GsonBuilder();
                        final CategoryList catList = builder.create().fromJson(response, result.getClass());
                        if (catList != null && result != null) {//if the parsed response is not null
                            try {
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (target != products) return;   // the list was reloaded meanwhile
                                        if (gridMode) {
                                            gridAdapter.addItems(catList.getCategories());
                                        } else {
                                            listAdapter.appendProducts(catList.getCategories());
                                        }
                                    }
                                }, 0);

                            }catch (Exception e){}


                        }

                    }

                } catch (JSONException ex) {

                    ex.printStackTrace();

                }


            }

            @Override
            public void onFailure(Call<JsonObject> call) {
                restoreAfterFailedLoadMore();

            }
        }, catApiCall));


    }

    /**
     * Opens the filter screen only when the last count was above 1. For example, a count of 1, or
     * 0 before any response has arrived, shows "Filter not allowed" instead.
     */
    public void filter() {
        if (totalCount > 1) {
            // The filter screens ask for OnlineShopFragment.categoryId; a home tile's list shows this class's own.
            if (listType == 1 && !categoryId.isEmpty()) {
                OnlineShopFragment.categoryId = categoryId;
            }
            // finish() ends this instance, so instance state such as sortIndex, pageNumber and the
            // adapters is dropped, while the static filter and sort fields stay as they are.
            Intent intent = new Intent(getApplicationContext(), FilterActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            startActivity(intent);
            finish();
        } else {
            Toast.makeText(getApplicationContext(), "Filter not allowed", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Routes the toolbar's back action through onBackPressed, so the shared filter and sort state
     * is reset as well.
     */
    public void goBack(View view) {
        onBackPressed();
    }

    /**
     * Opens the cart without finishing this screen. onResume refreshes the badge from
     * AppHelper.cartBadgeCount when the user comes back.
     */
    public void goToCart(View view) {
        Intent intent = new Intent(getApplicationContext(), CartActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);

    }

    /**
     * Starts a first-page load for the current route after resetting the load-more counter and
     * showing the progress layout. Each route's callbacks hide the progress layout on success,
     * failure or JSON error. For a listType outside 0 to 5, no request starts and the progress
     * layout stays visible.
     */
    public void reloadProducts() {

        pageNumber = 0;
        progressLayout.setVisibility(View.VISIBLE);
        if (listType == 0) {
            fetchAllProductsFallback();
        } else if (listType == 1) {
            fetchCategoryFirstPage();
        } else if (listType == 2) {
            fetchAllProductsRetry();
        } else if (listType == 3 || listType == 4) {
            fetchAllProducts();
        } else if (listType == 5) {
            fetchSearchFirstPage();
        }
    }

    /**
     * First-page fetch for routes 3 and 4. It always sends page "0". On a "true" status it
     * replaces productResponse and products and rebuilds the adapter for the current mode. The
     * count toast and the cart badge are updated whatever the status.
     */
    public void fetchAllProducts() {

        if (requestParams.isNull("options")) {
            try {
                requestParams.put("options", optionsArray);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (requestParams.isNull("features")) {
            try {
                requestParams.put("features", featuresArray);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (requestParams.isNull("min_pr")) {
            try {
                requestParams.put("min_pr", "");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (requestParams.isNull("max_pr")) {
            try {
                requestParams.put("max_pr", "");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (requestParams.isNull("seller")) {
            try {
                requestParams.put("seller", new JSONArray());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        String customCategoryId = FilterActivity.categoryId.isEmpty() ? OnlineShopFragment.categoryId : FilterActivity.categoryId;

        Log.i("GGGGGG1", AppHelper.defaultLatitude + " " + AppHelper.defaultLongitude + " " + AppHelper.locationDistance + " " + customCategoryId + " " + 0 + " " + sortKey + " " + requestParams);
        AppHelper.reloadUserPreferences(getApplicationContext());

        ApiClient apiClient = new ApiClient();
        Call<JsonObject> catApiCall = apiClient.getService().getProducts(AppHelper.secretCode, AppHelper.userKey, AppHelper.defaultLatitude, AppHelper.defaultLongitude, AppHelper.locationDistance, "0", customCategoryId, sortKey, requestParams);

        catApiCall.clone().enqueue(new ApiRequest(this, new ResponseListener() {
            @Override
            public void onSuccess(int requestId, JsonObject response) {
                // Hidden before any parsing, so the progress layout also goes away when the status
                // is not "true" or the body is malformed.
                progressLayout.setVisibility(View.GONE);
                Log.i("GGGGGG1", response + "");

                Log.i("qwerty188998", response + "");

                try {
                    JSONObject json = new JSONObject(String.valueOf(response));
                    String status = json.getString("status");
                    try {
                        totalCount = Integer.parseInt(json.getString("total_count"));
                        Toast.makeText(getApplicationContext(), totalCount + " Products", Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {

                        e.printStackTrace();
                    }
                    try {
                        String data = "";
                        try {
                            data = json.getString("cart_count");
                            try {
                                if (!data.equals("0")) {
                                    cartCountLayout.setVisibility(View.VISIBLE);
                                    cartCount.setVisibility(View.VISIBLE);
                                    cartCount.setText(data);
                                } else {

                                    cartCountLayout.setVisibility(View.GONE);
                                    cartCount.setVisibility(View.GONE);

                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (status.trim().equals("true")) {
                        productResponse = new CategoryList();

                        GsonBuilder builder = new GsonBuilder();
                        // Gson maps the whole response object onto CategoryList. If it yields
                        // null, productResponse ends up null and the screen keeps its previous
                        // adapter.
                        productResponse = builder.create().fromJson(response, productResponse.getClass());

                        if (productResponse != null) {
                            // Assigning a new list object here makes any pending load-more
                            // callback, which captured the old list, drop its page instead of
                            // appending it to this one.
                            products = productResponse.getCategories();
                            if (products != null) {

                                scrollListener = null;//reset the scroll listener

                                // The adapter is rebuilt from scratch in the current mode, so any
                                // earlier placeholder or appended pages disappear. Paging is
                                // attached again only when this page has at least 10 entries.
                                if (gridMode) {
                                    setupGridAdapter();
                                } else {
                                    setupListAdapter();
                                }
                            }
                        }


                    }

                } catch (JSONException e) {
                    progressLayout.setVisibility(View.GONE);
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Call<JsonObject> call) {
                progressLayout.setVisibility(View.GONE);
            }
        }, catApiCall));


    }

    /**
     * First-page fetch for route 2. The request and the handling of the reply match
     * fetchAllProducts.
     */
    public void fetchAllProductsRetry() {

        if (requestParams.isNull("options")) {
            try {
                requestParams.put("options", optionsArray);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (requestParams.isNull("features")) {
            try {
                requestParams.put("features", featuresArray);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (requestParams.isNull("min_pr")) {
            try {
                requestParams.put("min_pr", "");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (requestParams.isNull("max_pr")) {
            try {
                requestParams.put("max_pr", "");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (requestParams.isNull("seller")) {
            try {
                requestParams.put("seller", new JSONArray());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        String customCategoryId = FilterActivity.categoryId.isEmpty() ? OnlineShopFragment.categoryId : FilterActivity.categoryId;

        Log.i("GGGGGG1", AppHelper.defaultLatitude + " " + AppHelper.defaultLongitude + " " + AppHelper.locationDistance + " " + customCategoryId + " " + 0 + " " + sortKey + " " + requestParams);
        AppHelper.reloadUserPreferences(getApplicationContext());

        ApiClient apiClient = new ApiClient();
        Call<JsonObject> catApiCall = apiClient.getService().getProducts(AppHelper.secretCode, AppHelper.userKey, AppHelper.defaultLatitude, AppHelper.defaultLongitude, AppHelper.locationDistance, "0", customCategoryId, sortKey, requestParams);

        catApiCall.clone().enqueue(new ApiRequest(this, new ResponseListener() {
            @Override
            public void onSuccess(int requestId, JsonObject response) {
                progressLayout.setVisibility(View.GONE);
                Log.i("GGGGGG1", response + "");

                Log.i("qwerty188998", response + "");

                try {
                    JSONObject json = new JSONObject(String.valueOf(response));
                    String status = json.getString("status");
                    try {
                        totalCount = Integer.parseInt(json.getString("total_count"));
                        Toast.makeText(getApplicationContext(), totalCount + " Products", Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {

                        e.printStackTrace();
                    }
                    try {
                        String data = "";
                        try {
                            data = json.getString("cart_count");
                            try {
                                if (!data.equals("0")) {
                                    cartCountLayout.setVisibility(View.VISIBLE);
                                    cartCount.setVisibility(View.VISIBLE);
                                    cartCount.setText(data);
                                } else {

                                    cartCountLayout.setVisibility(View.GONE);
                                    cartCount.setVisibility(View.GONE);

                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Only a trimmed "true" replaces the list. Any other status keeps the products
                    // that were shown before the reload.
                    if (status.trim().equals("true")) {
                        productResponse = new CategoryList();

                        GsonBuilder builder = new GsonBuilder();
                        productResponse = builder.create().fromJson(response, productResponse.getClass());

                        if (productResponse != null) {
                            products = productResponse.getCategories();
                            if (products != null) {

                                scrollListener = null;

                                if (gridMode) {
                                    setupGridAdapter();
                                } else {
                                    setupListAdapter();
                                }
                            }
                        }


                    }

                } catch (JSONException e) {
                    progressLayout.setVisibility(View.GONE);
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Call<JsonObject> call) {
                progressLayout.setVisibility(View.GONE);
            }
        }, catApiCall));


    }

    /**
     * Clears the static sort and filter state shared with FilterActivity before leaving, so the
     * next product list starts with empty request keys, sortKey "0" and no chosen category.
     */
    @Override
    public void onBackPressed() {
        optionsArray = new JSONArray();
        featuresArray = new JSONArray();
        requestParams = new JSONObject();
        sortKey = "0";//default sort key

        // FilterActivity's statics are replaced with new empty collections and empty strings
        // rather than left as they are, so FilterActivity.categoryId no longer overrides
        // OnlineShopFragment.categoryId.
        FilterActivity.selectedFilters = new HashMap<>();
        FilterActivity.filterItems = new ArrayList<>();
        FilterActivity.sellerIds = new ArrayList<>();
        FilterActivity.categoryName = "";
        FilterActivity.categoryId = "";
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_productls);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);

        // Runs only on Android 5.0 (API 21) and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From API 21, the window may draw under the system bars. The visibility flags are
            // then cleared.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }

        // bindViews has to come first, because reloadProducts shows progressLayout at once and its
        // callbacks write to other views found there.
        bindViews();
        reloadProducts();//load first page products


        // Flips gridMode, swaps the icon to the other mode's symbol, and rebuilds the adapter from
        // products. Only when the search box holds text is the filter applied again, so the new
        // adapter shows the matches instead of the whole list.
        gridToggleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (gridMode) {
                    gridMode = false;
                    gridToggle.setImageDrawable(getResources().getDrawable(R.drawable.ic_grid));
                    setupListAdapter();
                    if (TextUtils.isEmpty(searchInput.getText().toString()))
                        return;
                } else {
                    gridMode = true;
                    gridToggle.setImageDrawable(getResources().getDrawable(R.drawable.ic_list));
                    setupGridAdapterFromResponse();
                    if (TextUtils.isEmpty(searchInput.getText().toString()))
                        return;
                }
                applySearchFilter(searchInput.getText().toString());
            }
        });


        searchIcon = (ImageView) findViewById(R.id.search_icon);
        // afterTextChanged gets the full current text after every edit. Clearing the box passes
        // "", which restores the response's full list.
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                if (!TextUtils.isEmpty(searchInput.getText().toString())) {
                    applySearchFilter(s.toString());
                } else {
                    applySearchFilter("");
                }
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with the registration in onResume. Each pause removes the receiver that the
        // preceding resume added.
        unregisterReceiver(connectivityReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        registerConnectivityReceiver();

        // Without a user key, the app's launch activity is started again with CLEAR_TOP.
        if (AppHelper.userKey == null) {
            // no user key: start the app again from its launch activity
            Intent launchIntent = getBaseContext().getPackageManager().getLaunchIntentForPackage(getBaseContext().getPackageName());
            launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(launchIntent);
        }

        // When FilterActivity raises this flag, the adapter is rebuilt once from the current
        // products in the current mode, and the flag is cleared so later resumes skip the rebuild.
        if (FilterActivity.unusedFlag) {
            if (gridMode) {
                setupGridAdapterFromResponse();
            } else {
                setupListAdapter();
            }
            FilterActivity.unusedFlag = false;
        }
        // Shows AppHelper's badge count when it is not "0". A "0" leaves the badge as it was.
        if (!AppHelper.cartBadgeCount.equals("0")) {
            cartCountLayout.setVisibility(View.VISIBLE);
            cartCount.setVisibility(View.VISIBLE);
            cartCount.setText(AppHelper.cartBadgeCount);
        }

    }

    /**
     * First-page fetch for route 0. Unlike loadDefaultPage, it fills each missing key separately,
     * including seller, and chooses the category the same way as the filtered routes.
     */
    public void fetchAllProductsFallback() {

        if (requestParams.isNull("options")) {
            try {
                requestParams.put("options", optionsArray);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (requestParams.isNull("features")) {
            try {
                requestParams.put("features", featuresArray);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (requestParams.isNull("min_pr")) {
            try {
                requestParams.put("min_pr", "");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (requestParams.isNull("max_pr")) {
            try {
                requestParams.put("max_pr", "");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (requestParams.isNull("seller")) {
            try {
                requestParams.put("seller", new JSONArray());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // FilterActivity.categoryId wins when it is not empty, so after a filter the default
        // route's first page follows the filtered category while its later pages, through
        // loadDefaultPage, use OnlineShopFragment.categoryId.
        String customCategoryId = FilterActivity.categoryId.isEmpty() ? OnlineShopFragment.categoryId : FilterActivity.categoryId;

        Log.i("GGGGGG1", AppHelper.defaultLatitude + " " + AppHelper.defaultLongitude + " " + AppHelper.locationDistance + " " + customCategoryId + " " + 0 + " " + sortKey + " " + requestParams);
        AppHelper.reloadUserPreferences(getApplicationContext());

        ApiClient apiClient = new ApiClient();
        Call<JsonObject> catApiCall = apiClient.getService().getProducts(AppHelper.secretCode, AppHelper.userKey, AppHelper.defaultLatitude, AppHelper.defaultLongitude, AppHelper.locationDistance, "0", customCategoryId, sortKey, requestParams);

        catApiCall.clone().enqueue(new ApiRequest(this, new ResponseListener() {
            @Override
            public void onSuccess(int requestId, JsonObject response) {
                progressLayout.setVisibility(View.GONE);
                Log.i("GGGGGG1", response + "");

                Log.i("qwerty188998", response + "");

                try {
                    JSONObject json = new JSONObject(String.valueOf(response));
                    String status = json.getString("status");
                    try {
                        totalCount = Integer.parseInt(json.getString("total_count"));
                        Toast.makeText(getApplicationContext(), totalCount + " Products", Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {

                        e.printStackTrace();
                    }
                    try {
                        String data = "";
                        try {
                            data = json.getString("cart_count");
                            try {
                                if (!data.equals("0")) {
                                    cartCountLayout.setVisibility(View.VISIBLE);
                                    cartCount.setVisibility(View.VISIBLE);
                                    cartCount.setText(data);
                                } else {

                                    cartCountLayout.setVisibility(View.GONE);
                                    cartCount.setVisibility(View.GONE);

                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (status.trim().equals("true")) {
                        productResponse = new CategoryList();

                        GsonBuilder builder = new GsonBuilder();
                        productResponse = builder.create().fromJson(response, productResponse.getClass());

                        if (productResponse != null) {
                            products = productResponse.getCategories();
                            if (products != null) {

                                scrollListener = null;

                                if (gridMode) {
                                    setupGridAdapter();
                                } else {
                                    setupListAdapter();
                                }
                            }
                        }


                    }

                } catch (JSONException e) {
                    // The JSON error path hides the progress layout just as success and failure
                    // do, so the screen does not stay behind the spinner.
                    e.printStackTrace();
                    progressLayout.setVisibility(View.GONE);
                }

            }

            @Override
            public void onFailure(Call<JsonObject> call) {
                progressLayout.setVisibility(View.GONE);
            }
        }, catApiCall));


    }

    /**
     * First-page fetch for route 1. It posts to the category endpoint with this class's own
     * categoryId and page "0", then rebuilds the list from the reply like the other first-page
     * fetchers.
     */
    public void fetchCategoryFirstPage() {

        if (requestParams.isNull("options")) {
            try {
                requestParams.put("options", optionsArray);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (requestParams.isNull("features")) {
            try {
                requestParams.put("features", featuresArray);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (requestParams.isNull("min_pr")) {
            try {
                requestParams.put("min_pr", "");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (requestParams.isNull("max_pr")) {
            try {
                requestParams.put("max_pr", "");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (requestParams.isNull("seller")) {
            try {
                requestParams.put("seller", new JSONArray());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }


        Log.i("GGGGGG1", AppHelper.defaultLatitude + " " + AppHelper.defaultLongitude + " " + AppHelper.locationDistance + " " + categoryId + " " + 0 + " " + sortKey + " " + requestParams);
        AppHelper.reloadUserPreferences(getApplicationContext());

        ApiClient apiClient = new ApiClient();
        // Uses the static categoryId directly, so it must be set before reloadProducts runs for
        // listType 1, or an empty id is sent.
        Call<JsonObject> catApiCall = apiClient.getService().getCategoryProducts(AppHelper.secretCode, AppHelper.userKey, AppHelper.defaultLatitude, AppHelper.defaultLongitude, AppHelper.locationDistance, "0", categoryId, sortKey, requestParams);

        catApiCall.clone().enqueue(new ApiRequest(this, new ResponseListener() {
            @Override
            public void onSuccess(int requestId, JsonObject response) {
                progressLayout.setVisibility(View.GONE);
                Log.i("GGGGGG1", response + "");

                Log.i("qwerty188998", response + "");

                try {
                    JSONObject json = new JSONObject(String.valueOf(response));
                    String status = json.getString("status");
                    try {
                        totalCount = Integer.parseInt(json.getString("total_count"));
                        Toast.makeText(getApplicationContext(), totalCount + " Products", Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {

                        e.printStackTrace();
                    }
                    try {
                        String data = "";
                        try {
                            data = json.getString("cart_count");
                            try {
                                if (!data.equals("0")) {
                                    cartCountLayout.setVisibility(View.VISIBLE);
                                    cartCount.setVisibility(View.VISIBLE);
                                    cartCount.setText(data);
                                } else {

                                    cartCountLayout.setVisibility(View.GONE);
                                    cartCount.setVisibility(View.GONE);

                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (status.trim().equals("true")) {
                        productResponse = new CategoryList();

                        GsonBuilder builder = new GsonBuilder();
                        productResponse = builder.create().fromJson(response, productResponse.getClass());

                        if (productResponse != null) {
                            products = productResponse.getCategories();
                            if (products != null) {

                                scrollListener = null;

                                if (gridMode) {
                                    setupGridAdapter();
                                } else {
                                    setupListAdapter();
                                }
                            }
                        }


                    }

                } catch (JSONException e) {
                    progressLayout.setVisibility(View.GONE);
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Call<JsonObject> call) {
                progressLayout.setVisibility(View.GONE);
            }
        }, catApiCall));


    }

    /**
     * First-page fetch for route 5. It posts to the search endpoint with page "0", "" as the
     * category argument and OnlineShopFragment.categoryId as the extra final argument.
     */
    public void fetchSearchFirstPage() {

        if (requestParams.isNull("options")) {
            try {
                requestParams.put("options", optionsArray);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (requestParams.isNull("features")) {
            try {
                requestParams.put("features", featuresArray);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (requestParams.isNull("min_pr")) {
            try {
                requestParams.put("min_pr", "");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (requestParams.isNull("max_pr")) {
            try {
                requestParams.put("max_pr", "");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (requestParams.isNull("seller")) {
            try {
                requestParams.put("seller", new JSONArray());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        String customCategoryId = FilterActivity.categoryId.isEmpty() ? OnlineShopFragment.categoryId : FilterActivity.categoryId;

        Log.i("GGGGGG1", AppHelper.defaultLatitude + " " + AppHelper.defaultLongitude + " " + AppHelper.locationDistance + " " + customCategoryId + " " + 0 + " " + sortKey + " " + requestParams);
        AppHelper.reloadUserPreferences(getApplicationContext());

        ApiClient apiClient = new ApiClient();
        Call<JsonObject> catApiCall = apiClient.getService().getSearchProducts(AppHelper.secretCode, AppHelper.userKey, AppHelper.defaultLatitude, AppHelper.defaultLongitude, AppHelper.locationDistance, "0", "", sortKey, requestParams, OnlineShopFragment.categoryId);

        catApiCall.clone().enqueue(new ApiRequest(this, new ResponseListener() {
            @Override
            public void onSuccess(int requestId, JsonObject response) {
                progressLayout.setVisibility(View.GONE);
                Log.i("GGGGGG1", response + "");

                Log.i("qwerty188998", response + "");

                try {
                    JSONObject json = new JSONObject(String.valueOf(response));
                    String status = json.getString("status");
                    try {
                        totalCount = Integer.parseInt(json.getString("total_count"));
                        Toast.makeText(getApplicationContext(), totalCount + " Products", Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {

                        e.printStackTrace();
                    }
                    try {
                        String data = "";
                        try {
                            data = json.getString("cart_count");
                            try {
                                if (!data.equals("0")) {
                                    cartCountLayout.setVisibility(View.VISIBLE);
                                    cartCount.setVisibility(View.VISIBLE);
                                    cartCount.setText(data);
                                } else {

                                    cartCountLayout.setVisibility(View.GONE);
                                    cartCount.setVisibility(View.GONE);

                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (status.trim().equals("true")) {
                        productResponse = new CategoryList();

                        GsonBuilder builder = new GsonBuilder();
                        productResponse = builder.create().fromJson(response, productResponse.getClass());

                        if (productResponse != null) {
                            products = productResponse.getCategories();
                            // A null categories list skips the rebuild, so the screen keeps its
                            // previous adapter even though productResponse has been replaced.
                            if (products != null) {

                                scrollListener = null;

                                if (gridMode) {
                                    setupGridAdapter();
                                } else {
                                    setupListAdapter();
                                }
                            }
                        }


                    }

                } catch (JSONException e) {
                    progressLayout.setVisibility(View.GONE);
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Call<JsonObject> call) {
                progressLayout.setVisibility(View.GONE);
            }
        }, catApiCall));


    }

    /**
     * Shows a bottom-anchored dialog with five sort rows. A tap on a row sets sortKey, records
     * sortIndex, reloads the first page and closes the dialog.
     */
    public void sort() {
        //Dialog to show sort options using radiobuttons
        View view = getLayoutInflater().inflate(R.layout.dialog_sort, null);

        final Dialog dialog = new Dialog(this, R.style.MaterialDialogSheet);
        LinearLayout popularityLayout = (LinearLayout) view.findViewById(R.id.popularity);
        LinearLayout htlLayout = (LinearLayout) view.findViewById(R.id.htl);
        LinearLayout lthLayout = (LinearLayout) view.findViewById(R.id.lth);
        LinearLayout nwfLayout = (LinearLayout) view.findViewById(R.id.nwf);
        LinearLayout discLayout = (LinearLayout) view.findViewById(R.id.disc);
        final RadioButton popularityRadio = (RadioButton) view.findViewById(R.id.rd_popularity);
        final RadioButton htlRadio = (RadioButton) view.findViewById(R.id.rd_htl);
        final RadioButton lthRadio = (RadioButton) view.findViewById(R.id.rd_lth);
        final RadioButton nwfRadio = (RadioButton) view.findViewById(R.id.rd_nwf);
        final RadioButton discRadio = (RadioButton) view.findViewById(R.id.rd_disc);
        // The radio buttons themselves ignore taps. Each row's click listener checks its button,
        // so one handler per row covers taps on both the row and the button.
        popularityRadio.setClickable(false);
        htlRadio.setClickable(false);
        lthRadio.setClickable(false);
        nwfRadio.setClickable(false);
        discRadio.setClickable(false);
        dialog.setContentView(view);
        dialog.setCancelable(true);

        // Full width with wrapped height, pinned to the bottom of the screen by the gravity set
        // next.
        dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        dialog.getWindow().setGravity(Gravity.BOTTOM);

        dialog.show();


        // Index to row as set by the handlers below: 0 nwf, 1 htl, 2 lth, 3 popularity, 4 disc. A
        // value outside 0 to 4 leaves every row unchecked.
        switch (sortIndex) {
            case 0:
                nwfRadio.setChecked(true);
                break;
            case 1:
                htlRadio.setChecked(true);
                break;
            case 2:
                lthRadio.setChecked(true);
                break;
            case 3:
                popularityRadio.setChecked(true);
                break;
            case 4:
                discRadio.setChecked(true);
                break;
        }
        // sortKey must be set before reloadProducts, since every fetcher reads the static value
        // while building its request. Here sortIndex is set after the reload, which makes no
        // difference because no fetcher reads it.
        popularityLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popularityRadio.setChecked(true);
                scrollListener = null;
                sortKey = "4";
                reloadProducts();
                sortIndex = 3;
                dialog.dismiss();
            }
        });
        // The htl row stores index 1 and sends sort key "3".
        htlLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                htlRadio.setChecked(true);
                scrollListener = null;
                sortIndex = 1;
                sortKey = "3";
                reloadProducts();
                dialog.dismiss();
            }
        });
        // The nwf row stores index 0 and sends sort key "1".
        nwfLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                nwfRadio.setChecked(true);
                scrollListener = null;
                sortIndex = 0;
                sortKey = "1";
                reloadProducts();
                dialog.dismiss();
            }
        });
        // The lth row stores index 2 and sends sort key "2".
        lthLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                lthRadio.setChecked(true);
                scrollListener = null;
                sortIndex = 2;
                sortKey = "2";
                reloadProducts();
                dialog.dismiss();
            }
        });
        // The disc row stores index 4 and sends sort key "5". The key always sits one above the
        // index, except for the popularity and htl rows.
        discLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                discRadio.setChecked(true);
                scrollListener = null;
                sortIndex = 4;
                sortKey = "5";
                reloadProducts();
                dialog.dismiss();
            }
        });

    }

}
