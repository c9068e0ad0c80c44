/*
 * Shows a list of turfs for a location, a weekday and optional search text, and turns the user's
 * slot choices into a booking summary shown in a bottom dialog. searchTurfs sends the current
 * latitude, longitude, weekday code dayOffset, categoryId and text to getTurfList, stores the
 * parsed TurfListResponse in turfData and hands its result list to TurfAdapter2. The location
 * picker, the debounced search field, the Enter key and the day picker each change one of those
 * inputs and call searchTurfs again. The book-now button gathers the timing IDs of selected slots
 * under selected turfs, loadBookingSlots requests a summary for formattedDate, and
 * showBookingDialog lists it with a five-minute countdown whose Done button calls submitBooking. A
 * connectivity receiver, registered in onResume and removed in onPause, shows a snackbar when the
 * connection is lost or comes back.
 */
package belvevio.softlink.app.arenaone.Landing.DashBoard.Turf;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import belvevio.softlink.app.arenaone.Landing.Chat.daypicker.DayItem;
import belvevio.softlink.app.arenaone.Landing.Chat.daypicker.DayPicker;
import belvevio.softlink.app.arenaone.Landing.DashBoard.Turf.adapters.BookedAdapter;
import belvevio.softlink.app.arenaone.Landing.DashBoard.Turf.adapters.TurfAdapter2;
import belvevio.softlink.app.arenaone.Landing.DashBoard.Turf.model.BookingSummary;
import belvevio.softlink.app.arenaone.Landing.DashBoard.Turf.model.Turf;
import belvevio.softlink.app.arenaone.Landing.DashBoard.Turf.model.TurfListResponse;
import belvevio.softlink.app.arenaone.Landing.DashBoard.Turf.model.TurfSchedule;
import belvevio.softlink.app.arenaone.Landing.config.AppHelper;
import belvevio.softlink.app.arenaone.R;

import cn.iwgang.countdownview.CountdownView;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.ui.PlaceAutocomplete;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.network.api.ApiClient;
import com.network.api.ApiRequest;
import com.network.api.ResponseListener;

import retrofit2.Call;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * State lives in fields shared by the view listeners, request callbacks and dialogs; each request
 * reads those fields at the moment it is built, so changing a field only affects requests started
 * afterwards.
 */
public class TurfActivity extends AppCompatActivity {

    TextView locationText;

    LinearLayout locationLayout;

    /**
     * Made visible when a booking summary request starts and hidden again in both its failure and
     * response callbacks.
     */
    public RelativeLayout progressLayout;
    public RelativeLayout bookNowLayout;

    RecyclerView recyclerView;

    /**
     * Kept in a field because the action's click listener dismisses it through this reference,
     * which at click time points to the most recently built snackbar.
     */
    Snackbar snackbar;
    /**
     * Name of the last place picked in the autocomplete screen, copied into locationText.
     */
    CharSequence locationName;
    /**
     * Replaced on each successful list response. TurfAdapter2 receives its result list, and the
     * book-now handler later reads the isSelected flags of those same Turf and TurfSchedule
     * objects. It is null until the first successful response.
     */
    public TurfListResponse turfData;
    /**
     * Parsed summary from the last successful getBookingSummary response; showBookingDialog and
     * submitBooking both read its result list at the time they run.
     */
    public BookingSummary bookingData;
    TextView dateText;

    /**
     * Overlay made visible while the day picker is shown and hidden by the picker's hide listener.
     */
    View blurView;
    EditText searchField;

    /**
     * Public and only read within this class, so the seller id sent with a booking request is
     * whatever outside code stored here, or null.
     */
    public String sellerId;
    /**
     * Sent as the turf type of both booking calls; it stays "0" unless outside code changes it.
     */
    public String slotType = "0";
    /**
     * Sent as the event type of both booking calls; like sellerId it is only read within this
     * class.
     */
    public String sellerType;
    /**
     * Rebuilt on every book-now click and reused unchanged by the dialog's Done button, so the
     * submitted slots are those gathered on the latest click.
     */
    public JSONArray selectedSlots;
    /**
     * Value of the "cat_id" intent extra, or null when the extra is absent; passed unchanged to
     * getTurfList.
     */
    public String categoryId;
    /**
     * Last text committed with the Enter key; location changes and day picks search with it. The
     * debounced watcher searches the field's current text without storing it here.
     */
    private String searchText = "";

    /**
     * Filled by setDay with seven two-character day-of-month strings.
     */
    final String[] dayNumbers = new String[7];

    Date selectedDate = new Date();
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Day sent with a booking summary request; it starts as today's date in bindViews and is
     * recomputed whenever a day is picked in showDayAlert.
     */
    String formattedDate = "";

    /**
     * True means the next loss message may be shown; false means a loss was shown and the next
     * connected message may be shown. Because it starts true, a connected broadcast right after
     * registration shows nothing.
     */
    private boolean connectionLost = true;
    /**
     * Passed to startActivityForResult in goToLocation and checked in onActivityResult; the two
     * uses must keep the same value.
     */
    private int locationRequestCode = 1;

