/*
 * Shows a fixed list of NewsSummary items as grid cells, each with an image, the caption and the
 * category name. There is no paging or click handling; onCreateViewHolder and onBindViewHolder
 * delegate to inflateHolder and bindHolder, which use the news_grid_raw layout.
 */
package belvevio.softlink.app.arenaone.Landing.DashBoard.News.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import belvevio.softlink.app.arenaone.Landing.DashBoard.News.model.NewsSummary;
import belvevio.softlink.app.arenaone.R;

import com.network.api.ApiClient;

import java.util.ArrayList;
import java.util.List;

public class NewsGridAdapter extends RecyclerView.Adapter {
    Activity activity;
    List<NewsSummary> items = new ArrayList<>();
    private int position = 0;
    private Context context;

    public NewsGridAdapter(Context mContext, Activity activity, List<NewsSummary> items) {
        this.context = mContext;
        this.items = items;
        this.activity = activity;

    }

    @Override
    public int getItemCount() {
        // A null items list makes size() throw; the catch reports zero cells.
        try {
            return items.size();
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateHolder(parent, viewType);
    }

    public NewsGridHolder inflateHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_grid_raw, parent, false);
        NewsGridHolder holder = new NewsGridHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((NewsGridHolder) holder, position);
    }

    public void bindHolder(NewsGridHolder holder, final int position) {
        try {
            final NewsSummary category = items.get(position);
            try {
                // The item's image path is appended to ApiClient.IMAGE_BASE_URL; a load failure is
                // logged and the text fields are still set.
                com.bumptech.glide.Glide.with(activity).load(ApiClient.IMAGE_BASE_URL + items.get(position).getImage()).into(holder.image);
            } catch (Exception e) {
                e.printStackTrace();
            }
            holder.title.setText(category.getCaption());
            holder.cat.setText(category.getCatName());
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Holds the cell's views, found by id once per inflation, so binding avoids repeated lookups.
     */
    public class NewsGridHolder extends RecyclerView.ViewHolder {
        public TextView title, cat, time;
        LinearLayout layout;
        public ImageView image;

        public NewsGridHolder(View v) {
            super(v);
            this.cat = (TextView) v.findViewById(R.id.cat);
            this.title = (TextView) v.findViewById(R.id.title);
            this.image = (ImageView) v.findViewById(R.id.image);
            this.layout = (LinearLayout) v.findViewById(R.id.lay);
            this.time = (TextView) v.findViewById(R.id.time);
        }

    }
}
