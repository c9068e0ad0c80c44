/*
 * Lists time slots as rows showing a status label, a start time and an end time. Each bind maps
 * the slot's status code to a word. It then picks text sizes for the time labels from a screen
 * bucket name, read from AppHelper after calling AppHelper.getScreenBucket. Rows come from
 * onCreateViewHolder through inflateViewHolder and are filled through bindTimeSlot, and the list
 * given to the constructor is used as is.
 */
package belvevio.softlink.app.arenaone.Landing.DashBoard.Turf.adapters;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import belvevio.softlink.app.arenaone.Landing.DashBoard.Turf.model.SlotTiming;
import belvevio.softlink.app.arenaone.Landing.config.AppHelper;
import belvevio.softlink.app.arenaone.R;

import java.util.ArrayList;
import java.util.List;

public class TimeSlotAdapter extends RecyclerView.Adapter {
    List<SlotTiming> slots = new ArrayList<>();
    private int unusedCount = 0;
    int position = 0;
    private Context context;
    Activity activity;

    public TimeSlotAdapter(Context context, Activity activity, List<SlotTiming> dataModels) {
        this.context = context;
        this.slots = dataModels;
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        // Returns zero rows when the list is null, since the size() call throws and is caught.
        try {
            return slots.size();
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public TimeSlotViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.turf_time_raw2, parent, false);
        return new TimeSlotViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder returns only TimeSlotViewHolder.
        bindTimeSlot((TimeSlotViewHolder) holder, position);
    }

    public void bindTimeSlot(final TimeSlotViewHolder holder, final int position) {
        try {
            final SlotTiming dataModel = slots.get(position);
            try {

                // Switching on a String compares by value with equals, so a null status throws
                // NullPointerException, which the catch below turns into "Pending". A code outside
                // "0" to "3" matches no case, and the label keeps the text it already had, which
                // for a recycled row is the previous slot's.
                switch (dataModel.getStatus()) {
                    case "1":
                        holder.statusText.setText("Pending");
                        break;
                    case "2":
                        holder.statusText.setText("Confirmed");
                        break;
                    case "0":
                        holder.statusText.setText("Cancelled");
                        break;
                    case "3":
                        holder.statusText.setText("Completed");
                        break;

                }

            } catch (Exception e) {
                e.printStackTrace();
                // Falls back to "Pending" whenever reading or matching the status fails.
                holder.statusText.setText("Pending");
            }
            holder.startTimeText.setText(dataModel.getStartTime());

            holder.endTimeText.setText(dataModel.getEndTime());
            // Text sizes depend on the screen bucket
            AppHelper.getScreenBucket(context);
            // Sizes are in scaled pixels, the unit of TextView.setTextSize(float). The normal hdpi
            // and mdpi buckets get 11 for the times and 9 for the separator; xhdpi, xxhdpi,
            // xxxhdpi and unknown get 12 and 10.
            if (AppHelper.screenDensityName.equals("normal-hdpi")) {
                holder.startTimeText.setTextSize(11);
                holder.toText.setTextSize(9);
                holder.endTimeText.setTextSize(11);
            } else if (AppHelper.screenDensityName.equals("normal-mdpi")) {
                holder.startTimeText.setTextSize(11);
                holder.toText.setTextSize(9);
                holder.endTimeText.setTextSize(11);
            } else if (AppHelper.screenDensityName.equals("normal-xhdpi")) {
                holder.startTimeText.setTextSize(12);
                holder.toText.setTextSize(10);
                holder.endTimeText.setTextSize(12);
            } else if (AppHelper.screenDensityName.equals("normal-xxhdpi")) {
                holder.startTimeText.setTextSize(12);
                holder.toText.setTextSize(10);
                holder.endTimeText.setTextSize(12);

            } else if (AppHelper.screenDensityName.equals("normal-xxxhdpi")) {
                holder.startTimeText.setTextSize(12);
                holder.toText.setTextSize(10);
                holder.endTimeText.setTextSize(12);

            } else if (AppHelper.screenDensityName.equals("normal-unknown")) {
                holder.startTimeText.setTextSize(12);
                holder.toText.setTextSize(10);
                holder.endTimeText.setTextSize(12);
            }
        } catch (Exception e) {
            // A failure before the status step, such as a position outside the list, skips the
            // whole bind.
            e.printStackTrace();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    public class TimeSlotViewHolder extends RecyclerView.ViewHolder {
        public TextView startTimeText;
        public TextView endTimeText;
        public TextView toText;
        public TextView statusText;
        LinearLayout linearLayout;

        public TimeSlotViewHolder(View view) {
            super(view);
            toText = (TextView) view.findViewById(R.id.to);
            // The status label is the view with id vacancy in this layout.
            statusText = (TextView) view.findViewById(R.id.vacancy);
            linearLayout = (LinearLayout) view.findViewById(R.id.linearLayout);
            endTimeText = (TextView) view.findViewById(R.id.endtime);
            startTimeText = (TextView) view.findViewById(R.id.sttime);

        }
    }
}