    /**
     * Coordinates sent to getTurfList; onCreate sets them from the AppHelper defaults and a place
     * pick replaces them with the chosen place's coordinates as decimal strings.
     */
    private String latitude = "0.0";
    private String longitude = "0.0";

    /**
     * Calendar weekday code, SUNDAY 1 through SATURDAY 7, sent as a string to getTurfList and used
     * to derive formattedDate after a pick. It is 0 until onCreate assigns it, which bindViews
     * relies on.
     */
    public int dayOffset;

    /**
     * Indexed by Calendar.MONTH, which runs from 0 for January to 11, so index 0 gives "Jan".
     */
    String[] monthNames = new String[]{
            "Jan", "Feb", "Mar", "Apr",
            "May", "June", "July", "Aug",
            "Sep", "Oct", "Nov", "Dec"};

    /**
     * Booking id of the first sub entry of the first summary row, set by showBookingDialog and
     * written to the log by submitBooking.
     */
    private String turfId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activty_turf);
        // From Lollipop on, lets the window draw behind the status and navigation bars, and a UI
        // visibility of 0 clears any system UI flags set on the decor view.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            View decorView = getWindow().getDecorView();
            int uiOptions = 0;
            decorView.setSystemUiVisibility(uiOptions);
        }

        // Without the extra, categoryId keeps its null default.
        if (getIntent().getStringExtra("cat_id") != null) {
            categoryId = getIntent().getStringExtra("cat_id");
        }

        // Runs before dayOffset is assigned below, so the date offset added inside bindViews is 0
        // and formattedDate starts as today; moving this after that assignment would push the
        // booking date forward by the weekday code, e.g. 4 days on a Wednesday.
        bindViews();

        searchText = "";
        // The location starts from the stored defaults; only a successful place pick changes it
        // later.
        latitude = AppHelper.defaultlatitude;
        longitude = AppHelper.defaultlongitude;

        // First list request, for today's weekday code and empty search text.
        dayOffset = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        searchTurfs(searchText);

        locationLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToLocation();
            }
        });

        // Enter with text commits it to searchText and searches; Enter on an empty field clears
        // searchText and searches with "". The key action is not checked, so the key-down and
        // key-up events of one press each run this branch.
        searchField.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    if (!TextUtils.isEmpty(searchField.getText().toString())) {
                        searchText = searchField.getText().toString();
                        searchTurfs(searchField.getText().toString());
                    } else {
                        searchText = "";
                        searchTurfs(searchText);
                    }
                }
                // Returning false leaves the key event unconsumed, so the EditText still handles
                // it as usual.
                return false;
            }
        });

        // Debounces typing: each change cancels the pending search and schedules a new one 500 ms
        // later, so a request goes out only after half a second with no further change.
        searchField.addTextChangedListener(new TextWatcher() {
            private Timer timer = new Timer();
            private final long delay = 500; //milliseconds

            @Override
            public void onTextChanged(final CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(final Editable s) {

                // A cancelled Timer cannot schedule further tasks, so a fresh one replaces it each
                // time.
                timer.cancel();
                timer = new Timer();
                timer.schedule(
                        new TimerTask() {
                            @Override
                            public void run() {
                                // The TimerTask runs on the Timer's own thread; reading
                                // searchField and starting the request are moved to the UI thread
                                // instead.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Reads the field at fire time rather than the Editable
                                        // passed in; an empty field sends nothing, so deleting all
                                        // the text leaves the last results shown until Enter is
                                        // pressed.
                                        if (!TextUtils.isEmpty(searchField.getText().toString())) {
                                            searchTurfs(searchField.getText().toString());
                                        }
                                    }
                                });
                            }
                        },
                        delay
                );
            }
        });

        // Calendar numbers SUNDAY as 1 through SATURDAY as 7, so each case sets dayOffset to
        // today's DAY_OF_WEEK value, for example 4 on a Wednesday. It is a weekday code sent to
        // getTurfList, not a count of days ahead. Each case fetches again, so onCreate issues two
        // list requests, both with today's weekday code.
        switch (Calendar.getInstance().get(Calendar.DAY_OF_WEEK)) {
            case Calendar.SUNDAY:
                // Current day is Sunday
                dayOffset = 1;
                searchTurfs(searchText);
                break;
            case Calendar.MONDAY:
                // Current day is Monday
                dayOffset = 2;
                searchTurfs(searchText);
                break;
            case Calendar.TUESDAY:
                dayOffset = 3;
                searchTurfs(searchText);
                break;
            case Calendar.WEDNESDAY:
                dayOffset = 4;
                searchTurfs(searchText);
                break;
            case Calendar.THURSDAY:
                dayOffset = 5;
                searchTurfs(searchText);
                break;
            case Calendar.FRIDAY:
                dayOffset = 6;
                searchTurfs(searchText);
                break;
            case Calendar.SATURDAY:
                dayOffset = 7;
                searchTurfs(searchText);
                break;
        }

        // Tapping the date label opens the seven-day picker anchored to it.
        dateText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDayAlert(v);
            }
        });

        bookNowLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("qwerrrrty1", AppHelper.defaultlatitude + " " + AppHelper.defaultlongitude +
                        " " + categoryId);
                // A new array on each click drops the slots gathered on any earlier click.
                selectedSlots = new JSONArray();
                // Before the first successful list response there is nothing to read, so the click
                // does nothing.
                if (turfData == null) {
                    return;
                }
                // A slot counts only when both it and its turf are selected: a selected turf whose
                // slots with timing IDs 11 and 12 are selected gives [11,12], while a selected
                // slot under an unselected turf is skipped.
                for (Turf overallTurf : turfData.getResult()) {
                    if (overallTurf.isSelected()) {
                        for (TurfSchedule booked : overallTurf.getBooked()) {
                            if (booked.isSelected()) {
                                selectedSlots.put(booked.getTimingId());
                            }
                        }
                    }
                }
                // The summary is requested even when no slot matched, with an empty array.
                loadBookingSlots(sellerId, selectedSlots, slotType, sellerType);
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Must stay paired with the registration in onResume; unregistering a receiver that is not
        // registered throws IllegalArgumentException.
        unregisterReceiver(networkReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        registerNetworkReceiver();
    }

    /**
     * Only the two exact messages, ignoring case, count as connected; any other text from
     * AppHelper.getConnectionMessage is treated as a lost connection. The action label is empty in
     * both cases.
     */
    private void showConnectionStatus(String s, boolean isChecked) {
        String message = "Lost Internet Connection";
        String action = "";
        if (s.equalsIgnoreCase("Wifi enabled") || s.equalsIgnoreCase("Mobile data enabled")) {
            message = "Internet Connected";
            action = "";
        }

        // Built fresh on every broadcast, anchored to the view with id content, with white action
        // and message text.
        snackbar = Snackbar.make(findViewById(R.id.content),
                message,
                Snackbar.LENGTH_LONG).setAction(action, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                snackbar.dismiss();
            }
        });
        snackbar.setActionTextColor(Color.WHITE);
        View sbView = snackbar.getView();
        TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
        textView.setTextColor(Color.WHITE);

        // The flag lets each message show only on a change of state: repeated loss broadcasts show
        // one snackbar, and a connected broadcast shows one only after a loss was shown.
        if (message.equalsIgnoreCase("Lost Internet Connection")) {
            if (connectionLost) {
                snackbar.show();
                connectionLost = false;
            }
        } else {
            if (!connectionLost) {
                connectionLost = true;
                snackbar.show();
            }
        }
    }

    /**
     * Receives both Wi-Fi network state and general connectivity broadcasts, so one change can
     * call showConnectionStatus more than once; the connectionLost flag keeps the duplicates from
     * showing. Connectivity broadcasts are sticky, so each registration in onResume can deliver
     * one at once.
     */
    public BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String s = AppHelper.getConnectionMessage(context);
            showConnectionStatus(s, false);
        }
    };

    /**
     * setDay writes dateText, so it must stay after the views are looked up.
     */
    private void bindViews() {
        locationText = (TextView) findViewById(R.id.loc);
        locationLayout = (LinearLayout) findViewById(R.id.loc_lay);
        progressLayout = (RelativeLayout) findViewById(R.id.progresslayout);
        bookNowLayout = (RelativeLayout) findViewById(R.id.booknow);
        recyclerView = (RecyclerView) findViewById(R.id.rc_notifi);
        dateText = (TextView) findViewById(R.id.date);
        blurView = findViewById(R.id.blurview);
        searchField = (EditText) findViewById(R.id.tx_search);
        setDay(locationText);
        // Shifts the current time by dayOffset days and keeps the result, formatted as yyyy-MM-dd,
        // in formattedDate for the booking summary request.
        Calendar c = Calendar.getInstance();
        c.setTime(selectedDate);
        c.add(Calendar.DATE, dayOffset);
        selectedDate = c.getTime();
        formattedDate = dateFormat.format(selectedDate);
    }

    /**
     * Any exception, including an empty result or sub list on the first line, is caught and
     * printed, so the dialog is simply not shown.
     */
    private void showBookingDialog() {

        try {
            // The first summary row's first sub entry supplies the booking id kept for
            // submitBooking.
            turfId = bookingData.getResult().get(0).getSub().get(0).getBookingId();

            View parent = this.getLayoutInflater().inflate(R.layout.turf_booked_raw_main, null);

            final Dialog dialog = new Dialog(this, R.style.MaterialDialogSheet);

            ImageView cancel = parent.findViewById(R.id.close);
            CountdownView mCvCountdownView = parent.findViewById(R.id.timer);
            Button done = parent.findViewById(R.id.btDone);
            TextView totalAmount = parent.findViewById(R.id.amount);
            RecyclerView rcView = parent.findViewById(R.id.rcView);

            totalAmount.setText(bookingData.getTotalAmount());

            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            // 300000 ms is five minutes; when the countdown reaches zero the dialog closes and a
            // timeout toast appears.
            mCvCountdownView.start(300000L);

            mCvCountdownView.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
                @Override
                public void onEnd(CountdownView cv) {
                    dialog.dismiss();
                    Toast.makeText(TurfActivity.this, "Booking Time Out", Toast.LENGTH_SHORT).show();
                }
            });

            done.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Submits the slots gathered by the latest book-now click together with the
                    // counts held in bookingData.
                    submitBooking(sellerId, selectedSlots, slotType, sellerType);
                }
            });

            LinearLayoutManager bookingsLayoutManager = new LinearLayoutManager(getApplicationContext());
            bookingsLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            rcView.setLayoutManager(bookingsLayoutManager);
            // The adapter receives the same result list that submitBooking later reads selected
            // counts from.
            BookedAdapter mBookedAdapter = new BookedAdapter(TurfActivity.this, this, bookingData.getResult());
            rcView.setAdapter(mBookedAdapter);
            rcView.setLayoutManager(bookingsLayoutManager);

            dialog.setContentView(parent);
            dialog.setCancelable(true);
            // The dialog fills the screen and sits at the bottom; setCancelable(true) lets the
            // back key dismiss it.
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Covers Wi-Fi state changes and the general connectivity action; called from onResume and
     * undone in onPause.
     */
    private void registerNetworkReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(networkReceiver, filter);
    }

    /**
     * Each call starts a new request without cancelling earlier ones, so when several are in
     * flight the last response to arrive sets the list. The coordinates sent are the latitude and
     * longitude fields, not the AppHelper defaults written to the log.
     */
    public void searchTurfs(String lastSearchWord) {
        // Runs before the AppHelper fields used in the request below are read.
        AppHelper.reloadUserPreferences(getApplicationContext());
        Log.i("qwerrrrty1", AppHelper.defaultlatitude + " " + AppHelper.defaultlongitude +
        " " + categoryId);
        Call<JsonObject> call = new ApiClient().getApiService().
                getTurfList(AppHelper.secretCode, AppHelper.userKey, latitude, longitude, AppHelper.locationDistance, String.valueOf(dayOffset), categoryId,
                        AppHelper.codeOneNineEight, lastSearchWord);
        // A Retrofit Call can be executed only once, so a clone is enqueued and the unexecuted
        // original is passed to ApiRequest.
        call.clone().enqueue(new ApiRequest(this, new ResponseListener() {
            // A failed request leaves turfData and the shown list as they were.
            @Override
            public void onFailure(Call<JsonObject> call) {

            }

            @Override
            public void onResponse(int code, JsonObject response) {
                Log.i("qwerty1", response + "");
                try {
                    // The Gson object is reparsed with org.json just to read status; only "true"
                    // after trimming counts, and a missing status throws JSONException, which the
                    // catch below prints, leaving the list unchanged.
                    if (new JSONObject(String.valueOf(response)).getString("status").trim().equals("true")) {
                        turfData = new TurfListResponse();
                        // Gson fills a new TurfListResponse from the same JSON, replacing the
                        // previous turfData together with any selection flags held in it.
                        turfData = (new GsonBuilder()).create().fromJson(response, TurfListResponse.class);
                        if (turfData != null) {
                            // Rebuilds the adapter from the new result list.
                            showTurfList();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, call));
    }

    /**
     * Sends seller, slot ids, turf type, user name, event type and formattedDate; a successful
     * status parses the summary and opens the booking dialog.
     */
    public void loadBookingSlots(String seller_id, JSONArray slots, String turf_type, String event_type) {
        AppHelper.reloadUserPreferences(getApplicationContext());
        // Shown for the duration of the request; both callbacks hide it.
        progressLayout.setVisibility(View.VISIBLE);
        Log.i("seller_id", seller_id
                + " " + slots + " " + turf_type + " " + AppHelper.userName + " " + event_type);
        // formattedDate is today's date until a day is picked in showDayAlert, which moves it to
        // the next date falling on that weekday.
        Call<JsonObject> call = new ApiClient().getApiService().
                getBookingSummary(AppHelper.secretCode, AppHelper.userKey, seller_id, slots,
                        turf_type, AppHelper.userName, event_type, formattedDate);
        call.clone().enqueue(new ApiRequest(this, new ResponseListener() {
            @Override
            public void onFailure(Call<JsonObject> call) {
                progressLayout.setVisibility(View.GONE);
            }

            @Override
            public void onResponse(int code, JsonObject response) {
                progressLayout.setVisibility(View.GONE);
                Log.i("qwerty1", response + "");
                try {
                    progressLayout.setVisibility(View.GONE);
                    // Same status check as the list request; any other status leaves bookingData
                    // and the screen unchanged apart from the hidden progress view.
                    if (new JSONObject(String.valueOf(response)).getString("status").trim().equals("true")) {
                        bookingData = new BookingSummary();
                        bookingData = (new GsonBuilder()).create().fromJson(response, BookingSummary.class);
                        if (bookingData != null) {
                            showBookingDialog();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, call));
    }

    /**
     * Builds one selected count per summary row, in the order of bookingData's result list, so
     * rows with counts 2 and 1 give [2,1]; the counts are logged with the seller id, slots, user
     * name, turfId and formattedDate.
     */
    public void submitBooking(String seller_id, JSONArray slots, String turf_type, String event_type) {
        AppHelper.reloadUserPreferences(getApplicationContext());
        progressLayout.setVisibility(View.VISIBLE);
        JSONArray selectedCount = new JSONArray();
        for (TurfSchedule result : bookingData.getResult()) {
            selectedCount.put(result.getSelectedCount());
        }
        Log.i("seller_id", seller_id
                + " " + slots + " " + selectedCount + " " + AppHelper.userName + " " + turfId + " "+ formattedDate);
    }

    /**
     * Takes a View so it can serve as a click handler; it runs the normal back behaviour.
     */
    public void goBack(View v) {
        onBackPressed();
    }


    /**
     * Opens the full-screen place autocomplete; the chosen place comes back in onActivityResult
     * under locationRequestCode. If Play services are missing or need repair, the exception is
     * swallowed and nothing opens.
     */
    public void goToLocation() {
        try {
            Intent intent = new PlaceAutocomplete.IntentBuilder(PlaceAutocomplete.MODE_FULLSCREEN).build(this);
            startActivityForResult(intent, locationRequestCode);
        } catch (GooglePlayServicesRepairableException | GooglePlayServicesNotAvailableException e) {
            // Location picker unavailable; nothing to do
        }
    }

    /**
     * Builds a new layout manager and TurfAdapter2 over turfData's result list on each call,
     * replacing whatever adapter the list had.
     */
    public void showTurfList() {
        LinearLayoutManager turfListLayoutManager = new LinearLayoutManager(getApplicationContext());
        turfListLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        TurfAdapter2 mTurfAdapter = new TurfAdapter2(TurfActivity.this, this, turfData.getResult());
        recyclerView.setLayoutManager(turfListLayoutManager);
        recyclerView.setAdapter(mTurfAdapter);
    }

    /**
     * A picked place updates the label, the coordinates and the list, keeping the current search
     * text and weekday; a cancelled pick changes nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == locationRequestCode) {
            if (resultCode == RESULT_OK) {
                Place place = PlaceAutocomplete.getPlace(this, data);
                locationName = place.getName();
                latitude = String.valueOf(place.getLatLng().latitude);
                longitude = String.valueOf(place.getLatLng().longitude);
                // The request uses the new coordinates because they are stored before searchTurfs
                // reads them.
                searchTurfs(searchText);
                locationText.setText(locationName);
            } else if (resultCode == PlaceAutocomplete.RESULT_ERROR) {
                // autocomplete error result
                PlaceAutocomplete.getStatus(this, data);
            }
        }
    }

    /**
     * Builds the same rotated seven-day list as showDayAlert but never shows the picker; only item
     * 0, today, is used to write the initial dateText as the day name, a comma, the two-digit day
     * of month, a space and the month abbreviation.
     */
    public void setDay(View anchor) {

        String[] dates = new String[7];

        SimpleDateFormat sdf = new SimpleDateFormat("dd");
        SimpleDateFormat mint = new SimpleDateFormat("mm");
        SimpleDateFormat year = new SimpleDateFormat("yyyy");
        SimpleDateFormat sdfOut = new SimpleDateFormat("yyyy-MM-dd");
        Calendar c, c3, c4;
        for (int i = 0; i < 7; i++) {
            c = new GregorianCalendar();
            c.add(Calendar.DAY_OF_MONTH, i);
            new GregorianCalendar();
            c.add(Calendar.DAY_OF_YEAR, i);
            c3 = new GregorianCalendar();
            c.add(Calendar.MONTH, i);
            c4 = new GregorianCalendar();
            c.add(Calendar.YEAR, i);
            dates[i] = sdf.format(c.getTime());
            mint.format(c3.getTime());
            year.format(c4.getTime());
            dayNumbers[i] = sdf.format(c.getTime());
            sdfOut.format(c4.getTime());
        }
        DayItem day0 = null, day1 = null, day2 = null, day3 = null, day4 = null, day5 = null, day6 = null;
        // Labels are rotated so that item 0 is always today and the rest follow in order. On a
        // Wednesday, day0 is "WED" and day6 is "TUE".
        switch (Calendar.getInstance().get(Calendar.DAY_OF_WEEK)) {
            case Calendar.SUNDAY:
                // Current day is Sunday
                day0 = new DayItem(2, "SUN", String.valueOf(dates[0]));
                day1 = new DayItem(1, "MON", String.valueOf(dates[1]));
                day2 = new DayItem(3, "TUE", String.valueOf(dates[2]));
                day3 = new DayItem(4, "WED", String.valueOf(dates[3]));
                day4 = new DayItem(5, "THU", String.valueOf(dates[4]));
                day5 = new DayItem(6, "FRI", String.valueOf(dates[5]));
                day6 = new DayItem(6, "SAT", String.valueOf(dates[6]));
                break;
            case Calendar.MONDAY:
                // Current day is Monday
                day0 = new DayItem(2, "MON", String.valueOf(dates[0]));
                day1 = new DayItem(1, "TUE", String.valueOf(dates[1]));
                day2 = new DayItem(3, "WED", String.valueOf(dates[2]));
                day3 = new DayItem(4, "THU", String.valueOf(dates[3]));
                day4 = new DayItem(5, "FRI", String.valueOf(dates[4]));
                day5 = new DayItem(6, "SAT", String.valueOf(dates[5]));
                day6 = new DayItem(6, "SUN", String.valueOf(dates[6]));
                break;
            case Calendar.TUESDAY:
                day0 = new DayItem(2, "TUE", String.valueOf(dates[0]));
                day1 = new DayItem(1, "WED", String.valueOf(dates[1]));
                day2 = new DayItem(3, "THU", String.valueOf(dates[2]));
                day3 = new DayItem(4, "FRI", String.valueOf(dates[3]));
                day4 = new DayItem(5, "SAT", String.valueOf(dates[4]));
                day5 = new DayItem(6, "SUN", String.valueOf(dates[5]));
                day6 = new DayItem(6, "MON", String.valueOf(dates[6]));
                break;
            case Calendar.WEDNESDAY:
                day0 = new DayItem(2, "WED", String.valueOf(dates[0]));
                day1 = new DayItem(1, "THU", String.valueOf(dates[1]));
                day2 = new DayItem(3, "FRI", String.valueOf(dates[2]));
                day3 = new DayItem(4, "SAT", String.valueOf(dates[3]));
                day4 = new DayItem(5, "SUN", String.valueOf(dates[4]));
                day5 = new DayItem(6, "MON", String.valueOf(dates[5]));
                day6 = new DayItem(6, "TUE", String.valueOf(dates[6]));
                break;
            case Calendar.THURSDAY:
                day0 = new DayItem(2, "THU", String.valueOf(dates[0]));
                day1 = new DayItem(1, "FRI", String.valueOf(dates[1]));
                day2 = new DayItem(3, "SAT", String.valueOf(dates[2]));
                day3 = new DayItem(4, "SUN", String.valueOf(dates[3]));
                day4 = new DayItem(5, "MON", String.valueOf(dates[4]));
                day5 = new DayItem(6, "TUE", String.valueOf(dates[5]));
                day6 = new DayItem(6, "WED", String.valueOf(dates[6]));
                break;
            case Calendar.FRIDAY:
                day0 = new DayItem(2, "FRI", String.valueOf(dates[0]));
                day1 = new DayItem(1, "SAT", String.valueOf(dates[1]));
                day2 = new DayItem(3, "SUN", String.valueOf(dates[2]));
                day3 = new DayItem(4, "MON", String.valueOf(dates[3]));
                day4 = new DayItem(5, "TUE", String.valueOf(dates[4]));
                day5 = new DayItem(6, "WED", String.valueOf(dates[5]));
                day6 = new DayItem(6, "THU", String.valueOf(dates[6]));
                break;
            case Calendar.SATURDAY:
                day0 = new DayItem(2, "SAT", String.valueOf(dates[0]));
                day1 = new DayItem(1, "SUN", String.valueOf(dates[1]));
                day2 = new DayItem(3, "MON", String.valueOf(dates[2]));
                day3 = new DayItem(4, "TUE", String.valueOf(dates[3]));
                day4 = new DayItem(5, "WED", String.valueOf(dates[4]));
                day5 = new DayItem(6, "THU", String.valueOf(dates[5]));
                day6 = new DayItem(6, "FRI", String.valueOf(dates[6]));
                break;
        }

        day1.setSelected(true);
        day0.setSelected(true);
        final DayPicker dayPicker = new DayPicker(this, DayPicker.HORIZONTAL);
        dayPicker.addItem(day0);
        dayPicker.addItem(day1);
        dayPicker.addItem(day2);
        dayPicker.addItem(day3);
        dayPicker.addItem(day4);
        dayPicker.addItem(day5);
        dayPicker.addItem(day6);

        dayPicker.setOnHideListener(new DayPicker.OnHideListener() {
            @Override
            public void onHide() {
                blurView.setVisibility(View.GONE);
            }
        });

        Calendar cal = Calendar.getInstance();
        // Month of the current date, so this label always uses today's month.
        String month_name = monthNames[cal.get(Calendar.MONTH)];
        // The day number comes from dates[0], which holds today's day of month.
        dateText.setText(dayPicker.getItem(0).getDayName() + "," + dayPicker.getItem(0).getDayNumber() + " " + month_name);

    }

    /**
     * Builds a picker whose first item is today with the next six days after it, shows it under
     * the anchor, and on a pick changes dayOffset, formattedDate and the header before searching
     * again.
     */
    public void showDayAlert(View anchor) {

        Calendar c;
        String[] dates = new String[7];

        SimpleDateFormat sdf = new SimpleDateFormat("dd");
        // Each entry is today plus i days as a two-digit day of month; Calendar rolls over month
        // ends, so on the 30th of a 30-day month dates[1] is "01".
        for (int i = 0; i < 7; i++) {
            c = new GregorianCalendar();
            c.add(Calendar.DAY_OF_MONTH, i);
            dates[i] = sdf.format(c.getTime());
        }
        DayItem day0 = null, day1 = null, day2 = null, day3 = null, day4 = null, day5 = null, day6 = null;
        switch (Calendar.getInstance().get(Calendar.DAY_OF_WEEK)) {
            case Calendar.SUNDAY:
                // Current day is Sunday
                day0 = new DayItem(2, "SUN", String.valueOf(dates[0]));
                day1 = new DayItem(1, "MON", String.valueOf(dates[1]));
                day2 = new DayItem(3, "TUE", String.valueOf(dates[2]));
                day3 = new DayItem(4, "WED", String.valueOf(dates[3]));
                day4 = new DayItem(5, "THU", String.valueOf(dates[4]));
                day5 = new DayItem(6, "FRI", String.valueOf(dates[5]));
                day6 = new DayItem(6, "SAT", String.valueOf(dates[6]));
                break;
            case Calendar.MONDAY:
                // Current day is Monday
                day0 = new DayItem(2, "MON", String.valueOf(dates[0]));
                day1 = new DayItem(1, "TUE", String.valueOf(dates[1]));
                day2 = new DayItem(3, "WED", String.valueOf(dates[2]));
                day3 = new DayItem(4, "THU", String.valueOf(dates[3]));
                day4 = new DayItem(5, "FRI", String.valueOf(dates[4]));
                day5 = new DayItem(6, "SAT", String.valueOf(dates[5]));
                day6 = new DayItem(6, "SUN", String.valueOf(dates[6]));
                break;
            case Calendar.TUESDAY:
                day0 = new DayItem(2, "TUE", String.valueOf(dates[0]));
                day1 = new DayItem(1, "WED", String.valueOf(dates[1]));
                day2 = new DayItem(3, "THU", String.valueOf(dates[2]));
                day3 = new DayItem(4, "FRI", String.valueOf(dates[3]));
                day4 = new DayItem(5, "SAT", String.valueOf(dates[4]));
                day5 = new DayItem(6, "SUN", String.valueOf(dates[5]));
                day6 = new DayItem(6, "MON", String.valueOf(dates[6]));
                break;
            case Calendar.WEDNESDAY:
                day0 = new DayItem(2, "WED", String.valueOf(dates[0]));
                day1 = new DayItem(1, "THU", String.valueOf(dates[1]));
                day2 = new DayItem(3, "FRI", String.valueOf(dates[2]));
                day3 = new DayItem(4, "SAT", String.valueOf(dates[3]));
                day4 = new DayItem(5, "SUN", String.valueOf(dates[4]));
                day5 = new DayItem(6, "MON", String.valueOf(dates[5]));
                day6 = new DayItem(6, "TUE", String.valueOf(dates[6]));
                break;
            case Calendar.THURSDAY:
                day0 = new DayItem(2, "THU", String.valueOf(dates[0]));
                day1 = new DayItem(1, "FRI", String.valueOf(dates[1]));
                day2 = new DayItem(3, "SAT", String.valueOf(dates[2]));
                day3 = new DayItem(4, "SUN", String.valueOf(dates[3]));
                day4 = new DayItem(5, "MON", String.valueOf(dates[4]));
                day5 = new DayItem(6, "TUE", String.valueOf(dates[5]));
                day6 = new DayItem(6, "WED", String.valueOf(dates[6]));
                break;
            case Calendar.FRIDAY:
                day0 = new DayItem(2, "FRI", String.valueOf(dates[0]));
                day1 = new DayItem(1, "SAT", String.valueOf(dates[1]));
                day2 = new DayItem(3, "SUN", String.valueOf(dates[2]));
                day3 = new DayItem(4, "MON", String.valueOf(dates[3]));
                day4 = new DayItem(5, "TUE", String.valueOf(dates[4]));
                day5 = new DayItem(6, "WED", String.valueOf(dates[5]));
                day6 = new DayItem(6, "THU", String.valueOf(dates[6]));
                break;
            case Calendar.SATURDAY:
                day0 = new DayItem(2, "SAT", String.valueOf(dates[0]));
                day1 = new DayItem(1, "SUN", String.valueOf(dates[1]));
                day2 = new DayItem(3, "MON", String.valueOf(dates[2]));
                day3 = new DayItem(4, "TUE", String.valueOf(dates[3]));
                day4 = new DayItem(5, "WED", String.valueOf(dates[4]));
                day5 = new DayItem(6, "THU", String.valueOf(dates[5]));
                day6 = new DayItem(6, "FRI", String.valueOf(dates[6]));
                break;
        }

        day1.setSelected(true);
        day0.setSelected(true);
        final DayPicker dayPicker = new DayPicker(this, DayPicker.HORIZONTAL);
        dayPicker.addItem(day0);
        dayPicker.addItem(day1);
        dayPicker.addItem(day2);
        dayPicker.addItem(day3);
        dayPicker.addItem(day4);
        dayPicker.addItem(day5);
        dayPicker.addItem(day6);
        // The blur overlay is made visible once the picker appears and is hidden again through the
        // hide listener below.
        dayPicker.show(anchor);

        blurView.setVisibility(View.VISIBLE);
        dayPicker.setOnHideListener(new DayPicker.OnHideListener() {
            @Override
            public void onHide() {
                blurView.setVisibility(View.GONE);
            }
        });

        Calendar cal = Calendar.getInstance();
        String month_name = monthNames[cal.get(Calendar.MONTH)];
        // The header is rewritten to today's label only when the current weekday code is today's;
        // after another day was picked it keeps that pick's label.
        if (dayOffset == cal.get(Calendar.DAY_OF_WEEK)) {
            dateText.setText(dayPicker.getItem(0).getDayName() + "," + dayPicker.getItem(0).getDayNumber() + " " + month_name);
        }

        dayPicker.setOnDaySelectedListener(new DayPicker.OnDaySelectedListener() {
            @Override
            public void onDaySelected(DayPicker source, int position, int k) {
                Calendar cal = Calendar.getInstance();
                String month_name = monthNames[cal.get(Calendar.MONTH)];

                // Maps the label to 0 for SUN through 6 for SAT; a label outside these seven
                // leaves pos at -1, so no case below runs and dayOffset stays as it was.
                int pos = -1;
                switch (source.getItem(position).getDayName()) {
                    case "MON":
                        pos = 1;
                        break;
                    case "TUE":
                        pos = 2;
                        break;
                    case "WED":
                        pos = 3;
                        break;
                    case "THU":
                        pos = 4;
                        break;
                    case "FRI":
                        pos = 5;
                        break;
                    case "SAT":
                        pos = 6;
                        break;
                    case "SUN":
                        pos = 0;
                        break;
                }
                // Each case sets dayOffset to pos + 1, the Calendar code, e.g. "FRI" gives pos 5
                // and dayOffset 6, then reloads the list for that weekday.
                switch (pos) {
                    case 0://sun
                        dayOffset = 1;
                        searchTurfs(searchText);
                        break;
                    case 1://mon
                        dayOffset = 2;
                        searchTurfs(searchText);
                        break;
                    case 2:
                        dayOffset = 3;
                        searchTurfs(searchText);
                        break;
                    case 3:
                        dayOffset = 4;
                        searchTurfs(searchText);
                        break;
                    case 4:
                        dayOffset = 5;
                        searchTurfs(searchText);
                        break;
                    case 5:
                        dayOffset = 6;
                        searchTurfs(searchText);
                        break;
                    case 6://sat
                        dayOffset = 7;
                        searchTurfs(searchText);
                        break;
                }
                // formattedDate, which the booking summary request sends, is recomputed here as
                // the picked day: today plus the days from today's weekday code to dayOffset.
                Calendar c2 = Calendar.getInstance();
                c2.setTime(new Date());
                // Today Wednesday (4) with MON picked (2) gives (2 - 4 + 7) % 7 = 5 days ahead,
                // the coming Monday; picking today's weekday gives 0. Adding 7 keeps the left
                // operand between 1 and 13, so the remainder is never negative.
                c2.add(Calendar.DATE, (dayOffset - c2.get(Calendar.DAY_OF_WEEK) + 7) % 7);
                selectedDate = c2.getTime();
                formattedDate = dateFormat.format(selectedDate);
                Log.i("pooolio", formattedDate);
                // The month name comes from the computed date, so a pick that crosses into the
                // next month shows that month's abbreviation beside the picker's day number.
                dateText.setText(source.getItem(position).getDayName() + "," + source.getItem(position).getDayNumber() + " " + monthNames[c2.get(Calendar.MONTH)]);
                dayPicker.dismiss();
            }
        });
    }
}
