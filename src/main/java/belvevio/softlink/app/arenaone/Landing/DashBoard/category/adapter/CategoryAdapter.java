/*
 * Shows a list of MainCategory items in a RecyclerView, with one inflated category_data_raw row
 * per item. onCreateViewHolder hands off to createHolder, which inflates the row and wraps it in a
 * CategoryViewHolder that keeps the name text view and the round image view. onBindViewHolder
 * casts the holder back and passes it to bindItem, which sets the category name and has Picasso
 * load the image from ApiClient.imageBaseUrl joined with the item's image name. The constructor
 * keeps a reference to the caller's list rather than a copy, so changes to that list show up here.
 */
package belvevio.softlink.app.arenaone.Landing.DashBoard.category.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import belvevio.softlink.app.arenaone.Landing.DashBoard.model.MainCategory;
import belvevio.softlink.app.arenaone.R;

import com.network.api.ApiClient;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class CategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The constructor replaces this initial empty list. If the constructor gets null, items.size()
     * throws, and getItemCount's catch returns 0 so the list shows no rows.
     */
    List<MainCategory> items = new ArrayList<>();
    private Context context;

    public CategoryAdapter(Context context, List<MainCategory> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        try {
            return items.size();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public CategoryViewHolder createHolder(ViewGroup parent, int viewType) {
        // The row is inflated with attachToRoot false because RecyclerView attaches rows itself;
        // the parent is passed only so the row's layout params are resolved.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.category_data_raw, parent, false);
        return new CategoryAdapter.CategoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        // The cast holds because onCreateViewHolder only ever returns a CategoryViewHolder.
        bindItem((CategoryViewHolder) holder, i);
    }

    /**
     * A bad position or a failing getter is printed and swallowed, so one broken item does not
     * stop the list. The URL is plain string concatenation, so a null image name ends the URL with
     * the text "null".
     */
    public void bindItem(CategoryViewHolder holder, final int position) {
        try {
            final MainCategory data = items.get(position);
            holder.name.setText(data.getCategoryName());
            Log.i("image_url", ApiClient.imageBaseUrl + data.getImageName());
            Picasso.with(context).load(ApiClient.imageBaseUrl + data.getImageName()).into(holder.image);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }


    /**
     * Non-static inner class, so each holder keeps a reference to its adapter; views are looked up
     * once here instead of on every bind.
     */
    public class CategoryViewHolder extends RecyclerView.ViewHolder {
        public TextView name;
        public CircleImageView image;


        public CategoryViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.cat_name);
            image = (CircleImageView) itemView.findViewById(R.id.image);

        }
    }


}
