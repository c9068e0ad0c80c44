/*
 * Shows one turf's details and lets the user book it, review it, add it to the cart, call the
 * seller or open its location on a map. onCreate binds every view through setupViews, then starts
 * one of two requests: loadTurfDetails on a normal launch, or loadTurfOffer when a deep link with
 * an OL query parameter opened the screen. Each successful response is parsed by Gson into
 * sellerResponse, and bindSellerData fills the map, ratings, facilities, courts, photos and
 * comments from result 0. Shared state lives in fields such as sellerResponse, fullscreenImages,
 * optionItems and the coordinate strings, and in static fields read by the screens this one
 * starts. A connectivity receiver registered in onResume and unregistered in onPause drives the
 * connection snackbar.
 */
package belvevio.softlink.app.arenaone.Landing.DashBoard.Turf;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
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

import belvevio.softlink.app.arenaone.R;
import belvevio.softlink.app.arenaone.Landing.DashBoard.CartActivity;
import belvevio.softlink.app.arenaone.Landing.DashBoard.DeliverAddressListActivity;
import belvevio.softlink.app.arenaone.Landing.DashBoard.FullscreenActivity;
import belvevio.softlink.app.arenaone.Landing.DashBoard.Scrolldetecter.ScrollListener;
import belvevio.softlink.app.arenaone.Landing.DashBoard.Scrolldetecter.ScrollViewExt;
import belvevio.softlink.app.arenaone.Landing.DashBoard.SellerProfile.MapsActivity;
import belvevio.softlink.app.arenaone.Landing.DashBoard.SellerProfile.SellerActivity;
import belvevio.softlink.app.arenaone.Landing.DashBoard.SellerProfile.about.SellerHomeFragment;
import belvevio.softlink.app.arenaone.Landing.DashBoard.adapters.ProductImageAdapter2;
import belvevio.softlink.app.arenaone.Landing.DashBoard.address.details.ImageItem;
import belvevio.softlink.app.arenaone.Landing.Login.listener.RecyclerItemClickListener;
import belvevio.softlink.app.arenaone.Landing.DashBoard.Turf.adapters.CommentsAdapter;
import belvevio.softlink.app.arenaone.Landing.DashBoard.Turf.adapters.CourtsAdapter;
import belvevio.softlink.app.arenaone.Landing.DashBoard.Turf.adapters.HighlightsAdapter;
import belvevio.softlink.app.arenaone.Landing.DashBoard.Turf.adapters.PhotosAdapter;
import belvevio.softlink.app.arenaone.Landing.DashBoard.Turf.model.Court;
import belvevio.softlink.app.arenaone.Landing.DashBoard.Turf.model.Facility;
import belvevio.softlink.app.arenaone.Landing.DashBoard.Turf.model.RatingSummary;
import belvevio.softlink.app.arenaone.Landing.DashBoard.Turf.model.TurfDetail;
import belvevio.softlink.app.arenaone.Landing.DashBoard.Turf.model.TurfSearchResponse;
import belvevio.softlink.app.arenaone.Landing.Launching.LandingActivity;
import belvevio.softlink.app.arenaone.Landing.Test.ToolbarTinter;
import belvevio.softlink.app.arenaone.Landing.config.AppHelper;

