/*
 * Binds DiscountProduct rows. bindItem loads the image from ApiClient.imageUrl and shows the stock
 * name, the discount as a percentage and the list price after a rupee-symbol string. It restores
 * the heart from HorizontalProductAdapter's static likedProductIds and wires the listeners. Taps
 * on the image, name, shop, price or description call openProductDetails, which hands the id to
 * ProductDetailsActivity. A long press on the image sets longPressed; the following release
 * dismisses detailDialog if one exists and passes drawer_layout to Blurry.delete.
 */
package belvevio.softlink.app.arenaone.Landing.DashBoard.SellerProfile.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import belvevio.softlink.app.arenaone.Landing.DashBoard.ProductDetailsActivity;
import belvevio.softlink.app.arenaone.Landing.DashBoard.SellerProfile.model.DiscountProduct;
import belvevio.softlink.app.arenaone.Landing.DashBoard.adapters.HorizontalProductAdapter;
import belvevio.softlink.app.arenaone.R;

import com.network.api.ApiClient;
import com.squareup.picasso.Picasso;
import jp.wasabeef.blurry.Blurry;

import java.util.ArrayList;
import java.util.List;

public class ProductHorizontalAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    private Context context;

    List<DiscountProduct> items = new ArrayList<>();

    private int index = 0;
    Activity activity;
    /**
     * Position of the row most recently long-pressed.
     */
    int pressedPosition;
    /**
     * Raised by a long press and cleared by the next ACTION_UP on an image, which lets the touch
     * listener recognise the release that ends a long press.
     */
    private boolean longPressed = false;
    private Dialog detailDialog;
    /**
     * Shared by all rows. While set, the next tap on a detail view in any row only
     * clears it.
     */
    boolean clickSuppressed = false;

    public ProductHorizontalAdapter(Context context, Activity activity, List<DiscountProduct> items) {
        this.context = context;
        this.items = items;
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        // A null items list is caught here, and 0 is returned so the list shows empty.
        try {
            return items.size();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public void onClick(View view) {

    }

    public ProductHolder createHolder(ViewGroup parent, int viewType) {
        // create a new view
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View v = inflater.inflate(R.layout.seller_offer_topof_horizontal_item_recycler_raw, parent, false);
        // create ViewHolder
        ProductHolder viewHolder = new ProductHolder(v);
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder1, final int position) {
        bindItem((ProductHolder) holder1, position);
    }

    public void bindItem(final ProductHolder holder, final int position) {
        try {
            final DiscountProduct item = items.get(position);

            try {
                // Only the image load is guarded by this inner try. A failure leaves the picture
                // unset, but the listeners and text below are still bound.
                Picasso.with(context).load(ApiClient.imageUrl + item.getImage()).into(holder.image);
            } catch (Exception e) {
                e.printStackTrace();
            }
            holder.image.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Returning true consumes the long press, so the image's click listener does
                    // not also fire. The flag is picked up by the touch listener on release.
                    pressedPosition = position;
                    longPressed = true;
                    return true;
                }
            });
            holder.image.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Returns false except on the release after a long press, leaving taps and
                    // long-press detection to the view's own handling.
                    int action = event.getAction();
                    // Releasing a long press closes the dialog and consumes the event
                    if (action == MotionEvent.ACTION_UP) {
                        if (longPressed) {
                            longPressed = false;
                            if (detailDialog != null) {
                                detailDialog.dismiss();
                            }
                            // On release after a long press, drawer_layout is passed to Blurry.delete, and
                            // the event is consumed.
                            ViewGroup mainLayout = activity.findViewById(R.id.drawer_layout);
                            Blurry.delete(mainLayout);
                            return true;
                        }
                    }
                    return false;
                }

            });
            holder.name.setText(item.getStockName());
            // The discount is concatenated as it stands. Example: a discount of 25 shows as "25%
            // Off".
            holder.desc.setText(item.getDiscount() + "% Off");
            // Example: a list price of 499 shows as the rupees_symbol_org string followed by 499.
            holder.price.setText(activity.getResources().getString(R.string.rupees_symbol_org) + item.getListPrice());
            // Likes are stored in HorizontalProductAdapter's static list and keyed by product id,
            // so a product liked here shows liked in that class's lists too.
            if (HorizontalProductAdapter.likedProductIds == null) {
                HorizontalProductAdapter.likedProductIds = new ArrayList<>();
            }

            // Holders are recycled, so the checked state is cleared before being restored from the
            // shared list; both branches also set the matching heart drawable.
            holder.checkBox.setChecked(false);
            if (HorizontalProductAdapter.likedProductIds.contains(item.getId())) {
                holder.checkBox.setChecked(true);
                holder.checkBox.setBackground(context.getResources().getDrawable(R.drawable.ic_love_active));
            } else {
                holder.checkBox.setChecked(false);
                holder.checkBox.setBackground(context.getResources().getDrawable(R.drawable.ic_love));
            }
            // A CheckBox flips its own checked state before onClick runs, so isChecked() already
            // reports the new state. remove(Object) drops the first matching id.
            holder.checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    clickSuppressed = false;
                    if (holder.checkBox.isChecked()) {
                        if (HorizontalProductAdapter.likedProductIds == null) {
                            HorizontalProductAdapter.likedProductIds = new ArrayList<String>();
                        }
                        HorizontalProductAdapter.likedProductIds.add(item.getId());
                        holder.checkBox.setBackground(context.getResources().getDrawable(R.drawable.ic_love_active));
                    } else  {
                        HorizontalProductAdapter.likedProductIds.remove(item.getId());
                        holder.checkBox.setBackground(context.getResources().getDrawable(R.drawable.ic_love));
                    }
                }
            });
            // Each detail view reads items.get(position) at click time using the position captured
            // at bind. The id opened is whatever sits at that index in the list when the tap
            // happens.
            holder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!clickSuppressed)
                        openProductDetails(items.get(position).getId());
                    clickSuppressed = false;
                }
            });
            holder.name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!clickSuppressed)
                        openProductDetails(items.get(position).getId());
                    clickSuppressed = false;
                }
            });
            holder.shop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!clickSuppressed)
                        openProductDetails(items.get(position).getId());
                    clickSuppressed = false;
                }
            });
            holder.price.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!clickSuppressed)
                        openProductDetails(items.get(position).getId());
                    clickSuppressed = false;
                }
            });
            holder.desc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!clickSuppressed)
                        openProductDetails(items.get(position).getId());
                    clickSuppressed = false;
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * The id travels through ProductDetailsActivity's static productId field, so it must be set
     * before startActivity. FLAG_ACTIVITY_NEW_TASK allows starting from a context that is not an
     * Activity.
     */
    public void openProductDetails(String productId) {
        try {
            ProductDetailsActivity.productId = productId;
            Intent productDetails = new Intent(this.context, ProductDetailsActivity.class);
            productDetails.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(productDetails);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createHolder(viewGroup, i);
    }

    /**
     * Looks up the row's six views once per inflated row; checkBox is the heart.
     */
    public class ProductHolder extends RecyclerView.ViewHolder {

        public CheckBox checkBox;
        public TextView desc;
        public TextView shop;
        public TextView price;
        public TextView name;
        public ImageView image;

        public ProductHolder(View itemView) {
            super(itemView);
            checkBox = itemView.findViewById(R.id.ch);
            image = itemView.findViewById(R.id.image);
            shop = itemView.findViewById(R.id.shop);
            price = itemView.findViewById(R.id.price);
            name = itemView.findViewById(R.id.name);
            desc = itemView.findViewById(R.id.desc);

        }
    }
}
