/*
 * Shows a product's images as selectable thumbnails, one of which is marked as selected. The
 * selected index is a static field shared by every instance, so it persists across adapters and
 * activities. Binding the selected thumbnail also loads its image into ServiceDetailsActivity's
 * main image when that is the host. A tap stores the new index and redraws every row, which moves
 * the border and updates the main image in one pass.
 */
package belvevio.softlink.app.arenaone.Landing.DashBoard.adapters;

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
import belvevio.softlink.app.arenaone.Landing.DashBoard.model.ImageItem2;
import belvevio.softlink.app.arenaone.R;

import com.network.api.ApiClient;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class ProductImageAdapter extends RecyclerView.Adapter {

    List<ImageItem2> items = new ArrayList<>();
    private Context context;
    /**
     * Static, so every adapter instance reads and writes the same selection, and it outlives this
     * adapter.
     */
    public   static Integer selectedPosition=0;
    Activity activity;
    public ProductImageAdapter(Activity activity,Context context, List<ImageItem2> items) {
        this.context=context;
        this.items=items;
        this.activity=activity;

    }
    @Override
    public int getItemCount() {
        // A null items list throws here, and the catch turns that into an empty list.
        try{
            return items.size();}
        catch (Exception e){
            e.printStackTrace();
            return 0;
        }
    }

    public ProductImageViewHolder createImageViewHolder(ViewGroup parent, int viewType) {
        View v= LayoutInflater.from(parent.getContext()).inflate(R.layout.product_image_raw, parent, false);
        ProductImageViewHolder viewHolder=new ProductImageViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindProduct((ProductImageViewHolder) holder, position);
    }
    public class ProductImageViewHolder extends RecyclerView.ViewHolder {

        public ImageView image;
        public LinearLayout card;
        public ProductImageViewHolder(View v) {
            super(v);
            image=(ImageView)v.findViewById(R.id.image);
            card=(LinearLayout) v.findViewById(R.id.card);


        }
    }

    public  void bindProduct(final ProductImageViewHolder holder, final int position) {
        try {
            final ImageItem2 item = items.get(position);
            // Sets the default border first, so a recycled view never keeps a selected border from
            // its last position.
            holder.card.setBackground(context.getResources().getDrawable(R.drawable.card_border_product));
            Log.i("fdgd", ApiClient.logPrefix + item.getImage());
            {
                try {
                    Glide.with(context).load(ApiClient.productImageBaseUrl + item.getImage()).into(holder.image);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The Integer is unboxed for the comparison, so this compares values.
                if(selectedPosition==position){
                    holder.card.setBackground(context.getResources().getDrawable(R.drawable.card_border_selected));
                    // Compares exact class names, so a subclass of ServiceDetailsActivity would
                    // not match.
                    if(activity.getClass().getName().equals(ServiceDetailsActivity.class.getName())){

                        Glide.with(context).load(ApiClient.productImageBaseUrl + item.getImage()).into(((ServiceDetailsActivity)activity).mainImage);
                    }
                }
                else {
                    holder.card.setBackground(context.getResources().getDrawable(R.drawable.card_border_product));
                }
                holder.card.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Saves the tapped index. The full refresh then rebinds each row, clearing
                        // the old selection's border and loading the new image into the main view.
                        selectedPosition=position;
                        holder.card.setBackground(context.getResources().getDrawable(R.drawable.card_border_selected));
                        notifyDataSetChanged();
                    }
                });
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createImageViewHolder(parent,viewType);
    }
}
