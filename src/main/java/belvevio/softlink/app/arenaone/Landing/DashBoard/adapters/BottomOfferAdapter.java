/*
 * Binds a list of CategoryItem entries to rows that each show an icon and a display name.
 * RecyclerView calls onCreateViewHolder, which hands off to createHolder to inflate the row, then
 * onBindViewHolder, which casts to BottomViewHolder and hands off to bindItem. The icon URL is
 * ApiClient.iconBaseUrl joined with the item's icon path, and Glide loads it.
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
import android.widget.TextView;

import belvevio.softlink.app.arenaone.Landing.DashBoard.model.CategoryItem;
import belvevio.softlink.app.arenaone.R;

import com.bumptech.glide.Glide;
import com.network.api.ApiClient;

import java.util.ArrayList;
import java.util.List;

public class BottomOfferAdapter extends RecyclerView.Adapter {

    List<CategoryItem> items = new ArrayList<>();
    private int selectedPosition = 0;
    private Context context;
    Activity activity;

    /**
     * Keeps the caller's list by reference, so later changes to it show once the adapter is
     * notified.
     */
    public BottomOfferAdapter(Context context, Activity activity, List<CategoryItem> items) {
        this.context = context;
        this.items = items;
        this.activity = activity;

    }


    @Override
    public int getItemCount() {
        try {
            // A null list makes size() throw, and the catch turns that into 0 rows.
            return items.size();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }


    public BottomViewHolder createHolder(ViewGroup parent, int viewType) {
        View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.offer_cat_bottom_recycler_raw, parent, false);
        BottomViewHolder holder = new BottomViewHolder(row);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever builds BottomViewHolder rows.
        bindItem((BottomViewHolder) holder, position);
    }

    public void bindItem(BottomViewHolder holder, int position) {
        try {
            CategoryItem catItem = items.get(position);
            // Image loading sits in its own try, so a failure there still lets the name be set
            // below.
            try {
                Log.i("sdaddasd",ApiClient.iconBaseUrl+catItem.getCatIcon());
                Glide.with(context).load(ApiClient.iconBaseUrl+catItem.getCatIcon()).into(holder.image);

            } catch (Exception e) {
                e.printStackTrace();
            }

            holder.name.setText(catItem.getDisplayName());


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public class BottomViewHolder extends RecyclerView.ViewHolder{
        public ImageView image;
        public TextView name;

        public BottomViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.image);
            name = (TextView) itemView.findViewById(R.id.name);

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent,viewType);
    }
}
