/*
 * Fills a RecyclerView with one text row per Highlights entry. onCreateViewHolder hands off to
 * createHolder, which inflates highlights_raw. onBindViewHolder casts the holder and has
 * bindHolder write getHighlights into its only TextView. A failed lookup or bind is only logged,
 * so the row keeps whatever text its recycled holder last had.
 */
package belvevio.softlink.app.arenaone.Landing.DashBoard.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import belvevio.softlink.app.arenaone.Landing.DashBoard.model.Highlights;
import belvevio.softlink.app.arenaone.R;

import java.util.ArrayList;
import java.util.List;

public class HighlightsAdapter extends RecyclerView.Adapter{
    private Context context;
    List<Highlights> items = new ArrayList<Highlights>();
    /**
     * Starts at 0; no method in this adapter assigns it.
     */
    Integer selectedPosition = Integer.valueOf(0);




    /**
     * Keeps the caller's list reference, so changes the caller makes later show after a notify.
     */
    public HighlightsAdapter(Context c, List<Highlights> i){
        this.context = c;
        this.items = i;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public int getItemCount() {
        // A null list makes size() throw; that is caught and reported as zero rows.
        try {
            return items.size();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }



    public HighlightViewHolder createHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.highlights_raw, parent, false);
        HighlightViewHolder vh = new HighlightViewHolder(v);
        return vh;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder comes from createHolder, so the cast holds.
        bindHolder((HighlightViewHolder)holder, position);
    }

    public void bindHolder(final HighlightViewHolder holder, final int position) {
        try {


            final Highlights item = items.get(position);

            holder.textView.setText(item.getHighlights());
        }catch (Exception e){
            e.printStackTrace();
        }
    }




    public class HighlightViewHolder extends RecyclerView.ViewHolder {
        public TextView textView;




        public HighlightViewHolder(View v) {
            super(v);

            textView = (TextView) v.findViewById(R.id.highligt);

    }
}
}
