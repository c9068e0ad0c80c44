/*
 * Shows shop search results, one search_list_item row per ShopSummary, with the shop name, a
 * follower count, the location and the cropped shop image. RecyclerView gets the size from
 * getItemCount, inflates rows in onCreateViewHolder into SearchViewHolder and fills them in
 * onBindViewHolder. The list is kept by reference, so later edits by the caller show up on the
 * next count or bind.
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

import belvevio.softlink.app.arenaone.Landing.DashBoard.address.ShopSummary;
import belvevio.softlink.app.arenaone.R;

import com.squareup.picasso.Picasso;
import com.network.api.ApiClient;

import java.util.ArrayList;
import java.util.List;

public class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.SearchViewHolder> {
    private int count = 0;

    List<ShopSummary> items = new ArrayList<>();
    private Context context;
    Activity activity;

    public SearchAdapter(Context context, Activity activity, List<ShopSummary> items) {
        this.context = context;
        this.items = items;
        this.activity = activity;
    }


    @Override
    public int getItemCount() {
        // Catches the NullPointerException from a null list and reports 0 rows.
        int count = 0;
        try {
            count = items.size();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return count;
    }

    @Override
    public SearchViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_list_item, parent, false);
        return new SearchViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final SearchViewHolder holder, final int position) {
        try {
            holder.name.setText(items.get(position).getBusName());
            // The total likes value is shown as followers, so 120 reads "120 Followers".
            holder.likes.setText(items.get(position).getTotalLikes() + " Followers");
            holder.location.setText(items.get(position).getLocationName());

            try {
                // The crop image path is added to ApiClient.SHOP_IMAGE_URL; a failure here is
                // caught on its own, so the text set above stays.
                Picasso
                        .with(context)
                        .load(ApiClient.SHOP_IMAGE_URL + items.get(position).getCropImage())
                        .into(holder.image);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks up the result row's views once per inflated row.
     */
    public class SearchViewHolder extends RecyclerView.ViewHolder {

        public ImageView image;
        LinearLayout layout;
        public TextView name;
        public TextView likes;
        public TextView type;
        public TextView location;

        public SearchViewHolder(View itemView) {
            super(itemView);

            image = (ImageView) itemView.findViewById(R.id.image);
            layout = (LinearLayout) itemView.findViewById(R.id.lay);
            name = (TextView) itemView.findViewById(R.id.name);
            likes = (TextView) itemView.findViewById(R.id.likes);
            type = (TextView) itemView.findViewById(R.id.type);
            location = (TextView) itemView.findViewById(R.id.loc);

        }
    }
}
