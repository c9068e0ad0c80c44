/*
 * Shows a list of SearchItem stores in a RecyclerView with endless paging: null entries are drawn
 * as a spinner row, and other entries as a store card with name, location and an image loaded by
 * Picasso. The constructor hooks a scroll listener that calls the registered OnLoadMoreListener
 * when the end of the list nears, then sets loading, which blocks further calls. The caller
 * fetches the next page and passes it to appendItems, which drops the last entry, adds the page
 * and clears loading through onLoadFinished. The constructor keeps the reference to the list it is
 * given, so the item list is shared with the caller.
 */
package belvevio.softlink.app.arenaone.Landing.DashBoard.adapters;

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

import belvevio.softlink.app.arenaone.R;
import belvevio.softlink.app.arenaone.Landing.Search.model.SearchItem;

import com.network.api.ApiClient;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class StoreListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Replaced in the constructor by the caller's list itself, so appends made here are seen by
     * the caller, and the reverse.
     */
    List<SearchItem> items = new ArrayList<>();
    Activity activity;
    private OnLoadMoreListener loadMoreListener;
    private boolean loading;
    /**
     * How many rows from the end the last visible row may be before a page is requested.
     */
    private int visibleThreshold = 2;
    /**
     * Both are refreshed on each scroll callback and are read only inside it.
     */
    private int totalItemCount, lastVisiblePosition;
    private Context context;
    private int unusedCount=0;
  /**
   * getItemViewType returns one of these; onCreateViewHolder tests only for VIEW_TYPE_ITEM, so any
   * other type gets a progress row.
   */
  public int VIEW_TYPE_ITEM = 1;
    public int VIEW_TYPE_LOADING = 0;

    public class StoreItemHolder extends RecyclerView.ViewHolder {

        public ImageView image;
        public TextView name;
       public TextView follow,location;

        LinearLayout layout;
        public StoreItemHolder(View view) {
            super(view);

            image=(ImageView)view.findViewById(R.id.image);
            layout=(LinearLayout)view.findViewById(R.id.lay);
            name=(TextView)view.findViewById(R.id.name);
            follow=(TextView)view.findViewById(R.id.follow);
            location=(TextView)view.findViewById(R.id.loc);


        }
    }
    public class ProgressHolder extends RecyclerView.ViewHolder {
        public RelativeLayout progressLayout;
        public ProgressBar progressBar;
        public  ProgressHolder(View v)
        {
                super(v);
            progressLayout= (RelativeLayout)v.findViewById(R.id.progresslayout);
            progressBar=(ProgressBar )v.findViewById(R.id.progress);
        }
    }

    public StoreListAdapter(Context context, Activity activity, ArrayList<SearchItem> items, RecyclerView mRecyclerView) {
        this.context=context;
        this.items=items;
        this.activity=activity;
        // Paging is wired only when the manager is a LinearLayoutManager (GridLayoutManager
        // qualifies as a subclass); with any other manager no load-more call is ever made.
        if (mRecyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            final LinearLayoutManager linearLayoutManager =   (LinearLayoutManager) mRecyclerView
                    .getLayoutManager();

            // Notify the load-more listener once per page when the threshold is reached
            mRecyclerView
                    .addOnScrollListener(new RecyclerView.OnScrollListener() {
                        @Override
                        public void onScrolled(RecyclerView recyclerView,
                                               int dx, int dy) {
                            super.onScrolled(recyclerView, dx, dy);

                            totalItemCount = linearLayoutManager.getItemCount();
                            lastVisiblePosition = linearLayoutManager.findLastVisibleItemPosition();

                            // Fires when totalItemCount is at most lastVisiblePosition plus
                            // visibleThreshold (2). With 5 and 7 it fires; with 5 and 8 it does
                            // not. loading is set even when no listener is registered, and it
                            // stays set until onLoadFinished, so scrolling cannot request the same
                            // page twice.
                            if (!loading
                                    && totalItemCount <= (lastVisiblePosition + visibleThreshold)) { if (loadMoreListener != null)
                                        loadMoreListener.onLoadMore();
                                    loading = true;
                                 }


                            }
                    });
        }
    }

    @Override
    public int getItemCount() {
        // A null list throws here and the count falls back to 0, so the list just shows empty.
        try {
            return items.size ();
        } catch ( Exception e){
            e.printStackTrace ();
        }
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry is drawn as a spinner row; any non-null entry is drawn as a store card.
        return items.get(position) != null ? VIEW_TYPE_ITEM : VIEW_TYPE_LOADING;
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if(holder instanceof StoreItemHolder) {
            // Any exception from a missing item field or view is printed and leaves the row partly
            // bound; the image load has its own catch, so a failure there still lets the follow
            // listener be set.
            try {
                ((StoreItemHolder) holder).name.setText(items.get(position).getName());
                ((StoreItemHolder) holder).location.setText(items.get(position).getLocationName());
                try{
                    // The image address is SHOP_IMAGE_URL with the item's image name appended.
                    Picasso.with(context)
                            .load(ApiClient.SHOP_IMAGE_URL+items.get(position).getImage())
                            .into(((StoreItemHolder) holder).image);}
                catch (Exception e){
                    e.printStackTrace ();
                }
                ((StoreItemHolder) holder).follow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {


                    }
                });


            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            ((ProgressHolder)holder).progressBar.setIndeterminate(true);
        }

    }
    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.loadMoreListener = onLoadMoreListener;
    }
    /**
     * The last entry is removed whatever it holds. On an empty list remove(-1) throws
     * IndexOutOfBoundsException; it is printed, nothing is appended and loading stays set.
     */
    public void appendItems(List<SearchItem>v){
        try{
            // Drop the trailing loading placeholder before adding the new page
            items.remove(items.size()-1);
            // After the removal size() equals the removed index: with 11 entries, index 10 goes
            // and position 10 is reported.
            notifyItemRemoved(items.size ());
            notifyDataSetChanged();
            items.addAll(v);
            notifyDataSetChanged();
            // Clearing loading last lets the next scroll past the threshold ask for the following
            // page.
            onLoadFinished();
        } catch (Exception e){
            e.printStackTrace ();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if(viewType == VIEW_TYPE_ITEM ) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.store_list_item, parent, false);

            return new StoreItemHolder(v);
        } else {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.progress_layout, parent, false);

            return new ProgressHolder(v);
        }


    }
    /**
     * Public so the caller can also re-enable paging when a fetch fails or returns nothing, since
     * appendItems clears the flag only when no exception occurs.
     */
    public void onLoadFinished() {
        loading = false;
    }



    /**
     * Implemented by the caller to fetch the next page; it is called at most once until
     * onLoadFinished runs.
     */
    public interface OnLoadMoreListener {
        public void onLoadMore();
    }

}
