/*
 * Shows a deal's sub-products as a list of rows, each with a Picasso image from
 * ApiClient.PRODUCT_IMAGE_URL plus the item's image name, and the product name. Tapping a row
 * selects or deselects it, unless DealDetailsActivity.dealMode is "1", "3" or "4". A selected row
 * is marked by 8 px of padding on its background layout. The selection lives in two lists that
 * each tap updates together: the static selectedItems, shared by every instance and kept after the
 * adapter is gone, and the per-instance selectedIds, which binding reads.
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

import belvevio.softlink.app.arenaone.Landing.Deal.DealDetailsActivity;
import belvevio.softlink.app.arenaone.Landing.Deal.model.SubProductItem;
import belvevio.softlink.app.arenaone.R;

import com.network.api.ApiClient;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class DealDetailAdapter extends RecyclerView.Adapter {

    /**
     * Rows in display order, taken from the constructor; it may be null, which getItemCount
     * reports as zero rows.
     */
    List<SubProductItem>  items = new ArrayList<>();
    private boolean selectionEnabled = false;
    /**
     * Static, so a new adapter opens with whatever an earlier one left selected; the constructor
     * copies its stock ids into selectedIds.
     */
    public static ArrayList<SubProductItem> selectedItems = new ArrayList<>();
    private Activity activity;
    private boolean multiSelect = false;
    /**
     * Stock ids of the selected items for this instance, checked on every bind to choose the
     * padding.
     */
    ArrayList<String> selectedIds = new ArrayList<>();

    public DealDetailAdapter(Activity activity, List<SubProductItem> items){
        this.activity = activity;
        this.items = items;

        // The ids are copied from the selection once. Taps after this update both selectedItems
        // and these ids, which rebinding reads.
        if(selectedItems != null){
            for(SubProductItem item : selectedItems){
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
        // A null items list throws here, and the catch turns that into an empty list.
        try{
            return items.size();
        }catch (Exception e){
            e.printStackTrace();
            return 0;
        }
    }

    public DetailViewHolder inflateViewHolder(ViewGroup parent, int viewType){

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.deal_product_raw, parent, false);
        return new DetailViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((DetailViewHolder) holder, position);
    }

    /**
     * Sets the padding in both branches because rows are recycled: without the reset, a reused row
     * would keep the previous item's selection mark. The click listener captures the position at
     * bind time. Any exception is printed and leaves the row partly filled.
     */
    public void bindItem(final DetailViewHolder holder, final int position){
        try{


            if(selectedIds != null && selectedIds.contains(items.get(position).getStockId())){
                holder.backgroundLayout.setPadding(8,8,8,8);

            }else {
                holder.backgroundLayout.setPadding(0,0,0,0);

            }

            holder.backgroundLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Selection is disabled in these deal modes
                    if(DealDetailsActivity.dealMode.equals("4")||
                            DealDetailsActivity.dealMode.equals("1")||
                            DealDetailsActivity.dealMode.equals("3")){

                    }else {
                        // When the item is selected, the loop below stops with index on its entry.
                        // For example, with selected ids A, B, C and a tap on B, A does not match
                        // and index becomes 1; B matches and the break keeps index at 1, so
                        // remove(1) drops B. When there is no match, selected stays "-1".
                        String selected = "-1";
                        int index = 0;
                        for (SubProductItem item:selectedItems) {
                            if(item.getStockId().equals(items.get(position).getStockId())){
                                selected = item.getStockId();
                            }

                            if(selected.equals("-1")){

                            }else {
                                break;
                            }
                            index++;
                        }

                        if(selected.equals(items.get(position).getStockId())){

                            selectedItems.remove(index);
                            // The argument is a String, so this removes the id by value, not by
                            // position.
                            selectedIds.remove(selected);
                            holder.backgroundLayout.setPadding(0,0,0,0);
                        }else {
                            selectedItems.add(items.get(position));
                            selectedIds.add(items.get(position).getStockId());
                            holder.backgroundLayout.setPadding(8,8,8,8);

                        }
                    }

                }
            });


            // Has its own try so that an image failure still lets the product name below be set.
            try{
                Picasso.with(activity).load(ApiClient.PRODUCT_IMAGE_URL +items.get(position).getImage()).into(holder.image);
            }catch (Exception e){e.printStackTrace();}


            holder.mainHead.setText(items.get(position).getProductName());
        }catch (Exception e){e.printStackTrace();}
    }




    /**
     * Holds the views looked up once from deal_product_raw, so binding does not search the layout
     * again.
     */
    public class DetailViewHolder extends RecyclerView.ViewHolder{
        public TextView mainHead, subHead;
        public ImageView image;
        public CheckBox checkBox;
        public LinearLayout backgroundLayout;

        public DetailViewHolder(View view){
            super(view);
            mainHead = (TextView)view.findViewById(R.id.mainhead);
            subHead = (TextView)view.findViewById(R.id.subhead);
            image = (ImageView)view.findViewById(R.id.image);
            checkBox  = (CheckBox)view.findViewById(R.id.a);
            backgroundLayout  = (LinearLayout)view.findViewById(R.id.background_layout);
        }
    }
}
