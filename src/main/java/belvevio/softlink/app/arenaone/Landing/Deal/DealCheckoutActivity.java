/*
 * Shows a checkout screen for a single deal and passes the chosen order on to the delivery-address
 * screen. Its inputs are static fields that other screens set before launch: dealItems,
 * maxQuantity, DealDetailsActivity.dealMode and DealDetailAdapter.selectedItems. populateViews
 * derives a unit price as text in unitPrice, and the plus/minus handlers and updateTotals multiply
 * it by the quantity shown on screen. checkout then copies the displayed texts into static fields
 * of DeliverAddressListActivity. A broadcast receiver registered in onResume and unregistered in
 * onPause shows a snackbar when connectivity changes.
 */
package belvevio.softlink.app.arenaone.Landing.Deal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import belvevio.softlink.app.arenaone.Landing.ApplicationPackage.ConnectivityReceiver;
import belvevio.softlink.app.arenaone.Landing.Deal.adapter.DealDetailAdapter;
import belvevio.softlink.app.arenaone.Landing.Deal.model.Deal;
import belvevio.softlink.app.arenaone.Landing.Deal.model.SubProductItem;
import belvevio.softlink.app.arenaone.Landing.DashBoard.DeliverAddressListActivity;
import belvevio.softlink.app.arenaone.Landing.DashBoard.Home;
import belvevio.softlink.app.arenaone.Landing.config.AppHelper;
import belvevio.softlink.app.arenaone.R;

import com.network.api.ApiClient;
import com.squareup.picasso.Picasso;

import java.util.List;

