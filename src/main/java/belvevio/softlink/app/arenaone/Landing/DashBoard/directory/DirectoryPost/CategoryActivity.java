/*
 * Shows a two-column grid of directory categories fetched from the server and hands the tapped
 * category's id back to the calling activity as its result. onCreate styles the action bar and
 * status bar, binds the RecyclerView and starts fetchCategories. A successful response is stored
 * in the categories field, and loadCategories then builds the grid from it on the UI thread. A
 * connectivity receiver, registered in onResume and removed in onPause, passes broadcasts to
 * showConnectionSnackbar, which uses snackbarPending so that only a change between connected and
 * lost shows a message.
 */
package belvevio.softlink.app.arenaone.Landing.DashBoard.directory.DirectoryPost;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import belvevio.softlink.app.arenaone.Landing.DashBoard.directory.DirectoryPost.adapter.DirectoryCategoryAdapter;
import belvevio.softlink.app.arenaone.Landing.DashBoard.directory.DirectoryPost.model.CategoryResponse;
import belvevio.softlink.app.arenaone.Landing.Login.listener.RecyclerItemClickListener;
import belvevio.softlink.app.arenaone.Landing.config.AppHelper;
import belvevio.softlink.app.arenaone.R;

import com.network.api.ApiClient;
import com.network.api.ApiRequest;
import com.network.api.ResponseListener;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import retrofit2.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class CategoryActivity extends AppCompatActivity {
    RecyclerView recyclerNavigation;
    private Snackbar snackbar;
    private CategoryResponse categories;
    // true while the last state shown to the user was "connected"
    private boolean snackbarPending = true;
    /**
     * Turns Wi-Fi state and connectivity broadcasts into a snackbar through AppHelper's connection
     * text, and is registered only between onResume and onPause.
     */
    public BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String connectionType = AppHelper.getConnectionMessage(context);
            showConnectionSnackbar(connectionType, false);
        }
    };

    /**
     * Maps the connection text to one of two messages and shows it only when it differs from the
     * last one shown. Any text other than the two enabled strings counts as lost. Trace starting
     * from snackbarPending true: connected shows nothing; lost shows and sets it false; a second
     * lost shows nothing; connected again shows and sets it true.
     */
    private void showConnectionSnackbar(String connectionType, boolean initialState) {
        String status = "";
        if (connectionType.equalsIgnoreCase("Wifi enabled") || connectionType.equalsIgnoreCase("Mobile data enabled")) {
            status = "Internet Connected";
        } else {
            status = "Lost Internet Connection";
        }
        // The action dismisses through the field, so it dismisses whichever snackbar was built
        // last, not necessarily this one.
        snackbar = Snackbar.make(findViewById(R.id.content), status, Snackbar.LENGTH_LONG).setAction("", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                snackbar.dismiss();
            }
        });
        snackbar.setActionTextColor(Color.WHITE);
        View sbView = snackbar.getView();
        TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
        textView.setTextColor(Color.WHITE);
        if (status.equalsIgnoreCase("Lost Internet Connection")) {
            if (snackbarPending) {
                snackbar.show();
                snackbarPending = false;
                return;
            }
        } else if (!snackbarPending) {
            snackbarPending = true;
            snackbar.show();
        }
    }

    /**
     * Builds the grid from categories.getResult(), so it must run only after fetchCategories has
     * stored a response with a non-null result. It is called from the network callback, so the
     * work is posted to the UI thread. The Thread object serves only as the Runnable and is never
     * started.
     */
    private void loadCategories() {

        CategoryActivity.this.runOnUiThread(new Thread() {
            public void run() {
                super.run();

                GridLayoutManager gridLayoutManager = new GridLayoutManager(getApplicationContext(), 2);
                gridLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                recyclerNavigation.setLayoutManager(gridLayoutManager);
                DirectoryCategoryAdapter categoryAdapter = new DirectoryCategoryAdapter(CategoryActivity.this, CategoryActivity.this, categories.getResult());
                recyclerNavigation.setAdapter(categoryAdapter);
                recyclerNavigation.addOnItemTouchListener(new RecyclerItemClickListener(CategoryActivity.this, new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        try {
                            Intent intent = new Intent();
                            // position indexes the same list the adapter shows, so the extra is
                            // that row's cat_id. An out-of-range index lands in the catch, and the
                            // activity stays open with no result set.
                            intent.putExtra("editTextValue", categories.getResult().get(position).getCatId());

                            setResult(RESULT_OK, intent);
                            finish();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }));

            }
        });
    }

    /**
     * Reloads the secret code and user key from preferences and then requests the categories with
     * them. A response whose trimmed status is not the string true is ignored. A response with no
     * status key throws JSONException, which is only logged, so the grid stays empty.
     */
    private void fetchCategories() {
        AppHelper.reloadUserPreferences(getApplicationContext());
        Call<JsonObject> call = new ApiClient().getApiService().getDirectoryCategories(AppHelper.secretCode, AppHelper.userKey, "");
        call.clone().enqueue(new ApiRequest(this, new ResponseListener() {
            @Override
            public void onResponse(int statusCode, JsonObject response) {
                Log.i("qwerty1", ""+response);
                try {
                    JSONObject jsonObject = new JSONObject(String.valueOf(response));
                    String status = jsonObject.getString("status").trim();
                    if (status.equals("true")) {

                        categories = new CategoryResponse();
                        GsonBuilder gson = new GsonBuilder();
                        // Gson maps the same JsonObject again, this time into CategoryResponse,
                        // and replaces the empty instance created on the line above.
                        categories = gson.create().fromJson(response, CategoryResponse.class);
                        if (categories != null) {
                            if (categories!= null && categories.getResult() != null) {
                                loadCategories();
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call) {

            }
        }, call));
    }

    private void bindViews() {
        recyclerNavigation = (RecyclerView) findViewById(R.id.myRecyclerNavigation);
    }


    /**
     * Listens for both Wi-Fi state and general connectivity changes, so one network switch can
     * deliver several broadcasts. snackbarPending stops the repeats from showing the message
     * again.
     */
    private void registerConnectivityReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.wifi.STATE_CHANGE");
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        registerReceiver(connectivityReceiver, filter);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * setContentView comes first so that bindViews can find the RecyclerView. fetchCategories runs
     * last so that recyclerNavigation is already set when the response arrives.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.choos_directry_cat);
        ActionBar mActionBar = getSupportActionBar();
        mActionBar.show();
        mActionBar = getSupportActionBar();
        if (mActionBar != null) {
            mActionBar.setHomeAsUpIndicator(getResources().getDrawable(R.drawable.ic_arrow_back_black_24dp));
            // The black font tag keeps the title readable on the white bar background set on the
            // next line.
            mActionBar.setTitle(Html.fromHtml("<font color='#000000'>" + "Select Your Category" + "</font>"));
            mActionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.white)));
            mActionBar.setDisplayHomeAsUpEnabled(true);
        }
        // setStatusBarColor needs API 21. SYSTEM_UI_FLAG_VISIBLE clears any light or
        // fullscreen system UI flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimary));
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);

        }
        bindViews();
        fetchCategories();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // onBackPressed already finishes the activity, and finish follows it. No result is
            // set, so the caller receives RESULT_CANCELED.
            case android.R.id.home:
                onBackPressed();
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with the registration in onResume. Unregistering a receiver that is not
        // registered throws, so the two calls must stay matched.
        unregisterReceiver(connectivityReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        registerConnectivityReceiver();
    }


}
