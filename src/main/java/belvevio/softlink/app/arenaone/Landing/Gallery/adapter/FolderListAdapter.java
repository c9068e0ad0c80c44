/*
 * Turns a list of albums into list rows, each showing the album name with its photo count, the
 * count again in a second text view, and a Glide thumbnail of the album's first photo path. Rows
 * are recycled through a small holder kept as the row view's tag. The static gallery activity
 * field is read by PhotosFolderAdapter to hand a picked image back.
 */
package belvevio.softlink.app.arenaone.Landing.Gallery.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import belvevio.softlink.app.arenaone.Landing.Gallery.GalleryActivityProfile;
import belvevio.softlink.app.arenaone.Landing.Gallery.model.Album;
import belvevio.softlink.app.arenaone.R;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class FolderListAdapter extends ArrayAdapter<belvevio.softlink.app.arenaone.Landing.Gallery.model.Album> {
    ArrayList<Album> albums = new ArrayList<>();
    Context context;
    /**
     * Static so PhotosFolderAdapter can reach it; when it is null, a photo tap there closes only
     * the photos screen.
     */
    public static GalleryActivityProfile galleryActivity;
    /**
     * Shared by all getView calls, so it only refers to the row bound most recently.
     */
    FolderListViewHolder holder;

    public FolderListAdapter(Context context, ArrayList<Album> albums) {
        super(context, R.layout.adapter_photosfolder, albums);
        this.albums = albums;
        this.context = context;
    }

    @Override
    public int getCount() {
        Log.e("ADAPTER LIST SIZE", "" + albums.size());
        return albums.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Each position is its own view type, so a row view is only reused for the same position; with
     * 4 albums there are 4 types.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Falls back to 1 for an empty list, since a list needs at least one view type.
     */
    @Override
    public int getViewTypeCount() {
        return albums.size() > 0 ? albums.size() : 1;
    }

    private static class FolderListViewHolder {
        TextView titleView;
        TextView countView;
        ImageView imageView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            holder = new FolderListViewHolder();
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.adapter_photosfolder, parent, false);
            holder.titleView = (TextView) convertView.findViewById(R.id.tv_folder);
            holder.countView = (TextView) convertView.findViewById(R.id.tv_folder2);
            holder.imageView = (ImageView) convertView.findViewById(R.id.iv_image);
            convertView.setTag(holder);
        } else {
            holder = (FolderListViewHolder) convertView.getTag();
        }

        holder.titleView.setText(albums.get(position).getName() + "(" + albums.get(position).getPaths().size() + ")");
        holder.countView.setText("(" + albums.get(position).getPaths().size() + ")");
        Glide.with(context).load("file://" + albums.get(position).getPaths().get(0)).into(holder.imageView);
        return convertView;
    }
}
