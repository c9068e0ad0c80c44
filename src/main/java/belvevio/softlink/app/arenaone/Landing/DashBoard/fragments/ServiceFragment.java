/*
 * Shows one category's services near a chosen location, fetched page by page. Each successful
 * first-page response becomes serviceData and rebuilds both the bottom-sheet category grid and the
 * vertical service list. A grid tap picks another category, resets paging and fetches again. When
 * the adapter asks for more and the first page held at least four results, later pages are
 * requested and appended. Picking a place rewrites the shared AppHelper coordinates and fetches
 * again. Home's static connection text starts a home data load or hides progress bars. Home's tab
 * bar and ApiRequest.enabled are switched off while this screen lives and restored in onDestroy.
 */
package belvevio.softlink.app.arenaone.Landing.DashBoard.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import belvevio.softlink.app.arenaone.R;
import belvevio.softlink.app.arenaone.Landing.DashBoard.Home;
import belvevio.softlink.app.arenaone.Landing.DashBoard.adapters.DashboardAdapter;
import belvevio.softlink.app.arenaone.Landing.DashBoard.adapters.ServiceIconAdapter;
import belvevio.softlink.app.arenaone.Landing.DashBoard.adapters.TopOfferAdapter;
import belvevio.softlink.app.arenaone.Landing.Login.listener.RecyclerItemClickListener;
import belvevio.softlink.app.arenaone.Landing.DashBoard.model.Banner2;
import belvevio.softlink.app.arenaone.Landing.DashBoard.model.CategoryGroup;
import belvevio.softlink.app.arenaone.Landing.DashBoard.address.details.DashboardResponse;
import belvevio.softlink.app.arenaone.Landing.Search.ServiceSearchActivity;
import belvevio.softlink.app.arenaone.Landing.config.AppHelper;

import com.google.gson.JsonObject;
import com.network.api.ApiClient;
import com.network.api.ApiRequest;
import com.network.api.ResponseListener;

import retrofit2.Call;

import ui.callbacks.adapter.AddressCallback;
import ui.callbacks.adapter.PageCallback;
import ui.callbacks.adapter.SelectionCallback;

import java.util.List;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Runs as an activity. Every adapter it builds receives this instance as its first two arguments.
 */
public class ServiceFragment extends AppCompatActivity implements View.OnClickListener, SelectionCallback, PageCallback, AddressCallback {
    private MaterialProgressBar categoryWiseProgress;
    private MaterialProgressBar progressBar;
    private MaterialProgressBar categoryProgress;
    private MaterialProgressBar scrollProgress;

    /**
     * Home banners from the latest first-page response that had any.
     */
    private List<Banner2> banners;

    private boolean loading = true;

    private LinearLayoutManager layoutManager;
    private DashboardAdapter adapter;
    RecyclerView verticalRecycler;

    private BottomSheetBehavior bottomSheetBehavior;
    View bottomSheet;
    RecyclerView bottomCategoryRecycler;
    LinearLayout tapActionLayout;
    RelativeLayout progressLayout;
    TextView locationText, searchText;
    /**
     * Category groups from loadHomeData. It stays null until a home data load succeeds, and
     * setupCategoryList and onResume read its first category.
     */
    CategoryGroup homeData;
    TextView rootCategoryText;
    LinearLayout locationLayout;

    boolean fromSearch = false;

    /**
     * Latest first-page response, read by the grid, by the null check in onLoadMore and by the
     * pagination test in setupServiceList. A grid tap sets it to null until the next response
     * arrives, so onLoadMore does nothing in that gap.
     */
    public DashboardResponse serviceData;
    public static int pageNumber = 1;

    public TextView areaText, featuredText;
    public String categoryName = "";
    /**
     * Category sent with every services request and with the search screen. It stays empty until
     * home data or a grid tap sets it, so the request made from onCreate sends an empty id.
     */
    public String categoryId = "";
    /**
     * Page index of the last load-more request. 0 is the first page, a grid tap resets it, and
     * each onLoadMore raises it by one before requesting.
     */
    public int pageIndex = 0;
    int displayDelay = 1000;
    int shortDelay = 500;
    /**
     * Static, so it holds the view of the most recently created instance.
     */
    public static View blurView;
    /**
     * Kept so onDestroy can detach this exact listener from Home's shared status text.
     */
    private TextWatcher connectionWatcher;
    /**
     * Kept so a rebuilt grid can drop the previous click listener before adding a new one.
     */
    private RecyclerView.OnItemTouchListener categoryClickListener;

