/*
 * Shows size options as text chips, one per OptionVariant, using getTypeName as the label. A chip
 * gets the selected shape and white text when its optVarId appears in the static
 * OptionsAdapter.optionValues list; otherwise it gets the plain shape and black text. A tap styles
 * the chip as selected at once and then calls notifyDataSetChanged. The rebind applies the
 * optionValues rule again to every row. onCreateViewHolder and onBindViewHolder hand off to
 * createHolder and bindHolder.
 */
package belvevio.softlink.app.arenaone.Landing.DashBoard.adapters;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import belvevio.softlink.app.arenaone.Landing.DashBoard.model.OptionVariant;
import belvevio.softlink.app.arenaone.Landing.DashBoard.model.OptionVariant;
import belvevio.softlink.app.arenaone.R;

import java.util.ArrayList;
import java.util.List;

public class SizeAdapter extends RecyclerView.Adapter {
    private Context context;
    List<OptionVariant> items = new ArrayList<OptionVariant>();
    /**
     * Position of the last tapped chip, written by the click handler; starts at 0.
     */
    Integer selectedPosition = Integer.valueOf(0);
    /**
     * Holds the optVarId matched during the current bind; the empty string means no match.
     */
    String selectedValue = "";


    /**
     * Keeps the caller's list reference without copying it.
     */
    public SizeAdapter(Context c, List<OptionVariant> i, String selectedVal) {
        this.context = c;
        this.items = i;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public int getItemCount() {
        // A null list throws in size(); the exception is caught and the adapter reports zero rows.
        try {
            return items.size();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }


    public SizeViewHolder createHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.size_raw, parent, false);
        SizeViewHolder vh = new SizeViewHolder(v);
        return vh;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Holders come only from createHolder, so the cast to SizeViewHolder holds.
        bindHolder((SizeViewHolder) holder, position);
    }

    public void bindHolder(final SizeViewHolder holder, final int position) {
        try {
            final OptionVariant item = items.get(position);
            // Applying the plain style first means that if the loop below throws, the recycled
            // chip shows the plain look instead of an old highlight.
            holder.sizeView.setBackground(ContextCompat.getDrawable(context, R.drawable.products_option_shape));
            holder.sizeView.setTextColor(ContextCompat.getColor(context, R.color.black));

            // selectedValue is one field shared by every row. It is cleared on each bind and set when
            // an entry in OptionsAdapter.optionValues has the same optVarId as this item.
            selectedValue = "";
            // A null optionValues throws here. The outer catch then skips the label, the styling
            // branch and the click listener.
            for (OptionVariant selectedOption : OptionsAdapter.optionValues) {
                if (selectedOption.getOptVarId().equals(item.getOptVarId())) {
                    selectedValue = selectedOption.getOptVarId();
                }
            }

            try {
                holder.sizeView.setText(item.getTypeName());
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Example: an item with optVarId "3" and an entry "3" in optionValues gets the
            // selected shape and white text; with no match it gets the plain shape and black text.
            if (selectedValue.equals(item.getOptVarId())) {
                holder.sizeView.setBackground(ContextCompat.getDrawable(context, R.drawable.products_option_selected_shape));
                holder.sizeView.setTextColor(ContextCompat.getColor(context, R.color.white));
            } else {
                holder.sizeView.setBackground(ContextCompat.getDrawable(context, R.drawable.products_option_shape));
                holder.sizeView.setTextColor(ContextCompat.getColor(context, R.color.black));
            }

            holder.sizeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    selectedPosition = position;

                    holder.sizeView.setBackground(ContextCompat.getDrawable(context, R.drawable.products_option_selected_shape));
                    holder.sizeView.setTextColor(ContextCompat.getColor(context, R.color.white));

                    // The rebind applies the optionValues rule again to every chip. The tap does
                    // not add to that list, so the selected look set just above lasts only until
                    // this rebind.
                    notifyDataSetChanged();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Caches the label view and the stock view from size_raw.
     */
    public class SizeViewHolder extends RecyclerView.ViewHolder {

        public TextView sizeView;
        public TextView stockView;


        public SizeViewHolder(View v) {
            super(v);

            sizeView = (TextView) v.findViewById(R.id.size);



            stockView = (TextView) v.findViewById(R.id.imagest);

        }
    }


}
