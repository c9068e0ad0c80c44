/*
 * Shows a list of TopProduct items as cards with an image, a name, a price and a favourite
 * checkbox, and opens the product details screen when the image, name or price is tapped.
 * RecyclerView reaches bindOffer through onCreateViewHolder and onBindViewHolder. Each tap handler
 * that bindOffer installs reads the product id back from the list at the bound position. Favourite
 * ids live in one static list that every bind reads and every checkbox tap updates. A long press
 * on the image sets a flag that the image's touch listener clears on release, and that release is
 * swallowed.
 */
package belvevio.softlink.app.arenaone.Landing.DashBoard.SellerProfile.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import belvevio.softlink.app.arenaone.Landing.DashBoard.ProductDetailsActivity;
import belvevio.softlink.app.arenaone.Landing.DashBoard.SellerProfile.model.TopProduct;
import belvevio.softlink.app.arenaone.R;
import com.network.api.ApiClient;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class OfferAdapter extends RecyclerView.Adapter {


    /**
     * Held by reference from the constructor, so the positions passed to bind and to the tap
     * handlers index straight into the caller's list.
     */
    List<TopProduct> offers = new ArrayList<>();
    /**
     * This is static, so favourites are shared by every OfferAdapter instance and outlive the
     * adapter. Entries are product ids, so a favourite stays with its product in every list.
     */
    public static ArrayList<String> checkedProductIds;
    private int defaultValue = 0;
    /**
     * Shared by every holder of this adapter: any image's long click sets it, and the next
     * ACTION_UP seen on any image clears it.
     */
    private boolean isLongPressed = false;
    private boolean suppressClick=false;
    private Dialog dialog;
    private int longPressedPosition;

    private Context context;
    Activity activity;

    public OfferAdapter(Context context, Activity activity, List<TopProduct> offers) {
        this.context=context;
        this.offers=(offers);

        this.activity=activity;
    }

    @Override
    public int getItemCount() {
        // A null list makes size() throw; the exception is printed and the list reports 0 items.
        try {
            return offers.size();
        }catch (Exception e){
            e.printStackTrace();
            return 0;
        }
    }

    public OfferViewHolder createOfferHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view itself; the parent is
        // still passed so the layout's own layout parameters are applied.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.offer_horizontal_item_recycler_raw, parent, false);
        return new OfferViewHolder(v);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindOffer((OfferViewHolder) holder, position);


    }

    public void bindOffer(final OfferViewHolder holder, final int position){
        // The whole bind sits in one try, so an exception part way through leaves the recycled
        // holder with whatever the earlier steps set.
        try {

            final TopProduct offer=offers.get(position);

            Log.i("sdsad", ApiClient.PRODUCT_IMAGE_URL+offer.getImage());

            // Image loading and listener setup have their own try, so a failure there still lets
            // the checkbox, texts and click handlers be bound.
            try {
                Picasso.with(context).load(ApiClient.PRODUCT_IMAGE_URL+offer.getImage()).into(holder.offerImage);
                holder.offerImage.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        longPressedPosition=position;
                        isLongPressed=true;

                        return true;
                    }
                });

                holder.offerImage.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        // Returning true on ACTION_UP after a long press consumes the release, so
                        // the image's click listener does not also open the product. Every other
                        // event returns false and the view handles it as usual, which is what lets
                        // the long click be detected at all.
                        switch (motionEvent.getAction()){
                            case MotionEvent.ACTION_UP:
                                if(isLongPressed){
                                    isLongPressed=false;
                                    if(dialog!=null) {
                                        dialog.dismiss();
                                    }
                                    return true;
                                }

                                break;
                        }
                        return false;
                    }
                });
            }catch (Exception e){e.printStackTrace();}

            // Created lazily on the first bind, since the static list starts out null.
            if(checkedProductIds==null)checkedProductIds=new ArrayList<>();
            // The holder may be recycled, so the box is reset before this product's saved state
            // is applied.
            holder.favoriteBox.setChecked(false);
            if(checkedProductIds.contains(offer.getId())) holder.favoriteBox.setChecked(true); else holder.favoriteBox.setChecked(false);
            holder.favoriteBox.setBackground(context.getResources().getDrawable(checkedProductIds.contains(offer.getId()) ? R.drawable.ic_love_active : R.drawable.ic_love));
            holder.favoriteBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Clears the flag so the next tap on the image, title or subtitle opens the
                    // product.
                    suppressClick=false;
                    // CheckBox flips its checked state before calling onClick, so isChecked here
                    // is the new state: checked adds the id, unchecked removes it.
                    if(holder.favoriteBox.isChecked()){
                        if(checkedProductIds==null)checkedProductIds=new ArrayList<String>();
                        checkedProductIds.add(offer.getId());
                        holder.favoriteBox.setBackground(context.getResources().getDrawable(R.drawable.ic_love_active));
                    }
                    else{
                        // remove(Object) drops the first entry equal to this id; if the id is
                        // absent the list is unchanged.
                        checkedProductIds.remove(offer.getId());
                        holder.favoriteBox.setBackground(context.getResources().getDrawable(R.drawable.ic_love));
                    }

                }
            });

            holder.mainTitle.setText(offer.getStockName());
            holder.subTitle.setText(activity.getResources().getString(R.string.rupees_symbol_org) + offer.getListPrice());

            holder.offerImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                   // position is the one captured at bind time, and the product is looked up again
                   // in the list when the tap happens.
                   if(!suppressClick)
                       openProduct(offers.get(position).getId());
                    suppressClick=false;

                }
            });

            holder.mainTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(!suppressClick)
                        openProduct(offers.get(position).getId());
                    suppressClick=false;

                }
            });


            holder.subTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(!suppressClick)
                        openProduct(offers.get(position).getId());
                    suppressClick=false;


                }
            });



        }catch (Exception e){e.printStackTrace();}
    }

    /**
     * The id is handed over through a static field set before the start. Android requires
     * FLAG_ACTIVITY_NEW_TASK when an activity is started from a context that is not an Activity.
     * Any failure is printed and nothing opens.
     */
    public void openProduct(String id){
        try{
            ProductDetailsActivity.productId=id;
            Intent i= new Intent(context,ProductDetailsActivity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(i);

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createOfferHolder(parent, viewType);
    }


    public class OfferViewHolder extends RecyclerView.ViewHolder{
        public TextView mainTitle;
        private TextView subTitle;
        private ImageView offerImage;
        public CheckBox favoriteBox;

        public OfferViewHolder(View v) {
            super(v);
                mainTitle=(TextView) v.findViewById(R.id.mainhead);
                subTitle=(TextView) v.findViewById(R.id.subhead);
                offerImage=(ImageView) v.findViewById(R.id.image);
                favoriteBox=(CheckBox) v.findViewById(R.id.a);
        }
    }

}
