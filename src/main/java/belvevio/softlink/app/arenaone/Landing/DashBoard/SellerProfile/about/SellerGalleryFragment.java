/*
 * Fetches one seller's profile from the API and fills the fragment's views from the reply.
 * onCreateView binds the views, starts loadSellerProfile and wires the call button. When the
 * request succeeds, the reply is parsed into sellerData; if its data list is not empty,
 * populateViews fills texts, images, the photo grid and the remaining link buttons from the list's
 * first entry. The follow label also serves as the follow state: each tap flips it and sends the
 * new value through toggleFollow, and a successful reply updates the like count.
 */
package belvevio.softlink.app.arenaone.Landing.DashBoard.SellerProfile.about;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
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
import belvevio.softlink.app.arenaone.Landing.DashBoard.SellerProfile.MapsActivity;
import belvevio.softlink.app.arenaone.Landing.DashBoard.SellerProfile.SellerActivity;
import belvevio.softlink.app.arenaone.Landing.DashBoard.SellerProfile.adapter.SellerPhotoAdapter;
import belvevio.softlink.app.arenaone.Landing.DashBoard.SellerProfile.adapter.SellerPhotoPagerAdapter;
import belvevio.softlink.app.arenaone.Landing.DashBoard.SellerProfile.model.SellerCardWrapper;
import belvevio.softlink.app.arenaone.Landing.config.AppHelper;

import com.network.api.ApiClient;
import com.network.api.ApiRequest;
import com.network.api.ResponseListener;
import com.squareup.picasso.Picasso;
import com.google.gson.JsonObject;

import retrofit2.Call;

import de.hdodenhof.circleimageview.CircleImageView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment showing one seller's profile: a photo slider, a three-column gallery grid, contact and
 * social links, and a follow toggle. The seller is the one whose id is in SellerActivity.sellerRegId when
 * the view is created.
 */
public class SellerGalleryFragment extends Fragment {

    // the fragment initialization parameters, e.g. ARG_SECTION_NUMBER
    private static final String ARG_SECTION_NUMBER = "section_number";

    LinearLayout callLayout, emailLayout, likeLayout,facebookLayout,whatsappLayout,twitterLayout;
    CircleImageView profileImage;
    RecyclerView commentsList;
    private ProgressBar progressBar;
    TextView followButton,sellerName,phoneText,mailText,messageText,overviewText,likesText,descriptionText;
    ViewPager imagePager;
    /**
     * Holds the parsed reply once a request with status "true" succeeds, and stays null until
     * then. Every click listener reads the seller from index 0 of its data list.
     */
    private SellerCardWrapper sellerData;
    /**
     * Tapping this opens the seller's location on a map; its listener is only set in
     * populateViews.
     */
    private ImageView moreButton;



