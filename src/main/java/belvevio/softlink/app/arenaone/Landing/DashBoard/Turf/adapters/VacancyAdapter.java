/*
 * Shows a horizontal row of count choices as cells and lets the user pick one. The pick starts as
 * the vacancy value passed to the constructor. The cell whose text equals it gets the selected
 * border and white text, and the rest get the unselected border and light green text. A tap stores
 * the chosen string through setSelectedCount, both on the booking at this adapter's outer row
 * index in the BookingAdapter and on the slot at that same index in the MyBookingAdapter's
 * booking, then redraws every cell.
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

import belvevio.softlink.app.arenaone.R;

import java.util.ArrayList;
import java.util.List;

public class VacancyAdapter extends RecyclerView.Adapter {
    List<String> vacancies = new ArrayList<>();
    private int unusedCount = 0;
    int unusedPosition=0;
    /**
     * Compared by string value with each cell's text. The constructor overwrites this starting "0"
     * with the given vacancy.
     */
    String selectedVacancy="0";
    /**
     * Index of the outer BookingAdapter row this list belongs to, not a cell index. The click
     * handler reaches it as VacancyAdapter.this.position because the bind parameter of the same
     * name hides it.
     */
    int position=0;
    BookingAdapter parentAdapter;
    String initialVacancy;
    MyBookingAdapter bookingGroup;
    private Context context;
    Activity activity;

    public VacancyAdapter(Context context, Activity activity, List<String> dataModels, int position,
                          BookingAdapter parentAdapter,MyBookingAdapter bookingGroup,String vacancy){
        this.context=context;
        this.vacancies =dataModels;
        this.activity=activity;
        this.parentAdapter=parentAdapter;
        this.initialVacancy=vacancy;
        selectedVacancy=initialVacancy;
        this.position=position;
        this.bookingGroup=bookingGroup;
    }

    @Override
    public int getItemCount() {
        try{
            return vacancies.size();
        }catch (Exception e){
            e.printStackTrace();
            return 0;
        }
    }

    public VacancyViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.turf_vacancy_raw, parent, false);
        return new VacancyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The cast holds since onCreateViewHolder only builds VacancyViewHolder.
        bindVacancy((VacancyViewHolder) holder,position);
    }

    public void bindVacancy(final VacancyViewHolder holder, final int position){
        try{
            final String  dataModel=vacancies.get(position);
            holder.timeText.setText(dataModel);

            // Example: choices "0" to "3" with selectedVacancy "2" highlight only the third cell.
            // A null selectedVacancy makes this call throw; the catch prints it, and that cell is
            // left without colors or a click handler.
            if((selectedVacancy).equals(dataModel)){
                holder.cell.setBackground(context.getResources().getDrawable(R.drawable.border_turf_time_select));
                holder.timeText.setTextColor(context.getResources().getColor(R.color.white));
            }else{
                holder.cell.setBackground(context.getResources().getDrawable(R.drawable.border_turf_time_unselect));
                holder.timeText.setTextColor(context.getResources().getColor(R.color.Green_light));
            }
            holder.cell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the cell value again at tap time through the bind position.
                    selectedVacancy=vacancies.get(position);
                    // Store the choice in both the row list and the booking group
                    (parentAdapter.bookings.get(VacancyAdapter.this.position)).setSelectedCount(selectedVacancy);
                    (bookingGroup.booking.getSlots().get(VacancyAdapter.this.position)).setSelectedCount(selectedVacancy);
                    // Rebinding all cells moves the highlight, since the cell selected before must
                    // switch back to the unselected look.
                    notifyDataSetChanged();
                }
            });

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    public class VacancyViewHolder extends RecyclerView.ViewHolder {
        public TextView timeText;
        LinearLayout cell;
        public VacancyViewHolder(View view) {
            super(view);
            cell=(LinearLayout) view.findViewById(R.id.linearLayout);
            timeText=(TextView) view.findViewById(R.id.sttime);
        }
    }
}
