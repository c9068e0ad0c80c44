/*
 * Lists SellerInfo sellers in a RecyclerView with the home_seller_profile_raw row, showing the
 * cover image, profile image, up to two liked-user images, and a follow toggle. Followed rows are
 * tracked in followedIds, a list of adapter positions that the caller supplies through the
 * constructor. A tap on the follow layout changes followedIds and the row at once, then
 * sendFollowRequest posts the change through followSeller. If the call fails or the reply's status
 * is not "true", revertFollow undoes the list change and redraws. A tap on selectLayout hands the
 * seller's regId to SellerActivity through a static field and opens it.
 */
package belvevio.softlink.app.arenaone.Landing.DashBoard.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import belvevio.softlink.app.arenaone.Landing.DashBoard.SellerProfile.SellerActivity;
import belvevio.softlink.app.arenaone.Landing.DashBoard.model.ProfileImage;
import belvevio.softlink.app.arenaone.Landing.DashBoard.model.SellerInfo;
import belvevio.softlink.app.arenaone.Landing.config.AppHelper;
import belvevio.softlink.app.arenaone.R;

import com.bumptech.glide.Glide;
import com.google.gson.JsonObject;
import com.network.api.ApiClient;
import com.network.api.ApiRequest;
import com.network.api.ResponseListener;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class SellerProfileAdapter extends RecyclerView.Adapter {

    Activity activity;
    private int pendingPosition = 0;
    private Context context;
    /**
     * Replaced by the caller's list in the constructor; rows are read from it by position.
     */
    List<SellerInfo> sellers = new ArrayList<>();
    // Adapter positions of the sellers shown as followed
    private ArrayList<Integer> followedIds = new ArrayList<>();

    boolean loading = false;

    /**
     * followedIds may be passed as null; bindSeller replaces null with an empty list on the first
     * bind.
     */
    public SellerProfileAdapter(Context context, Activity activity, List<SellerInfo> sellers, ArrayList<Integer> followedIds) {

        this.context = context;
        this.sellers = sellers;
        this.activity = activity;
        this.followedIds = followedIds;

    }

    @Override
    public int getItemCount() {
        // A null sellers list throws here and is reported as zero rows.
        try{
        return sellers.size();}catch (Exception e){
            e.printStackTrace();
            return 0;
        }
    }

    public SellerViewHolder inflateHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_seller_profile_raw, parent, false);
        return new SellerViewHolder(itemView);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {

        return inflateHolder(parent, viewType);

    }

    public class SellerViewHolder extends RecyclerView.ViewHolder {
        public ImageView coverImageDefault;
        public ImageView coverImage;
        public CircleImageView profileImage;
        RelativeLayout selectLayout;
        public TextView title, phone, description;
        public CircleImageView flagImage1, flagImage2;
        public TextView likeCount;


        public ImageView followIcon;
        public TextView followText;
        LinearLayout followLayout;

        public SellerViewHolder(View view) {
            super(view);


            followIcon = view.findViewById(R.id.follow_icon);
            followText = view.findViewById(R.id.follow_txt);

            coverImageDefault = view.findViewById(R.id.coverimagedefault);
            flagImage1 = view.findViewById(R.id.flimg1);
            flagImage2 = view.findViewById(R.id.flimg2);
            likeCount = view.findViewById(R.id.like_count);
            coverImage = view.findViewById(R.id.coverimage);
            profileImage = view.findViewById(R.id.profimg);
            selectLayout = view.findViewById(R.id.sel_layout);
            title = view.findViewById(R.id.title);
            phone = view.findViewById(R.id.phone);
            followLayout = view.findViewById(R.id.follow);
            description = view.findViewById(R.id.description);

        }
    }

    /**
     * requestCode is "1" for a follow and "0" for an unfollow, as passed by the follow listener.
     * position must still index sellers, because the seller's regId is read from it here.
     */
    public void sendFollowRequest(final int position, final String requestCode) {

        Log.i("sdsadf", AppHelper.userKey + " " + sellers.get(position).getRegId() + " " + requestCode);
        // Refreshes the stored user values in AppHelper before they are passed as the call's
        // arguments.
        AppHelper.reloadUserPreferences(context);
        Call<JsonObject> call = new ApiClient().getService().followSeller
                (AppHelper.secretCode, AppHelper.userKey, sellers.get(position).getRegId(), requestCode, AppHelper.userName);
        call.clone().enqueue(new ApiRequest(activity, new ResponseListener() {
            @Override
            public void onFailure(Call<JsonObject> call) {
                // A failed call undoes the change already shown for this position.
                revertFollow(position, requestCode);
            }

            @Override
            public void onResponse(int statusCode, JsonObject response) {

                try {
                    // The reply is turned back into a string and parsed to read "status". Only the
                    // exact string "true" keeps the change. A reply with no status throws
                    // JSONException, which is only printed, so the change stays.
                    JSONObject jsonObject = new JSONObject(String.valueOf(response));
                    String status = jsonObject.getString("status");
                    if (status.equals("true")) {

                    } else {
                        revertFollow(position, requestCode);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, call));
    }

    /**
     * Undoes a change to followedIds. For example, if a follow of position 3 fails, 3 is removed
     * and the row shows Follow again. If an unfollow fails, 3 is added back unless it is already
     * present. notifyDataSetChanged then rebinds every row so each one matches the list.
     */
    private void revertFollow(int position, String requestCode) {
        if ("1".equals(requestCode)) {
            // Integer.valueOf removes the matching position, not the entry at that index.
            followedIds.remove(Integer.valueOf(position));
        } else if (!followedIds.contains(position)) {
            followedIds.add(position);
        }
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        SellerViewHolder seller = (SellerViewHolder) viewHolder;

        bindSeller(seller, position);
    }


    public void bindSeller(final SellerViewHolder holder, final int position) {
        try {
            final SellerInfo seller = sellers.get(position);


            if (followedIds == null) {
                followedIds = new ArrayList<>();
            }
            // Followed rows show the follow_seller_icon, the like_back_active background and gray
            // "Following" text. Other rows show the active icon, the like_back background and red
            // "Follow" text. Both branches set every field, so a recycled row never keeps the
            // other state.
            if (followedIds.contains(position)) {
                holder.followIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_follow_seller_icon));
                holder.followLayout.setBackground(context.getResources().getDrawable(R.drawable.like_back_active));
                holder.followText.setTextColor(context.getResources().getColor(R.color.gray));
                holder.followText.setText("Following");
            } else {
                holder.followIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_follow_seller_active));
                holder.followLayout.setBackground(context.getResources().getDrawable(R.drawable.like_back));
                holder.followText.setTextColor(context.getResources().getColor(R.color.red));
                holder.followText.setText("Follow");
            }

            try {

                // The default cover is hidden before the load. Only an exception thrown while
                // setting up the Glide request reaches the catch and shows it again.
                holder.coverImageDefault.setVisibility(View.GONE);
                Log.i("sadasda",ApiClient.coverImageBaseUrl+seller.getCoverImage());
                Glide.with(context)
                        .load(ApiClient.coverImageBaseUrl+ seller.getCoverImage())

                        .into(holder.coverImage);

            } catch (Exception e) {
                holder.coverImageDefault.setVisibility(View.VISIBLE);
            }

            try {

                // Profile image failures are ignored, and the view keeps whatever it showed
                // before.
                Glide.with(context)
                        .load(ApiClient.imageBaseUrl + seller.getImages())
                        .into(holder.profileImage);

            } catch (Exception e) {
            }

            // The first two liked users fill the two flag images. With one liked user, get(1)
            // throws, so flagImage1 shows and flagImage2 becomes INVISIBLE, keeping its space. A
            // null liked-user list hides both.
            try {

                holder.flagImage1.setVisibility(View.VISIBLE);
                Glide.with(context)
                        .load(ApiClient.imageBaseUrl + seller.getLikedUsers().get(0).getProfileImage())
                        .into(holder.flagImage1);

            } catch (Exception e) {
                holder.flagImage1.setVisibility(View.INVISIBLE);
            }

            try {

                holder.flagImage2.setVisibility(View.VISIBLE);
                Glide.with(context)
                        .load(ApiClient.imageBaseUrl + seller.getLikedUsers().get(1).getProfileImage())
                        .into(holder.flagImage2);

            } catch (Exception e) {
                holder.flagImage2.setVisibility(View.INVISIBLE);
            }

            holder.title.setText(seller.getBusName());
            holder.phone.setText(seller.getPhone());
            // The like count is shown with a trailing plus; for example, 25 is shown as "25+".
            holder.likeCount.setText(seller.getBusLike() + "+");
            holder.followLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // A tap on a row not yet followed records the position, redraws all rows,
                    // sends a follow request ("1"), and sets this row's views directly.
                    if (followedIds != null && !followedIds.contains(position)) {

                        if (followedIds == null) {
                            followedIds = new ArrayList<>();
                        }
                        followedIds.add(position);
                        notifyDataSetChanged();

                        try {

                            sendFollowRequest(position, "1");
                            holder.followIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_follow_seller_icon));
                            holder.followLayout.setBackground(context.getResources().getDrawable(R.drawable.like_back_active));
                            holder.followText.setTextColor(context.getResources().getColor(R.color.red));
                            holder.followText.setText("Unfollow");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                    }
                    else {

                        try {
                            if (followedIds.contains(position)) {
                                // indexOf finds the position's entry, so the removal is by value.
                                followedIds.remove(followedIds.indexOf(position));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The unfollow request ("0") is sent after the position is dropped, so a
                        // failure in revertFollow adds it back.
                        sendFollowRequest(position, "0");
                        holder.followIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_follow_seller_active));
                        holder.followLayout.setBackground(context.getResources().getDrawable(R.drawable.like_back));
                        holder.followText.setTextColor(context.getResources().getColor(R.color.red));
                        holder.followText.setText("Follow");
                    }
                }
            });

            holder.selectLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The regId goes through a static field, so it is set before startActivity for
                    // SellerActivity to read.
                    SellerActivity.sellerRegId = sellers.get(position).getRegId();
                    Intent i = new Intent(context, SellerActivity.class);
                    context.startActivity(i);

                }
            });
        } catch (Exception e) {
            // Any exception while binding is only printed, so the row keeps whatever was set
            // before the failure.
            e.printStackTrace();
        }

    }
}
