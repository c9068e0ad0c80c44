/*
 * Shows a list of facilities as text rows in a RecyclerView. Each row gets the facility name
 * through createView, onBindViewHolder and bindHighlight, the same path the other list adapters
 * here use.
 */
package belvevio.softlink.app.arenaone.Landing.DashBoard.Turf.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import belvevio.softlink.app.arenaone.R;
import belvevio.softlink.app.arenaone.Landing.DashBoard.Turf.model.Facility;

import java.util.ArrayList;
import java.util.List;

public class HighlightsAdapter extends RecyclerView.Adapter {

    
    Integer offset = 0;
    List<Facility> highlights = new ArrayList<>();
    private Context context;

    /**
     * Accepts only an ArrayList, though the field is typed as List. The caller's list is stored,
     * not copied.
     */
    public HighlightsAdapter(Context context, ArrayList<Facility> highlights) {
        this.context = context;
        this.highlights = highlights;
    }

    @Override
    public int getItemCount() {
        // A null list makes size() throw, and the catch reports 0 rows.
        try {
            return  highlights.size();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }



    public HighlightViewHolder createView(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.service_highlights_raw, parent,
                        false);
        return new HighlightViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        HighlightViewHolder itemHolder = (HighlightViewHolder) holder;
        bindHighlight(itemHolder, position);
    }

    public void bindHighlight(HighlightViewHolder holder, int position) {
        // Failures while binding, such as a bad position, are printed and leave the row's previous
        // text in place.
        try {
            Facility highlight = highlights.get(position);
            holder.highlightView.setText(highlight.getFacilityName());


        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createView(parent, viewType);
    }

    /**
     * Keeps the one text view of a service_highlights_raw row, found once per inflated row.
     */
    public class HighlightViewHolder extends RecyclerView.ViewHolder {
        public TextView highlightView;

        public HighlightViewHolder(View view) {
            super(view);
            highlightView = (TextView) view.findViewById(R.id.highligt);



        }
    }

}
