/*
 * Drives a directory screen of fifteen rows. Position 0 hosts a nested three-column grid of
 * DirectoryCategoryAdapter, and every other position hosts a nested vertical list of
 * TopRatedAdapter. getItemViewType picks the type, onCreateViewHolder inflates the matching
 * layout, and onBindViewHolder dispatches on the holder's class to a setup method that runs the
 * nested wiring through runOnUiThread. If the host RecyclerView already has a LinearLayoutManager,
 * the constructor adds a scroll listener that calls the PagingListener near the end of the list,
 * and the loading flag stops any repeat call.
 */
package belvevio.softlink.app.arenaone.Landing.DashBoard.directory.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import belvevio.softlink.app.arenaone.Landing.DashBoard.News.adapter.NewsGridAdapter;
import belvevio.softlink.app.arenaone.Landing.DashBoard.News.adapter.NewsListAdapter;
import belvevio.softlink.app.arenaone.Landing.DashBoard.News.fragment.NewsFragment;
import belvevio.softlink.app.arenaone.Landing.DashBoard.address.details.DashboardResponse;
import belvevio.softlink.app.arenaone.Landing.DashBoard.address.details.ShopDetail;
import belvevio.softlink.app.arenaone.R;

import java.util.ArrayList;
import java.util.List;

