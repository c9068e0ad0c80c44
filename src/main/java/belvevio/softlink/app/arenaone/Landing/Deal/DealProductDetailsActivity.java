/*
 * Shows one deal's product page and lets the user like, save, review or add it to the cart.
 * onCreate inflates the layout and initViews finds the views. loadProductDetails then fetches
 * details for the static dealId. A response with status "true" is parsed by Gson into
 * productResponse, and bindProductData and the setup methods fill the views and lists from its
 * first product. Like, save, review and cart actions send their own API requests. A successful
 * review triggers a fresh load. A network receiver is registered in onResume and unregistered in
 * onPause, and it drives the connection snackbar.
 */
package belvevio.softlink.app.arenaone.Landing.Deal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import belvevio.softlink.app.arenaone.R;
import belvevio.softlink.app.arenaone.Landing.DashBoard.CartActivity;
import belvevio.softlink.app.arenaone.Landing.DashBoard.FullscreenActivity;
import belvevio.softlink.app.arenaone.Landing.DashBoard.Scrolldetecter.ScrollViewExt;
import belvevio.softlink.app.arenaone.Landing.DashBoard.Scrolldetecter.ScrollListener;
import belvevio.softlink.app.arenaone.Landing.DashBoard.SellerProfile.SellerActivity;
import belvevio.softlink.app.arenaone.Landing.DashBoard.adapters.CommentAdapter2;
import belvevio.softlink.app.arenaone.Landing.DashBoard.adapters.HighlightsAdapter;
import belvevio.softlink.app.arenaone.Landing.DashBoard.adapters.OptionsAdapter;
import belvevio.softlink.app.arenaone.Landing.DashBoard.adapters.ProductImageAdapter2;
import belvevio.softlink.app.arenaone.Landing.DashBoard.adapters.VariantAdapter;
import belvevio.softlink.app.arenaone.Landing.DashBoard.model.FeatureGroup;
import belvevio.softlink.app.arenaone.Landing.DashBoard.model.ProductList;
import belvevio.softlink.app.arenaone.Landing.DashBoard.model.RatingSummary;
import belvevio.softlink.app.arenaone.Landing.Launching.LandingActivity;
import belvevio.softlink.app.arenaone.Landing.Login.model.Feature;
import belvevio.softlink.app.arenaone.Landing.Login.listener.RecyclerItemClickListener;
import belvevio.softlink.app.arenaone.Landing.Test.ToolbarTinter;
import belvevio.softlink.app.arenaone.Landing.config.AppHelper;

import com.network.api.ApiClient;
import com.network.api.ApiRequest;
import com.network.api.ResponseListener;
import com.squareup.picasso.Picasso;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import retrofit2.Call;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements ScrollListener so the ScrollViewExt found in initViews can report scrolling to
 * onScrollChanged, which hides the buy-now bar once the bottom is reached.
 */
public class DealProductDetailsActivity extends AppCompatActivity implements ScrollListener {

    TextView productNameView, writeReviewView, shopView, dateView, productDescView, offPriceView, priceView, offerView;
    RecyclerView imagesList, sizeList, optionsList, highlightsList, specList, commentsList;
    ImageView mainImage, codImage, storeImage, onlinePayImage;
    CircleImageView sellerImage;
    TextView warrantyView, sellerNameView, descView;
    ProgressBar progress1, progress2, progress3, progress4, progress5;
    TextView addToCartButton, saveText, cartCountView, ratingCount1, ratingCount2, ratingCount3, ratingCount4, ratingCount5, totalRatingView, commentCountView, likeCountView;
    MaterialRatingBar ratingBar, ratingBar1;
    LinearLayout buyNowLayout, outOfStockLayout, specLayout, sellerLayout;
    private ScrollViewExt scrollViewExt;
    CheckBox likeCheckBox;
    /**
     * dealId is static and is read by every request this screen sends. loadProductDetails
     * overwrites it, and productId, with the ids from each successful response, so later like,
     * save, review and cart calls use the server's ids.
     */
    public static String dealId = "", productId = "", toolbarTitle = "";
    /**
     * Both start at "0" until a details response supplies review_status and cart_status. With the
     * default reviewStatus, tapping write-review shows the "before purchase" toast.
     */
    private String reviewStatus = "0", cartStatus = "0";
    ImageView commentsButton, saveButton, cartIcon;
    ScrollView scrollView;
    /**
     * Mirrors the wishlist state. bindProductData sets it from getWishList on each load, and the
     * save button and save text flip it on every tap before sending the request.
     */
    private boolean saved = false;
    /**
     * bindProductData runs on every load, including each onResume and after a posted review. This
     * flag makes sure the thumbnail touch listener is added to imagesList only once instead of
     * stacking one per load.
     */
    private boolean imagesTouchListenerAdded = false;
    Snackbar snackbar;
    Toolbar toolbar;
    /**
     * Null until the first successful details response, then replaced by each new Gson parse.
     * Every bind and setup method reads only getProducts().get(0).
     */
    ProductList productResponse;
    RelativeLayout imageLayout, cartCountLayout, optionsLayout, highlightsLayout;
    /**
     * True means the next lost-connection message may be shown. Example: it starts true, so a lost
     * connection shows the snackbar and sets it false. A second lost message is then ignored, and
     * a connected message shows and sets it back to true. Each kind of message therefore shows
     * once per change.
     */
    private boolean offlineSnackShown = true;
    /**
     * loadProductDetails resets this to false at its start and again in its response handler. It
     * returns the value right after enqueueing the request, before any response has arrived.
     */
    boolean fetchSucceeded = false;
    /**
     * Holds the launching intent's data URI. When it is non-null, onCreate and onResume do not
     * call loadProductDetails.
     */
    Uri productUri;

