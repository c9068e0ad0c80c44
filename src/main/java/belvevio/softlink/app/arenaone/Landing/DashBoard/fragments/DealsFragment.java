/*
 * Shows deals in a fragment. When the view is created it requests deal categories, fills a
 * horizontal category strip, and shows the first category's products in a two-column grid of
 * today's deals. Scrolling that grid calls loadDeals with the listener's page number, which
 * requests the next page and appends the results to the same adapter after a delay. showDeals
 * swaps the grid for a vertical list and showTodaysDeals swaps back, since both lists share one
 * area and are toggled by visibility. Both requests first copy saved user details into AppHelper's
 * static fields.
 */
package belvevio.softlink.app.arenaone.Landing.DashBoard.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import belvevio.softlink.app.arenaone.R;
import belvevio.softlink.app.arenaone.Landing.DashBoard.adapters.CategoryAdapter;
import belvevio.softlink.app.arenaone.Landing.DashBoard.adapters.DealsAdapter;
import belvevio.softlink.app.arenaone.Landing.DashBoard.adapters.TodaysDealAdapter;
import belvevio.softlink.app.arenaone.Landing.DashBoard.model.SearchResult;
import belvevio.softlink.app.arenaone.Landing.DashBoard.model.product.Product;
import belvevio.softlink.app.arenaone.Landing.DashBoard.model.product.ProductGroup;
import belvevio.softlink.app.arenaone.Landing.DashBoard.model.product.ValueContainer;
import belvevio.softlink.app.arenaone.Landing.Deal.DealDetailsActivity;
import belvevio.softlink.app.arenaone.Landing.config.AppHelper;
import belvevio.softlink.app.arenaone.Landing.lib.EndlessScrollListener;

