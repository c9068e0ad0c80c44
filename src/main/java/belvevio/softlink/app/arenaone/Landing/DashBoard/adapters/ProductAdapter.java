/*
 * Shows a paged grid of DealSummary cards. A null list entry is drawn as a progress spinner row
 * instead of a product. When the RecyclerView uses a GridLayoutManager, a scroll listener calls
 * LoadMoreListener.onLoadMore near the end of the list and sets loading, which blocks further
 * requests. That block lasts until addItems or resetLoading runs; addItems drops the trailing
 * entry, appends the new page and clears loading. Taps on the seller area write the seller's regId
 * and fresh filter state into static fields of other activities, then open SellerActivity. Taps on
 * the image, name, rating, prices or spacer open ProductDetailsActivity through its static
 * productId.
 */
package belvevio.softlink.app.arenaone.Landing.DashBoard.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import belvevio.softlink.app.arenaone.Landing.DashBoard.ProductDetailsActivity;
import belvevio.softlink.app.arenaone.Landing.DashBoard.ProductsActivity;
import belvevio.softlink.app.arenaone.Landing.DashBoard.SellerProfile.SellerActivity;
import belvevio.softlink.app.arenaone.Landing.DashBoard.filter.FilterActivity;
import belvevio.softlink.app.arenaone.Landing.DashBoard.model.DealSummary;
import belvevio.softlink.app.arenaone.Landing.DashBoard.model.ImageItem2;
import belvevio.softlink.app.arenaone.R;

import com.network.api.ApiClient;
import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;

