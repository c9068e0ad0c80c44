/*
 * Shows bookable turf schedules as rows of rate, a fixed court label, day and time, each with a
 * horizontal row of count choices from 0 through the team count. The choices are served by a
 * VacancyAdapter that gets this adapter, the MyBookingAdapter passed in, the row position and the
 * first sub-entry's vacancy as its starting pick. When a choice is tapped, VacancyAdapter writes
 * it back into bookings at that position and into the MyBookingAdapter's booking slots at the same
 * index, so both lists must line up index for index.
 */
package belvevio.softlink.app.arenaone.Landing.DashBoard.Turf.adapters;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import belvevio.softlink.app.arenaone.Landing.DashBoard.Turf.model.TurfSchedule;
import belvevio.softlink.app.arenaone.R;

import java.util.ArrayList;
import java.util.List;

public class BookingAdapter extends RecyclerView.Adapter {
    /**
     * This is public and is the caller's own list, assigned without a copy. VacancyAdapter reads
     * it by row index to store the chosen count.
     */
    public List<TurfSchedule> bookings = new ArrayList<>();
    private int unusedCount = 0;
    int position=0;
    /**
     * Passed on unchanged to each VacancyAdapter, which updates the slot at the same index as this
     * row.
     */
    MyBookingAdapter bookingGroup;
    private Context context;
    Activity activity;

    public BookingAdapter(Context context, Activity activity, List<TurfSchedule> dataModels,MyBookingAdapter bookingGroup){
        this.context=context;
        this.bookings =dataModels;
        this.activity=activity;
        this.bookingGroup=bookingGroup;
    }

    @Override
    public int getItemCount() {
        try{
            return bookings.size();
        }catch (Exception e){
            e.printStackTrace();
            return 0;
        }
    }

    public BookingViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.turf_booked_raw, parent, false);
        return new BookingViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Only BookingViewHolder instances come from onCreateViewHolder, so this cast holds.
        bindBooking((BookingViewHolder) holder,position);
    }

    public void bindBooking(final BookingViewHolder holder, final int position){
        try{
            final TurfSchedule  dataModel=bookings.get(position);
            holder.priceText.setText(dataModel.getRate());
            holder.courtText.setText("court 1");
            holder.dateText.setText(dataModel.getDay());
            holder.timeText.setText(dataModel.getStartTime()+"-"+dataModel.getEndTime());
            // Choices from 0 up to the team count
            ArrayList<String> list = new ArrayList<String>();
            // The bound is inclusive: a team count of 2 gives "0", "1", "2".
            for (int i=0; i<= Integer.valueOf(dataModel.getTeamCount());i++){
                list.add(String.valueOf(i));
            }
            // The starting pick comes from the first sub-entry only. An empty sub list makes
            // get(0) throw, which the catch below handles.
            VacancyAdapter adapter=new VacancyAdapter(activity,activity,list,position,this,bookingGroup,dataModel.getSub().get(0).getVacancy());
            LinearLayoutManager horizontalLayoutManagaer
                    = new LinearLayoutManager(activity);
            horizontalLayoutManagaer.setOrientation(LinearLayoutManager.HORIZONTAL);
            holder.vacanciesList.setLayoutManager(horizontalLayoutManagaer);
            holder.vacanciesList.setAdapter(adapter);
        }catch (Exception e){
            e.printStackTrace();
            // On any failure the nested list loses its adapter and shows nothing, while the texts
            // set earlier remain.
            holder.vacanciesList.setAdapter(null);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    public class BookingViewHolder extends RecyclerView.ViewHolder {
        public TextView timeText;
        public TextView priceText;
        public TextView courtText;
        public TextView dateText;
        RecyclerView vacanciesList;
        public BookingViewHolder(View view) {
            super(view);
            priceText=(TextView) view.findViewById(R.id.price);
            vacanciesList=(RecyclerView) view.findViewById(R.id.vacancies);
            courtText=(TextView) view.findViewById(R.id.court);
            dateText=(TextView) view.findViewById(R.id.date);
            timeText=(TextView) view.findViewById(R.id.time);
            vacanciesList=(RecyclerView) view.findViewById(R.id.vacancies);
        }
    }
}
