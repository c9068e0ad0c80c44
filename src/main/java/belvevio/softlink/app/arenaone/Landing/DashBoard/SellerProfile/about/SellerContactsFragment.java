/*
 * Loads one seller's contact card. onCreateView inflates the layout, bindViews looks up the
 * widgets, and loadProfile requests that seller's details in the background. A successful reply is
 * parsed with Gson into the profile field. populateViews then copies the first seller's name,
 * phones, email, website, address, likes, cover photos and profile picture into the views, hiding
 * the email and secondary-phone rows when those values are empty. The map icon and the
 * see-location row pass the seller's coordinates to MapsActivity through its static fields before
 * starting it.
 */
package belvevio.softlink.app.arenaone.Landing.DashBoard.SellerProfile.about;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import belvevio.softlink.app.arenaone.R;
import belvevio.softlink.app.arenaone.Landing.DashBoard.SellerProfile.MapsActivity;
import belvevio.softlink.app.arenaone.Landing.DashBoard.SellerProfile.SellerActivity;
import belvevio.softlink.app.arenaone.Landing.DashBoard.SellerProfile.adapter.SellerPhotoPagerAdapter;
import belvevio.softlink.app.arenaone.Landing.DashBoard.SellerProfile.model.SellerWrapper;
import belvevio.softlink.app.arenaone.Landing.config.AppHelper;

import com.squareup.picasso.Picasso;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.network.api.ApiClient;
import com.network.api.ApiRequest;
import com.network.api.ResponseListener;

import de.hdodenhof.circleimageview.CircleImageView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the contact details of the seller whose id is in SellerActivity.sellerRegId. Only the first entry
 * of the response's seller list is ever displayed.
 */
public class SellerContactsFragment extends Fragment {

    TextView cmpOverTextView,textView,phoneView,phone1View,phone3View,emailView,likesView;
    LinearLayout emailLayout,mailLayout,phone1Layout,addressLayout,websiteLayout,seeLocationLayout,likeLayout;
    TextView nameView,mailView,websiteView,addressView,messageView;

    CircleImageView profileImage;

    public ImageView moreView;

    ViewPager imagePager;

    private ProgressBar progressBar;

    /**
     * Stays null until a response with status "true" arrives, so the click listeners must check it
     * before reading the seller list.
     */
    private SellerWrapper profile;

