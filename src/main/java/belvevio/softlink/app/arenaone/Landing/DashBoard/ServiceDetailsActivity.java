/*
 * Shows one service's details screen. It requests the service from the API, turns the JSON reply
 * into a ServiceResponse with Gson, and fills text, images, ratings, photos and reviews from the
 * first entry of its service list. onCreate binds the views, then calls loadProduct when opened
 * with a data URI (passing its OL query parameter) and refreshProduct otherwise; both callbacks
 * store the reply and call populateDetails, which also wires the like, save, seller and image
 * handlers. Like and save taps change the view at once and post in the background, while
 * add-to-cart and reviews change the view only after a "true" status. Data moves between screens
 * through static fields: productId, variantId and selectedOptions here, plus fields of AppHelper,
 * FullscreenActivity, SellerActivity and DeliverAddressListActivity that are set just before those
 * screens start.
 */
package belvevio.softlink.app.arenaone.Landing.DashBoard;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import android.view.Window;

import belvevio.softlink.app.arenaone.R;
import belvevio.softlink.app.arenaone.Landing.DashBoard.Scrolldetecter.ScrollListener;
import belvevio.softlink.app.arenaone.Landing.DashBoard.Scrolldetecter.ScrollViewExt;
import belvevio.softlink.app.arenaone.Landing.DashBoard.SellerProfile.SellerActivity;
import belvevio.softlink.app.arenaone.Landing.DashBoard.adapters.CommentAdapter;
import belvevio.softlink.app.arenaone.Landing.DashBoard.adapters.ProductImageAdapter2;
import belvevio.softlink.app.arenaone.Landing.DashBoard.adapters.ServicePhotoAdapter;
import belvevio.softlink.app.arenaone.Landing.DashBoard.model.service.Rate;
import belvevio.softlink.app.arenaone.Landing.DashBoard.model.service.ServiceResponse;
import belvevio.softlink.app.arenaone.Landing.Login.listener.RecyclerItemClickListener;
import belvevio.softlink.app.arenaone.Landing.Launching.LandingActivity;
import belvevio.softlink.app.arenaone.Landing.Test.ToolbarTinter;
import belvevio.softlink.app.arenaone.Landing.config.AppHelper;

import com.network.api.ApiClient;
import com.network.api.ApiRequest;
import com.network.api.ResponseListener;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import retrofit2.Call;

import java.util.ArrayList;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also acts as the ScrollListener of its ScrollViewExt, so scroll changes arrive in
 * onScrollChanged.
 */
public class ServiceDetailsActivity extends AppCompatActivity implements ScrollListener {
    /**
     * reviewStatus "2" blocks the review dialog, and cartStatus "1" switches the add-to-cart
     * label; both are refreshed from each details reply.
     */
    private String reviewStatus = "0", cartStatus = "0";
    private StaggeredGridLayoutManager photoLayoutManager;
    private ServicePhotoAdapter photoAdapter;
    /**
     * Starts from the server's saved flag in populateDetails and is then flipped locally on every
     * save tap.
     */
    private boolean saved = false;
    private Snackbar snackbar;
    /**
     * Last connection state reported to the user. It starts true, so the first "connected"
     * broadcast shows nothing and the first loss shows a snackbar.
     */
    private boolean connected = true;
    /**
     * Set to false by both load methods and returned by them before their replies arrive.
     */
    boolean pending = false;
    /**
     * Static, so it is shared by every instance. Both load methods send it and then overwrite it
     * with the id from the reply, and like, save, cart and address calls read it.
     */
    public static String productId = "";
    public static String variantId = "";
    private ScrollViewExt nestedScroll;
    public static String pageTitle = "";

    /**
     * Receives Wi-Fi state and connectivity-change broadcasts while registered between onResume
     * and onPause, and passes the status string on so a snackbar can report the change.
     */
    public BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            String status = AppHelper.getNetworkStatus(context);