    @Override
    public void onClick(View v) {

    }

    /**
     * Set when any grid category is tapped and never cleared. While it is true, setupCategoryList
     * and onResume leave categoryId alone.
     */
    public boolean locationChanged = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.service_activty);
        bindViews();
        // Stays false until onDestroy sets it back to true.
        ApiRequest.enabled = false;

        // Runs while categoryId is still empty, before the window flags and the watcher are set.
        loadServicesForCategory(categoryId);

        // FLAG_LAYOUT_NO_LIMITS lets the window extend past the screen insets, and
        // SYSTEM_UI_FLAG_VISIBLE clears every system UI flag.
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }

        // The watcher sits on a view owned by Home, so it would outlive this screen if onDestroy
        // did not remove it.
        Home.connectionStatusText.addTextChangedListener(connectionWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text is ignored. "true" loads home data, and any other non-empty text,
                // such as "false", hides the progress bars.
                if (!TextUtils.isEmpty(Home.connectionStatusText.getText().toString())) {
                    toggleProgress(Home.connectionStatusText.getText().toString().equals("true") ? true : false);
                }

            }
        });

    }

    /**
     * When status is true it starts loadHomeData. When false it hides three of the four progress
     * bars and leaves scrollProgress as it is.
     */
    private void toggleProgress(boolean status) {
        if (status) {
            loadHomeData(this);
        } else {
            if (categoryWiseProgress.getVisibility() == View.VISIBLE) {
                categoryWiseProgress.setVisibility(View.GONE);
            }
            if (progressBar.getVisibility() == View.VISIBLE) {
                progressBar.setVisibility(View.GONE);
            }
            if (categoryProgress.getVisibility() == View.VISIBLE) {
                categoryProgress.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Called after every successful first-page response, so each time the sheet returns to
     * collapsed and its callback, tap listener and grid are replaced.
     */
    private void setupBottomSheet() {
        Home.bottomTabLayout.setVisibility(View.GONE);
        tapActionLayout = (LinearLayout) findViewById(R.id.tap_action_layout);
        bottomSheet = findViewById(R.id.bottom_sheet1);
        bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);
        // BottomSheetBehavior takes the peek height in pixels.
        bottomSheetBehavior.setPeekHeight(120);
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        // Needs serviceData already set, because the grid adapter is built from its categories.
        setupCategoryGrid(bottomCategoryRecycler, bottomSheetBehavior);
        // Replaces any callback set by an earlier call. Both methods leave the sheet's changes
        // unhandled.
        bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View bottomSheet, int newState) {


            }

            @Override
            public void onSlide(View bottomSheet, float sheetSlideOffset) {


            }
        });

        // Tapping the strip only expands the sheet. It collapses through a category tap, or
        // through the back button while it is dragging.
        tapActionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // expand the sheet when it is collapsed
                if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                }
            }
        });
    }

    /**
     * Its only caller checks homeData for null first. The first category becomes the current one
     * unless one was picked from the grid; an empty category list throws at get(0).
     */
    private void setupCategoryList() {
        if (homeData != null && !locationChanged) {
            categoryId = homeData.getCategories().get(0).getCatId();
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        // horizontal orientation
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        Log.i("vxcvcx", "" + homeData.getCategories().get(0).getCatName());
        TopOfferAdapter topOfferAdapter = new TopOfferAdapter(this, this, homeData.getCategories());

    }

    /**
     * Builds a three-column vertical grid of serviceData's categories. runOnUiThread runs the work
     * at once when already on the UI thread. The Thread object serves only as a Runnable, so no
     * new thread starts.
     */
    private void setupCategoryGrid(final RecyclerView categoryRecycler, final BottomSheetBehavior bottomSheetBehavior) {
        runOnUiThread(new Thread() {
            @Override
            public void run() {
                super.run();
                GridLayoutManager gridLayoutManager = new GridLayoutManager(ServiceFragment.this, 3);
                // vertical orientation
                gridLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                categoryRecycler.setLayoutManager(gridLayoutManager);

                ServiceIconAdapter categoryAdapter = new ServiceIconAdapter(ServiceFragment.this, ServiceFragment.this, serviceData.getCategories());
                categoryRecycler.setAdapter(categoryAdapter);
                // Without this removal, each rebuild would add another listener, and a single tap
                // would start several reloads.
                if (categoryClickListener != null) {
                    categoryRecycler.removeOnItemTouchListener(categoryClickListener);
                }
                categoryRecycler.addOnItemTouchListener(categoryClickListener =
                        new RecyclerItemClickListener(getApplicationContext(), new RecyclerItemClickListener.OnItemClickListener() {
                            @Override
                            public void onItemClick(View view, final int position) {

                                try {
                                    // Set before anything can throw, so even a failed tap stops
                                    // onResume from resetting categoryId.
                                    locationChanged = true;

                                                    categoryId = serviceData.getCategories().get(position).getCatId();
                                                    pageIndex = 0;
                                                    categoryName = serviceData.getCategories().get(position).getCatName();

                                                    // Cleared before the reload so onLoadMore ignores
                                                    // requests until the new response lands. A second
                                                    // tap in that gap throws at getCategories and is
                                                    // caught below.
                                                    serviceData = null;
                                                    loadServicesForCategory(categoryId);
                                                    // Collapses the sheet at once, without waiting for
                                                    // the response.
                                                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        })
                );
            }
        });
    }

    /**
     * Replaces the layout manager and adapter on each call, so the list starts over from the new
     * response. The load-more listener is set only when serviceData, here the same response, has
     * four or more results. With 3 results no listener is set and the list never pages; with 4 it
     * is set.
     */
    private void setupServiceList(final DashboardResponse apiResponse) {
        layoutManager = new LinearLayoutManager(getApplicationContext());
        // vertical orientation
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        verticalRecycler.setLayoutManager(layoutManager);
        adapter = new DashboardAdapter(this, this, apiResponse, ServiceFragment.this, verticalRecycler);
        verticalRecycler.setAdapter(adapter);
        try {
            if (serviceData != null) {
                if (serviceData.getResults() != null && serviceData.getResults().size() >= 4) {
                    setupPagination(layoutManager);

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public void onPageClicked(String pageTitle, View view) {

    }

    @Override
    public void onSelectionChanged(View view, boolean isSelected) {

    }

    @Override
    public void onAddressSelected(String addressName) {

    }

    @Override
    public void onMessage(String message) {

    }

    /**
     * Registers the adapter's load-more callback. When onLoadMore fires is decided inside
     * DashboardAdapter.
     */
    private void setupPagination(LinearLayoutManager layoutManager) {

        adapter.setLoadMoreListener(new DashboardAdapter.LoadMoreListener() {
            @Override
            public void onLoadMore() {

                if (serviceData == null) {
                    return;
                }
                // placeholder row for the loading indicator
                serviceData.getResults().add(null);
                adapter.notifyItemInserted(adapter.getItemCount() - 1);
                // Raised before the request. After the first page (0), the first load-more asks
                // for page 1 and the next for page 2.
                pageIndex++;
                loadMoreServices(pageIndex);
            }

        });

    }


    /**
     * Must run after setContentView, because every lookup reads the inflated layout. The scroll
     * and click listeners are attached once per instance.
     */
    private void bindViews() {
        locationText = (TextView) findViewById(R.id.loc);
        searchText = (TextView) findViewById(R.id.tx_search);
        locationLayout = (LinearLayout) findViewById(R.id.loc_lay);
        rootCategoryText = (TextView) findViewById(R.id.txcatroot);
        blurView = findViewById(R.id.blurview);
        progressLayout = (RelativeLayout) findViewById(R.id.progresslayout);
        categoryWiseProgress = (MaterialProgressBar) findViewById(R.id.prgcat_wise_pr);
        progressBar = (MaterialProgressBar) findViewById(R.id.prg_pr);
        categoryProgress = (MaterialProgressBar) findViewById(R.id.prgcat);
        scrollProgress = (MaterialProgressBar) findViewById(R.id.prg_onscroll);
        verticalRecycler = (RecyclerView) findViewById(R.id.vertical2_rcview);
        bottomCategoryRecycler = (RecyclerView) findViewById(R.id.bottom_cat_rcview);
        areaText = (TextView) findViewById(R.id.pr_by_area_lay);
        featuredText = (TextView) findViewById(R.id.cat_featured);

        verticalRecycler.addOnScrollListener(new PagingScrollListener());

        locationLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToLocation(v);
            }
        });

        searchText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent(getApplicationContext(), ServiceSearchActivity.class);
                // categoryId is read at tap time, so the search opens with whatever category is
                // current then, possibly empty.
                mIntent.putExtra("cat_id", categoryId);
                startActivity(mIntent);
            }
        });
    }

    /**
     * Neither callback changes any state. Paging is driven by the adapter's load-more listener
     * instead.
     */
    public class PagingScrollListener extends RecyclerView.OnScrollListener {

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            switch (newState) {
            }
        }
    }

    /**
     * Shows the progress overlay, refreshes the user fields in AppHelper, then requests category
     * groups around AppHelper's default coordinates. The overlay is hidden on error and on a
     * response whose status is "true". Other responses and JSON parse failures leave it shown.
     */
    public void loadHomeData(final Activity activity) {
        progressLayout.setVisibility(View.VISIBLE);
        // Each preference falls back to its own key string when absent, so a missing value becomes
        // that resource text rather than null.
        AppHelper.userKey = getSharedPreferences(getString(R.string.mypref) ,
                Context.MODE_PRIVATE).getString(getString(R.string.nameKey) , getString(R.string.nameKey));
        AppHelper.userName = getSharedPreferences(getString(R.string.mypref) ,
                Context.MODE_PRIVATE).getString(getString(R.string.name) , getString(R.string.name));
        AppHelper.userMobile = getSharedPreferences(getString(R.string.mypref) ,
                Context.MODE_PRIVATE).getString(getString(R.string.mobile) , getString(R.string.mobile));

        final Call<JsonObject> deviceApiCall = new ApiClient().getService().
                getCategoryGroups(AppHelper.secretCode, AppHelper.defaultLatitude ,
                        AppHelper.defaultLongitude,"10","30");


        // enqueue runs on a clone, and the unsent original is passed to ApiRequest as well.
        deviceApiCall.clone().enqueue(new ApiRequest(Home.instance, new ResponseListener() {
            @Override
            public void onResponse(int statusCode, JsonObject response) {
                Log.i("qwerty1", "" + response);
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(String.valueOf(response));
                    String status = jsonObject.getString("status");
                    // status is compared after trimming, so " true" also counts as success. Any
                    // other value is silently ignored.
                    if (status.trim().equals("true")) {
                        homeData = new CategoryGroup();
                        // Gson fills a fresh CategoryGroup from the same JsonObject, replacing the
                        // one built on the line above.
                        homeData = new com.google.gson.GsonBuilder().create().fromJson(response, CategoryGroup.class);
                        if (homeData != null) {
                            setupCategoryList();
                        }
                        progressLayout.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Call<JsonObject> error) {
                progressLayout.setVisibility(View.GONE);
                // The snackbar is shown unless Home's status text is exactly "false". It is
                // anchored to a view looked up in Home.instance, and any exception while building
                // it is swallowed.
                if (!Home.connectionStatusText.getText().toString().equals("false")) {
                    try {
                        Snackbar snackbar = Snackbar.make(Home.instance.findViewById(R.id.fab), getResources().getString(R.string.no_internet_connection), Snackbar.LENGTH_LONG);
                        View snackBarView = snackbar.getView();
                        TextView snackBarTextView = (TextView) snackBarView.findViewById(R.id.snackbar_text);
                        snackBarTextView.setTextColor(Color.WHITE);
                        if (!snackbar.isShown()) {
                            snackbar.show();
                        }
                    } catch (Exception e) {

                    }
                }

            }
        }, deviceApiCall));


    }

    @Override
    public void onBackPressed() {
        // Only the dragging state is intercepted. Collapsed, expanded and every other state fall
        // through to the default back handling.
        if (bottomSheetBehavior != null && bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_DRAGGING) {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Undoes what onCreate and setupBottomSheet changed on shared state: the tab bar, the
     * request switch and the connection status listener.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        Home.bottomTabLayout.setVisibility(View.VISIBLE);
        ApiRequest.enabled = true;
        Home.connectionStatusText.removeTextChangedListener(connectionWatcher);
    }

    /**
     * Requests page 0 of services for the given id, using the current AppHelper coordinates and
     * distance. The parameter shadows the field, and every caller passes the field's current
     * value.
     */
    public void loadServicesForCategory(String categoryId) {

        try {

            Log.i("ads333", "" + AppHelper.userKey + "  " + AppHelper.defaultLatitude + " " + AppHelper.defaultLongitude + " " + AppHelper.locationDistance + " " + 0);

            // The user fields are refreshed from preferences before each request, so the request
            // sends the stored user key.
            AppHelper.userKey = getSharedPreferences(getString(R.string.mypref),
                    Context.MODE_PRIVATE).getString(getString(R.string.nameKey), getString(R.string.nameKey));
            AppHelper.userName = getSharedPreferences(getString(R.string.mypref),
                    Context.MODE_PRIVATE).getString(getString(R.string.name), getString(R.string.name));
            AppHelper.userMobile = getSharedPreferences(getString(R.string.mypref),
                    Context.MODE_PRIVATE).getString(getString(R.string.mobile), getString(R.string.mobile));

            final Call<JsonObject> deviceApiCall = new ApiClient().getService().
                    getServices(AppHelper.secretCode, AppHelper.userKey, categoryId, AppHelper.defaultLatitude,
                            AppHelper.defaultLongitude, AppHelper.locationDistance, "" + 0);


            deviceApiCall.clone().enqueue(new ApiRequest(Home.instance, new ResponseListener() {
                @Override
                public void onResponse(int statusCode, JsonObject response) {
                    Log.i("qwerty1", "" + response);
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(String.valueOf(response));
                        String status = jsonObject.getString("status");
                        if (status.trim().equals("true")) {

                            // Shared with serviceData below, so the list, category clicks and
                            // pagination all use this one instance.
                            DashboardResponse Response = new com.google.gson.GsonBuilder().create().fromJson(response, DashboardResponse.class);

                            serviceData = Response;
                            if (serviceData != null) {
                                // Posted to the UI thread because setupBottomSheet and
                                // setupServiceList touch views. The bottom sheet is rebuilt first,
                                // and the runnable reads serviceData again when it runs.
                                runOnUiThread(new Thread() {
                                    @Override
                                    public void run() {
                                        super.run();
                                        setupBottomSheet();
                                        // banners keeps its previous value when this response has
                                        // none.
                                        if (serviceData.getHomeBanners() != null) {
                                            banners = serviceData.getHomeBanners();
                                        }
                                        setupServiceList(Response);

                                    }
                                });
                            }
                            progressLayout.setVisibility(View.GONE);

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        progressLayout.setVisibility(View.GONE);

                    }

                }

                @Override
                public void onError(Call<JsonObject> error) {

                    // Errors only hide the overlay. serviceData keeps its value, which is null
                    // after a grid tap.
                    progressLayout.setVisibility(View.GONE);

                }
            }, deviceApiCall));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Sends categoryId with the given page index, as the first page request does.
     */
    public void loadMoreServices(int index) {

        try {

            Log.i("ads333", "" + AppHelper.userKey + "  " + AppHelper.defaultLatitude + " " + AppHelper.defaultLongitude + " " + AppHelper.locationDistance + " " + 0);

            AppHelper.userKey = getSharedPreferences(getString(R.string.mypref),
                    Context.MODE_PRIVATE).getString(getString(R.string.nameKey), getString(R.string.nameKey));
            AppHelper.userName = getSharedPreferences(getString(R.string.mypref),
                    Context.MODE_PRIVATE).getString(getString(R.string.name), getString(R.string.name));
            AppHelper.userMobile = getSharedPreferences(getString(R.string.mypref),
                    Context.MODE_PRIVATE).getString(getString(R.string.mobile), getString(R.string.mobile));

            final Call<JsonObject> deviceApiCall = new ApiClient().getService().
                    getServices(AppHelper.secretCode, AppHelper.userKey, categoryId, AppHelper.defaultLatitude,
                            AppHelper.defaultLongitude, AppHelper.locationDistance, "" + index);


            deviceApiCall.clone().enqueue(new ApiRequest(Home.instance, new ResponseListener() {
                @Override
                public void onResponse(int statusCode, JsonObject response) {
                    Log.i("qwerty133", "" + response);
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(String.valueOf(response));
                        String status = jsonObject.getString("status");
                        if (status.trim().equals("true")) {

                            // apiResponse is read later by the delayed runnable, so it has to stay
                            // effectively final.
                            DashboardResponse apiResponse = new com.google.gson.GsonBuilder().create().fromJson(response, DashboardResponse.class);

                            if (apiResponse != null) {

                                // The page's results are dropped when Home.instance is null.
                                if (Home.instance != null) {
                                    Home.instance.runOnUiThread(new Thread() {
                                        @Override
                                        public void run() {
                                            super.run();
                                            // The Handler is created on the UI thread, so the
                                            // append runs there 2500 ms after the response is
                                            // handled.
                                            new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // adapter is read when the delay ends, so a list
                                                    // rebuilt within those 2500 ms receives these
                                                    // results.
                                                    adapter.appendSections(apiResponse.getResults());
                                                }
                                            }, 2500);

                                        }
                                    });
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onError(Call<JsonObject> error) {

                    // Only the overlay is hidden. pageIndex stays advanced, so the next load-more
                    // asks for the following page.
                    progressLayout.setVisibility(View.GONE);

                }
            }, deviceApiCall));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void goBack(View view) {
        onBackPressed();
    }

    /**
     * Request code that onActivityResult matches to recognise the place picker's result.
     */
    private int placePickerRequestCode = 1;

    /**
     * Opens the full-screen place autocomplete, whose result returns to onActivityResult under
     * placePickerRequestCode. If Play services are missing or need repair, the exception is
     * swallowed and nothing opens.
     */
    public void goToLocation(View view) {
        com.google.android.gms.location.places.ui.PlaceAutocomplete.IntentBuilder builder = new com.google.android.gms.location.places.ui.PlaceAutocomplete.IntentBuilder(com.google.android.gms.location.places.ui.PlaceAutocomplete.MODE_FULLSCREEN);
        Intent intent = null;
        try {
            intent = builder.build(ServiceFragment.this);
            startActivityForResult(intent, placePickerRequestCode);
        } catch (com.google.android.gms.common.GooglePlayServicesRepairableException | com.google.android.gms.common.GooglePlayServicesNotAvailableException e) {
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only a successful pick changes anything. The place's coordinates overwrite AppHelper's
        // shared defaults as strings, which later home data, services and load-more requests also
        // use, and page 0 of the current category is fetched again.
        if (requestCode == placePickerRequestCode) {
            if (resultCode == RESULT_OK) {
                com.google.android.gms.location.places.Place place = com.google.android.gms.location.places.ui.PlaceAutocomplete.getPlace(this, data);
                CharSequence name = place.getName();
                AppHelper.defaultLatitude = String.valueOf(place.getLatLng().latitude);
                AppHelper.defaultLongitude = String.valueOf(place.getLatLng().longitude);
                loadServicesForCategory(categoryId);
                // The label changes at once, before the new services respond.
                locationText.setText(name);


            }
        } else if (resultCode == com.google.android.gms.location.places.ui.PlaceAutocomplete.RESULT_ERROR) {
            // Reached only for other request codes that report RESULT_ERROR. The returned status
            // is not used.
            com.google.android.gms.location.places.ui.PlaceAutocomplete.getStatus(this, data);

        }

    }

    /**
     * Each resume after home data has loaded sets categoryId to the first home category, unless
     * one was picked from the grid. An empty category list throws at get(0).
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!locationChanged && homeData != null && homeData.getCategories() != null) {
            if (homeData.getCategories().get(0) != null) {
                categoryId = homeData.getCategories().get(0).getCatId();
            }
        }

    }

    @Override
    public String toString() {
        // Returns a fixed string that carries none of the activity's state.
        return "RenderScript";
    }

}
