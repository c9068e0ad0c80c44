/*
 * Shows the photos of one album, picked from the list by albumIndex, as RecyclerView cells that
 * reuse the folder row layout. Binding hides the subtitle, shows a tick for positions in
 * checkedPositions, labels the cell with the month and year the photo was taken, and loads the
 * image with Glide. Tapping a photo closes the photos activity and, when FolderListAdapter's
 * static gallery activity is set, returns the path under "image" with result code 3 and closes
 * that activity too.
 */
package belvevio.softlink.app.arenaone.Landing.Gallery.adapter;

import android.content.Context;
import android.content.Intent;
import android.media.ExifInterface;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import belvevio.softlink.app.arenaone.Landing.Gallery.PhotosActivityProfile;
import belvevio.softlink.app.arenaone.Landing.Gallery.model.Album;
import belvevio.softlink.app.arenaone.R;

import com.bumptech.glide.Glide;

import java.io.File;
import java.io.IOException;
import java.sql.Date;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

public class PhotosFolderAdapter extends RecyclerView.Adapter<PhotosFolderAdapter.FolderViewHolder> {
    ArrayList<Album> albums = new ArrayList<>();
    Context context;
    int albumIndex;
    PhotosActivityProfile activity;
    ArrayList<Integer> checkedPositions;
    ArrayList<Object> placeholderItems = new ArrayList<>();
    /**
     * Result code delivered to the gallery activity together with the picked path.
     */
    private int resultCode = 3;

    @Override
    public int getItemCount() {
        // Any failure, such as albumIndex outside the list or null paths, yields 0 cells rather
        // than a crash.
        try {
            return albums.get(albumIndex).getPaths().size();
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    @Override
    public FolderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(FolderViewHolder holder, int position) {
        bindPhoto(holder, position);
    }

    public class FolderViewHolder extends RecyclerView.ViewHolder {
        TextView dateView;
        TextView subtitleView;
        ImageView photoView;
        ImageView tickView;

        public FolderViewHolder(View itemView) {
            super(itemView);
            dateView = (TextView) itemView.findViewById(R.id.tv_folder);
            subtitleView = (TextView) itemView.findViewById(R.id.tv_folder2);
            photoView = (ImageView) itemView.findViewById(R.id.iv_image);
            tickView = (ImageView) itemView.findViewById(R.id.tick);
        }
    }

    /**
     * i is the album index used for every lookup; the list is held by reference, not copied.
     */
    public PhotosFolderAdapter(Context context, PhotosActivityProfile activity, ArrayList<Album> albums, int i) {
        this.albums = albums;
        this.context = context;
        this.activity = activity;
        this.albumIndex = i;
    }

    public FolderViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View photoView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_photosfolder, parent, false);
        return new FolderViewHolder(photoView);
    }

    public void bindPhoto(FolderViewHolder holder, final int position) {
        try {
            // Visibility and text are reset on every bind because holders are recycled; otherwise
            // a reused cell could keep another photo's tick or date.
            holder.subtitleView.setVisibility(View.GONE);
            if (this.checkedPositions == null) {
                this.checkedPositions = new ArrayList<>();
            }
            holder.tickView.setVisibility(View.GONE);
            if ((this.checkedPositions.contains(position))) {
                holder.tickView.setVisibility(View.VISIBLE);
            }
            holder.dateView.setText("");
            File photoFile = new File(albums.get(albumIndex).getPaths().get(position));
            if (photoFile != null) {
                try {
                    ExifInterface exif = new ExifInterface(albums.get(albumIndex).getPaths().get(position));
                    if (exif != null) {
                        String currentDate = exif.getAttribute(ExifInterface.TAG_DATETIME);
                        DateFormat formatter = new SimpleDateFormat("MM/yyyy", Locale.US);
                        // An EXIF DateTime such as "2017:03:14 09:26:53" parses with this pattern
                        // and is formatted as "03/2017".
                        DateFormat onlyDate = new SimpleDateFormat("yyyy:MM:dd HH:mm:ss", Locale.US);
                        // Without an EXIF date the file's modification time is used; java.sql.Date
                        // prints it like "2016-11-02", so the parse pattern switches to yyyy-MM-dd
                        // and the label becomes "11/2016".
                        if (currentDate == null) {
                            Date date = new Date(photoFile.lastModified());
                            Log.i("Dated : ", date.toString());
                            currentDate = date.toString();
                            formatter = new SimpleDateFormat("MM/yyyy", Locale.US);
                            onlyDate = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                        }
                        if (currentDate != null) {
                            String formattedDate = formatter.format(onlyDate.parse(currentDate));
                            holder.dateView.setText(formattedDate);
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            Glide.with(context).load("file://" + albums.get(albumIndex).getPaths().get(position)).into(holder.photoView);
            // A new listener is set on each bind, so it always carries the position this holder
            // was last bound to.
            holder.photoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The photos activity is finished whether or not a gallery activity is set to
                    // receive the result.
                    activity.finish();
                    if (FolderListAdapter.galleryActivity != null) {
                        Intent data = new Intent();
                        data.putExtra("image", albums.get(albumIndex).getPaths().get(position));
                        FolderListAdapter.galleryActivity.setResult(resultCode, data);
                        FolderListAdapter.galleryActivity.finish();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
