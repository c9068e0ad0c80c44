/*
 * Lists courts by name in a RecyclerView: createView inflates a courts_raw row, onBindViewHolder
 * passes it to bindCourt, and bindCourt writes the court's name into the row's text view.
 */
package belvevio.softlink.app.arenaone.Landing.DashBoard.Turf.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import belvevio.softlink.app.arenaone.R;
import belvevio.softlink.app.arenaone.Landing.DashBoard.Turf.model.Court;

import java.util.ArrayList;
import java.util.List;

public class CourtsAdapter extends RecyclerView.Adapter {

    
    Integer offset = 0;
    List<Court> courts = new ArrayList<>();
    private Context context;

    /**
     * Stores the caller's list itself, not a copy.
     */
    public CourtsAdapter(Context context, List<Court> courts) {
        this.context = context;
        this.courts = courts;
    }

    @Override
    public int getItemCount() {
        // A null list makes size() throw, and the catch reports 0 rows instead.
        try {
            return  courts.size();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }



    public CourtViewHolder createView(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.courts_raw, parent,
                        false);
        return new CourtViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CourtViewHolder itemHolder = (CourtViewHolder) holder;
        bindCourt(itemHolder, position);
    }

    public void bindCourt(CourtViewHolder holder, int position) {
        // A bad position or a failing getter is printed, and the row keeps whatever text it had
        // from an earlier bind.
        try {
            Court court = courts.get(position);
            holder.nameView.setText(court.getName());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createView(parent, viewType);
    }

    /**
     * Holds the single text view found by R.id.text, looked up once per inflated row.
     */
    public class CourtViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;

        public CourtViewHolder(View view) {
            super(view);
            nameView = (TextView) view.findViewById(R.id.text);



        }
    }

}
