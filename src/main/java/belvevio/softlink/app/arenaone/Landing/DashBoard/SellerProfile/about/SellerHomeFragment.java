/*
 * Shows one seller's profile page. It fetches the seller's details from the API and fills the
 * name, contact details, likes, cover pager, profile image and the product, service and deal
 * lists. It also wires the contact buttons to the phone, WhatsApp, Facebook, Instagram and a map
 * screen. onCreateView binds the views, starts the request and hooks up the call button; when the
 * response parses with at least one seller, populateProfile reads entry 0 and then calls
 * setupProducts and setupServices. The parsed response is kept in profileResponse, which the later
 * click handlers read, and the seller is chosen through the static SellerActivity.sellerRegId.
 * Following or unfollowing sends a second request through updateLikes and shows the like count
 * that comes back.
 */
package belvevio.softlink.app.arenaone.Landing.DashBoard.SellerProfile.about;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import belvevio.softlink.app.arenaone.R;
import belvevio.softlink.app.arenaone.Landing.DashBoard.SellerBestProductsActivity;
import belvevio.softlink.app.arenaone.Landing.DashBoard.SellerProfile.MapsActivity;
import belvevio.softlink.app.arenaone.Landing.DashBoard.SellerProfile.SellerActivity;
import belvevio.softlink.app.arenaone.Landing.DashBoard.SellerProfile.model.SellerDetailResponse;
import belvevio.softlink.app.arenaone.Landing.DashBoard.SellerProfile.adapter.SellerPhotoPagerAdapter;
import belvevio.softlink.app.arenaone.Landing.DashBoard.SellerProfile.adapter.SellerHomeAdapter;
import belvevio.softlink.app.arenaone.Landing.DashBoard.SellerProfile.adapter.ProductHorizontalAdapter;
import belvevio.softlink.app.arenaone.Landing.DashBoard.SellerProfile.adapter.OfferHorizontalAdapter;
import belvevio.softlink.app.arenaone.Landing.DashBoard.model.AppInfo;
import belvevio.softlink.app.arenaone.Landing.config.AppHelper;
import com.network.api.ApiClient;
import com.network.api.ApiRequest;
import com.network.api.ResponseListener;

import com.google.gson.JsonObject;

import de.hdodenhof.circleimageview.CircleImageView;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Must be hosted while SellerActivity's static sellerRegId and sellerNameView are set, because the
 * load step reads the first and populateProfile writes into the second.
 */
public class SellerHomeFragment extends Fragment {
    LinearLayout twitterLayout;
    TextView titleText;
    TextView likeLabel;
    TextView likesText;
    private ImageView moreButton;
    TextView bioText;
    TextView phoneText;
    TextView mailText;
    TextView messageText;
    TextView nameText;
    TextView companyOverviewText;
    /**
     * Kept so the failure callback has a view to anchor its Snackbar on.
     */
    View rootView;
    ViewPager imagePager;
    private MaterialRatingBar ratingBar;
    RecyclerView verticalList;
    RecyclerView horizontalList;
    RecyclerView serviceList;
    ProgressBar progressBar;
    /**
     * Null until a response with status true parses; populateProfile and every click handler read
     * seller entry 0 from it.
     */
    private SellerDetailResponse profileResponse;
    LinearLayout whatsappLayout;
    LinearLayout facebookLayout;
    LinearLayout callLayout;
    LinearLayout emailLayout;
    LinearLayout productLayout;
    LinearLayout serviceLayout;
    TextView viewAllProducts;
    TextView viewAllServices;
    /**
     * Its label text doubles as the follow state: the click handler checks for "Follow" to decide
     * which status to send.
     */
    TextView followButton;
    CircleImageView profileImage;

