/*
 * Shows a fixed list of NewsSummary items as rows in the news_common_raw layout, the same layout
 * NewsFeedAdapter uses for its news rows, but without loading placeholders or paging. Each row
 * gets the cover image, caption, business name and posted time.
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

public class NewsListAdapter extends RecyclerView.Adapter{
    Activity activity;
    List<NewsSummary> items = new ArrayList<>();
    private int position = 0;
    private Context context;

    public NewsListAdapter(Context mContext, Activity activity, List<NewsSummary> items, final RecyclerView recyclerView) {
        this.context = mContext;
        this.items = items;
        this.activity = activity;

    }

    @Override
    public int getItemCount() {
        try {
            // A null items list makes size() throw; the catch reports zero rows.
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

    public NewsListHolder inflateHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_common_raw, parent, false);
        NewsListHolder holder = new NewsListHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((NewsListHolder) holder, position);
    }

    public void bindHolder(NewsListHolder holder, final int position) {
       try {
           final NewsSummary category = items.get(position);
           try {
               // The item's image path is appended to ApiClient.IMAGE_BASE_URL; a failed load is
               // logged and the text fields below are still filled.
               com.bumptech.glide.Glide.with(activity).load(ApiClient.IMAGE_BASE_URL + items.get(position).getImage()).into(holder.cover);
           } catch (Exception e) {
               e.printStackTrace();
           }
           holder.title.setText(category.getCaption());
           // NewsFeedAdapter puts the category name in this view, but this adapter shows the
           // business name.
           holder.cat.setText(category.getBusName());
           holder.time.setText(category.getPosted());
       }catch (Exception e){
           e.printStackTrace();
       }
    }

    /**
     * Holds the row's views, found by id once per inflation, so binding avoids repeated lookups.
     */
    public class NewsListHolder extends RecyclerView.ViewHolder {
        public TextView title,cat,time;
        LinearLayout layout;
        public ImageView cover;


        public NewsListHolder(View v) {
            super(v);
            this.title = (TextView) v.findViewById(R.id.title);
            this.cat=(TextView)v.findViewById(R.id.cat);
            this.cover = (ImageView) v.findViewById(R.id.coverimage);
            this.layout = (LinearLayout) v.findViewById(R.id.lay);
            this.time=(TextView)v.findViewById(R.id.time);
        }

    }
}
