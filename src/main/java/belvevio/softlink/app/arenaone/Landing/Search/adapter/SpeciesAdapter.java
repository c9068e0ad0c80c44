/*
 * Shows the search categories as selectable labels in a RecyclerView. Tapping one reruns the
 * search with the activity's last query from page "0" in that category, then records the tapped
 * position and id and redraws every row so only that label is highlighted. The chosen id is kept
 * in a static field, so SearchListAdapter.loadNextPage keeps fetching pages in the same category,
 * and the value outlives this adapter instance.
 */
package belvevio.softlink.app.arenaone.Landing.Search.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import belvevio.softlink.app.arenaone.Landing.Search.ItemClickListener;
import belvevio.softlink.app.arenaone.Landing.Search.SearchActivity;
import belvevio.softlink.app.arenaone.Landing.Search.model.Category;
import belvevio.softlink.app.arenaone.R;

import java.util.ArrayList;

public class SpeciesAdapter extends RecyclerView.Adapter {

    ArrayList<Category> items;
    Context context;
    /**
     * Defaults to category id "3" until the user taps a label. Because it is static, every adapter
     * instance shares it.
     */
    public static String selectedCategoryId = "3";
    SearchActivity activity;

    public SpeciesAdapter(Context context, SearchActivity activity, ArrayList<Category> items) {
        this.context = context;
        this.activity = activity;
        this.items = items;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public SpeciesViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false because RecyclerView attaches the item view itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.grid_item, parent, false);
        return new SpeciesViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        bindItem((SpeciesViewHolder) holder, position);
    }


    public void bindItem(final SpeciesViewHolder holder, final int position) {
        holder.label.setText(items.get(position).getName());
        // A fresh listener is set on each bind. The click position comes from getAdapterPosition
        // at click time, so a recycled holder reports its current row.
        holder.setListener(new ItemClickListener() {

            @Override
            public void onItemClick(View v, int pos) {
                SearchActivity searchActivity = new SearchActivity();
                Log.i("fdsfs", holder.label.getText().toString());
                // The search is started before the selection fields are updated, and each request
                // asks for page "0".
                activity.search(SearchActivity.lastQuery, "0", items.get(pos).getId());
                selectedPosition = pos;
                selectedCategoryId = items.get(pos).getId();
                // Rebinds every row so the old label loses its highlight and the new one gains it.
                notifyDataSetChanged();
            }
        });

        // Highlight the selected category
        if (selectedPosition == position) {
            holder.label.setBackground(activity.getResources().getDrawable(R.drawable.border_search_cat_active));
            holder.label.setTextColor(activity.getResources().getColor(R.color.white));
        } else {
            holder.label.setBackground(activity.getResources().getDrawable(R.drawable.border_search_cat));
            holder.label.setTextColor(activity.getResources().getColor(R.color.black));
        }

    }


    int noSelection = -1;

    /**
     * Starts at 0, so the first label is highlighted before any tap.
     */
    private int selectedPosition = 0;

    /**
     * Sends both normal and long clicks on the item view to the same ItemClickListener.
     */
    public static class SpeciesViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        public TextView label;
        public RelativeLayout topLayout;
        private ItemClickListener listener;


        public SpeciesViewHolder(View v) {
            super(v);
            label = (TextView) v.findViewById(R.id.tv_species);
            topLayout = (RelativeLayout) v.findViewById(R.id.top_layout);
            v.setOnClickListener(this);
            v.setOnLongClickListener(this);
        }

        public void setListener(ItemClickListener listener) {
            this.listener = listener;
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            // NO_POSITION means the holder is no longer tied to a row, for example while it is
            // being removed, so the click is ignored.
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            listener.onItemClick(v, position);
        }

        @Override
        public boolean onLongClick(View view) {
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                // Returning true consumes the long press, so no normal click follows it.
                return true;
            }
            listener.onItemClick(view, position);
            return true;
        }
    }

}
