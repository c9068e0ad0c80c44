/*
 * Shows a scrollable product catalogue for one category, fetched from the API, as a two-column
 * grid or a single-column list, with search, sort, filter and endless paging. onCreate binds the
 * views, then loadProducts requests page 0; its callback stores the response in the static
 * productsResponse and its list in products, then builds the adapter and scroll listener for the
 * current mode. Scrolling calls loadPage for later pages until the loaded item count reaches
 * totalCount, and each page is appended after a delay. Sort, filter and view-mode state live in
 * static fields, so it outlives the activity until onBackPressed resets it.
 */
package belvevio.softlink.app.arenaone.Landing.DashBoard;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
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

import belvevio.softlink.app.arenaone.Landing.DashBoard.adapters.ProductAdapter;
import belvevio.softlink.app.arenaone.Landing.DashBoard.adapters.ProductListAdapter2;
import belvevio.softlink.app.arenaone.Landing.DashBoard.filter.FilterActivity;
import belvevio.softlink.app.arenaone.Landing.DashBoard.fragments.OnlineShopFragment;
import belvevio.softlink.app.arenaone.Landing.DashBoard.model.CategoryList;
import belvevio.softlink.app.arenaone.Landing.DashBoard.model.DealSummary;
import belvevio.softlink.app.arenaone.Landing.config.AppHelper;
import belvevio.softlink.app.arenaone.Landing.lib.EndlessScrollListener;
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
 * Typing in the search box filters the loaded products locally, while sort choices and filter
 * values are sent with every product request.
 */
public class ProductsFromHomeActivity extends AppCompatActivity {

    ProgressBar progressBar;
    FrameLayout cartLayout;
    RelativeLayout cartCountLayout;
    TextView cartCountText;

    /**
     * Which radio button the sort dialog pre-checks, from 0 to 4; the default 3 checks the
     * popularity row. It is kept apart from sortParam, the value actually sent.
     */
    public int sortIndex = 3;

    /**
     * Sent as the sort argument of every getProducts call, and set by the sort dialog rows;
     * onBackPressed puts it back to "0".
     */
    public static String sortParam = "0";
    /**
     * Latest page-0 response; searchProducts and setupGridView read its categories list, and
     * loadPage never replaces it.
     */
    public static CategoryList productsResponse;
    /**
     * Static, so the chosen grid or list mode carries over to the next instance of this screen.
     */
    public static boolean gridMode = true;

    LinearLayout filterLayout,sortLayout;

    RecyclerView productsRecycler;


    ImageButton gridToggle;
    LinearLayout gridToggleLayout;

    LinearLayout searchLayout;
    EditText searchEditText;
    private ImageView searchIcon;

    /**
     * These three filter objects are static and shared; loadProducts and loadPage copy the arrays
     * into filterParams only for keys it does not already hold.
     */
    public static JSONArray selectedOptions = new JSONArray();
    public static JSONArray selectedFeatures = new JSONArray();
    public static JSONObject filterParams = new JSONObject();
    /**
     * Set from "total_count" of the page-0 response; paging stops once this many items are loaded,
     * and filter() refuses to open at 1 or less.
     */
    int totalCount = 0;

