/*
 * Shows a seller's rating summary, reviews, contact links and follow state, loaded from the
 * seller-details API. Control starts in onCreateView: views are bound first, then loadReviews
 * fetches the seller by SellerActivity.sellerRegId. When the status is "true" and the seller list
 * is non-empty, the response is parsed into sellerResponse and populateSellerDetails fills the
 * page from the first seller entry. The click listeners read sellerResponse when tapped, so they
 * use whatever the latest load stored. Posting a review from the dialog calls loadReviews again to
 * refresh the page. Toggling follow sends the new state and updates the like count.
 */
package belvevio.softlink.app.arenaone.Landing.DashBoard.SellerProfile.about;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import belvevio.softlink.app.arenaone.R;
import belvevio.softlink.app.arenaone.Landing.DashBoard.Scrolldetecter.ScrollListener;
import belvevio.softlink.app.arenaone.Landing.DashBoard.Scrolldetecter.ScrollViewExt;
import belvevio.softlink.app.arenaone.Landing.DashBoard.SellerProfile.MapsActivity;
import belvevio.softlink.app.arenaone.Landing.DashBoard.SellerProfile.SellerActivity;
import belvevio.softlink.app.arenaone.Landing.DashBoard.SellerProfile.adapter.SellerPhotoPagerAdapter;
import belvevio.softlink.app.arenaone.Landing.DashBoard.SellerProfile.model.SellerResponse;
import belvevio.softlink.app.arenaone.Landing.DashBoard.adapters.CommentAdapter3;
import belvevio.softlink.app.arenaone.Landing.config.AppHelper;

import com.network.api.ApiClient;
import com.network.api.ApiRequest;
import com.network.api.ResponseListener;
import com.squareup.picasso.Picasso;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import retrofit2.Call;

import de.hdodenhof.circleimageview.CircleImageView;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every seller field shown comes from the first element of sellerResponse's seller list. Before a
 * load succeeds, taps that need seller data either do nothing or fail inside a try block.
 */
public class SellerReviewFragment extends Fragment implements ScrollListener {

    boolean loaded = false;
    ViewPager expandedImagePager;
    CircleImageView profileImage;
    ImageView mainImage;
    RecyclerView optionsList;
    RecyclerView commentsList;
    private ScrollViewExt scrollView;
    LinearLayout facebookLayout,twitterLayout,whatsappLayout;
    public static String reviewType = "2";
    TextView rate1Text,rate2Text,rate3Text,rate4Text,rate5Text;
    ProgressBar progressBar1,progressBar2,progressBar3,progressBar4,progressBar5;
    MaterialRatingBar ratingBar;
    MaterialRatingBar ratingBar1;
    TextView totalRatingText;
    /**
     * Stays null until loadReviews gets a "true" status. After that it is replaced as a whole on
     * each successful load, not merged.
     */
    SellerResponse sellerResponse;
    TextView writeReviewButton;
    LinearLayout emailLayout;
    TextView likeImageText;
    TextView productNameText;
    TextView productOfferText;
    TextView productPriceText;
    TextView productOffPriceText;
    TextView productDescText;
    TextView descriptionText;
    LinearLayout callLayout;
    LinearLayout likeLayout;
    TextView nameText;
    TextView overviewText;
    TextView bodyText;
    TextView phoneText;
    TextView mailText;
    TextView messageText;
    TextView likesText;
    public ImageView moreImage;

    private ProgressBar loadingProgress;
    /**
     * Starts empty. It takes the top-level "review_status" value when present, and then the
     * seller's own value when that is non-null.
     */
    private String reviewStatus="";