    /**
     * Sends the seller-details request asynchronously. The spinner is shown first and hidden on
     * success or failure, and the views are filled only from inside the success callback.
     */
    private void loadSellerProfile() {

        String key = SellerActivity.sellerRegId;
        Log.i("qwerty13333", "" + AppHelper.userKey + " " + key);

        progressBar.setVisibility(View.VISIBLE);
        AppHelper.loadUserPreferences(getActivity());
        ApiClient client=new ApiClient();
        Call<JsonObject> sellerCall=  client.getApiService().getSellerDetails(AppHelper.secretCode,AppHelper.userKey,SellerActivity.sellerRegId);
        sellerCall.clone().enqueue(new ApiRequest(getActivity(), new ResponseListener() {
            @Override
            public void onResponse(int i, JsonObject responseJson) {
                progressBar.setVisibility(View.GONE);
                Log.i("qwerty13333", "" + responseJson);
                Log.i("qwerty13333", "" + AppHelper.userKey + " " + SellerActivity.sellerRegId);
                try {
                    // The Gson object is turned back into text and re-read with org.json just to
                    // check the status field; a missing field throws JSONException, which the
                    // catch below handles.
                    JSONObject object = new JSONObject(String.valueOf(responseJson));
                    String status = object.getString("status").trim();
                    if (status.equals("true")) {

                        sellerData = new SellerCardWrapper();
                        com.google.gson.GsonBuilder gson = new com.google.gson.GsonBuilder();
                        sellerData = gson.create().fromJson(responseJson, SellerCardWrapper.class);
                        // This guard is what makes the repeated get(0) calls in populateViews
                        // valid. A reply whose data list is missing or empty leaves the views as
                        // inflated.
                        if (sellerData != null && sellerData.getData() != null && !sellerData.getData().isEmpty()) {
                            populateViews();
                        }
                    }
                } catch (JSONException e) {
                    progressBar.setVisibility(View.GONE);
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> oApiCall) {
                // On failure sellerData is not set, so the link buttons wired in populateViews
                // never get listeners.
                progressBar.setVisibility(View.GONE);
            }
        },sellerCall));
    }

    /**
     * The section number goes into the arguments bundle because the framework keeps fragment
     * arguments when it recreates the fragment, while constructor parameters would be lost.
     */
    public static SellerGalleryFragment newInstance(int sectionNumber) {
        SellerGalleryFragment fragment = new SellerGalleryFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_SECTION_NUMBER, sectionNumber);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The framework calls this no-argument constructor when it recreates the fragment, so it has
     * to remain public and empty.
     */
    public SellerGalleryFragment() {
        // Required empty public constructor
    }

    private void bindViews(View rootView) {
        progressBar = (ProgressBar) rootView.findViewById(R.id.login_progress);
        commentsList = (RecyclerView) rootView.findViewById(R.id.rc_comments);
        imagePager = (ViewPager) rootView.findViewById(R.id.expandedImage);
        sellerName=(TextView)rootView.findViewById(R.id.name);
        overviewText=(TextView)rootView.findViewById(R.id.cmp_ovr_text);
        descriptionText=(TextView)rootView.findViewById(R.id.text);
        phoneText=(TextView)rootView.findViewById(R.id.phone);
        mailText=(TextView)rootView.findViewById(R.id.mail);
        emailLayout=(LinearLayout)rootView.findViewById(R.id.email_layout) ;
        callLayout=(LinearLayout)rootView.findViewById(R.id.call) ;
        messageText=(TextView)rootView.findViewById(R.id.message);
        facebookLayout=(LinearLayout)rootView.findViewById(R.id.facebook);
        whatsappLayout=(LinearLayout)rootView.findViewById(R.id.watsapp);
        twitterLayout=(LinearLayout)rootView.findViewById(R.id.twitter);
        likesText=(TextView)rootView.findViewById(R.id.likes);
        likeLayout=(LinearLayout)rootView.findViewById(R.id.like);
        moreButton=(ImageView) rootView.findViewById(R.id.more);
        followButton=(TextView)rootView.findViewById(R.id.like_image) ;
        profileImage=(CircleImageView)rootView.findViewById(R.id.prf_image);

        // The label's text is the only follow state kept here. "Follow" becomes "Following" and
        // sends "1"; any other text becomes "Follow" and sends "0". The label changes before the
        // server replies, and a failed request leaves the new text in place.
        followButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(followButton.getText().equals("Follow")) {
                    followButton.setText("Following");
                    toggleFollow(AppHelper.userKey, "1");
                }
                else{
                    followButton.setText("Follow");
                    toggleFollow(AppHelper.userKey, "0");
                }
            }
        });

    }


    /**
     * Must run only after sellerData holds a non-empty data list, because every field is read from
     * entry 0. Each risky step has its own try block, so one bad field does not stop the rest of
     * the views from being filled.
     */
    private void populateViews() {
        whatsappLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A null or empty WhatsApp value shows a toast instead of opening anything.
                if (sellerData.getData().get(0).getWhatsapp() != null && !sellerData.getData().get(0).getWhatsapp().isEmpty()){
                SellerHomeFragment.openWhatsApp(getActivity(),getContext(),sellerData.getData().get(0).getWhatsapp());
                }
                else {Toast.makeText(getContext(),"No Whatsapp linked",Toast.LENGTH_SHORT).show();}
            }
        });

        facebookLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sellerData.getData().get(0).getFacebook() != null && !sellerData.getData().get(0).getFacebook().isEmpty()) {
                    SellerHomeFragment.openFacebook(getActivity(), getContext(), sellerData.getData().get(0).getFacebook());
                } else {
                    Toast.makeText(getContext(), "No Facebook Account linked", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Although the field is named for Twitter, this layout opens the seller's Instagram link,
        // with the same null-or-empty check as the other links.
        twitterLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sellerData.getData().get(0).getInstagram() != null && !sellerData.getData().get(0).getInstagram().isEmpty()) {
                    SellerHomeFragment.openInstagram(getActivity(), getContext(), sellerData.getData().get(0).getInstagram());
                } else {
                    Toast.makeText(getContext(), "No Instagram Account linked", Toast.LENGTH_SHORT).show();
                }
            }
        });
        sellerName.setText(sellerData.getData().get(0).getName());
        phoneText.setText(sellerData.getData().get(0).getPhone());
        try {
            // When there is no email, the whole email row is hidden. The phone row stays visible
            // even when the number is empty.
            if (sellerData.getData().get(0).getEmail() != null&& !sellerData.getData().get(0).getEmail().isEmpty() ){
                mailText.setText(sellerData.getData().get(0).getEmail());
            }
            else {
                emailLayout.setVisibility(View.GONE);
            }
        }catch (Exception e){e.printStackTrace();}
        likesText.setText(sellerData.getData().get(0).getTotalLikes());
        // This sets the seller name on a static view owned by SellerActivity, so the host screen's
        // title follows the loaded profile.
        SellerActivity.sellerNameView.setText(sellerData.getData().get(0).getName());

        try {
            SellerPhotoPagerAdapter adapter = new SellerPhotoPagerAdapter(getContext(), getActivity(),false, sellerData.getData().get(0).getSliderImages());
            imagePager.setAdapter(adapter);
        }catch (Exception e){
            e.printStackTrace();
        }

        try {
            // The stored image path is relative and gets the API's image base URL prepended. The
            // placeholder drawable is shown until Picasso finishes loading.
            Picasso.with(getContext()).load(ApiClient.IMAGE_BASE_URL +sellerData.getData().get(0).getProfileImage()).placeholder(getActivity().getResources()
                    .getDrawable(R.drawable.ic_default_profile_bus)).into(profileImage);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Only "1" shows "Following" and any other value shows "Follow". A null status throws
            // here and is caught, which skips the like-count update that follows; the count was
            // already set above.
            if (sellerData.getData().get(0).getFollowStatus().equals("1"))
                followButton.setText("Following");
            else
                followButton.setText("Follow");


            likesText.setText(sellerData.getData().get(0).getTotalLikes());
        }catch (Exception e){e.printStackTrace();}
        try {
            moreButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The location is passed through MapsActivity's static fields, not intent
                    // extras, so they are assigned before the activity starts.
                    // FLAG_ACTIVITY_CLEAR_TOP clears any activities above an existing MapsActivity
                    // and reuses it.
                    MapsActivity.latitude = sellerData.getData().get(0).getLatitude();
                    MapsActivity.longitude = sellerData.getData().get(0).getLongitude();
                    MapsActivity.markerTitle = sellerData.getData().get(0).getLocationName();
                    Intent intent1 = new Intent(getContext(), MapsActivity.class);
                    intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent1);
                }
            });
        }catch (Exception e){e.printStackTrace();}
        // Three columns filled row by row. For example, seven gallery images give three rows of 3,
        // 3 and 1.
        GridLayoutManager layoutManager=new GridLayoutManager(getContext(), 3);
        SellerPhotoAdapter sellerPhotoAdapter=new SellerPhotoAdapter(getActivity(),getActivity(), sellerData.getData().get(0).getGalleryImages());
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        commentsList.setLayoutManager(layoutManager);
        commentsList.setAdapter(sellerPhotoAdapter);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                          Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v=inflater.inflate(R.layout.seller_test_gallery, container, false);
        // Views must be bound before loading starts, because the request callback uses progressBar
        // and the other fields.
        bindViews(v);
        loadSellerProfile();
        callLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap before the profile has loaded finds sellerData null; the resulting
                // exception is caught by the last catch and only logged.
                try {
                    if (sellerData.getData().get(0).getPhone() != null && !sellerData.getData().get(0).getPhone().isEmpty()) {
                        // ACTION_CALL places the call directly, without opening the dialer, and
                        // needs the CALL_PHONE permission; without it the dialer is opened.
                        Intent intent = new Intent(Intent.ACTION_CALL);
                        intent.setData(Uri.parse("tel:" + sellerData.getData().get(0).getPhone()));
                        startActivity(intent);
                    }
                    else
                        Toast.makeText(getContext(),"Phone Number Not Available",Toast.LENGTH_SHORT).show();
                }catch (SecurityException e){
                    // Used when the call permission is missing: the dialer opens with the number
                    // filled in, and the user has to start the call.
                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + sellerData.getData().get(0).getPhone())));
                }catch (Exception e){e.printStackTrace();}

            }
        });
        return v;
    }
    /**
     * Sends the follow value together with AppHelper's stored user key and name for the current
     * seller. The like count is replaced only on a "true" status, and a failure changes nothing.
     */
    public void toggleFollow(final String key, String value) {
        AppHelper.loadUserPreferences(getActivity());
        ApiClient client=new ApiClient();
        Call<JsonObject> likeResult=client.getApiService().updateFollow(AppHelper.secretCode,AppHelper.userKey,SellerActivity.sellerRegId,value,AppHelper.userName);
        likeResult.clone().enqueue(new ApiRequest(getContext(), new ResponseListener() {
            @Override
            public void onResponse(int i, JsonObject responseJson) {
                Log.i("qwerty1", "" + responseJson);
                try {
                    JSONObject object = new JSONObject(String.valueOf(responseJson));
                    final String status = object.getString("status");
                    if (status != null && status.equals("true")) {
                        // If total_likes is missing, getString throws. The outer catch handles it,
                        // and the shown count stays as it was.
                        String total_likes = object.getString("total_likes");
                        try {
                            likesText.setText(total_likes);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> oApiCall) {

            }
        },likeResult));
    }
}
