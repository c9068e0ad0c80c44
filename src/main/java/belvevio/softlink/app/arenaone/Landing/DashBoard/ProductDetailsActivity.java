/*
 * Shows one product's details and lets the user like, save, review and add it to the cart.
 * onCreate and onResume fetch the product from the API in one of two ways. loadProduct uses the
 * query parameter of an opening link, and reloadProduct uses the static productId and variantId
 * plus the chosen option values. A response with status "true" is parsed with Gson into
 * productResponse, and bindProductData and the setup methods then fill the views from its first
 * product. The static productId, variantId and selectedOptions keep the current selection across
 * instances and are reset on resume, on back press and when the seller is opened. A broadcast
 * receiver is registered in onResume and unregistered in onPause, and it reports connectivity
 * changes through a snackbar.
 */
package belvevio.softlink.app.arenaone.Landing.DashBoard;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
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
import belvevio.softlink.app.arenaone.Landing.DashBoard.Scrolldetecter.ScrollListener;
import belvevio.softlink.app.arenaone.Landing.DashBoard.Scrolldetecter.ScrollViewExt;
import belvevio.softlink.app.arenaone.Landing.DashBoard.SellerProfile.SellerActivity;
import belvevio.softlink.app.arenaone.Landing.DashBoard.adapters.CommentAdapter2;
import belvevio.softlink.app.arenaone.Landing.DashBoard.adapters.HighlightsAdapter;
import belvevio.softlink.app.arenaone.Landing.DashBoard.adapters.OptionsAdapter;
import belvevio.softlink.app.arenaone.Landing.DashBoard.adapters.ProductImageAdapter2;
import belvevio.softlink.app.arenaone.Landing.DashBoard.adapters.VariantAdapter;
import belvevio.softlink.app.arenaone.Landing.DashBoard.model.FeatureGroup;
import belvevio.softlink.app.arenaone.Landing.DashBoard.model.ProductList;
import belvevio.softlink.app.arenaone.Landing.Launching.LandingActivity;
import belvevio.softlink.app.arenaone.Landing.Login.listener.RecyclerItemClickListener;
import belvevio.softlink.app.arenaone.Landing.Login.model.Feature;
import belvevio.softlink.app.arenaone.Landing.Test.ToolbarTinter;
import belvevio.softlink.app.arenaone.Landing.config.AppHelper;

import com.network.api.ApiClient;
import com.network.api.ApiRequest;
import com.network.api.ResponseListener;
import com.squareup.picasso.Picasso;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

/**
 * Implements ScrollListener so that ScrollViewExt, once initViews registers this activity, reports
 * each scroll to onScrollChanged.
 */
public class ProductDetailsActivity extends AppCompatActivity implements ScrollListener {

    RecyclerView imagesList, commentsList, sizeList, optionsList, highlightsList, specList;
    ImageView mainImage, onlinePayIcon, payInStoreIcon, codIcon, commentsIcon, saveIcon,cartIcon;
    CheckBox likesCheckBox;
    CircleImageView sellerImage;
    LinearLayout specLayout, sellerLayout,buyNowLayout,outOfStockLayout;
    RelativeLayout imageLayout, optionsLayout, highlightsLayout,progressLayout,cartCountLayout;
    TextView productNameText, writeReviewText, shopText, dateText, productDescText, offerPriceText, priceText, warrantyText, sellerText, offerText, descText,
            totalRatingText, rateCount1, rateCount2, rateCount3, rateCount4, rateCount5, likeCountText, commentCountText,addToCartText;
    TextView saveText,cartCountText;
    ProgressBar ratingProgress1,ratingProgress2,ratingProgress3,ratingProgress4,ratingProgress5;
    Toolbar toolbar;
    MaterialRatingBar ratingBar, averageRatingBar;
    /**
     * These are static, so they outlive any single instance of the screen and can be read or set
     * by other classes. Each successful load overwrites productId and variantId with the ids from
     * the response, and the next request sends those values.
     */
    public static String productId="",variantId="",selectedVariant="";
    /**
     * Each inner list must have at least two entries, because both load methods send the element
     * at index 1 of every inner list as an option value. onResume, onBackPressed and the seller
     * click replace it with an empty list.
     */
    public static ArrayList<ArrayList<String>> selectedOptions=new ArrayList<>();
    /**
     * Stays null until the first response with status "true" is parsed. bindProductData, the setup
     * methods and the click handlers all read getProducts().get(0) from it when they run, so they
     * use whatever the latest load produced.
     */
    ProductList productResponse;
    /**
     * Non-null only when the starting intent carried data. onResume checks it to decide whether to
     * issue its own reload.
     */
    Uri dataUri;
    private ScrollViewExt scrollViewExt;
    ScrollView scrollView;
    /**
     * Copied from "review_status" in each successful load. At click time the review button treats
     * "1" as allowed, "0" and "2" as refusals with a toast, and does nothing for any other value.
     */
    private  String reviewStatus="0";
    /**
     * Copied from "cart_status". The value "1" switches the add-to-cart text to the view-cart
     * label before bindProductData runs.
     */
    private String cartStatus="0";
    /**
     * Holds the wish-list state shown on the save icon. bindProductData sets it from getWishList,
     * and both save click handlers flip it and send the new state.
     */
    private boolean saved=false;
    /**
     * True means the next "lost" message may be shown, and false means the next "connected"
     * message may be shown. This way each change of state is announced once, however many
     * broadcasts arrive.
     */
    private  boolean showConnectionAlert=true;
    /**
     * Both load methods set this to false before enqueueing and again in their success path, and
     * then return it.
     */
    boolean requestPending = false;

    @Override
    protected void onPause() {
        // Balances the registration made in onResume. Unregistering a receiver that is not
        // registered throws IllegalArgumentException, so the two calls must stay paired.
        super.onPause();
        unregisterReceiver(networkReceiver);
    }

