/*
 * Lists a seller's courts for a chosen weekday and walks the user through booking selected time
 * slots. onCreate works out today's weekday number and calls loadCourts, whose response becomes
 * courtData and is drawn by showCourtList; the date header opens a day picker that changes
 * dayOffset and bookingDate and reloads the list. The book-now bar gathers the selected timing ids
 * and calls checkSlotAvailability, which on success stores bookingData and opens a bottom dialog
 * with a ten-minute countdown. Done in that dialog opens the delivery address screen, and
 * onActivityResult then calls confirmBooking or holdSlot; closing the dialog in any other way
 * calls holdSlot. A connectivity receiver, registered in onResume and removed in onPause, reports
 * connection changes with a snackbar.
 */
package belvevio.softlink.app.arenaone.Landing.DashBoard.Turf;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import belvevio.softlink.app.arenaone.R;
import belvevio.softlink.app.arenaone.Landing.DashBoard.DeliveryAddressActivity;
import belvevio.softlink.app.arenaone.Landing.DashBoard.Home;
import belvevio.softlink.app.arenaone.Landing.DashBoard.Turf.adapters.BookedAdapter;
import belvevio.softlink.app.arenaone.Landing.DashBoard.Turf.adapters.TurfAdapter2;
import belvevio.softlink.app.arenaone.Landing.DashBoard.Turf.model.BookingSummary;
import belvevio.softlink.app.arenaone.Landing.DashBoard.Turf.model.TimeRange;
import belvevio.softlink.app.arenaone.Landing.DashBoard.Turf.model.TimeSlotListResponse;
import belvevio.softlink.app.arenaone.Landing.DashBoard.Turf.model.Turf;
import belvevio.softlink.app.arenaone.Landing.DashBoard.Turf.model.TurfListResponse;
import belvevio.softlink.app.arenaone.Landing.DashBoard.Turf.model.TurfSchedule;
import belvevio.softlink.app.arenaone.Landing.Chat.daypicker.DayItem;
import belvevio.softlink.app.arenaone.Landing.Chat.daypicker.DayPicker;
import belvevio.softlink.app.arenaone.Landing.config.AppHelper;

import cn.iwgang.countdownview.CountdownView;

import com.network.api.ApiClient;
import com.network.api.ApiRequest;
import com.network.api.ResponseListener;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import retrofit2.Call;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Courts under Seller List
 */

public class SellerWiseCourtActivity extends AppCompatActivity {

    TextView dateText;
    LinearLayout locationLayout;
    View blurView;
    EditText searchField;
    /**
     * Filled by loadCourts from the court list response. showCourtList passes its result list to
     * the adapter, and the book-now handler scans the same list for selected schedules.
     */
    public TurfListResponse courtData;
    /**
     * Set by checkSlotAvailability when the server reports status "true". showBookingDialog reads
     * the booking id and total amount from it, and confirmBooking sends one value for each
     * schedule in its result list.
     */
    public BookingSummary bookingData;
    CoordinatorLayout mainContent;
    Dialog bookingDialog;
    public RelativeLayout bookNowLayout, progressLayout;
    RecyclerView courtList;
    boolean hasLoaded = false;
    /**
     * Takes the "is_for_enq" extra in onCreate, and is true when that extra is absent.
     */
    public boolean isForEnquiry = false;

    /**
     * For week days taking from current
     */
    Date selectedDate = new Date();
    /**
     * Year-month-day format used for bookingDate, both in setupDateTabs and in the day picker
     * handler.
     */
    SimpleDateFormat sDate = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * startTime and amount are passed as they are to checkSlotAvailability and confirmBooking. The
     * shown code never reassigns either one.
     */
    public String categoryId, sellerId, startTime = "0", amount = "198";
    /**
     * Date of the slots being booked, sent with both the availability check and the confirmation.
     * It is empty until setupDateTabs runs in onCreate.
     */
    String bookingDate = "";
    /**
     * Timing ids of every selected schedule. It is rebuilt on each book-now tap and reused by
     * onActivityResult when the booking is confirmed.
     */
    public JSONArray selectedCourts;
    /**
     * Search keyword passed to loadCourts from onCreate and from the day picker. onCreate sets it
     * to empty, so those loads carry an empty keyword.
     */
    private String pendingKey = "";
    /**
     * Connection state last reported to the user. It starts as true, so a first broadcast that
     * reports a connection shows no snackbar.
     */
    private boolean isOnline = true;
    /**
     * Booking id taken from the first entry of the availability response. holdSlot and
     * confirmBooking both send it with their requests.
     */
    String bookingRef="";
    /**
     * weekDay is today's weekday with Monday as 1 and Sunday as 7. dayOffset uses the same
     * numbering for the day being viewed, and loadCourts sends it to the server; it is a weekday
     * number, not a count of days from today.
     */
    public int weekDay, dayOffset;
    Snackbar connectionSnackbar;
    /**
     * Holds one day-of-month string per entry, filled by setupDateTabs.
     */
    final String[] weekDates = new String[7];
    /**
     * Indexed by Calendar.MONTH, which runs from 0 for January to 11 for December.
     */
    String monthNames[] = new String[]{"January", "February", "March",
            "April", "May", "June", "July", "August", "September", "October",
            "November", "December"};
    /**
     * Set just before Done dismisses the booking dialog, so the dismiss listener skips holdSlot
     * while the address screen is open. onActivityResult clears it on either outcome.
     */
    private boolean awaitingAddress = false;

