/*
 * Lists the current user's bookings in a vertical list, shown in reverse of the order the API
 * returns. onCreate styles the action bar and status bar, binds the views, then calls
 * fetchBookings, which parses a "true" status response with Gson into bookingResponse and hands it
 * to showBookings. A failed call, any other status, a null parse or a null result list makes the
 * no-data layout visible, whose button returns to Home. A connectivity receiver registered in
 * onResume and removed in onPause shows a snackbar each time the connection is lost or restored.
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
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import belvevio.softlink.app.arenaone.Landing.DashBoard.Home;
import belvevio.softlink.app.arenaone.Landing.DashBoard.Turf.adapters.MyBookingAdapter;
import belvevio.softlink.app.arenaone.Landing.DashBoard.Turf.model.BookingListResponse;
import belvevio.softlink.app.arenaone.Landing.config.AppHelper;
import belvevio.softlink.app.arenaone.R;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.network.api.ApiClient;
import com.network.api.ApiRequest;
import com.network.api.ResponseListener;

import java.util.Collections;

import retrofit2.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class TurfMyBookingActivity extends AppCompatActivity {

    RecyclerView recyclerView;
    BookingListResponse bookingResponse;
    private MyBookingAdapter bookingAdapter;
    TextView cartTotal;
    TextView cartDiscount;
    TextView cartSubTotal;
    TextView total_tv;
    TextView estimate_tax_tv;
    TextView delivery_tv;
    LinearLayout noDataLayout;
    Button viewProductsButton;
    Snackbar snackbar;
    /**
     * Starts true and is set to false only after a successful response has been shown.
     */
    boolean isLoading = true;
    public RelativeLayout progressView;
    /**
     * True means the next lost-connection event may show a snackbar; it flips on each lost or
     * restored announcement so each is shown once.
     */
    private boolean canShowAlert = true;
    private void showConnectionStatus(String connectionMessage, boolean snackBarDuration) {
        String message;
        // Only these two exact helper strings, ignoring case, count as connected; every other text
        // is reported as lost.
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

        // Trace from canShowAlert true: a connected event is silent, a lost event shows and sets
        // false, repeated lost events are silent, and the next connected event shows and sets true
        // again.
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

    private void bindViews() {

        noDataLayout = (LinearLayout) findViewById(R.id.nodata);
        viewProductsButton = (Button) findViewById(R.id.view_products);
        progressView = (RelativeLayout) findViewById(R.id.progresslayout);
        recyclerView = (RecyclerView) findViewById(R.id.cart_rc);
        cartTotal = (TextView) findViewById(R.id.cart_tot);
        cartDiscount = (TextView) findViewById(R.id.cart_dis);
        cartSubTotal = (TextView) findViewById(R.id.cart_sub_tot);
        total_tv = (TextView) findViewById(R.id.total);
        estimate_tax_tv = (TextView) findViewById(R.id.est_tax);
        delivery_tv = (TextView) findViewById(R.id.delivery);
        // FLAG_ACTIVITY_CLEAR_TOP closes the activities above an existing Home in the task instead
        // of stacking a second Home.
        viewProductsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplication(), Home.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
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
     * Covers Wi-Fi state and general connectivity broadcasts; registered in onResume and
     * unregistered in onPause so the pair always matches.
     */
    private void registerNetworkReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.wifi.STATE_CHANGE");
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        registerReceiver(connectivityReceiver, filter);
    }

    public void goBack(View view) {
        onBackPressed();
    }
    public void fetchBookings() {
        // Reloads stored preferences into AppHelper's static fields so the key and user id sent
        // are current before the request is built.
        AppHelper.reloadUserPreferences(getApplicationContext());
        final Call<JsonObject> apiCall = new ApiClient().getService().myBookings(AppHelper.apiKey, AppHelper.userId);
        // A clone of the call is enqueued, and ApiRequest routes the outcome to the listener
        // below.
        apiCall.clone().enqueue(new ApiRequest(this, new ResponseListener() {
            @Override
            public void onResponse(int responseCode, JsonObject response) {
                try {
                    Log.i("qwerty123", String.valueOf(response));
                    // org.json's getString turns a boolean true into "true", so both forms pass;
                    // any other status shows the no-data layout.
                    if (new JSONObject(String.valueOf(response)).getString("status").trim().equals("true")) {
                        bookingResponse = new BookingListResponse();
                        // Replaces the empty object from the line above with the Gson result; a
                        // null result, such as from an empty body, leads to the no-data layout.
                        bookingResponse = new GsonBuilder().create().fromJson(response, BookingListResponse.class);
                        if (bookingResponse != null) {
                            showBookings();
                            isLoading = false;
                        } else {
                            noDataLayout.setVisibility(View.VISIBLE);
                        }
                    } else {
                        noDataLayout.setVisibility(View.VISIBLE);
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }

            }

            @Override
            public void onFailure(Call<JsonObject> apiCall) {
                // A failed request shows the no-data layout rather than an empty list.
                noDataLayout.setVisibility(View.VISIBLE);
            }
        }, apiCall));
    }

    public void showBookings() {
        try {
            // Any exception while building the list is printed and swallowed, leaving the previous
            // list on screen.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            // Reverses the response list in place, and the adapter receives that same list. A null
            // result shows the no-data layout instead.
            if (bookingResponse.getResult() == null) {
                noDataLayout.setVisibility(View.VISIBLE);
                return;
            }
            Collections.reverse(bookingResponse.getResult());
            // The adapter gets the same, now reversed list: API order [A, B, C] is shown as C, B,
            // A.
            bookingAdapter = new MyBookingAdapter(this, this, bookingResponse.getResult());
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setAdapter(bookingAdapter);

        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_wish_list);
        // getSupportActionBar returns null when the theme has no action bar, so the title, Up
        // arrow and gradient are set only when one exists.
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(getResources().getString(R.string.MyBooking));
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setBackgroundDrawable(getResources().getDrawable(R.drawable.gradient));
        }
        // Status-bar colouring needs Lollipop or later; the translucent flag is cleared so the bar
        // background colour is drawn.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();

            // clear FLAG_TRANSLUCENT_STATUS flag:
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            // add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            // finally change the color
            window.setStatusBarColor(Color.parseColor("#ee3476"));
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_VISIBLE);
        }
        bindViews();
        fetchBookings();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();

        // The action bar's Up arrow arrives as android.R.id.home and is handled as back
        // navigation, and returning true consumes it.
        if (itemId == android.R.id.home) {
            onBackPressed();
            finish();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with registerNetworkReceiver in onResume.
        unregisterReceiver(connectivityReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        registerNetworkReceiver();
    }
}
