/*
 * Lists ServiceItem entries as service rows showing image, name, category, business name and
 * rating, and renders a null entry in the list as a progress row. A scroll listener added in the
 * constructor calls the registered SellerLoadMoreListener once the last visible row comes within
 * visibleThreshold of the item count. It then sets isLoading so that no further call happens. A
 * new page goes in through addItems, which drops the list's last entry, appends the page and calls
 * resetLoading to re-arm the listener. Tapping a row opens ServiceDetailsActivity with the id in a
 * static field, and the share icon hands the name and share link to AppHelper.shareText.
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
import belvevio.softlink.app.arenaone.Landing.DashBoard.SellerProfile.model.ServiceItem;
import belvevio.softlink.app.arenaone.Landing.config.AppHelper;
import belvevio.softlink.app.arenaone.R;

import com.network.api.ApiClient;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class SellerServiceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Activity activity;
    /**
     * Replaced by the constructor argument, so the adapter works on the caller's own list, and
     * addItems changes that same list.
     */
    List<ServiceItem> items = new ArrayList<>();

    private int loadedPages = 0;
    private boolean hasError = false;


    private boolean isLoading;
    private int lastVisiblePosition, totalItemCount;


    private Context context;
    public ArrayList<String> selectedNames = new ArrayList<>();
    /**
     * getItemViewType returns one of these two values and onCreateViewHolder matches on
     * itemViewType, so the two must differ for null entries to get the progress layout.
     */
    public int itemViewType = 1;
    public int loadingViewType = 0;
    /**
     * With visibleThreshold 2 and lastVisiblePosition 10, the scroll check fires while
     * totalItemCount is 12 or less.
     */
    private int visibleThreshold = 2;

    public SellerServiceAdapter(Context context, Activity activity, List<ServiceItem> items, RecyclerView view) {
        this.context = context;
        this.items = items;
        this.activity = activity;

        // With any other layout manager no scroll listener is added, and onLoadMore is never
        // called.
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

                        // For example, with 20 rows and the last visible row at position 18, the
                        // check is 20 <= 20, so the next page is requested.
                        if (loadMoreListener != null) {
                            loadMoreListener.onLoadMore();
                        }
                        // isLoading is set even when no listener is registered, and it stays true
                        // until resetLoading runs, either directly or through addItems.
                        isLoading = true;
                    }
                }


            });
        }
    }


    @Override
    public int getItemCount() {

        try {

            // The count includes the null progress entry when the list holds one.
            return items.size();
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }

    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Rows whose entry is null got a SellerProgressViewHolder in onCreateViewHolder and take
        // the else branch instead.
        if (holder instanceof SellerViewHolder) {

            try {
                // the current service item
                ServiceItem item = items.get(position);


                // set service image
                try {
                    Glide.with(context)
                            .load(ApiClient.IMAGE_URL + item.getImageName())
                            .into(((SellerViewHolder) holder).coverImage);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // set service name
                try {
                    ((SellerViewHolder) holder).title.setText(item.getName());

                } catch (Exception e) {
                    e.printStackTrace();
                }


                // Each field sits in its own try, so one failing getter or view does not stop the
                // rest of the row from binding.
                try {

                    ((SellerViewHolder) holder).category.setText(item.getCatName());

                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {

                    ((SellerViewHolder) holder).shop.setText(item.getBusName());

                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {

                    ((SellerViewHolder) holder).rating.setText(item.getRating());

                } catch (Exception e) {
                    e.printStackTrace();
                }

                ((SellerViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {

                            // The item is looked up again at tap time using the position captured
                            // at bind time, so the tap reflects the list as it stands then.
                            String id = items.get(position).getId();
                            startServiceDetails(id);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

                ((SellerViewHolder) holder).shareButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        try {
                            // Sharing uses the Activity passed in, not context, and sends the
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

            ((SellerProgressViewHolder) holder).progressBar.setIndeterminate(true);

        }


    }

    public void setLoadMoreListener(SellerLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    private SellerLoadMoreListener loadMoreListener;

    public void startServiceDetails(String id) {
        try {

            // The id travels in a static field of ServiceDetailsActivity, not in the Intent, so it
            // is assigned before the launch.
            ServiceDetailsActivity.productId = id;

            Intent intent = new Intent(context, ServiceDetailsActivity.class);
            // FLAG_ACTIVITY_NEW_TASK lets startActivity run from a Context that is not an
            // Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void addItems(List<ServiceItem> items) {

        try {
            // Removes the current last entry, which is the null progress row when the list ends
            // with one; on an empty list, remove(-1) throws, the rest is skipped and the exception
            // is printed.
            this.items.remove(this.items.size() - 1);
            notifyItemRemoved(this.items.size());

            this.items.addAll(items);
            notifyDataSetChanged();
            // Clearing isLoading here lets the next scroll near the end request another page.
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
        // Any viewType other than itemViewType gets the progress layout.
        if (viewType == itemViewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.service_wrap_content_raw, parent, false); // Inflating the layout

            return new SellerViewHolder(v); // Returning the created object

        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.progress_layout, parent, false); // Inflating the layout

            return new SellerProgressViewHolder(v); // Returning the created object

        }
    }

    public void resetLoading() {
        isLoading = false;
    }

    /*
    this is the view holder for the normal service item
     */
    public class SellerViewHolder extends RecyclerView.ViewHolder {


        public TextView title;
        public TextView category;
        public TextView shop;
        public TextView rating;
        public ImageView coverImage;
        public ImageView shareButton;

        public SellerViewHolder(View v) {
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
    public class SellerProgressViewHolder extends RecyclerView.ViewHolder {


        public ProgressBar progressBar;

        public RelativeLayout progressLayout;

        public SellerProgressViewHolder(View v) {
            super(v);

            progressLayout = v.findViewById(R.id.progresslayout);
            progressBar = v.findViewById(R.id.progress);

        }
    }

    /*
    this is a listener that detects when we are close to the end of the recyclerview
    and activates loading the next page
     */
    public interface SellerLoadMoreListener {
        void onLoadMore();
    }
}
