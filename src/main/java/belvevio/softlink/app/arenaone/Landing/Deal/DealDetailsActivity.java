/*
 * Shows one deal's full details. onCreate settles the static deal mode and end time, binds the
 * views and starts the countdown. fetchDealDetails then requests the deal, and when the reply's
 * status is "true" it parses the reply into dealData; showDealDetails fills the screen and both
 * horizontal lists from it. Callers hand values in through public static fields, so dealId and
 * either dealMode/endTime or the offer pair must be set before this activity starts; this screen
 * likewise fills the product, checkout and seller screens' static fields before starting them. A
 * connectivity receiver, registered in onResume and removed in onPause, reports connection loss
 * and recovery in a snackbar.
 */
package belvevio.softlink.app.arenaone.Landing.Deal;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import belvevio.softlink.app.arenaone.R;
import belvevio.softlink.app.arenaone.Landing.DashBoard.CartActivity;
import belvevio.softlink.app.arenaone.Landing.DashBoard.SellerProfile.SellerActivity;
import belvevio.softlink.app.arenaone.Landing.DashBoard.model.RatingSummary;
import belvevio.softlink.app.arenaone.Landing.Login.listener.RecyclerItemClickListener;
import belvevio.softlink.app.arenaone.Landing.Deal.adapter.DealDetailAdapter;
import belvevio.softlink.app.arenaone.Landing.Deal.adapter.OfferAdapter;
import belvevio.softlink.app.arenaone.Landing.Deal.model.Deal;
import belvevio.softlink.app.arenaone.Landing.Deal.model.DealListResponse;
import belvevio.softlink.app.arenaone.Landing.config.AppHelper;

import cn.iwgang.countdownview.CountdownView;

import com.network.api.ApiClient;
import com.network.api.ApiRequest;
import com.network.api.ResponseListener;
import com.squareup.picasso.Picasso;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import retrofit2.Call;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Nothing is read from the launching Intent; every input arrives through the static fields below,
 * which keep their values across launches until some caller overwrites them.
 */
public class DealDetailsActivity extends AppCompatActivity {
    /**
     * Deal type code sent with both API calls and compared in showDealDetails, where "1", "2", "3"
     * and "5" each change what the screen shows.
     */
    public static String dealMode = "";
    public static boolean dealEnabled;
    /**
     * Deal end in the "yyyy-MM-dd HH:mm" form parsed by bindViews for the countdown; when it is
     * null or in another form the parse throws and no countdown starts.
     */
    public static String endTime;
    /**
     * The deals list hands its deal over under these names; onCreate takes them as endTime and
     * dealMode when fromDealList is set.
     */
    public static String offerEnding, offerType;
    /**
     * When true, onCreate copies offerEnding and offerType into endTime and dealMode and resets
     * the flag, so a later launch that sets endTime and dealMode directly is not overwritten by
     * stale offer values.
     */
    public static boolean fromDealList;
    TextView productName, prDescription, productDescription;
    TextView sellerName, date;
    /**
     * Review gate filled from the reply's review_status: "1" opens the review dialog, "0" and "2"
     * show a toast, and any other value does nothing. It starts at "0", so the button refuses
     * reviews until a reply says otherwise.
     */
    String reviewStatus = "0";
    CountdownView countDown;
    TextView offPrice, productPrice, productOffer;
    ImageView mainImage;
    MaterialRatingBar bottomRatingBar, ratingBar;
    TextView writeReview;
    TextView totalRating;
    TextView shop;
    ProgressBar progressBar1, progressBar2, progressBar3, progressBar4, progressBar5;
    TextView rate1, rate2, rate3, rate4, rate5;
    TextView stock;
    TextView buyTitle, getTitle;
    LinearLayout buyNowLayout;
    LinearLayout secondRecyclerLayout;
    LinearLayout firstRecyclerLayout;
    RecyclerView productsRecycler, getDealRecycler;
    CircleImageView sellerImage;
    LinearLayout sellerLayout;
    ImageView payInStoreImage, onlinePayImage, cashOnDeliveryImage;
    RelativeLayout payInStore, onlinePay;
    RelativeLayout cashOnDelivery;
    NestedScrollView nestedScrollView;
    Snackbar snackbar;
    /**
     * Id of the deal to show; it is read both when fetching details and when posting a review, so
     * it must be set before the activity starts.
     */
    public static String dealId;
    /**
     * Remembers which snackbar was shown last, so that a run of identical broadcasts shows only
     * one message. It starts true, so a "connected" broadcast with no earlier loss shows nothing.
     */
    private boolean snackbarShown = true;
    /**
     * Every Wi-Fi or connectivity broadcast received while the activity is resumed is turned into
     * a status message and handed to showConnectionStatus.
     */
    public BroadcastReceiver networkReceiver = new BroadcastReceiver() {


        @Override
        public void onReceive(Context context, Intent intent) {

            String status = AppHelper.getConnectionMessage(context);
            showConnectionStatus(status, false);


        }
    };
    /**
     * Parsed server reply; it stays null until a fetch succeeds with status "true", so handlers
     * that run earlier reach it inside a try or fail on it.
     */
    private DealListResponse dealData;