public class ProductAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Static, so it is shared by every instance and outlives this adapter; each seller tap sets it
     * to true.
     */
    public static boolean sellerOpened;
    /**
     * View type codes: getItemViewType returns productViewType (1) for a non-null entry and
     * progressViewType (0) for null.
     */
    public int productViewType=1,progressViewType=0;
    /**
     * Created lazily on the first product bind.
     */
    ArrayList<Integer> loadedIds;
    List<DealSummary> items = new ArrayList<DealSummary>();
    Activity activity;
    private Context context;
    /**
     * While loading is true, further scrolling never calls onLoadMore again.
     */
    private boolean loading,hasMore = false;
    private LoadMoreListener loadMoreListener;
    private RecyclerView.OnScrollListener scrollListener;
    private String spacer = " ";
    /**
     * How many positions from the end the last visible row may be before the next page is
     * requested.
     */
    private int loadThreshold = 2;
    /**
     * Refreshed from the grid layout manager on every scroll event.
     */
    private int totalItemCount, lastVisiblePosition;


    /**
     * The layout manager must already be set on recyclerView. A missing or non-grid layout manager
     * leaves paging off and scrollListener null.
     */
    public ProductAdapter(Context context, Activity activity, List<DealSummary> items, RecyclerView recyclerView) {
        this.context = context;
        this.items = items;
        this.activity = activity;

        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {

            final GridLayoutManager gridLayoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
            // request more items once scrolling gets close to the end of the list
            recyclerView.addOnScrollListener(scrollListener = new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    totalItemCount = gridLayoutManager.getItemCount();
                lastVisiblePosition = gridLayoutManager.findLastVisibleItemPosition();
                    // Fires when totalItemCount is at most lastVisiblePosition + loadThreshold. For example,
                    // with lastVisiblePosition 3, a totalItemCount of 5 triggers (5 <= 5) and 6 does not.
                    if (!loading && totalItemCount <= lastVisiblePosition + loadThreshold) {
                        if (loadMoreListener != null) {
                            // loading is set after the callback returns, so a resetLoading made
                            // inside onLoadMore is overwritten. loading also becomes true when no
                            // listener is set, which stops paging until resetLoading is called.
                            loadMoreListener.onLoadMore();
                        }
                        loading = true;
                    }
                }
            });
        }

    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // The list got another adapter, so this adapter's load-more listener is taken off it.
        recyclerView.removeOnScrollListener(scrollListener);
    }

  
    @Override
    public int getItemCount() {
        try {
            // A null list throws in size(); the exception is caught and the adapter reports zero
            // rows.
            return items.size();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int pos) {
        // The click handlers below use this bind-time index. If the list shifts without a rebind,
        // they read whatever entry is now at that index.
        final int position = pos;

        // Null entries get a ProgressViewHolder from onCreateViewHolder, so any other holder here
        // is a progress row.
        if (holder instanceof ProductViewHolder) {

            try {
                final DealSummary item = items.get(position);

                try {
                    // The URL is ApiClient.productImageUrl followed by the first image's name. An
                    // empty image list throws, and the inner catch lets the rest of the card still
                    // bind.
                    Glide.with(context).load(ApiClient.productImageUrl + item.getImageName().get(0).getImage()).into(((ProductViewHolder) holder).productImage);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    // The URL is ApiClient.sellerImageUrl followed by the seller image name; a
                    // failure is only logged.
                    Glide.with(context).load(ApiClient.sellerImageUrl + item.getSellerImage()).into(((ProductViewHolder) holder).circleImage);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (loadedIds == null) {
                    loadedIds = new ArrayList<>();
                }

                ((ProductViewHolder) holder).sellerLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Before opening the seller screen, the static option, feature and filter
                        // state of the other activities is replaced with empty collections.
                        sellerOpened = true;
                        ProductsActivity.optionsArray = new JSONArray();
                        ProductsActivity.featuresArray = new JSONArray();
                        // Read at tap time from items, not from the bind-time item.
                        SellerActivity.sellerRegId = items.get(position).getRegId();

                        FilterActivity.selectedFilters = new HashMap<>();
                        FilterActivity.filterItems = new ArrayList<>();
                        Intent in = new Intent(context, SellerActivity.class);
                        // CLEAR_TOP makes an existing SellerActivity in the task come to the front
                        // instead of stacking a second copy.
                        in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        context.startActivity(in);
                    }
                });


                  ((ProductViewHolder) holder).productImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Six views (image, name, rating, price, offer and spacer) each open
                            // the same details screen.
                            openProductDetails(items.get(position).getId());
                        }
                    });
                  ((ProductViewHolder) holder).nameText.setOnClickListener(new View.OnClickListener() {
                      @Override
                      public void onClick(View view) {
                          openProductDetails(items.get(position).getId());
                      }
                  });
                  ((ProductViewHolder) holder).ratingText.setOnClickListener(new View.OnClickListener() {
                      @Override
                      public void onClick(View view) {
                          openProductDetails(items.get(position).getId());
                      }
                  });
                  ((ProductViewHolder) holder).priceText.setOnClickListener(new View.OnClickListener() {
                      @Override
                      public void onClick(View view) {
                          openProductDetails(items.get(position).getId());
                      }
                  });
                  ((ProductViewHolder) holder).offerText.setOnClickListener(new View.OnClickListener() {
                      @Override
                      public void onClick(View view) {
                          openProductDetails(items.get(position).getId());
                      }
                  });

                ((ProductViewHolder) holder).spaceView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        openProductDetails(items.get(position).getId());
                    }
                });
                ((ProductViewHolder) holder).nameText.setText(item.getStockName());

                try {
                    // A null rating, or an exception while reading it, shows "0".
                    if (item.getRatingProduct() != null)
                        ((ProductViewHolder) holder).ratingText.setText(item.getRatingProduct());
                    else
                        ((ProductViewHolder) holder).ratingText.setText("0");
                } catch (Exception e) {
                    ((ProductViewHolder) holder).ratingText.setText("0");
                    e.printStackTrace();
                }
                ((ProductViewHolder) holder).shopText.setText(item.getSellerName());

                try {
                    ((ProductViewHolder) holder).categoryText.setText("#" + item.getCatName());
                } catch (Exception e) {
                    e.printStackTrace();
                }


                ((ProductViewHolder) holder).priceText.setText(context.getResources().getString(R.string.rupees_symbol_org)+" "+item.getListPrice());
                ((ProductViewHolder) holder).offerText.setText(context.getResources().getString(R.string.rupees_symbol_org)+" "+item.getPrice());
                ((ProductViewHolder) holder).offerText.setPaintFlags(((ProductViewHolder) holder).offerText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {

            (((ProgressViewHolder) holder).progressBar).setIndeterminate(true);
        }
    }

    public void setLoadMoreListener(LoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }


    /**
     * The static productId must be set before the activity starts, because it is how the id
     * reaches ProductDetailsActivity. The Intent is built from context but started from activity,
     * with FLAG_ACTIVITY_NEW_TASK.
     */
    public void openProductDetails(String id) {
        ProductDetailsActivity.productId = id;
        Log.i("iddddddddd",id);
        Intent in = new Intent(context, ProductDetailsActivity.class);
        in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(in);
    }

    /**
     * Example: items [A, B, null] and a page [C, D] give [A, B, C, D], a full refresh, and loading
     * cleared. On an empty list, remove(-1) throws, the catch logs it, and loading stays true.
     */
    public void addItems(List<DealSummary> items) {
        try {
            // drop the trailing progress placeholder before appending the new page
            this.items.remove(this.items.size() - 1);
            // After the removal, size() equals the index the placeholder had, which is what
            // notifyItemRemoved needs.
            notifyItemRemoved(this.items.size());


            this.items.addAll(items);
            notifyDataSetChanged();
            resetLoading();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Not wrapped in try, so an out-of-range position throws to the caller.
        return items.get(position) != null ? productViewType : progressViewType;
    }


    /**
     * Caches the card's views from product_grid; sellerLayout is the tap target for the seller
     * screen.
     */
    public class ProductViewHolder extends RecyclerView.ViewHolder {
        public View spaceView;
        public TextView categoryText,nameText,priceText,shopText,offerText,ratingText;
        public ImageView productImage;
        public CircleImageView circleImage;
        public CheckBox checkBox;
        LinearLayout sellerLayout;




        public ProductViewHolder(View v) {
            super(v);
            spaceView = v.findViewById(R.id.spaceview);
            categoryText = (TextView) v.findViewById(R.id.category);
            sellerLayout = (LinearLayout) v.findViewById(R.id.seller_lay);
            nameText = (TextView) v.findViewById(R.id.name);
            circleImage = (CircleImageView) v.findViewById(R.id.cirimg);
            priceText = (TextView) v.findViewById(R.id.price);
            offerText = (TextView) v.findViewById(R.id.offper);
            ratingText = (TextView) v.findViewById(R.id.rating);
            shopText = (TextView) v.findViewById(R.id.shop);
            productImage = (ImageView) v.findViewById(R.id.img1);
            checkBox = (CheckBox) v.findViewById(R.id.ch0);

        }
    }

    /**
     * Implemented by the screen that owns the list to fetch the next page. That screen must end
     * each request with addItems or resetLoading.
     */
    public interface LoadMoreListener {
        void onLoadMore();
    }

    public class ProgressViewHolder extends RecyclerView.ViewHolder {

        public RelativeLayout progressLayout;
        public ProgressBar progressBar;




        public ProgressViewHolder(View v) {
            super(v);
            progressLayout = (RelativeLayout) v.findViewById(R.id.progresslayout);
            progressBar = (ProgressBar) v.findViewById(R.id.progress);

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Matches the codes from getItemViewType: product_grid for products, progress_layout for
        // placeholders.
        if (viewType == productViewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.product_grid, parent, false);
            ProductViewHolder vh = new ProductViewHolder(v);
            return vh;
        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.progress_layout, parent, false);
            ProgressViewHolder vh = new ProgressViewHolder(v);
            return vh;
        }
    }

    /**
     * Lets the scroll listener request another page.
     */
    public void resetLoading() {
        loading = false;
    }

    /**
     * Swaps in a new list reference and redraws everything; loading is not cleared here.
     */
    public void setItems(List<DealSummary> summary) {
        this.items = summary;
        notifyDataSetChanged();
    }
}