    /**
     * The list from the latest page-0 response; loadPage compares references against it to drop
     * pages that belong to an earlier load.
     */
    List<DealSummary> products;
    private ProductAdapter gridAdapter;
    private ProductListAdapter2 listAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_productls);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);

        }
        // Views must be bound before loadProducts, because its callback writes the cart badge and
        // sets up the recycler.
        initViews();

        loadProducts();


        // Switching mode builds a fresh adapter over all loaded data, so any search text is
        // applied again to narrow the new adapter to matching products.
        gridToggleLayout.setOnClickListener(v->{

            if(gridMode){
                gridMode = false;
                gridToggle.setImageDrawable(getResources().getDrawable(R.drawable.ic_grid));
                setupListView();
                if (!TextUtils.isEmpty(searchEditText.getText().toString())){
                    searchProducts(searchEditText.getText().toString());
                }

            }else{
                gridMode = true;
                gridToggle.setImageDrawable(getResources().getDrawable(R.drawable.ic_list));
                setupGridView();
                if (!TextUtils.isEmpty(searchEditText.getText().toString())){
                    searchProducts(searchEditText.getText().toString());
                }

            }

        });

        searchIcon = findViewById(R.id.search_icon);

        // Every edit re-runs the search; clearing the box passes "" and so restores the full
        // loaded list.
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                if(!TextUtils.isEmpty(searchEditText.getText().toString())){
                    searchProducts(editable.toString());
                }else{
                    searchProducts("");
                }

            }
        });
    }

    /**
     * Filters the loaded products by a case-insensitive substring of the stock name, e.g. "milk"
     * matches "Almond Milk 1L". An empty query selects the whole categories list. The result goes
     * to the adapter of the current mode, which is created here if that mode was never set up.
     */
    private void searchProducts(String productName){
        try {
            List<DealSummary> searchProducts = new ArrayList<>();

            if(!productName.isEmpty()){

                if(productsResponse != null && productsResponse.getCategories() != null){
                    for (DealSummary dealSummary : productsResponse.getCategories()){
                        if (dealSummary.getStockName().toLowerCase().contains(productName.toLowerCase())){
                            searchProducts.add(dealSummary);
                        }
                    }
                }


            }else{
                // With no response loaded yet the result stays an empty list.
                if(productsResponse != null)
                    searchProducts = productsResponse.getCategories();
            }

            if(gridMode){
                if(gridAdapter != null) gridAdapter.setItems(searchProducts);
                else{
                    // Without loaded data there is nothing to build a grid from, so the search is
                    // dropped.
                    if(productsResponse == null || productsResponse.getCategories() == null) return;
                    GridLayoutManager gridLayoutManager = new GridLayoutManager(getApplicationContext(),2);
                    gridLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                    gridAdapter = new ProductAdapter(this,this, products, productsRecycler);
                    productsRecycler.setLayoutManager(gridLayoutManager);
                    productsRecycler.setAdapter(gridAdapter);
                    gridAdapter.setItems(searchProducts);

                }
            }else{
                if(listAdapter != null) listAdapter.setProducts(searchProducts);
                else {
                    LinearLayoutManager gridLayoutManager = new LinearLayoutManager(getApplicationContext());
                    gridLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                    listAdapter = new ProductListAdapter2(this, productsResponse.getCategories(),productsRecycler);
                    productsRecycler.setLayoutManager(gridLayoutManager);
                    productsRecycler.setAdapter(listAdapter);
                    listAdapter.setProducts(searchProducts);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * One listener shared by all view setups; the sort rows remove it and set it to null so the
     * next setup builds a new one on the new layout manager.
     */
    private EndlessScrollListener scrollListener;

    /**
     * Requests one later page with the same location, category, sort and filter values as
     * loadProducts and, on success, appends its items to the current adapter.
     */
    private void loadPage(int page){

        // Defaults are filled only when both "options" and "features" are missing; org.json isNull
        // is true for an absent key as well as for JSON null.
        if(filterParams.isNull("options") && filterParams.isNull("features")){

            try {
                filterParams.put("options", selectedOptions);
                filterParams.put("features", selectedFeatures);
                filterParams.put("min_pr", "");
                filterParams.put("max_pr", "");
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }


        Log.i("GGGGGG2", AppHelper.defaultLatitude + " " + AppHelper.defaultLongitude + " " +
                AppHelper.locationDistance + " " +
                OnlineShopFragment.categoryId + " " + page + " " +
                sortParam + " " +
                filterParams);

        // Reloads the stored preferences so the key and location fields read from AppHelper on the
        // next line are current.
        AppHelper.reloadUserPreferences(getApplicationContext());

        // The category id comes from FilterActivity when it is non-empty, otherwise from
        // OnlineShopFragment.
        Call<JsonObject> apiCall = new ApiClient().getApiService().getProducts(AppHelper.secretCode,AppHelper.userKey,AppHelper.defaultLatitude,AppHelper.defaultLongitude,AppHelper.locationDistance,String.valueOf(page), FilterActivity.categoryId.isEmpty() ? OnlineShopFragment.categoryId : FilterActivity.categoryId, sortParam,filterParams);
        // Captures which product list this request belongs to; a page-0 reload in the meantime
        // replaces products and makes this page stale.
        final List<DealSummary> target = products;
        apiCall.clone().enqueue(new ApiRequest(this, new ResponseListener() {
            @Override
            public void onSuccess(int i, JsonObject o) {
                Log.i("GGGGGG2", ""+o);
                Log.i("qwerty188998", ""+o);
                try {

                    JSONObject respObj = new JSONObject(String.valueOf(o));
                    String status = respObj.getString("status");

                    // The status field is compared as trimmed text, so only the value "true"
                    // counts as success.
                    if (status.trim().equals("true")){

                        new CategoryList();
                        final CategoryList categoryList = new GsonBuilder().create().fromJson(o,CategoryList.class);

                        if (categoryList != null &&categoryList != null){
                            try{
                                // Append the next page to the adapter of the current view mode
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if(target != products) return;   // the list was reloaded meanwhile
                                        if(gridMode){
                                            // Relies on the adapter of the current mode already
                                            // existing, which the page-0 setup ensures before any
                                            // scroll can call loadPage.
                                            gridAdapter.addItems( categoryList.getCategories());
                                        }else{
                                            listAdapter.appendProducts(categoryList.getCategories());
                                        }
                                    }
                                }, 1500);
                            }catch (Exception e){

                            }

                        }


                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Call<JsonObject> apiCall) {

            }
        },apiCall));

    }


    /**
     * Binds every view field and wires the filter and sort rows; the cart row is given a click
     * listener with an empty body.
     */
    private void initViews(){
        cartLayout = findViewById(R.id.cart_lay);
        cartLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        progressBar = findViewById(R.id.prgbar);


        cartCountLayout = findViewById(R.id.cart_countlay);
        cartCountText = findViewById(R.id.cart_count);

        filterLayout = findViewById(R.id.filter);

        sortLayout = findViewById(R.id.sort_lay);

        productsRecycler = findViewById(R.id.products_rc);

        gridToggle = findViewById(R.id.ic_grid);

        gridToggleLayout = findViewById(R.id.ic_grid_lay);

        searchLayout = findViewById(R.id.searchlayout);
        searchEditText = findViewById(R.id.searchText);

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
     * Grid setup used after a page-0 load: the adapter wraps products directly, so items appended
     * by loadPage extend the same data the search reads for its empty query.
     */
    private void setupGridPaging(){

        GridLayoutManager gridLayoutManager = new GridLayoutManager(getApplicationContext(),2);
        gridLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        gridAdapter = new ProductAdapter(this,this, products, productsRecycler);

        productsRecycler.setLayoutManager(gridLayoutManager);
        productsRecycler.setAdapter(gridAdapter);


        // An existing listener is kept as it is, so it stays bound to the layout manager it was
        // first created with.
        if (scrollListener == null) {
            scrollListener = new EndlessScrollListener(gridLayoutManager) {
                @Override
                public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                    Log.i("pagecount", totalItemsCount + " " + totalCount);
                    // Paging continues only while fewer items are shown than the server total,
                    // e.g. 20 of 45 loaded calls loadPage, 45 of 45 does not.
                    if(totalItemsCount < totalCount){
                        loadPage(page);
                    }
                }
            };
        }

        productsRecycler.addOnScrollListener(scrollListener);


    }

    /**
     * Grid setup for a mode switch or a return from the filter screen; it reads productsResponse
     * instead of products and does nothing when nothing is loaded.
     */
    private void setupGridView(){
        if(productsResponse == null || productsResponse.getCategories() == null) return;
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getApplicationContext(),2);
        gridLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        gridAdapter = new ProductAdapter(this,this, productsResponse.getCategories(), productsRecycler);

        productsRecycler.setLayoutManager(gridLayoutManager);
        productsRecycler.setAdapter(gridAdapter);


        if (scrollListener == null) {
            scrollListener = new EndlessScrollListener(gridLayoutManager) {
                @Override
                public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                    Log.i("pagecount", page+"");
                    if(totalItemsCount < totalCount){
                        loadPage(page);
                    }
                }
            };
        }

        productsRecycler.addOnScrollListener(scrollListener);

    }


    /**
     * List setup used both after a page-0 load and on a mode switch; unlike the grid setups it
     * always replaces the scroll listener with a new one.
     */
    private void setupListView(){
        LinearLayoutManager gridLayoutManager = new LinearLayoutManager(getApplicationContext());
        gridLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        listAdapter = new ProductListAdapter2(this, products,productsRecycler);

        productsRecycler.setLayoutManager(gridLayoutManager);
        productsRecycler.setAdapter(listAdapter);

        scrollListener = new EndlessScrollListener(gridLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                Log.i("pagecount", page+"");
                if(totalItemsCount < totalCount){
                    loadPage(page);
                }
            }
        };

        productsRecycler.addOnScrollListener(scrollListener);


    }

    /**
     * Opens the filter screen only when more than one product exists, e.g. totalCount 1 shows the
     * toast; otherwise it clears the activities above the filter screen and finishes this one.
     */
    public void filter(){

        if(totalCount > 1){
            Intent intent = new Intent(getApplicationContext(), FilterActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }else{
            Toast.makeText(getApplicationContext(),"Filter not allowed", Toast.LENGTH_SHORT).show();
        }


    }

    /**
     * Public and taking a View, so it can serve as a click handler; it runs the same state reset
     * as the back key.
     */
    public void goBack(View view){
        onBackPressed();
    }

    public void goToCart(View view){

        Intent intent = new Intent(getApplicationContext(), CartActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);

    }

    /**
     * When FilterActivity.unusedFlag is set, rebuilds the recycler for the current mode and clears
     * the flag so it happens once.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if(FilterActivity.unusedFlag){
            if(gridMode){
                setupGridView();
            }else{
                setupListView();
            }
            FilterActivity.unusedFlag = false;
        }

        // Here the badge is only ever shown; hiding it for a zero count happens in the
        // loadProducts callback.
        if(!AppHelper.cartBadgeCount.equals("0")){
            cartCountLayout.setVisibility(View.VISIBLE);
            cartCountText.setVisibility(View.VISIBLE);
            cartCountText.setText(AppHelper.cartBadgeCount);
        }
    }

    /**
     * Loads page 0 and rebuilds the product view from scratch; used on start and after every sort
     * choice. Each filter key missing from filterParams gets its own default before the request,
     * so values already present are kept.
     */
    public void loadProducts(){
        if(filterParams.isNull("options")) {
            try {
                filterParams.put("options", selectedOptions);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if(filterParams.isNull("features")) {
            try {
                filterParams.put("features", selectedFeatures);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if(filterParams.isNull("min_pr")) {
            try {
                filterParams.put("min_pr", "");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if(filterParams.isNull("max_pr")) {
            try {
                filterParams.put("max_pr", "");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if(filterParams.isNull("seller")) {
            try {
                filterParams.put("seller", new JSONArray());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }


        String categoryId;

        // An empty FilterActivity category id, as set by onBackPressed, falls back to the category
        // chosen in OnlineShopFragment.
        if(FilterActivity.categoryId.isEmpty()){
            categoryId = OnlineShopFragment.categoryId;
        }else{
            categoryId = FilterActivity.categoryId;
        }



        Log.i("GGGGGG1", AppHelper.defaultLatitude + " " + AppHelper.defaultLongitude + " " +
                AppHelper.locationDistance + " " +
                categoryId + " " + 0 + " " +
                sortParam + " " +
                filterParams);

        AppHelper.reloadUserPreferences(getApplicationContext());

        Call<JsonObject> call = new ApiClient().getApiService().getProducts(AppHelper.secretCode,AppHelper.userKey,AppHelper.defaultLatitude,
                AppHelper.defaultLongitude,AppHelper.locationDistance,"0", categoryId, sortParam,filterParams);
        call.clone().enqueue(new ApiRequest(this, new ResponseListener(){

            @Override
            public void onSuccess(int i, JsonObject o) {

                Log.i("GGGGGG1", ""+o);
                Log.i("qwerty188998", ""+o);
                try {

                    JSONObject respObg = new JSONObject(String.valueOf(o));
                    String status = respObg.getString("status");

                    try {
                        // A missing or non-numeric "total_count" is caught here, leaving the
                        // previous totalCount and showing no toast.
                        totalCount = Integer.parseInt(respObg.getString("total_count"));
                        Toast.makeText(getApplicationContext(),totalCount+" Products", Toast.LENGTH_SHORT).show();
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                    try {
                        String count = respObg.getString("cart_count");
                        try {

                            // The response's cart count decides the badge: any value other than
                            // "0" shows it with that text, "0" hides it.
                            if(!count.equals("0")){
                                cartCountLayout.setVisibility(View.VISIBLE);
                                cartCountText.setVisibility(View.VISIBLE);
                                cartCountText.setText(count);
                            }else{
                                cartCountLayout.setVisibility(View.GONE);
                                cartCountText.setVisibility(View.GONE);
                            }

                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                    if (status.trim().equals("true")){

                        // Replaces the shared response, then points products at its list so the
                        // paging setup and later searches read the same data.
                        productsResponse = new CategoryList();
                        productsResponse = new GsonBuilder().create().fromJson(o,CategoryList.class);
                        if (productsResponse != null){
                            products = productsResponse.getCategories();
                            if(products != null){
                                // Grid mode uses the paging setup over products; list mode uses
                                // the same setupListView as a mode switch.
                                if(gridMode){
                                    setupGridPaging();
                                }else{
                                    setupListView();
                                }
                            }

                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Call<JsonObject> apiCall) {

            }
        },call));

    }


    /**
     * Resets the static sort and filter state here and in FilterActivity so the next visit starts
     * unsorted and unfiltered; gridMode is not reset and keeps the last chosen mode.
     */
    @Override
    public void onBackPressed() {

        selectedOptions = new JSONArray();
        selectedFeatures = new JSONArray();
        filterParams = new JSONObject();
        sortParam = "0";

        FilterActivity.selectedFilters = new HashMap<>();
        FilterActivity.filterItems = new ArrayList<>();
        FilterActivity.sellerIds = new ArrayList<>();

        FilterActivity.categoryName = "";
        FilterActivity.categoryId = "";



        super.onBackPressed();
    }

    /**
     * Shows the sort choices as a bottom sheet. The radio buttons are not clickable, so a tap
     * lands on the row, whose listener checks the button and applies the sort.
     */
    public void sort(){
        View sortView = getLayoutInflater().inflate(R.layout.dialog_sort, null);

        final Dialog dialog = new Dialog(this, R.style.MaterialDialogSheet);

        LinearLayout popularityLayout = sortView.findViewById(R.id.popularity);
        LinearLayout htlLayout = sortView.findViewById(R.id.htl);
        LinearLayout lthLayout = sortView.findViewById(R.id.lth);
        LinearLayout nwfLayout = sortView.findViewById(R.id.nwf);
        LinearLayout discLayout = sortView.findViewById(R.id.disc);

        final RadioButton popularityButton = sortView.findViewById(R.id.rd_popularity);
        final RadioButton htlButton = sortView.findViewById(R.id.rd_htl);
        final RadioButton lthButton = sortView.findViewById(R.id.rd_lth);
        final RadioButton nwfButton = sortView.findViewById(R.id.rd_nwf);
        final RadioButton discButton = sortView.findViewById(R.id.rd_disc);

        popularityButton.setClickable(false);
        htlButton.setClickable(false);
        lthButton.setClickable(false);
        nwfButton.setClickable(false);
        discButton.setClickable(false);

        dialog.setContentView(sortView);
        dialog.setCancelable(true);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.show();


        // Pre-checks the current choice: 0 is nwf, 1 htl, 2 lth, 3 popularity and 4 disc; any
        // other value leaves all unchecked.
        switch (sortIndex){
            case 0:
                nwfButton.setChecked(true);
                break;
            case 1:
                htlButton.setChecked(true);
                break;
            case 2:
                lthButton.setChecked(true);
                break;
            case 3:
                popularityButton.setChecked(true);
                break;
            case 4:
                discButton.setChecked(true);
                break;
        }



        // Each row drops the scroll listener so paging restarts with the new order, stores its
        // sortParam, reloads page 0 and records its sortIndex. Popularity sends "4" with index 3,
        // htl "3"/1, nwf "1"/0, lth "2"/2 and disc "5"/4; e.g. after htl the dialog next opens
        // with htl checked.
        popularityLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popularityButton.setChecked(true);
                productsRecycler.removeOnScrollListener(scrollListener);
                scrollListener = null;
                sortParam = "4";
                loadProducts();
                sortIndex = 3;
                dialog.dismiss();
            }
        });
        htlLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                htlButton.setChecked(true);
                productsRecycler.removeOnScrollListener(scrollListener);
                scrollListener = null;
                sortIndex = 1;
                sortParam = "3";
                loadProducts();
                dialog.dismiss();
            }
        });
        nwfLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nwfButton.setChecked(true);
                productsRecycler.removeOnScrollListener(scrollListener);
                scrollListener = null;
                sortIndex = 0;
                sortParam = "1";
                loadProducts();
                dialog.dismiss();
            }
        });
        lthLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lthButton.setChecked(true);
                productsRecycler.removeOnScrollListener(scrollListener);
                scrollListener = null;
                sortIndex = 2;
                sortParam = "2";
                loadProducts();
                dialog.dismiss();
            }
        });
        discLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                discButton.setChecked(true);
                productsRecycler.removeOnScrollListener(scrollListener);
                scrollListener = null;
                sortIndex = 4;
                sortParam = "5";
                loadProducts();
                dialog.dismiss();
            }
        });

    }

}
