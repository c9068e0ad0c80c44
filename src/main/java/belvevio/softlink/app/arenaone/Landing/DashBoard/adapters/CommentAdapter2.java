/*
 * Lists Review rows showing the comment text, user name, score and date, with like and dislike
 * buttons. Like and dislike state is kept per adapter position in two integer lists, created on
 * the first bind. At bind time the lists decide which button is tinted blue, and the click
 * handlers change the lists and adjust the visible counters. Each handler parses the current
 * counter text and writes it back with one added or taken away. Every bind resets the counters to
 * the fixed texts "100" and "10", so changes made by clicks show only until the row is bound
 * again.
 */
package belvevio.softlink.app.arenaone.Landing.DashBoard.adapters;

import android.content.Context;
import android.graphics.PorterDuff;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import belvevio.softlink.app.arenaone.Landing.DashBoard.model.Review;
import belvevio.softlink.app.arenaone.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CommentAdapter2 extends RecyclerView.Adapter{
    private Context context;
    List<Review> items = new ArrayList<Review>();
    /**
     * Adapter positions, not review ids. The two lists hold positions that were liked or disliked,
     * they stay null until the first bind, and they are shared by all rows.
     */
    ArrayList<Integer> likedIds,dislikedIds;
    /**
     * A single pair of flags for the whole adapter, not one pair per row; the bind and both click
     * handlers overwrite them.
     */
    private boolean liked = false,disliked = false;

    /**
     * Keeps the caller's list reference; nothing here copies it.
     */
    public CommentAdapter2(Context c, List<Review> i){
                this.context = c;
        this.items = i;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public int getItemCount() {
        // A null list throws in size(); the exception is caught and the adapter reports zero rows.
        try {
            return items.size();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }



    public CommentViewHolder createHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.comments_raw, parent, false);
        CommentViewHolder vh = new CommentViewHolder(v);
        return vh;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Holders only ever come from createHolder, so the cast to CommentViewHolder holds.
        bindHolder((CommentViewHolder)holder, position);
    }

    public void bindHolder(final CommentViewHolder holder, final int position) {
        try {


             // A bad position throws here; the catch at the end logs it and leaves the holder
             // unbound.
             Review item = items.get(position);

             holder.commentText.setText(item.getText());
            holder.nameText.setText(item.getUserName());
            holder.ratingText.setText(item.getScore());
            holder.dateText.setText(item.getDate());
            // The click handlers run Integer.parseInt on these texts, so they must stay plain
            // integers. Any other text would throw NumberFormatException inside onClick.
            holder.likesText.setText("100");
            holder.dislikesText.setText("10");
            
            
            // The lists are created here, lazily, so the contains checks below never see null.
            if (likedIds == null){
                likedIds = new ArrayList<>();
            }if (dislikedIds == null){
                dislikedIds = new ArrayList<>();
            }
            // Both icons and colour filters are reset first, because a recycled holder may still
            // carry the blue tint from another position.
            holder.likeButton.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_comment_like));
            holder.likeButton.clearColorFilter();
            holder.dislikeButton.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_comment_dis_like));
            holder.dislikeButton.clearColorFilter();

            // A position found in neither list shows both buttons untinted.
            if (likedIds.contains(position)){
                holder.likeButton.setColorFilter(context.getResources().getColor(R.color.blue), PorterDuff.Mode.SRC_IN);

                liked = true;

            }else if(dislikedIds.contains(position)){

                holder.dislikeButton.setColorFilter(context.getResources().getColor(R.color.blue), PorterDuff.Mode.SRC_IN);
                disliked = true;
            }

            // Replaced on every bind; the listener captures the bind-time position and holder.
            holder.likeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Clicks add positions, and a like on a disliked row removes it from the
                    // disliked list (a dislike on a liked row, from the liked list); repeated taps
                    // store duplicates. This runs outside the bind-time try, so a parse failure
                    // below escapes onClick.
                    if (dislikedIds != null && dislikedIds.contains(position)){
                        liked = true;
                        if (likedIds == null){
                            likedIds = new ArrayList<>();
                        }
                        likedIds.add(position);
                        dislikedIds.removeAll(Collections.singleton(position));

                        // Example: with likes "100" and dislikes "10" on a disliked row, a like
                        // shows "101" and "9".
                        holder.likesText.setText(String.valueOf(Integer.parseInt(holder.likesText.getText().toString()) + 1));
                        holder.dislikesText.setText(String.valueOf(Integer.parseInt(holder.dislikesText.getText().toString()) - 1));
                        disliked = false;

                    }

                    else {
                        liked = true;
                        if (likedIds == null){
                            likedIds = new ArrayList<>();

                        }
                        likedIds.add(position);


                    }

                    holder.dislikeButton.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_comment_dis_like));
                    holder.likeButton.setColorFilter(context.getResources().getColor(R.color.blue), PorterDuff.Mode.SRC_IN);


                }
            });

            holder.dislikeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Mirrors the like handler: a position that was liked moves from likedIds to
                    // dislikedIds, and any other position is just appended to dislikedIds.
                    if (likedIds != null && likedIds.contains(position)){
                        disliked = true;
                        if (dislikedIds == null){
                            dislikedIds = new ArrayList<>();
                        }
                        dislikedIds.add(position);
                        likedIds.removeAll(Collections.singleton(position));

                        // Example: with likes "101" and dislikes "9" on a liked row, a dislike
                        // shows "100" and "10".
                        holder.likesText.setText(String.valueOf(Integer.parseInt(holder.likesText.getText().toString()) - 1));
                        holder.dislikesText.setText(String.valueOf(Integer.parseInt(holder.dislikesText.getText().toString()) + 1));
                        liked = false;
                    }else {
                        disliked = true;
                        if (dislikedIds == null){
                            dislikedIds = new ArrayList<>();
                        }
                        dislikedIds.add(position);

                    }
                    holder.likeButton.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_comment_like));
                    holder.dislikeButton.setColorFilter(context.getResources().getColor(R.color.blue), PorterDuff.Mode.SRC_IN);
                }
            });





        }catch (Exception e){
            e.printStackTrace();
        }
    }




    /**
     * Caches the six text views and two buttons of comments_raw so binds do not look them up
     * again.
     */
    public class CommentViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText,commentText,ratingText,dateText,likesText,dislikesText;
        ImageView dislikeButton,likeButton;




        public CommentViewHolder(View v) {
            super(v);
            nameText = (TextView) v.findViewById(R.id.name);
            commentText = (TextView) v.findViewById(R.id.comment);
            ratingText = (TextView) v.findViewById(R.id.rating);
            dateText = (TextView) v.findViewById(R.id.date);
            likesText = (TextView) v.findViewById(R.id.likes);
            dislikesText = (TextView) v.findViewById(R.id.dislikes);
            dislikeButton = (ImageView) v.findViewById(R.id.dlik);
            likeButton = (ImageView) v.findViewById(R.id.lik);


        }
    }
}
