/*
 * Shows ProductStock items as a RecyclerView grid, one product_grid_viewall cell each, with the
 * image loaded by Glide from ApiClient.productImageBaseUrl followed by the item's image name. Taps
 * on the image, name, rating, either price, or the spacer all go to openProductDetails. That
 * method gives the item's id to ProductDetailsActivity through its static productId field and
 * starts the activity. A long press on the image sets longPressed, and the touch listener clears
 * it on release and dismisses dialog if it is set. addItems appends more products and redraws the
 * whole grid.
 */
package belvevio.softlink.app.arenaone.Landing.DashBoard.adapters;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import belvevio.softlink.app.arenaone.Landing.DashBoard.ProductDetailsActivity;
import belvevio.softlink.app.arenaone.Landing.DashBoard.SellerProfile.model.ProductStock;
import belvevio.softlink.app.arenaone.R;

import com.network.api.ApiClient;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class ProductGridAdapter extends RecyclerView.Adapter {

    Activity activity;
    /**
     * Created lazily in bindProduct on the first bind.
     */
    ArrayList<Integer> selectedPositions;
    /**
     * Static, so one value is shared by every instance of this adapter.
     */
    public static boolean selectionMode = false;
    /**
     * Dismissed when the finger is lifted after a long press, if it is not null at that moment.
     */
    private Dialog dialog;
    private Context context;
    List<ProductStock> items = new ArrayList<>();
    /**
     * Set by the image's long-click listener and cleared by the next ACTION_UP, so it links a long
     * press to its release.
     */
    private boolean longPressed = false;

    /**
     * Position of the cell most recently long-pressed.
     */
    private int pressedPosition;
    private String separator = " ";

    public ProductGridAdapter(Context context, Activity activity, List<ProductStock> items) {

        this.context = context;
        this.items = items;
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        try {
            // A null items list throws here and is reported as zero cells.
            return items.size();
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public ProductViewHolder inflateHolder(ViewGroup parent, final int viewType) {

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.product_grid_viewall, parent, false);
        return new ProductViewHolder(v);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {

        return inflateHolder(parent, viewType);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        ProductViewHolder product = (ProductViewHolder) viewHolder;
        bindProduct(product, position);
    }


    public void bindProduct(final ProductViewHolder holder, final int position) {

        try {
            final ProductStock product = items.get(position);

            // The image load has its own try, so a failure there still lets the text and listeners
            // below be bound.
            try {
                com.bumptech.glide.Glide.with(context)
                        .load(ApiClient.productImageBaseUrl+ product.getImage())
                        .into(holder.productImage);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (selectedPositions == null) {
                selectedPositions = new ArrayList<>();
            }

            holder.productImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The item is looked up at tap time using the position captured when the cell
                    // was bound.
                    openProductDetails(items.get(position).getId());
                }
            });

            holder.name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openProductDetails(items.get(position).getId());
                }
            });

            holder.rating.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openProductDetails(items.get(position).getId());
                }
            });

            holder.price.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openProductDetails(items.get(position).getId());
                }
            });

            holder.offerPrice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openProductDetails(items.get(position).getId());
                }
            });

            holder.spaceView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openProductDetails(items.get(position).getId());
                }
            });

            holder.name.setText(product.getStockName());
            // Each price is shown as the rupees symbol string, a space, then the value. price
            // shows the list price and offerPrice shows getPrice().
            holder.price.setText(context.getResources().getString(R.string.rupees_symbol_org) + " " + product.getListPrice());
            holder.offerPrice.setText(context.getResources().getString(R.string.rupees_symbol_org) + " " + product.getPrice());
            // The OR adds the strike-through flag and keeps the existing paint flags. Every bind
            // sets it, so recycled cells look the same.
            holder.offerPrice.setPaintFlags(holder.offerPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

            holder.productImage.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {

                    pressedPosition = position;
                    longPressed = true;
                    // Returning true consumes the long click, so it is not handled further.
                    return true;
                }


            });
            // Returns false for every event except the release that ends a long press, so ordinary
            // taps and long presses still reach their listeners. Returning true on that release
            // keeps the view's own touch handling from also seeing it.
            holder.productImage.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {

                        case MotionEvent.ACTION_UP:
                            // Releasing after a long press closes the preview dialog
                            if (longPressed) {
                                longPressed = false;
                                if (dialog != null) {
                                    dialog.dismiss();
                                }
                                return true;
                            }
                            break;
                    }
                    return false;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void openProductDetails(String id) {

        // The id goes through a static field, so it must be set before startActivity for the new
        // activity to read it.
        ProductDetailsActivity.productId = id;
        Log.i("iddddddddd", id);
        Intent intent = new Intent(context, ProductDetailsActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets the intent start even when the context is not an Activity.
        // The start itself goes through activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    public void addItems(List<ProductStock> items) {

        // items is the caller's list, since the constructor kept the reference, so the caller's
        // list grows too. notifyDataSetChanged then rebinds every cell.
        this.items.addAll(items);
        notifyDataSetChanged();

    }

    /**
     * Holds the cell's views, found once per inflation. checkBox, category, shop, sellerLayout and
     * circleImage are looked up but bindProduct does not set them.
     */
    public class ProductViewHolder extends RecyclerView.ViewHolder {
        public TextView category, name, price, rating, offerPrice, shop;
        public ImageView productImage;
        public CheckBox checkBox;
        public View spaceView;
        LinearLayout sellerLayout;
        public CircleImageView circleImage;

        public ProductViewHolder(View view) {
            super(view);

            spaceView = view.findViewById(R.id.spaceview);
            category = view.findViewById(R.id.category);
            sellerLayout = view.findViewById(R.id.seller_lay);
            name = view.findViewById(R.id.name);
            circleImage = view.findViewById(R.id.cirimg);
            price = view.findViewById(R.id.price);
            offerPrice = view.findViewById(R.id.offper);
            rating = view.findViewById(R.id.rating);
            shop = view.findViewById(R.id.shop);
            productImage = view.findViewById(R.id.img1);
            checkBox = view.findViewById(R.id.ch0);
        }
    }
}
