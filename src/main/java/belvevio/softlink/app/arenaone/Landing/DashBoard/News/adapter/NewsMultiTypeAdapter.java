/*
 * Lays out the news dashboard as a fixed column of four sections, each holding its own nested
 * list. Position 0 is a pager of type1 highlights, 1 a vertical list of type2, 2 a two-column grid
 * of type3, and 3 a vertical list of type4. getItemViewType maps each position to a type constant,
 * onCreateViewHolder inflates the matching holder, and onBindViewHolder builds a fresh child
 * adapter over the matching NewsFeed list. A scroll listener set up in the constructor calls
 * LoadMoreListener.onLoadMore near the end and sets loading. appendNews merges the next page into
 * type4 and clears loading; until then no further request is made.
 */
package belvevio.softlink.app.arenaone.Landing.DashBoard.News.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import belvevio.softlink.app.arenaone.Landing.DashBoard.News.NewsDetailsActivity;
import belvevio.softlink.app.arenaone.Landing.DashBoard.News.model.NewsFeed;
import belvevio.softlink.app.arenaone.Landing.DashBoard.News.model.NewsSummary;
import belvevio.softlink.app.arenaone.Landing.DashBoard.address.details.ShopDetail;
import belvevio.softlink.app.arenaone.Landing.Login.listener.RecyclerItemClickListener;
import belvevio.softlink.app.arenaone.R;

import com.sandrlab.widgets.MetalRecyclerViewPager;

import java.util.ArrayList;
import java.util.List;