    /**
     * Turns each Wi-Fi state or connectivity broadcast into a status string with AppHelper and
     * hands it to showConnectionSnackbar.
     */
    public BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String status = AppHelper.getConnectionMessage(context);

            showConnectionSnackbar(status, false);
        }
    };

    /**
     * Currently showing connection state
     */
    private void showConnectionSnackbar(String type, boolean makeAlert) {
        String text = "";
        // Only the two "enabled" messages count as connected. Any other status string is treated
        // as a lost connection.
        if (type.equalsIgnoreCase("Wifi enabled") || type.equalsIgnoreCase("Mobile data enabled")) {
            text = "Internet Connected";
        } else {
            text = "Lost Internet Connection";
        }
        // The snackbar is built on every call but shown only when the state changes. Its action
        // has an empty label and only dismisses the bar.
        connectionSnackbar = Snackbar.make(findViewById(R.id.content), text, Snackbar.LENGTH_LONG)
                .setAction("", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        connectionSnackbar.dismiss();
                    }
                });
        connectionSnackbar.setActionTextColor(Color.WHITE);
        View snackbarView = connectionSnackbar.getView();
        TextView textView = (TextView) snackbarView.findViewById(R.id.snackbar_text);
        textView.setTextColor(Color.WHITE);
        // A loss is announced only while isOnline is true, and a reconnection only while it is
        // false, so repeated broadcasts of the same state stay silent. Example: the states
        // connected, lost, lost, connected, starting from isOnline true, show exactly two bars,
        // "Lost" and then "Connected".
        if (text.equalsIgnoreCase("Lost Internet Connection")) {
            if (isOnline) {
                connectionSnackbar.show();
                isOnline = false;
            }
        } else {
            if (!isOnline) {
                isOnline = true;
                connectionSnackbar.show();
            }
        }
    }

    /**
     * Takes a View so it can serve as a click handler, and performs the normal back action.
     */
    public void goBack(View v) {
        onBackPressed();
    }

    /**
     * Builds seven day entries starting today, puts today's day of month and month name in the
     * header, and sets bookingDate. onCreate calls it before dayOffset is assigned, so the add
     * below uses 0 and bookingDate becomes today's date.
     */
    public void setupDateTabs() {
        String[] dayNumbers = new String[7];
        SimpleDateFormat df = new SimpleDateFormat("dd");
        SimpleDateFormat month = new SimpleDateFormat("mm");
        SimpleDateFormat year = new SimpleDateFormat("yyyy");

        for (int index = 0; index < 7; index++) {
            Calendar c = new GregorianCalendar();
            c.add(Calendar.DATE, index);

            Calendar c_month = new GregorianCalendar();
            c.add(Calendar.DAY_OF_YEAR, index);

            Calendar c_year = new GregorianCalendar();
            c.add(Calendar.MONTH, index);

            Calendar c_sDate = new GregorianCalendar();
            c.add(Calendar.YEAR, index);

            dayNumbers[index] = df.format(c.getTime());

            String month1 = month.format(c_month.getTime());
            String year1 = year.format(c_year.getTime());

            weekDates[index] = df.format(c.getTime());
            Log.i("Adsasd", weekDates[index]);

            String sDate1 = sDate.format(c_sDate.getTime());
        }

        /**
         * Get current day
         */
        Calendar calendar = Calendar.getInstance();
        // Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday. The switch only chooses
        // the order of labels so that the first entry carries today's name.
        int day_of_week = calendar.get(Calendar.DAY_OF_WEEK);

        // dayN holds the entry N days from today (index N). Only the labels rotate with the
        // current day.
        DayItem day0 = null, day1 = null, day2 = null, day3 = null, day4 = null, day5 = null, day6 = null;
        switch (day_of_week) {
            case Calendar.SUNDAY:
                day0 = new DayItem(2, "SUN", String.valueOf(dayNumbers[0]));
                day1 = new DayItem(1, "MON", String.valueOf(dayNumbers[1]));
                day2 = new DayItem(3, "TUE", String.valueOf(dayNumbers[2]));
                day3 = new DayItem(4, "WED", String.valueOf(dayNumbers[3]));
                day4 = new DayItem(5, "THU", String.valueOf(dayNumbers[4]));
                day5 = new DayItem(6, "FRI", String.valueOf(dayNumbers[5]));
                day6 = new DayItem(6, "SAT", String.valueOf(dayNumbers[6]));
                break;
            case Calendar.MONDAY:
                day0 = new DayItem(2, "MON", String.valueOf(dayNumbers[0]));
                day1 = new DayItem(1, "TUE", String.valueOf(dayNumbers[1]));
                day2 = new DayItem(3, "WED", String.valueOf(dayNumbers[2]));
                day3 = new DayItem(4, "THU", String.valueOf(dayNumbers[3]));
                day4 = new DayItem(5, "FRI", String.valueOf(dayNumbers[4]));
                day5 = new DayItem(6, "SAT", String.valueOf(dayNumbers[5]));
                day6 = new DayItem(6, "SUN", String.valueOf(dayNumbers[6]));
                break;
            case Calendar.TUESDAY:
                day0 = new DayItem(2, "TUE", String.valueOf(dayNumbers[0]));
                day1 = new DayItem(1, "WED", String.valueOf(dayNumbers[1]));
                day2 = new DayItem(3, "THU", String.valueOf(dayNumbers[2]));
                day3 = new DayItem(4, "FRI", String.valueOf(dayNumbers[3]));
                day4 = new DayItem(5, "SAT", String.valueOf(dayNumbers[4]));
                day5 = new DayItem(6, "SUN", String.valueOf(dayNumbers[5]));
                day6 = new DayItem(6, "MON", String.valueOf(dayNumbers[6]));
                break;
            case Calendar.WEDNESDAY:
                day0 = new DayItem(2, "WED", String.valueOf(dayNumbers[0]));
                day1 = new DayItem(1, "THU", String.valueOf(dayNumbers[1]));
                day2 = new DayItem(3, "FRI", String.valueOf(dayNumbers[2]));
                day3 = new DayItem(4, "SAT", String.valueOf(dayNumbers[3]));
                day4 = new DayItem(5, "SUN", String.valueOf(dayNumbers[4]));
                day5 = new DayItem(6, "MON", String.valueOf(dayNumbers[5]));
                day6 = new DayItem(6, "TUE", String.valueOf(dayNumbers[6]));
                break;
            case Calendar.THURSDAY:
                day0 = new DayItem(2, "THU", String.valueOf(dayNumbers[0]));
                day1 = new DayItem(1, "FRI", String.valueOf(dayNumbers[1]));
                day2 = new DayItem(3, "SAT", String.valueOf(dayNumbers[2]));
                day3 = new DayItem(4, "SUN", String.valueOf(dayNumbers[3]));
                day4 = new DayItem(5, "MON", String.valueOf(dayNumbers[4]));
                day5 = new DayItem(6, "TUE", String.valueOf(dayNumbers[5]));
                day6 = new DayItem(6, "WED", String.valueOf(dayNumbers[6]));
                break;
            case Calendar.FRIDAY:
                day0 = new DayItem(2, "FRI", String.valueOf(dayNumbers[0]));
                day1 = new DayItem(1, "SAT", String.valueOf(dayNumbers[1]));
                day2 = new DayItem(3, "SUN", String.valueOf(dayNumbers[2]));
                day3 = new DayItem(4, "MON", String.valueOf(dayNumbers[3]));
                day4 = new DayItem(5, "TUE", String.valueOf(dayNumbers[4]));
                day5 = new DayItem(6, "WED", String.valueOf(dayNumbers[5]));
                day6 = new DayItem(6, "THU", String.valueOf(dayNumbers[6]));
                break;
            case Calendar.SATURDAY:
                day0 = new DayItem(2, "SAT", String.valueOf(dayNumbers[0]));
                day1 = new DayItem(1, "SUN", String.valueOf(dayNumbers[1]));
                day2 = new DayItem(3, "MON", String.valueOf(dayNumbers[2]));
                day3 = new DayItem(4, "TUE", String.valueOf(dayNumbers[3]));
                day4 = new DayItem(5, "WED", String.valueOf(dayNumbers[4]));
                day5 = new DayItem(6, "THU", String.valueOf(dayNumbers[5]));
                day6 = new DayItem(6, "FRI", String.valueOf(dayNumbers[6]));
                break;
        }

        day1.setSelected(true);

        day0.setSelected(true);

        DayPicker daypicker = new DayPicker(this, DayPicker.HORIZONTAL);

        daypicker.addItem(day0);

        daypicker.addItem(day1);

        daypicker.addItem(day2);

        daypicker.addItem(day3);

        daypicker.addItem(day4);

        daypicker.addItem(day5);

        daypicker.addItem(day6);

        daypicker.setOnHideListener(new DayPicker.OnHideListener() {
            @Override
            public void onHide() {
                blurView.setVisibility(View.GONE);
            }
        });

        // The header reads "Today," followed by the first entry's day of month, a space and the
        // current month name, with no space after the comma.
        Calendar c = Calendar.getInstance();
        String monthName = monthNames[c.get(Calendar.MONTH)];
        dateText.setText("Today," + daypicker.getItem(0).getDate() + " " + monthName);
        // selectedDate is moved by dayOffset days from the value it holds now. On the call from
        // onCreate this is a zero shift.
        c = Calendar.getInstance();
        c.setTime(selectedDate);
        c.add(Calendar.DATE, dayOffset); //minus number would decrement the days
        selectedDate = c.getTime();
        bookingDate = sDate.format(selectedDate);
    }

    /**
     * For showing the court schedule details
     */
    private void showBookingDialog() {
        // If bookingData has an empty result list or sub list, get(0) throws. The exception is
        // caught and printed here, and no dialog appears.
        try {
            /**
             * Get the booking id
             */
            bookingRef = bookingData.getResult().get(0).getSub().get(0).getBookingId();
            /**
             * Get view from turf_booked_raw_main.xml
             */
            View view = getLayoutInflater().inflate(R.layout.turf_booked_raw_main, null);
            /**
             * Set theme to only show bottom dialog
             */
            bookingDialog = new Dialog(this, R.style.MaterialDialogSheet);
            ImageView close = (ImageView) view.findViewById(R.id.close);
            CountdownView timer = (CountdownView) view.findViewById(R.id.timer);
            Button done = (Button) view.findViewById(R.id.btDone);
            TextView amount = (TextView) view.findViewById(R.id.amount);
            RecyclerView rcView = (RecyclerView) view.findViewById(R.id.rcView);

            // The total shown comes from the server's summary, not from the amount field of this
            // activity.
            amount.setText(bookingData.getTotalAmount());

            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    bookingDialog.dismiss();
                }
            });
            // 10 * 60 * 1000 is 600000 ms, that is ten minutes. When it runs out, the dialog is
            // dismissed, and the dismiss listener then calls holdSlot because awaitingAddress is
            // still false.
            timer.start(10 * 60 * 1000L);
            timer.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
                @Override
                public void onEnd(CountdownView countdownView) {
                    bookingDialog.dismiss();
                    Toast.makeText(SellerWiseCourtActivity.this, "Booking Time Out", Toast.LENGTH_SHORT).show();
                }
            });
            done.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The flag is set before dismissing so the dismiss listener sees it and skips
                    // holdSlot.
                    awaitingAddress=true;
                    bookingDialog.dismiss();
                    Intent intent=new Intent(getApplicationContext(),DeliveryAddressActivity.class);
                    // Request code 1. onActivityResult does not check the request code, only the
                    // result code.
                    startActivityForResult(intent,1);
                }
            });

            LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
            mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            rcView.setLayoutManager(mLayoutManager);
            BookedAdapter adapter = new BookedAdapter(this, this, bookingData.getResult());
            rcView.setLayoutManager(mLayoutManager);
            rcView.setAdapter(adapter);
            bookingDialog.setContentView(view);
            bookingDialog.setCancelable(true);
            // The window fills the screen and is anchored to the bottom, together with the sheet
            // style given to the Dialog constructor.
            bookingDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            bookingDialog.getWindow().setGravity(Gravity.BOTTOM);
            bookingDialog.show();
            // The listener is attached after show(). It runs for the close button, the timeout,
            // and a back press or outside cancel (the dialog is cancelable). After Done it skips
            // holdSlot.
            bookingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if(!awaitingAddress) {
                        holdSlot(sellerId);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Listens for Wi-Fi network state changes and for general connectivity changes. Each
     * registration here must be matched by the unregister in onPause.
     */
    private void registerNetworkReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);

        registerReceiver(networkReceiver, filter);
    }

    /**
     * Sends the seller id and bookingRef with the user credentials reloaded from preferences. The
     * main content is disabled and the progress layout shown until the call succeeds or fails. It
     * runs whenever the booking dialog closes without Done, and whenever the address screen
     * returns a code other than 1.
     */
    public void holdSlot(String seller_id) {
        AppHelper.reloadUserPreferences(getApplicationContext());
        mainContent.setEnabled(false);
        progressLayout.setVisibility(View.VISIBLE);
        ApiClient client = new ApiClient();
        final Call<JsonObject> request = client.getService().holdSlot(AppHelper.secretCode,
                AppHelper.userKey, seller_id, bookingRef);
        // A Retrofit Call can be executed only once, so the clone is enqueued and the original,
        // unexecuted request is given to ApiRequest along with the listener.
        request.clone().enqueue(new ApiRequest(this, new ResponseListener() {
            @Override
            public void onSuccess(int requestId, JsonObject response) {
                // Both outcomes enable the content again and hide the progress layout.
                mainContent.setEnabled(true);
                progressLayout.setVisibility(View.GONE);
                Log.i("qwerty1", response + "");
                try {
                    JSONObject j_object = new JSONObject(String.valueOf(response));
                    // the status is read but not acted upon
                    j_object.getString("status").trim().equals("true");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call) {
                mainContent.setEnabled(true);
                progressLayout.setVisibility(View.GONE);
            }
        }, request));
    }


    /**
     * Checks the selected slots and opens the booking summary
     */
    public void checkSlotAvailability(String seller_id, JSONArray course_ids, String start_time, String amount) {
        // Sends the selected timing ids, start time, amount and bookingDate. With status "true"
        // the response is parsed as a BookingSummary and the booking dialog opens. Otherwise the
        // response is read as a list of unavailable time ranges, shown in a toast, and the court
        // list is reloaded.
        AppHelper.reloadUserPreferences(getApplicationContext());
        progressLayout.setVisibility(View.VISIBLE);
        Log.i("seller_id", AppHelper.secretCode + " " + AppHelper.userKey + " " + seller_id + " " + course_ids + " "
                + start_time + " " + AppHelper.userName + " " + amount);
        ApiClient client = new ApiClient();
        final Call<JsonObject> request = client.getService().checkSlotAvailability(AppHelper.secretCode,
                AppHelper.userKey, seller_id, course_ids, start_time,
                AppHelper.userName, amount, bookingDate);
        request.clone().enqueue(new ApiRequest(this, new ResponseListener() {
            @Override
            public void onSuccess(int requestId, JsonObject response) {
                progressLayout.setVisibility(View.GONE);
                Log.i("qwerty1", response + "");
                try {
                    progressLayout.setVisibility(View.GONE);
                    JSONObject j_object = new JSONObject(String.valueOf(response));
                    if (j_object.getString("status").trim().equals("true")) {
                        // The new instance is replaced at once by the Gson result. The dialog
                        // opens only when Gson produced a non-null object.
                        bookingData = new BookingSummary();
                        bookingData = new GsonBuilder().create().fromJson(response,
                                BookingSummary.class);
                        if (bookingData != null) {
                            showBookingDialog();
                        }
                    } else {
                        TimeSlotListResponse listResponse = new GsonBuilder().create().fromJson(response,
                                TimeSlotListResponse.class);
                        // Ranges are joined as "(start-end)" with commas between them. For
                        // example, ranges 6-7 and 8-9 give "(6-7),(8-9)". If the list is empty,
                        // the toast shows an empty pair of spaces in its place.
                        String timeSlots = "";
                        if (listResponse != null) {
                            for (TimeRange time : listResponse.getResult()) {
                                if (!timeSlots.isEmpty()) {
                                    timeSlots += ",(" + time.getStartTime() + "-" + time.getEndTime() + ")";
                                } else {
                                    timeSlots += "(" + time.getStartTime() + "-" + time.getEndTime() + ")";
                                }
                            }
                        }

                        Toast.makeText(SellerWiseCourtActivity.this, "Booking slot(s) " + timeSlots + " are not available now",
                                Toast.LENGTH_SHORT).show();
                        // Reloads with an empty keyword. showCourtList then builds a fresh
                        // adapter, so the earlier slot selection is replaced by the new data.
                        loadCourts("");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call) {
                progressLayout.setVisibility(View.GONE);
            }
        }, request));
    }

    /**
     * Books the selected courts with the delivery details
     */
    public void confirmBooking(String seller_id, JSONArray course_ids, String start_time, String amount,String delivery_name
                                ,String address,String phone_no,String alternate_phone_no) {
        // Builds timings_id with one entry per schedule in bookingData's result list, in the same
        // order, each holding that schedule's selected count. It is sent along with course_ids,
        // the delivery details, bookingRef and bookingDate.
        AppHelper.reloadUserPreferences(getApplicationContext());
        progressLayout.setVisibility(View.VISIBLE);
        JSONArray timings_id = new JSONArray();
        // bookingData must already be set. This path is reached only through Done in the dialog
        // that checkSlotAvailability opens after storing it.
        for (TurfSchedule schedule : bookingData.getResult()) {
            timings_id.put(schedule.getSelectedCount());
        }
        Log.i("adsdasdasd",delivery_name+" "+address+" "+phone_no+" "+alternate_phone_no);
        ApiClient client = new ApiClient();
        final Call<JsonObject> request = client.getService().confirmBooking(AppHelper.secretCode,
                AppHelper.userKey, seller_id, course_ids, timings_id,
                AppHelper.userName, amount, AppHelper.codeOneNineNine, bookingRef, bookingDate
        ,delivery_name,address,phone_no,alternate_phone_no);
        request.clone().enqueue(new ApiRequest(this, new ResponseListener() {
            @Override
            public void onSuccess(int requestId, JsonObject response) {
                progressLayout.setVisibility(View.GONE);
                Log.i("qwerty1", response + "");
                try {
                    progressLayout.setVisibility(View.GONE);
                    JSONObject j_object = new JSONObject(String.valueOf(response));
                    // Only a "true" status has an effect. Any other status just hides the progress
                    // layout and leaves the user on this screen.
                    if (j_object.getString("status").trim().equals("true")) {
                        Toast.makeText(SellerWiseCourtActivity.this, "Court Booked Successfully", Toast.LENGTH_SHORT).show();
                        // Success opens Home.
                        Intent intent = new Intent(getApplicationContext(),Home.class);
                        startActivity(intent);
                        // finish() removes this screen so going back from Home does not return
                        // to a completed booking.
                        finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call) {
                progressLayout.setVisibility(View.GONE);
            }
        }, request));
    }



    /**
     * Fetches courts near the default latitude and longitude within locationDistance, for
     * categoryId and the weekday number in dayOffset, filtered by keyword. A non-"true" status or
     * a parse error keeps the list that is already shown.
     */
    public void loadCourts(String keyword) {
        AppHelper.reloadUserPreferences(getApplicationContext());
        progressLayout.setVisibility(View.VISIBLE);
        Log.i("qwerrrrty1234", String.valueOf(dayOffset) + " " + AppHelper.userKey + " " + AppHelper.defaultLatitude + " " +
                AppHelper.defaultLongitude + " " + categoryId);
        ApiClient client = new ApiClient();
        final Call<JsonObject> request = client.getService().getCourts(AppHelper.secretCode,
                AppHelper.userKey, AppHelper.defaultLatitude, AppHelper.defaultLongitude,
                AppHelper.locationDistance, String.valueOf(dayOffset), categoryId,
                AppHelper.codeOneNineEight, keyword);
        request.clone().enqueue(new ApiRequest(this, new ResponseListener() {
            @Override
            public void onSuccess(int requestId, JsonObject response) {
                progressLayout.setVisibility(View.GONE);
                Log.i("qwerty1", response + "");
                try {
                    JSONObject j_object = new JSONObject(String.valueOf(response));
                    if (j_object.getString("status").trim().equals("true")) {
                        courtData = new TurfListResponse();
                        courtData = new GsonBuilder().create().fromJson(response,
                                TurfListResponse.class);
                        if (courtData != null) {
                            showCourtList();
                        }
                    }
                } catch (Exception e) {
                    // The progress layout is hidden again here as well, for the case where parsing
                    // failed.
                    progressLayout.setVisibility(View.GONE);
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call) {
                progressLayout.setVisibility(View.GONE);
            }
        }, request));
    }

    /**
     * For load shown courts list of available courts
     */
    public void showCourtList() {
        // Builds a new adapter on every load, so selection flags from the previous list are
        // dropped together with the old data.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        TurfAdapter2 adapter = new TurfAdapter2(this, this, courtData.getResult());
        courtList.setLayoutManager(mLayoutManager);
        courtList.setAdapter(adapter);
    }

    /**
     * A result code of 1 from the address screen carries the "name", "address", "phone" and
     * "alt_phone" extras and confirms the booking with the stored selectedCourts. Any other code,
     * including a back press that gives RESULT_CANCELED (0), calls holdSlot instead. Note that 1
     * is not RESULT_OK, which is -1.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i("fsdfds",resultCode+"");
        if(resultCode==1){
            awaitingAddress=false;
            confirmBooking(sellerId,selectedCourts,startTime,amount,data.getStringExtra("name"),data.getStringExtra("address"),
                    data.getStringExtra("phone"),data.getStringExtra("alt_phone"));
        }else{
            awaitingAddress=false;
            holdSlot(sellerId);
        }
    }

    /**
     * Reads the extras, binds the views, builds the date tabs, sets weekDay and dayOffset to
     * today, loads the courts, and wires up the header and book-now handlers.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activty_court_turf);
        // On API 21 and later, FLAG_LAYOUT_NO_LIMITS lets the window extend beyond the screen's
        // decor bounds, under the system bars.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = this.getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }
        // categoryId stays null when the extra is missing, and is then sent as null to getCourts.
        if (getIntent().getStringExtra("cat_id") != null) {
            categoryId = getIntent().getStringExtra("cat_id");
        }
        if (getIntent().getBooleanExtra("is_for_enq", true)) {
            isForEnquiry = getIntent().getBooleanExtra("is_for_enq", true);
        }
        mainContent = (CoordinatorLayout) findViewById(R.id.main_content);
        progressLayout = findViewById(R.id.progresslayout);
        locationLayout = findViewById(R.id.loc_lay);
        bookNowLayout = findViewById(R.id.booknow);
        courtList = findViewById(R.id.rc_notifi);
        dateText = findViewById(R.id.date);
        blurView = findViewById(R.id.blurview);
        searchField = findViewById(R.id.tx_search);
        pendingKey = "";

        // Must run after the views are bound, because it writes to dateText.
        setupDateTabs();
        Calendar calendar = Calendar.getInstance();
        int day_of_week = calendar.get(Calendar.DAY_OF_WEEK);
        // Converts Calendar's Sunday-first numbering to Monday as 1 through Sunday as 7. weekDay
        // and dayOffset are both set to today's number before the first load, which the day
        // picker's offset arithmetic needs.
        switch (day_of_week) {
            case Calendar.SUNDAY:
                weekDay = 7;
                dayOffset=7;
                loadCourts(pendingKey);
                break;
            case Calendar.MONDAY:
                weekDay = 1;
                dayOffset=1;
                loadCourts(pendingKey);
                break;
            case Calendar.TUESDAY:
                weekDay = 2;
                dayOffset=2;
                loadCourts(pendingKey);
                break;
            case Calendar.WEDNESDAY:
                weekDay = 3;
                dayOffset=3;
                loadCourts(pendingKey);
                break;
            case Calendar.THURSDAY:
                weekDay = 4;
                dayOffset=4;
                loadCourts(pendingKey);
                break;
            case Calendar.FRIDAY:
                weekDay = 5;
                dayOffset=5;
                loadCourts(pendingKey);
                break;
            case Calendar.SATURDAY:
                weekDay = 6;
                dayOffset=6;
                loadCourts(pendingKey);
                break;
        }

        dateText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDayAlert(view);
            }
        });

        // Collects the timingId of every selected schedule across all courts into a new
        // selectedCourts array. courtData must have loaded first, because this loop reads its
        // result list.
        bookNowLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("qwerrrrty1", AppHelper.userKey + " " + AppHelper.defaultLatitude + " " +
                        AppHelper.defaultLongitude + " " + categoryId);
                selectedCourts = new JSONArray();
                for (Turf turf : courtData.getResult()) {
                    for (TurfSchedule schedule : turf.getBooked()) {
                        if (schedule.isSelected()) {
                            selectedCourts.put(schedule.getTimingId());
                        }
                    }
                }
                checkSlotAvailability(sellerId, selectedCourts, startTime, amount);
            }
        });
    }

    /**
     * Pairs with the registration in onResume. Unregistering a receiver that is not registered
     * throws IllegalArgumentException, so keep the two in step.
     */
    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(networkReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        registerNetworkReceiver();
    }

    /**
     * Builds fresh day entries from today through six days ahead, with labels rotated to start at
     * today. The picker is shown anchored to the tapped view, and blurView dims the screen until
     * the picker hides.
     */
    public void showDayAlert(View v) {
        String[] week = new String[7];
        SimpleDateFormat df = new SimpleDateFormat("dd");
        SimpleDateFormat month = new SimpleDateFormat("yyyy-mm-dd");

        // week[index] is the day of month index days after today. For example, on the 30th of a
        // 31-day month, index 2 gives "01".
        for (int index = 0; index < 7; index++) {
            Calendar c = new GregorianCalendar();
            c.add(Calendar.DATE, index);
            week[index] = df.format(c.getTime());
        }
        /**
         * Get current day
         */
        Calendar calendar = Calendar.getInstance();
        int day_of_week = calendar.get(Calendar.DAY_OF_WEEK);

        // As in setupDateTabs, day0 is always today's slot and the labels rotate with the
        // current weekday.
        DayItem day0 = null, day1 = null, day2 = null, day3 = null, day4 = null, day5 = null, day6 = null;
        switch (day_of_week) {
            case Calendar.SUNDAY:
                day0 = new DayItem(2, "SUN", String.valueOf(week[0]));
                day1 = new DayItem(1, "MON", String.valueOf(week[1]));
                day2 = new DayItem(3, "TUE", String.valueOf(week[2]));
                day3 = new DayItem(4, "WED", String.valueOf(week[3]));
                day4 = new DayItem(5, "THU", String.valueOf(week[4]));
                day5 = new DayItem(6, "FRI", String.valueOf(week[5]));
                day6 = new DayItem(6, "SAT", String.valueOf(week[6]));
                break;
            case Calendar.MONDAY:
                day0 = new DayItem(2, "MON", String.valueOf(week[0]));
                day1 = new DayItem(1, "TUE", String.valueOf(week[1]));
                day2 = new DayItem(3, "WED", String.valueOf(week[2]));
                day3 = new DayItem(4, "THU", String.valueOf(week[3]));
                day4 = new DayItem(5, "FRI", String.valueOf(week[4]));
                day5 = new DayItem(6, "SAT", String.valueOf(week[5]));
                day6 = new DayItem(6, "SUN", String.valueOf(week[6]));
                break;
            case Calendar.TUESDAY:
                day0 = new DayItem(2, "TUE", String.valueOf(week[0]));
                day1 = new DayItem(1, "WED", String.valueOf(week[1]));
                day2 = new DayItem(3, "THU", String.valueOf(week[2]));
                day3 = new DayItem(4, "FRI", String.valueOf(week[3]));
                day4 = new DayItem(5, "SAT", String.valueOf(week[4]));
                day5 = new DayItem(6, "SUN", String.valueOf(week[5]));
                day6 = new DayItem(6, "MON", String.valueOf(week[6]));
                break;
            case Calendar.WEDNESDAY:
                day0 = new DayItem(2, "WED", String.valueOf(week[0]));
                day1 = new DayItem(1, "THU", String.valueOf(week[1]));
                day2 = new DayItem(3, "FRI", String.valueOf(week[2]));
                day3 = new DayItem(4, "SAT", String.valueOf(week[3]));
                day4 = new DayItem(5, "SUN", String.valueOf(week[4]));
                day5 = new DayItem(6, "MON", String.valueOf(week[5]));
                day6 = new DayItem(6, "TUE", String.valueOf(week[6]));
                break;
            case Calendar.THURSDAY:
                day0 = new DayItem(2, "THU", String.valueOf(week[0]));
                day1 = new DayItem(1, "FRI", String.valueOf(week[1]));
                day2 = new DayItem(3, "SAT", String.valueOf(week[2]));
                day3 = new DayItem(4, "SUN", String.valueOf(week[3]));
                day4 = new DayItem(5, "MON", String.valueOf(week[4]));
                day5 = new DayItem(6, "TUE", String.valueOf(week[5]));
                day6 = new DayItem(6, "WED", String.valueOf(week[6]));
                break;
            case Calendar.FRIDAY:
                day0 = new DayItem(2, "FRI", String.valueOf(week[0]));
                day1 = new DayItem(1, "SAT", String.valueOf(week[1]));
                day2 = new DayItem(3, "SUN", String.valueOf(week[2]));
                day3 = new DayItem(4, "MON", String.valueOf(week[3]));
                day4 = new DayItem(5, "TUE", String.valueOf(week[4]));
                day5 = new DayItem(6, "WED", String.valueOf(week[5]));
                day6 = new DayItem(6, "THU", String.valueOf(week[6]));
                break;
            case Calendar.SATURDAY:
                day0 = new DayItem(2, "SAT", String.valueOf(week[0]));
                day1 = new DayItem(1, "SUN", String.valueOf(week[1]));
                day2 = new DayItem(3, "MON", String.valueOf(week[2]));
                day3 = new DayItem(4, "TUE", String.valueOf(week[3]));
                day4 = new DayItem(5, "WED", String.valueOf(week[4]));
                day5 = new DayItem(6, "THU", String.valueOf(week[5]));
                day6 = new DayItem(6, "FRI", String.valueOf(week[6]));
                break;
        }

        day1.setSelected(true);

        day0.setSelected(true);

        final DayPicker daypicker = new DayPicker(this, DayPicker.HORIZONTAL);

        daypicker.addItem(day0);

        daypicker.addItem(day1);

        daypicker.addItem(day2);

        daypicker.addItem(day3);

        daypicker.addItem(day4);

        daypicker.addItem(day5);

        daypicker.addItem(day6);

        daypicker.show(v);
        blurView.setVisibility(View.VISIBLE);
        daypicker.setOnHideListener(new DayPicker.OnHideListener() {
            @Override
            public void onHide() {
                blurView.setVisibility(View.GONE);
            }
        });
        daypicker.setOnDaySelectedListener(new DayPicker.OnDaySelectedListener() {
            @Override
            public void onDaySelected(DayPicker dayPicker, int i, int i1) {
                // Hides the book-now bar whenever a day is picked.
                bookNowLayout.setVisibility(View.GONE);
                Calendar c = Calendar.getInstance();
                String month = monthNames[c.get(Calendar.MONTH)];
                // Maps the picked label to a weekday number with Monday as 1 and Sunday as 7, then
                // reloads the courts for that day.
                switch (dayPicker.getItem(i).getDay()) {
                    case "SUN":
                        dayOffset = 7;
                        loadCourts(pendingKey);
                        break;
                    case "MON":
                        dayOffset = 1;
                        loadCourts(pendingKey);
                        break;
                    case "TUE":
                        dayOffset = 2;
                        loadCourts(pendingKey);
                        break;
                    case "WED":
                        dayOffset = 3;
                        loadCourts(pendingKey);
                        break;
                    case "THU":
                        dayOffset = 4;
                        loadCourts(pendingKey);
                        break;
                    case "FRI":
                        dayOffset = 5;
                        loadCourts(pendingKey);
                        break;
                    case "SAT":
                        dayOffset = 6;
                        loadCourts(pendingKey);
                        break;
                }
                // Starts from the current moment, so the computed date is always relative to today
                // and not to the previous pick.
                selectedDate = new Date();
                c = Calendar.getInstance();
                c.setTime(selectedDate);
                // days from today to the selected weekday, wrapping into next week
                int incOffset;
                // Counts the days forward from today to the picked weekday, wrapping into next
                // week. With weekDay 3 (Wednesday): picking FRI (5) gives 3-5 = -2, so the offset
                // is 2; picking WED gives 0, so today; picking MON (1) gives 3-1 = 2 > 0, so the
                // offset is 7-3+1 = 5, the following Monday.
                if (weekDay - dayOffset <= 0) {
                    incOffset = (dayOffset - weekDay);
                } else {
                    incOffset = 7 - weekDay + dayOffset;
                }
                Log.i("qwe@", incOffset +" "+weekDay+" "+dayOffset);
                c.add(Calendar.DATE, incOffset); //minus number would decrement the days
                selectedDate = c.getTime();
                // bookingDate now holds the picked day in year-month-day form, used by later
                // availability checks and confirmations.
                bookingDate = sDate.format(selectedDate);
                Log.i("qwerrrty1234", selectedDate + " " + bookingDate);
                // The header uses the picked item's label and day of month with the selected
                // date's month name.
                dateText.setText(dayPicker.getItem(i).getDay() + "," + dayPicker.getItem(i).getDate() + " " + monthNames[c.get(Calendar.MONTH)]);
                daypicker.dismiss();
            }
        });
    }
}