import com.network.api.ApiClient;
import com.network.api.ApiRequest;
import com.network.api.ResponseListener;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class DealsFragment extends Fragment {

    RecyclerView categoryList;
    RecyclerView dealsList;
    RecyclerView todaysDealsList;
    /**
     * Total of today's deals, as reported by the categories response. It stays 0 if that field is
     * absent, and then the scroll listener never fetches another page because no item count is
     * below 0.
     */
    int todaysDealCount=0;
    View rootView;
    /**
     * Parsed categories response. Each entry of getValues is passed to the category strip and
     * carries a product list in getResults.
     */
    private ValueContainer dashboard;
    private SearchResult dealsResponse;
    private EndlessScrollListener scrollListener;
    /**
     * Grid adapter that loadDeals appends to. It is created in showTodaysDeals, which also
     * attaches the only listener that calls loadDeals, so it exists before any page load.
     */
    private TodaysDealAdapter todaysDealsAdapter;

    /**
     * Called only from the categories callback, after dashboard has been parsed. It builds the
     * horizontal strip, sets DealDetailsActivity.dealMode to "1", and preselects the first entry's
     * products as today's deals.
     */
    private void setupCategories() {

        CategoryAdapter categoryAdapter = new CategoryAdapter(getContext(), getActivity(), this, dashboard.getValues());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        categoryList.setLayoutManager(layoutManager);
        categoryList.setAdapter(categoryAdapter);

        if (dashboard.getValues() != null) {
            DealDetailsActivity.dealMode="1";
            showTodaysDeals(dashboard.getValues().get(0).getResults());
        }
    }

    /**
     * Must run before loadDashboard, because both request callbacks use these list fields.
     */
    private void bindViews() {
        dealsList = (RecyclerView) rootView.findViewById(R.id.rc_deals);
        categoryList = (RecyclerView) rootView.findViewById(R.id.rc_deals_cat);
        todaysDealsList = (RecyclerView) rootView.findViewById(R.id.rc_todays_deals);
    }

    /**
     * Requests one page of today's deals. offset is the page number from EndlessScrollListener,
     * sent as text with AppHelper's location, distance and secret values.
     */
    private void loadDeals(int offset){
        final SharedPreferences pref = getActivity().getSharedPreferences(getString(R.string.mypref), Context.MODE_PRIVATE);
        // A missing preference falls back to its own key string as the value.
        AppHelper.userKey = pref.getString(getString(R.string.nameKey), getString(R.string.nameKey));
        AppHelper.userName = pref.getString(getString(R.string.name), getString(R.string.name));
        AppHelper.userMobile = pref.getString(getString(R.string.mobile), getString(R.string.mobile));

        ApiClient apiClient = new ApiClient();
        Call<JsonObject> dealsCall = apiClient.getService().todaysDeals(AppHelper.secretCode,
                AppHelper.defaultLatitude, AppHelper.defaultLongitude, AppHelper.locationDistance, String.valueOf(offset));

        // The clone is enqueued, while the original call is handed to ApiRequest together with the
        // listener.
        dealsCall.clone().enqueue(new ApiRequest(getActivity(), new ResponseListener() {
            @Override
            public void onResponse(int code, JsonObject apiResponse) {
                try {
                    JSONObject jsonObject = new JSONObject(String.valueOf(apiResponse));
                    // getString throws JSONException when "status" is missing, and the catch below
                    // only prints it, so nothing is appended.
                    String Status = jsonObject.getString("status");
                    Status = Status.trim();
                    // A JSON boolean true and the string "true" both pass, because getString turns
                    // the value into text.
                    if (Status.equals("true")) {
                        dealsResponse = new SearchResult();
                        dealsResponse = new GsonBuilder().create().fromJson(apiResponse, SearchResult.class);

                        if (dealsResponse != null) {
                            // The append runs 1500 ms later through a Handler tied to the looper
                            // of the thread running this callback. It reads the dealsResponse
                            // field at that moment.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    todaysDealsAdapter.addDeals(dealsResponse.getResults());
                                }
                            }, 1500);

                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure(Call<JsonObject> apiCall) {
            }
        }, dealsCall));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view itself.
        rootView = inflater.inflate(R.layout.dealsfragment, container, false);
        bindViews();
        // Views are bound first, so the categories callback always finds the lists in place.
        loadDashboard();
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Hides the grid and shows the given products in a vertical list. Each call replaces the
     * list's adapter and layout manager, and the grid's scroll listener stays attached to the
     * hidden grid.
     */
    public void showDeals(List<Product> items) {
        todaysDealsList.setVisibility(View.GONE);
        dealsList.setVisibility(View.VISIBLE);
        DealsAdapter dealsAdapter = new DealsAdapter(getContext(), items);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        dealsList.setLayoutManager(layoutManager);
        dealsList.setAdapter(dealsAdapter);
    }
    public void loadDashboard() {
        final SharedPreferences pref = getActivity().getSharedPreferences(getString(R.string.mypref), Context.MODE_PRIVATE);
        AppHelper.userKey = pref.getString(getString(R.string.nameKey), getString(R.string.nameKey));
        AppHelper.userName = pref.getString(getString(R.string.name), getString(R.string.name));
        AppHelper.userMobile = pref.getString(getString(R.string.mobile), getString(R.string.mobile));

        ApiClient apiClient = new ApiClient();
        Call<JsonObject> categoriesCall = apiClient.getService().dealCategories(AppHelper.secretCode,
                AppHelper.defaultLatitude, AppHelper.defaultLongitude, AppHelper.locationDistance);

        categoriesCall.clone().enqueue(new ApiRequest(getActivity(), new ResponseListener() {
            @Override
            public void onResponse(int code, JsonObject apiResponse) {
                try {
                    JSONObject jsonObject = new JSONObject(String.valueOf(apiResponse));
                    String Status = jsonObject.getString("status");

                    // Read before the status check, so the count is updated even when status is
                    // not "true".
                    if(jsonObject.has("todays_deal_count")){
                        todaysDealCount = jsonObject.getInt("todays_deal_count");
                    }

                    Status = Status.trim();
                    if (Status.equals("true")) {
                        dashboard = new ValueContainer();
                        dashboard = new GsonBuilder().create().fromJson(apiResponse, ValueContainer.class);

                        if (dashboard != null) {
                            setupCategories();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure(Call<JsonObject> apiCall) {
            }
        }, categoriesCall));
    }

    /**
     * Shows the given products in a two-column grid and hides the vertical list. A new adapter
     * replaces the old one, so pages appended earlier are dropped.
     */
    public void showTodaysDeals(List<Product> values) {
        todaysDealsList.setVisibility(View.VISIBLE);
        dealsList.setVisibility(View.GONE);

        todaysDealsAdapter = new TodaysDealAdapter(getContext(), getActivity(), values);
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        todaysDealsList.setLayoutManager(layoutManager);
        todaysDealsList.setAdapter(todaysDealsAdapter);

        // The previous listener is removed so that only one listener triggers loadDeals. Without
        // this, each call would add another listener and the same page would be requested several
        // times.
        if(scrollListener!=null) {
            todaysDealsList.removeOnScrollListener(scrollListener);
        }

            scrollListener = new EndlessScrollListener(layoutManager) {
                @Override
                public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {

                    Log.i("pagecount", totalItemsCount+" "+todaysDealCount);

                    // Fetch the next page only while the server reports more deals than are loaded.
                    if(totalItemsCount<todaysDealCount) {
                        // page becomes the request offset. For example, with todaysDealCount 30
                        // and 20 items loaded, the next page is fetched, but once 30 items are
                        // loaded, paging stops.
                        loadDeals(page);
                    }

                }
            };

        // The listener is rebuilt on every call, so it is tied to the current grid layout manager.
        todaysDealsList.addOnScrollListener(scrollListener);

    }

}