    /**
     * Looks up every view by id in the inflated layout and then attaches the follow and
     * write-review listeners. It must run before loadReviews, which immediately shows
     * loadingProgress and would fail on a null field.
     */
    private void bindViews(View view){

        loadingProgress=(ProgressBar)view.findViewById(R.id.login_progress);
        writeReviewButton=(TextView)view.findViewById(R.id.write_review);
        totalRatingText=(TextView)view.findViewById(R.id.totalrating);
        rate1Text=(TextView)view.findViewById(R.id.rate1);
        rate2Text=(TextView)view.findViewById(R.id.rate2);
        rate3Text=(TextView)view.findViewById(R.id.rate3);
        rate4Text=(TextView)view.findViewById(R.id.rate4);
        rate5Text=(TextView)view.findViewById(R.id.rate5);
        progressBar1=(ProgressBar)view.findViewById(R.id.progressBar1);
        progressBar2=(ProgressBar)view.findViewById(R.id.progressBar2);
        progressBar3=(ProgressBar)view.findViewById(R.id.progressBar3);
        progressBar4=(ProgressBar)view.findViewById(R.id.progressBar4);
        progressBar5=(ProgressBar)view.findViewById(R.id.progressBar5);
        ratingBar=(MaterialRatingBar)view.findViewById(R.id.rating);
        ratingBar1=(MaterialRatingBar)view.findViewById(R.id.ratingbar1);
        commentsList=(RecyclerView)view.findViewById(R.id.rc_comments);
        optionsList=(RecyclerView)view.findViewById(R.id.rc_options);
        descriptionText=(TextView) view.findViewById(R.id.desc);
        mainImage=(ImageView)view.findViewById(R.id.main_Image);
        productNameText=(TextView)view.findViewById(R.id.product_name);
        productDescText=(TextView)view.findViewById(R.id.product_desc);
        productOffPriceText=(TextView)view.findViewById(R.id.product_offprice);
        productPriceText=(TextView)view.findViewById(R.id.product_price);
        productOfferText=(TextView)view.findViewById(R.id.product_offer);
        scrollView=(ScrollViewExt)view.findViewById(R.id.firstnst);
        nameText=(TextView)view.findViewById(R.id.name);
        overviewText=(TextView)view.findViewById(R.id.cmp_ovr_text);
        bodyText=(TextView)view.findViewById(R.id.text);
        phoneText=(TextView)view.findViewById(R.id.phone);
        mailText=(TextView)view.findViewById(R.id.mail);
        emailLayout=(LinearLayout)view.findViewById(R.id.email_layout);
        callLayout=(LinearLayout)view.findViewById(R.id.call);
        messageText=(TextView)view.findViewById(R.id.message);
        facebookLayout=(LinearLayout)view.findViewById(R.id.facebook);
        whatsappLayout=(LinearLayout)view.findViewById(R.id.watsapp);
        twitterLayout=(LinearLayout)view.findViewById(R.id.twitter);
        likesText=(TextView)view.findViewById(R.id.likes);
        likeLayout=(LinearLayout)view.findViewById(R.id.like);
        moreImage=(ImageView)view.findViewById(R.id.more);
        likeImageText=(TextView)view.findViewById(R.id.like_image);
        expandedImagePager=(ViewPager)view.findViewById(R.id.expandedImage);
        profileImage=(CircleImageView)view.findViewById(R.id.prf_image);

        likeImageText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The current label decides the action. "Follow" becomes "Following" and sends
                // "1"; any other text becomes "Follow" and sends "0". The label changes at once,
                // before any reply. populateSellerDetails later resets it from the seller's liked
                // value ("1" means following).
                if(likeImageText.getText().equals("Follow")){
                    likeImageText.setText("Following");
                    sendFollowState(AppHelper.userKey,"1");
                }
                else{
                    likeImageText.setText("Follow");
                    sendFollowState(AppHelper.userKey,"0");
                }
            }
        });

        // Needs writeReviewButton to be bound already, so it stays after the lookups above.
        setupReviewDialog();

    }
    /**
     * Attaches the write-review handler. The dialog opens only when seller data has loaded with at
     * least one entry; earlier taps are ignored.
     */
    private void setupReviewDialog(){
        writeReviewButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
        if(sellerResponse!=null&&sellerResponse.getSeller()!=null&&!sellerResponse.getSeller().isEmpty()){
        // The dialog is shown before its views are looked up. An AlertDialog builds its content
        // view only when shown, so findViewById would return null before show().
        final AlertDialog dialog=new AlertDialog.Builder(getActivity())
                .setTitle("")
                .setView(R.layout.review_dialog)
                .create();
        dialog.show();

        ImageView profileImage=(ImageView)dialog.findViewById(R.id.prf_image);
        TextView nameText=(TextView)dialog.findViewById(R.id.name);
        TextView descText=(TextView)dialog.findViewById(R.id.desc);
        TextView postButton=(TextView)dialog.findViewById(R.id.post);
        TextView cancelButton=(TextView)dialog.findViewById(R.id.cancel);
        final MaterialRatingBar ratingbar=(MaterialRatingBar)dialog.findViewById(R.id.rating);
        final EditText commentEditText=(EditText)dialog.findViewById(R.id.comment);
        // An image-loading exception is caught, so the dialog still opens without the picture.
        try {
            Picasso.with(getActivity()).load(ApiClient.cropImageUrl+sellerResponse.getSeller().get(0).getCropImage()).fit().into(profileImage);

        } catch (Exception e) {
            e.printStackTrace();
        }
        nameText.setText(sellerResponse.getSeller().get(0).getBusName());
        descText.setText("");

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        postButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty comment is rejected with a toast and focus returns to the field. The
                // rating alone is not enough to post.
                if(TextUtils.isEmpty(commentEditText.getText().toString())){
                    Toast.makeText(getActivity(),"Type Your Comment",Toast.LENGTH_SHORT).show();
                    commentEditText.requestFocus();
                }
                else{
                   // Reloads stored preferences so secretCode and userKey are current. The rating
                   // is sent as a float string, so 4 stars becomes "4.0".
                   AppHelper.loadUserPreferences(getActivity());
                   Call<JsonObject> apiCall=new ApiClient().getService().postReview(AppHelper.secretCode,SellerActivity.sellerRegId,AppHelper.userKey,String.valueOf(ratingbar.getRating()),commentEditText.getText().toString());
                             // A clone of the call is enqueued and the original is passed to
                             // ApiRequest. The dialog closes and the page reloads only when the
                             // reply's trimmed status is "true". For any other status or a JSON
                             // error, the dialog stays open with the text kept.
                             apiCall.clone().enqueue(new ApiRequest(getActivity(), new ResponseListener() {
                                 @Override
                                 public void onResponse(int requestCode, JsonObject response) {
                                     Log.i("qwerty134",""+response);
                                     try {
                                         JSONObject jsonObject=new JSONObject(String.valueOf(response));
                                         String status=jsonObject.getString("status");
                                         if(status.trim().equals("true")){
                                             dialog.dismiss();
                                             loadReviews();

                                         }
                                     } catch (JSONException e) {
                                         e.printStackTrace();

                                     }
                                 }

                                 @Override
                                 public void onFailure(Call<JsonObject> call) {

                                 }
                             },apiCall));

                }


            }
        });

        }}
        });

    }
    /**
     * Factory that stores the section number in the fragment's arguments under "section_number".
     */
    public static SellerReviewFragment newInstance(int sectionNumber) {
        SellerReviewFragment fragment=new SellerReviewFragment();
        Bundle args = new Bundle();
        args.putInt("section_number", sectionNumber);
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Fills every view from the first seller entry; loadReviews calls it only after checking the
     * seller list is non-empty. Most fields sit in their own try block, so one null or badly
     * formatted value skips only that field. An exception outside those blocks, such as a null
     * name, stops the rest of the method at the outer catch.
     */
    private void populateSellerDetails(){
       try{
           nameText.setText(sellerResponse.getSeller().get(0).getBusName());

           phoneText.setText(sellerResponse.getSeller().get(0).getPhone());
           try{
               // A null or empty email hides the whole email row rather than showing a blank.
               if(sellerResponse.getSeller().get(0).getEmail()!=null&&!sellerResponse.getSeller().get(0).getEmail().isEmpty()){
                   mailText.setText(sellerResponse.getSeller().get(0).getEmail());
               }
               else{
                   emailLayout.setVisibility(View.GONE);
               }
           }catch (Exception  e){e.printStackTrace();}
           likesText.setText(sellerResponse.getSeller().get(0).getLiked());
           // Writes the business name into a static view owned by the hosting SellerActivity.
           SellerActivity.sellerNameView.setText(sellerResponse.getSeller().get(0).getBusName());
           // The social-link handlers below read the seller when tapped. A null or empty link
           // shows a toast instead of opening anything.
           whatsappLayout.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View view) {
                   if(sellerResponse.getSeller().get(0).getWhatsapp()!=null&&!sellerResponse.getSeller().get(0).getWhatsapp().isEmpty()){
                       SellerHomeFragment.openWhatsApp(getActivity(),getContext(),sellerResponse.getSeller().get(0).getWhatsapp());
                   }
                   else{
                       Toast.makeText(getContext(),"No Whatsapp linked",Toast.LENGTH_SHORT).show();
                   }
               }
           });
           facebookLayout.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View view) {
                   if(sellerResponse.getSeller().get(0).getFacebook()!=null&&!sellerResponse.getSeller().get(0).getFacebook().isEmpty()){
                       SellerHomeFragment.openFacebook(getActivity(),getContext(),sellerResponse.getSeller().get(0).getFacebook());
                   }
                   else{
                       Toast.makeText(getContext(),"No Facebook Account linked",Toast.LENGTH_SHORT).show();
                   }
               }
           });
           twitterLayout.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View view) {
                   if(sellerResponse.getSeller().get(0).getTwitter()!=null&&!sellerResponse.getSeller().get(0).getTwitter().isEmpty()){
                       SellerHomeFragment.openInstagram(getActivity(),getContext(),sellerResponse.getSeller().get(0).getTwitter());
                   }
                   else{
                       Toast.makeText(getContext(),"No Twitter Account linked",Toast.LENGTH_SHORT).show();
                   }
               }
           });

           try{
               // The cover list from the first seller feeds the photo pager. An exception here
               // leaves the pager without an adapter, but the other fields still fill.
               SellerPhotoPagerAdapter sellerPhotoPagerAdapter=new SellerPhotoPagerAdapter(getContext(),getActivity(),false,sellerResponse.getSeller().get(0).getCover());
               expandedImagePager.setAdapter(sellerPhotoPagerAdapter);

           }catch (Exception e){e.printStackTrace();}

           try{
               Log.i("cover_image_path1234",ApiClient.coverImageUrl+sellerResponse.getSeller().get(0).getCropImage());
               // Shows the default business profile drawable while the crop image loads.
               Picasso.with(getContext()).load(ApiClient.cropImageUrl+sellerResponse.getSeller().get(0).getCropImage()).placeholder(getActivity().getResources().getDrawable(R.drawable.ic_default_profile_bus)).into(profileImage);
           } catch (Exception e) {
               e.printStackTrace();
           }

           try{
               // The average arrives as a string: "4.5" shows four and a half stars. A null or
               // non-numeric value throws, and the rating bar keeps its previous value.
               ratingBar.setRating(Float.parseFloat(sellerResponse.getSeller().get(0).getAverage()));
           } catch (Exception e) {
               e.printStackTrace();
           }
           try{
               ratingBar1.setRating(Float.parseFloat(sellerResponse.getSeller().get(0).getAverage()));
           } catch (Exception e) {
               e.printStackTrace();
           }
           try{
               Picasso.with(getContext()).load(ApiClient.mainImageUrl+sellerResponse.getSeller().get(0).getCropImage()).into(mainImage);
           } catch (Exception e) {
               e.printStackTrace();
           }
           try{
               // A null liked value throws here. That leaves the follow label and likes text
               // unchanged for this load.
               if(sellerResponse.getSeller().get(0).getLiked().equals("1")){
                   likeImageText.setText("Following");
               }
               else{
                   likeImageText.setText("Follow");
               }

               // The like count shown is the seller's total, which also replaces the value set
               // earlier from the liked field.
               likesText.setText(sellerResponse.getSeller().get(0).getTotalLikes());
           } catch (Exception e) {
               e.printStackTrace();
           }

           try{
               // Rating-count entry i drives bar i+1, with its score parsed as an integer
               // progress. Each bar has its own try block, so a three-entry list fills bars 1–3.
               // Bars 4 and 5 then throw IndexOutOfBounds and keep their previous values. A score
               // such as "40.5" fails parsing the same way.
               progressBar1.setProgress(Integer.parseInt(sellerResponse.getSeller().get(0).getRatingCounts().get(0).getRatingScore()));
           } catch (Exception e) {
               e.printStackTrace();
           }
           try{
               progressBar2.setProgress(Integer.parseInt(sellerResponse.getSeller().get(0).getRatingCounts().get(1).getRatingScore()));
           } catch (Exception e) {
               e.printStackTrace();
           }
           try{
               progressBar3.setProgress(Integer.parseInt(sellerResponse.getSeller().get(0).getRatingCounts().get(2).getRatingScore()));
           } catch (Exception e) {
               e.printStackTrace();
           }
           try{
               progressBar4.setProgress(Integer.parseInt(sellerResponse.getSeller().get(0).getRatingCounts().get(3).getRatingScore()));
           } catch (Exception e) {
               e.printStackTrace();
           }
           try{
               progressBar5.setProgress(Integer.parseInt(sellerResponse.getSeller().get(0).getRatingCounts().get(4).getRatingScore()));
           } catch (Exception e) {
               e.printStackTrace();
           }

           try{
               // The count labels use the same index mapping as the bars, and each string is shown
               // as received.
               rate1Text.setText(sellerResponse.getSeller().get(0).getRatingCounts().get(0).getCount());
           } catch (Exception e) {
               e.printStackTrace();
           }
           try{
               rate2Text.setText(sellerResponse.getSeller().get(0).getRatingCounts().get(1).getCount());
           } catch (Exception e) {
               e.printStackTrace();
           }
           try{
               rate3Text.setText(sellerResponse.getSeller().get(0).getRatingCounts().get(2).getCount());
           } catch (Exception e) {
               e.printStackTrace();
           }
           try{
               rate4Text.setText(sellerResponse.getSeller().get(0).getRatingCounts().get(3).getCount());
           } catch (Exception e) {
               e.printStackTrace();
           }
           try{
               rate5Text.setText(sellerResponse.getSeller().get(0).getRatingCounts().get(4).getCount());
           } catch (Exception e) {
               e.printStackTrace();
           }
           try{
              // A null average, or any exception while reading it, shows "0". The star bars above
              // are simply left unchanged in that case.
              if(sellerResponse.getSeller().get(0).getAverage()!=null){
                  totalRatingText.setText(sellerResponse.getSeller().get(0).getAverage());
              }
              else{
                  totalRatingText.setText("0");
              }
           } catch (Exception e) {
               totalRatingText.setText("0");
               e.printStackTrace();
           }
           try{
               moreImage.setOnClickListener(new View.OnClickListener() {
                   @Override
                   public void onClick(View view) {

                       // The location goes to MapsActivity through its static fields, read when
                       // tapped, not through intent extras. FLAG_ACTIVITY_CLEAR_TOP reuses an
                       // existing MapsActivity in the task by clearing the activities above it.
                       MapsActivity.latitude=sellerResponse.getSeller().get(0).getLatitude();
                       MapsActivity.longitude=sellerResponse.getSeller().get(0).getLongitude();
                       MapsActivity.markerTitle=sellerResponse.getSeller().get(0).getLocationName();
                       Intent intent=new Intent(getContext(),MapsActivity.class);
                       intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                       startActivity(intent);
                   }
               });
           } catch (Exception e) {
               e.printStackTrace();
           }
          try{
             // Runs last, so any failure while building the review list cannot block the summary
             // fields.
             setupReviewList();
          }
          catch (Exception e){
              e.printStackTrace();
          }
       }
       catch (Exception e){e.printStackTrace();}
    }
    /**
     * Builds a fresh vertical adapter over the first seller's reviews on every load. After a
     * posted review, the list therefore shows the reloaded data rather than an appended item.
     */
    private void setupReviewList(){
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        CommentAdapter3 commentAdapter=new CommentAdapter3(getActivity(),sellerResponse.getSeller().get(0).getReviews());
        commentsList.setLayoutManager(linearLayoutManager);
        commentsList.setAdapter(commentAdapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated without attaching to the container, because the fragment machinery adds the
        // returned view itself.
        View view = inflater.inflate(R.layout.seller_test_reviews, container, false);
        bindViews(view);
        // Starts the network load as soon as the views exist, so every creation of the view
        // refetches the seller.
        loadReviews();
        callLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before the first response, sellerResponse is null, so this throws and is caught,
                // and the tap does nothing. ACTION_CALL needs the CALL_PHONE permission; without
                // it the dialer is opened instead.
                try{
                    if(sellerResponse.getSeller().get(0).getPhone()!=null&&!sellerResponse.getSeller().get(0).getPhone().isEmpty()){
                        Intent callIntent = new Intent(Intent.ACTION_CALL);
                        callIntent.setData(Uri.parse("tel:"+ sellerResponse.getSeller().get(0).getPhone()));
                        startActivity(callIntent);
                    }
                    else{
                        Toast.makeText(getContext(),"Phone Number Not Available",Toast.LENGTH_SHORT).show();

                    }

                }catch (SecurityException e){
                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+ sellerResponse.getSeller().get(0).getPhone())));
                }catch (Exception e){e.printStackTrace();}
            }
        });
        return view;
    }

    @Override
    public void onScrollChanged(ScrollViewExt scrollView, int x, int y, int oldX, int oldY) {

    }
    /**
     * The state is "1" to follow or "0" to unfollow. The request also carries the seller id and
     * the stored user name. Only a reply with status "true" updates the like count, taken from
     * "total_likes". A missing key throws JSONException, which is caught, and the count then stays
     * as it was.
     */
    public void sendFollowState(String userKey, String state){
        AppHelper.loadUserPreferences(getActivity());
        // The stored user key is sent, not the argument.
        Call<JsonObject> apiCall=new ApiClient().getService().followSeller(AppHelper.secretCode,AppHelper.userKey,SellerActivity.sellerRegId,state,AppHelper.userName);
        apiCall.clone().enqueue(new ApiRequest(getContext(), new ResponseListener() {
            @Override
            public void onResponse(int requestCode, JsonObject response) {
                Log.i("qwerty1",""+response);
                try {
                    JSONObject jsonObject=new JSONObject(String.valueOf(response));
                    String status=jsonObject.getString("status");
                    if(status!=null&&status.equals("true")){
                        String totalLikes=jsonObject.getString("total_likes");
                        try{
                            likesText.setText(totalLikes);
                        }
                        catch (Exception e){e.printStackTrace();}
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call) {

            }
        },apiCall));
    }

    /**
     * Shows the spinner and reloads stored preferences so secretCode and userKey match the current
     * user. It then requests details for SellerActivity.sellerRegId. Both the first load and the
     * refresh after posting a review use this method.
     */
    public void loadReviews(){
        loadingProgress.setVisibility(View.VISIBLE);
        AppHelper.loadUserPreferences(getActivity());

        Call<JsonObject> apiCall=new ApiClient().getService().getSellerDetails(AppHelper.secretCode,AppHelper.userKey,SellerActivity.sellerRegId);
        apiCall.clone().enqueue(new ApiRequest(getActivity(), new ResponseListener() {
            @Override
            public void onResponse(int requestCode, JsonObject response) {
                // The spinner is hidden as soon as any reply arrives. A reply without a readable
                // "status", or a failed call, makes it visible again.
                loadingProgress.setVisibility(View.GONE);
                Log.i("qwerty1",""+response);
                try {
                    JSONObject jsonObject=new JSONObject(String.valueOf(response));
                    // A missing "status" key throws JSONException, so nothing on the page changes.
                    String status=jsonObject.getString("status");

                    try{
                        // The top-level "review_status" is optional. When seller data is present,
                        // the seller's own value, if set, replaces it a few lines below.
                        reviewStatus=jsonObject.getString("review_status").trim();
                    }
                    catch (Exception e){e.printStackTrace();}
                    // The status is trimmed before comparing, so " true " is accepted but "True"
                    // is not.
                    if(status.trim().equals("true")){
                        sellerResponse=new SellerResponse();
                        // Gson maps the JsonObject straight into SellerResponse. Fields missing
                        // from the reply are left null, which the null checks and try blocks in
                        // populateSellerDetails absorb.
                        sellerResponse=new GsonBuilder().create().fromJson(response,SellerResponse.class);
                        // Fields are filled only when the parsed response has a non-empty seller list. Every
                        // read below uses its first entry.
                        if(sellerResponse!=null&&sellerResponse.getSeller()!=null&&!sellerResponse.getSeller().isEmpty()){
                            if(sellerResponse.getSeller().get(0).getReviewStatus()!=null){
                                reviewStatus=sellerResponse.getSeller().get(0).getReviewStatus().trim();
                            }
                            populateSellerDetails();
                        }

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    loadingProgress.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call) {
                loadingProgress.setVisibility(View.VISIBLE);
            }
        },apiCall));
    }
}
