/*
 * Lists the user's bookings and opens a slot-editing dialog for one of them. bindBooking fills
 * each row and, on a tap, calls loadBooking with that row's booking id. A reply whose status is
 * "true" is parsed into the booking field, and showBookingDialog then builds a full-screen dialog
 * around it. The dialog's nested BookingAdapter is given booking.getResult(), and its done button
 * calls updateSlot, which sends the selected counts and timing ids and, on success, replaces the
 * bookings list and refreshes it. The dialog and updateSlot both read booking, so a load must have
 * finished before either is used.
 */
package belvevio.softlink.app.arenaone.Landing.DashBoard.Turf.adapters;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import belvevio.softlink.app.arenaone.R;
import belvevio.softlink.app.arenaone.Landing.config.AppHelper;
import belvevio.softlink.app.arenaone.Landing.DashBoard.Turf.TurfMyBookingActivity;
import belvevio.softlink.app.arenaone.Landing.DashBoard.Turf.model.BookingDetail;
import belvevio.softlink.app.arenaone.Landing.DashBoard.Turf.model.BookingListResponse;
import belvevio.softlink.app.arenaone.Landing.DashBoard.Turf.model.BookingSlot;
import belvevio.softlink.app.arenaone.Landing.DashBoard.Turf.model.BookingSummary;
import belvevio.softlink.app.arenaone.Landing.DashBoard.Turf.model.TurfImage;
import belvevio.softlink.app.arenaone.Landing.DashBoard.Turf.model.TurfSchedule;

import cn.iwgang.countdownview.CountdownView;

