/*
 * Shows a list of categories as single-choice rows: a row is ticked only when its name equals the
 * category name held in FilterActivity's static fields. When a row is tapped, its name and id are
 * written into those static fields and the activity's back action runs, so the data leaves through
 * FilterActivity rather than through a return value. The constructor copies the list stored under
 * the Category resource key from FilterActivity.selectedFilters into the static selectedItems. The
 * adapter only reflects the current choice correctly if FilterActivity's statics are set before
 * the list is bound.
 */
package belvevio.softlink.app.arenaone.Landing.DashBoard.filter.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import belvevio.softlink.app.arenaone.Landing.DashBoard.address.Category;
import belvevio.softlink.app.arenaone.Landing.DashBoard.filter.FilterActivity;
import belvevio.softlink.app.arenaone.Landing.DashBoard.filter.FilterCategoryActivity;
import belvevio.softlink.app.arenaone.R;

import java.util.ArrayList;
import java.util.List;

public class CategoryAdapter extends RecyclerView.Adapter{



    /**
     * Static, so every instance shares it and it outlives any one adapter; when the Category key
     * is present the constructor points it at the list the filter map returns for that key.
     */
    public static List<String> selectedItems = new ArrayList<>();

    List<Category> items = new ArrayList<>();
    private boolean hasSelection = true;
    private Context context;
    FilterCategoryActivity activity;

    public CategoryAdapter(Context context, FilterCategoryActivity activity, List<Category> items) {
        this.context = context;
        this.activity = activity;
        this.items = items;
        try {
            // The key is the text of a string resource, so any code filling selectedFilters must
            // use the same resource for this lookup to match. Any exception is printed and
            // swallowed, leaving selectedItems as it was.
            if (FilterActivity.selectedFilters != null && FilterActivity.selectedFilters.containsKey(activity.getResources().getString(R.string.Category))) {
                selectedItems = FilterActivity.selectedFilters.get(activity.getResources().getString(R.string.Category));
            }
        }catch (Exception e){e.printStackTrace();}



    }

    @Override
    public int getItemCount() {
        try{
            // If the constructor was given a null list, size() throws and the catch reports 0 rows
            // instead of crashing the RecyclerView.
            return items.size();
        }catch (Exception e){e.printStackTrace();return 0;}
    }

    public CategoryViewHolder createHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.filter_item_sub_raw, parent, false);
        return new CategoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
       // The cast holds because onCreateViewHolder only ever returns a CategoryViewHolder from
       // createHolder.
       bindItem((CategoryViewHolder)holder, position);
    }

    public void bindItem(final CategoryViewHolder holder, final int position) {
        try {
            final Category i = items.get(position);
            try {
                holder.nameText.setText(i.getCatName());
                // Rows are recycled, so the tick is cleared first; otherwise a view that last
                // showed the chosen category would stay ticked when reused for another one.
                holder.checkBox.setChecked(false);
                if (FilterActivity.categoryName != null) {
                    // Matching is by display name, not id: with categoryName "Shoes", every row
                    // whose name is "Shoes" is ticked.
                    if (FilterActivity.categoryName.equals(i.getCatName())) {
                        Log.i("ssio2", i.getCatId());
                        holder.checkBox.setChecked(true);
                        hasSelection = true;


                    }

                    // Picking a category stores it and closes the screen
                    holder.rowLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The name and the id are both written before onBackPressed, so the
                            // two static fields hold a matching pair once the screen is left.
                            FilterActivity.categoryName = i.getCatName();
                            FilterActivity.categoryId = i.getCatId();
                            activity.onBackPressed();

                        }
                    });

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }



    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * Caches the views of one filter_item_sub_raw row so binding does not repeat findViewById.
     */
    public class CategoryViewHolder extends RecyclerView.ViewHolder {
        public CheckBox checkBox;
        public TextView nameText;
        public ImageView iconView;
        public LinearLayout rowLayout;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            checkBox = (CheckBox) itemView.findViewById(R.id.ch_select);
            nameText = (TextView) itemView.findViewById(R.id.opt_name);
            iconView = (ImageView) itemView.findViewById(R.id.image);
            rowLayout=(LinearLayout)itemView.findViewById(R.id.raw);

            // The child views are made non-clickable so touches reach rowLayout, whose listener
            // makes the choice; the checkbox only displays the state.
            checkBox.setClickable(false);
            nameText.setClickable(false);
            iconView.setClickable(false);
        }
    }
}