    /**
     * Folds the two "enabled" messages from AppHelper into "Internet Connected" and anything else
     * into "Lost Internet Connection". Trace: connected (no snackbar, flag stays true), lost
     * (shows "Lost", flag false), lost again (nothing), connected (shows "Internet Connected",
     * flag true). The clicked argument is not used.
     */
    private void showConnectionStatus(String status, boolean clicked) {
        if (status.equalsIgnoreCase("Wifi enabled")||status.equalsIgnoreCase("Mobile data enabled")) {
            status = "Internet Connected";
        } else {
            status = "Lost Internet Connection";


        }
        // A new snackbar is built on every call and anchored to the drawer_layout view; the field
        // keeps the latest one so its action can dismiss it.
        snackbar = Snackbar
                .make(findViewById(R.id.drawer_layout), status, Snackbar.LENGTH_LONG)
                .setAction("", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        snackbar.dismiss();
                    }
                });


        snackbar.setActionTextColor(Color.WHITE);
        View snackbarView = snackbar.getView();
        TextView textView = (TextView) snackbarView.findViewById(R.id.snackbar_text);
        textView.setTextColor(Color.WHITE);
        // Each message shows only when the last one shown was the opposite, so alternating states
        // always appear and repeats are dropped.
        if (status.equalsIgnoreCase("Lost Internet Connection")) {
            if (snackbarShown) {
                snackbar.show();
                snackbarShown = false;
            }

        } else {

            if (!snackbarShown) {
                snackbarShown = true;
                snackbar.show();
            }
        }
    }

    /**
     * Fills the first horizontal list with the first product's sub-products. It is called only
     * from showDealDetails, inside that method's try, so a missing or empty product list ends the
     * binding there rather than crashing.
     */
    private void loadProducts() {
        if (dealData.getProducts().get(0).getSubProducts() != null) {
            DealDetailAdapter adapter = new DealDetailAdapter(DealDetailsActivity.this, dealData.getProducts().get(0).getSubProducts());
            LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            productsRecycler.setLayoutManager(layoutManager);
            productsRecycler.setAdapter(adapter);
            // The touch listener is added on every call, which happens once per successful fetch;
            // fetchDealDetails itself runs once, from onCreate.
            productsRecycler.addOnItemTouchListener(new RecyclerItemClickListener(
                    getApplicationContext(), new RecyclerItemClickListener.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    try {
                        // The tapped sub-product's stock id must be stored in the target's static
                        // field before startActivity, because that field is all the next screen
                        // receives.
                        DealProductDetailsActivity.dealId = dealData.getProducts().get(0).getSubProducts().get(position).getStockId();
                        Intent intent = new Intent(getApplicationContext(), DealProductDetailsActivity.class);
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();

                    }
                }
            }));


        }
    }

    /**
     * Fills the second horizontal list with the first product's offers; unlike the sub-product
     * list it gets no click handling. A null offer list leaves the list empty.
     */
    private void loadGetDeals() {
        if (dealData.getProducts().get(0).getOffers() != null) {
            OfferAdapter productAdapter = new OfferAdapter(DealDetailsActivity.this, dealData.getProducts().get(0).getOffers());
            LinearLayoutManager layoutManager1 = new LinearLayoutManager(getApplicationContext());
            layoutManager1.setOrientation(LinearLayoutManager.HORIZONTAL);
            getDealRecycler.setLayoutManager(layoutManager1);
            getDealRecycler.setAdapter(productAdapter);
        }
    }

    /**
     * Must run after setContentView and before fetchDealDetails, because showDealDetails writes
     * into the views found here.
     */
    private void bindViews() {
        progressBar1 = (ProgressBar) findViewById(R.id.progressBar1);
        stock = (TextView) findViewById(R.id.stock);
        progressBar2 = (ProgressBar) findViewById(R.id.progressBar2);
        progressBar3 = (ProgressBar) findViewById(R.id.progressBar3);
        progressBar4 = (ProgressBar) findViewById(R.id.progressBar4);
        progressBar5 = (ProgressBar) findViewById(R.id.progressBar5);
        rate1 = (TextView) findViewById(R.id.rate1);
        rate2 = (TextView) findViewById(R.id.rate2);
        rate3 = (TextView) findViewById(R.id.rate3);
        rate4 = (TextView) findViewById(R.id.rate4);
        rate5 = (TextView) findViewById(R.id.rate5);
        nestedScrollView = (NestedScrollView) findViewById(R.id.nestedScrollView);
        shop = (TextView) findViewById(R.id.shop);
        date = (TextView) findViewById(R.id.date);
        writeReview = (TextView) findViewById(R.id.write_review);
        totalRating = (TextView) findViewById(R.id.totalrating);
        mainImage = (ImageView) findViewById(R.id.main_Image);
        sellerImage = (CircleImageView) findViewById(R.id.image);
        onlinePayImage = (ImageView) findViewById(R.id.online_payimg);
        payInStoreImage = (ImageView) findViewById(R.id.pay_in_storeimg);
        cashOnDeliveryImage = (ImageView) findViewById(R.id.cash_on_deliveryimg);
        sellerLayout = (LinearLayout) findViewById(R.id.seller_lay);

        buyNowLayout = (LinearLayout) findViewById(R.id.buynow_layout);
        secondRecyclerLayout = (LinearLayout) findViewById(R.id.second_recycler_lay);
        firstRecyclerLayout = (LinearLayout) findViewById(R.id.first_recycler_lay);
        payInStore = (RelativeLayout) findViewById(R.id.pay_in_store);
        onlinePay = (RelativeLayout) findViewById(R.id.online_pay);
        cashOnDelivery = (RelativeLayout) findViewById(R.id.cash_on_delivery);
        sellerName = (TextView) findViewById(R.id.sellername);
        prDescription = (TextView) findViewById(R.id.pr_desc);
        productName = (TextView) findViewById(R.id.product_name);
        productDescription = (TextView) findViewById(R.id.product_desc);
        offPrice = (TextView) findViewById(R.id.product_offprice);
        productPrice = (TextView) findViewById(R.id.product_price);
        productOffer = (TextView) findViewById(R.id.product_offer);
        ratingBar = (MaterialRatingBar) findViewById(R.id.rating);
        bottomRatingBar = (MaterialRatingBar) findViewById(R.id.ratingbarbottom);
        countDown = (CountdownView) findViewById(R.id.count_down);
        buyTitle = (TextView) findViewById(R.id.buy_title);
        getTitle = (TextView) findViewById(R.id.get_title);
        productsRecycler = (RecyclerView) findViewById(R.id.rc_products);
        getDealRecycler = (RecyclerView) findViewById(R.id.rc_getdeal);
        try {
            Date deal_end_time;
            // Remaining time is the end instant minus now, in milliseconds; an end 90 minutes away
            // gives 90 × 60 × 1000 = 5,400,000 ms passed to the countdown, shown with a day field.
            long endtime = 0, timediff = 0;
            SimpleDateFormat milliformatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            // The pattern has no seconds and no time zone, so the end is read in the device's
            // default zone at minute precision.
            deal_end_time = milliformatter.parse(endTime);
            endtime = deal_end_time.getTime();
            timediff = endtime - System.currentTimeMillis();
            for (int i = 0; i < 2; i++) {
                try {
                    cn.iwgang.countdownview.DynamicConfig dynamicConfig = new cn.iwgang.countdownview.DynamicConfig.Builder()
                            .setShowDay(true).build();
                    countDown.dynamicShow(dynamicConfig);
                    countDown.start(timediff);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
        sellerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SellerActivity.sellerRegId = "";
                Intent intent = new Intent(getApplicationContext(), SellerActivity.class);
                startActivity(intent);
            }
        });
        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
            }

        });
        // The review button's handler reads reviewStatus and dealData only when tapped, so it can
        // be wired before the fetch completes.
        setupReviewButton();


    }

    /**
     * Wires the review button. Only status "1" builds the dialog, prefilled with the seller image,
     * business name and description of the first product.
     */
    private void setupReviewButton() {
        writeReview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!reviewStatus.equals("1")) {
                    if (reviewStatus.equals("0")) {
                        Toast.makeText(DealDetailsActivity.this, "You cant review to this before purchase", Toast.LENGTH_SHORT).show();
                    } else if (reviewStatus.equals("2")) {
                        Toast.makeText(DealDetailsActivity.this, "Already reviewed  this product", Toast.LENGTH_SHORT).show();
                    }
                    return;

                } else {
                    // Only a null product list is checked here; an empty list makes get(0) throw
                    // inside the click handler.
                    if (dealData.getProducts() != null) {
                        SellerActivity.sellerRegId = "";
                        final Dialog dialog = new Dialog(DealDetailsActivity.this);
                        dialog.setContentView(R.layout.review_dialog);
                        ImageView prfImg = (ImageView) dialog.findViewById(R.id.prf_image);
                        TextView nameText = (TextView) dialog.findViewById(R.id.name);
                        TextView desText = (TextView) dialog.findViewById(R.id.desc);
                        TextView post = (TextView) dialog.findViewById(R.id.post);
                        TextView cancel = (TextView) dialog.findViewById(R.id.cancel);
                        final MaterialRatingBar ratingBar = (MaterialRatingBar) dialog.findViewById(R.id.rating);
                        final EditText comment = (EditText) dialog.findViewById(R.id.comment);
                        try {
                            Picasso.with(getApplicationContext()).load(ApiClient.PROFILE_IMAGE_URL + dealData.getProducts().get(0).getCropImage()).fit().into(prfImg);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        nameText.setText(dealData.getProducts().get(0).getBusName());
                        desText.setText(dealData.getProducts().get(0).getDescription());
                        cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }

                        });
                        post.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // An empty comment is refused and focus returns to the field; the
                                // rating may be left at whatever the bar shows.
                                if (TextUtils.isEmpty(comment.getText().toString())) {
                                    Toast.makeText(DealDetailsActivity.this, "Type Your Comment", Toast.LENGTH_SHORT).show();
                                    comment.requestFocus();
                                    return;
                                } else {
                                    AppHelper.reloadUserPreferences(getApplicationContext());
                                    ApiClient api = new ApiClient();
                                    // The rating goes as String.valueOf of a float, so four stars
                                    // is sent as "4.0"; the deal id and mode come from the static
                                    // fields, not from dealData.
                                    Call<JsonObject> apiCall = api.getService().addDealReview(AppHelper.secretCode, dealId, AppHelper.userKey, String.valueOf(ratingBar.getRating()),
                                            comment.getText().toString(), dealMode);

                                    ApiRequest request = new ApiRequest(DealDetailsActivity.this, new ResponseListener() {
                                        @Override
                                        public void onFailure(Call<JsonObject> apiCall) {

                                        }

                                        @Override
                                        public void onResponse(int code, JsonObject result) {
                                            Log.i("qwerty134", "" + result);
                                            try {
                                                JSONObject rootObject = new JSONObject(String.valueOf(result));
                                                // The dialog closes only on a status of "true"; any
                                                // other status, a parse error or a failed call
                                                // leaves it open with the typed comment intact.
                                                if ((rootObject.getString("status").trim()).equals("true")) {
                                                    dialog.dismiss();
                                                    return;
                                                }
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }, apiCall);
                                    // A clone is enqueued, so the Call given to ApiRequest stays
                                    // unexecuted; a Retrofit Call can run only once.
                                    apiCall.clone().enqueue(request);
                                }

                            }
                        });
                        dialog.show();
                    }
                }
            }
        });
    }

    /**
     * Listens for both Wi-Fi state changes and general connectivity changes, so one network switch
     * can produce two broadcasts; showConnectionStatus drops the repeat.
     */
    private void registerNetworkReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.wifi.STATE_CHANGE");
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        registerReceiver(networkReceiver, filter);
    }

    /**
     * Layout click handler. It hands the whole product list to the checkout screen's static field
     * before starting it. A tap before the fetch finishes hits a null dealData, and the empty
     * catch makes the tap do nothing.
     */
    public void addToCart(View v) {

        try {
            if (dealData.getProducts() != null) {
                DealCheckoutActivity.dealItems = dealData.getProducts();
                Intent intent = new Intent(getApplicationContext(), DealCheckoutActivity.class);
                startActivity(intent);
            }
        } catch (Exception e) {

        }

    }

    public void goBack(View v) {
        onBackPressed();
    }

    /**
     * Both adapters' selection lists are replaced with fresh empty ones after the cart opens, so
     * picks made on this deal are not carried into the next deal screen.
     */
    public void gotoCart(View v) {
        Intent intent = new Intent(getApplicationContext(), CartActivity.class);
        startActivity(intent);
        DealDetailAdapter.selectedItems = new ArrayList();
        OfferAdapter.selectedItems = new ArrayList();
    }

    /**
     * Fills the views from the first product of dealData. One outer try wraps all of it, so any
     * exception skips every later step, including both lists. The image, rating and count steps
     * have their own tries so they fail alone.
     */
    public void showDealDetails() {
        try {
            Deal deal = dealData.getProducts().get(0);


            productName.setText(deal.getCaption());
            // Mode "5" turns the screen into a cash-back offer: the caption becomes the purchase
            // total, the offer line shows the discount as cash back, and the first list, the
            // percentage line and the buy-now bar are hidden.
            if (dealMode.trim().equals("5")) {
                productName.setText("For purchase of Rs." + deal.getTotalPrice());
                firstRecyclerLayout.setVisibility(View.GONE);
                offPrice.setText("Cash Back Rs." + deal.getDiscount());
                productOffer.setVisibility(View.GONE);
                buyNowLayout.setVisibility(View.GONE);
            }
            // Modes "3" and "1" show the first sub-product's price as the struck-through original
            // price; a product with no sub-products throws here and ends the binding.
            if (dealMode.trim().equals("3")) {
                productPrice.setText(getResources().getString(R.string.rupees_symbol_org) + dealData.getProducts().get(0).getSubProducts().get(0).getPrice());
            }
            // Mode "2" hides both lists and the buy-now bar, so only the summary, payment options
            // and ratings remain.
            if (dealMode.trim().equals("2")) {
                firstRecyclerLayout.setVisibility(View.GONE);
                secondRecyclerLayout.setVisibility(View.GONE);
                buyNowLayout.setVisibility(View.GONE);
            }

            // The checkout screen's quantity limit is set here as a side effect of displaying, so
            // it holds the value of the last deal shown.
            DealCheckoutActivity.maxQuantity = deal.getQtyMax();
            stock.setText(deal.getQtyMax());
            if (deal.getQtyMax() != null) {
                // A maximum of "0" means nothing left to buy, so the buy-now bar is hidden
                // whatever the mode.
                if (deal.getQtyMax().trim().equals("0")) {
                    buyNowLayout.setVisibility(View.GONE);
                }
            }


            Log.i("sdasdfasf", dealMode);
            if (dealMode.trim().equals("1")) {

                productPrice.setText(getResources().getString(R.string.rupees_symbol_org) + dealData.getProducts().get(0).getSubProducts().get(0).getPrice());


            }

            // strike through the original price
            productPrice.setPaintFlags(productPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            // When present, the offer price replaces any text set above, including the cash-back
            // line written for mode "5".
            if (deal.getOfferPrice() != null) {
                offPrice.setText(getApplicationContext().getResources().getString(R.string.rupees_symbol_org) + deal.getOfferPrice());
            }
            shop.setText(deal.getBusName());
            prDescription.setText(deal.getDescription());
            // The percentage line is filled only in mode "1", and only for a non-null discount
            // other than "0"; otherwise it keeps the layout's text.
            if (dealMode.trim().equals("1")) {
                if (deal.getDiscount() != null) {
                    if (!deal.getDiscount().equals("0")) {
                        productOffer.setText(deal.getDiscount() + "% Discount");
                    }
                }
            }
            date.setText(deal.getDate());

            // Mode "5" hides the second list; every other mode except "2" shows it under the
            // "Products Available" heading.
            if (dealMode.equals("5")) {
                secondRecyclerLayout.setVisibility(View.GONE);
            } else {
                getTitle.setText("Products Available");
                secondRecyclerLayout.setVisibility(dealMode.trim().equals("2") ? View.GONE : View.VISIBLE);
            }

            // Each payment option shows the active tick only for the exact string "1"; a null flag
            // throws and ends the binding at this point.
            if (deal.getPayInStore().equals("1")) {
                payInStoreImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_tick_active));
            } else {
                payInStoreImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_tick_disabled));
            }
            if (deal.getOnlinePay().equals("1")) {
                onlinePayImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_tick_active));
            } else {
                onlinePayImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_tick_disabled));
            }
            if (deal.getCashOnDelivery().equals("1")) {
                cashOnDeliveryImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_tick_active));
            } else {
                cashOnDeliveryImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_tick_disabled));
            }
            try {
                Picasso.with(getApplicationContext()).load(ApiClient.DEAL_IMAGE_URL + deal.getDealImage()).into(mainImage);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                Picasso.with(getApplicationContext()).load(ApiClient.PROFILE_IMAGE_URL + deal.getCropImage()).fit().into(sellerImage);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // The same parsed rating goes to both bars; a non-numeric or null rating leaves
                // both bars unchanged without stopping the rest.
                ratingBar.setRating(Float.parseFloat(deal.getRating()));
                bottomRatingBar.setRating(Float.parseFloat(deal.getRating()));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Each group's count value chooses the row, "1" to "5", and its rating score fills
            // that row's text; other values are ignored, and a row with no matching group keeps
            // its layout text.
            for (RatingSummary group : deal.getRateGroup()) {
                if (group.getCount().equals("1")) {
                    rate1.setText(group.getRatingScore());
                } else if (group.getCount().equals("2")) {
                    rate2.setText(group.getRatingScore());
                } else if (group.getCount().equals("3")) {
                    rate3.setText(group.getRatingScore());
                } else if (group.getCount().equals("4")) {
                    rate4.setText(group.getRatingScore());
                } else if (group.getCount().equals("5")) {
                    rate5.setText(group.getRatingScore());
                }
            }
            try {
                totalRating.setText(deal.getRateCount());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The lists are filled last, so a failure in any earlier step leaves them empty.
            loadProducts();
            loadGetDeals();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Reloads the stored user values first, because the request reads AppHelper.secretCode and
     * AppHelper.userKey right after. The reply is parsed twice: once with org.json for the status
     * fields, then with Gson into DealListResponse.
     */
    public void fetchDealDetails() {
        Log.i("qwerty1341111", dealMode + " " + dealId);
        AppHelper.reloadUserPreferences(getApplicationContext());
        ApiClient apiClient = new ApiClient();
        Call<JsonObject> apiCall = apiClient.getService().getDealDetails(AppHelper.secretCode, AppHelper.userKey, dealId, dealMode);
        ApiRequest request = new ApiRequest(DealDetailsActivity.this, new ResponseListener() {
            @Override
            public void onFailure(Call<JsonObject> apiCall) {

            }

            @Override
            public void onResponse(int code, JsonObject result) {
                Log.i("qwerty13433", "" + result);
                try {
                    JSONObject rootObject = new JSONObject(String.valueOf(result));
                    String status = rootObject.getString("status");
                    try {
                        // Missing review_status is tolerated on its own, keeping the previous gate
                        // value, so a reply without it can still be displayed.
                        reviewStatus = rootObject.getString("review_status").trim();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Only a reply whose status is "true" replaces dealData and redraws; a false
                    // status leaves the screen showing the layout defaults.
                    if (status.trim().equals("true")) {
                        dealData = new DealListResponse();
                        dealData = new GsonBuilder().create().fromJson(result, DealListResponse.class);
                        if (dealData != null) {
                            showDealDetails();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, apiCall);
        // As with the review post, only a clone runs; a failed call is ignored, so the screen
        // stays unfilled.
        apiCall.clone().enqueue(request);

    }

    /**
     * Leaving the screen resets both adapters' static selections so the next deal opens with none
     * chosen.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        DealDetailAdapter.selectedItems = new ArrayList();
        OfferAdapter.selectedItems = new ArrayList();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deal_details);
        // On API 21 and up the window may draw outside the screen decor, letting the content
        // extend under the status bar.
        if (Build.VERSION.SDK_INT >= 21) {
            View decorView = getWindow().getDecorView();
            int options = View.SYSTEM_UI_FLAG_VISIBLE;
            decorView.setSystemUiVisibility(options);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }

        // The copy must happen before bindViews and fetchDealDetails, since the first reads
        // endTime for the countdown and the second sends dealMode.
        if (fromDealList) {
            endTime = offerEnding;
            dealMode = offerType;
            fromDealList = false;
        }
        bindViews();
        fetchDealDetails();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    /**
     * Unregistering here pairs with registering in onResume, so the receiver is registered exactly
     * once while the activity is in the foreground.
     */
    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(networkReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        registerNetworkReceiver();

    }
}
