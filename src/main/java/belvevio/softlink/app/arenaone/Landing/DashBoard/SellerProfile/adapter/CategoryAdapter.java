/*
 * Renders each SellerCategory's display name as a row and keeps exactly one row highlighted.
 * onCreateViewHolder inflates through createHolder, and onBindViewHolder casts the holder and
 * hands it to bindItem. bindItem sets the text, styles the row by comparing its position with
 * selectedPosition, and installs a click listener that moves the selection and rebinds every row.
 */
package belvevio.softlink.app.arenaone.Landing.DashBoard.SellerProfile.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import belvevio.softlink.app.arenaone.Landing.DashBoard.SellerProfile.model.SellerCategory;
import belvevio.softlink.app.arenaone.R;

import java.util.ArrayList;
import java.util.List;

public class CategoryAdapter extends RecyclerView.Adapter {

    private Context context;

    List<SellerCategory> items = new ArrayList<>();

    /**
     * Index of the highlighted row. Starting at 0 means the first row is highlighted before any
     * tap; if the list is empty, no row matches.
     */
    private int selectedPosition = 0;
    Activity activity;

    public CategoryAdapter(Context context, Activity activity, List<SellerCategory> items) {
        this.context = context;
        this.items = items;
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        // A null items list makes size() throw. The exception is caught and 0 is returned, so the
        // list shows empty instead of crashing.
        try {
            return items.size();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }


    public CategoryHolder createHolder(ViewGroup parent, int viewType) {
        // create a new view
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View v = inflater.inflate(R.layout.seller_offer_top_raw, parent, false);
        // create ViewHolder
        CategoryHolder viewHolder = new CategoryHolder(v);
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder1, int position) {
        bindItem((CategoryHolder) holder1, position);
    }

    public void bindItem(final CategoryHolder holder, final int position) {
        try {
            final SellerCategory item = items.get(position);
            holder.categoryName.setText(item.getDisplayName());

            // The click stores this row's bound position and rebinds every visible row, which is
            // what clears the old highlight. Example: with row 0 highlighted, tapping row 2 sets
            // selectedPosition to 2; the rebind gives row 2 the badge and white text, and row 0 a
            // transparent background and black text.
            holder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    selectedPosition = position;
                    notifyDataSetChanged();
                }
            });
            // Both branches set the background and the text colour because holders are recycled,
            // so a view highlighted for another position must be reset here.
            if (selectedPosition == position) {
                holder.layout.setBackground(activity.getResources().getDrawable(R.drawable.badger_blue));
                holder.categoryName.setTextColor(Color.parseColor("#ffffff"));
            } else {
                holder.layout.setBackgroundColor(activity.getResources().getColor(R.color.trans));
                holder.categoryName.setTextColor(Color.parseColor("#000000"));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createHolder(viewGroup, i);
    }

    public class CategoryHolder extends RecyclerView.ViewHolder {

        public TextView categoryName;
        public RelativeLayout layout;

        public CategoryHolder(View itemView) {
            super(itemView);
            categoryName = itemView.findViewById(R.id.cat);
            layout = itemView.findViewById(R.id.layout);
        }
    }
}
