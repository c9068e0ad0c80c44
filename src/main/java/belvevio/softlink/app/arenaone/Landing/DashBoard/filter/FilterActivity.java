/*
 * Lets the user build a product search filter from server-supplied options, features, categories,
 * sellers and a price range, then hands the result to ProductsActivity as a JSON request.
 * loadFilters and fetchFilters request the filter data, and populateFilters merges it into the
 * static filterItems rows and sets up the price slider. Tapping a row stores that row in
 * FilterSubActivity's static fields and opens that screen, and filter() writes the chosen values
 * back into the selected row. Selections live in static fields, chiefly selectedFilters,
 * categoryName and categoryId, so they persist between the filter screens and across new instances
 * of this one. applyFilters turns them into ProductsActivity.requestParams, opens the products
 * screen and finishes; the apply button and the back key both take this path. A connectivity
 * receiver, registered in onResume and removed in onPause, shows a snackbar when the connection is
 * lost or regained.
 */
package belvevio.softlink.app.arenaone.Landing.DashBoard.filter;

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
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import belvevio.softlink.app.arenaone.Landing.DashBoard.ProductsActivity;
import belvevio.softlink.app.arenaone.Landing.DashBoard.model.OptionValue;
import belvevio.softlink.app.arenaone.Landing.DashBoard.model.Feature;
import belvevio.softlink.app.arenaone.Landing.DashBoard.model.FilterContainer;
import belvevio.softlink.app.arenaone.Landing.DashBoard.model.ItemDetails;
import belvevio.softlink.app.arenaone.Landing.DashBoard.model.Variant;
import belvevio.softlink.app.arenaone.Landing.DashBoard.address.Category;
import belvevio.softlink.app.arenaone.Landing.DashBoard.filter.adapter.DetailAdapter;
import belvevio.softlink.app.arenaone.Landing.DashBoard.fragments.OnlineShopFragment;
import belvevio.softlink.app.arenaone.Landing.Login.listener.RecyclerItemClickListener;
import belvevio.softlink.app.arenaone.Landing.config.AppHelper;
import belvevio.softlink.app.arenaone.R;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.network.api.ApiClient;
import com.network.api.ApiRequest;
import com.network.api.ResponseListener;

