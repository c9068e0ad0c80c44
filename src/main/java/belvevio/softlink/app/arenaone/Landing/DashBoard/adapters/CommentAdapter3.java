/*
 * Shows a list of ReviewItem reviews in a RecyclerView, one comments_raw row each, with a like and
 * a dislike button on every row. onCreateViewHolder and onBindViewHolder pass their work to
 * inflateHolder and bindComment. bindComment fills the text fields, then tints the two buttons
 * from likedIds and dislikedIds, which are keyed by adapter position and shared by all rows. The
 * click listeners change those lists and adjust the row's displayed counts in place, so a row that
 * was liked is tinted blue again when it is rebound after scrolling.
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

import belvevio.softlink.app.arenaone.Landing.DashBoard.SellerProfile.model.ReviewItem;
import belvevio.softlink.app.arenaone.R;

import java.util.ArrayList;
import java.util.List;

public class CommentAdapter3 extends RecyclerView.Adapter {

    private Context context;
    /**
     * The constructor stores the caller's list itself, not a copy, so items the caller adds or
     * removes are seen by the next getItemCount and bind.
     */
    List<ReviewItem> comments = new ArrayList<>();
    /**
     * Adapter positions, not review ids, of the rows the user has liked in this session; null
     * until bindComment creates it on the first bind.
     */
    ArrayList<Integer> likedIds;
    /**
     * Adapter positions of the rows the user has disliked; created lazily in bindComment, like
     * likedIds.
     */
    ArrayList<Integer> dislikedIds;
    /**
     * These two flags are adapter-wide, not per row. The listeners decide by this row's entry in
     * likedIds and dislikedIds instead.
     */
    boolean liked = false;
    boolean disliked = false;

    public CommentAdapter3( Context context,List<ReviewItem> comments) {

        this.context = context;
        this.comments = comments;
    }

    @Override
    public int getItemCount() {
        try {
            // A null comments list throws here, and the catch reports it as zero rows.
            return comments.size();
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * viewType is ignored; every row uses the same layout and holder class.
     */
    public CommentViewHolder inflateHolder(ViewGroup parent, final int viewType) {

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.comments_raw, parent, false);
        return new CommentViewHolder(v);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {

        return inflateHolder(parent, viewType);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        // The cast holds because onCreateViewHolder only ever creates CommentViewHolder instances.
        CommentViewHolder comment = (CommentViewHolder) viewHolder;
        bindComment(comment, position);
    }


    public void bindComment(final CommentViewHolder holder, final int position) {

        try {
            final ReviewItem reviewItem = comments.get(position);

            holder.comment.setText(reviewItem.getReview());
            holder.name.setText(reviewItem.getUserName());
            holder.rating.setText(reviewItem.getRatingScore());
            holder.date.setText(reviewItem.getRatingDate());
            // Both counts start from fixed text. The listeners parse and rewrite it, so it must
            // stay a plain integer or Integer.parseInt throws.
            holder.likes.setText("100");
            holder.dislikes.setText("10");

            // The lists are created here, before any listener is attached, because the listeners
            // call contains on them first.
            if (likedIds == null) {
                likedIds = new ArrayList<>();
            }
            if (dislikedIds == null) {
                dislikedIds = new ArrayList<>();
            }

            // Resetting both icons to gray before checking the lists is needed because holders are
            // recycled; without it, a reused row would keep the previous row's blue tint.
            holder.likeButton.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_comment_like));
            holder.dislikeButton.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_comment_dis_like));
            holder.likeButton.setColorFilter(context.getResources().getColor(R.color.gray), PorterDuff.Mode.SRC_IN);
            holder.dislikeButton.setColorFilter(context.getResources().getColor(R.color.gray), PorterDuff.Mode.SRC_IN);
            // Like is checked first, so a position found in both lists shows only the like tint.
            if (likedIds.contains(position)) {
                holder.likeButton.setColorFilter(context.getResources().getColor(R.color.blue), PorterDuff.Mode.SRC_IN);
                liked = true;
            } else if (dislikedIds.contains(position)) {
                holder.dislikeButton.setColorFilter(context.getResources().getColor(R.color.blue), PorterDuff.Mode.SRC_IN);
                disliked = true;
            }

            holder.likeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The first tap likes the row: the position is added, the like count goes up
                    // by one, and any dislike is withdrawn. For example, a disliked row showing
                    // 100 and 10 becomes 101 and 9, with like blue and dislike gray.
                    if (!likedIds.contains(position)) {
                        liked = true;
                        if (likedIds == null) {
                            likedIds = new ArrayList<>();
                        }
                        likedIds.add(position);
                        holder.likes.setText(String.valueOf(Integer.parseInt(holder.likes.getText().toString()) + 1));

                        if (dislikedIds.contains(position)) {
                            holder.dislikes.setText(String.valueOf(Integer.parseInt(holder.dislikes.getText().toString()) - 1));
                            // Integer.valueOf makes this remove the matching value; remove(int)
                            // would instead remove whatever entry sits at that index.
                            dislikedIds.remove(Integer.valueOf(position));
                        }

                        disliked = false;
                        holder.dislikeButton.setColorFilter(context.getResources().getColor(R.color.gray), PorterDuff.Mode.SRC_IN);
                        holder.likeButton.setColorFilter(context.getResources().getColor(R.color.blue), PorterDuff.Mode.SRC_IN);
                    } else {
                        liked = false;
                        if (likedIds == null) {
                            likedIds = new ArrayList<>();
                        }
                        likedIds.remove(Integer.valueOf(position));
                        holder.likes.setText(String.valueOf(Integer.parseInt(holder.likes.getText().toString()) - 1));

                        holder.likeButton.setColorFilter(context.getResources().getColor(R.color.gray), PorterDuff.Mode.SRC_IN);
                    }
                }
            });

            holder.dislikeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Mirrors the like listener. The first tap adds a dislike and withdraws any
                    // like, and a second tap removes the dislike again.
                    if (!dislikedIds.contains(position)) {
                        disliked = true;
                        if (dislikedIds == null) {
                            dislikedIds = new ArrayList<>();
                        }

                        dislikedIds.add(position);

                        if (likedIds.contains(position)) {
                            holder.likes.setText(String.valueOf(Integer.parseInt(holder.likes.getText().toString()) - 1));
                            likedIds.remove(Integer.valueOf(position));
                        }

                        holder.dislikes.setText(String.valueOf(Integer.parseInt(holder.dislikes.getText().toString()) + 1));
                        liked = false;
                        holder.likeButton.setColorFilter(context.getResources().getColor(R.color.gray), PorterDuff.Mode.SRC_IN);
                        holder.dislikeButton.setColorFilter(context.getResources().getColor(R.color.blue), PorterDuff.Mode.SRC_IN);
                    } else {
                        disliked = false;
                        if (dislikedIds == null) {
                            dislikedIds = new ArrayList<>();
                        }
                        dislikedIds.remove(Integer.valueOf(position));
                        holder.dislikes.setText(String.valueOf(Integer.parseInt(holder.dislikes.getText().toString()) - 1));
                        holder.dislikeButton.setColorFilter(context.getResources().getColor(R.color.gray), PorterDuff.Mode.SRC_IN);
                    }

                }
            });
        } catch (Exception e) {
            // Any exception while binding is only printed, so the row keeps whatever fields were
            // set before the failure.
            e.printStackTrace();
        }
    }

    /**
     * Looks up the row's views once per inflated layout, so bindComment can reuse them on every
     * bind.
     */
    public class CommentViewHolder extends RecyclerView.ViewHolder {
        public TextView name, comment, rating, date;
        public TextView likes,dislikes;
        ImageView dislikeButton,likeButton;

        public CommentViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.name);
            comment = view.findViewById(R.id.comment);
            rating = view.findViewById(R.id.rating);
            date = view.findViewById(R.id.date);
            likes=view.findViewById(R.id.likes);
            dislikes=view.findViewById(R.id.dislikes);
            dislikeButton=view.findViewById(R.id.dlik);
            likeButton=view.findViewById(R.id.lik);
        }
    }
}