import com.bumptech.glide.Glide;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.network.api.ApiClient;
import com.network.api.ApiRequest;
import com.network.api.ResponseListener;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyBookingAdapter extends RecyclerView.Adapter {

    
    private int zero = 0;
    /**
     * Must be a TurfMyBookingActivity, because loadBooking casts it to reach the progress view.
     */
    Activity activity;
    /**
     * Null until loadBooking succeeds; each successful load replaces it.
     */
    public BookingSummary booking;
    /**
     * Row data. It starts as the caller's list and is swapped for the server's list after a
     * successful updateSlot.
     */
    List<BookingDetail> bookings = new ArrayList<>();
    private Context context;
    /**
     * Set from the first result's first sub entry each time the dialog opens.
     */
    private String bookingId;

    public MyBookingAdapter(Context context, Activity activity, List<BookingDetail> bookings) {
        this.context = context;
        this.bookings = bookings;
        this.activity = activity;
    }

    /**
     * Any failure while building the dialog, such as an empty result or sub list, is printed and
     * no dialog appears.
     */
    private void showBookingDialog() {
        try {
            bookingId=booking.getResult().get(0).getSub().get(0).getBookingId();
            View dialogView = activity.getLayoutInflater().inflate(R.layout.turf_booked_raw_main, null);
            final Dialog dialog = new Dialog(activity, R.style.MaterialDialogSheet);
            ImageView close = dialogView.findViewById(R.id.close);
            CountdownView timer = dialogView.findViewById(R.id.timer);
            // The countdown view is hidden, but it is still started below.
            timer.setVisibility(View.GONE);
            Button book = dialogView.findViewById(R.id.btDone);
            TextView totalAmount = dialogView.findViewById(R.id.amount);
            RecyclerView rcView=dialogView.findViewById(R.id.rcView);

            totalAmount.setText(booking.getTotalAmount());
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            // 5 * 60 * 1000 = 300000 ms, a five-minute countdown. When it ends, the listener
            // dismisses the dialog and shows a time-out toast.
            timer.start(5*60*1000);
            timer.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
                @Override
                public void onEnd(CountdownView cv) {
                    dialog.dismiss();
                    Toast.makeText(activity, "Booking Time Out", Toast.LENGTH_SHORT).show();
                }
            });
            book.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The id is read again at tap time from the same first result and first sub
                    // entry.
                    updateSlot(booking.getResult().get(0).getSub().get(0).getBookingId(),dialog);
                }
            });

            LinearLayoutManager manager=new LinearLayoutManager(context);
            manager.setOrientation(LinearLayoutManager.VERTICAL);
            rcView.setLayoutManager(manager);
            // The nested list is given booking.getResult() itself, which is the same list
            // updateSlot later walks, and it also receives this adapter.
            rcView.setAdapter(new BookingAdapter(activity,activity,booking.getResult(),this));
            rcView.setLayoutManager(manager);
            dialog.setContentView(dialogView);
            dialog.setCancelable(true);
            // The dialog fills the screen and sits at the bottom, using the MaterialDialogSheet
            // style.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // A null list makes size() throw, and the catch reports 0 rows.
        try {
            return  bookings.size();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }



    public BookingViewHolder createView(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.turf_my_booking_raw1, parent,
                        false);
        return new BookingViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BookingViewHolder itemHolder = (BookingViewHolder) holder;
        bindBooking(itemHolder, position);
    }

    public void bindBooking(BookingViewHolder holder, int position) {
        try {
            BookingDetail turf = bookings.get(position);
            // Image errors, for example an empty image list, are caught here so the rest of the
            // row still binds.
            try {
                Glide.with(context).load(ApiClient.turfImageUrl+turf.getImages().get(0).getTurfImage()).into(holder.bookingImage);
                // The load is requested, but the view is then set GONE, so no image shows in the
                // row.
                holder.bookingImage.setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                holder.date.setText(turf.getBookedDate());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Concatenates directly, so an id of "42" becomes "BOOKING ID42". A null id makes
            // concat throw, and the outer catch ends the bind with the later fields unset.
            holder.name.setText("BOOKING ID".concat(turf.getBookingId()));
            holder.vacancy.setText(turf.getVacancy());
            // Timings, when present, get their own horizontal list, with a new TimeSlotAdapter
            // created on each bind.
            if(turf.getTimings()!=null) {
                LinearLayoutManager manager=new LinearLayoutManager(context);
                manager.setOrientation(LinearLayoutManager.HORIZONTAL);
                holder.timesList.setLayoutManager(manager);
                TimeSlotAdapter timeSlotAdapter=new TimeSlotAdapter(activity,activity,bookings.get(position).getTimings());
                holder.timesList.setAdapter(timeSlotAdapter);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Looks the booking up at tap time, so after updateSlot swaps the list, a tap
                    // uses the new list's entry at this index.
                    loadBooking(bookings.get(position).getBookingId());
                }
            });
            // Shows the rupee symbol from resources followed by the total as returned.
            holder.total.setText(context.getResources().getString(R.string.rupees_symbol_org)+turf.getTotal());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void loadBooking(String mode) {
        // Reloads saved preferences so AppHelper.secretCode is current. The cast that shows the
        // progress view is outside any try, so a different activity type throws here.
        AppHelper.reloadUserPreferences(context);

        ((TurfMyBookingActivity) activity).progressView.setVisibility(View.VISIBLE);

        // mode is the booking id passed from a row tap. The request is enqueued on a clone, and
        // the original Call is handed to ApiRequest as well.
        Call<JsonObject> apiCall = new ApiClient().getService().getBooking(AppHelper.secretCode,mode);
        apiCall.clone().enqueue(new ApiRequest(activity, new ResponseListener() {
            @Override
            public void onResponse(int responseCode, JsonObject object) {
                ((TurfMyBookingActivity) activity).progressView.setVisibility(View.GONE);
                Log.i("qwerty1", "" + object);

                try {
                    ((TurfMyBookingActivity) activity).progressView.setVisibility(View.GONE);

                    // The Gson object is turned into an org.json object only to read status. A
                    // missing status throws and is caught, so nothing is shown.
                    JSONObject responseObject = new JSONObject(String.valueOf(object));

                    String status = responseObject.getString("status").trim();
                    // Only the exact trimmed text true opens the dialog; any other reply just
                    // leaves the progress view hidden.
                    if (status.equals("true")) {
                        booking=new BookingSummary();
                        // Parses the same reply into booking, replacing any earlier summary.
                        booking = new GsonBuilder().create().fromJson(object, BookingSummary.class);
                        if(booking!=null){
                            showBookingDialog();
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // A failed call only hides the progress view.
            @Override
            public void onFailure(Call<JsonObject> apiCall) {
                ((TurfMyBookingActivity) activity).progressView.setVisibility(View.GONE);
            }
        }, apiCall));
    }

    /**
     * Requires booking from a finished load. If booking is null, the loop throws, the catch prints
     * the error and the dialog stays open.
     */
    public void updateSlot(String id,Dialog dialog) {
        try {
            AppHelper.reloadUserPreferences(context);

            // Builds two parallel arrays with one entry per schedule, in result order. For
            // example, schedules with counts 2 and 0 and timing ids 7 and 9 give sportlist [2,0]
            // and slotList [7,9].
            JSONArray slotList=new JSONArray();
            JSONArray sportlist=new JSONArray();
            for (TurfSchedule s : booking.getResult()){
            sportlist.put(s.getSelectedCount());
                slotList.put(s.getTimingId());
            }

            // Sends secretCode, userKey, the booking id and both arrays, after
            // reloadUserPreferences has refreshed the stored values.
            Call<JsonObject> apiCall = new ApiClient().getService().updateBookingSlots(AppHelper.secretCode,
                    AppHelper.userKey,id,slotList,sportlist
            );
            apiCall.clone().enqueue(new ApiRequest(context, new ResponseListener() {
                @Override
                public void onResponse(int responseCode, JsonObject object) {
                    Log.i("qwerty1", "" + object);

                    try {

                        JSONObject responseObject = new JSONObject(String.valueOf(object));

                        String status = responseObject.getString("status").trim();
                        // The dialog closes on any reply with status true, before the result list
                        // is checked.
                        if (status.equals("true")) {
                            dialog.dismiss();
                            BookingListResponse updatedBookings = new GsonBuilder().create().fromJson(object, BookingListResponse.class);
                            if(updatedBookings!=null&&updatedBookings.getResult()!=null&&updatedBookings.getResult().size()>0){
                                Toast.makeText(context, "Slot Updated Successfully", Toast.LENGTH_SHORT).show();
                                // A non-empty result replaces the rows, and the whole list is
                                // redrawn.
                                bookings=updatedBookings.getResult();
                                notifyDataSetChanged();
                            }
                            else if(updatedBookings!=null&&updatedBookings.getResult()!=null&&updatedBookings.getResult().size()==0){
                                Toast.makeText(context, "Update Failed", Toast.LENGTH_SHORT).show();

                            }


                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                // Network failures are ignored, so the dialog stays open for another try.
                @Override
                public void onFailure(Call<JsonObject> apiCall) {

                }
            }, apiCall));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }




    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createView(parent, viewType);
    }

    /**
     * Holds the row's views, looked up once per inflated row and reused on each bind.
     */
    public class BookingViewHolder extends RecyclerView.ViewHolder {
        public TextView name;
        public TextView date;
        public TextView vacancy;
        public TextView total;
        public TextView status;
        public ImageView bookingImage;
        RecyclerView  timesList;
        LinearLayout layout;

        public TextView location;

        public BookingViewHolder(View view) {
            super(view);
            bookingImage = (ImageView) view.findViewById(R.id.image);
            layout=view.findViewById(R.id.lay);
            name = view.findViewById(R.id.name);
            total = view.findViewById(R.id.total);
            status = view.findViewById(R.id.status);
            timesList = view.findViewById(R.id.rc_times);
            location = view.findViewById(R.id.loc);
            date = view.findViewById(R.id.date);
            vacancy = view.findViewById(R.id.vacancy);




        }
    }

}
