/*
 * Lets a user narrow a seller's products by options, features and price. onCreate fetches the
 * seller's filter definitions, and loadFilters turns each option (code "0") and each feature (code
 * "1") into a row and fills in the maximum price. Tapping a row passes its data to
 * FilterSubActivity through static fields; on return, when filterPending is true, filter() writes
 * the chosen variant names into that row. apply() sends FilterActivity.selectedFilters with the
 * price bounds, stores the reply in SellerProductsFragment.sellerResponse, sets resultUpdated and
 * closes. Between onResume and onPause, a receiver shows a snackbar when connectivity changes.
 */
package belvevio.softlink.app.arenaone.Landing.DashBoard.SellerProfile;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import belvevio.softlink.app.arenaone.Landing.DashBoard.SellerProfile.about.SellerProductsFragment;
import belvevio.softlink.app.arenaone.Landing.DashBoard.SellerProfile.model.ProductWrapper;
import belvevio.softlink.app.arenaone.Landing.DashBoard.model.Feature;
import belvevio.softlink.app.arenaone.Landing.DashBoard.model.FilterContainer;
import belvevio.softlink.app.arenaone.Landing.DashBoard.model.ItemDetails;
import belvevio.softlink.app.arenaone.Landing.DashBoard.model.OptionValue;
import belvevio.softlink.app.arenaone.Landing.DashBoard.model.Variant;
import belvevio.softlink.app.arenaone.Landing.DashBoard.filter.FilterActivity;
import belvevio.softlink.app.arenaone.Landing.DashBoard.filter.FilterSubActivity;
import belvevio.softlink.app.arenaone.Landing.DashBoard.filter.adapter.DetailAdapter;
import belvevio.softlink.app.arenaone.Landing.DashBoard.fragments.OnlineShopFragment;
import belvevio.softlink.app.arenaone.Landing.Login.listener.RecyclerItemClickListener;
import belvevio.softlink.app.arenaone.Landing.location.GpsTracker;
import belvevio.softlink.app.arenaone.Landing.config.AppHelper;
import belvevio.softlink.app.arenaone.R;