    @Override
    public void onScrollChanged(ScrollViewExt scrollView, int x, int y, int oldX, int oldY) {
        // Uses the last child of the scroll view, whose bottom marks the end of the content. The
        // difference is how far that bottom lies below the visible bottom edge.
        View view = scrollView.getChildAt(scrollView.getChildCount() - 1);
        int diff = (view.getBottom() - (scrollView.getHeight() + scrollView.getScrollY()));

        // Only an exact 0, meaning the view is scrolled fully to the end, hides the buy-now bar.
        // For example, a child bottom of 2400 with a height of 1800 and scrollY of 600 gives 0.
        // Only a later load shows the bar again.
        if (diff == 0) {

            buyNowLayout.setVisibility(View.GONE);

        }
    }

    /**
     * Sends the like state, "1" or "0", for the given product id and user key. The success
     * response is only logged and failures are ignored. The caller has already changed the
     * checkbox and count, so a failed request leaves the screen showing the user's choice.
     */
    private void sendLikeStatus(String vendprid,String key,String status) {
        AppHelper.reloadUserPreferences(getApplicationContext());
        Call<JsonObject> call = new ApiClient().getApi().likeProduct(AppHelper.secretCode,key,vendprid,status);
        // The enqueued copy comes from clone(), while the original call is handed to ApiRequest. A
        // Retrofit Call can be executed only once, and clone() gives a fresh identical request.
        call.clone().enqueue(new ApiRequest(ProductDetailsActivity.this, new ResponseListener() {
            @Override
            public void onSuccess(int responseCode, JsonObject response) {
                try {
                    Log.i("qwerty1", "" + response);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call) {

            }



        }, call));
    }
    /**
     * Used by the connection messages. showVariantUnavailable keeps its own in variantSnackbar and
     * builds it only when that is still null.
     */
    private Snackbar snackbar;
    private Snackbar variantSnackbar;
    /**
     * Kept so that bindProductData can remove the previous touch listener from imagesList before
     * adding a new one. Otherwise every reload would stack another listener, and each thumbnail
     * tap would run once per load.
     */
    private RecyclerItemClickListener imageClickListener;


    /**
     * Treats the connection text as "connected" only when it matches one of the two enabled
     * messages, ignoring case. Any other text counts as lost. The showNow argument is not read.
     */
    private void showConnectionSnackbar(String connection,boolean showNow) {
        String message = "Lost Internet Connection";
        if (connection.equalsIgnoreCase("Wifi enabled") || connection.equalsIgnoreCase("Mobile data"
                + " enabled")) {
            message = "Internet Connected";

        }


        // Builds a new snackbar on drawer_layout for each broadcast. Its action has empty text,
        // and tapping it dismisses the snackbar.
        snackbar = Snackbar.make(findViewById(R.id.drawer_layout), message, Snackbar.LENGTH_LONG)
                .setAction("", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        snackbar.dismiss();
                    }
                });

        snackbar.setActionTextColor(Color.WHITE);
        View sbView = snackbar.getView();
        TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
        textView.setTextColor(Color.WHITE);