    /**
     * Stores the section number under the "section_number" key in the fragment's arguments bundle,
     * which Android keeps across fragment recreation.
     */
    public static SellerHomeFragment newInstance(int sectionNumber){
        SellerHomeFragment fragment = new SellerHomeFragment();
        Bundle args = new Bundle();
        args.putInt("section_number", sectionNumber);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Needs bindViews to have run first, since it shows progressBar at once and the callbacks
     * write into views bound there. User preferences are loaded before AppHelper.secretCode and
     * AppHelper.userKey are read for the request.
     */
    private void loadSellerProfile(){
        progressBar.setVisibility(View.VISIBLE);
        AppHelper.loadUserPreferences(getActivity());
        ApiClient apiClient = new ApiClient();
        // The seller is identified by the static SellerActivity.sellerRegId, so that field must be
        // set before this fragment loads.
        retrofit2.Call<JsonObject> profileCall = apiClient.getApiService().getSellerProfile(AppHelper.secretCode,AppHelper.userKey,SellerActivity.sellerRegId);
        // A clone of the call is enqueued, so profileCall itself stays unexecuted; the original
        // call is also handed to ApiRequest along with the listener.
        profileCall.clone().enqueue(new ApiRequest(getActivity(), new ResponseListener() {
            @Override
            public void onResponse(int requestCode, JsonObject result) {
                // The spinner is hidden for every response, before the status is looked at.
                progressBar.setVisibility(View.GONE);
                Log.i("qwerty13333",""+result);
                Log.i("qwerty13333",AppHelper.userKey+" "+SellerActivity.sellerRegId);
                try {
                    // The Gson object is re-parsed as org.json so status can be read with
                    // getString, which turns a boolean true into the text "true"; a missing status
                    // throws JSONException and ends in the catch below.
                    JSONObject response = new JSONObject(String.valueOf(result));
                    String status = response.getString("status");
                    // Any status other than "true" after trimming leaves the page as laid out,
                    // with no message to the user.
                    if(status.trim().equals("true")){
                        profileResponse = new SellerDetailResponse();
                        profileResponse = new com.google.gson.GsonBuilder().create().fromJson(result,SellerDetailResponse.class);
                        // populateProfile runs only when parsing gave a seller list with at least
                        // one entry, which every later handler reads.
                        if(profileResponse != null && profileResponse.getSeller() != null && !profileResponse.getSeller().isEmpty()){
                            populateProfile();
                            // Any exception while scanning, such as a null module list, stops the
                            // loop quietly; sections already made visible stay visible.
                            try {
                                // module "1" holds products, module "7" holds services
                                for (AppInfo appInfo : profileResponse.getSeller().get(0).getModules()) {
                                    // Sections are only ever made visible here, so a seller
                                    // without module "1" or "7" keeps whatever visibility the
                                    // layout gives those sections.
                                    if (appInfo.getAppId().equals("1"))
                                        productLayout.setVisibility(View.VISIBLE);
                                    if (appInfo.getAppId().equals("7"))
                                        serviceLayout.setVisibility(View.VISIBLE);
                                }
                            } catch (Exception e){}
                        }
                    }
                } catch(JSONException e) {
                    // Reached for a response without a status field; the error is only printed,
                    // with no message to the user.
                    progressBar.setVisibility(View.GONE);
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure(retrofit2.Call<JsonObject> call){
                // Network failures hide the spinner and show a long Snackbar on rootView; nothing
                // in this callback starts the request again.
                progressBar.setVisibility(View.GONE);
                Snackbar.make(rootView, "Connection not Successfull", Snackbar.LENGTH_LONG).show();
            }
        },profileCall));
    }

    public static String getFacebookUrl(Context context,String facebookUrl) {
        String FACEBOOK_URL = facebookUrl;
        PackageManager packageManager = context.getPackageManager();
        try {
            int versionCode = packageManager.getPackageInfo("com.facebook.katana", 0).versionCode;
            if (versionCode >= 3002850) { //newer versions of fb app
                return "fb://facewebmodal/f?href=" + FACEBOOK_URL;
            } else { //older versions of fb app
                return "fb://page/" + FACEBOOK_URL;
            }
        } catch (PackageManager.NameNotFoundException e) {
            return FACEBOOK_URL; //normal web url
        }
    }

    /**
     * Builds an smsto: URI from the number and limits the SENDTO intent to the WhatsApp package,
     * then shows it through a chooser titled "hi" with request code 1. The number is inserted
     * exactly as stored, with no reformatting.
     */
    public static void openWhatsApp(Activity activity, Context context, String whatsappNumber) {
        Uri uri = Uri.parse("smsto:" + whatsappNumber);
        Intent i = new Intent(Intent.ACTION_SENDTO, uri);
        i.setPackage("com.whatsapp");
        activity.startActivityForResult(Intent.createChooser(i, "hi"), 1);
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        // Order matters: views are bound before loadSellerProfile uses progressBar, and the call
        // listener is attached at once but reads profileResponse only when tapped.
        rootView = inflater.inflate(R.layout.seller_home,container,false);
        bindViews(rootView);
        loadSellerProfile();
        callLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // If tapped before the profile has loaded, profileResponse is null; the
                    // resulting NullPointerException lands in the generic catch below and is only
                    // printed.
                    if(profileResponse.getSeller().get(0).getPhone()!= null && !profileResponse.getSeller().get(0).getPhone().isEmpty()){
                        // ACTION_CALL dials directly. Without the call permission startActivity
                        // throws, and the dialer is opened with the number instead.
                        Intent phoneIntent = new Intent(Intent.ACTION_CALL);
                        phoneIntent.setData(Uri.parse("tel:" + profileResponse.getSeller().get(0).getPhone()));
                        startActivity(phoneIntent);
                    }else {
                        Toast.makeText(getContext(),"Phone Number Not Available",Toast.LENGTH_SHORT).show();

                    }
                }catch (SecurityException e){
                    Intent dialIntent = new Intent(Intent.ACTION_DIAL);
                    dialIntent.setData(Uri.parse("tel:" + profileResponse.getSeller().get(0).getPhone()));
                    startActivity(dialIntent);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
        return rootView;
    }

    /**
     * Opens the profile only in the Instagram app; if the package is missing,
     * NameNotFoundException shows a toast and there is no browser fallback. One trailing slash is
     * dropped and the text after the last slash becomes the user name: a link ending in shopname/
     * gives shopname. A link with no slash is used whole, because lastIndexOf returns -1 and the
     * substring starts at 0.
     */
    public static void openInstagram(Activity activity, Context context, String link) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        try {
            PackageInfo info = activity.getPackageManager().getPackageInfo("com.instagram.android", 0);
            if (info != null) {
                if (link.endsWith("/")) {
                    link = link.substring(0, link.length() - 1);
                }
                String user = link.substring(link.lastIndexOf("/") + 1);
                intent.setData(Uri.parse("http://instagram.com/_u/" + user));
                intent.setPackage("com.instagram.android");
                activity.startActivityForResult(intent, 1);
            }
        } catch (PackageManager.NameNotFoundException e) {
            Toast.makeText(context,"Application Not Found",Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Any exception while building or starting the intent, including no activity able to handle
     * it, is reported with the "Application Not Found" toast.
     */
    public static void openFacebook(Activity activity, Context context, String pageUrl) {
        Intent intent;
        try {
            intent= new Intent(Intent.ACTION_VIEW).setData(Uri.parse(getFacebookUrl(activity,pageUrl)));
            activity.startActivityForResult(intent,1);
        } catch(Exception e) {
            Toast.makeText(context,"Application Not Found",Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Must run before loadSellerProfile and populateProfile, which use these fields. The service
     * view-all link is hidden here and nothing in this class shows it again.
     */
    private void bindViews(View rootView){
        ratingBar = (MaterialRatingBar) rootView.findViewById(R.id.rating_top);
        viewAllProducts = (TextView) rootView.findViewById(R.id.viewall1);
        viewAllServices = (TextView) rootView.findViewById(R.id.viewallservice);
        viewAllServices.setVisibility(View.GONE);
        facebookLayout = (LinearLayout) rootView.findViewById(R.id.facebook);
        whatsappLayout = (LinearLayout) rootView.findViewById(R.id.watsapp);
        twitterLayout = (LinearLayout) rootView.findViewById(R.id.twitter);
        serviceLayout = (LinearLayout) rootView.findViewById(R.id.service_lay);
        productLayout = (LinearLayout) rootView.findViewById(R.id.product_lay);
        imagePager = (ViewPager) rootView.findViewById(R.id.expandedImage);
        progressBar = (ProgressBar) rootView.findViewById(R.id.login_progress);
        horizontalList = (RecyclerView) rootView.findViewById(R.id.horizontal_raw);
        verticalList = (RecyclerView) rootView.findViewById(R.id.vertical_rcview);
        serviceList = (RecyclerView) rootView.findViewById(R.id.service_rcview);
        nameText = (TextView) rootView.findViewById(R.id.name);
        companyOverviewText = (TextView) rootView.findViewById(R.id.cmp_ovr_text);
        bioText = (TextView) rootView.findViewById(R.id.text);
        phoneText = (TextView) rootView.findViewById(R.id.phone);
        mailText = (TextView) rootView.findViewById(R.id.mail);
        emailLayout = (LinearLayout) rootView.findViewById(R.id.email_layout);
        callLayout = (LinearLayout) rootView.findViewById(R.id.call);
        messageText = (TextView) rootView.findViewById(R.id.message);
        facebookLayout = (LinearLayout) rootView.findViewById(R.id.facebook);
        whatsappLayout = (LinearLayout) rootView.findViewById(R.id.watsapp);
        twitterLayout = (LinearLayout) rootView.findViewById(R.id.twitter);
        likesText = (TextView) rootView.findViewById(R.id.likes);
        likeLabel = (TextView) rootView.findViewById(R.id.like);
        titleText = (TextView) rootView.findViewById(R.id.title1);
        moreButton = (ImageView) rootView.findViewById(R.id.more);
        followButton = (TextView) rootView.findViewById(R.id.like_image);
        profileImage = (CircleImageView) rootView.findViewById(R.id.prf_image);
        // Flips the label at once and sends "1" to follow or "0" to unfollow. The label is not
        // reverted if the request fails, and the like count changes only when the server answers.
        followButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(followButton.getText().equals("Follow")){
                    followButton.setText("Following");
                    updateLikes(AppHelper.userKey,"1");
                }else{
                    followButton.setText("Follow");
                    updateLikes(AppHelper.userKey,"0");
                }
            }
        });
    }

    /**
     * Relies on the caller having checked that the seller list has at least one entry; every read
     * uses entry 0. The social buttons get their listeners only here, so they do nothing until a
     * load succeeds.
     */
    private void populateProfile(){
        whatsappLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For this button and the two below, a null or empty link shows a toast naming
                // what is missing instead of launching anything.
                if(profileResponse.getSeller().get(0).getWhatsapp() != null && !profileResponse.getSeller().get(0).getWhatsapp().isEmpty()) {
                String whatsappNumber = profileResponse.getSeller().get(0).getWhatsapp();
                    openWhatsApp(getActivity(), getContext(), whatsappNumber);
                }else{
                    Toast.makeText(getContext(),"No Whatsapp linked",Toast.LENGTH_SHORT).show();
                }
            }
        });
        facebookLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(profileResponse.getSeller().get(0).getFacebook() != null && !profileResponse.getSeller().get(0).getFacebook().isEmpty()){
                    String pageUrl = profileResponse.getSeller().get(0).getFacebook();
                    openFacebook(getActivity(),getContext(),pageUrl);
                }else{
                    Toast.makeText(getContext(),"No Facebook Account linked",Toast.LENGTH_SHORT).show();
                }
            }
        });
        // The layout bound as twitterLayout opens the seller's Instagram link, not a Twitter one.
        twitterLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(profileResponse.getSeller().get(0).getInstagram() != null && !profileResponse.getSeller().get(0).getInstagram().isEmpty()) {
                    String link = profileResponse.getSeller().get(0).getInstagram();
                    openInstagram(getActivity(), getContext(), link);
                }else{
                    Toast.makeText(getContext(),"No Instagram Account linked",Toast.LENGTH_SHORT).show();
                }
            }
        });
        nameText.setText(profileResponse.getSeller().get(0).getSellerName());
        phoneText.setText(profileResponse.getSeller().get(0).getPhone());
        // A missing email hides the whole email row rather than leaving it blank.
        if(profileResponse.getSeller().get(0).getEmail() != null && !profileResponse.getSeller().get(0).getEmail().isEmpty()){
            mailText.setText(profileResponse.getSeller().get(0).getEmail());
        }else{
            emailLayout.setVisibility(View.GONE);
        }
        try{
            likesText.setText(profileResponse.getSeller().get(0).getTotalLikes());
        }catch (Exception e){
            e.printStackTrace();
        }
        // If getLiked returns null or anything here throws, the follow label keeps its layout text
        // and the second likes assignment is skipped; the first one above is guarded on its own.
        try{
            if(profileResponse.getSeller().get(0).getLiked().equals("1")){
                followButton.setText("Following");
            }else {
                followButton.setText("Follow");
            }
            likesText.setText(profileResponse.getSeller().get(0).getTotalLikes());
        }catch (Exception e){
            e.printStackTrace();
        }
        // This line is outside any try, so an exception here skips the cover, image, map and list
        // setup below.
        SellerActivity.sellerNameView.setText(profileResponse.getSeller().get(0).getSellerName());
        // An empty or missing cover list fails on get(0) inside the log call, before the adapter
        // is built, so the pager stays empty.
        try {
            Log.i("cover_image_path",ApiClient.coverImagePath+profileResponse.getSeller().get(0).getCover().get(0).getCoverImage());
            SellerPhotoPagerAdapter adapter = new SellerPhotoPagerAdapter(getContext(),getActivity(),false, profileResponse.getSeller().get(0).getCover());
            imagePager.setAdapter(adapter);
        }catch (Exception e){
            e.printStackTrace();
        }
        try{
            // Picasso loads the cropped image from ApiClient.profileImagePath plus its file name,
            // showing the default profile drawable while it loads.
            com.squareup.picasso.Picasso.with(getContext()).load(ApiClient.profileImagePath+profileResponse.getSeller().get(0).getCropImage())
                    .placeholder(getActivity().getResources().getDrawable(R.drawable.ic_default_profile_bus))
                    .into(profileImage);
        }catch (Exception e){
            e.printStackTrace();
        }
        try {
            // Coordinates and title are copied into MapsActivity's static fields at click time,
            // just before the map screen starts, so it reads this seller's location.
            moreButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MapsActivity.latitude = profileResponse.getSeller().get(0).getLocLatitude();
                    MapsActivity.longitude = profileResponse.getSeller().get(0).getLocLongitude();
                    MapsActivity.markerTitle = profileResponse.getSeller().get(0).getLocationName();
                    Intent i = new Intent(getContext(), MapsActivity.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i);
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
        // Both list setups run after the header views are filled; each catches its own failures,
        // so a failure in one does not stop the other from running.
        setupProducts();
        setupServices();

    }

    /**
     * Fills both horizontal lists by module id: module "1" gets the product list and its view-all
     * link, and module "7" gets the service list.
     */
    private void setupProducts(){
        try {
            for (AppInfo info :profileResponse.getSeller().get(0).getModules()){
                if(info.getAppId().equals("1")){
                    LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
                    layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                    ProductHorizontalAdapter horizontalDashAdapter = new ProductHorizontalAdapter(getContext(),getActivity(),profileResponse.getSeller().get(0).getProducts());
                    horizontalList.setLayoutManager(layoutManager);
                    horizontalList.setAdapter(horizontalDashAdapter);
                    viewAllProducts.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try{
                                // The product screen is told to start at position 0 and gets the
                                // seller id as the "seller_id" extra; FLAG_ACTIVITY_CLEAR_TOP
                                // clears any activities above an existing instance of it.
                                SellerBestProductsActivity.selectedPosition = 0;
                                Intent intent1 = new Intent(getActivity(), SellerBestProductsActivity.class);
                                intent1.putExtra("seller_id", SellerActivity.sellerRegId);
                                intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                getActivity().startActivity(intent1);
                            }catch (Exception e){}
                        }
                    });
                }
                // When module "7" is present the product view-all link ends up hidden whatever the
                // module order. Modules 1 then 7 set the listener and then hide the link; 7 then 1
                // hide it first and then set a listener on the hidden link.
                if(info.getAppId().equals("7")){
                    LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
                    layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                    OfferHorizontalAdapter horizontalDashAdapter = new OfferHorizontalAdapter(getContext(),getActivity(),profileResponse.getSeller().get(0).getService());
                    serviceList.setLayoutManager(layoutManager);
                    serviceList.setAdapter(horizontalDashAdapter);
                    viewAllProducts.setVisibility(View.GONE);
                }

            }
        }catch (Exception e ){
            e.printStackTrace();
        }
    }

    /**
     * Fills the vertical list with the seller's best deals and top banners through a single
     * adapter; unlike the horizontal lists, it does not depend on any module id.
     */
    private void setupServices(){
        try {
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            SellerHomeAdapter verticalDashAdapter = new SellerHomeAdapter(getContext(),getActivity(),profileResponse.getSeller().get(0).getBestDeals(),profileResponse.getSeller().get(0).getTopBanners());
            verticalList.setLayoutManager(layoutManager);
            verticalList.setAdapter(verticalDashAdapter);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Reloads preferences, then sends the seller id, the follow status and AppHelper.userName
     * along with the stored secret code and user key. When the status is "true", the returned
     * total_likes replaces the shown count; any other status, and any failure, leaves the screen
     * as it is.
     */
    public void updateLikes(String userKey,String status){
        AppHelper.loadUserPreferences(getActivity());
        ApiClient apiClient = new ApiClient();
        retrofit2.Call<JsonObject> likeCall = apiClient.getApiService().likeSeller(AppHelper.secretCode,AppHelper.userKey,SellerActivity.sellerRegId,status,AppHelper.userName);
        likeCall.clone().enqueue(new ApiRequest(getContext(), new ResponseListener() {
            @Override
            public void onResponse(int requestCode, JsonObject result) {
                Log.i("qwerty1",""+result);
                try {
                    JSONObject response = new JSONObject(String.valueOf(result));
                    String status = response.getString("status");
                    if(status != null && status.equals("true")){
                        String likedCount = response.getString("total_likes");
                        try {
                            likesText.setText(likedCount);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                     }
                } catch(JSONException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure(retrofit2.Call<JsonObject> call){}
        },likeCall));
    }


}