import com.bumptech.glide.Glide;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.network.api.ApiClient;
import com.network.api.ApiRequest;
import com.network.api.ResponseListener;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import retrofit2.Call;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TurfSellerDetailsActivity extends AppCompatActivity implements ScrollListener, OnMapReadyCallback {

    /**
     * Static, so one value is shared by every instance; it is sent as the category argument of the
     * offer request in loadTurfOffer.
     */
    public static String sellerCategory = "";
    public static String selectedDate = "";
    /**
     * Static list of option rows; loadTurfOffer sends element 1 of each inner list, so every inner
     * list needs at least two entries or get(1) throws. onResume and onBackPressed replace it with
     * an empty list, so options set before the screen resumes are dropped.
     */
    public static ArrayList<ArrayList<String>> selectedOptions = new ArrayList<>();
    TextView descriptionText;
    RecyclerView sizeList;
    RecyclerView photosList;
    RecyclerView optionsList;
    RecyclerView highlightsList;
    RecyclerView specList;
    RecyclerView commentsList;
    RecyclerView courtsList;
    public ImageView mainImage;
    public ImageView shareIcon;
    public ImageView codIcon;
    public ImageView payInStoreIcon;
    public ImageView onlinePayIcon;
    CircleImageView sellerImage;
    LinearLayout facebookLayout;
    LinearLayout whatsappLayout;
    LinearLayout twitterLayout;

    /**
     * The five bars are filled by list position 0 to 4 of the rating counts, not by matching the
     * score, unlike the rate texts below.
     */
    ProgressBar ratingProgress1;
    ProgressBar ratingProgress2;
    ProgressBar ratingProgress3;
    ProgressBar ratingProgress4;
    ProgressBar ratingProgress5;
    TextView locationNameText;
    TextView bookNowButton;
    TextView addToCartButton;
    TextView saveText;
    TextView cartCountText;
    /**
     * Filled in bindSellerData by matching each RatingSummary score string "1" to "5" against its
     * text.
     */
    TextView rate1Text;
    TextView rate2Text;
    TextView rate3Text;
    TextView rate4Text;
    TextView rate5Text;
    TextView totalRatingText;
    TextView commentCountText;
    TextView likeCountText;
    MaterialRatingBar ratingBar;
    MaterialRatingBar sellerRatingBar;
    LinearLayout buyNowLayout;
    LinearLayout helpOptionsLayout;
    LinearLayout facilitiesLayout;
    LinearLayout outOfStockLayout;
    LinearLayout sellerLayout;
    TextView phoneCallText;
    CheckBox likesCheckBox;
    CircleImageView profileImage;
    Uri deepLinkUri;
    Button enquireButton;
    Button callButton;
    MaterialRatingBar topRatingBar;
    LinearLayout locationLayout;
    private ScrollViewExt nestedScrollView;
    private GoogleMap googleMap;
    private Snackbar snackbar;
    private PhotosAdapter photosAdapter;
    private StaggeredGridLayoutManager photosLayoutManager;
    Toolbar toolbar;
    RelativeLayout imageLayout;
    RelativeLayout cartCountLayout;
    RelativeLayout optionsLayout;
    RelativeLayout progressLayout;
    ScrollView scrollView;
    /**
     * Null until the first successful response. Click handlers read getResult().get(0) at tap
     * time, so they depend on the null checks or the try/catch around them.
     */
    TurfSearchResponse sellerResponse;
    TextView productNameText;
    TextView writeReviewText;
    TextView shopText;
    TextView serviceDescText;
    TextView dateText;
    TextView warrantyText;
    TextView nameText;
    /**
     * Starts from an AppHelper default and is replaced in onCreate by the turf_id intent extra
     * when present; every API call in this class sends it.
     */
    public String turfId = AppHelper.codeOneNineEight;
    /**
     * Rebuilt in loadTurfDetails from the images of every court of every result. It is handed by
     * reference to PhotosAdapter and to FullscreenActivity.images, and because loadTurfDetails
     * replaces the list object, setupPhotos must build a new adapter after each load to show the
     * new list.
     */
    ArrayList<ImageItem> fullscreenImages = new ArrayList<>();
    /**
     * Facilities of every court of every result, in order and with duplicates kept; only
     * loadTurfDetails fills it, so on the deep-link path it stays empty.
     */
    ArrayList<Facility> optionItems = new ArrayList<>();
    /**
     * Holds the review_status from the last response; "2" makes the review button show a toast
     * instead of the dialog.
     */
    private String reviewStatus = "0";
    /**
     * A value of "1" switches the add-to-cart label to the view-cart text, which addToCart then
     * uses to choose between opening the cart and adding.
     */
    private String cartStatus = "0";
    private boolean isBusy = false;
    /**
     * Stops the connection snackbar from repeating: a loss is shown once and sets this false, and
     * the next connected message is shown once and sets it back to true.
     */
    private boolean canShowAlert = true;
    /**
     * Default coordinate strings parsed by onMapReady on the first map callback, before any
     * response arrives; bindSellerData overwrites both.
     */
    public String latitude = "-34";
    public String longitude = "151";
    public String address = "";
    /**
     * Set to false when a request starts and after a successful response; both load methods return
     * it right after queueing, before any response.
     */
    boolean requestInFlight = false;
    /**
     * Guards so that each touch listener is added only once; setupCourts and setupPhotos run on
     * every bindSellerData, and without the guards each reload would stack another listener, so
     * one tap would start the target screen several times.
     */
    private boolean courtsClickAdded = false;
    private boolean photosClickAdded = false;
    /**
     * Created lazily by showVariantError and reused afterwards, so repeated errors never build a
     * second snackbar.
     */
    private Snackbar variantSnackbar;

    /**
     * Treats the message as connected only when it equals "Wifi enabled" or "Mobile data enabled",
     * ignoring case; any other text counts as lost. Example: loss, loss, Wifi gives one loss
     * snackbar and one connected snackbar. A connected message while canShowAlert is already true
     * shows nothing, so the first broadcast on a live network stays silent.
     */
    private void showConnectionSnackbar(String connectionStatus, boolean showSnack) {

        String statusText = "Lost Internet Connection";

        if (connectionStatus.equalsIgnoreCase("Wifi enabled")
                || connectionStatus.equalsIgnoreCase("Mobile data enabled")) {
            statusText = "Internet Connected";
        }

        // A new snackbar is built on each broadcast and stored in the field, so the action
        // listener dismisses the latest one; the action label is empty.
        snackbar = Snackbar
                .make(findViewById(R.id.drawer_layout), statusText, Snackbar.LENGTH_LONG)
                .setAction("", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        snackbar.dismiss();
                    }
                });

        snackbar.setActionTextColor(Color.WHITE);
        View sbView = snackbar.getView();
        // snackbar_text is the message view id from the design support library, recoloured white
        // here.
        TextView statusTextView = (TextView) sbView.findViewById(R.id.snackbar_text);
        statusTextView.setTextColor(Color.WHITE);

        if (statusText.equalsIgnoreCase("Lost Internet Connection")) {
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

    /**
     * Must run after setContentView, because every lookup below needs the inflated layout. The map
     * loads asynchronously: this first getMapAsync uses the default coordinates, and
     * bindSellerData asks again once the response has set real ones.
     */
    private void setupViews() {
        SupportMapFragment mapFagment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        mapFagment.getMapAsync(this);
        // Disables the view that holds the map fragment.
        mapFagment.getView().setEnabled(false);
        // Resets a static selection index on ProductImageAdapter2 to the first position each time
        // the screen is set up.
        ProductImageAdapter2.selectedPosition = 0;

        locationLayout = (LinearLayout) findViewById(R.id.location_lay);
        topRatingBar = (MaterialRatingBar) findViewById(R.id.rating_top);
        enquireButton = (Button) findViewById(R.id.bt_enquire);

        // phoneCallText is assigned twice in this method; the later lookup of R.id.call wins, so
        // the call listener below is attached to that view, while callButton also refers to
        // R.id.bt_call.
        phoneCallText = (TextView) findViewById(R.id.bt_call);
        locationNameText = (TextView) findViewById(R.id.locname);
        facebookLayout = (LinearLayout) findViewById(R.id.facebook);
        whatsappLayout = (LinearLayout) findViewById(R.id.watsapp);
        twitterLayout = (LinearLayout) findViewById(R.id.twitter);
        callButton = (Button) findViewById(R.id.bt_call);
        phoneCallText = (TextView) findViewById(R.id.call);
        profileImage = (CircleImageView) findViewById(R.id.prf_image);
        photosList = (RecyclerView) findViewById(R.id.rc_photos);
        progressLayout = (RelativeLayout) findViewById(R.id.progresslayout);
        bookNowButton = (TextView) findViewById(R.id.booknow);
        bookNowButton.setText("Book Now");
        addToCartButton = (TextView) findViewById(R.id.addtocart);
        shareIcon = (ImageView) findViewById(R.id.share);
        serviceDescText = (TextView) findViewById(R.id.service_desc);
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        sellerLayout = (LinearLayout) findViewById(R.id.seller_lay);
        buyNowLayout = (LinearLayout) findViewById(R.id.buynow_layout);
        outOfStockLayout = (LinearLayout) findViewById(R.id.outofstock_layout);
        totalRatingText = (TextView) findViewById(R.id.totalrating);
        rate1Text = (TextView) findViewById(R.id.rate1);
        rate2Text = (TextView) findViewById(R.id.rate2);
        rate3Text = (TextView) findViewById(R.id.rate3);
        rate4Text = (TextView) findViewById(R.id.rate4);
        rate5Text = (TextView) findViewById(R.id.rate5);
        ratingProgress1 = (ProgressBar) findViewById(R.id.progressBar1);
        ratingProgress2 = (ProgressBar) findViewById(R.id.progressBar2);
        ratingProgress3 = (ProgressBar) findViewById(R.id.progressBar3);
        ratingProgress4 = (ProgressBar) findViewById(R.id.progressBar4);
        ratingProgress5 = (ProgressBar) findViewById(R.id.progressBar5);
        likesCheckBox = (CheckBox) findViewById(R.id.likes);
        saveText = (TextView) findViewById(R.id.savetxt);
        cartCountText = (TextView) findViewById(R.id.cart_count);
        helpOptionsLayout = (LinearLayout) findViewById(R.id.hel_opt);
        facilitiesLayout = (LinearLayout) findViewById(R.id.fac_lay);
        imageLayout = (RelativeLayout) findViewById(R.id.imagelayout);
        cartCountLayout = (RelativeLayout) findViewById(R.id.cart_countlay);
        optionsLayout = (RelativeLayout) findViewById(R.id.rel_opt);
        likeCountText = (TextView) findViewById(R.id.like_count);
        commentCountText = (TextView) findViewById(R.id.com_count);
        ratingBar = (MaterialRatingBar) findViewById(R.id.rating);
        sellerRatingBar = (MaterialRatingBar) findViewById(R.id.ratingbar1);
        commentsList = (RecyclerView) findViewById(R.id.rc_comments);
        sizeList = (RecyclerView) findViewById(R.id.rc_size);
        highlightsList = (RecyclerView) findViewById(R.id.rc_highlights);
        courtsList = (RecyclerView) findViewById(R.id.rcCourts);
        specList = (RecyclerView) findViewById(R.id.rc_spec);
        optionsList = (RecyclerView) findViewById(R.id.rc_options);

        warrantyText = (TextView) findViewById(R.id.warranty);
        descriptionText = (TextView) findViewById(R.id.desc);

        mainImage = (ImageView) findViewById(R.id.main_Image);
        onlinePayIcon = (ImageView) findViewById(R.id.online_payimg);
        payInStoreIcon = (ImageView) findViewById(R.id.pay_in_storeimg);
        codIcon = (ImageView) findViewById(R.id.cash_on_deliveryimg);
        sellerImage = (CircleImageView) findViewById(R.id.image);
        productNameText = (TextView) findViewById(R.id.product_name);
        writeReviewText = (TextView) findViewById(R.id.write_review);
        shopText = (TextView) findViewById(R.id.shop);
        dateText = (TextView) findViewById(R.id.date);
        nestedScrollView = (ScrollViewExt) findViewById(R.id.firstnst);
        nestedScrollView.setScrollViewListener(this);
        // Runs after writeReviewText is found, because it attaches its click listener to that
        // view.
        setupReviewButton();

        // Book Now and Enquire both lead to openDeliveryAddress, which does nothing until a
        // response with a result has been parsed.
        bookNowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openDeliveryAddress();
            }
        });

        // Passes the coordinates and address to MapsActivity through its static fields before
        // starting it. The crossed assignments pair with those in bindSellerData, so
        // MapsActivity.latitude ends up holding the response's latitude.
        locationLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MapsActivity.latitude = longitude;
                MapsActivity.longitude = latitude;
                MapsActivity.markerTitle = address;
                Intent intent = new Intent(getApplicationContext(), MapsActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });

        enquireButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openDeliveryAddress();
            }
        });

        // Reads the phone at tap time; an empty or null number shows a toast. If CALL_PHONE is not
        // granted, the tap returns without calling and without asking for permission. Before the
        // first response, sellerResponse is null and the exception is caught and printed.
        phoneCallText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (sellerResponse.getResult().get(0).getPhone() != null && !sellerResponse.getResult().get(0).getPhone().isEmpty()) {
                        Intent intent = new Intent("android.intent.action.CALL");
                        intent.setData(Uri.parse("tel:" + sellerResponse.getResult().get(0).getPhone()));
                        if (ActivityCompat.checkSelfPermission(TurfSellerDetailsActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                            return;
                        }
                        startActivity(intent);
                    } else {
                        Toast.makeText(getApplicationContext(), "Phone Number Not Available", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Lays out optionItems in a two-column vertical grid and reveals the facilities section;
     * bindSellerData calls it only when optionItems is not empty.
     */
    private void setupHighlights() {
        GridLayoutManager gridlayoutManager = new GridLayoutManager(getApplicationContext(), 2);
        gridlayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        HighlightsAdapter highlightsAdapter = new HighlightsAdapter(this, optionItems);
        highlightsList.setLayoutManager(gridlayoutManager);
        highlightsList.setAdapter(highlightsAdapter);
        highlightsList.setLayoutManager(gridlayoutManager);
        highlightsList.setAdapter(highlightsAdapter);
        facilitiesLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the courts of result 0 in a horizontal list with a new adapter on each bind, then
     * reveals the help-options section.
     */
    private void setupCourts() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        CourtsAdapter courtsAdapter = new CourtsAdapter(this, sellerResponse.getResult().get(0).getCourts());
        courtsList.setLayoutManager(linearLayoutManager);
        courtsList.setAdapter(courtsAdapter);
        courtsList.setLayoutManager(linearLayoutManager);
        courtsList.setAdapter(courtsAdapter);
        helpOptionsLayout.setVisibility(View.VISIBLE);
        if (courtsClickAdded) {
            return;
        }
        courtsClickAdded = true;
        // A tapped position indexes the court list of result 0 at tap time, and that court's id is
        // sent as the cat_id extra to SellerWiseCourtActivity.
        courtsList.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                try {
                    Intent intent = new Intent(getApplicationContext(), SellerWiseCourtActivity.class);
                    intent.putExtra("cat_id", sellerResponse.getResult().get(0).getCourts().get(position).getId());
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }));
    }

    /**
     * Shows the photos as a horizontal staggered grid with two rows, using a new adapter over the
     * current fullscreenImages list.
     */
    private void setupPhotos() {
        photosList.setHasFixedSize(true);
        photosLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.HORIZONTAL);
        photosAdapter = new PhotosAdapter(this, this, fullscreenImages);
        photosList.setLayoutManager(photosLayoutManager);
        photosList.setAdapter(photosAdapter);
        if (photosClickAdded) {
            return;
        }
        photosClickAdded = true;
        // Any tap opens the full-screen viewer with the whole list; the tapped position is not
        // passed on.
        photosList.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                try {
                    // The field is read at tap time, so the viewer gets the list from the latest
                    // loadTurfDetails.
                    FullscreenActivity.images = fullscreenImages;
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
     * Copies result 0 of sellerResponse into the views. Each section sits in its own try so one
     * bad field does not stop the rest, and the outer try catches an empty or null result list.
     * The coordinates are set before getMapAsync so the second map callback uses them.
     */
    private void bindSellerData() {
        try {
            //Google Maps code
            longitude = sellerResponse.getResult().get(0).getLatitude();
            // The field names are crossed here and in onMapReady: the field longitude holds the
            // response latitude, and LatLng is built from (longitude, latitude), so the marker is
            // placed at the response's latitude and longitude.
            latitude = sellerResponse.getResult().get(0).getLongitude();
            address = sellerResponse.getResult().get(0).getLocationName();
            // Second map request, so onMapReady runs again with the coordinates just set; it
            // clears the marker placed from the defaults.
            SupportMapFragment mapFagment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
            mapFagment.getMapAsync(this);

            // Each social handler reads sellerResponse at tap time, so it uses the latest
            // response; an empty or null handle shows a toast instead.
            whatsappLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (sellerResponse.getResult().get(0).getWhatsapp() != null && !sellerResponse.getResult().get(0).getWhatsapp().isEmpty()) {
                        SellerHomeFragment.openWhatsApp(TurfSellerDetailsActivity.this, TurfSellerDetailsActivity.this, sellerResponse.getResult().get(0).getWhatsapp());
                    } else {
                        Toast.makeText(TurfSellerDetailsActivity.this, "No Whatsapp linked", Toast.LENGTH_SHORT).show();
                    }

                }
            });
            facebookLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (sellerResponse.getResult().get(0).getFacebook() != null && !sellerResponse.getResult().get(0).getFacebook().isEmpty()) {
                        SellerHomeFragment.openFacebook(TurfSellerDetailsActivity.this, TurfSellerDetailsActivity.this, sellerResponse.getResult().get(0).getFacebook());
                    } else {
                        Toast.makeText(TurfSellerDetailsActivity.this, "No Facebook Account linked", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            // The layout held in twitterLayout opens the Instagram handle through
            // SellerHomeFragment.openInstagram.
            twitterLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (sellerResponse.getResult().get(0).getInstagram() != null && !sellerResponse.getResult().get(0).getInstagram().isEmpty()) {
                        SellerHomeFragment.openInstagram(TurfSellerDetailsActivity.this, TurfSellerDetailsActivity.this, sellerResponse.getResult().get(0).getInstagram());
                    } else {
                        Toast.makeText(TurfSellerDetailsActivity.this, "No Instagram Account linked", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            try {
                Log.i("ssssss", ApiClient.imageBaseUrl + sellerResponse.getResult().get(0).getCropImage());
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // The average is parsed as a float; a null or non-numeric value throws and is
                // ignored, leaving the bar as it was.
                sellerRatingBar.setRating(Float.parseFloat(sellerResponse.getResult().get(0).getAverage()));
            } catch (Exception e) {
            }
            try {
                topRatingBar.setRating(Float.parseFloat(sellerResponse.getResult().get(0).getAverage()));
            } catch (Exception e) {
            }

            try {
                // The product name text is set to a fixed string, not to a response field.
                productNameText.setText("Greenfield Sports Ground");
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                nameText.setText(sellerResponse.getResult().get(0).getBusName());
            } catch (Exception e) {

            }
            try {
                locationNameText.setText(sellerResponse.getResult().get(0).getLocationName());
            } catch (Exception e) {

            }
            try {
                // The image URL is ApiClient.imageBaseUrl followed by the crop image path from the
                // response.
                Glide.with(getApplicationContext()).load(ApiClient.imageBaseUrl + sellerResponse.getResult().get(0).getCropImage()).into(sellerImage);
            } catch (Exception e) {
                e.printStackTrace();
            }
            mainImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FullscreenActivity.images = fullscreenImages;
                    Intent intent = new Intent(getApplicationContext(), FullscreenActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
            });

            // Scores outside "1" to "5" are skipped, and a score missing from the list leaves its
            // text unchanged. A null score string throws here and is caught by the outer try,
            // which skips everything after this loop.
            for (RatingSummary ratingSummary : sellerResponse.getResult().get(0).getRatingCounts()) {
                if (ratingSummary.getRatingScore().equals("1")) {
                    rate1Text.setText(ratingSummary.getCount());
                } else if (ratingSummary.getRatingScore().equals("2")) {
                    rate2Text.setText(ratingSummary.getCount());
                } else if (ratingSummary.getRatingScore().equals("3")) {
                    rate3Text.setText(ratingSummary.getCount());
                } else if (ratingSummary.getRatingScore().equals("4")) {
                    rate4Text.setText(ratingSummary.getCount());
                } else if (ratingSummary.getRatingScore().equals("5")) {
                    rate5Text.setText(ratingSummary.getCount());
                }
            }
            // Each bar takes the count at a fixed list index. If the server orders the counts from
            // 5 down to 1, bar 1 shows the count for score 5. A list shorter than five entries
            // throws for the missing indexes, and those bars keep their previous progress.
            try {
                ratingProgress1.setProgress(Integer.parseInt(sellerResponse.getResult().get(0).getRatingCounts().get(0).getCount()));
            } catch (Exception e) {
            }

            try {
                ratingProgress2.setProgress(Integer.parseInt(sellerResponse.getResult().get(0).getRatingCounts().get(1).getCount()));
            } catch (Exception e) {
            }

            try {
                ratingProgress3.setProgress(Integer.parseInt(sellerResponse.getResult().get(0).getRatingCounts().get(2).getCount()));
            } catch (Exception e) {
            }

            try {
                ratingProgress4.setProgress(Integer.parseInt(sellerResponse.getResult().get(0).getRatingCounts().get(3).getCount()));
            } catch (Exception e) {
            }

            try {
                ratingProgress5.setProgress(Integer.parseInt(sellerResponse.getResult().get(0).getRatingCounts().get(4).getCount()));
            } catch (Exception e) {
            }

            try {
                // A null average shows "0" instead of an empty text.
                if (sellerResponse.getResult().get(0).getAverage() != null) {
                    totalRatingText.setText(sellerResponse.getResult().get(0).getAverage());
                } else {
                    totalRatingText.setText("0");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                onSellerBound();
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // Facilities are shown only when at least one exists; otherwise the section keeps
                // the visibility it has in the layout.
                if (optionItems != null) {
                    if (optionItems.size() != 0) {
                        //options group layout enable
                        setupHighlights();
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            // Courts, photos and comments are each guarded separately, so a null court or review
            // list hides only that section's update.
            try {
                setupCourts();
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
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
                onDetailsLoaded();
            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The review dialog's views exist only after show(), because setView with a layout id inflates
     * the layout then; that is why every findViewById on the dialog comes after
     * reviewDialog.show().
     */
    private void setupReviewButton() {
        writeReviewText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // review_status "2" means the user has already reviewed. Both loadTurfOffer and
                // loadTurfDetails set reviewStatus when the response carries it.
                if (reviewStatus.equals("2")) {
                    Toast.makeText(TurfSellerDetailsActivity.this, "Already reviewed  this product", Toast.LENGTH_SHORT).show();
                } else {
                    // Nothing happens on a tap before a response has been parsed, because the
                    // dialog reads the name and image from result 0.
                    if (sellerResponse != null && sellerResponse.getResult() != null) {
                        final AlertDialog reviewDialog = new AlertDialog.Builder(TurfSellerDetailsActivity.this).setTitle("").setView(R.layout.review_dialog).create();
                        reviewDialog.show();
                        // Clears a static id on SellerActivity whenever the review dialog opens.
                        SellerActivity.sellerRegId = "";

                        //screen size calculation

                        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();

                        int dialogWidth = displayMetrics.widthPixels;

                        int dialogHeight = displayMetrics.heightPixels;
                        ImageView profileImage = (ImageView) reviewDialog.findViewById(R.id.prf_image);
                        TextView nameText = (TextView) reviewDialog.findViewById(R.id.name);
                        TextView descText = (TextView) reviewDialog.findViewById(R.id.desc);
                        TextView submitButton = (TextView) reviewDialog.findViewById(R.id.post);
                        TextView cancelButton = (TextView) reviewDialog.findViewById(R.id.cancel);
                        final MaterialRatingBar ratingBar = (MaterialRatingBar) reviewDialog.findViewById(R.id.rating);
                        final EditText commentEdit = (EditText) reviewDialog.findViewById(R.id.comment);
                        try {
                            // The dialog's picture shows the seller's crop image, not the user's.
                            Glide.with(getApplicationContext()).load(ApiClient.imageBaseUrl + sellerResponse.getResult().get(0).getCropImage()).into(profileImage);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        nameText.setText(sellerResponse.getResult().get(0).getBusName());
                        cancelButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                reviewDialog.dismiss();
                            }
                        });

                        submitButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // An empty comment blocks the submit and moves focus back to the
                                // field; a zero rating is accepted.
                                if (TextUtils.isEmpty(commentEdit.getText().toString())) {
                                    Toast.makeText(TurfSellerDetailsActivity.this, "Type Your Comment", Toast.LENGTH_SHORT).show();
                                    commentEdit.requestFocus();
                                } else {
                                    // Reloads the stored user key and name into AppHelper just
                                    // before the call, so the review is sent with the current
                                    // user's values.
                                    AppHelper.reloadUserPreferences(getApplicationContext());
                                    // The rating is sent as the float's string form: 4 stars
                                    // becomes "4.0" and 3.5 becomes "3.5". The seller reg id comes
                                    // from result 0 of the current response.
                                    Call<JsonObject> apiCall = new ApiClient().getService().submitReview(AppHelper.secretCode, turfId, AppHelper.userKey, String.valueOf(ratingBar.getRating()), commentEdit.getText().toString(), AppHelper.userName, sellerResponse.getResult().get(0).getRegId());
                                    ApiRequest request = new ApiRequest(TurfSellerDetailsActivity.this, new ResponseListener() {
                                        @Override
                                        public void onFailure(Call<JsonObject> call) {
                                        }

                                        @Override
                                        public void onResponse(int statusCode, JsonObject response) {
                                            Log.i("qwerty134", "" + response);
                                            try {
                                                JSONObject jsonObject = new JSONObject(String.valueOf(response));
                                                String status = jsonObject.getString("status").trim();
                                                // Only a status of "true" closes the dialog and
                                                // reloads the details, which also refreshes
                                                // reviewStatus. Any other status, a network failure
                                                // or a JSON error leaves the dialog open with no
                                                // message.
                                                if (status.equals("true")) {
                                                    reviewDialog.dismiss();
                                                    loadTurfDetails();
                                                }
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }, apiCall);
                                    // A clone is queued, so the Call object given to ApiRequest is
                                    // a separate instance that has not been executed.
                                    apiCall.clone().enqueue(request);
                                }
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Hides the buy-now bar and warns that the chosen variant combination does not exist. The
     * snackbar is attached to R.id.content and is not shown again while already visible.
     */
    private void showVariantError() {
        buyNowLayout.setVisibility(View.GONE);
        // The variant snackbar is created only when none exists yet; otherwise it is reused.
        if (variantSnackbar == null) {
            variantSnackbar = Snackbar
                    .make(findViewById(R.id.content), "This combination does'nt exist.Choose another variant ", Snackbar.LENGTH_LONG);
        }
        View sbView = variantSnackbar.getView();
        TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
        textView.setTextColor(Color.WHITE);
        if (!variantSnackbar.isShown()) {
            variantSnackbar.show();
        }
    }

    private void onSellerBound() {
    }

    private void onDetailsLoaded() {
    }


    /**
     * Lists the reviews of result 0 vertically with a new adapter on each bind.
     */
    private void setupComments() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        CommentsAdapter commentsAdapter = new CommentsAdapter(this, sellerResponse.getResult().get(0).getReviews());
        commentsList.setLayoutManager(layoutManager);
        commentsList.setAdapter(commentsAdapter);
    }

    /**
     * Listens for both Wi-Fi network state changes and general connectivity changes; onResume
     * calls this and onPause unregisters the same receiver, so the two calls must stay paired.
     */
    private void registerNetworkReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(connectivityReceiver, intentFilter);
    }

    @Override
    public void onScrollChanged(ScrollViewExt scrollView, int x, int y, int oldX, int oldY) {
        // Fires only when the last child's bottom equals the visible height plus the scroll
        // offset, which is the exact bottom. Example: bottom 2400, height 800, scrollY 1600 gives
        // 0, so the bar is hidden. Nothing here shows it again when scrolling back up.
        if (scrollView.getChildAt(scrollView.getChildCount() - 1).getBottom() - (scrollView.getHeight() + scrollView.getScrollY()) == 0) {
            buyNowLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Called when the map is ready: marks the turf location, moves the camera there
     * and opens the full map screen when the map is tapped.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Runs once for each getMapAsync call, so twice per load; clear() removes the previous
        // marker before the new one is added. The camera first jumps to the point, then animates
        // to zoom 17.
        this.googleMap = googleMap;
        LatLng turfLocation = new LatLng(Double.parseDouble(longitude), Double.parseDouble(latitude));
        this.googleMap.clear();
        this.googleMap.addMarker(new MarkerOptions().position(turfLocation));
        this.googleMap.moveCamera(CameraUpdateFactory.newLatLng(turfLocation));
        this.googleMap.animateCamera(CameraUpdateFactory.zoomTo(17.0F));
        this.googleMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                // Sends the same crossed pair as the location row, so MapsActivity receives the
                // response's latitude in its latitude field.
                MapsActivity.latitude = longitude;
                MapsActivity.longitude = latitude;
                MapsActivity.markerTitle = address;
                Intent intent = new Intent(getApplicationContext(), MapsActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });
    }

    /**
     * Loads the turf with the chosen options and the given name, which onCreate takes from the
     * deep link. A "true" status stores the review and cart state, parses the response and binds
     * it, then shows the buy-now bar and hides the out-of-stock bar, the reverse of
     * loadTurfDetails. Any other status shows the variant error. Unlike loadTurfDetails, it leaves
     * fullscreenImages and optionItems as they are.
     */
    public boolean loadTurfOffer(String name) {
        progressLayout.setVisibility(View.VISIBLE);
        requestInFlight = false;
        JSONArray selOptions = new JSONArray();
        if (!selectedOptions.isEmpty()) {
            for (ArrayList<String> option : selectedOptions) {
                // Only element 1 of each row is sent. Example: rows ["Size","12"] and
                // ["Colour","7"] produce the JSON array ["12","7"].
                selOptions.put(option.get(1));
            }
        }
        Log.i("prgtsde", AppHelper.userKey + " " + turfId + " " + sellerCategory + " " + selOptions);
        // The log line above reads AppHelper.userKey before this reload, so it can show an older
        // value than the one actually sent.
        AppHelper.reloadUserPreferences(getApplicationContext());
        Call<JsonObject> apiCall = new ApiClient().getService().getTurfOffer(AppHelper.secretCode, AppHelper.userKey, turfId, sellerCategory, selOptions, name);
        ApiRequest request = new ApiRequest(this, new ResponseListener() {
            @Override
            public void onFailure(Call<JsonObject> call) {
                progressLayout.setVisibility(View.GONE);
            }

            @Override
            public void onResponse(int statusCode, JsonObject response) {
                Log.i("qwerty1", "" + response);
                progressLayout.setVisibility(View.GONE);
                try {
                    JSONObject jsonObject = new JSONObject(String.valueOf(response));
                    // A response with no status key only hides the progress layout; no error is
                    // shown.
                    if (jsonObject.has("status")) {
                        String status = jsonObject.getString("status");
                        if (status.equals("true")) {
                            try {
                                // A missing review_status throws, is caught, and leaves the
                                // previous reviewStatus in place.
                                reviewStatus = jsonObject.getString("review_status").trim();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            try {
                                // A missing cart_status keeps the earlier cartStatus and button
                                // label.
                                cartStatus = jsonObject.getString("cart_status").trim();
                                if (cartStatus.equals("1")) {
                                    addToCartButton.setText(getResources().getString(R.string.viewcart));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (status.trim().equals("true")) {
                                sellerResponse = new TurfSearchResponse();
                                // Gson maps the JsonObject tree straight onto TurfSearchResponse,
                                // replacing the empty instance created just above.
                                sellerResponse = new GsonBuilder().create().fromJson(response, TurfSearchResponse.class);
                                if (sellerResponse != null) {
                                    try {
                                        bindSellerData();
                                    } catch (Exception e) {
                                    }
                                    //Set focus to scrollview top
                                    scrollView.scrollTo(0, scrollView.getTop());
                                    buyNowLayout.setVisibility(View.VISIBLE);
                                    outOfStockLayout.setVisibility(View.GONE);
                                }
                            }
                            requestInFlight = false;
                        } else {
                            showVariantError();
                        }
                    }
                } catch (JSONException e) {
                    progressLayout.setVisibility(View.GONE);
                    e.printStackTrace();
                }
            }
        }, apiCall);
        apiCall.clone().enqueue(request);
        // The value is read right after the call is queued, before any response arrives.
        return requestInFlight;
    }

    /**
     * Takes the tapped view, which must be a TextView. If its label is already the view-cart text,
     * it opens CartActivity; otherwise it adds the turf with a quantity of "1". On success the
     * label switches to view-cart, so the next tap opens the cart instead of adding again.
     */
    public void addToCart(View view) {
        final TextView cartButton = (TextView) view;
        String buttonText = cartButton.getText().toString();
        if (buttonText.equals(getResources().getString(R.string.viewcart))) {
            Intent intent = new Intent(getApplicationContext(), CartActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } else {
            AppHelper.reloadUserPreferences(getApplicationContext());
            Call<JsonObject> apiCall = new ApiClient().getService().addToCart(AppHelper.secretCode, AppHelper.userKey, turfId, "1", "", "");
            ApiRequest request = new ApiRequest(TurfSellerDetailsActivity.this, new ResponseListener() {
                @Override
                public void onFailure(Call<JsonObject> call) {
                }

                @Override
                public void onResponse(int statusCode, JsonObject response) {
                    try {
                        JSONObject jsonObject = new JSONObject(String.valueOf(response));
                        final String status = jsonObject.getString("status").trim();
                        if (status.equals("true")) {
                            cartButton.setText(getResources().getString(R.string.viewcart));
                            // The cart count is kept in AppHelper.cartBadgeCount as a decimal string,
                            // for example "2" becomes 3, and the count is written back as "3".
                            int cartCount = Integer.parseInt(AppHelper.cartBadgeCount) + 1;
                            // The badge count lives in AppHelper.cartBadgeCount, so other screens
                            // see the new value.
                            cartCountText.setText(String.valueOf(cartCount));
                            AppHelper.cartBadgeCount = String.valueOf(cartCount);
                            // The badge and its layout are shown only when the stored count is not
                            // "0".
                            if (!AppHelper.cartBadgeCount.equals("0")) {
                                cartCountLayout.setVisibility(View.VISIBLE);
                                cartCountText.setVisibility(View.VISIBLE);
                                cartCountText.setText(AppHelper.cartBadgeCount);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, apiCall);
            apiCall.clone().enqueue(request);
        }
    }

    /**
     * Delegates to onBackPressed, so a back tap in the layout also clears the static
     * selectedOptions.
     */
    public void goBack(View view) {
        onBackPressed();
    }

    /**
     * Nothing happens until sellerResponse holds a result, because getRegId() is read from result
     * 0. The turf id and reg id are passed through static fields, not intent extras.
     */
    public void openDeliveryAddress() {
        if (sellerResponse == null || sellerResponse.getResult() == null || sellerResponse.getResult().isEmpty()) {
            return;
        }
        // Static fields are set before the start, because DeliverAddressListActivity reads them
        // instead of intent extras: addressName gets the turf id, addressLine gets the seller reg
        // id, orderRetry is set true and checkoutPending is set false.
        DeliverAddressListActivity.addressName = turfId;
        DeliverAddressListActivity.orderRetry = true;
        DeliverAddressListActivity.checkoutPending = false;
        DeliverAddressListActivity.addressLine = sellerResponse.getResult().get(0).getRegId();
        Intent intent = new Intent(getApplicationContext(), DeliverAddressListActivity.class);
        startActivity(intent);
    }

    /**
     * Loads the turf by id alone. On a "true" status it stores reviewStatus, parses the response,
     * rebuilds the image and facility lists, and binds them. It hides the buy-now bar and shows
     * the out-of-stock bar. A response with no status key shows the variant error, and a
     * non-"true" status only hides the progress layout.
     */
    public boolean loadTurfDetails() {
        progressLayout.setVisibility(View.VISIBLE);
        requestInFlight = false;
        AppHelper.reloadUserPreferences(getApplicationContext());
        Call<JsonObject> apiCall = new ApiClient().getService().getTurfDetails(AppHelper.secretCode, AppHelper.userKey, turfId);
        ApiRequest request = new ApiRequest(TurfSellerDetailsActivity.this, new ResponseListener() {
            @Override
            public void onFailure(Call<JsonObject> call) {
                progressLayout.setVisibility(View.GONE);
            }

            @Override
            public void onResponse(int statusCode, JsonObject response) {
                progressLayout.setVisibility(View.GONE);
                Log.i("qwerty1", "" + response);
                try {
                    JSONObject jsonObject = new JSONObject(String.valueOf(response));
                    if (!jsonObject.has("status")) {
                        showVariantError();
                    } else {
                        String status = jsonObject.getString("status");
                        if (status.equals("true")) {
                            try {
                                reviewStatus = jsonObject.getString("review_status").trim();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            sellerResponse = new TurfSearchResponse();
                            sellerResponse = new GsonBuilder().create().fromJson(response, TurfSearchResponse.class);
                            if (sellerResponse != null) {
                                // New lists are built on each load, so images and facilities from
                                // an earlier response are not kept. Both lists must be filled
                                // before bindSellerData, which builds the photo grid and the
                                // facility grid from them.
                                fullscreenImages = new ArrayList<>();
                                for (TurfDetail result : sellerResponse.getResult()) {
                                    // Images from every court of every result are flattened into
                                    // one list in result order, then court order.
                                    for (Court court : result.getCourts()) {
                                        fullscreenImages.addAll(court.getImages());
                                    }
                                }
                                optionItems = new ArrayList<>();
                                for (TurfDetail result : sellerResponse.getResult()) {
                                    for (Court court : result.getCourts()) {
                                        for (Facility facility : court.getFacilities()) {
                                            optionItems.add(facility);
                                        }
                                    }
                                }
                                //Set focus to scrollview top
                                scrollView.scrollTo(0, scrollView.getTop());
                                buyNowLayout.setVisibility(View.GONE);
                                outOfStockLayout.setVisibility(View.VISIBLE);
                                bindSellerData();
                            }
                        }
                        requestInFlight = false;
                    }
                } catch (JSONException e) {
                    progressLayout.setVisibility(View.GONE);
                    e.printStackTrace();
                }
            }
        }, apiCall);
        apiCall.clone().enqueue(request);
        return requestInFlight;
    }

    /**
     * Rebuilds the connection message on every network broadcast; showConnectionSnackbar decides
     * whether it is shown, so repeated broadcasts with the same state stay silent.
     */
    public BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String status = AppHelper.getConnectionMessage(context);
            showConnectionSnackbar(status, false);
        }
    };

    /**
     * Clears the static option selection before leaving, so the next turf screen starts with no
     * options chosen.
     */
    @Override
    public void onBackPressed() {
        selectedOptions = new ArrayList<>();
        super.onBackPressed();
        finish();
    }

    /**
     * The order matters: setContentView comes before setupViews, and setupViews before any
     * request, because the responses write into the views it finds. The turf_id extra is read
     * before both branches, so both requests use it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
        setContentView(R.layout.activity_turf_details);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setupViews();

        Intent intent = getIntent();
        String action = intent.getAction();
        deepLinkUri = intent.getData();
        if (getIntent().getStringExtra("turf_id") != null) {
            turfId = getIntent().getStringExtra("turf_id");
        }
        // A deep link works only for a stored user. The prefs return the sentinel "nameKey" when
        // no key is saved; in that case the user is sent to LandingActivity in a cleared new task,
        // and this screen finishes and returns before any request starts.
        if (deepLinkUri != null) {
            //handle deep link URL
            SharedPreferences prf = getSharedPreferences("mypref", MODE_PRIVATE);
            String userKey = prf.getString("nameKey", "nameKey");
            if (!userKey.equals("nameKey")) {
                AppHelper.userKey = prf.getString("nameKey", "nameKey");
                AppHelper.userName = prf.getString("name", "name");
                AppHelper.userMobile = prf.getString("mobile", "mobile");
            } else {
                Intent i = new Intent(this, LandingActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(i);
                finish();
                return;
            }
            // The OL query parameter is passed as the name argument; it is null when the link does
            // not carry it.
            loadTurfOffer(deepLinkUri.getQueryParameter("OL"));
        } else {
            loadTurfDetails();
        }

        Window w = getWindow();
        // On Lollipop and later the window may draw outside its normal limits, so the content can
        // extend under the system bars.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
        w.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);

        int screenSize = getResources().getConfiguration().screenLayout & 3;
        Log.i("dsaf", "" + screenSize);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        // Unregisters the receiver that onResume registered, so each pause and resume pair keeps
        // exactly one registration.
        super.onPause();
        unregisterReceiver(connectivityReceiver);
    }

    @Override
    protected void onResume() {
        // The toolbar is tinted with R.color.trans on every resume. The static selectedOptions is
        // reset here too, so returning from another screen also clears any chosen options.
        super.onResume();
        ToolbarTinter.tintToolbar(toolbar, getResources().getColor(R.color.trans), this);
        registerNetworkReceiver();
        selectedOptions = new ArrayList<>();
    }
}
