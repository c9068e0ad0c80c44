/*
 * Shows a list of ImageItem2 entries as image-only rows inflated from servicedetail_photosraw.
 * Each image is loaded by Glide from ApiClient.serviceImageUrl followed by the entry's image name.
 */
package belvevio.softlink.app.arenaone.Landing.DashBoard.adapters;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import belvevio.softlink.app.arenaone.Landing.DashBoard.model.ImageItem2;
import belvevio.softlink.app.arenaone.R;

import com.bumptech.glide.Glide;
import com.network.api.ApiClient;

import java.util.ArrayList;
import java.util.List;

public class ServicePhotoAdapter extends RecyclerView.Adapter {

    Activity activity;
    List<ImageItem2> items = new ArrayList<>();
    private Context context;
    private int selectedIndex = 0;

    public ServicePhotoAdapter(Context context, Activity activity, List<ImageItem2> items) {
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

    public PhotoViewHolder createHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.servicedetail_photosraw, parent, false);
        return new PhotoViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindPhoto((PhotoViewHolder) holder, position);
    }


    /**
     * Binding sets only the image. An exception thrown while starting the load is caught and
     * logged, and the outer try covers a position outside the list.
     */
    public void bindPhoto(final PhotoViewHolder holderPhoto, final int position) {
        try {
            final ImageItem2 category = items.get(position);

            try {
                Glide.with(context).load(ApiClient.serviceImageUrl + category.getImage()).into(holderPhoto.image);
            } catch (Exception e) {
                e.printStackTrace();
            }


        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createHolder(viewGroup, i);
    }

    public class PhotoViewHolder extends RecyclerView.ViewHolder {

        public ImageView image;

        /**
         * The single image view is looked up once per holder and reused on every bind.
         */
        public PhotoViewHolder(View itemView) {
            super(itemView);

            image = itemView.findViewById(R.id.imageView);

        }
    }
}
