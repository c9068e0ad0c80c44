/*
 * Lists directory entries around a location, with a debounced search and paging. onCreate sets the
 * coordinates from AppHelper's defaults and calls loadDirectory(""). A successful response
 * replaces items, resets page to 0, and lets showResults build a new adapter. When the first page
 * has at least ten entries, showResults installs a load-more listener. That listener adds a null
 * placeholder row, increments page and calls loadPage. loadPage appends each new page through the
 * adapter, and on failure it removes the placeholder and steps page back. The search field runs
 * loadDirectory again after typing pauses. items, page, searchQuery and response are shared across
 * these callbacks.
 */
package belvevio.softlink.app.arenaone.Landing.DashBoard.directory;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import belvevio.softlink.app.arenaone.Landing.Login.listener.RecyclerItemClickListener;
import belvevio.softlink.app.arenaone.Landing.DashBoard.directory.DirectoryPost.model.DirectoryEntry;
import belvevio.softlink.app.arenaone.Landing.DashBoard.directory.DirectoryPost.model.DirectoryEntryResponse;
import belvevio.softlink.app.arenaone.Landing.DashBoard.directory.adapter.DirectoryPostAdapter;
import belvevio.softlink.app.arenaone.Landing.config.AppHelper;
import belvevio.softlink.app.arenaone.R;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.network.api.ApiClient;
import com.network.api.ApiRequest;
import com.network.api.ResponseListener;

