/*
 * Binds Review entries into comments_raw rows and lets the user like or dislike each row, tinting
 * the chosen icon blue. The liked and disliked state lives in two lists of adapter positions,
 * likedIds and dislikedIds, which last as long as the adapter. bindComment first resets both icons
 * and then tints them from those lists, because RecyclerView reuses holders across positions. The
 * like and dislike counters are set from fixed text on every bind and change only through the
 * arithmetic in the click handlers. A rebind therefore shows the fixed values again.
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

import belvevio.softlink.app.arenaone.Landing.DashBoard.ServiceDetailsActivity;
import belvevio.softlink.app.arenaone.Landing.DashBoard.model.Review;
import belvevio.softlink.app.arenaone.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CommentAdapter extends RecyclerView.Adapter {
    /**
     * Holds the adapter positions the user has liked, not review ids, so an entry refers to
     * whatever review sits at that position. It is created lazily in bindComment, and repeated
     * taps can leave the same position in it more than once.
     */
    ArrayList<Integer> likedIds;

    ArrayList<Integer> dislikedIds;

    List<Review> comments = new ArrayList<>();
    private Context context;
    private boolean liked = false;
    private boolean disliked = false;

    public CommentAdapter(ServiceDetailsActivity context, List<Review> comments) {

        this.context = context;
        this.comments = comments;
    }

    @Override
    public int getItemCount() {
        try {

            return comments.size();

        } catch (Exception e) {
            e.printStackTrace();
            // A null comments list is caught here and shows as an empty list.
            return 0;
        }

    }

    public CommentViewHolder createCommentViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.comments_raw, parent, false);
        return new CommentViewHolder(view);

    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        bindComment((CommentViewHolder) holder, position);

    }

    public void bindComment(CommentViewHolder holder, final int position) {
        try {
            Review comment = comments.get(position);
            holder.comment.setText(comment.getText());
            holder.name.setText(comment.getUserName());
            holder.rating.setText(comment.getScore());
            holder.date.setText(comment.getDate());
            holder.likes.setText("100");
            holder.dislikes.setText("10");


            // The lists are created on the first bind, so the click handlers below can rely on
            // them being non-null.
            if (likedIds == null) {
                likedIds = new ArrayList<>();
            }

            if (dislikedIds == null) {
                dislikedIds = new ArrayList<>();
            }

            // set default value
            holder.likeButton.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_comment_like));
            holder.dislikeButton.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_comment_dis_like));
            // Clearing the filters is needed because holders are reused; without it, a row would
            // keep the blue tint from the position it showed before.
            holder.likeButton.clearColorFilter();
            holder.dislikeButton.clearColorFilter();

            if (likedIds.contains(position)) {
                holder.likeButton.setColorFilter(context.getResources().getColor(R.color.blue), PorterDuff.Mode.SRC_IN);

                liked = true;
            } else if (dislikedIds.contains(position)) {
                holder.dislikeButton.setColorFilter(context.getResources().getColor(R.color.blue), PorterDuff.Mode.SRC_IN);

                disliked = true;
            }


            // The try around this method covers only the binding; exceptions thrown later inside
            // these click handlers are not caught by it.
            holder.likeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Switching from dislike to like moves the position from dislikedIds to
                    // likedIds and shifts each counter by one, for example 100 likes and 10
                    // dislikes become 101 and 9.
                    if (dislikedIds.contains(position)) {

                        liked = true;
                        if (likedIds == null) {
                            likedIds = new ArrayList<>();
                        }

                        likedIds.add(position);
                        // removeAll with a singleton removes every copy of the Integer value;
                        // dislikedIds.remove(position) would resolve to remove(int) and delete by
                        // index instead.
                        dislikedIds.removeAll(Collections.singleton(position));

                        // The counts are read back from this holder's TextViews, so text that is
                        // not a number would make parseInt throw here.
                        int likes = Integer.parseInt(holder.likes.getText().toString());
                        holder.likes.setText(String.valueOf(likes + 1));
                        int dislikes = Integer.parseInt(holder.dislikes.getText().toString());
                        holder.dislikes.setText(String.valueOf(dislikes - 1));


                        disliked = false;
                    } else {
                        liked = true;
                        if (likedIds == null) {
                            likedIds = new ArrayList<>();
                        }

                        // A plain like only records the position and leaves the counters
                        // unchanged; each repeated tap appends another copy.
                        likedIds.add(position);
                    }

                    holder.dislikeButton.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_comment_dis_like));
                    holder.likeButton.setColorFilter(context.getResources().getColor(R.color.blue), PorterDuff.Mode.SRC_IN);

                }
            });

            holder.dislikeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Switching from like to dislike reverses the counter shift, for example 101
                    // and 9 become 100 and 10.
                    if (likedIds.contains(position)) {

                        disliked = true;
                        if (dislikedIds == null) {
                            dislikedIds = new ArrayList<>();
                        }

                        dislikedIds.add(position);

                        int likes = Integer.parseInt(holder.likes.getText().toString());
                        holder.likes.setText(String.valueOf(likes - 1));
                        int dislikes = Integer.parseInt(holder.dislikes.getText().toString());
                        holder.dislikes.setText(String.valueOf(dislikes + 1));

                        liked = false;
                    } else {
                        disliked = true;
                        if (dislikedIds == null) {
                            dislikedIds = new ArrayList<>();
                        }

                        dislikedIds.add(position);
                    }


                    // This runs on both branches, so after a dislike the position is no longer in
                    // likedIds.
                    likedIds.removeAll(Collections.singleton(position));
                    holder.likeButton.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_comment_like));
                    holder.dislikeButton.setColorFilter(context.getResources().getColor(R.color.blue), PorterDuff.Mode.SRC_IN);

                }
            });


        } catch (Exception e) {
            e.printStackTrace();


        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Only one view type exists, so every row gets a CommentViewHolder no matter what viewType
        // is.
        return createCommentViewHolder(parent, viewType);
    }

    /*
    this is the view holder for the normal comment item
     */
    public class CommentViewHolder extends RecyclerView.ViewHolder {


        public TextView name;
        public TextView comment;
        public TextView rating;
        public TextView date;
        public TextView likes;
        public TextView dislikes;
        ImageView dislikeButton;

        ImageView likeButton;

        public CommentViewHolder(View v) {
            super(v);

            name = v.findViewById(R.id.name);
            comment = v.findViewById(R.id.comment);
            rating = v.findViewById(R.id.rating);
            date = v.findViewById(R.id.date);
            likes = v.findViewById(R.id.likes);
            dislikes = v.findViewById(R.id.dislikes);
            dislikeButton = v.findViewById(R.id.dlik);
            likeButton = v.findViewById(R.id.lik);

        }
    }

}
