/*
 * Shows ProductSummary items in a grid and asks for more when the user scrolls near the end. A
 * null entry in the list stands for a loading row: getItemViewType maps it to typeLoading, and
 * onCreateViewHolder gives it a progress bar layout. The scroll listener fires onLoadMore and sets
 * isLoading. appendProducts drops the list's last row, which it takes to be that null row, then
 * adds the new page and clears isLoading through finishLoading. Likes are kept per adapter
 * position in an instance list.
 */
package belvevio.softlink.app.arenaone.Landing.DashBoard.SellerProfile.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import belvevio.softlink.app.arenaone.Landing.DashBoard.SellerProfile.model.ProductSummary;
import belvevio.softlink.app.arenaone.R;
import com.network.api.ApiClient;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class ProductGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    List<ProductSummary> products = new ArrayList<>();

    private boolean hasMore = false;
    public int typeItem = 1;
    public int typeLoading = 0;
    /**
     * Holds adapter positions, not product ids, so a like belongs to a slot in the grid: if the
     * list's order changes, the heart stays at the same position.
     */
    ArrayList<Integer> likedPositions;

    private OnLoadMoreListener loadMoreListener;
    private boolean isLoading;
    /**
     * Paging starts when the last visible position is within this many items of the end.
     */
    private int visibleThreshold = 2;
    private int totalItemCount, lastVisiblePosition;
    private Context context;
    Activity activity;

    public ProductGridAdapter(Context context, Activity activity, List<ProductSummary> models, RecyclerView recyclerView) {
        this.context=context;
        this.products = models;
        this.activity = activity;


        // The scroll listener is attached only for a GridLayoutManager; with any other layout
        // manager onLoadMore is never called.
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    totalItemCount= gridLayoutManager.getItemCount();
                    lastVisiblePosition= gridLayoutManager.findLastVisibleItemPosition();


                    // Example with 20 items: last visible position 18 gives 20 <= 20 and loads;
                    // position 17 gives 20 <= 19 and waits.
                    if (!isLoading && totalItemCount <= (lastVisiblePosition + visibleThreshold)) {
                        //[s]Load More

                        if (loadMoreListener != null)
                            loadMoreListener.onLoadMore();
                        // Set even when no listener is registered, so after one trigger no further
                        // load is requested until finishLoading runs.
                        isLoading = true;
                        //[e]Load More
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        try {
            return products.size();
        }catch (Exception e){
            e.printStackTrace();
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ProductViewHolder) {
            try {
                final ProductSummary model=products.get(position);
                try {
                    Glide.with(context).load(ApiClient.PRODUCT_IMAGE_URL+ model.getImage()).into(((ProductViewHolder) holder).imageView);
                }catch (Exception e){e.printStackTrace();}

                // Created on the first bind and then kept for the adapter's lifetime.
                if(likedPositions==null)
                    likedPositions=new ArrayList<>();

                ((ProductViewHolder) holder).likeView.setBackground(context.getResources().getDrawable(R.drawable.ic_like_in_grid));
                if(likedPositions.contains(position))
                ((ProductViewHolder) holder).likeView.setBackground(context.getResources().getDrawable(R.drawable.ic_like_active_in_grid));

                ((ProductViewHolder) holder).likeView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Tapping toggles: an absent position is added and shown active, and a
                        // present one is removed and shown plain.
                        if(likedPositions==null || !likedPositions.contains(position)){
                            if(likedPositions==null)
                                likedPositions=new ArrayList<>();

                            likedPositions.add(position);
                            ((ProductViewHolder) holder).likeView.setBackground(context.getResources().getDrawable(R.drawable.ic_like_active_in_grid));
                        }else {
                            if(likedPositions.contains(position)){
                                // remove(int) would treat position as an index, so indexOf first
                                // turns the value into its index; for example, with likes [5, 2],
                                // unliking position 2 removes index 1.
                                likedPositions.remove(likedPositions.indexOf(position));
                            }
                            ((ProductViewHolder) holder).likeView.setBackground(context.getResources().getDrawable(R.drawable.ic_like_in_grid));
                        }
                    }
                });
                ( (ProductViewHolder) holder).nameText.setText(model.getStockName());
                ( (ProductViewHolder) holder).ratingText.setText(model.getRating());
                ( (ProductViewHolder) holder).priceText.setText(activity.getResources().getString(R.string.rupees_symbol_org)+model.getListPrice());
                ( (ProductViewHolder) holder).offerText.setText(activity.getResources().getString(R.string.rupees_symbol_org)+model.getPrice());
                ( (ProductViewHolder) holder).offerText.setPaintFlags(((ProductViewHolder) holder).offerText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            }catch (Exception e){e.printStackTrace();}
        } else {
            ((ProgressViewHolder) holder).progressBar.setIndeterminate(true);
        }
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.loadMoreListener = onLoadMoreListener;
    }

    /**
     * Expects the list's last entry to be the loading row. That entry is removed, and
     * notifyItemRemoved gets its old index, which equals the size after removal;
     * notifyDataSetChanged then redraws everything. On an empty list the removal throws, the
     * exception is printed, nothing is added and isLoading stays true.
     */
    public void appendProducts(List<ProductSummary> newPosts){
        try {
            products.remove(products.size() - 1);
            notifyItemRemoved(products.size());
            products.addAll(newPosts);
            notifyDataSetChanged();
            finishLoading();
        }catch (Exception e){e.printStackTrace();}
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry is the loading placeholder; any non-null product is a normal grid item.
        if (products.get(position) != null) return typeItem;
        return typeLoading;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == typeItem) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.seller_product_grid, parent, false);
            return new ProductViewHolder(v);
        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.progress_layout, parent, false);
            return new ProgressViewHolder(v);
        }
    }

    /**
     * Must run after each load, or the scroll listener never requests another page.
     */
    public void finishLoading() {
        isLoading = false;
    }

    /**
     * Called from the scroll listener when the end of the grid is near.
     */
    public interface OnLoadMoreListener {
        void onLoadMore();
    }


    public class ProductViewHolder extends RecyclerView.ViewHolder{
        public TextView nameText;
        public TextView ratingText;
        public TextView priceText;
        public TextView offerText;
        public TextView shopText;
        public ImageView imageView;
        public TextView likeView;


        public ProductViewHolder(View v) {
            super(v);
            nameText=(TextView) v.findViewById(R.id.name);
            priceText=(TextView) v.findViewById(R.id.price);
            offerText=(TextView) v.findViewById(R.id.offper);
            ratingText=(TextView) v.findViewById(R.id.rating);
            shopText =(TextView) v.findViewById(R.id.shop);
            imageView=(ImageView) v.findViewById(R.id.img1);
            likeView=(TextView) v.findViewById(R.id.ch0);
        }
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
}