public class NewsMultiTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Shared source for every section. Child adapters are built over its lists each time a section
     * binds, and appendNews changes its type4 list in place.
     */
    NewsFeed newsPage;
    private Context context;
    Activity activity;
    private int currentPage = 0;
    boolean isRefreshing = false;
    public ArrayList<String> tags = new ArrayList();
    private LoadMoreListener loadMoreListener;
    private boolean isEnded = false;
    List<ShopDetail> banners =new ArrayList<>();

    /**
     * itemClickBound records whether this holder's inner recycler already has the item touch
     * listener, since binds repeat on the same holder.
     */
    public class AltListViewHolder extends RecyclerView.ViewHolder {
        public RecyclerView altListRecycler;
        public boolean itemClickBound;

        public AltListViewHolder(View v, Context context) {
            super(v);
            this.altListRecycler = (RecyclerView) v.findViewById(R.id.news_list_rc);
        }
    }

    public class GridViewHolder extends RecyclerView.ViewHolder {
        public RecyclerView gridRecycler;
        public boolean itemClickBound;

        public GridViewHolder(View v, Context context) {
            super(v);
            this.gridRecycler = (RecyclerView) v.findViewById(R.id.news_grid_rc);
        }
    }

    /**
     * Unlike the other two list holders it has no itemClickBound flag, because NewsListAdapter2
     * sets its own click listeners on each row.
     */
    public class ListViewHolder extends RecyclerView.ViewHolder {
        public RecyclerView listRecycler;

        public ListViewHolder(View v, Context context) {
            super(v);
            this.listRecycler = (RecyclerView) v.findViewById(R.id.news_list_rc);
        }
    }

    public class TopPagerViewHolder extends RecyclerView.ViewHolder {
        public MetalRecyclerViewPager topPager;

        public TopPagerViewHolder(View v, Context context) {
            super(v);
            this.topPager =  (MetalRecyclerViewPager) v.findViewById(R.id.news_top_high_rc);
        }
    }

    /**
     * Built for any view type other than the four section types.
     */
    public class ProgressViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout progressLayout;
        public ProgressBar progressBar;

        public ProgressViewHolder(View v) {
            super(v);
            this.progressLayout = (RelativeLayout) v.findViewById(R.id.progresslayout);
            this.progressBar = (ProgressBar) v.findViewById(R.id.progress);
        }
    }

    /**
     * The recycler must already have its layout manager when this runs; otherwise no scroll
     * listener is added and onLoadMore is never called. GridLayoutManager is a subclass of
     * LinearLayoutManager, so it also passes the check.
     */
    public NewsMultiTypeAdapter(Context context,Activity activity, NewsFeed newsPage, RecyclerView recycler) {
        this.context = context;
        this.activity = activity;
        this.newsPage = newsPage;
        if (recycler.getLayoutManager() instanceof LinearLayoutManager) {
            final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recycler.getLayoutManager();
            // Asks the listener for more items once the end of the list comes within the threshold
            recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // Here lastVisiblePosition receives the total item count and
                    // firstVisiblePosition the index of the last visible item.
                    NewsMultiTypeAdapter.this.lastVisiblePosition = linearLayoutManager.getItemCount();
                    NewsMultiTypeAdapter.this.firstVisiblePosition = linearLayoutManager.findLastVisibleItemPosition();
                    // With four items and a threshold of 2, the check 4 <= last + 2 first holds
                    // once the item at index 2 is visible. When no item is visible,
                    // findLastVisibleItemPosition gives -1 and 4 <= 1 fails. Once the check
                    // passes, loading blocks further calls until resetLoading.
                    if (!NewsMultiTypeAdapter.this.loading && NewsMultiTypeAdapter.this.lastVisiblePosition <= NewsMultiTypeAdapter.this.firstVisiblePosition + NewsMultiTypeAdapter.this.preloadThreshold) {
                        if (NewsMultiTypeAdapter.this.loadMoreListener != null) {
                            NewsMultiTypeAdapter.this.loadMoreListener.onLoadMore();
                        }
                        // loading is set even when no listener is registered, so a listener
                        // registered later cannot fire until resetLoading runs.
                        NewsMultiTypeAdapter.this.loading = true;
                    }
                }
            });
        }
    }

    /**
     * The type constants are instance fields, compared by value in getItemViewType and
     * onCreateViewHolder.
     */
    public int TYPE_TOP = 1;
    public int TYPE_NONE = 0;
    public int TYPE_LIST = 2;
    public int TYPE_GRID = 3;
    public int TYPE_LIST_ALT = 4;
    private int preloadThreshold = 2;
    private boolean loading;
    private int lastVisiblePosition;
    private int firstVisiblePosition;
    private boolean isFirstLoad = false;

    @Override
    public int getItemCount() {
        // Always four rows, one per section, however many items the NewsFeed lists hold.
        return 4;
    }

    /**
     * Queries the activity's default display on each call. HighlightAdapter passes the result on
     * to MetalAdapter.
     */
    private DisplayMetrics getDisplayMetrics() {
        Display d = this.activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics mDisplayMetrics = new DisplayMetrics();
        d.getMetrics(mDisplayMetrics);
        return mDisplayMetrics;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The instanceof checks route each holder to its section's binder. A failure inside a
        // binder is printed rather than ending the bind with an exception.
        if(holder instanceof TopPagerViewHolder) {
            try {
                bindTopPager(holder);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if(holder instanceof ListViewHolder) {
            try {
                bindListSection(holder);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if(holder instanceof AltListViewHolder) {
            try {
                bindAltListSection(holder);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if(holder instanceof GridViewHolder) {
            try {
                bindGridSection(holder);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


    }

    private void bindTopPager(final RecyclerView.ViewHolder holder) {
        // runOnUiThread uses the Thread object only as a Runnable, so no new thread starts; since
        // binding already happens on the UI thread, the body runs at once. Every bind sets a new
        // HighlightAdapter over the current type1 list.
        activity.runOnUiThread(new Thread() {
            public void run() {
                ((TopPagerViewHolder) holder).topPager.setAdapter(new HighlightAdapter(NewsMultiTypeAdapter.this.getDisplayMetrics(), NewsMultiTypeAdapter.this.newsPage.getType1(),NewsMultiTypeAdapter.this.activity));
            }
        });
    }

    /**
     * Each bind replaces the nested layout manager and adapter, so the inner list starts fresh
     * over the current type2 list. The same activity is passed as both context and activity.
     */
    private void bindListSection(final RecyclerView.ViewHolder holder) {
        activity.runOnUiThread(new Thread() {
            public void run() {
                super.run();
                LinearLayoutManager manager = new LinearLayoutManager(NewsMultiTypeAdapter.this.context);
                manager.setOrientation(LinearLayoutManager.VERTICAL);
                ((ListViewHolder) holder).listRecycler.setLayoutManager(manager);
                NewsListAdapter2 listAdapter = new NewsListAdapter2(NewsMultiTypeAdapter.this.activity,NewsMultiTypeAdapter.this.activity,NewsMultiTypeAdapter.this.newsPage.getType2());
                ((ListViewHolder) holder).listRecycler.setAdapter(listAdapter);
            }
        });
    }

    private void bindAltListSection(final RecyclerView.ViewHolder holder) {
        activity.runOnUiThread(new Thread() {
            public void run() {
                super.run();
                LinearLayoutManager manager = new LinearLayoutManager(NewsMultiTypeAdapter.this.context);
                manager.setOrientation(LinearLayoutManager.VERTICAL);
                ((AltListViewHolder) holder).altListRecycler.setLayoutManager(manager);
                // Unlike the other child adapters, this one also receives the inner recycler.
                NewsListAdapter listAdapter = new NewsListAdapter(NewsMultiTypeAdapter.this.activity,NewsMultiTypeAdapter.this.activity,NewsMultiTypeAdapter.this.newsPage.getType4(),((AltListViewHolder) holder).altListRecycler);
                ((AltListViewHolder) holder).altListRecycler.setAdapter(listAdapter);
                // The touch listener stays on the RecyclerView across adapter swaps. Without this
                // flag every rebind, such as the one after appendNews, would add another listener,
                // and a single tap would open the details screen several times.
                if (!((AltListViewHolder) holder).itemClickBound) {
                ((AltListViewHolder) holder).itemClickBound = true;
                ((AltListViewHolder) holder).altListRecycler.addOnItemTouchListener(new RecyclerItemClickListener(NewsMultiTypeAdapter.this.activity, new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        try {
                            Intent intent = new Intent(NewsMultiTypeAdapter.this.activity, NewsDetailsActivity.class);
                            // position comes from the inner recycler and indexes type4 as it
                            // stands at tap time, which includes items appended since the bind.
                            intent.putExtra(NewsDetailsActivity.newsIdKey, NewsMultiTypeAdapter.this.newsPage.getType4().get(position).getId());
                            NewsMultiTypeAdapter.this.activity.startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }));
                }
            }
        });
    }

    private void bindGridSection(final RecyclerView.ViewHolder holder) {
        activity.runOnUiThread(new Thread() {
            public void run() {
                super.run();
                // Two spans make two columns. With vertical orientation, items fill each row left
                // to right and the grid grows downward.
                GridLayoutManager manager = new GridLayoutManager(NewsMultiTypeAdapter.this.context, 2);
                manager.setOrientation(LinearLayoutManager.VERTICAL);
                ((GridViewHolder) holder).gridRecycler.setLayoutManager(manager);
                NewsGridAdapter gridAdapter = new NewsGridAdapter(NewsMultiTypeAdapter.this.activity,NewsMultiTypeAdapter.this.activity,NewsMultiTypeAdapter.this.newsPage.getType3());
                ((GridViewHolder) holder).gridRecycler.setAdapter(gridAdapter);
                if (!((GridViewHolder) holder).itemClickBound) {
                ((GridViewHolder) holder).itemClickBound = true;
                ((GridViewHolder) holder).gridRecycler.addOnItemTouchListener(new RecyclerItemClickListener(NewsMultiTypeAdapter.this.activity, new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        try {
                            Intent intent = new Intent(NewsMultiTypeAdapter.this.activity, NewsDetailsActivity.class);
                            // Same pattern as the alternate list, but indexing type3 at tap time.
                            intent.putExtra(NewsDetailsActivity.newsIdKey, NewsMultiTypeAdapter.this.newsPage.getType3().get(position).getId());
                            NewsMultiTypeAdapter.this.activity.startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }));
                }
            }
        });
    }

    public interface LoadMoreListener {
        void onLoadMore();
    }

    /**
     * Replaces any earlier listener; only one is kept.
     */
    public void setLoadMoreListener(LoadMoreListener listener) {
        this.loadMoreListener = listener;
    }

    /**
     * Example: with 5 type1 items and 10 type4 items, the last type4 entry is removed and the
     * incoming page's type1 items are appended to type4. notifyDataSetChanged then rebinds all
     * four sections, so the alternate list gets a new NewsListAdapter over the longer list.
     * Finally loading is cleared so the scroll listener can ask again.
     */
    public void appendNews(NewsFeed newsPage) {
        try {
            // remove(int) removes by index. If type4 is empty the index is -1, so the call throws
            // and nothing is appended.
            this.newsPage.getType4().remove(this.newsPage.getType4().size() - 1);

            int scrollPosition = this.newsPage.getType1().size();
            notifyItemRemoved(scrollPosition);
            this.newsPage.getType4().addAll(newsPage.getType1());
            notifyDataSetChanged();
            resetLoading();
        } catch (Exception e) {
            // When anything above throws, resetLoading is skipped, so loading stays true and no
            // further load is requested.
            e.printStackTrace();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Positions 0, 1 and 2 map to TYPE_TOP, TYPE_LIST and TYPE_GRID. Every other position,
        // which with four rows is only 3, gets TYPE_LIST_ALT.
        if (position==0) {
            return TYPE_TOP;
        } else if(position==1){
            return TYPE_LIST;
        }else if(position==2){
            return TYPE_GRID;
        }
        else
            return TYPE_LIST_ALT;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Both list sections inflate news_list_item_raw and find news_list_rc. They differ only in
        // holder class, which decides the binder that runs.
        if (viewType == TYPE_TOP) {
            return new TopPagerViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.news_top_item_raw, parent, false), this.context);
        } else if(viewType == TYPE_LIST){
            return new ListViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.news_list_item_raw, parent, false), this.context);
        } else if(viewType == TYPE_GRID){
            return new GridViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.news_grid_item_raw, parent, false), this.context);
        } else if(viewType == TYPE_LIST_ALT){
            return new AltListViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.news_list_item_raw, parent, false), this.context);
        }else
            return new ProgressViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.progress_layout, parent, false));
    }

    /**
     * Also called by appendNews. Calling it without new data lets the next scroll trigger another
     * onLoadMore.
     */
    public void resetLoading() {
        this.loading = false;
    }
}
