/*
 * Lists booked turf schedules in a RecyclerView, one row per TurfSchedule, showing rate, a fixed
 * court label, day and start-end time. Each bind also builds a horizontal nested list of count
 * choices, from 0 through the schedule's team count, served by a new TurfVacancyAdapter that is
 * handed the row position and this adapter. Rows are created by onCreateViewHolder through
 * inflateViewHolder and filled by onBindViewHolder through bindBooked.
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

public class BookedAdapter extends RecyclerView.Adapter {
    /**
     * The constructor assigns the caller's list here rather than copying it, so this is the same
     * list object the caller holds.
     */
    public List<TurfSchedule> bookings = new ArrayList<>();
    private int unusedCount = 0;
    int position=0;
    private Context context;
    Activity activity;

    public BookedAdapter(Context context, Activity activity, List<TurfSchedule> dataModels){
        this.context=context;
        this.bookings =dataModels;
        this.activity=activity;
    }

    @Override
    public int getItemCount() {
        // A null list makes size() throw, and the catch reports that as zero rows.
        try{
            return bookings.size();
        }catch (Exception e){
            e.printStackTrace();
            return 0;
        }
    }

    public BookedViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.turf_booked_raw, parent, false);
        return new BookedViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder only ever returns a BookedViewHolder.
        bindBooked((BookedViewHolder) holder,position);
    }

    public void bindBooked(final BookedViewHolder holder, final int position){
        try{
            final TurfSchedule  dataModel=bookings.get(position);
            holder.priceText.setText(dataModel.getRate());
            holder.courtText.setText("court 1");
            holder.dateText.setText(dataModel.getDay());
            holder.timeText.setText(dataModel.getStartTime()+"-"+dataModel.getEndTime());
            // Choices from 0 up to the team count
            ArrayList<String> list = new ArrayList<String>();
            // The bound is inclusive, so a team count of 3 yields the four choices "0", "1", "2",
            // "3". Integer.valueOf is evaluated again on each pass of the loop test.
            for (int i=0; i<= Integer.valueOf(dataModel.getTeamCount());i++){
                list.add(String.valueOf(i));
            }
            // A fresh nested adapter and layout manager are made on every bind, so a recycled row
            // does not keep the choices of the schedule it showed before.
            TurfVacancyAdapter adapter=new TurfVacancyAdapter(activity,activity,list,position,this);
            LinearLayoutManager horizontalLayoutManagaer
                    = new LinearLayoutManager(activity);
            horizontalLayoutManagaer.setOrientation(LinearLayoutManager.HORIZONTAL);
            holder.vacanciesList.setLayoutManager(horizontalLayoutManagaer);
            holder.vacanciesList.setAdapter(adapter);
        }catch (Exception e){
            e.printStackTrace();
            // Any exception above ends up here. The nested list is emptied by removing its
            // adapter, while texts already set stay in place.
            holder.vacanciesList.setAdapter(null);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    public class BookedViewHolder extends RecyclerView.ViewHolder {
        public TextView timeText;
        public TextView priceText;
        public TextView courtText;
        public TextView dateText;
        RecyclerView vacanciesList;
        public BookedViewHolder(View view) {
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
