/*
 * Shows a deal's offers as rows with a Picasso image and product name. Tapping a row selects or
 * deselects it with no mode check, marking a selected row with 8 px of padding. Each tap updates
 * the static selectedItems, shared across instances and separate from DealDetailAdapter's list,
 * together with the per-instance selectedIds that bindItem reads.
 */
package belvevio.softlink.app.arenaone.Landing.Deal.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import belvevio.softlink.app.arenaone.Landing.Deal.model.OfferItem;
import belvevio.softlink.app.arenaone.R;

import com.network.api.ApiClient;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class OfferAdapter extends RecyclerView.Adapter {

    /**
     * Offer rows in display order; a null list makes getItemCount return zero.
     */
    List<OfferItem>  items = new ArrayList<>();
    private boolean selectionEnabled = false;
    /**
     * Static, so the selection outlives any one adapter and seeds selectedIds for the next.
     */
    public static ArrayList<OfferItem> selectedItems = new ArrayList<>();
    private Activity activity;
    private boolean multiSelect = false;
    ArrayList<String> selectedIds = new ArrayList<>();

    public OfferAdapter(Activity activity, List<OfferItem> items){
        this.activity = activity;
        this.items = items;

        // selectedIds starts as a snapshot of the selection taken here. Later taps update it
        // together with selectedItems, and bindItem reads it.
        if(selectedItems != null){
            for(OfferItem item : selectedItems){
                selectedIds.add(item.getStockId());
            }
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return inflateViewHolder(parent, viewType);

    }


    @Override
    public int getItemCount() {
        // The catch covers a null items list.
        try{
            return items.size();
        }catch (Exception e){
            e.printStackTrace();
            return 0;
        }
    }

    public ProductViewHolder inflateViewHolder(ViewGroup parent, int viewType){

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.deal_product_raw, parent, false);
        return new ProductViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ProductViewHolder) holder, position);
    }

    /**
     * Resets the padding whether or not the item is selected, because a recycled row would
     * otherwise show the old item's mark. Errors are printed and leave the row partly bound.
     */
    public void bindItem(final ProductViewHolder holder, final int position){
        try{


            if(selectedIds != null && selectedIds.contains(items.get(position).getStockId())){
                holder.backgroundLayout.setPadding(8,8,8,8);

            }else {
                holder.backgroundLayout.setPadding(0,0,0,0);

            }

            holder.backgroundLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Find the position of this item in the selection, if it is selected
                    String selected = "-1";
                    int index = 0;
                    for (OfferItem item:selectedItems) {
                        if(item.getStockId().equals(items.get(position).getStockId())){
                            selected = item.getStockId();
                        }

                        if(selected.equals("-1")){

                        }else {
                            break;
                        }
                        index++;
                    }

                    // For example, with selected ids X and Y and a tap on Y, the loop stops at
                    // index 1 and both lists drop Y. A tap on Z leaves selected at "-1", so Z is
                    // appended to both lists instead.
                    if(selected.equals(items.get(position).getStockId())){

                        selectedItems.remove(index);
                        // Removal by value, since the argument is the id String.
                        selectedIds.remove(selected);
                        holder.backgroundLayout.setPadding(0,0,0,0);
                    }else {
                        selectedItems.add(items.get(position));
                        selectedIds.add(items.get(position).getStockId());
                        holder.backgroundLayout.setPadding(8,8,8,8);

                    }
                }
            });


            // Kept separate so that a failed image load still lets the name be set.
            try{
                Picasso.with(activity).load(ApiClient.PRODUCT_IMAGE_URL +items.get(position).getImage()).into(holder.image);
            }catch (Exception e){e.printStackTrace();}


            holder.mainHead.setText(items.get(position).getProductName());
        }catch (Exception e){e.printStackTrace();}
    }




    /**
     * Caches the deal_product_raw views for one row.
     */
    public class ProductViewHolder extends RecyclerView.ViewHolder{
        public TextView mainHead, subHead;
        public ImageView image;
        public CheckBox checkBox;
        public LinearLayout backgroundLayout;

        public ProductViewHolder(View view){
            super(view);
            mainHead = (TextView)view.findViewById(R.id.mainhead);
            subHead = (TextView)view.findViewById(R.id.subhead);
            image = (ImageView)view.findViewById(R.id.image);
            checkBox  = (CheckBox)view.findViewById(R.id.a);
            backgroundLayout  = (LinearLayout)view.findViewById(R.id.background_layout);
        }
    }
}
