/*
 * Shows a list of StockItem orders, one my_order_raw row per item, with the stock name, shop, a
 * discount label, the subtotal in rupees, a coloured status label and a product image.
 * RecyclerView gets the size from getItemCount, inflates rows in onCreateViewHolder into
 * OrderViewHolder and fills them in onBindViewHolder. The list is kept by reference, so later
 * edits by the caller show up on the next count or bind.
 */
package belvevio.softlink.app.arenaone.Landing.DashBoard.adapters;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import belvevio.softlink.app.arenaone.Landing.DashBoard.address.StockItem;
import belvevio.softlink.app.arenaone.R;

import com.squareup.picasso.Picasso;
import com.network.api.ApiClient;

import java.util.ArrayList;
import java.util.List;

public class OrderAdapter extends RecyclerView.Adapter<OrderAdapter.OrderViewHolder> {
    private int count = 0;

    List<StockItem> items = new ArrayList<>();
    private Context context;
    Activity activity;

    public OrderAdapter(Context context, Activity activity, List<StockItem> items) {
        this.context = context;
        this.items = items;
        this.activity = activity;
    }


    @Override
    public int getItemCount() {
        // A null list is caught and reported as 0 rows.
        int count = 0;
        try {
            count = items.size();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return count;
    }

    @Override
    public OrderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.my_order_raw, parent, false);
        return new OrderViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final OrderViewHolder holder, final int position) {
        try {
            holder.name.setText(items.get(position).getStockName());
            holder.shop.setText(items.get(position).getBusName());

            // A discount of 15 reads "15% Discount". The view named discount gets the rupee symbol
            // string followed by the subtotal, not the discount.
            holder.discountLabel.setText(items.get(position).getDiscount() + "% Discount");
            holder.discount.setText(activity.getResources().getString(R.string.rupees_symbol_org) + items.get(position).getSubTotal());

            try {
                // "2" maps to Delivered in green, "1" to Pending in orange and "0" to Cancelled in
                // red. Any other value, or a null that throws here, leaves the text and colour
                // from the row's previous bind.
                if (items.get(position).getStatus().equals("2")) {
                    holder.status.setText("Delivered");
                    holder.status.setTextColor(activity.getResources().getColor(R.color.Green_active));
                } else if (items.get(position).getStatus().equals("1")) {
                    holder.status.setText("Pending");
                    holder.status.setTextColor(activity.getResources().getColor(R.color.orange));
                } else if (items.get(position).getStatus().equals("0")) {
                    holder.status.setText("Cancelled");
                    holder.status.setTextColor(activity.getResources().getColor(R.color.red));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The image path is added to ApiClient.PRODUCT_IMAGE_URL; errors here are caught on
            // their own, after all the text fields are already set.
            try {
                Picasso
                        .with(context)
                        .load(ApiClient.PRODUCT_IMAGE_URL + items.get(position).getImage())
                        .into(holder.image);
            } catch (Exception e) {
                e.printStackTrace();
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Holds the order row's views, looked up once when the row is inflated.
     */
    public class OrderViewHolder extends RecyclerView.ViewHolder {

        public ImageView image;
        LinearLayout layout;
        public TextView name;
        public TextView shop;
        public TextView price;
        public TextView discount;
        public TextView status;
        public TextView discountLabel;

        public OrderViewHolder(View itemView) {
            super(itemView);

            image = (ImageView) itemView.findViewById(R.id.img);
            layout = (LinearLayout) itemView.findViewById(R.id.lay);
            name = (TextView) itemView.findViewById(R.id.name);
            shop = (TextView) itemView.findViewById(R.id.shop);
            price = (TextView) itemView.findViewById(R.id.price);
            discount = (TextView) itemView.findViewById(R.id.offper);
            discountLabel = (TextView) itemView.findViewById(R.id.offperc);
            status = itemView.findViewById(R.id.status);


        }
    }
}
