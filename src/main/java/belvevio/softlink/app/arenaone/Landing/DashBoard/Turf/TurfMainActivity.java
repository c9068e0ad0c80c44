/*
 * Shows a searchable two-column grid of turfs with an auto-scrolling banner pager above it, both
 * filled from one search API call. onCreate binds the views and fetches with an empty query, and
 * the search field fetches again on Enter or 500 ms after typing stops. A response whose status is
 * "true" is parsed by Gson into the shared homeData field, and showTurfs rebuilds the grid, its
 * click handling and the pager from that object. A connectivity receiver, registered in onResume
 * and removed in onPause, shows a snackbar when the connection state flips, with canShowAlert
 * keeping each state from being announced twice.
 */
package belvevio.softlink.app.arenaone.Landing.DashBoard.Turf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import belvevio.softlink.app.arenaone.Landing.DashBoard.Turf.adapters.TurfAdapter;
import belvevio.softlink.app.arenaone.Landing.DashBoard.Turf.model.HomeData;
import belvevio.softlink.app.arenaone.Landing.DashBoard.Turf.model.SportCategory;
import belvevio.softlink.app.arenaone.Landing.DashBoard.Turf.pagers.TurfBannerPagerAdapter;
import belvevio.softlink.app.arenaone.Landing.Login.listener.RecyclerItemClickListener;
import belvevio.softlink.app.arenaone.Landing.config.AppHelper;
import belvevio.softlink.app.arenaone.R;

import cn.trinea.android.view.autoscrollviewpager.AutoScrollViewPager;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.network.api.ApiClient;
import com.network.api.ApiRequest;
import com.network.api.ResponseListener;
import com.rd.PageIndicatorView;

import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;

import org.json.JSONObject;

public class TurfMainActivity extends AppCompatActivity {

    RecyclerView recyclerView;
    private RecyclerItemClickListener itemClickListener;

    public AutoScrollViewPager viewPager;
    public TurfBannerPagerAdapter pagerAdapter;
    EditText searchField;
    /**
     * True means the next lost-connection event may show a snackbar; the flag alternates so each
     * lost and each restored state is announced once.
     */
    private boolean canShowAlert = true;
    Snackbar snackbar;
    /**
     * Holds the last query submitted with Enter, or "" after Enter on an empty field; the initial
     * fetch in onCreate uses its starting value "".
     */
    private String searchText = "";

