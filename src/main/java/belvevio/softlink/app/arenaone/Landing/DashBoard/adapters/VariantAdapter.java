/*
 * Shows specification rows, pairing titles.get(i) with values.get(i) in a spec_varient_raw row.
 * The two lists are parallel and kept by reference, and the row count comes from titles alone.
 */
package belvevio.softlink.app.arenaone.Landing.DashBoard.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import belvevio.softlink.app.arenaone.Landing.DashBoard.model.FeatureVariant;
import belvevio.softlink.app.arenaone.R;

import java.util.ArrayList;
import java.util.List;

public class VariantAdapter extends RecyclerView.Adapter<VariantAdapter.VariantViewHolder> {
    Integer count = 0;
    ArrayList<String> titles, values;

    List<FeatureVariant> items = new ArrayList<>();
    private Context context;

    public VariantAdapter(Context context, ArrayList<String> titles, ArrayList<String> values) {
        this.context = context;
        this.titles = titles;
        this.values = values;
    }


    @Override
    public int getItemCount() {
        // A null titles list is caught here and gives 0 rows.
        int count = 0;
        try {
            count = titles.size();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return count;
    }

    @Override
    public VariantViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.spec_varient_raw, parent, false);
        return new VariantViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final VariantViewHolder holder, final int position) {
        try {
            Log.i("dasdas22", "" + titles.size());
            // If values is shorter than titles, values.get throws for the extra rows; the catch
            // leaves that row's value showing its previous text, while the title has already been
            // set.
            holder.title.setText(titles.get(position));
            holder.value.setText(values.get(position));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Looks up the title and value views once per inflated row.
     */
    public class VariantViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public TextView value;

        public VariantViewHolder(View itemView) {
            super(itemView);

            title = (TextView) itemView.findViewById(R.id.title);
            value = (TextView) itemView.findViewById(R.id.value);
        }
    }
}