public class DirectoryMixedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private int currentPosition = 0;
    boolean selected =false;
    public ArrayList<String> tags = new ArrayList<>();
    private boolean finished=false;
    List<ShopDetail> shops = new ArrayList<>();
    private Context context;
    Activity activity;
    /**
     * View-type ids. getItemViewType returns only topHighType and listType, and onCreateViewHolder
     * maps any other id to the progress layout.
     */
    public int topHighType = 1;
    public int progressType = 0;
    public int listType = 2;
    public int newsType = 3;
    public int defaultType = 4;

    /**
     * Once true, the scroll listener stops calling onLoadMore, so it fires at most once while the
     * flag stays set.
     */
    private boolean loading;
    /**
     * Checked for null before each call, because the constructor does not assign it.
     */
    private PagingListener loadMoreListener;
    private int totalItemCount,  lastVisiblePosition;
    /**
     * How close to the end the last visible row must be for paging to start. With 15 rows,
     * lastVisiblePosition 13 gives 13 + 2 = 15, which meets totalItemCount.
     */
    private int visibleThreshold = 2;

    private boolean paused = false;
    NewsFragment newsFragment;
    DashboardResponse response;

    /**
     * The scroll hook is added only if mRecyclerView already has a LinearLayoutManager
     * (GridLayoutManager extends it, so it also qualifies). The layout manager must therefore be
     * set before this constructor runs, or no paging listener is installed.
     */
    public DirectoryMixedAdapter(Context context, Activity activity, DashboardResponse response, RecyclerView mRecyclerView) {
        this.context = context;
        this.activity = activity;
        this.response = response;
        this.newsFragment = newsFragment;
        if (mRecyclerView.getLayoutManager() instanceof LinearLayoutManager) {

            // Declared final so the anonymous scroll listener can capture it.
            final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();

            mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);



                    // Both values are read again on every scroll callback, because the item count
                    // and the visible range change between calls.
                    totalItemCount = linearLayoutManager.getItemCount();
                    lastVisiblePosition = linearLayoutManager.findLastVisibleItemPosition();


                    // Example: lastVisiblePosition 0 fires when totalItemCount is 2 or less. This
                    // class has no method that sets loading back to false.
                    if (!loading &&
                            totalItemCount <= lastVisiblePosition + visibleThreshold) {
                        if (loadMoreListener != null) {
                            loadMoreListener.onLoadMore();
                        }
                        loading = true;
                    }
                }
            });

        }
    }

    /**
     * Outer row whose only content is the nested RecyclerView with id directory_top_high_rc. Its
     * layout manager and adapter are attached at bind time.
     */
    public class TopHighHolder extends RecyclerView.ViewHolder {
        public RecyclerView recyclerView;

        public TopHighHolder(View view, Context context) {
            super(view);
            recyclerView = (RecyclerView) view.findViewById(R.id.directory_top_high_rc);
        }
    }

    public class ListHolder extends RecyclerView.ViewHolder {
        public RecyclerView recyclerView;

        public ListHolder(View view, Context context) {
            super(view);
            recyclerView = (RecyclerView) view.findViewById(R.id.directory_list_rcview);
        }
    }

    public class NewsListHolder extends RecyclerView.ViewHolder {
        public RecyclerView recyclerView;

        protected NewsListHolder() {
            super(null);
        }

    }

    public class NewsGridHolder extends RecyclerView.ViewHolder {
        public RecyclerView recyclerView;

        protected NewsGridHolder() {
            super(null);
        }

    }

    /**
     * Fallback holder that onCreateViewHolder builds for any view type other than the top and list
     * types.
     */
    public class ProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;
        public RelativeLayout progressLayout;


        public ProgressViewHolder(View itemView) {
            super(itemView);
            progressLayout = (RelativeLayout) itemView.findViewById(R.id.progresslayout);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progress);

        }

    }

    /**
     * The Thread object is used only as a Runnable passed to runOnUiThread, so no new thread
     * starts. The body runs on the UI thread, at once if the caller is already on it.
     */
    private void setupTopHighHolder(final RecyclerView.ViewHolder holder) {
        activity.runOnUiThread(new Thread(){
            public void run(){
                // Thread.run with no target Runnable does nothing, so this call has no effect on
                // the wiring below.
                super.run();

                // Three columns stacked vertically. The nine rows of the nested adapter fill three
                // full grid lines.
                GridLayoutManager layoutManager = new GridLayoutManager(context,3);
                layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                ((TopHighHolder) holder).recyclerView.setLayoutManager(layoutManager);
                // A fresh nested adapter is built on each bind, so a recycled holder gets its
                // adapter replaced. A null list is accepted because the nested count is fixed.
                DirectoryCategoryAdapter directoryCategoryAdapter = new DirectoryCategoryAdapter(activity,activity,null);
                ((TopHighHolder) holder).recyclerView.setAdapter(directoryCategoryAdapter);

            }

        });
    }

    private void setupListHolder(final RecyclerView.ViewHolder holder) {
        activity.runOnUiThread(new Thread(){
            public void run(){
                super.run();
                // The ten TopRatedAdapter rows are laid out one above another inside this single
                // outer row.
                LinearLayoutManager layoutManager = new LinearLayoutManager(context);
                layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                ((ListHolder) holder).recyclerView.setLayoutManager(layoutManager);
                TopRatedAdapter topRatedAdapter = new TopRatedAdapter(activity, activity,null);
                ((ListHolder) holder).recyclerView.setAdapter(topRatedAdapter);

            }

        });
    }

    private void setupNewsListHolder(final RecyclerView.ViewHolder holder) {
        activity.runOnUiThread(new Thread(){
            public void run(){
                super.run();
                LinearLayoutManager layoutManager = new LinearLayoutManager(context);
                layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                ((NewsListHolder) holder).recyclerView.setLayoutManager(layoutManager);
                NewsListAdapter newsListAdapter = new NewsListAdapter(activity,activity,null,null);
                ((NewsListHolder) holder).recyclerView.setAdapter(newsListAdapter);

            }

        });
    }

    private void setupNewsGridHolder(final RecyclerView.ViewHolder holder) {
        activity.runOnUiThread(new Thread(){
            public void run(){
                super.run();
                // Two columns for the news grid, stacked vertically.
                GridLayoutManager layoutManager = new GridLayoutManager(context,2);
                layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                ((NewsGridHolder) holder).recyclerView.setLayoutManager(layoutManager);
                NewsGridAdapter newsGridAdapter = new NewsGridAdapter(activity,activity,null);
                ((NewsGridHolder) holder).recyclerView.setAdapter(newsGridAdapter);

            }

        });
    }

    @Override
    public int getItemCount() {
        // Fixed at fifteen: one top row at position 0 and fourteen list rows. It does not depend
        // on response.
        return 15;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The checks are separate ifs rather than else-ifs, but a holder is an instance of only
        // one of these classes, so one setup runs at most. An exception is printed and the row is
        // left as inflated.
        if(holder instanceof TopHighHolder){
            try {
                setupTopHighHolder(holder);
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        if(holder instanceof ListHolder){
            try {
                setupListHolder(holder);
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        if(holder instanceof NewsListHolder){
            try {
                setupNewsListHolder(holder);
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        if(holder instanceof NewsGridHolder){
            try {
                setupNewsGridHolder(holder);
            }catch (Exception e){
                e.printStackTrace();
            }
        }





    }

    @Override
    public int getItemViewType(int position) {
        // Example: position 0 returns 1 (topHighType), and positions 1 to 14 return 2 (listType).
        if (position == 0) {
            return topHighType;
        } else {
            return listType;
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // The else branch covers progressType, newsType, defaultType and any other id, and all of
        // them get the progress layout.
        if (viewType == topHighType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.directory_top_item_raw, parent, false);
            holder = new TopHighHolder(v, context);
        } else if (viewType == listType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.directory_list_raw, parent, false);
            holder = new ListHolder(v, context);
        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.progress_layout, parent, false);
            holder = new ProgressViewHolder(v);
        }
        return holder;
    }



    /**
     * Callback the scroll listener uses to ask the host for more rows.
     */
    public interface PagingListener {
        void onLoadMore();
    }
}
