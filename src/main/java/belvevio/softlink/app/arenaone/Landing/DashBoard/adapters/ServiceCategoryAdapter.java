/*
 * Shows a list of SubCategory entries as rows inflated from service_category_raw, each with a
 * circular image and the category name. The image URL is ApiClient.categoryImageUrl followed by
 * the entry's image name, and Glide loads it into the row's CircleImageView. Rows have no click
 * handling; the adapter only reads the list it was given.
 */
package belvevio.softlink.app.arenaone.Landing.DashBoard.adapters;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import belvevio.softlink.app.arenaone.Landing.DashBoard.address.details.SubCategory;
import belvevio.softlink.app.arenaone.R;

import com.bumptech.glide.Glide;
import com.network.api.ApiClient;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class ServiceCategoryAdapter extends RecyclerView.Adapter {


    Activity activity;
    List<SubCategory> items = new ArrayList<>();
    private Context context;
    private int selectedIndex = 0;

    public ServiceCategoryAdapter(Context context, Activity activity, List<SubCategory> items) {
        this.context = context;
        this.items = items;
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        // A null list throws in size(), which is caught and shown as no rows.
        try {
            return items.size();
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public CategoryViewHolder createHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.service_category_raw, parent, false);
        return new CategoryViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindCategory((CategoryViewHolder) holder, position);
    }


    /**
     * The image load has its own try, so a failure there still lets the name be set. The outer try
     * also covers a position outside the list.
     */
    public void bindCategory(final CategoryViewHolder holderCategory, final int position) {
        try {
            final SubCategory category = items.get(position);

            try {
                // asBitmap makes Glide decode the source as one still bitmap, so an animated image
                // shows as a single frame.
                Glide.with(context).asBitmap().load(ApiClient.categoryImageUrl + category.getImgName()).into(holderCategory.image);
            } catch (Exception e) {
                e.printStackTrace();
            }
            holderCategory.name.setText(category.getCatName());

        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createHolder(viewGroup, i);
    }

    public class CategoryViewHolder extends RecyclerView.ViewHolder {

        public CircleImageView image;
        public TextView name;
        LinearLayout layout;

        /**
         * Views are looked up once per holder. A missing id leaves its field null, and the bind
         * then throws into its catch.
         */
        public CategoryViewHolder(View itemView) {
            super(itemView);

            image = itemView.findViewById(R.id.image3);
            layout = itemView.findViewById(R.id.lay);
            name = itemView.findViewById(R.id.name);

        }
    }
}