import io.apptik.widget.MultiSlider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class FilterActivity extends AppCompatActivity {

    /**
     * Index of the row last tapped in the list; filter() writes the chosen-values text into this
     * row, so it must still point at the same row when the sub screen returns.
     */
    public static int selectedPosition;
    /**
     * Shown in the category row; populateFilters fills it from the response only while it is
     * empty, so a category picked elsewhere is kept.
     */
    public static String categoryName = "";
    public static String categoryId = "";
    /**
     * Rows of the filter list, kept static so they persist across instances. Name holds the option
     * or feature id, type its display name, and code is "0" for an option and "1" for a feature;
     * applyFilters relies on that code to choose the JSON array.
     */
    public static ArrayList<ItemDetails> filterItems = new ArrayList<>();
    public static boolean unusedFlag;
    LinearLayout categoryLayout;
    RecyclerView filterRecycler;
    public TextView maxPriceText;
    public TextView categoryDescText;
    public TextView sellerDescText;
    public TextView minPriceText;
    MultiSlider priceSlider;
    /**
     * Rounded price bounds from the last populateFilters(true) run; the slider listener measures
     * thumb moves against them.
     */
    public static int minPriceValue;
    public static int maxPriceValue;
    private DetailAdapter filterAdapter;
    Snackbar snackbar;
    CardView priceCard;
    /**
     * Seller ids sent in the "seller" array; applyFilters replaces it with the list stored under
     * the SellerId key, so when that key is absent the previous list is sent again.
     */
    public static ArrayList<String> sellerIds = new ArrayList<>();
    FilterContainer filterResponse;
    /**
     * Maps a filter row's type, or a seller key, to the ids chosen for it. It starts empty, and
     * clear() and the products screen's back press empty it again.
     */
    public static HashMap<String, ArrayList<String>> selectedFilters = new HashMap<>();
    LinearLayout sellerLayout;
    /**
     * When true, onCreate and onResume restore the category, seller and row texts from the static
     * selections.
     */
    public static boolean isRestored;
    public static HashMap<String, ArrayList<String>> filterMap;
    public static ArrayList<String> filterList;
    public static ArrayList<String> checkedFilterList;
    public static String filterKey;
    public static String filterValue;
    /**
     * Starts true, so no connected notice appears before a loss has been reported.
     */
    private boolean snackbarShown = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }
        bindViews();
        // The request is enqueued, so rows and the price range arrive later through
        // populateFilters, after the rest of onCreate has run.
        loadFilters();
        filter();
        try {
            maxPriceText.setText((int) Integer.valueOf(filterResponse.getFilterMain().getPriceRanges().get(0).getLargestPrice()));
            minPriceText.setText((int) Integer.valueOf(filterResponse.getFilterMain().getPriceRanges().get(0).getSmallestPrice()));
        } catch (Exception e) {
        }

        if (isRestored) {
            try {
                categoryDescText.setText(categoryName);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // Names are joined with no separator here; onResume, which always follows
                // onCreate, rebuilds this text with commas.
                ArrayList<String> selectedSellers = selectedFilters.get("Seller");
                if (selectedSellers != null) {
                    String desc = "";
                    for (String sellerName : selectedSellers) {
                        desc += sellerName;
                    }
                    sellerDescText.setText(desc);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }


            filter();
        }
        filterRecycler.addOnItemTouchListener(new RecyclerItemClickListener(getApplicationContext(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                try {
                    // These static fields tell FilterSubActivity which row it edits: the title is
                    // the row's display name, parentId its option or feature id and subId its "0"
                    // or "1" kind code. They must be set before startActivity.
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

    @Override
    protected void onResume() {
        super.onResume();
        // Registered here and removed in onPause, so every register is matched by one unregister;
        // unregistering a receiver that is not registered throws IllegalArgumentException.
        registerConnectivityReceiver();

        if (isRestored)
            filter();

        try {
            String desc = "";
            ArrayList<String> selectedSellers = selectedFilters.get("Seller");
            // Names are joined with commas, e.g. ["A","B"] gives "A,B"; an absent "Seller" entry
            // leaves the text as it was.
            if (selectedSellers != null && selectedSellers != null) {

                for (String sellerName : selectedSellers) {
                    if (TextUtils.isEmpty(desc))
                        desc = sellerName;
                    else
                        desc += "," + sellerName;
                }
                sellerDescText.setText(desc);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Log.i("selectedcategory", categoryName);
            categoryDescText.setText(categoryName);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Runs on every resume, including the first one right after onCreate; populateFilters
        // skips rows whose id is already in filterItems, so repeated loads do not duplicate rows.
        loadFilters();
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(connectivityReceiver);
    }


    /**
     * Only the two enabled messages count as connected; any other message is treated as a loss.
     * With snackbarShown starting true, a loss shows the notice and clears the flag, a second loss
     * shows nothing, and a reconnect sets the flag and shows the connected notice.
     */
    private void updateConnectionSnackbar(String connectionStatus, boolean isConnected) {

        String status = "";
        if (connectionStatus.equalsIgnoreCase("Wifi enabled") || connectionStatus.equalsIgnoreCase("Mobile data enabled"))
            status = "Internet Connected";
        else
            status = "Lost Internet Connection";

        // Snackbar.make searches up from this view for a parent to attach to, so the layout needs
        // a view with this id.
        snackbar = Snackbar.make(findViewById(R.id.drawer_layout), status, Snackbar.LENGTH_LONG)
                .setAction("", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        snackbar.dismiss();
                    }
                });


        snackbar.setActionTextColor(Color.WHITE);

        View view = snackbar.getView();

        TextView tv = tv = (TextView) view.findViewById(R.id.snackbar_text);
        tv.setTextColor(Color.WHITE);


        if (status.equalsIgnoreCase("Lost Internet Connection")) {
            if (snackbarShown) {
                snackbar.show();
                snackbarShown = false;
            }

        } else if (!snackbarShown) {
            snackbarShown = true;
            snackbar.show();
        }

    }

    /**
     * Rebuilds the status message on each wifi or connectivity broadcast and leaves it to
     * updateConnectionSnackbar whether anything is shown.
     */
    public BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(final Context context, Intent intent) {
            String connectionStatus = AppHelper.getConnectionMessage(context);
            updateConnectionSnackbar(connectionStatus, false);

        }
    };

    private void registerConnectivityReceiver() {

        final IntentFilter conectionFilter = new IntentFilter();

        conectionFilter.addAction("android.net.wifi.STATE_CHANGE");
        conectionFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        registerReceiver(connectivityReceiver, conectionFilter);

    }

    /**
     * Builds the search request from the static selections, opens ProductsActivity and finishes
     * this screen. Each selectedFilters key is matched to filterItems by display type; its ids go
     * to "options" for rows with code "0" and to "features" for code "1". Example: {"Size":
     * ["12","13"]} with a row of type "Size" and code "0" gives options ["12","13"].
     */
    private void applyFilters() {
        JSONArray sellerJsonArray = new JSONArray();
        JSONArray optionJsonArray = new JSONArray();
        // Replaced before anything is added, so values from an earlier run never carry over into
        // this request.
        ProductsActivity.requestParams = new JSONObject();
        JSONArray featureJsonArray = new JSONArray();
        try {
            if (selectedFilters != null) {
                for (Map.Entry<String, ArrayList<String>> entry : selectedFilters.entrySet()) {
                    // Errors are caught per key, so a row with a null type or code ends only this
                    // key's option scan; the feature scan that follows still runs for the key.
                    try {
                        for (ItemDetails item : filterItems) {

                            Log.i("fasd", entry.getKey() + " " + item.getType() + " " + item.getName());
                            if (item.getType().equals(entry.getKey()) && item.getCode().equals("0")) {
                                for (String options : selectedFilters.get(entry.getKey())) {
                                    Log.i("fasd11", options);
                                    optionJsonArray.put(options);

                                }
                            }

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                    for (ItemDetails item : filterItems) {

                        if (item.getType().equals(entry.getKey()) && item.getCode().equals("1")) {
                            for (String features : entry.getValue()) {
                                featureJsonArray.put(features);

                            }
                        }

                    }


                    // The seller key comes from a string resource; its list is taken as is, so
                    // sellerIds then refers to the same list object that selectedFilters holds.
                    if (entry.getKey().equals(getResources().getString(R.string.SellerId))) {
                        sellerIds = entry.getValue();
                    }
                }

                for (String sell : sellerIds) {
                    sellerJsonArray.put(sell);
                }

                Log.i("minppsdsdd", "" + minPriceText.getText().toString());
                Log.i("max_pr", "" + maxPriceText.getText().toString());

                ProductsActivity.requestParams.put("latitude", String.valueOf(AppHelper.defaultLatitude));
                ProductsActivity.requestParams.put("longitude", String.valueOf(AppHelper.defaultLongitude));
                ProductsActivity.requestParams.put("radius", AppHelper.locationDistance);
                ProductsActivity.requestParams.put("cat_id", categoryId);

                // Prices are sent as the text views show them, e.g. "1500.0" after a load or
                // "1200" after a slider move, because populateFilters writes doubles and the
                // slider writes integers.
                ProductsActivity.requestParams.put("min_pr", minPriceText.getText().toString());
                ProductsActivity.requestParams.put("max_pr", maxPriceText.getText().toString());
                ProductsActivity.requestParams.put("seller", sellerJsonArray);
                ProductsActivity.requestParams.put("options", optionJsonArray);
                ProductsActivity.requestParams.put("features", featureJsonArray);


                Log.i("ds22222345f", "" + ProductsActivity.requestParams);

                Intent intent = new Intent(getApplicationContext(), ProductsActivity.class);
                startActivity(intent);
            } else {

                // With no selection map, ProductsActivity gets the empty request object created
                // above.
                Intent intent = new Intent(getApplicationContext(), ProductsActivity.class);
                startActivity(intent);


            }
            // Reached only when nothing above threw, so a failed build keeps the user on this
            // screen.
            finish();
            Log.i("ds22222f", "" + ProductsActivity.requestParams);
        } catch (Exception e) {
            optionJsonArray = new JSONArray();
            sellerJsonArray = new JSONArray();
            e.printStackTrace();
        }

    }

    /**
     * Merges filterResponse into the list. When isFilterLoading is true, as loadFilters passes, it
     * also resets the price card and slider from the first price range; fetchFilters passes false
     * so the bounds stay where the user left them. filterResponse must be set before the call,
     * since getFilterMain is called on it without a null check.
     */
    private void populateFilters(boolean isFilterLoading) {

        if (isFilterLoading) {
            // The Thread serves only as a Runnable and is never started; runOnUiThread runs its
            // run() on the main thread. Integer.valueOf rejects decimal strings such as "99.5",
            // and the empty catches leave those to the Double parsing below.
            FilterActivity.this.runOnUiThread(new Thread() {
                public void run() {

                    try {
                        int maxPrice = (int) Integer.valueOf(filterResponse.getFilterMain().getPriceRanges().get(0).getLargestPrice());
                        priceSlider.setMax(maxPrice);
                    } catch (Exception e) {
                    }
                    try {
                        int minPrice = (int) Integer.valueOf(filterResponse.getFilterMain().getPriceRanges().get(0).getSmallestPrice());
                        priceSlider.setMin(minPrice);

                    } catch (Exception e) {
                    }


                }
            });

            // Each step down to the first price range is checked, so a response without prices
            // leaves the card and slider untouched.
            if (filterResponse != null && filterResponse.getFilterMain() != null && filterResponse.getFilterMain().getPriceRanges() != null && !filterResponse.getFilterMain().getPriceRanges().isEmpty() && filterResponse.getFilterMain().getPriceRanges().get(0) != null) {

                try {
                    Double maxValue = Double.parseDouble(filterResponse.getFilterMain().getPriceRanges().get(0).getLargestPrice());
                    Double minValue = Double.parseDouble(filterResponse.getFilterMain().getPriceRanges().get(0).getSmallestPrice());
                    // Equal bounds leave nothing to choose, so the price card is hidden.
                    if (maxValue.doubleValue() == minValue.doubleValue()) {
                        priceCard.setVisibility(View.GONE);

                    } else {
                        priceCard.setVisibility(View.VISIBLE);
                    }
                    // Shown as a double, e.g. "1500" becomes "1500.0".
                    maxPriceText.setText(String.valueOf(Double.parseDouble(filterResponse.getFilterMain().getPriceRanges().get(0).getLargestPrice())));
                    int smallestPrice = (int) Math.round(minValue);
                    priceSlider.setMin(smallestPrice);


                    // Baselines for the slider listener; set only in this branch, so responses to
                    // fetchFilters keep comparing against the range from the first load.
                    maxPriceValue = (int) Math.round(Double.parseDouble(filterResponse.getFilterMain().getPriceRanges().get(0).getLargestPrice()));
                    minPriceValue = (int) Math.round(Double.parseDouble(filterResponse.getFilterMain().getPriceRanges().get(0).getSmallestPrice()));

                    minPriceText.setText(String.valueOf(Double.parseDouble(filterResponse.getFilterMain().getPriceRanges().get(0).getSmallestPrice())));


                    int largePrice = (int) Math.round(maxValue);
                    priceSlider.setMax(largePrice);


                    // Thumb 1 is the upper thumb, as the listener below also treats it; it is
                    // placed on the maximum.
                    if (maxValue > 0.0) {

                        priceSlider.getThumb(1).setValue((int) Math.round(maxValue));

                    }
                    // Integer division into four steps, e.g. bounds 100 and 1500 give a step of
                    // 350; a span under 4 gives 0.
                    priceSlider.setStep((largePrice - smallestPrice) / 4);


                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        }


        if (filterResponse.getFilterMain() != null) {
            for (OptionValue value : filterResponse.getFilterMain().getOptions()) {

                // Option rows get code "0" and feature rows below get "1", which applyFilters uses
                // to pick "options" or "features".
                ItemDetails itemDetails = new ItemDetails();
                itemDetails.setName(value.getOptionId());
                itemDetails.setType(value.getName());
                itemDetails.setCode("0");

                boolean isTrue = false;
                // A row is added only when no existing row has the same id; the check covers both
                // kinds, so an id already present as an option also blocks a feature with that id.
                for (ItemDetails item : filterItems) {
                    if (item.getName().equals(value.getOptionId())) {
                        isTrue = true;
                    }
                }
                if (!isTrue) {
                    filterItems.add(itemDetails);
                }


            }

            for (Category category : filterResponse.getFilterMain().getCategories()) {
                // Sets the category text only while categoryName is empty and the response lists
                // the category chosen on OnlineShopFragment.
                if (OnlineShopFragment.categoryId != null && OnlineShopFragment.categoryId.equals(category.getCatId()) && categoryName.isEmpty()) {
                    categoryName = category.getCatName();
                    categoryDescText.setText(categoryName);
                }
            }


            for (Feature brand : filterResponse.getFilterMain().getFilter()) {

                ItemDetails itemDetails = new ItemDetails();
                itemDetails.setName(brand.getId());
                itemDetails.setType(brand.getName());
                itemDetails.setCode("1");

                boolean isTrue = false;
                for (ItemDetails item : filterItems) {
                    if (item.getName().equals(brand.getId())) {
                        isTrue = true;
                    }
                }
                if (!isTrue) {
                    filterItems.add(itemDetails);
                }


            }

            // Reloads the filters once a price thumb moves more than 100 away from the loaded price
            priceSlider.setOnThumbValueChangeListener(new MultiSlider.OnThumbValueChangeListener() {

                @Override
                public void onValueChanged(MultiSlider multiSlider, MultiSlider.Thumb thumb, int thumbIndex, int value) {
                    // Index 1 is the upper thumb, any other index the lower. Each value change
                    // that stays more than 100 from the loaded bound sends another fetchFilters
                    // request; with a loaded max of 1500, a value of 1390 triggers one and 1450
                    // does not.
                    if (thumbIndex == 1) {
                        maxPriceText.setText(String.valueOf(value));
                        if (!TextUtils.isEmpty(maxPriceText.getText().toString())) {
                            String maxPrice = maxPriceText.getText().toString();
                            Log.i("dsafsd", String.valueOf(Double.parseDouble(maxPrice) % 3));
                            if (Double.parseDouble(maxPrice) - maxPriceValue > 100.0 || Double.parseDouble(maxPrice) - maxPriceValue < -100) {
                                fetchFilters();
                            }
                        } else
                            maxPriceValue = value;
                    } else {
                        minPriceText.setText(String.valueOf(value));
                        if (!TextUtils.isEmpty(minPriceText.getText().toString())) {
                            String minPrice = minPriceText.getText().toString();
                            if (Double.parseDouble(minPrice) - minPriceValue > 100.0 || Double.parseDouble(minPrice) - minPriceValue < -100) {
                                fetchFilters();
                            }
                        } else
                            minPriceValue = value;

                    }

                }
            });


            // A new adapter over the shared filterItems is built on every response; filter()
            // refreshes the list through this field.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            filterAdapter = new DetailAdapter(FilterActivity.this, filterItems);
            filterRecycler.setLayoutManager(linearLayoutManager);
            filterRecycler.setAdapter(filterAdapter);

        }
    }

    /**
     * Builds the text of values chosen for the row titled FilterSubActivity.barTitle and stores it
     * in the row at selectedPosition. Each chosen id is looked up among
     * FilterSubActivity.subCategories variants, and names starting with "#" show the colour name
     * instead. Example: ids ["4","9"], where 4 is a "#"-named variant with colour name "Red" and 9
     * is named "Large", give "Red,Large". With no selection stored for that title the loop throws
     * and the catch leaves the rows unchanged.
     */
    private void filter() {

        try {
            String subCategoryName = "";
            ArrayList<String> selectedItems = selectedFilters.get(FilterSubActivity.barTitle);
            String desc = "";
            for (String id : selectedItems) {

                for (Variant category : FilterSubActivity.subCategories.getVariants()) {
                    Log.i("pppp", category.getVarId() + " " + id);
                    if (category.getVarId().equals(id)) {
                        if (category.getVariantName().startsWith("#")) {
                            subCategoryName = category.getColorName();
                        } else
                            subCategoryName = category.getVariantName();

                        if (desc.isEmpty())
                            desc = subCategoryName;
                        else
                            desc += "," + subCategoryName;

                    }

                }

            }
            // The text goes into each row's image URL field, in the adapter's list and in
            // filterItems.
            DetailAdapter.items.get(selectedPosition).setImageUrl(desc);
            filterItems.get(selectedPosition).setImageUrl(desc);
            filterAdapter.notifyDataSetChanged();

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Button handler; runs the same path as the back key.
     */
    public void apply(View view) {
        applyFilters();

    }

    /**
     * Resets every static selection and restarts this screen, so the new instance loads its rows
     * from scratch. The lists are replaced, not emptied, so an adapter still holding the old list
     * is not affected.
     */
    public void clear(View view) {
        try {
            filterItems = new ArrayList<>();
            sellerIds = new ArrayList<>();
            categoryName = "";
            categoryId = "";
            selectedFilters = new HashMap<>();
            Intent intent = new Intent(getApplicationContext(), FilterActivity.class);
            startActivity(intent);
            finish();
        } catch (Exception e) {

        }
    }

    private void bindViews() {
        categoryLayout = (LinearLayout) findViewById(R.id.category_lay);
        sellerLayout = (LinearLayout) findViewById(R.id.seller_lay);
        filterRecycler = (RecyclerView) findViewById(R.id.filter_rc);
        minPriceText = (TextView) findViewById(R.id.minprice);
        maxPriceText = (TextView) findViewById(R.id.maxprice);
        categoryDescText = (TextView) findViewById(R.id.catdesc);
        sellerDescText = (TextView) findViewById(R.id.seldesc);
        priceSlider = (MultiSlider) findViewById(R.id.price_bar);
        // A key press moves a thumb by 3.
        priceSlider.setKeyProgressIncrement(3);
        priceCard = (CardView) findViewById(R.id.price_card);

        sellerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), FilterSellerActivity.class);
                // With FLAG_ACTIVITY_CLEAR_TOP, if the seller screen is already in the task, the
                // screens above it are closed and it comes forward instead of a second copy being
                // stacked.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });
    }

    public void goBack(View view) {
        onBackPressed();

    }

    public void goTocat(View view) {
        Intent intent = new Intent(getApplicationContext(), FilterCategoryActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * Back does not simply close the screen: it applies the current filters and opens the products
     * list, the same as the apply button.
     */
    @Override
    public void onBackPressed() {
        applyFilters();
    }

    /**
     * Requests filter data narrowed to the current price texts and merges it through
     * populateFilters(false), leaving the slider bounds unchanged. The user key, name and mobile
     * are first refreshed from shared preferences into AppHelper, each falling back to its own key
     * string when unset. The max text comes before the min in the argument list.
     */
    public void fetchFilters() {

        Log.i("qwert1111u", AppHelper.defaultLatitude + " " + AppHelper.defaultLongitude + " " + AppHelper.locationDistance + " " + OnlineShopFragment.categoryId + " " + maxPriceText.getText().toString() + " " + minPriceText.getText().toString() + " " + ProductsActivity.optionsArray + " " + ProductsActivity.featuresArray);
        AppHelper.userKey = getSharedPreferences(
                getString(R.string.mypref), Context.MODE_PRIVATE).getString(
                getString(R.string.nameKey),
                getString(R.string.nameKey));

        AppHelper.userName = getSharedPreferences(
                getString(R.string.mypref), Context.MODE_PRIVATE).getString(
                getString(R.string.name),
                getString(R.string.name));

        AppHelper.userMobile = getSharedPreferences(
                getString(R.string.mypref), Context.MODE_PRIVATE).getString(
                getString(R.string.mobile),
                getString(R.string.mobile));
        ApiClient apiClient = new ApiClient();
        Call<JsonObject> filtersCall = apiClient.getService().getFilters(AppHelper.secretCode, AppHelper.defaultLatitude, AppHelper.defaultLongitude, AppHelper.locationDistance, OnlineShopFragment.categoryId, maxPriceText.getText().toString(), minPriceText.getText().toString(), ProductsActivity.optionsArray, ProductsActivity.featuresArray);
        // A clone is enqueued because a Retrofit Call can run only once, while the original is
        // handed to ApiRequest.
        filtersCall.clone().enqueue(new ApiRequest(FilterActivity.this, new ResponseListener() {
            @Override
            public void onResponse(int code, JsonObject response) {

                try {
                    Log.i("qwert1111", String.valueOf(response));
                    JSONObject jsonObject = new JSONObject(String.valueOf(response));
                    // A response without a boolean "status" throws JSONException here, and the
                    // catch keeps the previous filterResponse and rows.
                    Boolean isSuccess = jsonObject.getBoolean("status");
                    filterResponse = new FilterContainer();
                    filterResponse = new GsonBuilder().create().fromJson(response, FilterContainer.class);
                    populateFilters(false);

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Call<JsonObject> apiCall) {

            }
        }, filtersCall));

    }

    /**
     * Same request as fetchFilters but with both price bounds empty, followed by
     * populateFilters(true), so the price card and slider are reset from the returned range.
     * onCreate and onResume both call it.
     */
    public void loadFilters() {

        Log.i("qwert1111u", AppHelper.defaultLatitude + " " + AppHelper.defaultLongitude + " " + AppHelper.locationDistance + " " + OnlineShopFragment.categoryId + "   " + ProductsActivity.optionsArray + " " + ProductsActivity.featuresArray);
        AppHelper.userKey = getSharedPreferences(
                getString(R.string.mypref), Context.MODE_PRIVATE).getString(
                getString(R.string.nameKey),
                getString(R.string.nameKey));

        AppHelper.userName = getSharedPreferences(
                getString(R.string.mypref), Context.MODE_PRIVATE).getString(
                getString(R.string.name),
                getString(R.string.name));

        AppHelper.userMobile = getSharedPreferences(
                getString(R.string.mypref), Context.MODE_PRIVATE).getString(
                getString(R.string.mobile),
                getString(R.string.mobile));
        ApiClient apiClient = new ApiClient();
        Call<JsonObject> filtersCall = apiClient.getService().getFilters(AppHelper.secretCode, AppHelper.defaultLatitude, AppHelper.defaultLongitude, AppHelper.locationDistance, OnlineShopFragment.categoryId, "", "", ProductsActivity.optionsArray, ProductsActivity.featuresArray);
        filtersCall.clone().enqueue(new ApiRequest(FilterActivity.this, new ResponseListener() {
            @Override
            public void onResponse(int code, JsonObject response) {

                try {
                    Log.i("qwert1111", String.valueOf(response));
                    JSONObject jsonObject = new JSONObject(String.valueOf(response));
                    Boolean isSuccess = jsonObject.getBoolean("status");
                    filterResponse = new FilterContainer();
                    filterResponse = new GsonBuilder().create().fromJson(response, FilterContainer.class);

                    populateFilters(true);

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Call<JsonObject> apiCall) {

            }
        }, filtersCall));

    }
}
