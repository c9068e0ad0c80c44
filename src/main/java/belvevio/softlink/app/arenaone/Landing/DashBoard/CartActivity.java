/*
 * Shows the user's cart. onCreate binds the views and calls loadCart, which fetches the cart from
 * the API. A successful response is parsed with Gson into the static cart summary, which fills the
 * list and the totals; any other outcome shows the empty layout. The first successful load builds
 * the adapter in setupList, and later loads swap the adapter's static item list and refresh the
 * totals. checkout passes three displayed totals to the address screen. A connectivity receiver is
 * registered in onResume and unregistered in onPause, and it shows a snackbar only when the
 * connection state flips.
 */
package belvevio.softlink.app.arenaone.Landing.DashBoard;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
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
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import belvevio.softlink.app.arenaone.Landing.DashBoard.adapters.CartAdapter;
import belvevio.softlink.app.arenaone.Landing.DashBoard.model.CartSummary;
import belvevio.softlink.app.arenaone.Landing.DashBoard.model.SalesInfo;
import belvevio.softlink.app.arenaone.Landing.config.AppHelper;
import belvevio.softlink.app.arenaone.R;

import com.network.api.ApiRequest;
import com.network.api.ApiClient;
import com.network.api.ResponseListener;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import retrofit2.Call;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CartActivity extends AppCompatActivity{

    public static JSONArray  cartItemsJson= new JSONArray();
    public static JSONArray wishlistJson= new JSONArray();
    public static JSONArray addressJson= new JSONArray();
    public static JSONArray couponJson= new JSONArray();
    Button viewProductsButton;
    Button checkoutButton;
    RelativeLayout cartLayout;
    LinearLayout noDataLayout;
    TextView cashOnDeliveryText, payInStoreText, onlinePaymentText,cartTotalText, cartDiscountText, cartSubTotalText,totalText,estTaxText,deliveryText;
    RecyclerView cartRecycler;
    private CartAdapter cartAdapter;

    ProgressBar progressBar;
    /**
     * Stays true until the first successful response builds the adapter, and chooses between
     * setupList and an in-place refresh.
     */
    boolean firstLoad = true;
    int itemCount=0;


    /**
     * Last connection state the snackbar reported. It starts true, so a connected first broadcast
     * stays silent and only a loss shows the first snackbar.
     */
    private boolean isConnected = true;
    Snackbar snackbar;

    /**
     * Only "Wifi enabled" or "Mobile data enabled" (case ignored) count as connected; any other
     * status counts as lost. The snackbar is built on every call but shown only on a state change:
     * connected to lost shows once and sets isConnected false, and further lost broadcasts show
     * nothing until a connected one arrives.
     */
    private void showConnectionStatus(String connection,boolean noConnection) {

        String message;
        if (connection.equalsIgnoreCase("Wifi enabled") || connection.equalsIgnoreCase("Mobile data enabled")) {
            message = "Internet Connected";
        } else {
            message = "Lost Internet Connection";
        }

        snackbar = Snackbar
                .make(findViewById(R.id.content), message, Snackbar.LENGTH_LONG).
                        setAction("", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                snackbar.dismiss();
                            }
                        });

        snackbar.setActionTextColor(Color.WHITE);
        View sbView = snackbar.getView();
        TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);


        // Changing message text color
        textView.setTextColor(Color.WHITE);
        if (message.equalsIgnoreCase("Lost Internet Connection")) {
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
     * Runs for each broadcast matching the filter built in registerConnectivityReceiver and passes
     * AppHelper's status text on.
     */
    public BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String status = AppHelper.getConnectionMessage(context);

            showConnectionStatus(status,false);

        }
    };
    /**
     * Listens for both Wi-Fi network-state and general connectivity changes. Unregistering a
     * receiver that was never registered throws, so registration in onResume and removal in
     * onPause must stay paired.
     */
    private void registerConnectivityReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(connectivityReceiver, intentFilter);
    }

    /**
     * Static, so it keeps the last parsed cart across instances. setupList and updateTotals read
     * it and assume a successful load has set it.
     */
    public static CartSummary cart;
    /**
     * Must run after setContentView, or findViewById returns null for these views.
     */
    private void initViews(){
        checkoutButton=(Button)findViewById(R.id.checkout);
        cashOnDeliveryText=(TextView) findViewById(R.id.cashondelivery);
        payInStoreText=(TextView) findViewById(R.id.payinstore);
        progressBar=(ProgressBar) findViewById(R.id.cart_progress);
        viewProductsButton=(Button)findViewById(R.id.view_products);
        cartLayout=(RelativeLayout) findViewById(R.id.cart_layout);
        noDataLayout=(LinearLayout) findViewById(R.id.nodata);
        cartRecycler=(RecyclerView) findViewById(R.id.cart_rc);
        cartTotalText=(TextView)findViewById(R.id.cart_tot);
        onlinePaymentText=(TextView)findViewById(R.id.onlinepayment);
        cartDiscountText=(TextView)findViewById(R.id.cart_dis);
        cartSubTotalText=(TextView)findViewById(R.id.cart_sub_tot);
        totalText=(TextView)findViewById(R.id.total);
        estTaxText=(TextView)findViewById(R.id.est_tax);
        deliveryText=(TextView)findViewById(R.id.delivery);
        deliveryText=(TextView)findViewById(R.id.delivery);

        viewProductsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Intent home_page= new Intent(getApplication(),Home.class);
                // CLEAR_TOP makes an existing Home in the task come forward with the activities
                // above it removed, instead of stacking a new copy.
                home_page.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(home_page);

            }
        });

    }
    public static String lastSearch="";

    /**
     * Sends the totals as their displayed text, so they carry whatever updateTotals last wrote.
     * HashMap is Serializable, which lets putExtra take it.
     */
    public void checkout(View v){

        Intent checkout = new Intent(getApplicationContext(),DeliverAddressListActivity.class);

        Map<String, String> map = new HashMap<String, String>();
        map.put("cart_total", cartTotalText.getText().toString());
        map.put("cart_discount", cartDiscountText.getText().toString());
        map.put("sub_tot", cartSubTotalText.getText().toString());

        checkout.putExtra("map", (Serializable) map);
        startActivity(checkout);
    }

    @Override
    public void onBackPressed() {
            super.onBackPressed();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_cart);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle((getResources().getString(R.string.Cart)));
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        // setStatusBarColor exists only from API 21. The status bar colour takes effect only with
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set and the translucent flag cleared.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = this.getWindow();

            // clear FLAG_TRANSLUCENT_STATUS flag:
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            // add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimary));
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }
        AppHelper.openConnectivityActivity(this);
        // Views must be bound before loadCart, because its callbacks change their visibility.
        initViews();
        loadCart();
    }

    public void loadCart(){
        // Refreshes AppHelper's stored values before secretCode and userKey are read for the
        // request.
        AppHelper.reloadUserPreferences(getApplicationContext());
        Call<JsonObject> responseBodyCall = new ApiClient().getService().getCart(AppHelper.secretCode, AppHelper.userKey);
        // A Retrofit Call runs only once, so a clone is enqueued and the untouched original is
        // handed to ApiRequest.
        responseBodyCall.clone().enqueue(new ApiRequest(CartActivity.this, new ResponseListener() {
            @Override
            public void onResponse(int statusCode, final JsonObject data) {
                // The spinner is hidden whether the response holds a cart or not.
                progressBar.setVisibility(View.GONE);
                Log.i("qwerty13333",data+"");
                try {

                    // Re-parses the Gson object with org.json to read "status", whose trimmed text
                    // must equal "true". A missing status throws JSONException, which is only
                    // logged and leaves the layouts as they were.
                    JSONObject objres=new JSONObject(data+"");
                    if(objres.getString("status").trim().equals("true")){
                        cart=new CartSummary();
                        // Gson maps the whole response body onto CartSummary.
                        cart =new GsonBuilder().create().fromJson(data, CartSummary.class);



                    if (cart!=null) {
                        itemCount = cart.getAddressCount();
                        cartLayout.setVisibility(View.VISIBLE);
                        checkoutButton.setVisibility(View.VISIBLE);

                        // The first load creates the adapter. Later loads reuse it by replacing
                        // CartAdapter's static item list and notifying it.
                        if (firstLoad) {
                            setupList();
                            firstLoad = false;

                        } else {
                            CartAdapter.items = cart.getProducts();
                            cartAdapter.notifyDataSetChanged();
                            updateTotals();
                        }
                    } else {
                        cartLayout.setVisibility(View.GONE);
                        checkoutButton.setVisibility(View.GONE);
                        noDataLayout.setVisibility(View.VISIBLE);

                    }
                }else{
                        cartLayout.setVisibility(View.GONE);
                        checkoutButton.setVisibility(View.GONE);
                        noDataLayout.setVisibility(View.VISIBLE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call) {
                progressBar.setVisibility(View.GONE);
                cartLayout.setVisibility(View.GONE);
                checkoutButton.setVisibility(View.GONE);
                noDataLayout.setVisibility(View.VISIBLE);

            }
        }, responseBodyCall));
    }




        /**
         * Needs cart to be set already. It attaches a vertical list and fills the totals once.
         */
        public void setupList() {
            LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            cartAdapter = new CartAdapter(CartActivity.this, cart.getProducts());
        cartRecycler.setLayoutManager(layoutManager);
        cartRecycler.setAdapter(cartAdapter);
        updateTotals();

    }

    /**
     * Writes each amount as the plain string of its value, and the grand total as "Rs." followed
     * by the value.
     */
    public void updateTotals(){

        cartTotalText.setText(String.valueOf(cart.getTotalMrp()));
        cartDiscountText.setText(String.valueOf(cart.getDiscountAmount()));
        cartSubTotalText.setText(String.valueOf(cart.getSubTotal()));
        totalText.setText("Rs." +cart.getTotalPay());
        estTaxText.setText(cart.getTax()+"");
        try {

        // For each pay-mode entry, a mode of "online_pay", "cash_on_del" or "pay_in_store" writes
        // its totalSale into the matching text. Null or other modes are skipped, and a later entry
        // with the same mode overwrites an earlier one. An exception here is only logged, so the
        // delivery line below still runs.
        if (cart.getPayModes() != null) {
            for (SalesInfo salesInfo : cart.getPayModes()) {
                if(salesInfo.getPayMode() != null && salesInfo.getPayMode().equals("online_pay") ){
                    onlinePaymentText.setText(salesInfo.getTotalSale());

                }
                if(salesInfo.getPayMode() != null && salesInfo.getPayMode().equals("cash_on_del") ){

                   cashOnDeliveryText.setText(salesInfo.getTotalSale());
                }
                if(salesInfo.getPayMode() != null && salesInfo.getPayMode().equals("pay_in_store") ){

                    payInStoreText.setText(salesInfo.getTotalSale());
                }
            }

        }

        }catch (Exception e){e.printStackTrace();}
        // A delivery charge of zero shows "FREE"; any other value shows the number.
        if(cart.getDelivery()==0){
            deliveryText.setText("FREE");
        }else{
            deliveryText.setText(String.valueOf(cart.getDelivery()));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the registration in onResume.
        unregisterReceiver(connectivityReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        registerConnectivityReceiver();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            // The action-bar up arrow goes back and then finishes this activity.
            case android.R.id.home: {
                onBackPressed();
                finish();
                return true;
            }

            default:
                return super.onOptionsItemSelected(item);
        }
    }
   }
