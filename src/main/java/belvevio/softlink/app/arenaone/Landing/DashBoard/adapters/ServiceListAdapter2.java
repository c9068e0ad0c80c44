/*
 * Lists ShopDetail entries as service rows showing image, name, category, business name and
 * rating, and renders a null entry as the progress row. The constructor replaces every scroll
 * listener on the RecyclerView with one that calls ServiceLoadMoreListener.onLoadMore when the
 * last visible row comes within visibleThreshold of the item count. That listener then sets
 * isLoading to block repeat calls. addItems drops the last entry, appends the new page, refreshes
 * the whole list and calls resetLoading, so the next approach to the end loads again. Row taps
 * open ServiceDetailsActivity through a static id field, and the share icon passes the name and
 * share link to AppHelper.shareText.
 */
package belvevio.softlink.app.arenaone.Landing.DashBoard.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import belvevio.softlink.app.arenaone.Landing.DashBoard.ServiceDetailsActivity;
import belvevio.softlink.app.arenaone.Landing.DashBoard.address.details.ShopDetail;
import belvevio.softlink.app.arenaone.Landing.config.AppHelper;
import belvevio.softlink.app.arenaone.R;

import com.network.api.ApiClient;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class ServiceListAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Activity activity;
    /**
     * Replaced by the constructor argument, so the adapter and the caller share one list, and
     * addItems changes it in place.
     */
    List<ShopDetail> items = new ArrayList<>();

    private int loadedPages = 0;
    private boolean hasError = false;


    private boolean isLoading;
    private int lastVisiblePosition, totalItemCount;


    private Context context;
    public ArrayList<String> selectedNames = new ArrayList<>();
    /**
     * These two values come back from getItemViewType and are compared in onCreateViewHolder, so
     * they have to stay different for null entries to get the progress layout.
     */
    public int itemViewType = 1;
    public int loadingViewType = 0;
    /**
     * With visibleThreshold 2 and lastVisiblePosition 5, the scroll check fires while totalItemCount
     * is 7 or less.
     */
    private int visibleThreshold = 2;

    public ServiceListAdapter2(Context context, Activity activity, List<ShopDetail> items, RecyclerView view) {
        this.context = context;
        this.items = items;
        this.activity = activity;

        // Drops the previous adapter's load-more listener, so only this adapter's one fires.
        view.clearOnScrollListeners();
        // Without a LinearLayoutManager the listeners are still cleared but none is added, so
        // paging never starts.
        if (view.getLayoutManager() instanceof LinearLayoutManager) {
            final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) view.getLayoutManager();

            view.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                    totalItemCount = linearLayoutManager.getItemCount();
                    lastVisiblePosition = linearLayoutManager.findLastVisibleItemPosition();

                    // ask for the next page once the end of the list is near
                    if (!isLoading && totalItemCount <= lastVisiblePosition + visibleThreshold) {

                        // For example, with 15 rows the check fails while the last visible row is
                        // at position 12 (15 <= 14 is false) and passes at position 13 (15 <= 15).
                        if (loadMoreListener != null) {
                            loadMoreListener.onLoadMore();
                        }
                        // isLoading is set whether or not a listener exists, so scrolling stays
                        // quiet until resetLoading or addItems clears it.
                        isLoading = true;
                    }
                }


            });
        }
    }


    @Override
    public int getItemCount() {

        try {

            // The count includes the trailing null entry when one is present, so the progress row
            // takes a slot.
            return items.size();
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }

    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Null entries got a ServiceProgressViewHolder in onCreateViewHolder, so they fall through
        // to the else branch.
        if (holder instanceof ServiceViewHolder) {

            try {
                // the current service item
                ShopDetail item = items.get(position);


                // set service image
                try {
                    // The image URL is ApiClient.IMAGE_URL followed by the item's image name; a
                    // failure is printed, and the other fields still bind.
                    Glide.with(context)
                            .load(ApiClient.IMAGE_URL + item.getImage())
                            .into(((ServiceViewHolder) holder).coverImage);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // set service name
                try {
                    ((ServiceViewHolder) holder).title.setText(item.getName());

                } catch (Exception e) {
                    e.printStackTrace();
                }


                // Each field has its own try, so a failing getter or a missing view affects only
                // that one field.
                try {

                    ((ServiceViewHolder) holder).category.setText(item.getCatName());

                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {

                    ((ServiceViewHolder) holder).shop.setText(item.getBusName());

                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {

                    ((ServiceViewHolder) holder).rating.setText(item.getRating());

                } catch (Exception e) {
                    e.printStackTrace();
                }

                ((ServiceViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {

                            // The item is read again when tapped, at the position captured during
                            // binding, so the id comes from the list's contents at tap time.
                            String id = items.get(position).getId();
                            startServiceDetails(id);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

                ((ServiceViewHolder) holder).shareButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        try {
                            // Sharing goes through the Activity passed in, not context, with the
                            // item's name and share link.
                            AppHelper.shareText(activity, items.get(position).getName(), items.get(position).getShareLink());

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });


            } catch (Exception e) {
                e.printStackTrace();
            }


        } else {

            ((ServiceProgressViewHolder) holder).progressBar.setIndeterminate(true);

        }


    }

    public void setLoadMoreListener(ServiceLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    private ServiceLoadMoreListener loadMoreListener;

    public void startServiceDetails(String id) {
        try {

            // ServiceDetailsActivity receives the id through this static field, not through the
            // Intent, so the assignment must come before startActivity.
            ServiceDetailsActivity.productId = id;

            Intent intent = new Intent(context, ServiceDetailsActivity.class);
            // The flag allows startActivity to work when context is not an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void addItems(List<ShopDetail> items) {

        try {
            // Drops whatever entry is last, normally the null progress row; if the list is empty,
            // remove(-1) throws, the exception is printed and nothing is appended.
            this.items.remove(this.items.size() - 1);
            notifyItemRemoved(this.items.size());

            this.items.addAll(items);
            notifyDataSetChanged();
            // Re-arms the scroll check so that the next approach to the end requests another page.
            resetLoading();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    @Override
    public int getItemViewType(int position) {
        return (items.get(position) != null ? itemViewType : loadingViewType); // null items show the progress row


    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every viewType other than itemViewType is inflated as a progress row.
        if (viewType == itemViewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.service_wrap_content_raw, parent, false); // Inflating the layout

            return new ServiceViewHolder(v); // Returning the created object

        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.progress_layout, parent, false); // Inflating the layout

            return new ServiceProgressViewHolder(v); // Returning the created object

        }
    }

    public void resetLoading() {
        isLoading = false;
    }

    /*
    this is the view holder for the normal service item
     */
    public class ServiceViewHolder extends RecyclerView.ViewHolder {


        public TextView title;
        public TextView category;
        public TextView shop;
        public TextView rating;
        public ImageView coverImage;
        public ImageView shareButton;

        public ServiceViewHolder(View v) {
            super(v);


            shareButton = v.findViewById(R.id.share);
            coverImage = v.findViewById(R.id.coverimage);
            category = v.findViewById(R.id.cat);
            title = v.findViewById(R.id.title);
            shop = v.findViewById(R.id.shop);
            rating = v.findViewById(R.id.rating);
        }
    }

    /*
    this is the view holder for the progress bar item
     */
    public class ServiceProgressViewHolder extends RecyclerView.ViewHolder {


        public ProgressBar progressBar;

        public RelativeLayout progressLayout;

        public ServiceProgressViewHolder(View v) {
            super(v);

            progressLayout = v.findViewById(R.id.progresslayout);
            progressBar = v.findViewById(R.id.progress);

        }
    }

    /*
    this is a listener that detects when we are close to the end of the recyclerview
    and activates loading the next page
     */
    public interface ServiceLoadMoreListener {
        void onLoadMore();
    }
}