    /**
     * Stores the section number in the arguments bundle under "section_number" so the fragment can
     * be rebuilt by the framework with the same arguments.
     */
    public static SellerContactsFragment newInstance(int sectionNumber) {
        SellerContactsFragment fragment = new SellerContactsFragment();
        Bundle args = new Bundle();
        args.putInt("section_number", sectionNumber);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.seller_test_contacts,container,false);
        // bindViews must run before loadProfile, because loadProfile shows progressBar at once and
        // its callbacks write into the bound views.
        bindViews(view);
        loadProfile();
        return view;
    }

    private void loadProfile(){

        Log.i("qwerty13333", "" + SellerActivity.sellerRegId);
        progressBar.setVisibility(View.VISIBLE);
        // Loads the stored credentials into AppHelper's static fields, so secretCode and userKey
        // are set before the request below reads them.
        AppHelper.loadUserPreferences(getActivity());
        retrofit2.Call<JsonObject> call = new ApiClient().getService().getSellerDetails(AppHelper.secretCode,AppHelper.userKey,SellerActivity.sellerRegId);
        // A clone is enqueued so the original call object, which is also handed to ApiRequest,
        // stays unexecuted, since a Retrofit Call can be executed only once.
        call.clone().enqueue(new ApiRequest(getActivity(), new ResponseListener() {
            @Override
            public void onResponse(int id, JsonObject response) {
                progressBar.setVisibility(View.GONE);
                Log.i("qwerty13333", ""+response);
                Log.i("qwerty13333", "" + SellerActivity.sellerRegId);
                try {
                    // The Gson JsonObject is turned into text and reparsed with org.json only to
                    // read the status flag; getString throws JSONException when "status" is
                    // absent.
                    JSONObject object = new JSONObject(String.valueOf(response));
                    // Only the exact text "true", after trimming, counts as success; any other
                    // status leaves the views blank with the progress bar hidden.
                    if (object.getString("status").trim().equals("true")) {


                        profile = new SellerWrapper();
                        // Gson maps the whole response onto SellerWrapper, so the seller list is
                        // read from the same JSON that carried the status flag.
                        profile = new GsonBuilder().create().fromJson(response,SellerWrapper.class);

                        if(profile != null && profile.getSellers() != null && !profile.getSellers().isEmpty()){
                            populateViews();
                        }

                    }
                }catch (JSONException e){
                    // A malformed reply is only logged, and the views keep their layout defaults.
                    progressBar.setVisibility(View.GONE);
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(retrofit2.Call<JsonObject> call) {
                progressBar.setVisibility(View.GONE);
            }
        },call));
    }

    private void bindViews(View view){
        imagePager = (ViewPager)view.findViewById(R.id.expandedImage);
        progressBar = (ProgressBar)view.findViewById(R.id.login_progress);
        phone3View = (TextView)view.findViewById(R.id.phone3);
        mailView = (TextView)view.findViewById(R.id.mail);
        websiteView = (TextView)view.findViewById(R.id.website);
        addressView = (TextView)view.findViewById(R.id.address);
        nameView = (TextView)view.findViewById(R.id.name);
        cmpOverTextView = (TextView)view.findViewById(R.id.cmp_ovr_text);
        textView = (TextView)view.findViewById(R.id.text);
        phoneView = (TextView)view.findViewById(R.id.phone);
        phone1View = (TextView)view.findViewById(R.id.phone1);
        emailView = (TextView)view.findViewById(R.id.mail);
        emailLayout = (LinearLayout)view.findViewById(R.id.email_layout);
        mailLayout = (LinearLayout)view.findViewById(R.id.mail_layout1);
        phone1Layout = (LinearLayout)view.findViewById(R.id.phone1_layout);
        addressLayout = (LinearLayout)view.findViewById(R.id.address_layout);
        websiteLayout = (LinearLayout)view.findViewById(R.id.website_layout);
        messageView = (TextView)view.findViewById(R.id.message);
        likesView = (TextView)view.findViewById(R.id.likes);
        seeLocationLayout = (LinearLayout)view.findViewById(R.id.see_loc);
        likeLayout = (LinearLayout)view.findViewById(R.id.like);

        moreView = (ImageView)view.findViewById(R.id.more);
        // Does nothing until a profile has loaded, so a tap before the response arrives cannot
        // index an empty list.
        moreView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // The profile is not loaded yet
                if (profile == null || profile.getSellers() == null || profile.getSellers().isEmpty()) {
                    return;
                }

                MapsActivity.latitude = profile.getSellers().get(0).getLatitude();
                MapsActivity.longitude = profile.getSellers().get(0).getLongitude();
                MapsActivity.markerTitle = profile.getSellers().get(0).getLocationName();
                Intent intent = new Intent(getContext(), MapsActivity.class);
                // MapsActivity reads the static latitude, longitude and marker title set just
                // above, so those assignments must come before startActivity.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });

        profileImage = (CircleImageView)view.findViewById(R.id.prf_image);

    }

    private void populateViews(){

        try {
            // likesView is written again with the same count further down.
            likesView.setText(profile.getSellers().get(0).getTotalLikes());
        }catch (Exception e){
            e.printStackTrace();
        }
        try {
            // Unlike the map icon, this listener is only attached once a seller exists, so it
            // needs no null check of its own.
            seeLocationLayout.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {


                    MapsActivity.latitude = profile.getSellers().get(0).getLatitude();
                    MapsActivity.longitude = profile.getSellers().get(0).getLongitude();
                    MapsActivity.markerTitle = profile.getSellers().get(0).getLocationName();
                    Intent intent = new Intent(getContext(), MapsActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
            });
            nameView.setText(profile.getSellers().get(0).getSellerName());
            Log.i("sdsaddsf", "" + profile.getSellers().get(0).getPhone());
            phoneView.setText(profile.getSellers().get(0).getPhone());
            // phone3View gets the primary number first, because the secondary-phone step below
            // appends to whatever text it already holds.
            try {
                phone3View.setText(profile.getSellers().get(0).getPhone());
            }catch (Exception e){
                e.printStackTrace();
            }
            try {
                // A null or empty email hides the whole email row instead of showing a blank
                // field.
                if (profile.getSellers().get(0).getEmail() != null && !profile.getSellers().get(0).getEmail().isEmpty()) {
                    emailView.setText(profile.getSellers().get(0).getEmail());
                    mailView.setText(profile.getSellers().get(0).getEmail());
                } else {
                    emailLayout.setVisibility(View.GONE);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
            try {
                if (profile.getSellers().get(0).getSecondaryPhone() != null && !profile.getSellers().get(0).getSecondaryPhone().isEmpty()) {
                    // Joins the numbers with a comma and no space, so a primary of 111 and a
                    // secondary of 222 shows as "111,222".
                    phone3View.setText(phone3View.getText().toString()+","+profile.getSellers().get(0).getSecondaryPhone());
                }else {
                    // Without a secondary number the phone1 row is hidden, while phone3View keeps
                    // only the primary number.
                    phone1Layout.setVisibility(View.GONE);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
            try {
                if(profile.getSellers().get(0).getWebsite()!= null && !profile.getSellers().get(0).getWebsite().isEmpty()) {
                    websiteView.setText(profile.getSellers().get(0).getWebsite());
                }
            }catch (Exception e){
                e.printStackTrace();
            }
            try {
                if(profile.getSellers().get(0).getWebsite()!= null && !profile.getSellers().get(0).getWebsite().isEmpty()) {
                    websiteView.setText(profile.getSellers().get(0).getWebsite());
                }
            }catch (Exception e){
                e.printStackTrace();
            }
            try {
                if(profile.getSellers().get(0).getAddress()!= null && !profile.getSellers().get(0).getAddress().isEmpty()) {
                    addressView.setText(profile.getSellers().get(0).getAddress());
                }
            }catch (Exception e){
                e.printStackTrace();
            }

            // This step sits outside the inner try blocks, so an exception here or on the next
            // line skips the cover photos and the profile image.
            likesView.setText(profile.getSellers().get(0).getTotalLikes());
            // Writes the seller name into SellerActivity's static title view, so the host
            // activity's header matches this card.
            SellerActivity.sellerNameView.setText(profile.getSellers().get(0).getSellerName());

            try {
                // Hands the seller's cover images to the pager, and the third argument is passed
                // as false.
                SellerPhotoPagerAdapter adapter = new SellerPhotoPagerAdapter(getContext(),getActivity(),false, profile.getSellers().get(0).getCover());
                imagePager.setAdapter(adapter);

            } catch (Exception e) {
                e.printStackTrace();
            }
            try{
                // The image URL is ApiClient.imageBaseUrl followed by the crop image path, and the
                // default profile drawable is shown while it loads.
                Picasso.with(getContext()).load(ApiClient.imageBaseUrl+profile.getSellers().get(0).getCropImage())
                        .placeholder(getActivity().getResources().getDrawable(R.drawable.ic_default_profile_bus))
                        .into(profileImage);
            }catch (Exception e){
                e.printStackTrace();
            }

        }catch (Exception e){
            // Catches anything thrown outside the per-field try blocks, so a bad field stops the
            // remaining updates without crashing the fragment.
            e.printStackTrace();
        }
    }
}
