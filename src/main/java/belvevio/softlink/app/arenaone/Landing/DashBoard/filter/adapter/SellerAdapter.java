/*
 * Shows businesses as a multi-select list for the seller filter. The selection is kept in
 * FilterActivity.selectedFilters as two parallel lists, one of names under the SellerNames key and
 * one of ids under the SellerId key. The static selectedNames points at the names list, so binding
 * can tick matching rows. A row tap flips the checkbox and then adds or removes the business's
 * name and id in both lists together. The constructor picks up an existing names list, so earlier
 * picks show as ticked only if the map was filled before the adapter is built.
 */
package belvevio.softlink.app.arenaone.Landing.DashBoard.filter.adapter;

import android.app.Activity;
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

import belvevio.softlink.app.arenaone.Landing.DashBoard.address.Business;
import belvevio.softlink.app.arenaone.Landing.DashBoard.filter.FilterActivity;
import belvevio.softlink.app.arenaone.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SellerAdapter extends RecyclerView.Adapter{



    /**
     * Static and shared across instances; the constructor, and the first tap when no list exists
     * yet, point it at the names list inside the filter map, so additions made through the map
     * also show up in the contains checks in bindItem.
     */
    public static List<String> selectedNames = new ArrayList<>();

    List<Business> items = new ArrayList<>();
    private boolean hasSelection = true;
    private Context context;
    Activity activity;

    public SellerAdapter(Context context, Activity activity, List<Business> items) {
        this.context = context;
        this.activity = activity;
        this.items = items;
        try {
            // The lookup key is resolved from the string resource SellerNames, the same key the
            // click handler writes under.
            if (FilterActivity.selectedFilters != null && FilterActivity.selectedFilters.containsKey(context.getResources().getString(R.string.SellerNames))) {
                selectedNames = FilterActivity.selectedFilters.get(context.getResources().getString(R.string.SellerNames));
            }
        }catch (Exception e){e.printStackTrace();}



    }

    @Override
    public int getItemCount() {
        try{
            // A null list throws on size() and is reported as 0 rows.
            return items.size();
        }catch (Exception e){e.printStackTrace();return 0;}
    }

    public SellerViewHolder createHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.filter_item_sub_raw, parent, false);
        return new SellerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
       bindItem((SellerViewHolder)holder, position);
    }

    public void bindItem(final SellerViewHolder holder, final int position) {
        try {
            final Business i = items.get(position);
            try {
                holder.nameText.setText(i.getBusName());
                if (selectedNames != null) {
                    // Matching is by business name, so every business named "Acme" is ticked once
                    // "Acme" is in selectedNames.
                    if (selectedNames.contains(i.getBusName())) {
                        Log.i("ssio2", i.getRegId());
                        holder.checkBox.setChecked(true);
                        hasSelection = true;


                    } else {
                        // The box is set in both branches because recycled rows would otherwise
                        // keep the previous row's tick.
                        holder.checkBox.setChecked(false);
                    }

                    // Toggles the seller in the name and id filter lists
                    holder.rowLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The checkbox decides whether this tap adds or removes, so the lists
                            // stay in step with what the user sees on the row.
                            if(!holder.checkBox.isChecked()){
                                holder.checkBox.setChecked(true);
                                if(FilterActivity.selectedFilters==null){
                                    // The filter map is created on the first selection if no
                                    // screen has made it yet.
                                    FilterActivity.selectedFilters=new HashMap<>();

                                }
                                // Only this branch creates the id list, so the two appends below
                                // need the SellerId key to exist whenever the SellerNames key
                                // does. selectedNames is pointed at the new names list so later
                                // binds see the additions.
                                if(!FilterActivity.selectedFilters.containsKey(context.getResources().getString(R.string.SellerNames))){
                                    ArrayList<String> names = new ArrayList<String>();
                                    selectedNames = names;
                                    FilterActivity.selectedFilters.put(context.getResources().getString(R.string.SellerNames),names);
                                    FilterActivity.selectedFilters.put(context.getResources().getString(R.string.SellerId),new ArrayList<String>());
                                }
                                // Name and id are appended in the same order, which keeps the
                                // lists parallel: tapping A then B gives names [A, B] and ids
                                // [idA, idB].
                                FilterActivity.selectedFilters.get(context.getResources().getString(R.string.SellerNames)).add(i.getBusName());
                                FilterActivity.selectedFilters.get(context.getResources().getString(R.string.SellerId)).add(i.getRegId());


                            }
                            else {
                                holder.checkBox.setChecked(false);
                                if(FilterActivity.selectedFilters!=null&&FilterActivity.selectedFilters.containsKey(context.getResources().getString(R.string.SellerNames))){

                                    // List.remove(Object) drops only the first element equal to
                                    // the argument; removing from both lists keeps them aligned.
                                    FilterActivity.selectedFilters.get(context.getResources().getString(R.string.SellerNames)).remove(i.getBusName());
                                    FilterActivity.selectedFilters.get(context.getResources().getString(R.string.SellerId)).remove(i.getRegId());


                                }
                            }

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
     * Caches the views of one filter_item_sub_raw row for binding.
     */
    public class SellerViewHolder extends RecyclerView.ViewHolder {
        public CheckBox checkBox;
        public TextView nameText;
        public ImageView iconView;
        public LinearLayout rowLayout;

        public SellerViewHolder(View itemView) {
            super(itemView);
            checkBox = (CheckBox) itemView.findViewById(R.id.ch_select);
            nameText = (TextView) itemView.findViewById(R.id.opt_name);
            iconView = (ImageView) itemView.findViewById(R.id.image);
            rowLayout=(LinearLayout)itemView.findViewById(R.id.raw);

            // The child views are non-clickable so touches reach rowLayout, whose listener toggles
            // the selection.
            checkBox.setClickable(false);
            nameText.setClickable(false);
            iconView.setClickable(false);
        }
    }
}
