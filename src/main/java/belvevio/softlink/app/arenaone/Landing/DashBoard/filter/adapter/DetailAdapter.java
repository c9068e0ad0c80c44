/*
 * Shows a list of ItemDetails as two-text rows, with the type as the title and the image URL value
 * as plain description text. The list lives in a static field: each new adapter replaces the list
 * that all instances read, and getItemCount and bindItem both read that shared field. There is no
 * click handling; the adapter only displays data.
 */
package belvevio.softlink.app.arenaone.Landing.DashBoard.filter.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import belvevio.softlink.app.arenaone.Landing.DashBoard.model.ItemDetails;
import belvevio.softlink.app.arenaone.R;

import java.util.ArrayList;
import java.util.List;

public class DetailAdapter extends RecyclerView.Adapter{

    private Context context;
    /**
     * Static and overwritten by every constructor call, so the most recently built adapter decides
     * the rows that any DetailAdapter shows.
     */
    public static List<ItemDetails> items=new ArrayList<>();

public DetailAdapter(Context context,List<ItemDetails> items){
    this.context=context;
    DetailAdapter.items = items;

}

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public int getItemCount() {
        try{
            // A null list makes size() throw; the catch turns that into an empty list of 0 rows.
            return items.size();
        }catch (Exception e){e.printStackTrace();return 0;}
    }

    public DetailViewHolder createHolder(ViewGroup parent, int viewType){
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.filter_sub_raw, parent, false);
        return new DetailViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createHolder is the only source of holders for this adapter.
        bindItem((DetailViewHolder)holder,position);

    }

    public void bindItem(final DetailViewHolder holder, final int position){
    try{
        final ItemDetails item = items.get(position);
        // The outer catch covers the whole bind, so a failing item is printed and its row is left
        // with whatever text it already had.
        holder.titleText.setText(item.getType());
        try {
            // When the URL is null, the description is cleared so a reused row shows no earlier text.
            if (item.getImageUrl() != null) {
                holder.descText.setText(item.getImageUrl());
            } else {
                holder.descText.setText("");
            }
        }catch (Exception e){e.printStackTrace();}

    }catch (Exception e){e.printStackTrace();}
    }

    /**
     * Caches the title and description views of a filter_sub_raw row.
     */
    public class DetailViewHolder extends  RecyclerView.ViewHolder{

        public TextView titleText;
        public TextView descText;

                   public DetailViewHolder(View itemView){
                super(itemView);

                       titleText=(TextView)itemView.findViewById(R.id.name);
                       descText=(TextView)itemView.findViewById(R.id.desc);

            }
    }

}