            showConnectionStatus(status, false);
        }
    };

    @Override
    public void onScrollChanged(ScrollViewExt scrollViewExt, int x, int y, int oldX, int oldY) {
        // The last child of the scroll view holds the scrolled content, so its bottom edge marks
        // the end of the page.
        View view = scrollViewExt.getChildAt(scrollViewExt.getChildCount() - 1);

        // hide the buy-now bar once the bottom of the content is reached
        int diff = (view.getBottom() - (scrollViewExt.getHeight() + scrollViewExt
                .getScrollY()));
        // diff is zero only at the exact end, e.g. child bottom 2400, view height 1600 and scrollY
        // 800 give 2400 - (1600 + 800) = 0. Scrolling back up does not bring the bar back; the
        // load methods set its visibility.
        if (diff == 0) {
            buyNowLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Builds a white-text snackbar on drawer_layout for the given status string and shows it only
     * when the state flips, using connected to remember what was last shown.
     */
    private void showConnectionStatus(String networkStatus, boolean firstTime) {
        String networkMessage = "Lost Internet Connection";
        // Only these two status strings, compared without case, count as online; any other value
        // is treated as a lost connection.
        if (networkStatus.equalsIgnoreCase("Wifi enabled")
                || networkStatus.equalsIgnoreCase("Mobile data enabled")) {

            networkMessage = "Internet Connected";
        }


        // The action has empty text. Its click dismisses whichever snackbar the field holds at
        // that moment, and the field is replaced on every call.
        snackbar = Snackbar.make(findViewById(R.id.drawer_layout), networkMessage, Snackbar.LENGTH_LONG).setAction("", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                snackbar.dismiss();

            }
        });
        snackbar.setActionTextColor(Color.WHITE);


        View snackbarView = snackbar.getView();
        TextView textView = (TextView) snackbarView.findViewById(R.id.snackbar_text);
        textView.setTextColor(Color.WHITE);
        // Example: with connected true, a lost broadcast shows the snackbar and sets it false. A
        // second lost broadcast shows nothing, and the next online broadcast sets it true and
        // shows Internet Connected.
        if (networkMessage.equalsIgnoreCase("Lost Internet Connection")) {

            if (connected) {
                snackbar.show();
                connected = false;
            }

        } else if (!connected) {
            connected = true;
            snackbar.show();

        }

    }

    /**
     * Posts a like ("1") or unlike ("0") with the session token. The reply is only logged and
     * failures are ignored, so the count on screen comes from the local update in populateDetails.
     */
    private void likeProduct(String productId, String userId, String like) {
        // Reloads the stored session first so AppHelper.token holds a value before the next line
        // reads it.
        AppHelper.loadSession(getApplicationContext());
        Call<JsonObject> likeCall = new ApiClient().getService().likeProduct(AppHelper.token, userId, productId, like);
        // A clone of the call is enqueued, while ApiRequest is also given the original call
        // object.
        likeCall.clone().enqueue(new ApiRequest(this, new ResponseListener() {
            @Override
            public void onFailure(Call<JsonObject> call) {

            }

            @Override
            public void onResponse(int requestCode, JsonObject response) {
                try {
                    Log.i("qwerty1", "" + response);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, likeCall));
    }

    /**
     * Same pattern as likeProduct for the saved flag: "1" saves, "0" unsaves, and the reply is
     * only logged.
     */
    private void saveProduct(String productId, String userId, String like) {
        AppHelper.loadSession(getApplicationContext());
        Call<JsonObject> saveCall = new ApiClient().getService().saveProduct(AppHelper.token, userId, productId, like);
        saveCall.clone().enqueue(new ApiRequest(this, new ResponseListener() {
            @Override
            public void onFailure(Call<JsonObject> call) {

            }

            @Override
            public void onResponse(int requestCode, JsonObject response) {
                try {
                    Log.i("qwerty1", "" + response);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, saveCall));
    }

    public ImageView shareButton;

    /**
     * Looks up the views of activity_service_details into fields, so it must run after
     * setContentView and before any request callback writes to them. It also attaches the cart,
     * booking, enquiry and call handlers.
     */
    private void bindViews() {
        // Resets a static selection index shared with ProductImageAdapter2, so each new screen
        // starts from the first entry.
        ProductImageAdapter2.selectedPosition = 0;
        enquireButton = (Button) findViewById(R.id.bt_enquire);
        callButton = (Button) findViewById(R.id.bt_call);
        cartIcon = (ImageView) findViewById(R.id.cart_icon);
        photosRecycler = (RecyclerView) findViewById(R.id.rc_photos);
        progressLayout = (RelativeLayout) findViewById(R.id.progresslayout);
        bookNowButton = (TextView) findViewById(R.id.booknow);
        bookNowButton.setText("Book Now");
        addToCartButton = (TextView) findViewById(R.id.addtocart);
        shareButton = (ImageView) findViewById(R.id.share);
        serviceDescView = (TextView) findViewById(R.id.service_desc);
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        sellerLayout = (LinearLayout) findViewById(R.id.seller_lay);
        buyNowLayout = (LinearLayout) findViewById(R.id.buynow_layout);
        outOfStockLayout = (LinearLayout) findViewById(R.id.outofstock_layout);

        totalRatingView = (TextView) findViewById(R.id.totalrating);
        rate1View = (TextView) findViewById(R.id.rate1);
        rate2View = (TextView) findViewById(R.id.rate2);
        rate3View = (TextView) findViewById(R.id.rate3);
        rate4View = (TextView) findViewById(R.id.rate4);
        rate5View = (TextView) findViewById(R.id.rate5);

        progress1 = (ProgressBar) findViewById(R.id.progressBar1);
        progress2 = (ProgressBar) findViewById(R.id.progressBar2);
        progress3 = (ProgressBar) findViewById(R.id.progressBar3);
        progress4 = (ProgressBar) findViewById(R.id.progressBar4);
        progress5 = (ProgressBar) findViewById(R.id.progressBar5);

        likeCheckBox = (CheckBox) findViewById(R.id.likes);
        saveText = (TextView) findViewById(R.id.savetxt);
        cartCountView = (TextView) findViewById(R.id.cart_count);
        saveIcon = (ImageView) findViewById(R.id.save);
        helpOptionLayout = (LinearLayout) findViewById(R.id.hel_opt);
        commentsIcon = (ImageView) findViewById(R.id.comments);
        imageLayout = (RelativeLayout) findViewById(R.id.imagelayout);
        cartCountLayout = (RelativeLayout) findViewById(R.id.cart_countlay);
        optionsLayout = (RelativeLayout) findViewById(R.id.rel_opt);
        likeCountView = (TextView) findViewById(R.id.like_count);
        commentCountView = (TextView) findViewById(R.id.com_count);
        ratingBar = (MaterialRatingBar) findViewById(R.id.rating);
        ratingBar1 = (MaterialRatingBar) findViewById(R.id.ratingbar1);

        commentsRecycler = (RecyclerView) findViewById(R.id.rc_comments);
        sizeRecycler = (RecyclerView) findViewById(R.id.rc_size);
        highlightsRecycler = (RecyclerView) findViewById(R.id.rc_highlights);
        specRecycler = (RecyclerView) findViewById(R.id.rc_spec);
        optionsRecycler = (RecyclerView) findViewById(R.id.rc_options);
        warrantyView = (TextView) findViewById(R.id.warranty);
        descriptionView = (TextView) findViewById(R.id.desc);
        mainImage = (ImageView) findViewById(R.id.main_Image);
        onlinePayImage = (ImageView) findViewById(R.id.online_payimg);
        payInStoreImage = (ImageView) findViewById(R.id.pay_in_storeimg);
        codImage = (ImageView) findViewById(R.id.cash_on_deliveryimg);
        sellerImage = (de.hdodenhof.circleimageview.CircleImageView) findViewById(R.id.image);
        productNameView = (TextView) findViewById(R.id.product_name);
        writeReviewView = (TextView) findViewById(R.id.write_review);
        shopView = (TextView) findViewById(R.id.shop);
        dateView = (TextView) findViewById(R.id.date);
        nestedScroll = (ScrollViewExt) findViewById(R.id.firstnst);
        nestedScroll.setScrollViewListener(this);

        // Runs after writeReviewView is bound, because setupReviewDialog attaches its listener to
        // that view.
        setupReviewDialog();

        cartIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openCart();
            }
        });
        // Book Now and Enquire both go to the address list with the same hand-off values.
        bookNowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            openAddressList();
            }
        });

        enquireButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openAddressList();
            }
        });

        callButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_CALL);
                intent.setData(Uri.parse("tel:" + "5550100100"));
                // Without the CALL_PHONE permission the tap does nothing; no permission request is
                // made here.
                if (ActivityCompat.checkSelfPermission(ServiceDetailsActivity.this, Manifest.permission.CALL_PHONE)
                        != PackageManager.PERMISSION_GRANTED)
                    return;
                startActivity(intent);
            }
        });
    }

    TextView cartCountView, likeCountView, commentCountView, rate1View, rate2View, rate3View, rate4View,
            rate5View, totalRatingView, productNameView, shopView, dateView, warrantyView, deliveryView,
            descriptionView, serviceDescView, writeReviewView;
    RecyclerView photosRecycler, sizeRecycler, highlightsRecycler, specRecycler, commentsRecycler, optionsRecycler;
    RelativeLayout imageLayout, cartCountLayout, optionsLayout, progressLayout;
    ImageView commentsIcon, saveIcon, cartIcon;
    public ImageView mainImage, onlinePayImage, payInStoreImage, codImage;
    LinearLayout helpOptionLayout, sellerLayout, buyNowLayout, outOfStockLayout;
    CircleImageView sellerImage;
    ProgressBar progress1, progress2, progress3, progress4, progress5;
    CheckBox likeCheckBox;
    /**
     * Static list of chosen options. The element at index 1 of each inner list is sent in
     * loadProduct. It is replaced with an empty list in onResume, onBackPressed and when the
     * seller screen opens.
     */
    public static ArrayList<ArrayList<String>> selectedOptions = new ArrayList<>();
    /**
     * Latest parsed reply. Most handlers read getServices().get(0), so they expect a successful
     * load to have happened before the user taps.
     */
    ServiceResponse response;
    TextView bookNowButton, addToCartButton, saveText;
    MaterialRatingBar ratingBar, ratingBar1;

    /**
     * Data URI from the launching intent. When present, onCreate loads through loadProduct with
     * its OL parameter.
     */
    Uri dataUri;
    Button enquireButton, callButton;
    Toolbar toolbar;
    ScrollView scrollView;

    /**
     * Lays the service images out in a horizontal staggered grid with two rows.
     */
    private void setupPhotos() {
        photosRecycler.setHasFixedSize(true);
        photoLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.HORIZONTAL);


        photoAdapter = new ServicePhotoAdapter(this, this,
                response.getServices().get(0).getImageNames()
        );

        photosRecycler.setLayoutManager(photoLayoutManager);
        photosRecycler.setAdapter(photoAdapter);
        // Any tap opens FullscreenActivity with the whole image list, passed through its static
        // images field before the start. The tapped position is not passed on.
        photosRecycler.addOnItemTouchListener(new RecyclerItemClickListener(ServiceDetailsActivity.this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                try {
                    FullscreenActivity.images = response.getServices().get(0).getImageNames();
                    Intent intent = new Intent(getApplicationContext(), FullscreenActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }));

    }

    /**
     * Copies the first service of response into the views, wires the like, save, seller and image
     * handlers, then builds photos and comments. Most steps sit in their own try block, so a
     * missing field skips only that step.
     */
    private void populateDetails() {

        try {
            // The count is also kept in AppHelper.cartCount, because addToCart increments that
            // stored string after a successful add.
            String count = response.getServices().get(0).getCartCount();
            AppHelper.cartCount = response.getServices().get(0).getCartCount();
            // A count of "0" hides the badge and resets the add-to-cart label; any other string is
            // shown as the badge text.
            if (!count.equals("0")) {
                cartCountLayout.setVisibility(View.VISIBLE);
                cartCountView.setVisibility(View.VISIBLE);
                cartCountView.setText(response.getServices().get(0).getCartCount());
            } else {
                addToCartButton.setText(getResources().getString(R.string.add_to_cart));
                cartCountLayout.setVisibility(View.GONE);
                cartCountView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Only "1" marks the item saved and any other string unmarks it. A null value throws,
            // leaving saved and the icon as they were.
            if (response.getServices().get(0).getSaved().equals("1")) {
                saved = true;
                saveIcon.setBackground(getResources().getDrawable(R.drawable.ic_save_active_home));
                saveText.setText("Saved");
            } else {
                saved = false;
                saveIcon.setBackground(getResources().getDrawable(R.drawable.ic_save_home));
                saveText.setText("Save");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            sellerLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // SellerActivity reads the seller id from its static field, so the id is set
                    // before the start, and the chosen options are cleared at the same time.
                    SellerActivity.sellerRegId = response.getServices().get(0).getRegId();
                    selectedOptions = new ArrayList<>();
                    Intent intent = new Intent(getApplicationContext(), SellerActivity.class);
                    startActivity(intent);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            serviceDescView.setText(response.getServices().get(0).getDescription());

        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // The average arrives as a string and is parsed to a float; a missing or unparsable
            // value leaves the bar untouched.
            ratingBar.setRating(Float.parseFloat(response.getServices().get(0).getRatingServices().get(0).getAverage()));
        } catch (Exception e) {
        }

        try {
            ratingBar1.setRating(Float.parseFloat(response.getServices().get(0).getRatingServices().get(0).getAverage()));
        } catch (Exception e) {
        }

        try {
            productNameView.setText(response.getServices().get(0).getName());
        } catch (Exception e) {
            e.printStackTrace();
        }


        try {
            shopView.setText(response.getServices().get(0).getBusName());
        } catch (Exception e) {
            e.printStackTrace();
        }


        try {
            dateView.setText(response.getServices().get(0).getBusName());
        } catch (Exception e) {
            e.printStackTrace();
        }


        try {
            commentCountView.setText(response.getServices().get(0).getRatingServices().get(0).getReviewCount());
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            likeCountView.setText(response.getServices().get(0).getRatingServices().get(0).getReviewCount());
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            descriptionView.setText(response.getServices().get(0).getDescription());
        } catch (Exception e) {
            e.printStackTrace();
        }


        try {
            deliveryView.setText(response.getServices().get(0).getBusName());
        } catch (Exception e) {
        }

        try {
            Glide.with(getApplicationContext()).load(ApiClient.sellerImageUrl + response.getServices().get(0).getCropImage()).into(sellerImage);
        } catch (Exception e) {
            e.printStackTrace();
        }


        try {
            Glide.with(getApplicationContext()).load(ApiClient.productImageUrl + response.getServices().get(0).getImageNames().get(0).getImage()).into(mainImage);
        } catch (Exception e) {
            e.printStackTrace();
        }


        // The checkbox has already toggled when the click arrives, so checked means the user has
        // just liked it. The server call and the local count change happen together, without
        // waiting for a reply.
        likeCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (likeCheckBox.isChecked()) {
                    likeCheckBox.setBackground(getResources().getDrawable(R.drawable.ic_love_active));
                    likeProduct(productId, AppHelper.userId, "1");
                    if (!TextUtils.isEmpty(likeCountView.getText().toString())) {
                        // Example: a shown count of 12 becomes 13 on like and 11 on unlike, and an
                        // empty label becomes 1 or 0. A non-numeric label makes parseInt throw.
                        likeCountView.setText(String.valueOf(1 + Integer.parseInt(likeCountView.getText().toString())));
                    } else {
                        likeCountView.setText("1");
                    }
                } else {
                    likeCheckBox.setBackground(getResources().getDrawable(R.drawable.ic_love));
                    likeProduct(productId, AppHelper.userId, "0");
                    if (!TextUtils.isEmpty(likeCountView.getText().toString())) {

                        likeCountView.setText(String.valueOf(Integer.parseInt(likeCountView.getText().toString()) - 1));
                    } else {
                        likeCountView.setText("0");
                    }

                }
            }
        });
        // Flips saved locally, posts the new value and swaps the icon and label. The saveText
        // listener below repeats the same steps, so either view works as the button.
        saveIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!saved) {
                    saved = true;
                    saveProduct(productId, AppHelper.userId, "1");
                    saveIcon.setBackground(getResources().getDrawable(R.drawable.ic_save_active_home));
                    saveText.setText("Saved");

                } else {
                    saved = false;
                    saveProduct(productId, AppHelper.userId, "0");
                    saveIcon.setBackground(getResources().getDrawable(R.drawable.ic_save_home));
                    saveText.setText("Save");
                }
            }
        });
        saveText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!saved) {
                    saved = true;
                    saveProduct(productId, AppHelper.userId, "1");
                    saveIcon.setBackground(getResources().getDrawable(R.drawable.ic_save_active_home));
                    saveText.setText("Saved");

                } else {
                    saved = false;
                    saveProduct(productId, AppHelper.userId, "0");
                    saveIcon.setBackground(getResources().getDrawable(R.drawable.ic_save_home));
                    saveText.setText("Save");
                }
            }
        });

        commentsIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        // Same fullscreen hand-off as a photo tap but without a try block, so it needs response to
        // hold at least one service.
        mainImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FullscreenActivity.images = response.getServices().get(0).getImageNames();
                Intent intent = new Intent(getApplicationContext(), FullscreenActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });

        // Each rate's score string "1" to "5" picks its count label, and any other score is
        // ignored. A failure here returns from the method, which skips the progress bars, the
        // total, photos and comments below.
        try {
            for (Rate rate : response.getServices().get(0).getRates()) {
                if (rate.getRatingScore().equals("1"))
                    rate1View.setText(rate.getCount());
                else
                    if (rate.getRatingScore().equals("2"))
                    rate2View.setText(rate.getCount());
                else
                        if (rate.getRatingScore().equals("3"))
                    rate3View.setText(rate.getCount());
                else
                            if (rate.getRatingScore().equals("4"))
                    rate4View.setText(rate.getCount());
                else
                                if (rate.getRatingScore().equals("5"))
                    rate5View.setText(rate.getCount());
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        try {
            // The bars take counts by list position, not by score: entry 0 fills progress1 and
            // entry 4 fills progress5, following the order in which the reply lists the rates. A
            // missing entry leaves its bar untouched.
            progress1.setProgress(Integer.parseInt(response.getServices().get(0).getRates().get(0).getCount()));
        } catch (Exception e) {
        }
        try {
            progress2.setProgress(Integer.parseInt(response.getServices().get(0).getRates().get(1).getCount()));
        } catch (Exception e) {
        }

        try {
            progress3.setProgress(Integer.parseInt(response.getServices().get(0).getRates().get(2).getCount()));
        } catch (Exception e) {
        }

        try {
            progress4.setProgress(Integer.parseInt(response.getServices().get(0).getRates().get(3).getCount()));
        } catch (Exception e) {
        }

        try {
            progress5.setProgress(Integer.parseInt(response.getServices().get(0).getRates().get(4).getCount()));
        } catch (Exception e) {
        }

        try {
            // A null average shows "0"; a missing rating list throws and leaves the label as it
            // was.
            if (response.getServices().get(0).getRatingServices().get(0).getAverage() != null)
                totalRatingView.setText(response.getServices().get(0).getRatingServices().get(0).getAverage());
            else
                totalRatingView.setText("0");
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            prepareLayout();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Photos and comments get new adapters on every populateDetails call, so each reload
            // rebuilds them from the current response.
            setupPhotos();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            setupComments();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            setupFooter();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    /**
     * Attaches the write-review handler. reviewStatus "2" only shows a toast; otherwise it opens
     * review_dialog filled with the service's image, name and description.
     */
    private void setupReviewDialog() {
        writeReviewView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (reviewStatus.equals("2")) {
                    Toast.makeText(ServiceDetailsActivity.this, "Already reviewed  this product", Toast.LENGTH_SHORT).show();
                } else {
                    if (response.getServices() != null) {
                        final AlertDialog dialog = new AlertDialog.Builder(ServiceDetailsActivity.this).setTitle("")
                                .setView(R.layout.review_dialog).create();
                        // The dialog is shown before its views are looked up, because an
                        // AlertDialog builds its content only when first shown, and findViewById
                        // would return null before that.
                        dialog.show();

                        // Clears the static seller id shared with SellerActivity.
                        SellerActivity.sellerRegId = "";

                        DisplayMetrics metrics = getResources().getDisplayMetrics();
                        int width = metrics.widthPixels;
                        int height = metrics.heightPixels;

                        final ImageView imageView = (ImageView) dialog.findViewById(R.id.prf_image);
                        final TextView name = (TextView) dialog.findViewById(R.id.name);
                        final TextView desc = (TextView) dialog.findViewById(R.id.desc);
                        final TextView postButton = (TextView) dialog.findViewById(R.id.post);
                        final TextView cancelButton = (TextView) dialog.findViewById(R.id.cancel);
                        final MaterialRatingBar ratingBar = (MaterialRatingBar) dialog.findViewById(R.id.rating);
                        final EditText comment = (EditText) dialog.findViewById(R.id.comment);
                        try {
                            Glide.with(getApplicationContext()).load(ApiClient.sellerImageUrl + response.getServices().get(0).getCropImage()).into(imageView);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        name.setText(response.getServices().get(0).getName());
                        desc.setText(response.getServices().get(0).getDescription());

                        cancelButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                            }
                        });
                        postButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // An empty comment only shows a toast and puts focus back on the
                                // field; nothing is posted.
                                if (TextUtils.isEmpty(comment.getText().toString())) {
                                    Toast.makeText(ServiceDetailsActivity.this, "Type Your Comment", Toast.LENGTH_SHORT).show();
                                    comment.requestFocus();
                                } else {
                                    AppHelper.loadSession(getApplicationContext());
                                    // The rating goes as its float string, so four stars is sent
                                    // as "4.0". The service's registration id is the last
                                    // argument.
                                    Call<JsonObject> reviewCall = new ApiClient().getService()
                                            .postReview(AppHelper.token, AppHelper.reviewType, AppHelper.userId,
                                                    String.valueOf(ratingBar.getRating()), comment.getText().toString(),
                                                    AppHelper.userName, response.getServices().get(0).getRegId());
                                    reviewCall.clone().enqueue(new ApiRequest(ServiceDetailsActivity.this, new ResponseListener() {
                                        @Override
                                        public void onFailure(Call<JsonObject> call) {

                                        }

                                        @Override
                                        public void onResponse(int requestCode, JsonObject response) {
                                            Log.i("qwerty134", "" + response);
                                            try {
                                                JSONObject res = new JSONObject(String.valueOf(response));
                                                String status = res.getString("status").trim();
                                                // Only a "true" status closes the dialog and reloads
                                                // the details, which also refreshes review_status;
                                                // any other reply leaves the dialog open.
                                                if (status.equals("true")) {
                                                    dialog.dismiss();
                                                    refreshProduct();
                                                }
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }

                                        }
                                    }, reviewCall));
                                }
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Used when a details reply carries a status other than "true". It hides the buy bar and shows
     * a white-text snackbar on the content view.
     */
    private void showOutOfStock() {
        buyNowLayout.setVisibility(View.GONE);

        snackbar = Snackbar.make(findViewById(R.id.content), "This combination does'nt exist.Choose another variant ", Snackbar.LENGTH_LONG);
        View snackbarView = snackbar.getView();
        TextView textView = (TextView) snackbarView.findViewById(R.id.snackbar_text);
        textView.setTextColor(Color.WHITE);
        if (!snackbar.isShown())
            snackbar.show();
    }


    private void prepareLayout() {

    }

    private void setupFooter() {

    }

    /**
     * Lists the reviews of the first rating entry vertically; a missing rating list throws, and
     * populateDetails catches it.
     */
    private void setupComments() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        CommentAdapter adapter = new CommentAdapter(this, response.getServices().get(0).getRatingServices().get(0).getReview());
        commentsRecycler.setLayoutManager(layoutManager);
        commentsRecycler.setAdapter(adapter);
    }

    /*----------------------register network recieve----------------------------*/
    private void registerNetworkReceiver() {
        // Must be balanced by the unregisterReceiver in onPause; onResume calls this every time
        // the screen comes back.
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.wifi.STATE_CHANGE");
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        registerReceiver(networkReceiver, filter);
    }

    /**
     * Sends plain text through the system chooser. For text "Yoga class" and code "L", the body is
     * a newline, the text, two newlines, then "L" with a space and two newlines. Any exception is
     * swallowed.
     */
    public void shareProduct(String text, String code) {
        try {
            Intent i = new Intent(Intent.ACTION_SEND);
            i.setType("text/plain");
            i.putExtra(Intent.EXTRA_SUBJECT, "ShareApp");
            String sAux = "\n" + text + "\n\n";
            sAux = sAux + code + " \n\n";
            i.putExtra(Intent.EXTRA_TEXT, sAux);
            startActivity(Intent.createChooser(i, "choose one"));
        } catch (Exception e) {
        }
    }

    /**
     * Requests details for productId, variantId, the chosen options and the given code, then
     * returns at once. The reply is handled later in the callback, so the returned value is the
     * false set here, not a result of the request.
     */
    public boolean loadProduct(String code) {
        progressLayout.setVisibility(View.VISIBLE);
        pending = false;
        JSONArray optionsArr = new JSONArray();

        // Example: selectedOptions [["Color","12"],["Size","7"]] sends ["12","7"]; an inner list
        // shorter than two elements makes get(1) throw.
        if (!selectedOptions.isEmpty()) {

            for (ArrayList<String> array : selectedOptions) {
                optionsArr.put(array.get(1));
            }
        }
        Log.i("prgtsde", AppHelper.userId + " " + productId + " " + variantId + " " + optionsArr);
        AppHelper.loadSession(getApplicationContext());
        Call<JsonObject> detailsCall = new ApiClient().getService().getProductDetails(AppHelper.token, AppHelper.userId,
                productId, variantId, optionsArr, code);
        detailsCall.clone().enqueue(new ApiRequest(this, new ResponseListener() {
            @Override
            public void onFailure(Call<JsonObject> call) {
                progressLayout.setVisibility(View.GONE);
            }

            @Override
            public void onResponse(int requestCode, JsonObject result) {
                Log.i("qwerty1", "" + result);
                progressLayout.setVisibility(View.GONE);
                JSONObject res = null;
                try {
                    res = new JSONObject(String.valueOf(result));
                    // A reply without a status key only hides the progress layout; "true" loads
                    // the data and any other status shows the out-of-stock snackbar.
                    if (res.has("status")) {
                        String status = res.getString("status");
                        if (status.equals("true")) {
                            try {
                                reviewStatus = res.getString("review_status").trim();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                cartStatus = res.getString("cart_status").trim();
                                // cart_status "1" turns the label into the view-cart text, and
                                // addToCart later compares against that text to decide whether to
                                // open the cart.
                                if (cartStatus.equals("1"))
                                    addToCartButton.setText(getResources().getString(R.string.viewcart));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            if (status.trim().equals("true")) {
                                response = new ServiceResponse();
                                // Gson maps the whole reply onto ServiceResponse. productId is
                                // then replaced with the id the server returned, so later like,
                                // save and cart calls use that id.
                                response = new GsonBuilder().create().fromJson(result, ServiceResponse.class);

                                if (response != null) {
                                    try {
                                        productId = response.getServices().get(0).getId();
                                        populateDetails();
                                    } catch (Exception e) {
                                    }
                                    // Once the data is shown, the page jumps to the top, the buy
                                    // bar is shown again and the out-of-stock layout is hidden.
                                    scrollView.scrollTo(0, scrollView.getTop());
                                    buyNowLayout.setVisibility(View.VISIBLE);
                                    outOfStockLayout.setVisibility(View.GONE);
                                }
                            }
                            pending = false;
                        } else {
                            showOutOfStock();
                        }
                    }

                } catch (JSONException e) {
                    progressLayout.setVisibility(View.GONE);
                    e.printStackTrace();
                }
            }
        }, detailsCall));
        return pending;
    }

    /**
     * Decides by the tapped view's label: the view-cart text opens CartActivity, and anything else
     * posts an add of quantity "1" for productId.
     */
    public void addToCart(final View view) {
        if (((TextView) view).getText().toString().equals(getResources().getString(R.string.viewcart))) {
            Intent intent = new Intent(getApplicationContext(), CartActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } else {
            AppHelper.loadSession(getApplicationContext());
            Call<JsonObject> cartCall = new ApiClient().getService().addToCart(AppHelper.token, AppHelper.userId,
                    productId, "1", "", "");
            cartCall.clone().enqueue(new ApiRequest(this, new ResponseListener() {
                @Override
                public void onFailure(Call<JsonObject> call) {

                }

                @Override
                public void onResponse(int requestCode, JsonObject response) {
                    try {
                        JSONObject res = new JSONObject(String.valueOf(response));
                        String status = res.getString("status").trim();
                        // On success the tapped label becomes the view-cart text, so the next tap
                        // opens the cart instead of adding again.
                        if (status.equals("true")) {
                            ((TextView) view).setText(getResources().getString(R.string.viewcart));

                            // Example: a stored count of "2" becomes "3" in both the badge and
                            // AppHelper.cartCount.
                            int cartCount = Integer.parseInt(AppHelper.cartCount);
                            cartCountView.setText(String.valueOf(cartCount + 1));
                            AppHelper.cartCount = String.valueOf(cartCount + 1);
                            if (!AppHelper.cartCount.equals("0")) {
                                cartCountLayout.setVisibility(View.VISIBLE);
                                cartCountView.setVisibility(View.VISIBLE);
                                cartCountView.setText(AppHelper.cartCount);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, cartCall));
        }
    }

    public void goBack(View v) {
        onBackPressed();
    }

      /**
       * Opens CartActivity without the CLEAR_TOP flag that addToCart uses.
       */
      public void openCart() {

        Intent intent = new Intent(getApplicationContext(), CartActivity.class);
           startActivity(intent);

    }

    /**
     * Passes the product id and the service's registration id to DeliverAddressListActivity
     * through its static fields before starting it. It reads response, so a details load must have
     * succeeded first.
     */
    public void openAddressList() {

        DeliverAddressListActivity.addressName = productId;
        DeliverAddressListActivity.orderRetry = true;
        DeliverAddressListActivity.checkoutPending = false;
        DeliverAddressListActivity.addressLine = response.getServices().get(0).getRegId();
        Intent intent = new Intent(getApplicationContext(), DeliverAddressListActivity.class);
        startActivity(intent);
    }


    /**
     * Reloads the service through getServiceDetails with the token, user id and productId. Like
     * loadProduct, it returns the pending flag at once, before the reply arrives.
     */
    public boolean refreshProduct() {
        progressLayout.setVisibility(View.VISIBLE);
        pending = false;
        JSONArray optionsArr = new JSONArray();

        if (!selectedOptions.isEmpty()) {

            for (ArrayList<String> array : selectedOptions) {
                optionsArr.put(array.get(1));
            }
        }
        Log.i("prgtsde", AppHelper.userId + " " + productId + " " + variantId + " " + optionsArr);
        AppHelper.loadSession(getApplicationContext());
        Call<JsonObject> serviceCall = new ApiClient().getService().getServiceDetails(AppHelper.token, AppHelper.userId,
                productId);
        serviceCall.clone().enqueue(new ApiRequest(this, new ResponseListener() {
            @Override
            public void onFailure(Call<JsonObject> call) {
                progressLayout.setVisibility(View.GONE);
            }

            @Override
            public void onResponse(int requestCode, JsonObject result) {
                progressLayout.setVisibility(View.GONE);
                Log.i("qwerty1", "" + result);
                JSONObject res = null;
                try {
                    res = new JSONObject(String.valueOf(result));
                    if (res.has("status")) {
                        String status = res.getString("status");
                        if (status.equals("true")) {
                            try {
                                reviewStatus = res.getString("review_status").trim();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (status.trim().equals("true")) {
                                response = new ServiceResponse();
                                response = new GsonBuilder().create().fromJson(result, ServiceResponse.class);

                                if (response != null) {
                                    try {
                                        productId = response.getServices().get(0).getId();
                                        productId = response.getServices().get(0).getId();
                                        populateDetails();
                                    } catch (Exception e) {
                                    }
                                    // The share button is wired only on this path; it shares the
                                    // service name and its share link.
                                    shareButton.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            shareProduct(response.getServices().get(0).getName(), response.getServices().get(0).getShareLink());
                                        }
                                    });
                                    scrollView.scrollTo(0, scrollView.getTop());
                                    // On a successful reload this path hides the buy bar and shows
                                    // the out-of-stock layout, the reverse of loadProduct.
                                    buyNowLayout.setVisibility(View.GONE);
                                    outOfStockLayout.setVisibility(View.VISIBLE);
                                }
                            }
                            pending = false;
                        } else {
                            showOutOfStock();
                        }
                    }

                } catch (JSONException e) {
                    progressLayout.setVisibility(View.GONE);
                    e.printStackTrace();
                }
            }
        }, serviceCall));
        return pending;
    }

    @Override
    public void onBackPressed() {
        // Clears the static option list so the next details screen starts with none.
        selectedOptions = new ArrayList<>();
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView; requesting one after the
        // content is added throws.
        supportRequestWindowFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
        setContentView(R.layout.activity_service_details);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Views are bound before either load starts, because the request callbacks write to them.
        bindViews();
        Intent intent = getIntent();

        String action = intent.getAction();

        dataUri = intent.getData();


        if (dataUri != null) {

            // A stored user id equal to the default "nameKey" means no saved session. The user is
            // sent to LandingActivity in a fresh task, and this screen finishes.
            SharedPreferences prefs = getSharedPreferences("mypref", MODE_PRIVATE);
            String restoredText = prefs.getString("nameKey", "nameKey");

            if (!restoredText.equals("nameKey")) {

                AppHelper.userId = prefs.getString("nameKey", "nameKey");
                AppHelper.userName = prefs.getString("name", "name");
                AppHelper.userMobile = prefs.getString("mobile", "mobile");
            } else {

                Intent intent1 = new Intent(this, LandingActivity.class);
                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent1);
                finish();

            }
            // The link's OL query parameter becomes the code argument of loadProduct; a link
            // without it passes null.
            String ol = dataUri.getQueryParameter("OL");
            loadProduct(ol);
        } else {
            // Without a link, the details come from refreshProduct, using whatever the static
            // productId holds.
            refreshProduct();
        }

        getWindow();
        // From API 21, FLAG_LAYOUT_NO_LIMITS lets the window lay out beyond the screen's decor
        // insets, so content can draw under the system bars.
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        Log.i("dsaf", "" + (getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_LARGE));

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The settings item is consumed with no action, and other items go to the default
        // handling.
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the registration in onResume, so the receiver is active only while the screen
        // is in the foreground.
        unregisterReceiver(networkReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Tints the toolbar with the trans color each time the screen resumes.
        ToolbarTinter.tintToolbar(toolbar, getResources().getColor(R.color.trans), this);
        registerNetworkReceiver();
        // Options picked before the screen was paused are dropped on return.
        selectedOptions = new ArrayList<>();
    }
}