public class DealCheckoutActivity extends AppCompatActivity implements ConnectivityReceiver.ConnectivityListener {
    /**
     * Static and shared with other screens; only element 0 is ever read, so it must hold at least
     * one deal before this activity is created.
     */
    public static List<Deal> dealItems;
    /**
     * Parsed as an integer on each plus tap; if it is not numeric, parseInt throws and the
     * quantity stays as it is.
     */
    public static String maxQuantity = "";
    public TextView productNameView, quantityView, priceView, offerPercentView, unitPriceView, shopView;
    /**
     * Runs on each Wi-Fi state or connectivity broadcast and turns AppHelper's message into a
     * snackbar through showConnectionStatus.
     */
    public BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String isConnected = AppHelper.getConnectionMessage(context);
            showConnectionStatus(isConnected, false);
        }
    };
    public ImageView productImage, increaseImage, decreaseImage;
    Snackbar connectionSnackbar;
    RecyclerView cartRecycler;
    ProgressBar cartProgress;
    Button checkoutButton, viewProductsButton;
    NestedScrollView cartLayout;
    LinearLayout noDataLayout, removeLayout, moveToWishLayout;
    TextView cartTotalView, cartDiscountView, cartSubtotalView, totalView, estTaxView, deliveryView;
    boolean connectionChecked = true;
    /**
     * Kept as text and parsed with Double.parseDouble on every total update, so it must always
     * hold a numeric string.
     */
    private String unitPrice = "0";
    /**
     * Starts true, so the first lost-connection message is shown and a later "connected" message
     * is shown only after a loss.
     */
    private boolean snackbarShown = true;

    /**
     * Any message other than the two enabled texts, compared without case, is treated as lost
     * connection; the isConnected argument is not read.
     */
    private void showConnectionStatus(String message, boolean isConnected) {
        if (message.equalsIgnoreCase("Wifi enabled") || message.equalsIgnoreCase("Mobile data enabled")) {
            message = "Internet Connected";
        } else {
            message = "Lost Internet Connection";
        }
        connectionSnackbar = Snackbar
                .make(findViewById(R.id.drawer_layout), message, Snackbar.LENGTH_LONG)
                .setAction("", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        connectionSnackbar.dismiss();
                    }
                });

        connectionSnackbar.setActionTextColor(Color.WHITE);
        View sbView = connectionSnackbar.getView();
        TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
        textView.setTextColor(Color.WHITE);
        // Each snackbar show flips snackbarShown, so repeated broadcasts of the same state produce
        // no snackbars after the first. For example, lost, lost, connected shows two snackbars.
        if (message.equalsIgnoreCase("Lost Internet Connection")) {
            if (snackbarShown) {
                connectionSnackbar.show();
                snackbarShown = false;
            }
        } else {
            if (!snackbarShown) {
                snackbarShown = true;
                connectionSnackbar.show();
            }
        }

    }

    /**
     * Must run after setContentView and before populateViews, which writes into these fields.
     */
    private void bindViews() {
        productNameView = (TextView) findViewById(R.id.name);
        moveToWishLayout = (LinearLayout) findViewById(R.id.m_to_wish);
        removeLayout = (LinearLayout) findViewById(R.id.remove);
        quantityView = (TextView) findViewById(R.id.qty);
        priceView = (TextView) findViewById(R.id.price);
        offerPercentView = (TextView) findViewById(R.id.offperc);
        unitPriceView = (TextView) findViewById(R.id.offper);
        shopView = (TextView) findViewById(R.id.shop);
        productImage = (ImageView) findViewById(R.id.img);
        increaseImage = (ImageView) findViewById(R.id.add);
        decreaseImage = (ImageView) findViewById(R.id.less);
        checkoutButton = (Button) findViewById(R.id.checkout);
        cartProgress = (ProgressBar) findViewById(R.id.cart_progress);
        viewProductsButton = (Button) findViewById(R.id.view_products);
        cartLayout = (NestedScrollView) findViewById(R.id.cart_layout);
        noDataLayout = (LinearLayout) findViewById(R.id.nodata);
        cartRecycler = (RecyclerView) findViewById(R.id.cart_rc);
        cartTotalView = (TextView) findViewById(R.id.cart_tot);
        cartDiscountView = (TextView) findViewById(R.id.cart_dis);
        cartSubtotalView = (TextView) findViewById(R.id.cart_sub_tot);
        totalView = (TextView) findViewById(R.id.total);
        estTaxView = (TextView) findViewById(R.id.est_tax);
        deliveryView = (TextView) findViewById(R.id.delivery);
        deliveryView = (TextView) findViewById(R.id.delivery);
        viewProductsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(getApplication(), Home.class);
                // With CLEAR_TOP, if Home is already in the back stack, the activities above it,
                // this one included, are closed rather than a new Home being stacked on top.
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
            }
        });
    }

    /**
     * Called from onResume and paired with unregisterReceiver in onPause, so the receiver is
     * registered only while the screen is in the foreground.
     */
    private void registerConnectivityReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.net.wifi.STATE_CHANGE");
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        registerReceiver(connectivityReceiver, intentFilter);
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        AppHelper.showNoInternetSnackbar(this, isConnected);

    }

    /**
     * Passes data through static fields rather than intent extras. The cart total text, the total
     * text and the quantity text go to orderNote, orderRef and price, and checkoutPending is set
     * before the address screen starts.
     */
    public void checkout(View v) {
        if (dealItems != null) {
            DeliverAddressListActivity.orderNote = cartTotalView.getText().toString();
            DeliverAddressListActivity.orderRef = totalView.getText().toString();
            DeliverAddressListActivity.price = quantityView.getText().toString();
            DeliverAddressListActivity.checkoutPending = true;
            Intent intent = new Intent(getApplicationContext(), DeliverAddressListActivity.class);
            startActivity(intent);
        }

    }

    public void goBack(View v) {
        onBackPressed();
    }

    /**
     * Reads deal 0 for the image, name and shop, sets unitPrice, shows the first totals, then
     * attaches the quantity handlers.
     */
    public void populateViews() {
        try {
            // If the image load throws, the exception is only logged and the rest of the screen is
            // still filled.
            Picasso.with(getApplicationContext())
                    .load(ApiClient.DEAL_IMAGE_URL + dealItems.get(0).getImage())
                    .into(productImage);
        } catch (Exception e) {
            e.printStackTrace();
        }
        productNameView.setText(dealItems.get(0).getName());
        shopView.setText(dealItems.get(0).getShopName());
        priceView.setText(" ");
        // Any dealMode other than "2" falls back to the deal's own price.
        String mode = DealDetailsActivity.dealMode.equals("2") ? "2" : "0";
        if (!mode.equals("2")) {
            unitPrice = dealItems.get(0).getPrice();

        } else {
            // Mode "2": the unit price is the sum of the selected sub-items
            Double fullPrice = 0.0;
            // With sub-items priced "100" and "49.5", fullPrice becomes 149.5 and unitPrice
            // becomes "149.5". A non-numeric sub-item price throws here, because this loop has no
            // catch.
            for (SubProductItem items : DealDetailAdapter.selectedItems) {
                fullPrice = fullPrice +
                        Double.parseDouble(items.getPrice());
            }
            unitPrice = String.valueOf(fullPrice);

        }

        unitPriceView.setText("\u20b9" + unitPrice);
        updateTotals();
        // Raises the quantity by one up to maxQuantity and recomputes both totals. cartTotalView
        // gets the bare number, such as "300.0", while totalView gets the "Rs." prefix.
        increaseImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Equal counts as reached. With maxQuantity "3" and quantity 3, only the toast
                    // appears.
                    if (Integer.parseInt(quantityView.getText().toString()) >= Integer.parseInt(maxQuantity)) {
                        Toast.makeText(DealCheckoutActivity.this, "Maximum Quantity Reached", Toast.LENGTH_SHORT).show();
                    } else {
                        int quantity = Integer.parseInt(quantityView.getText().toString());
                        int add = 1;
                        quantity = quantity + add;
                        quantityView.setText(String.valueOf(quantity));
                        Double price = 0.0;
                        Double actual_price = Double.parseDouble(unitPrice);
                        // The product is computed from the text just written. With unitPrice "150"
                        // and a new quantity of 2, this gives 300.0.
                        Double piece_price = actual_price * Integer.parseInt(quantityView.getText().toString());
                        cartTotalView.setText(String.valueOf(piece_price));
                        totalView.setText("Rs." + piece_price);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Lowers the quantity by one, never below 1, and recomputes the totals the same way as the
        // plus handler. Unlike that handler, it has no catch around the parsing.
        decreaseImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int quantity = Integer.parseInt(quantityView.getText().toString());
                int subtract = 1;
                // At quantity 1 the value is kept, so repeated taps leave 1 and the same totals.
                if (quantity != 1) {
                    quantity = quantity - subtract;
                } else {
                    quantity = quantity;
                }
                quantityView.setText(String.valueOf(quantity));
                Double price = 0.0;
                Double actual_price = Double.parseDouble(unitPrice);
                Double piece_price = actual_price * Integer.parseInt(quantityView.getText().toString());
                cartTotalView.setText(String.valueOf(piece_price));
                totalView.setText("Rs." + piece_price);
            }
        });
    }

    /**
     * Uses the quantity text from the layout, so it relies on that text being an integer. With
     * unitPrice "149.5" and quantity "1", both total fields show "Rs.149.5" and delivery shows
     * "FREE".
     */
    public void updateTotals() {
        Double price = 0.0;
        if (unitPrice != null) {
            Double actual_price = Double.parseDouble(unitPrice);
            price = actual_price * Integer.parseInt(quantityView.getText().toString());
        }
        cartTotalView.setText(
                "Rs." + price);

        totalView.setText("Rs." + price);
        deliveryView.setText("FREE");


    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deal_checkout);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Window flags are applied only on API 21 and above.
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }
        AppHelper.openConnectivityActivity(this);
        // setContentView must come first so findViewById can resolve these views, and bindViews
        // must precede populateViews.
        bindViews();
        populateViews();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Unregistering without a matching register would throw, so this relies on onResume always
        // having registered the receiver first.
        unregisterReceiver(connectivityReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        registerConnectivityReceiver();
    }
}
