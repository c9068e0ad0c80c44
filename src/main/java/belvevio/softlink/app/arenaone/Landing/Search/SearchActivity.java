/*
 * Searches by the typed query, page number and SpeciesAdapter.selectedCategoryId, and shows the
 * results in an InfiniteListView. A search runs on open with lastQuery, on Enter, and 500 ms after
 * the last edit. Each call to search raises searchSerial, and its callbacks drop any response
 * whose serial is no longer current, so only the newest request touches the list. Page 0 replaces
 * searchResult and rebuilds the adapter through refreshAdapter, while later pages are appended to
 * the list. A connectivity receiver, registered in onResume and removed in onPause, shows a
 * snackbar when the connection state flips.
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
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import belvevio.softlink.app.arenaone.Landing.Search.adapter.SearchListAdapter;
import belvevio.softlink.app.arenaone.Landing.Search.adapter.SpeciesAdapter;
import belvevio.softlink.app.arenaone.Landing.Search.model.Category;
import belvevio.softlink.app.arenaone.Landing.Search.model.SearchItem;
import belvevio.softlink.app.arenaone.Landing.Search.model.SearchResponse;
import belvevio.softlink.app.arenaone.Landing.config.AppHelper;
import belvevio.softlink.app.arenaone.R;
import belvevio.softlink.app.infinit.views.InfiniteListView;

import com.network.api.ApiClient;
import com.network.api.ApiRequest;
import com.network.api.ResponseListener;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import retrofit2.Call;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchActivity extends AppCompatActivity {
    /**
     * Read by onCreate for the search run on open. search and the Enter handler overwrite it, and
     * Enter on empty text sets it back to empty. Being static, it keeps its value across instances
     * of this screen.
     */
    public static String lastQuery="";
    public static String selectedCategoryId="-1";
    private ProgressBar progressBar;
    SearchResponse searchResult;
    InfiniteListView<SearchItem> infiniteList;
    private SearchListAdapter searchAdapter;
    private boolean isLoading = false;
    public ImageView noDataView;
    /**
     * Number of the newest search. A response handler compares it with the value captured when its
     * request started and ignores the response on a mismatch. onDestroy also raises it, so
     * requests still in flight are ignored.
     */
    private int searchSerial = 0;
    /**
     * The debounce Timer the text watcher is currently using, kept here so onDestroy can cancel a
     * search still waiting to fire.
     */
    private Timer searchTimer;
    /**
     * Page of the latest search, parsed from its pageNo; 0 means the first page.
     */
    public int pageIndex = 0;
    private String categoryId = "0";
    private String previousId = "0";
    Snackbar snackbar;
    RecyclerView.LayoutManager layoutManager;
    RecyclerView.Adapter categoryAdapter;
    ArrayList<Category> categories;
    RecyclerView recyclerView;
    /**
     * Connection state last announced. It starts true, so a connected broadcast right after
     * registering stays silent, and only a change of state shows the snackbar.
     */
    private boolean isConnected=true;
    /**
     * Runs on each Wi-Fi state or connectivity broadcast and hands AppHelper's message to
     * updateConnectionStatus.
     */
    public BroadcastReceiver networkReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String status = AppHelper.getConnectionMessage(context);
            updateConnectionStatus(status, false);
        }
    };
    CardView searchingCard;
    EditText searchEditText;
    /**
     * Only the exact texts 'Wifi enabled' and 'Mobile data enabled', in any case, count as
     * connected; any other message counts as lost. A snackbar is built on every call but shown
     * only when the state flips. Going from connected to lost shows 'Lost Internet Connection'
     * once, and further lost broadcasts show nothing until a connected one arrives.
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


    /**
     * The parameter, not the pageIndex field, picks the branch. For a later page the existing
     * adapter is only notified. For page 0 a new adapter is built over searchResult's result list
     * and total count. Exceptions from either step are ignored, so a failure leaves searchAdapter
     * as it was.
     */
    private void refreshAdapter(int pageIndex) {
        try {
            if (pageIndex > 0)
                searchAdapter.notifyDataSetChanged();
            else
                searchAdapter = new SearchListAdapter<SearchItem>(SearchActivity.this, R.layout.search_list_item, searchResult.getResult(), searchResult.getTotalCount());
        } catch (Exception e) {
        }
        // Set on every call, including later pages where the adapter object has not changed.
        try {
            infiniteList.setAdapter(searchAdapter);
        } catch (Exception e) {
        }
    }

    private void initViews() {
        infiniteList = (InfiniteListView<SearchItem>) findViewById(R.id.list);
        progressBar = (ProgressBar) findViewById(R.id.search_progress);
        noDataView=(ImageView)findViewById(R.id.nodata);
        searchingCard=(CardView)findViewById(R.id.searchingCard);
        searchEditText=(EditText)findViewById(R.id.searchText);
        // A key listener is called for both the down and the up event of a key, so one Enter press
        // can start two searches; the serial check lets only the second one's response apply.
        // Empty text starts no search and only clears lastQuery.
        searchEditText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    if(!TextUtils.isEmpty(searchEditText.getText().toString())){
                        lastQuery=searchEditText.getText().toString();
                        search(searchEditText.getText().toString(), "0", SpeciesAdapter.selectedCategoryId);
                    }else
                        lastQuery="";

                }
                // Returning false leaves the key event to the EditText's own handling.
                return false;
            }
        });
        // search 500 ms after the last keystroke
        searchEditText.addTextChangedListener(new TextWatcher(){
            // The watcher's timer and searchTimer are set to the same new Timer when the watcher
            // is created and again on every edit.
            private Timer timer=searchTimer=new Timer();
            private final long DELAY = 500;
            @Override
            public void afterTextChanged(Editable editable) {
                // A cancelled Timer cannot schedule again. So each edit cancels the previous
                // timer, dropping its pending search, and makes a new one; a search fires only
                // after 500 ms without edits.
                timer.cancel();
                timer = searchTimer = new Timer();
                timer.schedule(
                        new TimerTask() {
                            @Override
                            public void run() {
                                 // A TimerTask runs on the Timer's background thread, so the
                                 // search, which touches views, is moved to the UI thread.
                                 runOnUiThread(new Runnable(){
                                     @Override
                                     public void run(){
                                         // The text is read when the timer fires, not when it was
                                         // scheduled. Empty text runs no search, and the previous
                                         // results stay shown.
                                         if(!TextUtils.isEmpty(searchEditText.getText().toString())){
                                             search(searchEditText.getText().toString(), "0", SpeciesAdapter.selectedCategoryId);
                                         }
                                     }
                                 });
                            }
                        },
                        DELAY
                );            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
    }

    /**
     * Listens for Wi-Fi state and connectivity changes. Must stay balanced with the
     * unregisterReceiver call in onPause, because unregistering a receiver that is not registered
     * throws IllegalArgumentException.
     */
    private void registerNetworkReceiver() {
        IntentFilter mIntentFilter = new IntentFilter();
        mIntentFilter.addAction("android.net.wifi.STATE_CHANGE");
        mIntentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(networkReceiver, mIntentFilter);

    }

    /**
     * Requests one page. pageNo is a decimal page index as text ('0' for a new query), and
     * category is sent as is. The callbacks replace the list for page 0, append for a later page,
     * and clear the list on error.
     */
    public void search(String query, String pageNo, String category) {
        this.lastQuery = query;
        // Captured by the callbacks below to tell whether a newer search, or onDestroy, has
        // happened since this request started.
        final int serial = ++searchSerial;
        this.categoryId = pageNo;
        // Throws NumberFormatException if pageNo is not a decimal integer; the callbacks parse it
        // again the same way.
        this.pageIndex = Integer.parseInt(pageNo);
        infiniteList.startLoading();



        Log.i("qwerty13433",query+" "+pageNo+" "+AppHelper.defaultLatitude+" "+AppHelper.defaultLongitude+" "+AppHelper.locationDistance+" "+category);

        // The progress bar appears only for the first page; later pages rely on the list's own
        // loading state.
        if (pageIndex == 0) {
            progressBar.setVisibility(View.VISIBLE);
        }
        isLoading = false;
        noDataView.setVisibility(View.GONE);


        // Refreshes AppHelper's stored values before its secret code and location fields are read
        // for the request.
        AppHelper.reloadUserPreferences(getApplicationContext());
        ApiClient apiClient = new ApiClient();
        Call<JsonObject> call = apiClient.getApiService().search
                (AppHelper.secretCode, query,pageNo, AppHelper.defaultLatitude, AppHelper.defaultLongitude,
                        AppHelper.locationDistance,category);
        // The clone is the request sent; the original call object is handed to ApiRequest together
        // with the listener.
        call.clone().enqueue(new ApiRequest(SearchActivity.this, new ResponseListener() {
            @Override
            public void onResponse(int type, JsonObject response) {
                // Stale response: a newer search has started or the screen was destroyed, so
                // nothing is changed.
                if (serial != searchSerial) return;
                String status="";
                progressBar.setVisibility(View.GONE);

                try {
                    Log.i("qwe3323424",String.valueOf(response));

                    {
                        Gson gson = new GsonBuilder().create();
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(String.valueOf(response));
                            status=jsonObject.getString("status");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // If the body is not JSON or has no "status", the JSONException is caught
                        // above and status stays "", which is handled like any status other than
                        // "true".
                        if (status.trim().equals("true")) {
                            SearchResponse searchResponse = gson.fromJson(response, SearchResponse.class);
                            // First page: the new response replaces searchResult, and
                            // refreshAdapter builds a fresh adapter over it.
                            if (Integer.parseInt(pageNo) == 0) {
                                searchResult = searchResponse;
                                refreshAdapter(Integer.parseInt(pageNo));
                                // A full first page is taken to be exactly 10 items. With 10
                                // results, loading more is enabled; with 7, or with more than 10,
                                // it is disabled.
                                if (searchResult.getResult().size() == 10)
                                    infiniteList.setHasMore(true);
                                else
                                    infiniteList.setHasMore(false);
                                infiniteList.stopLoading();
                            } else {
                                // A later page is appended only if a first page exists and its
                                // list is still shorter than its total count; otherwise paging
                                // stops.
                                if (searchResult != null && searchResult.getResult().size() < searchResult.getTotalCount()) {
                                    infiniteList.addNewData(searchResponse.getResult());
                                    Log.i("dsf3214", searchAdapter.getCount() + " " + searchResponse.getTotalCount());
                                    // Paging continues while the adapter holds fewer items than
                                    // the latest total. With a total of 25, showing 20 items keeps
                                    // paging on, and showing 25 turns it off.
                                    if (searchAdapter.getCount() < searchResponse.getTotalCount()) {
                                        infiniteList.setHasMore(true);
                                        infiniteList.stopLoading();
                                    } else {
                                        infiniteList.setHasMore(false);
                                        infiniteList.stopLoading();
                                    }
                                } else {
                                    infiniteList.setHasMore(false);
                                    infiniteList.stopLoading();
                                }
                            }
                        } else {
                            // For any status other than true on page 0, the list is emptied, a new
                            // adapter is set and the no-data image is shown. On a later page, the
                            // items already shown stay.
                            if (Integer.parseInt(pageNo) == 0) {
                                searchResult = new SearchResponse();
                                if (searchAdapter != null) {
                                    searchAdapter.clear();
                                    searchAdapter.notifyDataSetChanged();
                                }
                                refreshAdapter(Integer.parseInt(pageNo));
                                noDataView.setVisibility(View.VISIBLE);
                            }
                            // Any non-true status ends paging, whatever the page.
                            infiniteList.setHasMore(false);
                            infiniteList.stopLoading();
                        }

                    }
                } catch (Exception e) {
                    // Any exception while applying the response, such as a parse error or a
                    // missing result list, empties the list and shows the no-data image for every
                    // page; hasMore is left as it was.
                    searchResult = new SearchResponse();
                    progressBar.setVisibility(View.GONE);
                    if (searchAdapter != null) {
                        searchAdapter.clear();
                        searchAdapter.notifyDataSetChanged();
                    }


                    refreshAdapter(Integer.parseInt(pageNo));
                    noDataView.setVisibility(View.VISIBLE);//nodata
                    progressBar.setVisibility(View.GONE);
                    e.printStackTrace();
                    infiniteList.stopLoading();
                }
            }

            @Override
            public void onError(Call<JsonObject> apiCall) {
                // Same stale check as onResponse. A failed request on any page empties the list
                // and shows the no-data image.
                if (serial != searchSerial) return;
                infiniteList.stopLoading();
                searchResult = new SearchResponse();
                progressBar.setVisibility(View.GONE);
                if (searchAdapter != null) {
                    searchAdapter.clear();
                    searchAdapter.notifyDataSetChanged();
                }

                refreshAdapter(Integer.parseInt(pageNo));

                noDataView.setVisibility(View.VISIBLE);//nodata
            }
        }, call));

    }



    @Override
    public void onBackPressed() {

        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        initViews();
        // Static flag shared with ApiRequest: cleared here when the screen opens and set again in
        // onDestroy.
        ApiRequest.destroyed=false;

        // From Lollipop on, the window draws the system bar background itself, with a transparent
        // status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }

        // Fixed category chips, each given as id then label. The ids are not in display order; for
        // example, 'All' has id 3.
        categories = new ArrayList<>();
        categories.add(new Category("3", "All"));
        categories.add(new Category("1", "Products"));
        categories.add(new Category("2", "Shop"));
        categories.add(new Category("4", "Category"));
        categories.add(new Category("5", "Food"));
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(SearchActivity.this, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // The category adapter holds the selection. Searches read
        // SpeciesAdapter.selectedCategoryId, not this class's own selectedCategoryId.
        categoryAdapter = new SpeciesAdapter(SearchActivity.this, this, categories);
        recyclerView.setAdapter(categoryAdapter);


       ImageView back=(ImageView)findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Focuses the search field and asks for the soft keyboard so typing can start at once.
        searchEditText.requestFocus();
        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(searchEditText, InputMethodManager.SHOW_IMPLICIT);

        // Runs a page-0 search on open with the query handed over in lastQuery, even if it is
        // empty. The Enter and typing paths skip empty text.
        search(lastQuery, "0", SpeciesAdapter.selectedCategoryId);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ApiRequest.destroyed=true;
        // Raising the serial makes any response still in flight fail the serial check, so it
        // leaves the destroyed views alone.
        searchSerial++;
        // Cancels a debounced search that has not fired yet.
        if (searchTimer != null)
            searchTimer.cancel();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the registration in onResume.
        unregisterReceiver(networkReceiver);

    }

    @Override
    protected void onResume() {
        super.onResume();
        registerNetworkReceiver();

    }



}
