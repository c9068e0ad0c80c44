/*
 * Lists quotations as rows showing category name, creation time and message. A row is tinted grey
 * when its status is "0" and white otherwise. Each bind reads fields straight from the list by
 * position, and no click handling or selection state is kept.
 */
package belvevio.softlink.app.arenaone.Landing.DashBoard.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import belvevio.softlink.app.arenaone.Landing.DashBoard.model.Quotation;
import belvevio.softlink.app.arenaone.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class QuotationAdapter extends RecyclerView.Adapter {
    List<Quotation> quotations = new ArrayList<>();
    private Context context;
    Activity activity;
    private int pendingIndex=0;
    public QuotationAdapter(Context context, Activity activity, List<Quotation> quotations) {
        this.context = context;
        this.quotations = quotations;
        this.activity= activity;
    }

    @Override
    public int getItemCount() {
        // A null list yields 0 rows through the catch.
        try {
            return quotations.size();
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * container is the row layout whose background reflects the quotation's status.
     */
    public class QuotationHolder extends RecyclerView.ViewHolder {
        public CircleImageView avatar;
        public TextView name;
        public TextView time;
        public TextView description;
        LinearLayout container;
        public QuotationHolder(View itemView) {
            super(itemView);
            avatar =  itemView.findViewById(R.id.image3);
            container =  itemView.findViewById(R.id.lay);
            name =  itemView.findViewById(R.id.name);
            time =  itemView.findViewById(R.id.time);
            description =  itemView.findViewById(R.id.desc);
        }
    }

    public QuotationHolder createHolder(ViewGroup parent, int viewType) {
        View itemView;
        itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.qutation_list_raw, parent, false);
        QuotationHolder productHolder = new QuotationHolder(itemView);
        return productHolder;
    }

    /**
     * Sets all three texts before the status check, so a failure there still leaves the text
     * fields updated.
     */
    public void bindQuotation(final QuotationHolder holder, final int position) {
        try {
            holder.name.setText(quotations.get(position).getCatName());
            holder.time.setText(quotations.get(position).getCreated());
            holder.description.setText(quotations.get(position).getMessage());
            // Status is compared as a string. A null status throws and is caught, leaving the
            // recycled row's previous background. "#33000000" is black with 0x33 alpha, a light
            // translucent grey.
            if(quotations.get(position).getStatus().equals("0"))
                holder.container.setBackgroundColor(Color.parseColor("#33000000"));
            else
                holder.container.setBackgroundColor(Color.parseColor("#ffffff"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder h, int position) {
        QuotationHolder holder = (QuotationHolder) h;
        bindQuotation(holder, position);
    }
}
