/*
 * Shows product images as a list of bordered cards and highlights the card at the static
 * selectedPosition. Tapping a card records its position and calls notifyDataSetChanged. Every
 * visible card then rebinds and picks the selected or plain border from that shared value.
 */
package belvevio.softlink.app.arenaone.Landing.DashBoard.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import belvevio.softlink.app.arenaone.Landing.DashBoard.model.ImageItem2;
import belvevio.softlink.app.arenaone.R;

import java.util.ArrayList;
import java.util.List;

public class ProductImageAdapter2 extends RecyclerView.Adapter {
    List<ImageItem2> items = new ArrayList<>();
    /**
     * This is static, so every instance of this adapter shares one selection. Each newly created
     * adapter resets it so that it starts on the first image.
     */
    public static Integer selectedPosition=0;
    private Context context;
    public ProductImageAdapter2(Context context, List<ImageItem2> items) {
        this.context = context;
        this.items = items;
        selectedPosition = 0;
    }

    /**
     * A null items list yields 0 cards through the catch.
     */
    @Override
    public int getItemCount() {
        try {
            return items.size();
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Holds the card container, whose background shows selection, and the ImageView that Picasso
     * fills.
     */
    public class ProductImageHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public LinearLayout card;

        public ProductImageHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
            card=itemView.findViewById(R.id.card);

        }
    }

    public ProductImageHolder createHolder(ViewGroup parent, int viewType) {
        View itemView;
        itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.product_image_raw, parent, false);
        ProductImageHolder productHolder = new ProductImageHolder(itemView);
        return productHolder;
    }

    /**
     * The image URL is the ApiClient.PRODUCT_IMAGE_URL prefix joined with the item's image name,
     * and Picasso loads it asynchronously. A failure to start the load is caught on its own, so
     * the border is still set.
     */
    public void bindProduct(final ProductImageHolder holder, final int position) {
        try {
            final ImageItem2 item = items.get(position);
            holder.card.setBackground(context.getResources().getDrawable(R.drawable.card_border_product));
            Log.i("fdgd",com.network.api.ApiClient.PRODUCT_IMAGE_URL+item.getImage());
            try {
                com.squareup.picasso.Picasso.with(context).load(com.network.api.ApiClient.PRODUCT_IMAGE_URL+item.getImage()).into(holder.image);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Example: after the third card is tapped, selectedPosition is 2, so only the card
            // bound at position 2 gets card_border_selected. The Integer is unboxed for the
            // comparison with the int position.
            if(selectedPosition==position)
            {
                holder.card.setBackground(context.getResources().getDrawable(R.drawable.card_border_selected));
            }
            else
            {
                holder.card.setBackground(context.getResources().getDrawable(R.drawable.card_border_product));
            }
            holder.card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Uses the bind-time position captured by this listener. Setting the border
                    // here gives instant feedback, and notifyDataSetChanged then returns the
                    // previously selected card to the plain border.
                    selectedPosition=position;
                    holder.card.setBackground(context.getResources().getDrawable(R.drawable.card_border_selected));
                    notifyDataSetChanged();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder h, int position) {
        ProductImageHolder holder = (ProductImageHolder) h;
        bindProduct(holder, position);
    }
}