import retrofit2.Call;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class DirectoryActivity extends AppCompatActivity {

    RecyclerView recyclerView;
    LinearLayout locationLayout;
    TextView locationText;
    List<DirectoryEntry> items;
    private DirectoryPostAdapter adapter;
    private DirectoryEntryResponse response;
    private int startPage = 1;
    public static boolean active;
    String searchQuery = "";
    /**
     * Page offset sent to the server as a string. loadDirectory always requests "0" and resets
     * this to 0. Each load-more adds 1, and a failed load subtracts 1. For example: first load is
     * page 0, a scroll requests "1", and a failure drops page back to 0.
     */
    int page = 0;
    private int startIndex = 1;
    EditText searchField;
    /**
     * These "0.0" values are replaced with AppHelper's defaults in onCreate before the first
     * request is sent.
     */
    private String latitude = "0.0";
    private String longitude = "0.0";

    private void setupLoadMore(LinearLayoutManager linearLayoutManager) {
        adapter.setOnLoadMoreListener(new DirectoryPostAdapter.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // a null entry stands for the loading row until the next page arrives
                items.add(null);
                // The inserted position is the new last index. For example, with 10 entries the
                // null row is at 10.
                adapter.notifyItemInserted(items.size() - 1);
                page++;
                loadPage(searchQuery,page);
            }
        });
    }
    /**
     * Loads user preferences again before reading AppHelper's secret code, user key and distance,
     * so it uses their current values. A response counts only if its "status" field, trimmed, is
     * exactly "true". The response is parsed twice: once as a JSONObject for the status, then by
     * Gson into the model. Any exception, including a missing status key, is printed, and the list
     * on screen stays as it was.
     */
    private void loadDirectory(String queryString) {

        AppHelper.loadUserPreferences(DirectoryActivity.this);
        ApiClient apiService = new ApiClient();
        Call<JsonObject> apiCall = apiService.getApiService().getDirectory(AppHelper.secretCode,latitude,longitude,AppHelper.userKey,AppHelper.locationDistance,"0",queryString);
        ApiRequest apiRequest = new ApiRequest(DirectoryActivity.this, new ResponseListener() {
            @Override
            public void onResponse(int taskId, JsonObject responseObject) {
                Log.i("qwerty1", "" + responseObject);
                try {
                    JSONObject jsonObject = new JSONObject(String.valueOf(responseObject));
                    if (jsonObject.getString("status").trim().equals("true")) {
                        response = new DirectoryEntryResponse();
                        Gson gson = new GsonBuilder().create();
                        response = gson.fromJson(responseObject, DirectoryEntryResponse.class);
                        if (response != null) {
                            if(response.getResult()!=null) {
                                items = response.getResult();
                                page = 0;
                                showResults();
                            }
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Call<JsonObject> call) {
            }
        }, apiCall);
        // A fresh copy of the call is enqueued, so apiCall itself is not executed here.
        apiCall.clone().enqueue(apiRequest);

    }
    /**
     * Parameter page shadows the field of the same name, so the field is updated below as
     * DirectoryActivity.this.page.
     */
    private void loadPage(String queryString,int page) {

        AppHelper.loadUserPreferences(DirectoryActivity.this);
        ApiClient apiService = new ApiClient();
        Call<JsonObject> apiCall = apiService.getApiService().getDirectory(AppHelper.secretCode, latitude, longitude, AppHelper.userKey, AppHelper.locationDistance, String.valueOf(page),queryString);
        ApiRequest apiRequest = new ApiRequest(DirectoryActivity.this, new ResponseListener() {
            @Override
            public void onResponse(int taskId, JsonObject responseObject) {
                Log.i("qwerty1", "" + responseObject);
                try {
                    JSONObject jsonObject = new JSONObject(String.valueOf(responseObject));
                    if (jsonObject.getString("status").trim().equals("true")) {
                        response = new DirectoryEntryResponse();
                        Gson gson = new GsonBuilder().create();
                        response = gson.fromJson(responseObject, DirectoryEntryResponse.class);
                        // Captured in a final local because the response field can be replaced by
                        // another load before the posted runnable runs.
                        final DirectoryEntryResponse temp = response;
                        // new Handler() binds to the thread running this callback; with a zero
                        // delay, appendPosts runs just after the callback returns.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                adapter.appendPosts(temp.getResult());
                            }
                        }, 0);

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Call<JsonObject> call) {
                // Rolls back only when the last row is the loading placeholder. Example: 10
                // entries plus the null row make 11; removing it leaves 10, and position 10 is
                // reported as removed. setLoaded then allows another load-more.
                if (items != null && !items.isEmpty() && items.get(items.size() - 1) == null) {
                    items.remove(items.size() - 1);
                    adapter.notifyItemRemoved(items.size());
                    adapter.setLoaded();
                    DirectoryActivity.this.page--;
                }
            }
        }, apiCall);
        apiCall.clone().enqueue(apiRequest);

    }
    private void initViews() {
        searchField =  (EditText) findViewById(R.id.ed_search);
        recyclerView = (RecyclerView) findViewById(R.id.directory_rcview);
        recyclerView.addOnItemTouchListener(
                new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, final int position) {

                    }
                }));
        locationLayout = (LinearLayout) findViewById(R.id.loclayout);
        locationText = (TextView) findViewById(R.id.loc);

    }
    /**
     * Builds a new layout manager and adapter on every successful loadDirectory, so a search
     * result starts at the top with fresh paging state.
     */
    private void showResults() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The adapter gets both this activity and the RecyclerView, alongside the list from the
        // response.
        adapter = new DirectoryPostAdapter(this, DirectoryActivity.this, response.getResult(), recyclerView);
        recyclerView.setAdapter(adapter);
        // paging only starts when the first page came back full
        if(items!=null) {
            if (items.size() >= 10) {
                setupLoadMore(linearLayoutManager);
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.directory_activty);
        Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        initViews();
        try {
            // The "location" extra only changes the header text. Requests still use the place from
            // AppHelper.
            String location = getIntent().getStringExtra("location");
            if (location != null) {
                locationText.setText(location);
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
        latitude = AppHelper.defaultLatitude;
        longitude = AppHelper.defaultLongitude;
        loadDirectory("");
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }
        searchField.addTextChangedListener(new TextWatcher() {
            // One Timer lives in this watcher. Every edit cancels the old Timer and starts a new
            // one, so only the last edit's task survives.
            private Timer timer = new Timer();
            // Milliseconds of quiet required before a search runs. Typing "caf" quickly sends one
            // request, 500 ms after the "f".
            private final long DELAY = 500;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }


            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // restart the delay so the search runs only after typing pauses
                timer.cancel();
                timer = new Timer();
                timer.schedule(
                        new TimerTask() {
                            @Override
                            public void run() {
                                // The TimerTask runs on the Timer's own thread, so reading the
                                // field and starting the load are moved to the UI thread.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if(!TextUtils.isEmpty(searchField.getText().toString())){
                                            searchQuery = searchField.getText().toString();
                                        }
                                        else
                                        {
                                            // An empty field sends "" and loads the unfiltered
                                            // directory again.
                                            searchQuery = "";
                                        }
                                        loadDirectory(searchQuery);
                                    }
                                });
                            }
                        },
                        DELAY
                );
            }
        });
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            // The toolbar's up arrow behaves like back. The explicit finish also closes this
            // screen.
            case android.R.id.home: {
                onBackPressed();
                finish();
                return true;
            }
        }
        return super.onOptionsItemSelected(menuItem);
    }
    @Override
    protected void onPostResume() {
        super.onPostResume();
    }

}