        // For example, with the flag starting true, a "connected" broadcast is skipped. A later
        // "lost" broadcast is shown and sets the flag to false, and a second "lost" is skipped.
        // The next "connected" is shown and sets the flag back to true.
        if (message.equalsIgnoreCase("Lost Internet Connection")) {
            if (showConnectionAlert) {
                snackbar.show();
                showConnectionAlert = false;
            }
        } else {
            if (!showConnectionAlert)
            {
                showConnectionAlert = true;
                snackbar.show();
            }
        }
    }

    /**
     * Sends the wish-list state, "1" or "0", for the product and user key. As with likes, the
     * response is only logged and the save icon has already been changed by the caller.
     */
    private  void sendSaveStatus(String vendprid,String key,String status) {
        AppHelper.reloadUserPreferences(getApplicationContext());
        Call<JsonObject> call = new ApiClient().getApi().saveProduct(AppHelper.secretCode,key,vendprid,status);
        call.clone().enqueue(new ApiRequest(ProductDetailsActivity.this, new ResponseListener() {
            @Override
            public void onSuccess(int responseCode, JsonObject response) {
                try {
                    Log.i("qwerty1", "" + response);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call) {

            }



        }, call));
    }
    /**
     * Must run after setContentView, since every lookup here searches the inflated layout. It also
     * resets ProductImageAdapter2.selectedPosition to 0 before the image list is set up.
     */
    private void initViews() {
        ProductImageAdapter2.selectedPosition=0;
        cartIcon= (ImageView) findViewById(R.id.cart_icon);
        progressLayout= (RelativeLayout) findViewById(R.id.progresslayout);
        addToCartText= (TextView) findViewById(R.id.addtocart);
        specLayout = (LinearLayout) findViewById(R.id.spec_lay);
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        sellerLayout = (LinearLayout) findViewById(R.id.seller_lay);
        buyNowLayout= (LinearLayout) findViewById(R.id.buynow_layout);
        outOfStockLayout= (LinearLayout) findViewById(R.id.outofstock_layout);
        totalRatingText = (TextView) findViewById(R.id.totalrating);
        rateCount1 = (TextView) findViewById(R.id.rate1);
        rateCount2 = (TextView) findViewById(R.id.rate2);
        rateCount3 = (TextView) findViewById(R.id.rate3);
        rateCount4 = (TextView) findViewById(R.id.rate4);
        rateCount5 = (TextView) findViewById(R.id.rate5);
        ratingProgress1= (ProgressBar) findViewById(R.id.progressBar1);
        ratingProgress2= (ProgressBar) findViewById(R.id.progressBar2);
        ratingProgress3= (ProgressBar) findViewById(R.id.progressBar3);
        ratingProgress4= (ProgressBar) findViewById(R.id.progressBar4);
        ratingProgress5= (ProgressBar) findViewById(R.id.progressBar5);
        likesCheckBox= (CheckBox) findViewById(R.id.likes);
        saveText= (TextView) findViewById(R.id.savetxt);
        cartCountText= (TextView) findViewById(R.id.cart_count);
        saveIcon= (ImageView) findViewById(R.id.save);
        highlightsLayout = (RelativeLayout) findViewById(R.id.hel_opt);
        commentsIcon = (ImageView) findViewById(R.id.comments);
        imageLayout = (RelativeLayout) findViewById(R.id.imagelayout);
        cartCountLayout= (RelativeLayout) findViewById(R.id.cart_countlay);
        optionsLayout = (RelativeLayout) findViewById(R.id.rel_opt);
        likeCountText = (TextView) findViewById(R.id.like_count);
        commentCountText = (TextView) findViewById(R.id.com_count);
        ratingBar = (MaterialRatingBar) findViewById(R.id.rating);
        averageRatingBar = (MaterialRatingBar) findViewById(R.id.ratingbar1);
        imagesList = (RecyclerView) findViewById(R.id.rc_images);
        commentsList = (RecyclerView) findViewById(R.id.rc_comments);
        sizeList = (RecyclerView) findViewById(R.id.rc_size);
        highlightsList = (RecyclerView) findViewById(R.id.rc_highlights);
        specList = (RecyclerView) findViewById(R.id.rc_spec);
        optionsList = (RecyclerView) findViewById(R.id.rc_options);
        warrantyText = (TextView) findViewById(R.id.warranty);
        descText = (TextView) findViewById(R.id.desc);
        mainImage = (ImageView) findViewById(R.id.main_Image);
        onlinePayIcon = (ImageView) findViewById(R.id.online_payimg);
        payInStoreIcon = (ImageView) findViewById(R.id.pay_in_storeimg);
        codIcon = (ImageView) findViewById(R.id.cash_on_deliveryimg);
        sellerImage = (CircleImageView) findViewById(R.id.image);
        productNameText = (TextView) findViewById(R.id.product_name);
        writeReviewText = (TextView) findViewById(R.id.write_review);
        shopText = (TextView) findViewById(R.id.shop);
        dateText = (TextView) findViewById(R.id.date);
        productDescText = (TextView) findViewById(R.id.product_desc);
        offerPriceText = (TextView) findViewById(R.id.product_offprice);
        priceText = (TextView) findViewById(R.id.product_price);
        offerText = (TextView) findViewById(R.id.product_offer);
       // The scroll listener is registered here, so onScrollChanged can fire as soon as the layout
       // scrolls, even before any product is loaded.
       scrollViewExt= (ScrollViewExt) findViewById(R.id.firstnst);
        scrollViewExt.setScrollViewListener(this);

        // The review handler is attached once, before any product exists. It reads reviewStatus
        // and productResponse only when tapped, so it always acts on the latest load.
        setupReviewButton();
        cartIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCart();
            }
        });
    }

    /**
     * Fills the views with the first product of the loaded response.
     */
    private void bindProductData() {


        try {
            // A missing product list, an empty list or a null count throws inside this try. The
            // exception is only printed, and the badge keeps its previous state.
            String cartCount = productResponse.getProducts().get(0).getCartCount();
            // Kept as text in AppHelper.cartBadgeCount and incremented by addToCart, so it must stay a
            // numeric string.
            AppHelper.cartBadgeCount=productResponse.getProducts().get(0).getCartCount();
            // Any count other than "0" shows the badge with that number. A count of "0" hides the
            // badge and sets the button to the add-to-cart label. Because the load methods apply
            // the view-cart label before calling this method, a count of "0" replaces that label.
            if(!cartCount.equals("0")){
                cartCountLayout.setVisibility(View.VISIBLE);
                cartCountText.setVisibility(View.VISIBLE);
                cartCountText.setText(productResponse.getProducts().get(0).getCartCount());
            }else{
                addToCartText.setText(getResources().getString(R.string.add_to_cart));
                cartCountLayout.setVisibility(View.GONE);
                cartCountText.setVisibility(View.GONE);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The like, save, image-tap and rate-count code below sits inside this outer try. An
        // exception anywhere in it, such as getRates() returning null, lands in the catch that
        // returns. The bars, total rating, lists and payment icons are then left as they were.
        try{
            try {
                // Only the exact text "1" marks the product as saved. A null wish-list value
                // throws, and saved keeps its previous value.
                if(productResponse.getProducts().get(0).getWishList().equals("1")){
                    saved=true;
                    saveIcon.setBackground(getResources().getDrawable(R.drawable.ic_save_active_home));
                    saveText.setText("Saved");
                }else{
                    saved=false;
                    saveIcon.setBackground(getResources().getDrawable(R.drawable.ic_save_home));
                    saveText.setText("Save");
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        try {
            // The listener reads productResponse at click time, so it uses the regId of the latest
            // load. It hands the regId over through the static SellerActivity.sellerRegId and
            // clears selectedOptions before starting the seller screen.
            sellerLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SellerActivity.sellerRegId=productResponse.getProducts().get(0).getRegId();
                    selectedOptions=new ArrayList<>();
                    Intent intent;
                    intent=new Intent(getApplicationContext(),SellerActivity.class);
                    startActivity(intent);


                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // The average arrives as text and is parsed to a float. Non-numeric text or a missing
            // ratings entry throws, and the bar keeps its previous rating without any log.
            ratingBar.setRating(Float.parseFloat(productResponse.getProducts().get(0).getRatings().get(0).getAverage()));
        } catch (Exception e) {

        }
        try {
            averageRatingBar.setRating(Float.parseFloat(productResponse.getProducts().get(0).getRatings().get(0).getAverage()));
        } catch (Exception e) {

        }
        try {
            productNameText.setText(productResponse.getProducts().get(0).getStockName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            shopText.setText(productResponse.getProducts().get(0).getBusName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            dateText.setText(productResponse.getProducts().get(0).getLocation());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            productDescText.setText(productResponse.getProducts().get(0).getDescription());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // The rupee sign is prepended by string concatenation, so a null list price shows as
            // "₹null" instead of throwing.
            offerPriceText.setText("₹" + productResponse.getProducts().get(0).getListPrice());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Both this count and the like count below are filled from getReviewCount. The like
            // click handlers later add or subtract from whatever text the like count shows.
            commentCountText.setText(productResponse.getProducts().get(0).getRatings().get(0).getReviewCount());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            likeCountText.setText(productResponse.getProducts().get(0).getRatings().get(0).getReviewCount());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            priceText.setText("₹" + productResponse.getProducts().get(0).getPrice());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            warrantyText.setText(productResponse.getProducts().get(0).getWarranty());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            descText.setText(productResponse.getProducts().get(0).getDescription());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            sellerText.setText(productResponse.getProducts().get(0).getBusName());
        } catch (Exception e) {

        }
        try {
            // ORs the strike-through flag into the existing paint flags, so applying it again on
            // every reload leaves the original price struck through.
            priceText.setPaintFlags(priceText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Appends "% off" to the discount text. For example, a discount of "20" shows as "20%
            // off".
            offerText.setText(productResponse.getProducts().get(0).getDiscount() + "% off");
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // The placeholder drawable is shown while Picasso loads the seller image from
            // profileImageUrl plus the crop image name.
            Picasso.with(getApplicationContext()).load(ApiClient.profileImageUrl+productResponse.getProducts().get(0).getCropImage())
                    .placeholder(getResources().getDrawable(R.drawable.ic_default_profile_bus)).into(sellerImage);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {

            // Starts the main image on the first product image. Thumbnail taps later load other
            // positions into the same view.
            Picasso.with(getApplicationContext()).load(ApiClient.productImageUrl + productResponse.getProducts().get(0).getImages().get(0).getImage()).into(mainImage);
        } catch (Exception e) {
            e.printStackTrace();
        }
        likesCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A CheckBox toggles before its click listener runs, so isChecked() already
                // reports the new state. Checked sends "1" and adds one to the shown count, for
                // example "4" becomes "5". Unchecked sends "0" and subtracts one.
                if (likesCheckBox.isChecked()) {

                    likesCheckBox.setBackground(getResources().getDrawable(R.drawable.ic_love_active));
                    sendLikeStatus(productId, AppHelper.userKey, "1");
                    // Empty count text is treated as having no earlier value, so it becomes "1" on
                    // like and "0" on unlike.
                    if(!TextUtils.isEmpty(likeCountText.getText().toString())){
                        likeCountText.setText(String.valueOf(Integer.parseInt(likeCountText.getText().toString())+1));
                    }else{
                        likeCountText.setText("1");
                    }

                } else {
                    likesCheckBox.setBackground(getResources().getDrawable(R.drawable.ic_love));
                    sendLikeStatus(productId,AppHelper.userKey,"0");
                    if(!TextUtils.isEmpty(likeCountText.getText().toString())){
                        likeCountText.setText(String.valueOf(Integer.parseInt(likeCountText.getText().toString())-1));
                    }else{
                        likeCountText.setText("0");
                    }
                }
            }
        });
        // The save icon and the save text share the same toggle. The saved field decides the
        // direction, and the request sends "1" when the product was not yet saved.
        saveIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!saved){
                    saved=true;
                    sendSaveStatus(productId,AppHelper.userKey,"1");
                    saveIcon.setBackground(getResources().getDrawable(R.drawable.ic_save_active_home));
                    saveText.setText("Saved");
                }else{
                    saved=false;
                    sendSaveStatus(productId,AppHelper.userKey,"0");
                    saveIcon.setBackground(getResources().getDrawable(R.drawable.ic_save_home));
                    saveText.setText("Save");
                }
            }
        });


        saveText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!saved){
                    saved=true;
                    sendSaveStatus(productId,AppHelper.userKey,"1");
                    saveIcon.setBackground(getResources().getDrawable(R.drawable.ic_save_active_home));
                    saveText.setText("Saved");
                }else{
                    saved=false;
                    sendSaveStatus(productId,AppHelper.userKey,"0");
                    saveIcon.setBackground(getResources().getDrawable(R.drawable.ic_save_home));
                    saveText.setText("Save");
                }
            }
        });

        commentsIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // Passes the image list through the static FullscreenActivity.images before starting
        // it.
        mainImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FullscreenActivity.images = productResponse.getProducts().get(0).getImages();
                Intent intent = new Intent(getApplicationContext(), FullscreenActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });

        // Removing the listener saved from the previous bind keeps exactly one touch listener on
        // imagesList after each reload.
        if (imageClickListener != null) {
            imagesList.removeOnItemTouchListener(imageClickListener);
        }
        imageClickListener =
                new RecyclerItemClickListener(getApplicationContext(), new RecyclerItemClickListener.OnItemClickListener() {
                    // The adapter position of the tapped thumbnail selects the matching image of
                    // the first product, which replaces the main image. The tapped view also gets
                    // the blue card border background.
                    @Override public void onItemClick(View view, int position) {
                        view.setBackground(getResources().getDrawable(R.drawable.cardboarderblue));
                        try {

                            Picasso.with(getApplicationContext()).load(ApiClient.productImageUrl + productResponse.getProducts().get(0).getImages()
                                    .get(position).getImage()).into(mainImage);
                        } catch (Exception e) {
                           e.printStackTrace();
                        }
                    }
                });
        imagesList.addOnItemTouchListener(imageClickListener);

        // Maps each rate entry to a count view by its score text, "1" to "5". Entries with any
        // other score are skipped. For example, an entry with score "4" and count "12" sets
        // rateCount4 to "12".
        for (int i = 0; i < productResponse.getProducts().get(0).getRates().size(); i++) {
            if(productResponse.getProducts().get(0).getRates().get(i).getRatingScore().equals("1")){
                rateCount1.setText(productResponse.getProducts().get(0).getRates().get(i).getCount());
            }else if(productResponse.getProducts().get(0).getRates().get(i).getRatingScore().equals("2")){
                rateCount2.setText(productResponse.getProducts().get(0).getRates().get(i).getCount());
            }else if(productResponse.getProducts().get(0).getRates().get(i).getRatingScore().equals("3")){
                rateCount3.setText(productResponse.getProducts().get(0).getRates().get(i).getCount());
            }else if(productResponse.getProducts().get(0).getRates().get(i).getRatingScore().equals("4")){
                rateCount4.setText(productResponse.getProducts().get(0).getRates().get(i).getCount());
            }else if(productResponse.getProducts().get(0).getRates().get(i).getRatingScore().equals("5")){
                rateCount5.setText(productResponse.getProducts().get(0).getRates().get(i).getCount());
            }
        }


        } catch (Exception e) {
            e.printStackTrace();
            // This return skips everything after the outer try, including the progress bars, the
            // total rating, the lists and the payment icons.
            return;
        }
        // Each bar reads the count of the rate entry at the same position. A missing entry or
        // non-numeric text leaves that bar unchanged.
        try {
            // Unlike the loop above, the bars map by list position, not by score. If the server
            // lists the score-5 entry first, ratingProgress1 shows the score-5 count.
            ratingProgress1.setProgress(Integer.parseInt(productResponse.getProducts().get(0).getRates().get(0).getCount()));
        } catch (Exception e) {

        }
        try {
            ratingProgress2.setProgress(Integer.parseInt(productResponse.getProducts().get(0).getRates().get(1).getCount()));
        } catch (Exception e) {

        }
        try {
            ratingProgress3.setProgress(Integer.parseInt(productResponse.getProducts().get(0).getRates().get(2).getCount()));
        } catch (Exception e) {

        }
        try {
            ratingProgress4.setProgress(Integer.parseInt(productResponse.getProducts().get(0).getRates().get(3).getCount()));
        } catch (Exception e) {

        }
        try {
            ratingProgress5.setProgress(Integer.parseInt(productResponse.getProducts().get(0).getRates().get(4).getCount()));
        } catch (Exception e) {

        }
        try {
            // A null average shows "0". A missing ratings list throws, and the exception is
            // printed.
            if(productResponse.getProducts().get(0).getRatings().get(0).getAverage()!=null){
                totalRatingText.setText(productResponse.getProducts().get(0).getRatings().get(0).getAverage());
            }else{
                totalRatingText.setText("0");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Each list setup has its own try, so a failure in one, such as null highlights, does not
        // stop the others from being filled.
        try {
            try {
                setupImages();
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                setupOptionsList();
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                setupComments();
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                setupHighlights();
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                setupSpecList();
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // A payment option shows the active tick only for the exact text "1". A null flag
                // throws here and skips the remaining payment icons in this block.
                if(productResponse.getProducts().get(0).getPayInStore().equals("1")){
                    payInStoreIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_tick_active));
                }else{
                    payInStoreIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_tick_disabled));
                }
                if(productResponse.getProducts().get(0).getOnlinePay().equals("1")){
                    onlinePayIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_tick_active));
                }else{
                    onlinePayIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_tick_disabled));
                }

                if(productResponse.getProducts().get(0).getCashOnDel().equals("1")){
                    codIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_tick_active));
                }else{
                    codIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_tick_disabled));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Attaches the review button handler, which branches on reviewStatus each time it is tapped.
     */
    private void setupReviewButton() {
        writeReviewText.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // The dialog opens only when reviewStatus is "1" and a product list has been
                // loaded.
                if(reviewStatus.equals("1")){
                    if(productResponse.getProducts()!=null){
                        // The dialog views are looked up after show(), because an AlertDialog
                        // installs its content view only when it is shown. Before that,
                        // findViewById returns null.
                        final AlertDialog dialog = new AlertDialog.Builder(ProductDetailsActivity.this).setTitle("")
                                .setView(R.layout.review_dialog).create();
                        dialog.show();
                        SellerActivity.sellerRegId="";
                        DisplayMetrics displaymetrics = getResources().getDisplayMetrics();

                        int width = displaymetrics.widthPixels;
                        int height = displaymetrics.heightPixels;
                        // getting the views of the dialog by their id
                        ImageView proImg = (ImageView) dialog.findViewById(R.id.prf_image);
                        TextView uNameText = (TextView) dialog.findViewById(R.id.name);
                        TextView descText = (TextView) dialog.findViewById(R.id.desc);

                        TextView postText = (TextView) dialog.findViewById(R.id.post);
                        TextView cancel = (TextView) dialog.findViewById(R.id.cancel);
                        final MaterialRatingBar ratingBar = (MaterialRatingBar) dialog.findViewById(R.id.rating);
                        final EditText comment = (EditText) dialog.findViewById(R.id.comment);

                        try {
                            // The dialog reuses the product's crop image, name and description
                            // from the first product. fit() scales the image to the dialog's image
                            // view.
                            Picasso.with(getApplicationContext()).load(ApiClient.profileImageUrl+productResponse.getProducts().get(0).getCropImage()).fit().into(proImg);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        uNameText.setText(productResponse.getProducts().get(0).getStockName());
                        descText.setText(productResponse.getProducts().get(0).getDescription());
                        cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        postText.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // An empty comment only shows a toast and refocuses the field. No
                                // request is sent and the dialog stays open.
                                if(TextUtils.isEmpty(comment.getText().toString())){
                                    Toast.makeText(ProductDetailsActivity.this,"Type Your Comment",Toast.LENGTH_SHORT).show();
                                    comment.requestFocus();
                                }else{
                                    AppHelper.reloadUserPreferences(getApplicationContext());
                                    // The rating goes out as the float's text, for example 4 stars
                                    // gives "4.0". The user name and regId come from the loaded
                                    // product.
                                    Call<JsonObject> call = new ApiClient().getApi().postReview(AppHelper.secretCode,productId,AppHelper.userKey,String.valueOf(ratingBar.getRating()),comment.getText().toString(),productResponse.getProducts().get(0).getUserName(),productResponse.getProducts().get(0).getRegId());
                                    call.clone().enqueue(new ApiRequest(ProductDetailsActivity.this, new ResponseListener() {
                                        @Override
                                        public void onSuccess(int responseCode, JsonObject response) {
                                            Log.i("qwerty134",""+response);

                                            try {
                                                final JSONObject jsonObject=new JSONObject(String.valueOf(response));
                                                // Only a trimmed status of "true" closes the dialog
                                                // and calls reloadProduct, which fetches the product
                                                // again so the new review and an updated
                                                // reviewStatus are shown. Any other status, or a
                                                // failure, leaves the dialog open.
                                                if(jsonObject.getString("status").trim().equals("true"))  {
                                                    dialog.dismiss();
                                                    reloadProduct();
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

                            }
                        });
                    }

                }if(reviewStatus.equals("0")){
                   // The three status checks are separate ifs, but the values cannot match more
                   // than one, so at most one branch runs per tap.
                   Toast.makeText(ProductDetailsActivity.this,"You cant review to this before purchase",Toast.LENGTH_SHORT).show();
                }if(reviewStatus.equals("2")){
                    Toast.makeText(ProductDetailsActivity.this,"Already reviewed  this product",Toast.LENGTH_SHORT).show();
                }
            }
        });


    }
    /**
     * Hides the buy-now bar whenever the server rejects the requested combination.
     */
    private  void showVariantUnavailable(){
        buyNowLayout.setVisibility(View.GONE);
        if(variantSnackbar==null){
            variantSnackbar= Snackbar.make(findViewById(R.id.content), "This combination does'nt exist.Choose another variant ", Snackbar.LENGTH_LONG);
        }

        View sbView=variantSnackbar.getView();
        TextView textView=(TextView)sbView.findViewById(R.id.snackbar_text);
        textView.setTextColor(Color.WHITE);
       // Showing only when the snackbar is not already visible keeps repeated rejected requests
       // from restarting the same message.
       if(!variantSnackbar.isShown()){
           variantSnackbar.show();
       }

    }
    /**
     * Gives OptionsAdapter this activity twice, together with the first product's options and its
     * already selected options. The options section becomes visible once the adapter is attached.
     */
    private void setupOptionsList() {
        LinearLayoutManager layoutManager
                = new LinearLayoutManager(getApplicationContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        OptionsAdapter optionAdapter = new OptionsAdapter(this,
                this,productResponse.getProducts().get(0).getOptions(),productResponse.getProducts().get(0).getSelectedOptions());
        if (optionAdapter != null) {
            optionsLayout.setVisibility(View.VISIBLE);
            optionsList.setLayoutManager(layoutManager);
            optionsList.setAdapter(optionAdapter);
        } else {
            optionsLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Builds two parallel lists for VariantAdapter: property names and their values. Feature
     * groups are added first, then the free-text features.
     */
    private void setupSpecList() {
        try {
            LinearLayoutManager layoutManager
                    = new LinearLayoutManager(getApplicationContext());
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            ArrayList<String> propertiesList = new ArrayList<>();
            ArrayList<String> specsList = new ArrayList<>();
            if ((productResponse != null)&&(productResponse.getProducts() != null)&&(productResponse.getProducts().get(0)!=null)) {
                if(productResponse.getProducts().get(0).getFeatures()!=null){
                    for (FeatureGroup featureGroup : productResponse.getProducts().get(0).getFeatures()) {
                        if(featureGroup.getName()!=null){
                            propertiesList.add(featureGroup.getName());
                        }
                        // Only the first variant of each feature group is used. An empty variant
                        // list throws IndexOutOfBoundsException, the outer catch prints it, and
                        // the spec section keeps its previous state.
                        if(featureGroup.getFeatureVariants()!=null&&featureGroup.getFeatureVariants().get(0)!=null&&featureGroup.getFeatureVariants().get(0).getVariantsName()!=null){
                            specsList.add(featureGroup.getFeatureVariants().get(0).getVariantsName());
                        }
                    }
                }
            }
            if ((productResponse != null)&&(productResponse.getProducts() != null)&&(productResponse.getProducts().get(0)!=null)) {
                if(productResponse.getProducts().get(0).getFeatureTexts()!=null){
                    for (Feature features : productResponse.getProducts().get(0).getFeatureTexts()) {
                        propertiesList.add(features.getName());
                        specsList.add(features.getFeatureText());
                    }
                }

            }


            VariantAdapter variantAdapter = new VariantAdapter(getApplicationContext(), propertiesList, specsList);
            // Visibility depends only on the size of getFeatures. A product with feature texts but
            // no feature groups hides the section, and null features throw into the catch.
            if (productResponse.getProducts().get(0).getFeatures().size() > 0) {
                specList.setLayoutManager(layoutManager);
                specList.setAdapter(variantAdapter);
                specLayout.setVisibility(View.VISIBLE);
            } else {
                specLayout.setVisibility(View.GONE);
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    private void setupHighlights() {
        LinearLayoutManager layoutManager
                = new LinearLayoutManager(getApplicationContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // The adapter is built from the highlights list before its size is checked. A null list
        // therefore fails here, and the caller's try catches the exception.
        HighlightsAdapter highlightsAdapter = new HighlightsAdapter(this,productResponse.getProducts().get(0).getHighlights());
        highlightsList.setLayoutManager(layoutManager);
        highlightsList.setAdapter(highlightsAdapter);


        // An empty highlights list hides the whole highlights section. A non-empty list shows it
        // with the adapter attached.
        if (productResponse.getProducts().get(0).getHighlights().size() > 0) {
            highlightsList.setLayoutManager(layoutManager);
            highlightsList.setAdapter(highlightsAdapter);
            highlightsLayout.setVisibility(View.VISIBLE);
        } else {
            highlightsLayout.setVisibility(View.GONE);
        }
    }

    private void setupComments() {
        LinearLayoutManager layoutManager
                = new LinearLayoutManager(getApplicationContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // The comments come from the reviews of the first ratings entry only. A missing ratings
        // entry throws into the caller's try.
        CommentAdapter2 commentAdapter = new CommentAdapter2(this, productResponse.getProducts().get(0).getRatings().get(0).getReviews());
        commentsList.setLayoutManager(layoutManager);
        commentsList.setAdapter(commentAdapter);
    }


    private void setupImages() {
        LinearLayoutManager layoutManager
                = new LinearLayoutManager(getApplicationContext());
        // The product images appear as a horizontal thumbnail strip. The touch listener set up in
        // bindProductData turns taps on it into main-image changes.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        ProductImageAdapter2 productImagesAdapter = new ProductImageAdapter2(this,productResponse.getProducts().get(0).getImages());
        imagesList.setLayoutManager(layoutManager);
        imagesList.setAdapter(productImagesAdapter);
    }


    /**
     * The order matters: the content view must exist before initViews, and initViews must run
     * before any load, because the load methods immediately use progressLayout.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, or the framework throws an
        // AndroidRuntimeException.
        supportRequestWindowFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
        setContentView(R.layout.activity_product_details);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        initViews();

        Intent appLinkIntent = getIntent();
        String appLinkAction = appLinkIntent.getAction();
         dataUri = appLinkIntent.getData();
        // Opened from a link, the screen restores the user from "mypref". The default "nameKey"
        // returned for a missing key means no user is stored, and the user is sent to the landing
        // screen in a new cleared task.
        if (dataUri != null) {
            SharedPreferences sharedpreferences = getSharedPreferences("mypref",
                    Context.MODE_PRIVATE);
            if (!sharedpreferences.getString("nameKey", "nameKey").equals("nameKey")) {

                AppHelper.userKey=sharedpreferences.getString("nameKey", "nameKey");
                AppHelper.userName=sharedpreferences.getString("name", "name");
                AppHelper.userMobile=sharedpreferences.getString("mobile", "mobile");
            } else {
                Intent intent = new Intent(ProductDetailsActivity.this, LandingActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK|
                        Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                // finish() does not end onCreate, so execution continues and the load below still
                // starts.
                finish();


            }
            // Passes the link's "OL" query parameter to loadProduct. The value is null when the
            // link has no such parameter.
            loadProduct(dataUri.getQueryParameter("OL"));
        } else {
           // Without a link, this call and the one in onResume each start a request, so a normal
           // start issues two reloads.
           reloadProduct();
        }
        Window window = getWindow();
        // On Lollipop and later, FLAG_LAYOUT_NO_LIMITS lets the window draw behind the system
        // bars, so the transparent toolbar overlays the content.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView()
                    .setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }


        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        // The masked value is only logged.
        int num = (getResources().getConfiguration().screenLayout & 3);
        Log.i("dsaf",""+num);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The settings item is consumed without any action. Every other item goes to the default
        // handling.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
    /**
     * Posts the static productId and variantId, the selected option values and the given variant
     * to getProductVariant. The response handling matches reloadProduct. For example,
     * selectedOptions [["Color","12"],["Size","31"]] is sent as the array ["12","31"].
     */
    public boolean loadProduct(String variant) {
        progressLayout.setVisibility(View.VISIBLE);
        requestPending = false;
        JSONArray jsonArray=new JSONArray();
        if (!selectedOptions.isEmpty()) {
            for (ArrayList<String> stringArrayList : selectedOptions) {

                jsonArray.put(stringArrayList.get(1));
            }
        }
        Log.i("prgtsde",AppHelper.userKey+" "+productId+" "+variantId+" "+jsonArray);
        AppHelper.reloadUserPreferences(getApplicationContext());
        // Uses whatever productId and variantId are currently set. These may still hold the ids
        // from an earlier load.
        Call<JsonObject> call = new ApiClient().getApi().getProductVariant(AppHelper.secretCode,AppHelper.userKey,productId,variantId,jsonArray,variant);
        call.clone().enqueue(new ApiRequest(ProductDetailsActivity.this, new ResponseListener() {
            @Override
            public void onSuccess(int responseCode, JsonObject response) {
                Log.i("qwerty1", "" + response);
                progressLayout.setVisibility(View.GONE);

                try {
                    JSONObject jsonObject=new JSONObject(String.valueOf(response));
                    // A response without "status" only hides the spinner. "true" rebinds the
                    // product, and any other status is treated as a rejected variant combination.
                    if(jsonObject.has("status")){
                        String status=jsonObject.getString("status");
                        if(status.equals("true")){
                            try {
                                reviewStatus=jsonObject.getString("review_status").trim();
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            try {
                                // Only a cart_status of "1" changes the button text. Other values
                                // leave the label as it was until bindProductData checks the cart
                                // count.
                                cartStatus=jsonObject.getString("cart_status").trim();
                                if(cartStatus.equals("1")){
                                    addToCartText.setText(getResources().getString(R.string.viewcart));
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            if(status.trim().equals("true")) {
                                productResponse=new ProductList();
                                // Gson maps the whole response object, not just a sub-field, onto
                                // ProductList.
                                productResponse = new GsonBuilder().create().fromJson(response, ProductList.class);
                                if (productResponse != null) {
                                    try {
                                        // The ids are read from the response so that later
                                        // reloads, like, save, review and add-to-cart requests
                                        // target the variant just shown.
                                        variantId = productResponse.getProducts().get(0).getProductId();
                                        productId = productResponse.getProducts().get(0).getId();
                                        // Any exception from bindProductData is swallowed here, so
                                        // the scroll reset and the stock check still run.
                                        bindProductData();
                                    } catch (Exception e) {

                                    }
                                    // Returns to the top after each bind, so a variant change does
                                    // not leave the user mid-page.
                                    scrollView.scrollTo(0, scrollView.getTop());
                                    // Any stock text other than "0" shows the buy-now bar. "0"
                                    // shows the out-of-stock bar instead.
                                    if (!productResponse.getProducts().get(0).getStock().equals("0")) {

                                        buyNowLayout.setVisibility(View.VISIBLE);
                                        outOfStockLayout.setVisibility(View.GONE);
                                    } else {
                                        buyNowLayout.setVisibility(View.GONE);
                                        outOfStockLayout.setVisibility(View.VISIBLE);
                                    }
                                }

                            }

                            requestPending = false;
                        }else{
                            //no variant combination exists. Choose another variant
                            showVariantUnavailable();
                        }

                    }
                } catch (JSONException e) {
                    // A body that cannot be read as JSON only hides the spinner and leaves the
                    // previous content on screen.
                    progressLayout.setVisibility(View.GONE);
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Call<JsonObject> call) {
                // A failed request hides the spinner and leaves the current views untouched.
                progressLayout.setVisibility(View.GONE);
            }



        }, call));

        return requestPending;
    }

    @Override
    protected void onResume() {
        super.onResume();
        ToolbarTinter.tintToolbar(toolbar, getResources().getColor(R.color.trans), this);
        registerNetworkReceiver();
        selectedOptions=new ArrayList<>();
        if (dataUri==null){
            reloadProduct();
        }
    }
    private  void  registerNetworkReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);

        registerReceiver(networkReceiver, intentFilter);
    }
/**
 * Both Wi-Fi state and connectivity actions are delivered, so one network change can fire twice.
 * The showConnectionAlert flag in showConnectionSnackbar makes the second broadcast a no-op.
 */
public BroadcastReceiver networkReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
        String connection=AppHelper.getConnectionMessage(context);
        showConnectionSnackbar(connection,false);
    }
};
    /**
     * The tapped view must be a TextView, because its text decides the action. The view-cart label
     * opens the cart, and any other text posts an addToCart request for the current productId.
     */
    public  void  addToCart(final View view){
        if( ((TextView) view).getText().toString().equals(getResources().getString(R.string.viewcart))){
            Intent intent = new Intent(getApplicationContext(), CartActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }else{
            AppHelper.reloadUserPreferences(getApplicationContext());
            Call<JsonObject> call = new ApiClient().getApi().addToCart(AppHelper.secretCode,AppHelper.userKey,productId,"1","","");
            call.clone().enqueue(new ApiRequest(ProductDetailsActivity.this, new ResponseListener() {
                @Override
                public void onSuccess(int responseCode, JsonObject response) {
                    try {
                        final JSONObject jsonObject=new JSONObject(String.valueOf(response));
                        // On status "true" the tapped text changes to the view-cart label, so a
                        // second tap opens the cart instead of adding again.
                        if(jsonObject.getString("status").trim().equals("true"))  {
                            ((TextView) view).setText(getResources().getString(R.string.viewcart));
                            // cartBadgeCount must be numeric text, set from the loaded cart count. For
                            // example "2" becomes "3". A non-numeric value throws
                            // NumberFormatException, which is not caught here.
                            AppHelper.cartBadgeCount= String.valueOf(Integer.parseInt(AppHelper.cartBadgeCount)+1);
                            cartCountText.setText(AppHelper.cartBadgeCount);
                            // The badge and its layout are made visible for any count other than
                            // "0".
                            if(!AppHelper.cartBadgeCount.equals("0")){
                                cartCountLayout.setVisibility(View.VISIBLE);
                                cartCountText.setVisibility(View.VISIBLE);
                                cartCountText.setText(AppHelper.cartBadgeCount);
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

    }
    /**
     * Needs a loaded productResponse. It hands the images over through the static
     * FullscreenActivity.images before starting the activity with FLAG_ACTIVITY_CLEAR_TOP.
     */
    public  void  fullScreenView(View view){
        FullscreenActivity.images = productResponse.getProducts().get(0).getImages();
        Intent intent = new Intent(getApplicationContext(), FullscreenActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * Goes through onBackPressed, so selectedOptions is also cleared on this path.
     */
    public  void  goBack(View view){
        onBackPressed();
    }
    /**
     * Started from the cart icon, without the CLEAR_TOP flag used in addToCart.
     */
    public  void  openCart(){
        startActivity(new Intent(getApplicationContext(),CartActivity.class));

    }

    /**
     * Loads through getProductDetails using the static ids and the selected option values, with no
     * variant argument. It is called from onCreate, onResume and after a successful review post.
     * The response handling matches loadProduct step for step.
     */
    public boolean reloadProduct() {
        progressLayout.setVisibility(View.VISIBLE);
        requestPending = false;
        JSONArray jsonArray=new JSONArray();
        if (!selectedOptions.isEmpty()) {
            for (ArrayList<String> stringArrayList : selectedOptions) {

                jsonArray.put(stringArrayList.get(1));
            }
        }
        Log.i("prgtsde",AppHelper.userKey+" "+productId+" "+variantId+" "+jsonArray);
        AppHelper.reloadUserPreferences(getApplicationContext());
        // Sends the option array built just above. This array is empty after onResume or
        // onBackPressed has cleared selectedOptions.
        Call<JsonObject> call = new ApiClient().getApi().getProductDetails(AppHelper.secretCode,AppHelper.userKey,productId,variantId,jsonArray);
        call.clone().enqueue(new ApiRequest(ProductDetailsActivity.this, new ResponseListener() {
            @Override
            public void onSuccess(int responseCode, JsonObject response) {
                progressLayout.setVisibility(View.GONE);
                Log.i("qwerty1", "" + response);

                try {
                    JSONObject jsonObject=new JSONObject(String.valueOf(response));
                    if(jsonObject.has("status")){
                        String status=jsonObject.getString("status");
                        if(status.equals("true")){
                            try {
                                 reviewStatus=jsonObject.getString("review_status").trim();
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            try {
                                cartStatus=jsonObject.getString("cart_status").trim();
                                if(cartStatus.equals("1")){
                                    addToCartText.setText(getResources().getString(R.string.viewcart));
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            if(status.trim().equals("true")) {
                                productResponse=new ProductList();
                                // The parsed result replaces productResponse entirely, so the
                                // click handlers bound earlier read the new product on their next
                                // tap.
                                productResponse = new GsonBuilder().create().fromJson(response, ProductList.class);
                                if (productResponse != null) {
                                    try {
                                        // As in loadProduct, the ids are taken from the response
                                        // so that the following actions target the product just
                                        // shown.
                                        variantId = productResponse.getProducts().get(0).getProductId();
                                        productId = productResponse.getProducts().get(0).getId();
                                        bindProductData();
                                    } catch (Exception e) {

                                    }
                                    scrollView.scrollTo(0, scrollView.getTop());
                                    if (!productResponse.getProducts().get(0).getStock().equals("0")) {

                                        buyNowLayout.setVisibility(View.VISIBLE);
                                        outOfStockLayout.setVisibility(View.GONE);
                                    } else {
                                        buyNowLayout.setVisibility(View.GONE);
                                        outOfStockLayout.setVisibility(View.VISIBLE);
                                    }
                                }

                            }

                            requestPending = false;
                        }else{
                            //no variant combination exists. Choose another variant
                            showVariantUnavailable();
                        }

                    }
                } catch (JSONException e) {
                    // Hides the spinner when the body cannot be read as JSON, leaving the previous
                    // product shown.
                    progressLayout.setVisibility(View.GONE);
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Call<JsonObject> call) {
                // A failed request hides the spinner and keeps the currently shown product.
                progressLayout.setVisibility(View.GONE);
            }



        }, call));

        return requestPending;
    }


    @Override
    public void onBackPressed() {
        // selectedOptions is static and outlives this activity, so it is emptied before the screen
        // is left.
        selectedOptions=new ArrayList<>();
        super.onBackPressed();
    }
}
