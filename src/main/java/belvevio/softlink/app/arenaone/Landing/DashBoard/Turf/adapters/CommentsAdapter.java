/*
 * Shows a list of reviews in a RecyclerView, with like and dislike buttons on each row whose state
 * lives only in this adapter. onCreateViewHolder inflates a row through createView, and
 * onBindViewHolder hands each row to bindComment. bindComment fills the texts, restores the tint
 * from two lists of positions and installs click listeners. The listeners move a row's position
 * between likedPositions and dislikedPositions and edit the shown counters, and later binds read
 * those lists back. Nothing is sent anywhere, so the choices last only as long as this adapter
 * instance.
 */
package belvevio.softlink.app.arenaone.Landing.DashBoard.Turf.adapters;

import android.content.Context;
import android.graphics.PorterDuff;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import belvevio.softlink.app.arenaone.R;
import belvevio.softlink.app.arenaone.Landing.DashBoard.Turf.TurfSellerDetailsActivity;
import belvevio.softlink.app.arenaone.Landing.DashBoard.Turf.model.Review;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CommentsAdapter extends RecyclerView.Adapter {



    private boolean liked=false;
    private boolean disliked=false;
    /**
     * Adapter positions the user has liked. The list is created lazily on the first bind and can
     * hold the same position more than once after repeated taps.
     */
    ArrayList<Integer> likedPositions;
    /**
     * Counterpart of likedPositions for dislikes, created the same way.
     */
    ArrayList<Integer> dislikedPositions;
    List<Review> comments = new ArrayList<>();
    private Context context;

    /**
     * Stores the caller's list itself, not a copy, and keeps the activity as the Context used for
     * resources.
     */
    public CommentsAdapter(TurfSellerDetailsActivity context, List<Review> comments) {
        this.context = context;
        this.comments = comments;
    }

    @Override
    public int getItemCount() {
        // A null list makes size() throw, and the catch turns that into 0 rows.
        try {
            return  comments.size();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }



    public CommentViewHolder createView(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; parent is passed
        // only so the row gets its layout params.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.comments_raw, parent,
                        false);
        return new CommentViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CommentViewHolder itemHolder = (CommentViewHolder) holder;
        bindComment(itemHolder, position);
    }

    /**
     * position is captured by the listeners below, so a tap acts on the position from this
     * holder's last bind rather than looking it up at click time.
     */
    public void bindComment(CommentViewHolder holder, final int position) {
        // Any failure here, such as a bad position, is printed and leaves the row partly filled.
        try {
            Review comment = comments.get(position);
            holder.commentView.setText(comment.getReview());
            holder.nameView.setText(comment.getUserName());
            holder.ratingView.setText(comment.getRatingScore());
            holder.dateView.setText(comment.getRatingDate());
            // The counters are reset to these fixed texts on every bind, so a change made by a tap
            // is lost once the row is rebound. The click handlers parse these texts as integers.
            holder.likesView.setText("100");
            holder.dislikesView.setText("10");
            // Both position lists exist after the first bind, before any listener can read them.
            if(likedPositions==null){
                likedPositions=new ArrayList<>();
            }
            if(dislikedPositions==null){
                dislikedPositions=new ArrayList<>();
            }
            holder.dislikeIcon.setImageDrawable(context.getResources().getDrawable((R.drawable.ic_comment_like)));
            holder.dislikeIcon.setImageDrawable(context.getResources().getDrawable((R.drawable.ic_comment_dis_like)));
            // Holders are recycled, so tints left by another row are cleared before this row's own
            // state is applied.
            holder.likeIcon.clearColorFilter();
            holder.dislikeIcon.clearColorFilter();

            // A liked position takes precedence: if a position were in both lists, only the like
            // icon would be tinted.
            if(likedPositions.contains(position)){
                holder.likeIcon.setColorFilter(context.getResources().getColor(R.color.blue), android.graphics.PorterDuff.Mode.SRC_IN );
                liked=true;
            }
            else if(dislikedPositions.contains(position)){
                holder.dislikeIcon.setColorFilter(context.getResources().getColor(R.color.blue), android.graphics.PorterDuff.Mode.SRC_IN );
                disliked=true;
            }
            holder.likeIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // This branch depends on this row's entry in the position lists. parseInt needs
                    // both counters to hold plain integers: "100" becomes "101" and "10" becomes "9".
                    if (dislikedPositions.contains(position)){
                        liked=true;
                        if(likedPositions==null){
                            likedPositions=new ArrayList<>();
                        }
                        likedPositions.add(position);
                        // removeAll with a singleton drops every copy of the position, so
                        // duplicates left by repeated taps are all cleared.
                        dislikedPositions.removeAll(Collections.singleton(position));
                        holder.likesView.setText(String.valueOf((Integer.parseInt((holder.likesView.getText().toString()))+1)));
                        holder.dislikesView.setText(String.valueOf((Integer.parseInt((holder.dislikesView.getText().toString()))-1)));
                        disliked=false;
                    }
                    else {
                        // On a row that is neutral or already liked, only the list and the tint
                        // change; the counters stay as they are.
                        liked=true;
                        if(likedPositions==null){
                            likedPositions=new ArrayList<>();
                        }
                        likedPositions.add(position);
                    }
                    holder.dislikeIcon.setImageDrawable(context.getResources().getDrawable((R.drawable.ic_comment_dis_like)));
                    holder.likeIcon.setColorFilter(context.getResources().getColor(R.color.blue), android.graphics.PorterDuff.Mode.SRC_IN );
                }
            });
            // Mirrors the like handler with the two lists swapped.
            holder.dislikeIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (likedPositions.contains(position)){
                        disliked=true;
                        if(dislikedPositions==null){
                            dislikedPositions=new ArrayList<>();
                        }
                        dislikedPositions.add(position);
                        likedPositions.removeAll(Collections.singleton(position));
                        // The new likes count is the likes text minus one: with likes at
                        // "100", likesView shows "99".
                        holder.likesView.setText(String.valueOf((Integer.parseInt((holder.likesView.getText().toString()))-1)));
                        liked=false;
                    }
                    else {
                        // No counter changes on this path, and a repeated tap adds the position
                        // again.
                        disliked=true;
                        if(dislikedPositions==null){
                            dislikedPositions=new ArrayList<>();
                        }
                        dislikedPositions.add(position);
                    }
                    // Resets the like icon's drawable while the dislike icon gets the blue SRC_IN
                    // tint.
                    holder.likeIcon.setImageDrawable(context.getResources().getDrawable((R.drawable.ic_comment_like)));
                    holder.dislikeIcon.setColorFilter(context.getResources().getColor(R.color.blue), android.graphics.PorterDuff.Mode.SRC_IN );
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createView(parent, viewType);
    }




    /**
     * Holds the row's views, found once per inflated row and reused across binds.
     */
    public class CommentViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public TextView commentView;
        public TextView ratingView;
        public TextView dateView;
        public TextView likesView;
        public TextView dislikesView;
        ImageView likeIcon;
        ImageView dislikeIcon;


        public CommentViewHolder(View view) {
            super(view);
            nameView = (TextView) view.findViewById(R.id.name);
            commentView = (TextView) view.findViewById(R.id.comment);
            ratingView = (TextView) view.findViewById(R.id.rating);
            dateView = view.findViewById(R.id.date);
            likesView = view.findViewById(R.id.likes);
            dislikesView = view.findViewById(R.id.dislikes);
            dislikeIcon = view.findViewById(R.id.dlik);
            likeIcon = view.findViewById(R.id.lik);



        }
    }

}
