/*
 * Backs a paged news feed in which a null entry in the list stands for a loading row.
 * getItemViewType maps null to the progress layout and any NewsSummary to a news row. A scroll
 * listener on a LinearLayoutManager calls the registered OnLoadMoreListener when the last visible
 * row nears the end, then sets loading so it fires once. addItems then swaps the trailing
 * placeholder for the new page and calls finishLoading to re-arm it.
 */
package belvevio.softlink.app.arenaone.Landing.DashBoard.News.adapter;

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

import belvevio.softlink.app.arenaone.Landing.DashBoard.News.model.NewsSummary;
import belvevio.softlink.app.arenaone.Landing.DashBoard.SellerProfile.adapter.ProductGridAdapter;
import belvevio.softlink.app.arenaone.R;

import com.network.api.ApiClient;

import java.util.ArrayList;
import java.util.List;

public class NewsFeedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Activity activity;
    List<NewsSummary> items = new ArrayList<>();
    private int totalItemCount;
    private int lastVisiblePosition;
    private boolean loading;
    /**
     * Reuses the listener interface declared by ProductGridAdapter.
     */
    private ProductGridAdapter.OnLoadMoreListener loadMoreListener;
    private int scrollOffset = 0;
    /**
     * Number of rows from the end at which the next page is requested.
     */
    private int threshold = 2;
    /**
     * onCreateViewHolder picks the layout by comparing only against this code, so any other view
     * type, including loadingViewType, yields a progress row.
     */
    public int itemViewType = 1;
    private Context context;
    public int loadingViewType = 0;

    public NewsFeedAdapter(Context mContext, Activity activity, List<NewsSummary> items, final RecyclerView recyclerView) {
        this.context = mContext;
        this.items = items;
        this.activity = activity;
        // Only a LinearLayoutManager, GridLayoutManager included as a subclass, gets the paging
        // listener; with any other manager onLoadMore is never triggered.
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // The layout manager's count includes the placeholder row when one is present.
                    totalItemCount = linearLayoutManager.getItemCount();
                    lastVisiblePosition = linearLayoutManager.findLastVisibleItemPosition();
                    // ask for the next page once, until finishLoading() is called
                    if (!loading) {
                        // With threshold 2, lastVisiblePosition 10 and totalItemCount 12 trigger a load, but
                        // totalItemCount 13 does not.
                        if (totalItemCount <= lastVisiblePosition + threshold) {
                            if (loadMoreListener != null) {
                                loadMoreListener.onLoadMore();
                            }
                            // Set even when no listener is registered, so paging stays paused
                            // until finishLoading is called.
                            loading = true;
                        }
                    }
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        try {
            return items.size();
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Holders that are not NewsCommonHolder are progress rows, which only need their spinner
        // set to indeterminate.
        if (holder instanceof NewsCommonHolder) {
            try {
                final NewsSummary category = items.get(position);
                try {
                    // Glide.with(activity) ties the image request to the activity's lifecycle.
                    com.bumptech.glide.Glide.with(activity).load(ApiClient.IMAGE_BASE_URL + items.get(position).getImage()).into(((NewsCommonHolder) holder).cover);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                ((NewsCommonHolder) holder).title.setText(category.getCaption());
                ((NewsCommonHolder) holder).subtitle.setText(category.getCatName());
                ((NewsCommonHolder) holder).time.setText(category.getPosted());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            ((ProgressHolder) holder).progressBar.setIndeterminate(true);
        }
    }

    public void addItems(List<NewsSummary> moreItems) {
        try {
            // drop the trailing loading placeholder before appending
            items.remove(items.size() - 1);
            // After the removal, size() equals the index the placeholder had, e.g. 11 when a list
            // of 12 loses its last entry.
            notifyItemRemoved(items.size());
            items.addAll(moreItems);
            // A full refresh follows the removal notice so every appended row is drawn.
            notifyDataSetChanged();
            finishLoading();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry marks the loading row.
        return items.get(position) != null ? itemViewType : loadingViewType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == itemViewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_common_raw, parent, false);
            return new NewsCommonHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.progress_layout, parent, false);
            return new ProgressHolder(view);
        }
    }

    public void setLoadMoreListener(ProductGridAdapter.OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    public void finishLoading() {
        loading = false;
    }

    public class NewsCommonHolder extends RecyclerView.ViewHolder {
        public TextView title, subtitle, time;
        LinearLayout layout;
        public ImageView cover;


        public NewsCommonHolder(View itemView) {
            super(itemView);
            this.title = (TextView) itemView.findViewById(R.id.title);
            this.subtitle = (TextView) itemView.findViewById(R.id.cat);
            this.cover = (ImageView) itemView.findViewById(R.id.coverimage);
            this.layout = (LinearLayout) itemView.findViewById(R.id.lay);
            this.time = (TextView) itemView.findViewById(R.id.time);
        }

    }

    public class ProgressHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;
        public RelativeLayout progressLayout;

        public ProgressHolder(View itemView) {
            super(itemView);
            this.progressLayout = (RelativeLayout) itemView.findViewById(R.id.progresslayout);
            this.progressBar = (ProgressBar) itemView.findViewById(R.id.progress);
        }
    }
}
