/*
 * Shows a paged list of deal summaries, where a null entry stands for a loading row drawn with a
 * progress bar. A scroll listener added in the constructor calls the load-more callback when the
 * last visible row comes within visibleThreshold of the end, then sets loading so the callback
 * fires once. appendProducts drops the last entry, adds the next page and clears loading through
 * resetLoading. Tapping a product's image, name, rating or prices stores its id in
 * ProductDetailsActivity.productId and opens that activity. Favourite hearts are tracked per
 * adapter position.
 */
package belvevio.softlink.app.arenaone.Landing.DashBoard.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import belvevio.softlink.app.arenaone.Landing.DashBoard.ProductDetailsActivity;
import belvevio.softlink.app.arenaone.Landing.DashBoard.model.DealSummary;
import belvevio.softlink.app.arenaone.R;

import java.util.ArrayList;
import java.util.List;

public class ProductListAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    List<DealSummary> products = new ArrayList<>();
    /**
     * View type ids returned by getItemViewType and checked in onCreateViewHolder: 1 is a product
     * row and 0 is the progress row.
     */
    public int productViewType = 1;
    public int progressViewType = 0;
    private Context context;
    /**
     * Rows of slack before the end. Example: with 20 items, loading starts once the last visible
     * position reaches 18, because 20 <= 18 + 2.
     */
    private int visibleThreshold = 2;
    private int totalItemCount;
    private int lastVisiblePosition;
    /**
     * Blocks repeated load requests while a page is pending. It is set true after the callback
     * runs and cleared only by resetLoading, which appendProducts calls.
     */
    private boolean loading;
    private ProductListAdapter2.OnLoadMoreListener loadMoreListener;
    /**
     * Kept so onDetachedFromRecyclerView can remove exactly the listener this adapter added.
     */
    private RecyclerView.OnScrollListener scrollListener;
    /**
     * Positions, not product ids, of rows whose heart is checked. The list is created lazily on
     * the first bind or the first check.
     */
    ArrayList<Integer> favoritePositions;

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    /**
     * Paging is wired only when rv already has a LinearLayoutManager (or a subclass) at
     * construction time. Otherwise no scroll listener is added and load-more never fires.
     */
    public ProductListAdapter2(Context context, List<DealSummary> items, RecyclerView rv) {
        this.context = context;
        this.products = items;

        LinearLayoutManager llm;

        if (rv.getLayoutManager() instanceof LinearLayoutManager) {
            llm = (LinearLayoutManager) rv.getLayoutManager();
            // request more items once the end of the list comes near
            rv.addOnScrollListener(scrollListener = new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    totalItemCount = llm.getItemCount();
                    lastVisiblePosition = llm.findLastVisibleItemPosition();
                    // If no listener is set yet, loading still flips to true, so no request goes
                    // out until resetLoading is called.
                    if (!loading && totalItemCount <= (lastVisiblePosition + visibleThreshold)) {
                        if (loadMoreListener != null) {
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
            return products.size();
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * favoriteCheck is a CheckBox whose background is swapped between ic_love and ic_love_active
     * to show the heart state.
     */
    public class ProductHolder extends RecyclerView.ViewHolder {
        public TextView price;
        public TextView name;
        public TextView description;
        public TextView offPercent;
        public ImageView image;
        /**
         * Bound to getListPrice with a rupee sign, while price shows getPrice struck through. Both
         * open the details screen on tap.
         */
        public TextView discountedPrice;
        public TextView rating;
        public TextView shopName;
        public CheckBox favoriteCheck;

        public ProductHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            description = itemView.findViewById(R.id.desc);
            price = itemView.findViewById(R.id.price);
            offPercent = itemView.findViewById(R.id.offperc);
            discountedPrice = itemView.findViewById(R.id.offper);
            rating = itemView.findViewById(R.id.rating);
            shopName = itemView.findViewById(R.id.shop);
            image = itemView.findViewById(R.id.img);
            favoriteCheck = itemView.findViewById(R.id.a);
        }
    }

    public class ProgressHolder extends RecyclerView.ViewHolder {
        public RelativeLayout progressLayout;
        public ProgressBar progressBar;

        public ProgressHolder(View itemView) {
            super(itemView);
            progressLayout = itemView.findViewById(R.id.progresslayout);
            progressBar = itemView.findViewById(R.id.progress);
        }
    }

    /**
     * Any view type other than productViewType, meaning a null entry, inflates the progress
     * layout.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView;
        if (viewType == productViewType) {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.product_list_raw, parent, false);
            ProductHolder productHolder = new ProductHolder(itemView);
            return productHolder;
        } else {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.progress_layout, parent, false);
            ProgressHolder progressHolder = new ProgressHolder(itemView);
            return progressHolder;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder h, final int position) {
        // Anything that is not a ProductHolder is treated as the progress row.
        if (h instanceof ProductHolder) {
            try {
                final DealSummary item = products.get(position);
                ((ProductHolder) h).image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads products.get(position) at click time with the bind-time position,
                        // so it resolves against whatever list products refers to at that moment.
                        openProductDetails(products.get(position).getId());
                    }
                });
                ((ProductHolder) h).name.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openProductDetails(products.get(position).getId());
                    }
                });
                ((ProductHolder) h).rating.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openProductDetails(products.get(position).getId());
                    }
                });
                ((ProductHolder) h).price.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openProductDetails(products.get(position).getId());
                    }
                });
                ((ProductHolder) h).discountedPrice.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openProductDetails(products.get(position).getId());
                    }
                });
                // Loads the first entry of the item's image list. An item without images throws
                // here, and the catch lets the text fields still bind.
                try {
                    com.squareup.picasso.Picasso.with(context).load(com.network.api.ApiClient.PRODUCT_IMAGE_URL + item.getImageName().get(0).getImage()).into(((ProductHolder) h).image);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The checkbox is reset before the lookup because holders are recycled. Without
                // the reset, a row could show the heart state of the product previously bound to
                // the same view.
                if (favoritePositions == null)
                    favoritePositions = new ArrayList<>();
                ((ProductHolder) h).favoriteCheck.setChecked(false);
                ((ProductHolder) h).favoriteCheck.setBackground(context.getResources().getDrawable(R.drawable.ic_love));
                if (favoritePositions.contains(position)) {
                    ((ProductHolder) h).favoriteCheck.setChecked(true);
                    ((ProductHolder) h).favoriteCheck.setBackground(context.getResources().getDrawable(R.drawable.ic_love_active));
                }
                ((ProductHolder) h).favoriteCheck.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // isChecked already reflects the toggle made by this click.
                        if (((ProductHolder) h).favoriteCheck.isChecked()) {
                            if (favoritePositions == null)
                                favoritePositions = new ArrayList<>();
                            favoritePositions.add(position);
                            ((ProductHolder) h).favoriteCheck.setBackground(context.getResources().getDrawable(R.drawable.ic_love_active));
                        } else {
                            // position is boxed in the list, so indexOf finds it by equality and
                            // remove(int) then deletes by index. remove(position) alone would
                            // treat position as an index.
                            if (favoritePositions.contains(position)) {
                                favoritePositions.remove(favoritePositions.indexOf(position));
                            }
                            ((ProductHolder) h).favoriteCheck.setBackground(context.getResources().getDrawable(R.drawable.ic_love));
                        }
                    }
                });
                ((ProductHolder) h).name.setText(item.getStockName());
                try {
                    // A null rating shows "0", and so does any exception thrown while reading it.
                    if (item.getRatingProduct() != null)
                        ((ProductHolder) h).rating.setText(item.getRatingProduct());
                    else
                        ((ProductHolder) h).rating.setText("0");
                } catch (Exception e) {
                    ((ProductHolder) h).rating.setText("0");
                    e.printStackTrace();
                }
                ((ProductHolder) h).shopName.setText(item.getSellerName());
                ((ProductHolder) h).price.setText(item.getPrice());
                ((ProductHolder) h).price.setPaintFlags(((ProductHolder) h).price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                ((ProductHolder) h).description.setText(item.getDescription());
                ((ProductHolder) h).offPercent.setText(item.getDiscount() + "% off");
                ((ProductHolder) h).discountedPrice.setText("₹" + item.getListPrice());
            } catch (Exception e) {
                try {
                    e.printStackTrace();
                } catch (Exception e1) {

                }
            }
        } else {
            ((ProgressHolder) h).progressBar.setIndeterminate(true);
        }
    }

    /**
     * May be set after construction, because the scroll listener reads this field on every scroll.
     */
    public void setLoadMoreListener(ProductListAdapter2.OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    /**
     * The product id travels through a static field rather than an intent extra, so it is set
     * before startActivity. FLAG_ACTIVITY_NEW_TASK lets a non-activity context start the activity.
     */
    public void openProductDetails(String id) {
        ProductDetailsActivity.productId = id;
        Intent intent = new Intent(context, ProductDetailsActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Replaces the list reference and rebinds every row. loading is not cleared here.
     */
    public void setProducts(List<DealSummary> products) {
        this.products = products;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        int viewType;
        // A null entry selects the progress row.
        if (products.get(position) != null) {
            viewType = productViewType;
        } else {
            viewType = progressViewType;
        }
        return viewType;
    }

    /**
     * Re-arms the scroll trigger. Code that loads pages without appendProducts must call it, or no
     * further page is requested.
     */
    public void resetLoading() {
        loading = false;
    }

    /**
     * Removes the last entry, so that entry must be the loading placeholder or a real product is
     * dropped. Example: 10 products plus a placeholder (11 entries) and a 10-item page give 20
     * entries. On an empty list, remove(-1) throws, the catch skips the append, and loading stays
     * true.
     */
    public void appendProducts(List<DealSummary> products) {
        try {
            this.products.remove(this.products.size() - 1);
            // After the removal, size() equals the removed index, so this notifies the right
            // position. The following notifyDataSetChanged rebinds everything anyway.
            notifyItemRemoved(this.products.size());
            this.products.addAll(products);
            notifyDataSetChanged();
            resetLoading();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
