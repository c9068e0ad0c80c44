/*
 * Binds a list of Product deals into cards. Each card shows the seller, the description, a
 * struck-through price, the list price, a discount badge and an image loaded with Picasso. Each
 * text part is hidden when its value is null or empty. Tapping a card copies that deal's id, offer
 * ending and offer type into static fields on DealDetailsActivity, sets its fromDealList flag and
 * starts it with a plain Intent. The constructor stores the given list both in the shared static
 * deals field and in the instance list used for display.
 */
package belvevio.softlink.app.arenaone.Landing.DashBoard.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import belvevio.softlink.app.arenaone.Landing.Deal.DealDetailsActivity;
import belvevio.softlink.app.arenaone.Landing.DashBoard.model.product.Product;
import belvevio.softlink.app.arenaone.R;
import com.network.api.ApiClient;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class DealsAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Static and shared by all instances. Each constructor call replaces this list, while binding
     * and click handlers read from the adapter's own list.
     */
    public static List<Product> deals = new ArrayList<>();
    private List<Product> dealList;
    /**
     * Millisecond constants built up step by step. msPerDay is 1000 × 60 × 60 × 24 = 86,400,000,
     * which fits in an int.
     */
    final int msPerSecond = 1000;
    final int msPerMinute = msPerSecond * 60;
    final int msPerHour = msPerMinute * 60;
    final int msPerDay = msPerHour * 24;

    public DealsAdapter(Context context, List<Product> deals) {
        this.context = context;
        this.deals = deals;
        this.dealList = deals;
    }


    @Override
    public int getItemCount() {
        try {
            // Returns 0 instead of crashing when the list is null.
            return dealList.size();
        } catch (Exception e) {
            e.printStackTrace();
            return 0;

        }
    }


    public DealViewHolder createDealViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.deal_raw_new, parent, false);
        return new DealViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindDeal((DealViewHolder) holder, position);

    }


    public void bindDeal(DealViewHolder holder, final int position) {
        try {
            Product product = dealList.get(position);
            if (product.getBusName() != null) {
                holder.sellerText.setText(product.getBusName());
            }

            // Adds the strike-through flag to the view's existing paint flags with a bitwise OR,
            // so other flags are kept.
            if (product.getPrice() != null) {
                if (!product.getPrice().isEmpty()) {
                    holder.price.setVisibility(View.VISIBLE);
                    holder.price.setText(product.getPrice());
                    holder.price.setPaintFlags(holder.price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

                } else {
                    holder.price.setVisibility(View.GONE);
                }
            } else {
                holder.price.setVisibility(View.GONE);
            }
            if (product.getListPrice() != null) {
                if (!product.getListPrice().isEmpty()) {
                    holder.listPrice.setVisibility(View.VISIBLE);
                    holder.listPrice.setText(product.getListPrice());

                } else {
                    holder.listPrice.setVisibility(View.GONE);
                }
            } else {
                holder.listPrice.setVisibility(View.GONE);
            }
            if (product.getDescription() != null) {
                if (!product.getDescription().isEmpty()) {
                    holder.name.setVisibility(View.VISIBLE);
                    holder.name.setText(product.getDescription());
                } else {
                    holder.name.setVisibility(View.GONE);
                }
            } else {
                holder.name.setVisibility(View.GONE);
            }
            // The discount string is shown as a percentage, so "15" displays as "15% OFF".
            if (product.getDiscount() != null) {
                if (!product.getDiscount().isEmpty()) {
                    holder.discountLayout.setVisibility(View.VISIBLE);
                    holder.discount.setText(product.getDiscount() + "% OFF");
                } else {
                    holder.discountLayout.setVisibility(View.GONE);
                }
            } else {
                holder.discountLayout.setVisibility(View.GONE);
            }

            // The whole price row is hidden only when both prices are null or empty. For example,
            // price "" with listPrice "499" keeps the row visible, hides the struck price and
            // shows 499.
            if ((product.getPrice() == null || product.getPrice().isEmpty())
                    && (product.getListPrice() == null || product.getListPrice().isEmpty())) {
                holder.priceLayout.setVisibility(View.GONE);
            } else {
                holder.priceLayout.setVisibility(View.VISIBLE);
            }


            try {
                // The image URL is ApiClient.imageBaseUrl followed by the product's image path.
                // This has its own try, so an image failure is logged without skipping anything
                // else in the bind.
                Picasso
                        .with(context)
                        .load(ApiClient.imageBaseUrl + product.getDealImage())
                        .into(holder.image);
            } catch (Exception ee) {
                ee.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Attached outside the outer try, so the card stays clickable even if filling in its
        // fields threw.
        holder.dealLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // DealDetailsActivity reads these static fields instead of Intent extras, so all
                // of them must be assigned before startActivity.
                DealDetailsActivity.offerEnding = dealList.get(position).getOfferEnding();
                DealDetailsActivity.dealId = dealList.get(position).getId();
                DealDetailsActivity.fromDealList = true;
                Log.i("dea;type", String.valueOf(dealList.get(position).getOfferType()));

                DealDetailsActivity.offerType = dealList.get(position).getOfferType();

                Intent i = new Intent(context, DealDetailsActivity.class);
                context.startActivity(i);


            }
        });

    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createDealViewHolder(parent, viewType);
    }


    /**
     * Looks up every child view once when the holder is created, so binding only sets values and
     * visibility.
     */
    public static class DealViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout dealLayout;
        LinearLayout discountLayout, priceLayout;
        public TextView discount, name, sellerText, price, listPrice;
        ImageView image;

        public DealViewHolder(View view) {
            super(view);
            discountLayout = (LinearLayout) view.findViewById(R.id.discount_lay);
            dealLayout = (RelativeLayout) view.findViewById(R.id.deal_lay);
            priceLayout = (LinearLayout) view.findViewById(R.id.pricelay);
            sellerText = (TextView) view.findViewById(R.id.seller);
            name = (TextView) view.findViewById(R.id.name);
            price = (TextView) view.findViewById(R.id.price);
            listPrice = (TextView) view.findViewById(R.id.listprice);
            discount = (TextView) view.findViewById(R.id.discount);
            image = (ImageView) view.findViewById(R.id.image);
        }
    }
}
