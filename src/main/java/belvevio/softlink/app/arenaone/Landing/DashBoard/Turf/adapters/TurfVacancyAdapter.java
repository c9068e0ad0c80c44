/*
 * Shows a list of vacancy counts for one booking of a BookedAdapter and lets the user pick one. A
 * row is highlighted when its string equals selectedTime, which starts as "0". Tapping a row
 * stores its value in selectedTime. The value is then written as the selected count on the
 * parent's booking and on the screen's bookingData schedule, both at courtIndex. Finally every row
 * is rebound so the highlight moves.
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

import belvevio.softlink.app.arenaone.Landing.DashBoard.Turf.SellerWiseCourtActivity;
import belvevio.softlink.app.arenaone.Landing.DashBoard.Turf.TurfActivity;
import belvevio.softlink.app.arenaone.Landing.DashBoard.Turf.model.TurfSchedule;
import belvevio.softlink.app.arenaone.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Turf vacancy count list adater
 * <p/>
 */

public class TurfVacancyAdapter extends RecyclerView.Adapter {

    List<String> items = new ArrayList<>();
    private Context context;
    private int maxSize = 0;
    Activity activity;
    BookedAdapter parent;
    int lastIndex = 0;
    /**
     * Compared by string equality with each item. If items holds duplicates, every matching row is
     * highlighted. Before any tap, a row reading "0" shows as selected.
     */
    String selectedTime = "0";

    /**
     * Position of this booking in parent.bookings and in the screen's bookingData schedules.
     */
    int courtIndex = 0;

    /**
     * context                  of current selected activity
     * activity                 of current Activity
     * items                    selectable vacancy counts
     * courtIndex               index of the booking in the parent adapter
     * BookedAdapter parent     parent data access reference of adapter
     * <p/>
     */

    public TurfVacancyAdapter(Context context, Activity activity, List<String> items, int courtIndex, BookedAdapter parent) {
        this.context = context;
        this.items = items;
        this.activity = activity;
        this.parent = parent;
        this.courtIndex = courtIndex;
    }


    @Override
    public int getItemCount() {
        try {
            // A null items list throws here, and the exception is caught so the count is 0.
            return items.size();
        } catch (Exception e) {
            e.printStackTrace();
            return 0;

        }
    }


    public VacancyViewHolder createHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.turf_vacancy_raw, parent, false);
        VacancyViewHolder viewHolder = new VacancyViewHolder(rootView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holders, final int position) {
        VacancyViewHolder holder = (VacancyViewHolder) holders;
        bindSlot(holder, position);
    }

    public void bindSlot(final VacancyViewHolder holder, final int position) {
        try {

            final String slot = items.get(position);
            holder.startTimeText.setText(slot);
            // For example, with items "1", "2", "3" and selectedTime "2", only the second row gets
            // the selected border and white text.
            if (selectedTime.equals(slot)) {
                holder.slotLayout.setBackground(context.getResources().getDrawable(R.drawable.border_turf_time_select));
                holder.startTimeText.setTextColor(context.getResources().getColor(R.color.white));
            } else {
                holder.slotLayout.setBackground(context.getResources().getDrawable(R.drawable.border_turf_time_unselect));
                holder.startTimeText.setTextColor(context.getResources().getColor(R.color.Green_light));
            }
            holder.slotLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The choice is written to the parent's booking and to the activity's
                    // bookingData schedule at the same courtIndex, so both lists must stay
                    // index-aligned. The activity is a TurfActivity or a SellerWiseCourtActivity.
                    selectedTime = items.get(position);
                    parent.bookings.get(courtIndex).setSelectedCount(selectedTime);
                    (activity instanceof TurfActivity ? ((TurfActivity) activity).bookingData
                            : ((SellerWiseCourtActivity) activity).bookingData).getSchedules().get(courtIndex).setSelectedCount(selectedTime);
                    // The previously highlighted row is not tracked, so all rows are rebound to
                    // clear its highlight.
                    notifyDataSetChanged();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = createHolder(parent, viewType);
        return viewHolder;
    }

    /**
     * Holds one count row; startTimeText shows the count value.
     */
    public class VacancyViewHolder extends RecyclerView.ViewHolder {
        public TextView startTimeText;
        LinearLayout slotLayout;

        public VacancyViewHolder(View itemView) {
            super(itemView);
            slotLayout = itemView.findViewById(R.id.linearLayout);
            startTimeText = (TextView) itemView.findViewById(R.id.sttime);
        }
    }
}
