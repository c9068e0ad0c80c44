/*
 * Renders news category tabs and routes a tap to the hosting NewsActivity: the first tab calls
 * loadNearbyNews, and any other calls searchNews with that tab's category id. The tapped position
 * becomes selectedPosition, and a full refresh rebinds every row, so the selected tab gets a red
 * divider and the rest a light gray one. Binding the selected row also saves its position to
 * preferences.
 */
package belvevio.softlink.app.arenaone.Landing.DashBoard.News.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import belvevio.softlink.app.arenaone.Landing.DashBoard.News.NewsActivity;
import belvevio.softlink.app.arenaone.Landing.DashBoard.address.details.SubCategory;
import belvevio.softlink.app.arenaone.Landing.Search.ItemClickListener;
import belvevio.softlink.app.arenaone.R;

import java.util.List;

public class NewsCategoryAdapter extends RecyclerView.Adapter {

    int previousPosition = -1;
    NewsActivity activity;
    Context context;
    /**
     * Starts at 0, so the first tab shows as selected before any tap.
     */
    private int selectedPosition = 0;
    List<SubCategory> categories;
    public static String defaultCategory="3";

    public NewsCategoryAdapter(Context context, NewsActivity activity, List<SubCategory> categories) {
        this.context = context;
        this.activity = activity;
        this.categories = categories;
    }

    @Override
    public int getItemCount() {
        // A null category list makes size() throw; the catch reports zero rows instead.
        try {
            return categories.size();
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateHolder(parent, viewType);
    }

    public CategoryHolder inflateHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_category_raw, parent, false);
        CategoryHolder viewHolder = new CategoryHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((CategoryHolder) holder, position);
    }

    public void bindHolder(CategoryHolder holder, final int position) {
        holder.label.setText(categories.get(position).getCatName());

        // The listener captures the position at bind time; because every tap triggers a full
        // rebind, the captured value stays in step with the row.
        holder.label.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // the first tab shows nearby news, the others filter by category
                if (position == 0) {
                    activity.loadNearbyNews();
                } else
                    activity.searchNews(categories.get(position).getCatId());

                selectedPosition = position;
                notifyDataSetChanged();
            }
        });
        if (selectedPosition == position) {
            // Stores the tab position, not the category id, under "newscatid" with a blocking
            // commit; tapping the third tab writes "2". This runs on each bind of the selected
            // row, not only on taps.
            activity.getSharedPreferences("mypref", Context.MODE_PRIVATE).edit().putString("newscatid", String.valueOf(position)).commit();
            // Text is black in both branches; only the divider colour marks selection.
            holder.label.setTextColor(activity.getResources().getColor(R.color.black));
            holder.divider.setBackgroundColor(activity.getResources().getColor(R.color.red));
        } else {
            holder.label.setTextColor(activity.getResources().getColor(R.color.black));
            holder.divider.setBackgroundColor(activity.getResources().getColor(R.color.gray_light));
        }
    }

    /**
     * Item-level click and long-click are forwarded to clickListener only when it is set; the
     * label's own listener from bindHolder handles taps on the label itself.
     */
    public static class CategoryHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        public TextView label;
        public RelativeLayout topLayout;
        public View divider;
        private ItemClickListener clickListener;

        public CategoryHolder(View itemView) {
            super(itemView);
            this.divider = itemView.findViewById(R.id.space);
            this.label = (TextView) itemView.findViewById(R.id.tv_species);
            this.topLayout = (RelativeLayout) itemView.findViewById(R.id.top_layout);
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (clickListener != null) {
                clickListener.onItemClick(v, getAdapterPosition());
            }
        }

        @Override
        public boolean onLongClick(View v) {
            if (clickListener != null) {
                clickListener.onItemClick(v, getAdapterPosition());
            }
            // Returning true consumes the long press so it does not also fire a click.
            return true;
        }
    }
}