import com.network.api.ApiClient;
import com.network.api.ApiRequest;
import com.network.api.ResponseListener;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import retrofit2.Call;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FilterSellerActivity extends AppCompatActivity {
    RecyclerView filterList;
    public TextView minPriceView;
    public TextView maxPriceView;
    private DetailAdapter filterAdapter;
    /**
     * Rows of the list, rebuilt on each loadFilters call. A row's name holds the option or feature
     * id, its type holds the display name, and its code is "0" for options or "1" for features.
     * The list is static, so the last one survives into a new instance of this screen.
     */
    public static ArrayList<ItemDetails> filterItems;
    FilterContainer sellerProfile;
    CardView priceCard;
    Snackbar snackbar;
    /**
     * Starts true, so a connected status on the first broadcast shows nothing; only a change
     * between connected and lost is shown.
     */
    private boolean connected = true;
    /**
     * Index of the last tapped row; filter() writes its result into this row.
     */
    private int selectedPosition;
    /**
     * Read in onCreate and onResume; while it is true, each of them re-runs filter().
     */
    public static boolean filterPending;
    /**
     * Set to true once the filter reply has been parsed, just before the screen closes.
     */
    public static boolean resultUpdated;
    /**
     * Turns the current connection state into a status string through AppHelper and leaves it to
     * showConnectionSnackbar to decide whether anything is shown.
     */
    public BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            String status = AppHelper.getConnectionMessage(context);

            showConnectionSnackbar(status, false);

        }
    };

    /**
     * Only "Wifi enabled" or "Mobile data enabled" (in any case) count as connected; every other
     * status counts as lost. A snackbar is built on each call but shown only on a change. For
     * example, starting with connected true, two "Wifi enabled" broadcasts show nothing. A lost
     * status then shows "Lost Internet Connection" and sets connected to false, and the next
     * enabled status shows "Internet Connected".
     */
    private void showConnectionSnackbar(String status, boolean connecting) {

        String message = "";
        int color = 0;

        if (status.equalsIgnoreCase("Wifi enabled") || status.equalsIgnoreCase("Mobile data enabled")) {
            message = "Internet Connected";
            color = Color.WHITE;


        } else {
            message = "Lost Internet Connection";
            color = Color.WHITE;
        }

        snackbar = Snackbar.make(findViewById(R.id.drawer_layout), message, Snackbar.LENGTH_LONG)
                .setAction("", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        snackbar.dismiss();
                    }
                });
        snackbar.setActionTextColor(color);
        View sbView = snackbar.getView();
        // The message text is found through the support library's snackbar_text id and set to
        // white.
        TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
        textView.setTextColor(Color.WHITE);

        if (message.equalsIgnoreCase("Lost Internet Connection")) {
            if (connected) {
                snackbar.show();
                connected = false;
            }

        } else {
            if (!connected) {
                connected = true;

                snackbar.show();
            }
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // From Lollipop on, the window is allowed to lay out beyond the screen limits while the
        // system UI stays visible.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            FilterSellerActivity.this.getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS );
            FilterSellerActivity.this.getWindow().getDecorView()
                    .setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }
        // Views must be bound first, because the touch listener below uses filterList and the
        // fetch reply fills filterList and maxPriceView.
        bindViews();

        // The fetch is asynchronous, so the list stays empty until its reply arrives.
        fetchSellerProfile();
        // This runs before that reply, against the static filterItems and DetailAdapter.items;
        // filter() catches and prints any failure.
        if (filterPending)
            filter();
        filterList.addOnItemTouchListener(new RecyclerItemClickListener(getApplicationContext(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, final int position) {
                try {
                    // The tapped row's type, name and code reach FilterSubActivity through its
                    // static fields before it starts, and selectedPosition lets filter() update
                    // this row later. An out-of-range index or a missing list is caught here.
                    selectedPosition = position;
                    FilterSubActivity.barTitle = filterItems.get(position).getType();
                    FilterSubActivity.parentId = filterItems.get(position).getName();
                    FilterSubActivity.subId = filterItems.get(position).getCode();
                    Intent intent = new Intent(getApplicationContext(), FilterSubActivity.class);
                    startActivity(intent);


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }));
    }


    /**
     * Click handler that takes the clicked View and sends the current selections.
     */
    public void apply(View view) {
        sendFilterRequest();
    }

    public void goBack(View view) {
        onBackPressed();
    }

    /**
     * Joins the names of the variants chosen for FilterSubActivity.barTitle with commas, in
     * selection order. For example, ids ["7","9"] matching variants named "Red" and "Blue" give
     * "Red,Blue". The string is stored through setImageUrl on the selected row of both
     * DetailAdapter.items and filterItems, and then the adapter redraws. An empty selection sets
     * the row's text to "". A missing selection list throws and is caught, leaving the row
     * unchanged.
     */
    private void filter() {

        try {
            String str = "";
            ArrayList<String> selectedVariantIds = FilterActivity.selectedFilters.get(FilterSubActivity.barTitle);

            for (String selectedVariantId : selectedVariantIds) {

                // A selected id that matches no variant adds nothing; one that matches several
                // variants adds each of their names.
                for (Variant variant : FilterSubActivity.subCategories.getVariants()) {
                    Log.i("pppp", variant.getVarId() + " " + selectedVariantId);
                    if (variant.getVarId().equals(selectedVariantId))
                        if (str.isEmpty())
                            str = variant.getVariantName();
                        else
                            str = str + "," + variant.getVariantName();

                }

            }
            DetailAdapter.items.get(selectedPosition).setImageUrl(str);
            filterItems.get(selectedPosition).setImageUrl(str);
            filterAdapter.notifyDataSetChanged();
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Values whose key matches a code "0" row go to optionValues, and those matching a code
     * "1" row go to featureValues. A key matching several rows adds its values once per row.
     */
    private void sendFilterRequest() {
        GpsTracker gpsTracker = new GpsTracker(getApplicationContext());
        JSONObject jsonObject = new JSONObject();
        JSONObject dataObject = new JSONObject();

        JSONArray optionValues = new JSONArray();
        JSONArray featureValues = new JSONArray();
        try {
            // Each key is compared with a row's type, which is the display name, not with its id;
            // a key with no matching row adds nothing. For example, the key "Size" with ["3","5"]
            // and one option row typed "Size" appends "3" and "5" to optionValues.
            for (Map.Entry<String, ArrayList<String>> entry : FilterActivity.selectedFilters.entrySet()) {


                for (ItemDetails filterItem : filterItems) {
                    Log.i("fasd", entry.getKey() + " " + filterItem.getType() + " " + filterItem.getName());
                    if (filterItem.getType().equals(entry.getKey()) && filterItem.getCode().equals("0")) {
                        for (String s : FilterActivity.selectedFilters.get(entry.getKey())) {
                            Log.i("fasd11", s);
                            optionValues.put(s);
                        }
                    }
                }

                for (ItemDetails filterItem : filterItems) {
                    if (filterItem.getType().equals(entry.getKey()) && filterItem.getCode().equals("1")) {
                        for (String s : entry.getValue()) {
                            featureValues.put(s);
                        }
                    }
                }

            }

            // dataObject gathers the location, a fixed radius of "10", the category id, both price
            // texts and the two arrays, and is logged. The API call below takes the price texts
            // and the arrays as separate arguments.
            dataObject.put("latitude", String.valueOf(gpsTracker.getLatitude()));
            dataObject.put("longitude", String.valueOf(gpsTracker.getLongitude()));
            dataObject.put("radius", "10");
            dataObject.put("cat_id", OnlineShopFragment.categoryId);
            dataObject.put("min_pr", minPriceView.getText().toString());
            dataObject.put("max_pr", maxPriceView.getText().toString());
            dataObject.put("option", optionValues);
            dataObject.put("feature", featureValues);
            jsonObject.put("data", dataObject);

            Log.i("ds22222f", "" + dataObject);
        } catch (Exception e) {
            // On an error both arrays are reset to empty, and no request is sent.
            e.printStackTrace();
            featureValues = new JSONArray();
            optionValues = new JSONArray();
            return;
        }


        try {
            Log.i("ds22222f", String.valueOf(gpsTracker.getLatitude()) + " " + String.valueOf(gpsTracker.getLongitude()) + " " +
                    "10" + " " + OnlineShopFragment.categoryId + " " + minPriceView.getText().toString() + " " + maxPriceView.getText().toString() + optionValues + " " + featureValues);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Reloads the stored preferences so that secretCode and userKey are current before the
        // call is built.
        AppHelper.reloadUserPreferences(getApplicationContext());

        // The price bounds are sent as the raw text of the two views, so an empty field goes out
        // as an empty string.
        final Call<JsonObject> apiCall = new ApiClient()
                .getApi()
                .filterSellerProducts(AppHelper.secretCode, AppHelper.userKey, SellerActivity.sellerRegId,
                        "", minPriceView.getText().toString(), maxPriceView.getText().toString(),
                        optionValues, featureValues);

        // A Retrofit Call can be enqueued only once, so a clone is enqueued; ApiRequest also
        // receives the original call.
        apiCall.clone().enqueue(new ApiRequest(this, new ResponseListener() {
            @Override
            public void onResponse(int responseCode, JsonObject jsonElementResponse) {
                Log.i("dfs222222", "" + jsonElementResponse);
                try {
                    // sellerResponse is replaced with an empty ProductWrapper before parsing. If
                    // parsing throws, it stays empty, resultUpdated is left unchanged and the
                    // screen stays open.
                    SellerProductsFragment.sellerResponse = new ProductWrapper();
                    SellerProductsFragment.sellerResponse = new GsonBuilder().create().fromJson(jsonElementResponse, ProductWrapper.class);
                    resultUpdated = true;
                    onBackPressed();


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> listApiCall) {

            }
        }, apiCall));


    }


    /**
     * Loads the filter definitions for SellerActivity.sellerRegId. A reply whose "status" is false
     * builds no list. A reply without a boolean "status" throws a JSONException, which is caught,
     * with the same result.
     */
    public void fetchSellerProfile() {
        AppHelper.reloadUserPreferences(getApplicationContext());
        final Call<JsonObject> apiCall = new ApiClient()
                .getApi()
                .getSellerFilters(AppHelper.secretCode, AppHelper.userKey, SellerActivity.sellerRegId);

        apiCall.clone().enqueue(new ApiRequest(this, new ResponseListener() {
            @Override
            public void onResponse(int responseCode, JsonObject jsonElementResponse) {
                try {


                    Log.i("qwert1111", String.valueOf(jsonElementResponse));
                    boolean status = new JSONObject(String.valueOf(jsonElementResponse)).getBoolean("status");
                    if (!status)
                        return;
                    sellerProfile = new FilterContainer();
                    sellerProfile = new GsonBuilder().create().fromJson(jsonElementResponse, FilterContainer.class);

                    loadFilters();

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> listApiCall) {
            }
        }, apiCall));
    }

    /**
     * filterItems is replaced first, so rows from an earlier load are dropped even when the reply
     * has no main filter block. Option rows come before feature rows; with 2 options and 3
     * features, indices 0-1 are options and 2-4 are features.
     */
    private void loadFilters() {
        filterItems = new ArrayList<>();
        runOnUiThread(new Thread() {
            public void run() {

            }
        });

        if (sellerProfile.getFilterMain() != null) {
            for (OptionValue optionValue : sellerProfile.getFilterMain().getOptions()) {
                ItemDetails itemDetails = new ItemDetails();
                itemDetails.setName(optionValue.getOptionId());
                itemDetails.setType(optionValue.getName());
                itemDetails.setCode("0");
                filterItems.add(itemDetails);
            }

            for (Feature feature : sellerProfile.getFilterMain().getFilter()) {
                ItemDetails itemDetails = new ItemDetails();
                itemDetails.setName(feature.getId());
                itemDetails.setType(feature.getName());
                itemDetails.setCode("1");
                filterItems.add(itemDetails);
            }


            // The largest price is shown only when at least one price entry is present.
            if (sellerProfile.getFilterMain().getPrice() != null && !sellerProfile.getFilterMain().getPrice().isEmpty())
                maxPriceView.setText(sellerProfile.getFilterMain().getPrice().get(0).getLargestPrice());
            // A new layout manager and a new DetailAdapter are attached on each load, which binds
            // the adapter to the fresh filterItems.
            RecyclerView.LayoutManager layoutManager;
            layoutManager = new LinearLayoutManager(getApplicationContext());
            ((LinearLayoutManager) layoutManager).setOrientation(LinearLayoutManager.VERTICAL);
            filterAdapter = new DetailAdapter(this, filterItems);
            filterList.setLayoutManager(layoutManager);
            filterList.setAdapter(filterAdapter);

        }


    }

    private void bindViews() {
        filterList = (RecyclerView) findViewById(R.id.filter_rc);
        minPriceView = (TextView) findViewById(R.id.minprice);
        maxPriceView = (TextView) findViewById(R.id.maxprice);
        priceCard = (CardView) findViewById(R.id.price_card);
        // The shared layout's category row and clear call FilterActivity's handlers, which this
        // screen lacks.
        findViewById(R.id.category_lay).setVisibility(View.GONE);
        findViewById(R.id.clear).setVisibility(View.GONE);
    }


    private void registerNetworkReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.net.wifi.STATE_CHANGE");
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");

        registerReceiver(networkReceiver, intentFilter);

    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // This pairs with the registration in onResume; unregistering a receiver that is not
        // registered throws IllegalArgumentException.
        unregisterReceiver(networkReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();

        registerNetworkReceiver();
        // filterPending is not cleared here, so every resume recomputes the selected row's text
        // from the current selections.
        if (filterPending)
            filter();
    }

}
