/*
 * Shows product group titles as selectable tabs for a DealsFragment. Tapping a tab passes that
 * group's results to the fragment. Position 0 goes to showTodaysDeals and every other position
 * goes to showDeals. The tapped tab then becomes the highlighted one. The holder forwards both
 * taps and long presses to a listener that the adapter replaces on each bind.
 */
package belvevio.softlink.app.arenaone.Landing.DashBoard.adapters;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import belvevio.softlink.app.arenaone.Landing.DashBoard.fragments.DealsFragment;
import belvevio.softlink.app.arenaone.Landing.DashBoard.model.product.ProductGroup;
import belvevio.softlink.app.arenaone.Landing.Search.ItemClickListener;
import belvevio.softlink.app.arenaone.R;

import java.util.List;

public class CategoryAdapter extends RecyclerView.Adapter {
    Activity activity;
    Context context;
    List<ProductGroup> categories;
    public static String initialCategory = "3";
    DealsFragment callback;
    int lastPosition = -1;
    /**
     * Starts at 0, so the first tab is highlighted before any tap.
     */
    private int selectedPosition = 0;


    public CategoryAdapter(Context context, Activity activity, DealsFragment callback, List<ProductGroup> categories) {
        this.context = context;
        this.activity = activity;
        this.callback = callback;
        this.categories = categories;
    }

    @Override
    public int getItemCount() {
        try {
            return categories.size();
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }


    public CategoryViewHolder createCategoryViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.deals_category_raw, parent, false);
        return new CategoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindCategory((CategoryViewHolder) holder, position);
    }


    public void bindCategory(CategoryViewHolder holder, final int position) {
        holder.titleText.setText(categories.get(position).getTitle());
        // Holders are recycled, so the listener is set again on every bind. The listener uses the
        // holder's current adapter position passed in as pos, not the position captured at bind
        // time.
        holder.setListener(new ItemClickListener() {
            @Override
            public void onItemClick(View v, int pos) {
                // The first group is treated as today's deals and gets its own fragment method.
                // For example, tapping position 2 calls showDeals with the third group's results.
                if (pos != 0) {
                    callback.showDeals(categories.get(pos).getResults());
                } else {
                    callback.showTodaysDeals(categories.get(pos).getResults());
                }
                selectedPosition = pos;
                // A full redraw is needed because both the previously selected tab and the new one
                // change colour.
                notifyDataSetChanged();
            }
        });




        // The selected tab gets red text and a red underline strip. The others get black text with
        // a white strip.
        if (selectedPosition == position) {
            holder.titleText.setTextColor(activity.getResources().getColor(R.color.red));
           holder.space.setBackgroundColor(activity.getResources().getColor(R.color.red));
        } else {
            holder.titleText.setTextColor(activity.getResources().getColor(R.color.black));
           holder.space.setBackgroundColor(activity.getResources().getColor(R.color.white));
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createCategoryViewHolder(parent, viewType);
    }


    public static class CategoryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        public RelativeLayout topLayout;
        public View space;
        public TextView titleText;
        private ItemClickListener listener;


        public CategoryViewHolder(View view) {
            super(view);
            space = view.findViewById(R.id.space);
            titleText = (TextView) view.findViewById(R.id.tv_species);
            topLayout = (RelativeLayout) view.findViewById(R.id.top_layout);
            view.setOnClickListener(this);
            view.setOnLongClickListener(this);
        }

        public void setListener(ItemClickListener listener) {
            this.listener = listener;
        }

        @Override
        public void onClick(View view) {
            // Passes getAdapterPosition, which reflects the holder's current place in the list
            // rather than where it was first bound.
            listener.onItemClick(view, getAdapterPosition());
        }

        @Override
        public boolean onLongClick(View view) {
            listener.onItemClick(view, getAdapterPosition());
            // Returning true consumes the long press, so it acts as one tap and does not also fire
            // onClick.
            return true;
        }
    }


}