    /**
     * Only the two exact helper strings count as connected, case-insensitively; any other text,
     * including an unknown one, is treated as a lost connection.
     */
    private void showConnectionStatus(String connectionMessage, boolean snackBarDuration) {
        String message;
        if (connectionMessage.equalsIgnoreCase("Wifi enabled") || connectionMessage.equalsIgnoreCase("Mobile data enabled")) {
            message = "Internet Connected";
        } else {
            message = "Lost Internet Connection";
        }

        snackbar = Snackbar
                .make(findViewById(R.id.content), message, Snackbar.LENGTH_LONG)
                .setAction("", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        snackbar.dismiss();
                    }
                });

        // Changing action button text color
        snackbar.setActionTextColor(Color.WHITE);
        // Changing message text color
        View sbView = snackbar.getView();
        TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
        textView.setTextColor(Color.WHITE);

        // Trace from canShowAlert true: a connected event shows nothing, a lost event shows and
        // sets false, further lost events stay silent, and the next connected event shows and
        // resets it to true.
        if (message.equalsIgnoreCase("Lost Internet Connection")) {
            if (canShowAlert) {
                snackbar.show();
                canShowAlert = false;
            }
        } else {
            if (!canShowAlert) {
                canShowAlert = true;
                snackbar.show();
            }
        }

    }


    private void initViews() {

        recyclerView = (RecyclerView) findViewById(R.id.rc_notifi);
        viewPager = (AutoScrollViewPager) findViewById(R.id.view_pager);

        searchField = (EditText) findViewById(R.id.tx_search);
        searchField.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // A non-empty field fetches right away with its text, while an empty one only
                // clears searchText and fetches nothing; returning false lets the EditText still
                // handle the key.
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    if (!TextUtils.isEmpty(searchField.getText().toString())) {
                        searchText = searchField.getText().toString();
                        fetchTurfs(searchField.getText().toString());
                    } else {
                        searchText = "";
                    }
                }

                return false;
            }
        });
        // Searches once typing has paused for the delay
        searchField.addTextChangedListener(new TextWatcher() {
            // Each edit cancels the pending Timer and makes a new one, because a cancelled
            // java.util.Timer cannot be scheduled again; only the last edit within 500 ms reaches
            // fetchTurfs.
            private Timer timer = new Timer();
            private final long delay = 500; // milliseconds

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(final Editable s) {
                timer.cancel();
                timer = new Timer();
                timer.schedule(new TimerTask() {
                               @Override
                               public void run() {
                                   // TimerTask runs on the Timer's background thread, so the field
                                   // read and the fetch are moved to the UI thread; an empty field
                                   // sends "" and so requests the unfiltered list.
                                   runOnUiThread(new Runnable() {
                                       @Override
                                       public void run() {
                                           fetchTurfs(!TextUtils.isEmpty(searchField.getText().toString()) ? searchField.getText().toString() : "");
                                       }
                                   });

                               }
                           },
                        delay
                );
            }
        });
    }

    public BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String connectionMessage = AppHelper.getConnectionMessage(context);
            showConnectionStatus(connectionMessage, false);
        }
    };

    /**
     * Listens for Wi-Fi state and general connectivity broadcasts; onResume registers it and
     * onPause unregisters it, so it is never registered twice.
     */
    private void registerNetworkReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.wifi.STATE_CHANGE");
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        registerReceiver(connectivityReceiver, filter);
    }

    /**
     * Reloads the stored preferences into AppHelper's static fields first, so the key, user,
     * location and city sent are current, then enqueues a clone of the call wrapped in ApiRequest.
     */
    public void fetchTurfs(String searchText) {
        AppHelper.reloadUserPreferences(getApplicationContext());
        final Call<JsonObject> apiCall = new ApiClient().getService().searchTurfs(AppHelper.apiKey, AppHelper.userId, AppHelper.latitude, AppHelper.longitude, AppHelper.city, searchText);
        apiCall.clone().enqueue(new ApiRequest(this, new ResponseListener() {
            @Override
            public void onResponse(int responseCode, JsonObject response) {
                Log.i("qwerty1", response + "");
                try {
                    JSONObject jsonObject = new JSONObject(String.valueOf(response));
                    String statusString = jsonObject.getString("status").trim();
                    // org.json's getString turns a boolean true into "true", so a boolean or a
                    // string status both pass; any other status leaves the current grid as it is.
                    if (statusString.equals("true")) {
                        homeData = new HomeData();
                        // Replaces the empty HomeData from the line above with the Gson result;
                        // exceptions from parsing are caught below and printed.
                        homeData = new GsonBuilder().create().fromJson(response, HomeData.class);
                        if (homeData != null) {
                            showTurfs();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // A failed request does nothing here, so the previous grid and pager stay on screen.
            @Override
            public void onFailure(Call<JsonObject> apiCall) {

            }
        }, apiCall));
    }

    /**
     * Latest parsed response; the click listener reads it at tap time, and it always matches the
     * list the current adapter was built from.
     */
    private HomeData homeData;

    public void goBack(View view) {
        onBackPressed();
    }


    public void showTurfs() {

        // The grid is filled from getBanners while the pager below is filled from getCategories.
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(getApplicationContext(), 2);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        TurfAdapter adapter = new TurfAdapter(this, this, homeData.getBanners());
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(adapter);
        // Each fetch adds a new touch listener, so the old one is removed first; otherwise one tap
        // would start TurfActivity once per earlier fetch.
        if (itemClickListener != null) {
            recyclerView.removeOnItemTouchListener(itemClickListener);
        }
        itemClickListener = new RecyclerItemClickListener(getApplicationContext(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(getApplicationContext(), TurfActivity.class);
                // The tapped position indexes the same banner list the adapter shows, and its
                // category id is passed under "cat_id".
                intent.putExtra("cat_id", homeData.getBanners().get(position).getCatId());
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });
        recyclerView.addOnItemTouchListener(itemClickListener);

        // With null categories the pager keeps whatever adapter it had before; otherwise it
        // scrolls every 6000 ms with the dot indicator linked.
        if (homeData.getCategories() != null){
            pagerAdapter = new TurfBannerPagerAdapter(this, homeData.getCategories());
            viewPager.setAdapter(pagerAdapter);
            PageIndicatorView pageIndicatorView = (PageIndicatorView) findViewById(R.id.dots_indicator1);
            pageIndicatorView.setViewPager(viewPager);
            viewPager.setInterval(6000);
            viewPager.startAutoScroll();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activty_main_turf);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On Lollipop and later the window may draw outside the screen insets.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_VISIBLE);
        }
        initViews();
        fetchTurfs(searchText);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with the registration in onResume.
        unregisterReceiver(connectivityReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        registerNetworkReceiver();
    }
}
