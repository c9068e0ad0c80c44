/*
 * Feeds a list of sport category tiles to a RecyclerView. onCreateViewHolder inflates turf_raw
 * rows through createView, and onBindViewHolder sends each row to bindTurf. bindTurf starts an
 * image load and sets the category's display name.
 */
package belvevio.softlink.app.arenaone.Landing.DashBoard.Turf.adapters;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import belvevio.softlink.app.arenaone.R;
import belvevio.softlink.app.arenaone.Landing.DashBoard.Turf.model.SportCategory;

import com.bumptech.glide.Glide;
import com.network.api.ApiClient;

import java.util.ArrayList;
import java.util.List;

/**
 * One tile per sport category, with an image from ApiClient.sportCategoryImageUrl plus the category's image path, and
 * the display name.
 */
public class TurfAdapter extends RecyclerView.Adapter {

    
    private int zero = 0;
    Activity activity;
    List<SportCategory> turfs = new ArrayList<>();
    private Context context;

    /**
     * Stores the caller's list, not a copy. context is the one Glide is bound to when loading tile
     * images.
     */
    public TurfAdapter(Context context, Activity activity, List<SportCategory> turfs) {
        this.context = context;
        this.turfs = turfs;
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        try {
            // A null list makes size() throw, and the catch reports 0 rows.
            return  turfs.size();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }



    public TurfViewHolder createView(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.turf_raw, parent,
                        false);
        return new TurfViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TurfViewHolder itemHolder = (TurfViewHolder) holder;
        bindTurf(itemHolder, position);
    }

    /**
     * The image load has its own try, so a Glide error does not stop the name from being set. The
     * outer catch covers a bad position or a failing getter.
     */
    public void bindTurf(TurfViewHolder holder, int position) {
        try {
            SportCategory turf = turfs.get(position);
            try {
                // Glide works asynchronously and replaces any earlier request on this image view,
                // which matters when tiles are recycled.
                Glide.with(context).load(ApiClient.sportCategoryImageUrl+turf.getImage()).into(holder.turfImage);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Runs after the image call, so it is reached even when that call fails.
            holder.categoryName.setText(turf.getDisplayName());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createView(parent, viewType);
    }

    /**
     * Holds a tile's image, name and layout views, looked up once per inflated row.
     */
    public class TurfViewHolder extends RecyclerView.ViewHolder {
        public ImageView turfImage;
        public TextView categoryName;
        LinearLayout layout;

        public TurfViewHolder(View view) {
            super(view);
            turfImage = (ImageView) view.findViewById(R.id.imageView);
            layout=view.findViewById(R.id.lay);
            categoryName = (TextView) view.findViewById(R.id.cat_name);



        }
    }

}
