/*
 * Shows a strip of product images, each in a card whose border marks whether it is the selected
 * one. The selection is the static selectedPosition, which every instance shares and the
 * constructor resets to 0, so the first image starts selected. Binding loads each image with Glide
 * from ApiClient.productImageUrl plus the item's image name. When the host activity's class name
 * matches the one tested, the selected image is also loaded into that activity's mainImage.
 * Tapping a card moves the selection and redraws all rows.
 */
package belvevio.softlink.app.arenaone.Landing.DashBoard.Turf.adapters;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import belvevio.softlink.app.arenaone.Landing.DashBoard.ServiceDetailsActivity;
import belvevio.softlink.app.arenaone.Landing.DashBoard.address.details.ImageItem;
import belvevio.softlink.app.arenaone.R;
import com.network.api.ApiClient;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class ProductImageAdapter extends RecyclerView.Adapter {
    /**
     * Set from the constructor argument without copying, so it is the caller's list.
     */
    List<ImageItem> products = new ArrayList<>();
    /**
     * Static; each new adapter resets it to the first item, 0. It is unboxed when compared with
     * the bound position.
     */
    public static Integer selectedPosition = 0;
    private Context context;
    Activity activity;

    public ProductImageAdapter(Activity activity,Context context, List<ImageItem> dataModels) {
        this.context=context;
        this.products = dataModels;
        this.activity=activity;
        selectedPosition = 0;
    }

    @Override
    public int getItemCount() {
        try {
            // A null list throws here and is reported as zero items.
            return products.size();
        }catch (Exception e){
            e.printStackTrace();
            return 0;
        }
    }

    public ProductImageAdapter.ProductViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.product_image_raw, parent, false);
        return new ProductImageAdapter.ProductViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        bindProduct((ProductImageAdapter.ProductViewHolder) holder, position);
    }

    public void bindProduct(final ProductImageAdapter.ProductViewHolder holder, final int position) {
        try {
          final ImageItem  dataModel = products.get(position);
            // The plain border is applied first, so a recycled card starts from the unselected
            // look before the selection check below.
            holder.card.setBackground(context.getResources().getDrawable(R.drawable.card_border_product));
            Log.i("fdgd", ApiClient.imageUrl+dataModel.getImage());
            // Image loading has its own catch, so a failed load still lets the border and click
            // handler be set.
            try{
                Glide.with(context).load(ApiClient.productImageUrl+dataModel.getImage()).into(holder.image);
            }catch (Exception e){
                e.printStackTrace();
            }
            // Example: with selectedPosition 2, only the card bound at position 2 gets the
            // selected border, and all other cards get the plain one.
            if(selectedPosition==position){
                holder.card.setBackground(context.getResources().getDrawable(R.drawable.card_border_selected));
                // The test compares the exact fully qualified class name. Only on a match is the
                // activity cast and its mainImage filled, so the large picture follows the
                // selection.
                if(activity.getClass().getName().equals("onlister.softlink.app.onlister.Landing.DashBoard.ServiceDetailsActivity")) {
                    Glide.with(context).load(ApiClient.productImageUrl+dataModel.getImage()).into(((ServiceDetailsActivity) activity).mainImage);
                }
            }else {
                holder.card.setBackground(context.getResources().getDrawable(R.drawable.card_border_product));
            }

            holder.card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position captured at bind time becomes the new selection for every
                    // instance, since the field is static.
                    selectedPosition=position;
                    holder.card.setBackground(context.getResources().getDrawable(R.drawable.card_border_selected));
                    // A full rebind is needed so the card that was selected before goes back to
                    // the plain border. The setBackground call just above changes only the tapped
                    // card.
                    notifyDataSetChanged();
                }
            });

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    public class ProductViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public LinearLayout card;
        public ProductViewHolder(View view) {
            super(view);
            image = (ImageView) view.findViewById(R.id.image);
            card=(LinearLayout) view.findViewById(R.id.card);
        }
    }

}
