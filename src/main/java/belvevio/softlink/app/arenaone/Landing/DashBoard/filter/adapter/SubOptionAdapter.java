/*
 * Shows the variant options of one filter group and lets the user select several of them.
 * FilterSubActivity.barTitle is the group's key in FilterActivity.selectedFilters, and the
 * selection is stored as variant ids. The constructor binds the static selectedNames to the stored
 * list for that key, or to a new empty list. On the first tick, that same list is put into the
 * map, so the adapter and the map then share one list. barTitle must be set before the adapter is
 * built and must stay the same while it is used, because both the lookup and the writes use it.
 */
package belvevio.softlink.app.arenaone.Landing.DashBoard.filter.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import belvevio.softlink.app.arenaone.Landing.DashBoard.filter.FilterActivity;
import belvevio.softlink.app.arenaone.Landing.DashBoard.filter.FilterSubActivity;
import belvevio.softlink.app.arenaone.Landing.DashBoard.model.Variant;
import belvevio.softlink.app.arenaone.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SubOptionAdapter extends RecyclerView.Adapter{



    /**
     * Static and shared by every instance; it always refers to the list for the current barTitle,
     * because the constructor reassigns it on each build.
     */
    public static List<String> selectedNames = new ArrayList<>();

    List<Variant> items = new ArrayList<>();
    private boolean hasSelection = true;
    private Context context;

    public SubOptionAdapter(Context context, List<Variant> items) {
        this.context = context;
        this.items = items;

     if(selectedNames==null){
         selectedNames =new ArrayList<>();
     }
            // Takes the list stored under the current title, or else starts empty, so ticks from
            // another group do not carry over. For example, with barTitle "Size" and a stored list
            // ["v3"], only the row whose id is v3 starts ticked.
            if (FilterActivity.selectedFilters != null && FilterActivity.selectedFilters.containsKey(FilterSubActivity.barTitle)) {
                selectedNames = FilterActivity.selectedFilters.get(FilterSubActivity.barTitle);
            } else {
                selectedNames = new ArrayList<>();
            }


    }

    @Override
    public int getItemCount() {
        try{
            // A null list throws on size() and is reported as 0 rows.
            return items.size();
        }catch (Exception e){e.printStackTrace();return 0;}
    }

    public SubOptionViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.filter_item_sub_raw, parent, false);
        return new SubOptionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
       bindItem((SubOptionViewHolder)holder, position);
    }

    public void bindItem(final SubOptionViewHolder holder, final int position) {
        try {
            final Variant i = items.get(position);
        try{
        // A name starting with "#" is a colour code shown as a tinted swatch
        if(i.getVariantName().startsWith("#")){
            try{
            holder.iconView.setVisibility(View.VISIBLE);
            // For colour rows the variant name holds the colour code, so the readable colour name
            // is shown as the text instead.
            holder.nameText.setText(i.getColorName());
            // SRC_IN paints the icon's opaque pixels in the parsed colour. Color.parseColor throws
            // IllegalArgumentException on an unknown format; the inner catch prints it and binding
            // goes on to the selection block.
            holder.iconView.setColorFilter(Color.parseColor(i.getVariantName()), PorterDuff.Mode.SRC_IN);


            }catch (Exception e){e.printStackTrace();}
        }
        else {
            // GONE hides the swatch and frees its space, so a recycled colour row does not leave a
            // swatch on a text row.
            holder.iconView.setVisibility(View.GONE);
            holder.nameText.setText(i.getVariantName());
        }
            // This block runs for colour rows and plain rows alike. Rows match by variant id.
            if (selectedNames != null) {
            // Variant ids are compared, not names, so two options with the same label but
            // different ids are ticked separately.
            if (selectedNames.contains(i.getVarId())) {
                        Log.i("ssio2", i.getVarId());
                        holder.checkBox.setChecked(true);
                        hasSelection = true;


                    } else {
                        holder.checkBox.setChecked(false);
                    }

                    holder.rowLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The current checkbox state decides whether this tap adds or removes
                            // the id.
                            if(!holder.checkBox.isChecked()){
                                holder.checkBox.setChecked(true);
                                if(FilterActivity.selectedFilters==null){
                                   FilterActivity.selectedFilters =new HashMap<>();
                                }
                                if(!FilterActivity.selectedFilters.containsKey(FilterSubActivity.barTitle)){
                                    // Registers the adapter's own list, so the map entry and
                                    // selectedNames become the same object and the add below is
                                    // visible to later binds. The cast matches the constructor,
                                    // which assigns either a map value or a new ArrayList.
                                    FilterActivity.selectedFilters.put(FilterSubActivity.barTitle,(ArrayList<String>) selectedNames);
                                }
                                // The id is appended each time an unticked row is tapped.
                                FilterActivity.selectedFilters.get(FilterSubActivity.barTitle).add(i.getVarId());

                            }
                            else {
                                holder.checkBox.setChecked(false);
                                if(FilterActivity.selectedFilters!=null&&FilterActivity.selectedFilters.containsKey(FilterSubActivity.barTitle)){
                                    // remove(Object) deletes only the first id equal to this
                                    // variant's id.
                                    FilterActivity.selectedFilters.get(FilterSubActivity.barTitle).remove(i.getVarId());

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
     * Caches the views of one filter_item_sub_raw row, including the swatch icon that colour
     * variants use.
     */
    public class SubOptionViewHolder extends RecyclerView.ViewHolder {
        public CheckBox checkBox;
        public TextView nameText;
        public ImageView iconView;
        public LinearLayout rowLayout;

        public SubOptionViewHolder(View itemView) {
            super(itemView);
            checkBox = (CheckBox) itemView.findViewById(R.id.ch_select);
            nameText = (TextView) itemView.findViewById(R.id.opt_name);
            iconView = (ImageView) itemView.findViewById(R.id.image);
            rowLayout=(LinearLayout)itemView.findViewById(R.id.raw);

            // The child views are non-clickable so touches reach rowLayout and its toggle
            // listener.
            checkBox.setClickable(false);
            nameText.setClickable(false);
            iconView.setClickable(false);
        }
    }
}
