/*
 * Shows SubCategory entries as rows inflated from service_icon_bottom_raw, each with an icon and
 * the category name as title. The icon URL is ApiClient.categoryIconUrl followed by the entry's
 * icon name, loaded by Glide. Rows have no click handling.
 */
package belvevio.softlink.app.arenaone.Landing.DashBoard.adapters;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import belvevio.softlink.app.arenaone.Landing.DashBoard.address.details.SubCategory;
import belvevio.softlink.app.arenaone.R;

import com.bumptech.glide.Glide;
import com.network.api.ApiClient;

import java.util.ArrayList;
import java.util.List;

public class ServiceIconAdapter extends RecyclerView.Adapter {

    Activity activity;
    List<SubCategory> items = new ArrayList<>();
    private Context context;
    private int selectedIndex = 0;

    public ServiceIconAdapter(Context context, Activity activity, List<SubCategory> items) {
        this.context = context;
        this.items = items;
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        // A null list throws in size(), which is caught and reported as zero rows.
        try {
            return items.size();
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public IconViewHolder createHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.service_icon_bottom_raw, parent, false);
        return new IconViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindIcon((IconViewHolder) holder, position);
    }


    /**
     * The icon load has its own try, so a failure there still lets the title be set. The outer try
     * also catches a position outside the list.
     */
    public void bindIcon(final IconViewHolder holderIcon, final int position) {
        try {
            final SubCategory category = items.get(position);

            try {
                // This load does not ask for a bitmap, unlike the category adapter, so Glide picks
                // the decoding, animated sources included.
                Glide.with(context).load(ApiClient.categoryIconUrl + category.getCatIcon()).into(holderIcon.image);
            } catch (Exception e) {
                e.printStackTrace();
            }
            holderIcon.title.setText(category.getCatName());

        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createHolder(viewGroup, i);
    }

    public class IconViewHolder extends RecyclerView.ViewHolder {

        public ImageView image;
        public TextView title;

        /**
         * Views are looked up once per holder, so each bind only sets the icon and title.
         */
        public IconViewHolder(View itemView) {
            super(itemView);

            image = itemView.findViewById(R.id.image);
            title = itemView.findViewById(R.id.name);

        }
    }
}
