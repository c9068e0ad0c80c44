/*
 * Shows one seller's "about" page: contact details, category, location, overview, likes, weekly
 * hours, a photo pager and a profile picture. bindViews fills the view fields first, because
 * loadSellerProfile uses the progress bar and showProfile writes into every bound view. The first
 * time, loadSellerProfile fetches the seller over the API and parses the reply into the
 * sellerProfile field, which it keeps as a cache. If the fragment keeps that field while its view
 * is rebuilt, showProfile runs straight from the cache. The map button hands the seller's
 * coordinates to MapsActivity through static fields before starting it.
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
import belvevio.softlink.app.arenaone.Landing.DashBoard.SellerProfile.model.SellerDetails;
import belvevio.softlink.app.arenaone.Landing.DashBoard.SellerProfile.model.SellerWrapper;
import belvevio.softlink.app.arenaone.Landing.DashBoard.model.TimeSlot;
import belvevio.softlink.app.arenaone.Landing.config.AppHelper;

import com.network.api.ApiClient;
import com.network.api.ApiRequest;
import com.network.api.ResponseListener;
import com.squareup.picasso.Picasso;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import retrofit2.Call;

import de.hdodenhof.circleimageview.CircleImageView;

import org.json.JSONException;
import org.json.JSONObject;

public class SellerAboutFragment extends Fragment {

    /**
     * Bundle key that newInstance uses to store the section number in the fragment's arguments.
     */
    private static final String ARG_SECTION_NUMBER = "section_number";

    /**
     * Builds the fragment through setArguments, so the section number is kept in the fragment's
     * arguments rather than passed to a constructor.
     */
    public static SellerAboutFragment newInstance(int sectionNumber) {
        SellerAboutFragment fragment = new SellerAboutFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_SECTION_NUMBER, sectionNumber);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {



        // attachToRoot is false because the returned view is attached by the fragment machinery,
        // not by this inflate call.
        View rootView = inflater.inflate(R.layout.seller_test_about, container, false);



        // Must run before loadSellerProfile, which shows the progress bar at once and may call
        // showProfile on the spot; with the fields still null, both would throw a
        // NullPointerException.
        bindViews(rootView);
        loadSellerProfile();
        return rootView;
    }

    /**
     * Parsed reply from the seller-details call. It stays null until a reply whose "status" is
     * "true" arrives, so a failed or rejected request leads to a new fetch the next time the view
     * is created.
     */
    SellerWrapper sellerProfile;

    TextView fullNameText;
    CircleImageView profileImage;

    TextView overviewText;
    TextView descriptionText;
    TextView phoneText;
    TextView mailText;
    TextView messageText;
    TextView likesText;
    TextView likeText;
    public ImageView moreButton;
    ViewPager viewPager;
    /**
     * nameText and fullNameText are both bound to R.id.name, so the two setText calls on them
     * write into the same TextView.
     */
    TextView sunText,monText,tueText,wedText,thuText,friText,satText,categoryText,locationText,nameText;
    LinearLayout emailLayout;
    ProgressBar progressBar;

    private void loadSellerProfile()
    {

        // Logs the static user key and the seller id that the request below will send.
        Log.i("qwerty13333",""+AppHelper.userKey +" "+ SellerActivity.sellerId);

        // Hits the network only when no profile is cached; otherwise the else branch re-fills the
        // new views from the existing object.
        if (sellerProfile==null)
        {
            // The bar stays visible until onResponse, onFailure or the JSONException handler sets
            // it to GONE.
            progressBar.setVisibility(View.VISIBLE);
            // Runs before AppHelper.secretCode and AppHelper.userKey are read into the request on
            // the next statement.
            AppHelper.loadUserPreferences(getActivity());

            // The seller id comes from the static SellerActivity.sellerId, so the host activity
            // must set it before this fragment's view is created.
            Call<JsonObject> sellerDetailsCall = new ApiClient().getService().getSellerDetails( AppHelper.secretCode, AppHelper.userKey,
                    SellerActivity.sellerId);

            // A clone is enqueued, and the original call is also handed to ApiRequest together
            // with the listener.
            sellerDetailsCall.clone().enqueue(new ApiRequest(getActivity(), new ResponseListener() {
                @Override
                public void onResponse(int status, JsonObject data) {

                    // Hidden first, so the bar goes away whatever the status turns out to be.
                    progressBar.setVisibility(View.GONE);

                    Log.i("qwerty13333",""+data);
                    Log.i("qwerty13333",""+ AppHelper.userKey +" "+ SellerActivity.sellerId);


                    String status1 = null;
                    try {
                        // Re-parses the Gson JsonObject's text with org.json just to read
                        // "status". A missing "status" key makes getString throw JSONException,
                        // which is handled below.
                        JSONObject jsonObject = new JSONObject(String.valueOf(data));
                        status1 = jsonObject.getString("status").trim();

                        // Compared after trim, so "true " also passes. Any other value leaves
                        // sellerProfile null and leaves the views untouched.
                        if (status1.equals("true")) {


                            sellerProfile = new SellerWrapper();
                            // Gson maps the whole reply onto SellerWrapper. The reply object
                            // itself, not its text, is passed in.
                            sellerProfile = new GsonBuilder().create().fromJson(data, SellerWrapper.class);


                            // showProfile reads index 0 of the seller list, so it is only called
                            // once the list exists. An empty list still gets through; showProfile
                            // then leaves the views as they are.
                            if (sellerProfile != null && sellerProfile.getSellerList()!=null) {
                                showProfile();
                            }
                        }
                    } catch (JSONException e) {
                        // Repeats the hide from the top of onResponse.
                        progressBar.setVisibility(View.GONE);

                        e.printStackTrace();
                    }


                }

                @Override
                public void onFailure(Call<JsonObject> sellerDetailsCall) {
                    // On a transport failure only the bar is hidden; sellerProfile stays null.
                    progressBar.setVisibility(View.GONE);

                }
            }, sellerDetailsCall));
        }
        else
        {
            // Cached path: no request is made and no progress bar is shown.
            showProfile();
        }
    }


    /**
     * Looks up every view once and keeps it in a field. nameText and fullNameText share R.id.name,
     * and the days come from ids sun through sat, with Wednesday bound to R.id.wedn.
     */
    private void bindViews(View view) {

        progressBar=(ProgressBar) view.findViewById(R.id.login_progress);

        categoryText=(TextView) view.findViewById(R.id.cmp_cat_text);
        locationText=(TextView) view.findViewById(R.id.cmp_loc_text);

        sunText=(TextView) view.findViewById(R.id.sun);
        monText=(TextView) view.findViewById(R.id.mon);
        tueText=(TextView) view.findViewById(R.id.tue);
        wedText=(TextView) view.findViewById(R.id.wedn);
        thuText=(TextView) view.findViewById(R.id.thu);
        friText=(TextView) view.findViewById(R.id.fri);
        satText=(TextView) view.findViewById(R.id.sat);

        nameText=(TextView) view.findViewById(R.id.name);

        overviewText=(TextView) view.findViewById(R.id.cmp_ovr_text);
        descriptionText=(TextView) view.findViewById(R.id.text);
        phoneText=(TextView) view.findViewById(R.id.phone);
        mailText=(TextView) view.findViewById(R.id.mail);
        emailLayout=(LinearLayout)view.findViewById(R.id.email_layout);

        messageText=(TextView) view.findViewById(R.id.message);
        likesText=(TextView) view.findViewById(R.id.likes);
        likeText=(TextView) view.findViewById(R.id.like);

        moreButton=(ImageView) view.findViewById(R.id.more);
        viewPager=(ViewPager) view.findViewById(R.id.expandedImage);

        fullNameText=(TextView) view.findViewById(R.id.name);
        profileImage=(CircleImageView) view.findViewById(R.id.prf_image);


    }
    /**
     * Reads only the first seller in the list. Every view update has its own try, so one missing
     * or null value skips just that view and the rest still fill.
     */
    private void showProfile() {


        // Also guards the cached path in loadSellerProfile, where the list is not checked before
        // this call.
        if (sellerProfile.getSellerList() != null && !sellerProfile.getSellerList().isEmpty()) {

            // Working hours run from Monday (index 0) to Sunday (index 6); status "0" means closed
            if(sellerProfile.getSellerList().get(0).getWorkingHours() != null) {
                try
                {
                    // Trace for Monday: status "1", open "09:00", close "17:00" sets monText to
                    // "09:00-17:00". Status "0" goes on to the later branches, which end in
                    // "Closed". A null status throws, and the catch leaves the view unchanged.
                    if (!sellerProfile.getSellerList().get(0).getWorkingHours().get(0).getStatus().trim().equals("0"))
                    {
                        // Open and close times are joined with a hyphen exactly as the server
                        // sends them, with no reformatting.
                        monText.setText(sellerProfile.getSellerList().get(0).getWorkingHours().get(0).getOpenTime()
                        +"-"+sellerProfile.getSellerList().get(0).getWorkingHours().get(0).getCloseTime());
                    }
                    else if(sellerProfile.getSellerList().get(0).getWorkingHours().get(0).getStatus().trim().equals("1"))
                    {
                        monText.setTextColor(getActivity().getResources().getColor(R.color.blue));
                    }
                    else
                    {
                        // Reached for status "0".
                        monText.setText("Closed");
                    }
                }
                catch (Exception e)
                {
                    // A working-hours list with fewer than seven entries throws
                    // IndexOutOfBoundsException for the missing days. Each day has its own try, so
                    // with five entries Monday to Friday still fill and Saturday and Sunday keep
                    // the layout's text.
                    e.printStackTrace();
                }
                try
                {
                    if (!sellerProfile.getSellerList().get(0).getWorkingHours().get(1).getStatus().trim().equals("0"))
                    {
                        tueText.setText(sellerProfile.getSellerList().get(0).getWorkingHours().get(1).getOpenTime()
                                +"-"+sellerProfile.getSellerList().get(0).getWorkingHours().get(1).getCloseTime());
                    }
                    else if(sellerProfile.getSellerList().get(0).getWorkingHours().get(1).getStatus().trim().equals("1"))
                    {
                        tueText.setTextColor(getActivity().getResources().getColor(R.color.blue));
                    }
                    else
                    {
                        tueText.setText("Closed");
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                try
                {
                    if (!sellerProfile.getSellerList().get(0).getWorkingHours().get(2).getStatus().trim().equals("0"))
                    {
                        wedText.setText(sellerProfile.getSellerList().get(0).getWorkingHours().get(2).getOpenTime()
                                +"-"+sellerProfile.getSellerList().get(0).getWorkingHours().get(2).getCloseTime());
                    }
                    else if(sellerProfile.getSellerList().get(0).getWorkingHours().get(2).getStatus().trim().equals("1"))
                    {
                        wedText.setTextColor(getActivity().getResources().getColor(R.color.blue));
                    }
                    else
                    {
                        wedText.setText("Closed");
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                try
                {
                    if (!sellerProfile.getSellerList().get(0).getWorkingHours().get(3).getStatus().trim().equals("0"))
                    {
                        thuText.setText(sellerProfile.getSellerList().get(0).getWorkingHours().get(3).getOpenTime()
                                +"-"+sellerProfile.getSellerList().get(0).getWorkingHours().get(3).getCloseTime());
                    }
                    else if(sellerProfile.getSellerList().get(0).getWorkingHours().get(3).getStatus().trim().equals("1"))
                    {
                        thuText.setTextColor(getActivity().getResources().getColor(R.color.blue));
                    }
                    else
                    {
                        thuText.setText("Closed");
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                try
                {
                    if (!sellerProfile.getSellerList().get(0).getWorkingHours().get(4).getStatus().trim().equals("0"))
                    {
                        friText.setText(sellerProfile.getSellerList().get(0).getWorkingHours().get(4).getOpenTime()
                                +"-"+sellerProfile.getSellerList().get(0).getWorkingHours().get(4).getCloseTime());
                    }
                    else if(sellerProfile.getSellerList().get(0).getWorkingHours().get(4).getStatus().trim().equals("1"))
                    {
                        friText.setTextColor(getActivity().getResources().getColor(R.color.blue));
                    }
                    else
                    {
                        friText.setText("Closed");
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                try
                {
                    if (!sellerProfile.getSellerList().get(0).getWorkingHours().get(5).getStatus().trim().equals("0"))
                    {
                        satText.setText(sellerProfile.getSellerList().get(0).getWorkingHours().get(5).getOpenTime()
                                +"-"+sellerProfile.getSellerList().get(0).getWorkingHours().get(5).getCloseTime());
                    }
                    else if(sellerProfile.getSellerList().get(0).getWorkingHours().get(5).getStatus().trim().equals("1"))
                    {
                        satText.setTextColor(getActivity().getResources().getColor(R.color.blue));
                    }
                    else
                    {
                        satText.setText("Closed");
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }try
                {
                    // Index 6 is Sunday, the last entry read. Any later entries in the list are
                    // ignored.
                    if (!sellerProfile.getSellerList().get(0).getWorkingHours().get(6).getStatus().trim().equals("0"))
                    {
                        sunText.setText(sellerProfile.getSellerList().get(0).getWorkingHours().get(6).getOpenTime()
                                +"-"+sellerProfile.getSellerList().get(0).getWorkingHours().get(6).getCloseTime());
                    }
                    else if(sellerProfile.getSellerList().get(0).getWorkingHours().get(6).getStatus().trim().equals("1"))
                    {
                        sunText.setTextColor(getActivity().getResources().getColor(R.color.blue));
                    }
                    else
                    {
                        sunText.setText("Closed");
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }



            try
            {
                // The seller name also goes to fullNameText and to the activity title below.
                nameText.setText(sellerProfile.getSellerList().get(0).getName());
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }
            try
            {
                descriptionText.setText(sellerProfile.getSellerList().get(0).getDescription());
            }
            catch(Exception e)
            {
                descriptionText.setText("No Content");
                e.printStackTrace();
            }
            try
            {
                categoryText.setText(sellerProfile.getSellerList().get(0).getCategory());
            }
            catch(Exception e)
            {
                categoryText.setText("No Content");

                e.printStackTrace();
            }
            try
            {
                locationText.setText(sellerProfile.getSellerList().get(0).getLocation());

            }
            catch(Exception e)
            {
                locationText.setText("No Content");
                e.printStackTrace();
            }

            try
            {
                // Sets the overview, then replaces it with "No Content" when it is empty. A null
                // overview makes isEmpty throw, and the catch sets the same placeholder.
                overviewText.setText(sellerProfile.getSellerList().get(0).getOverview());
                if(sellerProfile.getSellerList().get(0).getOverview().isEmpty())
                {
                    overviewText.setText("No Content");
                }

            }
            catch(Exception e)
            {
                overviewText.setText("No Content");

                e.printStackTrace();
            }
            try
            {
                phoneText.setText(sellerProfile.getSellerList().get(0).getPhone());
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            try
            {
                // With a null or empty email the whole email row is hidden, not just left blank.
                if(sellerProfile.getSellerList().get(0).getEmail()!=null && !sellerProfile.getSellerList().get(0).getEmail().isEmpty())
                {
                    mailText.setText(sellerProfile.getSellerList().get(0).getEmail());
                }
                else
                {
                    emailLayout.setVisibility(View.GONE);
                }

            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            try
            {
                // Likes are written here and again further down with the same value.
                likesText.setText(sellerProfile.getSellerList().get(0).getLikes());
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            try
            {
                fullNameText.setText(sellerProfile.getSellerList().get(0).getName());
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }


            try
            {
                // The listener reads sellerProfile when it is clicked, not when it is attached. It
                // uses whatever the field holds at that moment.
                moreButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // MapsActivity gets the coordinates and marker title through static
                        // fields, so they must be set before startActivity. Nothing is put into
                        // the intent.
                        MapsActivity.latitude=sellerProfile.getSellerList().get(0).getLatitude();
                        MapsActivity.longitude=sellerProfile.getSellerList().get(0).getLongitude();

                        MapsActivity.markerTitle=sellerProfile.getSellerList().get(0).getLocation();
                        Intent toMaps = new Intent(SellerAboutFragment.this.getContext(), MapsActivity.class);
                        // FLAG_ACTIVITY_CLEAR_TOP reuses a MapsActivity already in the task by
                        // closing the activities above it, instead of stacking another copy.
                        toMaps.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        SellerAboutFragment.this.startActivity(toMaps);
                    }
                });
            }
            catch (Exception e)
            {
            }




            try
            {
                likesText.setText(sellerProfile.getSellerList().get(0).getLikes());
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }


            try
            {
                // Writes the name into SellerActivity's static titleText, so the host activity's
                // header shows the seller. This needs that static view to have been set, or the
                // catch absorbs the NullPointerException.
                SellerActivity.titleText.setText(sellerProfile.getSellerList().get(0).getName());

            }
            catch (Exception e) {
                e.printStackTrace();
            }

            try
            {
                // The pager adapter gets the seller's image list straight from the model.
                SellerPhotoPagerAdapter sellerPhotoPagerAdapter = new SellerPhotoPagerAdapter(getContext(),getActivity(), false, sellerProfile.getSellerList().get(0).getImages());
                viewPager.setAdapter(sellerPhotoPagerAdapter);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            try
            {


                // The server returns a relative picture path, which is prefixed with
                // ApiClient.imageBaseUrl. The default profile drawable is shown until Picasso
                // finishes loading into the circular view.
                Picasso.with(getContext())
                        .load(ApiClient.imageBaseUrl +sellerProfile.getSellerList().get(0).getProfilePicture())
                        .placeholder(getActivity().getResources().getDrawable(R.drawable.ic_default_profile_bus))
                        .into(profileImage);




            }
            catch (Exception e)
            {
                e.printStackTrace();
            }


        }
    }

}
