/*
 * Feeds a RecyclerView of photos: createView inflates servicedetail_photosraw rows,
 * onBindViewHolder forwards each row to bindPhoto, and bindPhoto asks Glide to load the photo into
 * the row's image view.
 */
package belvevio.softlink.app.arenaone.Landing.DashBoard.Turf.adapters;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import belvevio.softlink.app.arenaone.R;
import belvevio.softlink.app.arenaone.Landing.DashBoard.address.details.ImageItem;

import com.bumptech.glide.Glide;
import com.network.api.ApiClient;

import java.util.ArrayList;
import java.util.List;

/**
 * One image per photo. Each image address is ApiClient.turfPhotoUrl joined with the photo's image path.
 */
public class PhotosAdapter extends RecyclerView.Adapter {

    
    private int zero = 0;
    Activity activity;
    List<ImageItem> photos = new ArrayList<>();
    private Context context;

    /**
     * Stores the caller's list, not a copy. context is what Glide is bound to, and activity is
     * kept alongside it.
     */
    public PhotosAdapter(Context context, Activity activity, ArrayList<ImageItem> photos) {
        this.context = context;
        this.photos = photos;
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        // A null list makes size() throw, and the catch reports 0 rows.
        try {
            return  photos.size();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }



    public PhotoViewHolder createView(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.servicedetail_photosraw, parent,
                        false);
        return new PhotoViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PhotoViewHolder itemHolder = (PhotoViewHolder) holder;
        bindPhoto(itemHolder, position);
    }

    /**
     * The inner try keeps a Glide error away from the outer one, which handles a bad position.
     * Either way the failure is only printed.
     */
    public void bindPhoto(PhotoViewHolder holder, int position) {
        try {
            ImageItem photo = photos.get(position);
            try {
                // Glide loads asynchronously, so the image appears after bind returns. On a
                // recycled row, into replaces the view's earlier request.
                Glide.with(context).load(ApiClient.turfPhotoUrl+photo.getImage()).into(holder.photoView);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createView(parent, viewType);
    }

    /**
     * Holds the single image view of a photo row, found once per inflated row.
     */
    public class PhotoViewHolder extends RecyclerView.ViewHolder {
        public ImageView photoView;


        public PhotoViewHolder(View view) {
            super(view);
            photoView = (ImageView) view.findViewById(R.id.imageView);
        }
    }

}
