/*
 * Pages a list of directory entries. Each non-null entry becomes a row with a Glide-loaded cover
 * image and text, and a null entry becomes a progress row. The constructor hooks a scroll listener
 * onto a LinearLayoutManager-backed RecyclerView; it calls onLoadMore when the last visible row is
 * within two of the end, then sets loading so it does not fire again. appendPosts drops the last
 * item, which getItemViewType shows as the loading row when it is null. It then adds the new
 * entries and calls setLoaded to re-arm paging. posts is the caller's list itself, so changes on
 * either side are shared.
 */
package belvevio.softlink.app.arenaone.Landing.DashBoard.directory.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import belvevio.softlink.app.arenaone.Landing.DashBoard.directory.DirectoryPost.model.DirectoryEntry;
import belvevio.softlink.app.arenaone.R;

import com.bumptech.glide.Glide;
import com.network.api.ApiClient;

import java.util.ArrayList;
import java.util.List;

public class DirectoryPostAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    List<DirectoryEntry> posts = new ArrayList<>();
    /**
     * Row type ids: 1 for an entry and 0 for the null loading row.
     */
    public int itemViewType = 1;
    public int loadingViewType= 0;

    /**
     * The row at this position gets its cover dimmed to alpha 0.2 in onBindViewHolder. Nothing in
     * this class changes it from 0, so the first row is the dimmed one.
     */
    private int selectedPosition = 0;
    Activity activity;
    private Context context;



    private boolean loading;
    private DirectoryPostAdapter.LoadMoreListener loadMoreListener;
    private int totalItemCount,  lastVisiblePosition;
    private int visibleThreshold = 2;



    /**
     * dd must be non-null, because getItemCount and getItemViewType call it directly. The scroll
     * hook needs the layout manager to be set on mRecyclerView before this constructor runs.
     */
    public DirectoryPostAdapter(Context context, Activity activity, List<DirectoryEntry> dd, RecyclerView mRecyclerView) {
        this.context = context;
        this.posts = dd;
        this.activity = activity;
        if (mRecyclerView.getLayoutManager() instanceof LinearLayoutManager) {

            final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();

            mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);



                    totalItemCount = linearLayoutManager.getItemCount();
                    lastVisiblePosition = linearLayoutManager.findLastVisibleItemPosition();




                    // Example: lastVisiblePosition 3 and visibleThreshold 2 fire only when
                    // totalItemCount is 5 or less. loading is set even with no listener, so a
                    // listener set afterwards gets nothing until setLoaded.
                    if (!loading &&
                            totalItemCount <= lastVisiblePosition + visibleThreshold )
                    {
                        if(loadMoreListener != null) {
                            loadMoreListener.onLoadMore();
                        }
                        loading = true;
                    }
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        // Null placeholders are counted too, so a trailing loading row takes up one position.
        return posts.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any other type, in practice loadingViewType 0, gets the progress layout.
        if (viewType==itemViewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.directory_raw, parent, false);
            return new PostViewHolder(view);
        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.progress_layout, parent, false);

            return new DirectoryPostAdapter.LoadingViewHolder(v);

        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof PostViewHolder) {
            try {
                // The outer try means a failure in any setter leaves the rest of the row unset but
                // does not crash the bind.
                DirectoryEntry post = posts.get(position);
                try {
                    // The image path is the directory image base URL joined with the entry's file
                    // name. A Glide failure is caught separately, so the texts below are still
                    // set.
                    Glide.with(this.context)
                            .load(ApiClient.DIRECTORY_IMAGE_URL + post.getImageFile())
                            .into(((PostViewHolder) holder).coverImage);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                ((PostViewHolder) holder).nameText.setText(post.getName());
                ((PostViewHolder) holder).dateText.setText(post.getName());
                ((PostViewHolder) holder).ratingText.setText(post.getName());
                // Only the selected row is faded. The else branch resets alpha because a recycled
                // holder may have been dimmed for another position.
                if (selectedPosition == position) {
                    ((PostViewHolder) holder).coverImage.setAlpha(0.2f);
                } else {
                    ((PostViewHolder) holder).coverImage.setAlpha(1f);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            ((LoadingViewHolder) holder).progressBar.setIndeterminate(true);
        }

    }

    @Override
    public int getItemViewType(int position) {
        // A null entry marks the loading row at the end of the list
        if (posts.get(position)!=null) {
            return itemViewType;
        } else {
            return loadingViewType;
        }
    }



    /**
     * Example: five entries plus a trailing null (size 6) becomes size 5, and position 5 is
     * reported removed. Adding ten entries makes 15, the full refresh redraws them, and setLoaded
     * re-arms paging. On an empty list, remove(-1) throws, the exception is caught, and nothing is
     * appended or re-armed.
     */
    public void appendPosts(List<DirectoryEntry> entries) {
        try {
            posts.remove(posts.size() - 1);
            // Called after the removal, so posts.size() now equals the index of the row that was
            // removed.
            notifyItemRemoved(posts.size());
            posts.addAll(entries);
            notifyDataSetChanged();
            setLoaded();
        } catch (Exception x) {
            x.printStackTrace();
        }
    }
    /**
     * Clears the guard so the next qualifying scroll can call onLoadMore again.
     */
    public void setLoaded() {
        loading = false;
    }


    /**
     * Caches the row's views once, so each bind only assigns values.
     */
    public class PostViewHolder extends RecyclerView.ViewHolder {
        public TextView ratingText;
        public TextView dateText;
        public TextView callButton;
        public TextView nameText;
        public ImageView coverImage;
        LinearLayout itemLayout;


        public PostViewHolder(View itemView) {
            super(itemView);
            coverImage = (ImageView) itemView.findViewById(R.id.coverimage);
            ratingText = (TextView) itemView.findViewById(R.id.rating3);
            dateText = (TextView) itemView.findViewById(R.id.date);
            callButton = (TextView) itemView.findViewById(R.id.btcall);
            itemLayout = (LinearLayout) itemView.findViewById(R.id.lay);
            nameText = (TextView) itemView.findViewById(R.id.name);

        }

    }

    /**
     * Holder for the null placeholder row; binding only sets its progress bar to indeterminate.
     */
    public class LoadingViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;
        public RelativeLayout progressLayout;


        public LoadingViewHolder(View itemView) {
            super(itemView);
            progressLayout = (RelativeLayout) itemView.findViewById(R.id.progresslayout);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progress);

        }

    }



    /**
     * The scroll listener reads this field on each qualifying scroll, so it can be set after
     * construction.
     */
    public void setOnLoadMoreListener(DirectoryPostAdapter.LoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    /**
     * Implemented by the host to fetch the next page; the host is then expected to call
     * appendPosts.
     */
    public interface LoadMoreListener {
        void onLoadMore();
    }
}