    /**
     * Listens for the wifi state and connectivity actions added in registerNetworkReceiver. It
     * hands AppHelper's connection message to updateConnectionSnackbar, which chooses the text and
     * whether to show it.
     */
    public BroadcastReceiver networkReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String message = AppHelper.getConnectionMessage(context);
            updateConnectionSnackbar(message, false);
        }
    };

    /**
     * Reloads the user preferences first so AppHelper.secretCode is current before the updateLike
     * call is built. The type is "1" for a like and "0" for an unlike. The response is only logged
     * and a failure is ignored, so the count and icon already changed on the screen stay as they
     * are.
     */
    private void sendLikeStatus(final String id, String registerId, String type) {
        AppHelper.reloadUserPreferences(getApplicationContext());
        Call<JsonObject> likeCall = new ApiClient().getApi().updateLike(AppHelper.secretCode, registerId, id, type);
        ApiRequest aprequest = new ApiRequest(DealProductDetailsActivity.this, new ResponseListener() {
            @Override
            public void onResponse(int id, JsonObject response) {

                try {
                    Log.i("qwerty1", "" + response);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call) {

            }
        }, likeCall);
        // A clone of the call is enqueued while ApiRequest keeps the original. A Retrofit Call can
        // run only once, so the clone is the request that actually executes.
        likeCall.clone().enqueue(aprequest);

    }

    /**
     * Collapses any message into one of two texts. "Wifi enabled" or "Mobile data enabled",
     * matched ignoring case, counts as connected, and every other message counts as lost. The
     * second parameter is not read here.
     */
    private void updateConnectionSnackbar(String message, boolean deviceConnected) {

        if (message.equalsIgnoreCase("Wifi enabled") || message.equalsIgnoreCase("Mobile data enabled")) {
            message = "Internet Connected";
        } else {
            message = "Lost Internet Connection";
        }
        // The snackbar is anchored on the R.id.drawer_layout view, so that view must exist in this
        // layout. The action has an empty label and only dismisses the snackbar.
        snackbar = Snackbar.make(findViewById(R.id.drawer_layout), message, Snackbar.LENGTH_LONG).setAction("", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                snackbar.dismiss();
            }
        });
        snackbar.setActionTextColor(Color.WHITE);
        View sbView = snackbar.getView();
        ((TextView) sbView.findViewById(R.id.snackbar_text)).setTextColor(Color.WHITE);

        // The message was already normalised above, so this test splits cleanly into the lost and
        // connected cases that offlineSnackShown alternates between.
        if (message.equalsIgnoreCase("Lost Internet Connection")) {
            if (offlineSnackShown) {
                snackbar.show();
                offlineSnackShown = false;
            }
        } else {
            if (!offlineSnackShown) {
                offlineSnackShown = true;
                snackbar.show();
            }
        }

    }

    /**
     * Works like sendLikeStatus but calls updateWishList. The type is "1" to save and "0" to
     * remove, and the result is only logged.
     */
    private void sendSaveStatus(final String id, String registerId, String type) {


        AppHelper.reloadUserPreferences(getApplicationContext());
        Call<JsonObject> saveCall = new ApiClient().getApi().updateWishList(AppHelper.secretCode, registerId, id, type);
        ApiRequest aprequest = new ApiRequest(DealProductDetailsActivity.this, new ResponseListener() {
            @Override
            public void onResponse(int id, JsonObject response) {

                try {
                    Log.i("qwerty1", "" + response);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call) {

            }
        }, saveCall);
        saveCall.clone().enqueue(aprequest);
    }

    /**
     * Must run after setContentView because every field comes from findViewById. It first resets
     * the static ProductImageAdapter2.selectedPosition to 0, before setupImages creates an
     * adapter.
     */
    private void initViews() {
        ProductImageAdapter2.selectedPosition = 0;
        cartIcon = findViewById(R.id.cart_icon);
        addToCartButton = findViewById(R.id.addtocart);

        specLayout = findViewById(R.id.spec_lay);
        scrollView = findViewById(R.id.scrollView);


        sellerLayout = findViewById(R.id.seller_lay);
        buyNowLayout = findViewById(R.id.buynow_layout);
        outOfStockLayout = findViewById(R.id.outofstock_layout);
        totalRatingView = findViewById(R.id.totalrating);
        ratingCount1 = findViewById(R.id.rate1);
        ratingCount2 = findViewById(R.id.rate2);
        ratingCount3 = findViewById(R.id.rate3);
        ratingCount4 = findViewById(R.id.rate4);
        ratingCount5 = findViewById(R.id.rate5);

        progress1 = findViewById(R.id.progressBar1);
        progress2 = findViewById(R.id.progressBar2);
        progress3 = findViewById(R.id.progressBar3);
        progress4 = findViewById(R.id.progressBar4);
        progress5 = findViewById(R.id.progressBar5);
        likeCheckBox = findViewById(R.id.likes);
        saveText = findViewById(R.id.savetxt);
        cartCountView = findViewById(R.id.cart_count);
        saveButton = findViewById(R.id.save);
        highlightsLayout = findViewById(R.id.hel_opt);
        commentsButton = findViewById(R.id.comments);
        imageLayout = findViewById(R.id.imagelayout);
        cartCountLayout = findViewById(R.id.cart_countlay);
        optionsLayout = findViewById(R.id.rel_opt);
        likeCountView = findViewById(R.id.like_count);
        commentCountView = findViewById(R.id.com_count);
        ratingBar = findViewById(R.id.rating);
        ratingBar1 = findViewById(R.id.ratingbar1);
        imagesList = findViewById(R.id.rc_images);
        commentsList = findViewById(R.id.rc_comments);
        sizeList = findViewById(R.id.rc_size);

        highlightsList = findViewById(R.id.rc_highlights);
        specList = findViewById(R.id.rc_spec);
        optionsList = findViewById(R.id.rc_options);


        warrantyView = findViewById(R.id.warranty);
        descView = findViewById(R.id.desc);
        mainImage = findViewById(R.id.main_Image);

        onlinePayImage = findViewById(R.id.online_payimg);
        storeImage = findViewById(R.id.pay_in_storeimg);
        codImage = findViewById(R.id.cash_on_deliveryimg);
        sellerImage = findViewById(R.id.image);

        productNameView = findViewById(R.id.product_name);
        writeReviewView = findViewById(R.id.write_review);
        shopView = findViewById(R.id.shop);
        dateView = findViewById(R.id.date);
        productDescView = findViewById(R.id.product_desc);
        offPriceView = findViewById(R.id.product_offprice);
        priceView = findViewById(R.id.product_price);
        offerView = findViewById(R.id.product_offer);
        scrollViewExt = findViewById(R.id.firstnst);
        // Registering here means scroll callbacks can arrive before any product is loaded. The
        // review listener is attached once, and it reads reviewStatus at click time, so later
        // loads still take effect.
        scrollViewExt.setScrollViewListener(this);
        setupReviewButton();

        cartIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openCart();

            }
        });


    }

    /**
     * Fills the screen from the first product of productResponse. Almost every field has its own
     * try block, so a missing value only skips that field. Click listeners are replaced with
     * setOnClickListener on each call, so repeated loads do not add duplicates.
     */
    private void bindProductData() {
        try {
            // AppHelper.cartBadgeCount holds the cart count as a string. addToCart parses it with
            // Integer.parseInt, so it must be a decimal integer string.
            String cartCount = productResponse.getProducts().get(0).getCartCount();
            AppHelper.cartBadgeCount = productResponse.getProducts().get(0).getCartCount();
            // A count of "0" hides the badge and sets the button back to the add-to-cart text.
            // This runs after loadProductDetails has handled cart_status, so it overrides a
            // view-cart label that cart_status "1" set. Any other count is shown in the badge.
            if (cartCount.equals("0")) {
                addToCartButton.setText(getResources().getString(R.string.add_to_cart));
                cartCountLayout.setVisibility(View.GONE);
                cartCountView.setVisibility(View.GONE);
            } else {
                cartCountLayout.setVisibility(View.VISIBLE);
                cartCountView.setVisibility(View.VISIBLE);

                cartCountView.setText(productResponse.getProducts().get(0).getCartCount());


            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // A wishlist value of "1" means saved. Any other value, including a missing one that
            // throws and skips this block, leaves the unsaved look or the current state.
            if (productResponse.getProducts().get(0).getWishList().equals("1")) {
                saved = true;
                saveButton.setBackground(getResources().getDrawable(R.drawable.ic_save_active_home));
                saveText.setText("Saved");
            } else {
                saved = false;
                saveButton.setBackground(getResources().getDrawable(R.drawable.ic_save_home));
                saveText.setText("Save");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // The seller's reg id is passed through the static SellerActivity.sellerRegId rather
            // than as an intent extra. It is read from productResponse when the tap happens, so it
            // reflects the latest load.
            sellerLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SellerActivity.sellerRegId = productResponse.getProducts().get(0).getRegId();
                    Intent sellerIntent = new Intent(getApplicationContext(), SellerActivity.class);
                    startActivity(sellerIntent);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // The average string is parsed as a float. A non-numeric value or a missing ratings
            // list throws, the exception is swallowed, and the bar keeps its previous rating.
            ratingBar.setRating(Float.parseFloat(productResponse.getProducts().get(0).getRatings().get(0).getAverage()));
        } catch (Exception e) {

        }

        try {
            ratingBar1.setRating(Float.parseFloat(productResponse.getProducts().get(0).getRatings().get(0).getAverage()));
        } catch (Exception e) {

        }

        try {
            productNameView.setText(productResponse.getProducts().get(0).getStockName());
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            shopView.setText(productResponse.getProducts().get(0).getBusName());
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            dateView.setText(productResponse.getProducts().get(0).getLocation());
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            productDescView.setText(productResponse.getProducts().get(0).getDescription());
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // The list price is shown in offPriceView, and the plain price below is struck through
            // further down.
            offPriceView.setText("\u20B9" + (productResponse.getProducts().get(0).getListPrice()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            commentCountView.setText(productResponse.getProducts().get(0).getRatings().get(0).getReviewCount());
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // The like counter starts from the same review count as the comment counter. The like
            // handler then adds to or subtracts from whatever text this view holds.
            likeCountView.setText(productResponse.getProducts().get(0).getRatings().get(0).getReviewCount());
        } catch (Exception e) {
            e.printStackTrace();
        }


        try {
            priceView.setText("\u20B9" + (productResponse.getProducts().get(0).getPrice()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            warrantyView.setText(productResponse.getProducts().get(0).getWarranty());
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            descView.setText(productResponse.getProducts().get(0).getDescription());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            sellerNameView.setText(productResponse.getProducts().get(0).getBusName());
        } catch (Exception e) {

        }

        try {
            // The strike-through flag is ORed into the existing paint flags. Setting it again on a
            // later load leaves the flags unchanged.
            priceView.setPaintFlags(priceView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // The discount is shown as a bare number plus a suffix. For example, "20" becomes "20%
            // off".
            offerView.setText(productResponse.getProducts().get(0).getDiscount() + "% off");
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // The seller avatar URL is the profile base URL plus the crop image name. A default
            // drawable shows while it loads or if the load fails.
            Picasso.with(getApplicationContext()).load(ApiClient.profileImageBaseUrl + productResponse.getProducts().get(0).getCropImage()).placeholder(getResources().getDrawable(R.drawable.ic_default_profile_bus)).into(sellerImage);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // The main image starts as the first image. A product with no images throws here, the
            // exception is logged, and the previous image stays.
            Picasso.with(getApplicationContext()).load(ApiClient.productImageBaseUrl + productResponse.getProducts().get(0).getImages().get(0).getImage()).into(mainImage);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The CheckBox has already toggled when onClick runs, so isChecked is the new state.
        // Example: a like with the counter at "12" sends type "1" and shows "13". Empty or
        // non-digit text becomes "1" on a like or "0" on an unlike.
        likeCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String likeCount = likeCountView.getText().toString();
                if (likeCheckBox.isChecked()) {
                    likeCheckBox.setBackground(getResources().getDrawable(R.drawable.ic_love_active));
                    sendLikeStatus(dealId, AppHelper.userKey, "1");
                    if (!TextUtils.isEmpty(likeCount) && TextUtils.isDigitsOnly(likeCount)) {
                        likeCountView.setText(String.valueOf(Integer.parseInt(likeCount) + 1));
                    } else {
                        likeCountView.setText("1");
                    }

                } else {
                    likeCheckBox.setBackground(getResources().getDrawable(R.drawable.ic_love));
                    sendLikeStatus(dealId, AppHelper.userKey, "0");
                    if (!TextUtils.isEmpty(likeCount) && TextUtils.isDigitsOnly(likeCount)) {
                        likeCountView.setText(String.valueOf(Integer.parseInt(likeCount) - 1));
                    } else {
                        likeCountView.setText("0");
                    }

                }


            }
        });

        // The state, icon and label are changed before the request is sent, and they are not
        // reverted if it fails. The save text below runs the same toggle, so both views stay in
        // step.
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!saved) {
                    saved = true;
                    sendSaveStatus(dealId, AppHelper.userKey, "1");
                    saveButton.setBackground(getResources().getDrawable(R.drawable.ic_save_active_home));
                    saveText.setText("Saved");

                } else {
                    saved = false;
                    sendSaveStatus(dealId, AppHelper.userKey, "0");
                    saveButton.setBackground(getResources().getDrawable(R.drawable.ic_save_home));
                    saveText.setText("Save");

                }
            }
        });

        saveText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!saved) {
                    saved = true;
                    sendSaveStatus(dealId, AppHelper.userKey, "1");
                    saveButton.setBackground(getResources().getDrawable(R.drawable.ic_save_active_home));
                    saveText.setText("Saved");

                } else {
                    saved = false;
                    sendSaveStatus(dealId, AppHelper.userKey, "0");
                    saveButton.setBackground(getResources().getDrawable(R.drawable.ic_save_home));
                    saveText.setText("Save");

                }
            }
        });

        commentsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        // The image list goes to FullscreenActivity through its static images field. CLEAR_TOP
        // reuses an existing FullscreenActivity instance in the task if there is one.
        mainImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FullscreenActivity.images = productResponse.getProducts().get(0).getImages();
                Intent i = new Intent(getApplicationContext(), FullscreenActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
            }
        });

        if (!imagesTouchListenerAdded) {
        imagesTouchListenerAdded = true;
        imagesList.addOnItemTouchListener(
                new RecyclerItemClickListener(getApplicationContext(), new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // The tapped thumbnail gets the blue border. Its adapter position indexes
                        // the same images list to load that picture into the main image.
                        view.setBackground(getResources().getDrawable(R.drawable.cardboarderblue));
                        try {
                            Picasso.with(getApplicationContext()).load(ApiClient.productImageBaseUrl + productResponse.getProducts().get(0).getImages().get(position).getImage()).into(mainImage);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                })
        );
        }

        // Counts are matched by score string "1" to "5", and any other score is ignored. An
        // exception here skips only the remaining counts.
        try {
            for (RatingSummary summary : productResponse.getProducts().get(0).getRates()) {
                if (summary.getRatingScore().equals("1")) {
                    ratingCount1.setText(summary.getCount());
                } else if (summary.getRatingScore().equals("2")) {
                    ratingCount2.setText(summary.getCount());
                } else if (summary.getRatingScore().equals("3")) {
                    ratingCount3.setText(summary.getCount());
                } else if (summary.getRatingScore().equals("4")) {
                    ratingCount4.setText(summary.getCount());
                } else if (summary.getRatingScore().equals("5")) {
                    ratingCount5.setText(summary.getCount());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Bar values come from the rates list by position 0 to 4, using getCount. They
        // therefore depend on the order the server returns. A missing index is silently skipped.
        try {
            progress1.setProgress(Integer.parseInt(productResponse.getProducts().get(0).getRates().get(0).getCount()));
        } catch (Exception e) {

        }

        try {
            progress2.setProgress(Integer.parseInt(productResponse.getProducts().get(0).getRates().get(1).getCount()));
        } catch (Exception e) {

        }

        try {
            progress3.setProgress(Integer.parseInt(productResponse.getProducts().get(0).getRates().get(2).getCount()));
        } catch (Exception e) {

        }

        try {
            progress4.setProgress(Integer.parseInt(productResponse.getProducts().get(0).getRates().get(3).getCount()));
        } catch (Exception e) {

        }

        try {
            progress5.setProgress(Integer.parseInt(productResponse.getProducts().get(0).getRates().get(4).getCount()));
        } catch (Exception e) {

        }

        // A null average shows "0". A missing ratings list throws, the exception is logged, and
        // the text keeps its last value.
        try {
            if (productResponse.getProducts().get(0).getRatings().get(0).getAverage() != null) {
                totalRatingView.setText(productResponse.getProducts().get(0).getRatings().get(0).getAverage());
            } else {
                totalRatingView.setText("0");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Each list setup runs in its own try, so a null or empty list in one section does not
        // stop the others or the payment ticks that follow.
        try {
            setupImages();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            setupOptions();
        } catch (Exception e) {
            e.printStackTrace();
        }


        try {
            setupHighlights();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            setupComments();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            setupSpecs();
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Each payment flag equal to "1" shows the active tick, and anything else shows the
        // disabled tick. All three share one try, so an exception on an earlier flag skips the
        // ones after it.
        try {
            if (productResponse.getProducts().get(0).getPayInStore().equals("1")) {
                storeImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_tick_active));
            } else {
                storeImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_tick_disabled));
            }

            if (productResponse.getProducts().get(0).getOnlinePay().equals("1")) {
                onlinePayImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_tick_active));
            } else {
                onlinePayImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_tick_disabled));
            }

            if (productResponse.getProducts().get(0).getCashOnDel().equals("1")) {
                codImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_tick_active));
            } else {
                codImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_tick_disabled));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Maps reviewStatus to an action. "1" opens the review dialog, "0" shows the not-purchased
     * toast, and "2" shows the already-reviewed toast. Any other value does nothing.
     */
    private void setupReviewButton() {
        writeReviewView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (reviewStatus.equals("1")) {
                    if (productResponse.getProducts() != null) {
                        final AlertDialog reviewDialog = new AlertDialog.Builder(DealProductDetailsActivity.this).setTitle("").setView(R.layout.review_dialog).create();
                        // AlertDialog builds its content view when it is shown. The findViewById
                        // calls on the dialog below depend on show() running first.
                        reviewDialog.show();
                        SellerActivity.sellerRegId = "";
                        DisplayMetrics dm = DealProductDetailsActivity.this.getResources().getDisplayMetrics();
                        int width = dm.widthPixels;
                        int height = dm.heightPixels;
                        ImageView user_image = (ImageView) reviewDialog.findViewById(R.id.prf_image);
                        TextView name = (TextView) reviewDialog.findViewById(R.id.name);
                        TextView desc = (TextView) reviewDialog.findViewById(R.id.desc);
                        TextView post = (TextView) reviewDialog.findViewById(R.id.post);
                        TextView cancel = (TextView) reviewDialog.findViewById(R.id.cancel);
                        final MaterialRatingBar ratingBar = (MaterialRatingBar) reviewDialog.findViewById(R.id.rating);
                        final EditText text = (EditText) reviewDialog.findViewById(R.id.comment);
                        try {
                            Picasso.with(getApplicationContext()).load(ApiClient.profileImageBaseUrl + productResponse.getProducts().get(0).getCropImage()).fit().into(user_image);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                        // The dialog shows the product name and description beside the crop image,
                        // all taken from the first product.
                        name.setText(productResponse.getProducts().get(0).getStockName());
                        desc.setText(productResponse.getProducts().get(0).getDescription());
                        cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                reviewDialog.dismiss();
                            }
                        });
                        post.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // An empty comment only shows a toast and moves focus back to the
                                // text field. No request is sent and the dialog stays open.
                                if (TextUtils.isEmpty(text.getText().toString())) {
                                    Toast.makeText(DealProductDetailsActivity.this, "Type Your Comment", Toast.LENGTH_SHORT).show();
                                    text.requestFocus();
                                } else {
                                    AppHelper.reloadUserPreferences(getApplicationContext());
                                    // The rating goes as the float's string form, so 4 stars is
                                    // sent as "4.0". The product's stock id and reg id are sent
                                    // along with the comment.
                                    Call<JsonObject> reviewCall = new ApiClient().getApi().postReview(AppHelper.secretCode, dealId, AppHelper.userKey,
                                            String.valueOf(ratingBar.getRating()), text.getText().toString(), productResponse.getProducts().get(0).getStockId(),
                                            productResponse.getProducts().get(0).getRegId());
                                    ApiRequest aprequest = new ApiRequest(DealProductDetailsActivity.this, new ResponseListener() {
                                        @Override
                                        public void onResponse(int id, JsonObject response) {

                                            Log.i("qwerty134", "" + response);
                                            try {
                                                JSONObject obj = new JSONObject(String.valueOf(response));
                                                // Only a trimmed "true" status closes the dialog and
                                                // reloads the details, which refreshes the review
                                                // counts and review_status. Any other status leaves
                                                // the dialog open.
                                                if ((obj.getString("status").trim()).equals("true")) {
                                                    reviewDialog.dismiss();
                                                    loadProductDetails();
                                                }

                                            } catch (JSONException je) {
                                                je.printStackTrace();
                                            }

                                        }

                                        @Override
                                        public void onFailure(Call<JsonObject> call) {

                                        }
                                    }, reviewCall);
                                    reviewCall.clone().enqueue(aprequest);
                                }
                            }
                        });
                    }
                } else if (reviewStatus.equals("0")) {
                    Toast.makeText(DealProductDetailsActivity.this, "You cant review to this before purchase", Toast.LENGTH_SHORT).show();
                } else if (reviewStatus.equals("2")) {
                    Toast.makeText(DealProductDetailsActivity.this, "Already reviewed  this product", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    /**
     * Runs when the details response has a status other than "true". It hides the buy-now bar and
     * shows a snackbar with the variant message.
     */
    private void showVariantUnavailable() {

        // The buy-now bar is hidden because the chosen options matched no product.
        buyNowLayout.setVisibility(View.GONE);
        snackbar = Snackbar.make(findViewById(R.id.content), "This combination does'nt exist.Choose another variant ", Snackbar.LENGTH_LONG);

        View sbView = snackbar.getView();
        ((TextView) sbView.findViewById(R.id.snackbar_text)).setTextColor(Color.WHITE);
        if (!snackbar.isShown())
            snackbar.show();
    }

    /**
     * The adapter is given this activity, the product's options and its selected options. The
     * options section and list are shown only when the options are non-null and non-empty.
     */
    private void setupOptions() {

        LinearLayoutManager mLayoutManager1 = new LinearLayoutManager(getApplicationContext());
        mLayoutManager1.setOrientation(LinearLayoutManager.VERTICAL);
        OptionsAdapter optionsAdapter = new OptionsAdapter(this, this, productResponse.getProducts().get(0).getOptions(), productResponse.getProducts().get(0).getSelectedOptions());
        if (productResponse.getProducts().get(0).getOptions() != null && !productResponse.getProducts().get(0).getOptions().isEmpty()) {
            optionsLayout.setVisibility(View.VISIBLE);
            optionsList.setLayoutManager(mLayoutManager1);
            optionsList.setAdapter(optionsAdapter);
        } else {
            optionsLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Builds parallel key and value lists. Each feature group adds its group name and name, then
     * each feature text adds its name and text. Example: one group and two texts give three rows,
     * with the group first. Any exception hides nothing and is only logged.
     */
    private void setupSpecs() {
        try {
            LinearLayoutManager mLayoutManager2 = new LinearLayoutManager(getApplicationContext());
            mLayoutManager2.setOrientation(LinearLayoutManager.VERTICAL);
            ArrayList<String> keysArray = new ArrayList<>();
            ArrayList<String> valuesArray = new ArrayList<>();
            if (productResponse != null && productResponse.getProducts() != null && productResponse.getProducts().get(0) !=
                    null && productResponse.getProducts().get(0).getFeatures() != null) {
                for (FeatureGroup featureGroup : productResponse.getProducts().get(0).getFeatures()) {
                    keysArray.add(featureGroup.getGroupName());
                    valuesArray.add(featureGroup.getName());

                }
            }

            if (productResponse != null && productResponse.getProducts() != null && productResponse.getProducts().get(0) !=
                    null && productResponse.getProducts().get(0).getFeatureTexts() != null) {
                for (Feature feat :
                        productResponse.getProducts().get(0).getFeatureTexts()) {
                    keysArray.add(feat.getName());
                    valuesArray.add(feat.getFeatureText());
                }
            }
            VariantAdapter variantAdapter = new VariantAdapter(this, keysArray, valuesArray);
            // The spec section is shown when at least one row was built from feature groups or
            // feature texts.
            if (keysArray.size() > 0) {
                specList.setLayoutManager(mLayoutManager2);
                specList.setAdapter(variantAdapter);
                specLayout.setVisibility(View.VISIBLE);
            } else {
                specLayout.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Null highlights make size() throw. The caller's try catches it, and the section's visibility
     * keeps its last state.
     */
    private void setupHighlights() {
        LinearLayoutManager mLayoutManager4 = new LinearLayoutManager(getApplicationContext());
        mLayoutManager4.setOrientation(LinearLayoutManager.VERTICAL);
        HighlightsAdapter variantAdapter3 = new HighlightsAdapter(this, productResponse.getProducts().get(0).getHighlights());
        highlightsList.setLayoutManager(mLayoutManager4);
        highlightsList.setAdapter(variantAdapter3);

        if (productResponse.getProducts().get(0).getHighlights().size() > 0) {
            highlightsList.setLayoutManager(mLayoutManager4);
            highlightsList.setAdapter(variantAdapter3);
            highlightsLayout.setVisibility(View.VISIBLE);
        } else {
            highlightsLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Reviews are taken from the first entry of the ratings list. This section's visibility is
     * never changed here.
     */
    private void setupComments() {
        LinearLayoutManager mLayoutManager5 = new LinearLayoutManager(getApplicationContext());
        mLayoutManager5.setOrientation(LinearLayoutManager.VERTICAL);
        CommentAdapter2 variantAdapter4 = new CommentAdapter2(this, productResponse.getProducts().get(0).getRatings().get(0).getReviews());
        commentsList.setLayoutManager(mLayoutManager5);
        commentsList.setAdapter(variantAdapter4);
    }

    /**
     * Uses a horizontal layout for all product images. Taps on the thumbnails are handled by the
     * touch listener that bindProductData adds once.
     */
    private void setupImages() {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        ProductImageAdapter2 productImageAdapter = new ProductImageAdapter2(this, productResponse.getProducts().get(0).getImages());
        imagesList.setLayoutManager(mLayoutManager);
        imagesList.setAdapter(productImageAdapter);
    }

    /**
     * Registers networkReceiver for the two actions in each onResume. onPause unregisters it, so
     * it only receives broadcasts while the screen is in the foreground.
     */
    private void registerNetworkReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.wifi.STATE_CHANGE");
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        registerReceiver(networkReceiver, filter);
    }


    /**
     * The last child's bottom minus the visible bottom edge gives the distance left to scroll.
     * Example: bottom 2400, height 1800 and scrollY 600 give 0, so the buy-now bar is hidden.
     * Scrolling back up does not show it again, only the next load does.
     */
    @Override
    public void onScrollChanged(ScrollViewExt scrollView, int x, int y, int oldx, int oldy) {

        View view = scrollViewExt.getChildAt(scrollViewExt.getChildCount() - 1);
        int diff = (view.getBottom() - (scrollViewExt.getHeight() + scrollViewExt.getScrollY()));
        if (diff == 0) {
            buyNowLayout.setVisibility(View.GONE);

        }

    }

    /**
     * The view passed in is cast to TextView. Its label picks the action: the view-cart text opens
     * the cart, and any other text posts an add-to-cart request for quantity "1".
     */
    public void addToCart(final View view) {
        TextView textView = (TextView) view;
        if (textView.getText().toString().equals(getResources().getString(R.string.viewcart))) {
            Intent i = new Intent(getApplicationContext(), CartActivity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
        } else {
            AppHelper.reloadUserPreferences(getApplicationContext());
            Call<JsonObject> res = new ApiClient().getApi().addToCart(AppHelper.secretCode, AppHelper.userKey, dealId, "1", "", "");
            ApiRequest aprequest = new ApiRequest(DealProductDetailsActivity.this, new ResponseListener() {
                @Override
                public void onResponse(int id, JsonObject response) {


                    try {
                        JSONObject obj = new JSONObject(String.valueOf(response));

                        // On success the label switches to the view-cart text, so the next tap on
                        // the same view opens the cart instead of adding again.
                        if ((obj.getString("status").trim()).equals("true")) {
                            ((TextView) view).setText(getResources().getString(R.string.viewcart));
                            // Example: cartBadgeCount "2" becomes "3". The badge shows it and it is
                            // stored back for the next add. Only a JSONException is caught here.
                            int i = Integer.parseInt(AppHelper.cartBadgeCount);
                            cartCountView.setText(String.valueOf(++i));
                            AppHelper.cartBadgeCount = String.valueOf(i);
                            // After the increment the stored count is at least 1 when it started
                            // at 0 or more, so the badge and its layout are made visible.
                            if (!AppHelper.cartBadgeCount.equals("0")) {

                                cartCountLayout.setVisibility(View.VISIBLE);
                                cartCountView.setVisibility(View.VISIBLE);

                                cartCountView.setText(AppHelper.cartBadgeCount);


                            }
                        }
                    } catch (JSONException je) {
                        je.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call) {

                }
            }, res);
            res.clone().enqueue(aprequest);
        }
    }

    /**
     * Does the same as a tap on the main image, passing the image list through
     * FullscreenActivity's static field.
     */
    public void fullScreenView(View view) {
        FullscreenActivity.images = productResponse.getProducts().get(0).getImages();
        Intent i = new Intent(getApplicationContext(), FullscreenActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
    }

    public void goBack(View view) {
        onBackPressed();
    }

    /**
     * Opens the cart without CLEAR_TOP, unlike the view-cart path in addToCart.
     */
    public void openCart() {
        startActivity(new Intent(getApplicationContext(), CartActivity.class));
    }

    /**
     * Sends the details request for the current dealId, then returns fetchSucceeded straight away.
     * A "true" status stores review_status and cart_status and parses productResponse. A different
     * status shows the variant message, a response without status does nothing, and a failure is
     * ignored.
     */
    public boolean loadProductDetails() {
        fetchSucceeded = false;
        final JSONArray jArray = new JSONArray();
        AppHelper.reloadUserPreferences(getApplicationContext());
        Log.i("qwertydcdc1", "" + dealId);
        Call<JsonObject> res = new ApiClient().getApi().getProductDetails(AppHelper.secretCode, AppHelper.userKey, dealId);
        ApiRequest aprequest = new ApiRequest(DealProductDetailsActivity.this, new ResponseListener() {
            @Override
            public void onResponse(int id, JsonObject response) {

                Log.i("qwerty1", "" + response);
                try {

                    JSONObject obj = new JSONObject(String.valueOf(response));
                    if (obj.has("status")) {
                        String status = obj.getString("status");
                        if (status.equals("true")) {


                            try {
                                // review_status and cart_status are optional. When one is missing
                                // it keeps its previous value and the exception is only logged.
                                reviewStatus = obj.getString("review_status").trim();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                cartStatus = obj.getString("cart_status").trim();
                                if (cartStatus.equals("1")) {
                                    addToCartButton.setText(getResources().getString(R.string.viewcart));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }


                            if ((status.trim()).equals("true")) {

                                productResponse = new ProductList();
                                // Gson parses the whole response object into ProductList,
                                // replacing the previous product.
                                productResponse = new GsonBuilder().create().fromJson(response, ProductList.class);
                                if (productResponse != null) {
                                    try {
                                        // The server's ids replace the static ones before binding.
                                        // Any exception from binding is swallowed here without a
                                        // log.
                                        productId = productResponse.getProducts().get(0).getProductId();
                                        dealId = productResponse.getProducts().get(0).getId();
                                        bindProductData();
                                    } catch (Exception e) {
                                    }
                                    // Each load scrolls back to the top of the page.
                                    scrollView.scrollTo(0, scrollView.getTop());
                                    // A stock value of "0" swaps the buy-now bar for the
                                    // out-of-stock layout. Any other value shows the bar again,
                                    // even after onScrollChanged hid it.
                                    if (productResponse.getProducts().get(0).getStock().equals("0")) {
                                        buyNowLayout.setVisibility(View.GONE);
                                        outOfStockLayout.setVisibility(View.VISIBLE);
                                    } else {
                                        buyNowLayout.setVisibility(View.VISIBLE);

                                        outOfStockLayout.setVisibility(View.GONE);
                                    }

                                }
                            }


                            fetchSucceeded = false;

                        } else {
                            showVariantUnavailable();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call) {

            }
        }, res);
        res.clone().enqueue(aprequest);
        return fetchSucceeded;
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * supportRequestWindowFeature must come before setContentView, and initViews must come before
     * any load because binding uses its views. Without a data URI this calls loadProductDetails,
     * and onResume calls it again, so a normal launch sends two details requests.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
        setContentView(R.layout.activity_product_details);


        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        initViews();
        Intent appLinkIntent = getIntent();
        String appLinkAction = appLinkIntent.getAction();
        productUri = appLinkIntent.getData();
        if (productUri != null) {
            // The key name "nameKey" doubles as the default value, so getting it back means no
            // user key is stored. In that case the task is cleared, LandingActivity is started,
            // and this activity finishes.
            SharedPreferences prefs = getSharedPreferences("mypref", MODE_PRIVATE);
            String savedUserKey = prefs.getString("nameKey", "nameKey");
            if (!savedUserKey.equals("nameKey")) {
                AppHelper.userKey = prefs.getString("nameKey", "nameKey");
                AppHelper.userName = prefs.getString("name", "name");
                AppHelper.userMobile = prefs.getString("mobile", "mobile");
            } else {
                Intent i = new Intent(this, LandingActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(i);
                finish();
            }

        } else {
            loadProductDetails();
        }


        Window w = getWindow();
        // On Lollipop and later, FLAG_LAYOUT_NO_LIMITS lets the window draw under the system bars.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);

        Log.i("dsaf", "" + (getResources().getConfiguration().screenLayout & 3));

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The settings item is consumed and does nothing further.
        if (id == R.id.action_settings) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Paired with registerNetworkReceiver in onResume. Unregistering here stops the receiver from
     * staying registered after the activity leaves the foreground.
     */
    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(networkReceiver);
    }

    /**
     * Reloads the details on every resume when there is no data URI. Coming back from the cart,
     * seller or fullscreen screens therefore refreshes the counts, stock and wishlist state.
     */
    @Override
    protected void onResume() {
        super.onResume();
        registerNetworkReceiver();
        ToolbarTinter.tintToolbar(toolbar, getResources().getColor(R.color.trans), this);
        if (productUri == null) {
            loadProductDetails();
        }
    }

}
