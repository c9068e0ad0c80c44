/*
 * Loads the user's address book from the server into a RecyclerView and places an order to the
 * address chosen there. The add button opens DeliveryAddressActivity, and every return from it
 * reloads the list. Other screens set static fields before starting this one, and placeOrder reads
 * them to choose product, seller and quantity. A successful order clears those flags, stores the
 * server's cart count and closes the screen.
 */
package belvevio.softlink.app.arenaone.Landing.DashBoard;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import belvevio.softlink.app.arenaone.Landing.DashBoard.adapters.AddressAdapter;
import belvevio.softlink.app.arenaone.Landing.DashBoard.address.AddressListResponse;
import belvevio.softlink.app.arenaone.Landing.Deal.DealCheckoutActivity;
import belvevio.softlink.app.arenaone.Landing.Deal.DealDetailsActivity;
import belvevio.softlink.app.arenaone.Landing.config.AppHelper;
import belvevio.softlink.app.arenaone.R;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.network.api.ApiClient;
import com.network.api.ApiRequest;
import com.network.api.ResponseListener;

import java.util.Map;

import org.json.JSONObject;

import retrofit2.Call;

/**
 * Checkout's delivery step: the user's address book (AddressAdapter), where an address is added,
 * edited, deleted or chosen, and the order is placed to the chosen one. From the cart
 * (extra "map" with cart_total, cart_discount and sub_tot) the order is the whole cart. The service
 * and turf screens set orderRetry, with the item in addressName and its seller in addressLine, to
 * order that item alone. The deal checkout sets checkoutPending with its totals (orderNote, orderRef)
 * and quantity (price); the total is shown here, and the order is its deal (DealDetailsActivity.dealId,
 * from the seller of DealCheckoutActivity.dealItems) in that quantity.
 */
public class DeliverAddressListActivity extends AppCompatActivity {

    /**
     * Sent as product_id only while orderRetry is true.
     */
    public static String addressName = "";
    /**
     * Sent as seller_id only while orderRetry is true.
     */
    public static String addressLine = "";
    /**
     * Cleared when a cart checkout opens and after any successful order.
     */
    public static boolean orderRetry;
    public static boolean checkoutPending;
    public static String orderNote = "";
    /**
     * Shown as the total when a deal checkout opens this screen without a "map" extra.
     */
    public static String orderRef = "";
    /**
     * Sent as the quantity of a deal order.
     */
    public static String price = "";

    RecyclerView addressRecycler;
    TextView totalText, noAddressText;
    Button addAddressButton, placeOrderButton;
    AddressListResponse addressList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deliver_address_list);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(getResources().getString(R.string.delivery_address));
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        addressRecycler = (RecyclerView) findViewById(R.id.address_rc);
        totalText = (TextView) findViewById(R.id.total);
        noAddressText = (TextView) findViewById(R.id.noaddress);
        addAddressButton = (Button) findViewById(R.id.add_address);
        placeOrderButton = (Button) findViewById(R.id.place_order);

        // The extra must be a serializable Map of strings. Only sub_tot is read here.
        Map<String, String> map = (Map<String, String>) getIntent().getSerializableExtra("map");
        if (map != null) {
            // A cart checkout: earlier single-item or deal checkouts no longer apply.
            orderRetry = false;
            checkoutPending = false;
            totalText.setText(map.get("sub_tot"));
        } else if (checkoutPending) {
            totalText.setText(orderRef);
        }

        addAddressButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 1 is not checked on return, so cancelling the form also triggers a
                // reload.
                startActivityForResult(new Intent(getApplicationContext(), DeliveryAddressActivity.class), 1);
            }
        });
        placeOrderButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                placeOrder();
            }
        });
        loadAddresses();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        loadAddresses();
    }

    public void loadAddresses() {
        // Reloaded first so that secretCode and userKey match the signed-in user.
        AppHelper.reloadUserPreferences(getApplicationContext());
        Call<JsonObject> call = new ApiClient().getService().getAddressList(AppHelper.secretCode, AppHelper.userKey);
        // A clone is sent, and the unsent original goes to ApiRequest along with it.
        call.clone().enqueue(new ApiRequest(this, new ResponseListener() {
            @Override
            public void onResponse(int statusCode, JsonObject response) {
                Log.i("qwerty1", response + "");
                try {
                    addressList = new GsonBuilder().create().fromJson(response, AddressListResponse.class);
                    // A missing or empty result shows the no-address text instead of the list.
                    if (addressList != null && addressList.getResult() != null && !addressList.getResult().isEmpty()) {
                        noAddressText.setVisibility(View.GONE);
                        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
                        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                        addressRecycler.setLayoutManager(layoutManager);
                        addressRecycler.setAdapter(new AddressAdapter(DeliverAddressListActivity.this, DeliverAddressListActivity.this, addressList.getResult()));
                    } else {
                        noAddressText.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call) {
            }
        }, call));
    }

    /** Orders to the ticked address (DeliveryAddressActivity.addressId) and closes the checkout. */
    public void placeOrder() {
        // An empty list, or one that has never loaded, stops here without a request.
        if (addressRecycler.getAdapter() == null || addressRecycler.getAdapter().getItemCount() == 0) {
            Toast.makeText(this, "Add a delivery address", Toast.LENGTH_SHORT).show();
            return;
        }
        // Empty product and seller ids order the whole cart. orderRetry turns this into a single
        // item with its seller.
        String product_id = orderRetry ? addressName : "";
        String seller_id = orderRetry ? addressLine : "";
        String quantity = "1";
        // A pending deal wins over orderRetry when both are set. If dealItems is null, the item or
        // cart values stay.
        if (checkoutPending && DealCheckoutActivity.dealItems != null) {
            product_id = DealDetailsActivity.dealId;
            seller_id = DealCheckoutActivity.dealItems.get(0).getRegId();
            quantity = price;
        }
        AppHelper.reloadUserPreferences(getApplicationContext());
        Call<JsonObject> call = new ApiClient().getService().placeOrder(AppHelper.secretCode, AppHelper.userKey,
                DeliveryAddressActivity.addressId, product_id, seller_id, quantity);
        call.clone().enqueue(new ApiRequest(this, new ResponseListener() {
            @Override
            public void onResponse(int statusCode, JsonObject response) {
                Log.i("qwerty1", response + "");
                try {
                    JSONObject jsonObject = new JSONObject(String.valueOf(response));
                    // The server's message is shown on success and on failure alike.
                    Toast.makeText(DeliverAddressListActivity.this, jsonObject.optString("message"), Toast.LENGTH_SHORT).show();
                    // Only a trimmed status of "true" counts as success. Anything else leaves the
                    // screen open and the flags as they were.
                    if (jsonObject.getString("status").trim().equals("true")) {
                        orderRetry = false;
                        checkoutPending = false;
                        // The flags are cleared before this read. So if cart_count is missing, the
                        // exception is caught, the flags stay cleared and the screen stays open.
                        AppHelper.cartBadgeCount = jsonObject.getString("cart_count");
                        finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call) {
            }
        }, call));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow does the same as back.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
