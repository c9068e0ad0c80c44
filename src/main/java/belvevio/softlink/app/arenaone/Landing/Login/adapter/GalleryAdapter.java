/*
 * Shows image files, given as absolute paths, as grid cells, loading each through Picasso and
 * cropping it to fill its cell. The row count and every cell's content come from imagePaths alone.
 */
package belvevio.softlink.app.arenaone.Landing.Login.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import belvevio.softlink.app.arenaone.R;

import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;

public class GalleryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    ArrayList<Object> items = new ArrayList<>();
    ArrayList<String> imagePaths=new ArrayList<>();

    private Context context;


    public GalleryAdapter(Context context, ArrayList<Object> items,ArrayList<String> imagePaths) {

        this.context = context;
        this.items = items;
        this.imagePaths=imagePaths;
    }


    /**
     * A null imagePaths makes size() throw; the exception is caught and the grid shows 0 cells.
     */
    @Override
    public int getItemCount() {
        int size = 0;
        try {
            size = imagePaths.size();
        } catch (Exception e) {
            e.printStackTrace();

        }

        return size;
    }


    public GalleryViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View v1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.gallery_image_raw, parent, false);
        return new GalleryViewHolder(v1);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        bindImage((GalleryViewHolder) holder, position);
    }


    /**
     * Each path becomes a File and is loaded by Picasso. fit() waits for the ImageView's size and
     * scales the image to it, and centerCrop fills the cell by trimming the overflow. Exceptions
     * such as an out-of-range position are caught and printed.
     */
    public void bindImage(final GalleryViewHolder holder, final int position) {


        try {

            Picasso.with(context)
                    .load(new File(imagePaths.get(position)))
                    .fit().centerCrop().into(holder.imageView);

        } catch (Exception e) {
            e.printStackTrace();

        }


    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return inflateViewHolder(parent, viewType);
    }


    public class GalleryViewHolder extends RecyclerView.ViewHolder {

        public ImageView imageView;

        /**
         * The image view is looked up once per inflated cell.
         */
        public GalleryViewHolder(View v1) {
            super(v1);


            imageView = (ImageView) v1.findViewById(R.id.image);

        }
    }


}
