/*
 * Lists one court's time slots, colours each row by its state and handles taps on them. Rows show
 * as selected, grey for a closed day, a booked slot or an open order, or free. Tapping a free slot
 * toggles its selection and shows or hides the screen's Book Now bar. If the slot's court was not
 * the selected one, the tap first clears selection flags in both the parent TurfAdapter2 list and
 * the screen's court data, then marks this court as selected. Tapping a slot with an open order
 * and spare vacancies fetches that booking's details and shows them in a bottom dialog.
 */
package belvevio.softlink.app.arenaone.Landing.DashBoard.Turf.adapters;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import belvevio.softlink.app.arenaone.Landing.DashBoard.Turf.SellerWiseCourtActivity;
import belvevio.softlink.app.arenaone.Landing.DashBoard.Turf.TurfActivity;
import belvevio.softlink.app.arenaone.Landing.DashBoard.Turf.model.BookingSlot;
import belvevio.softlink.app.arenaone.Landing.DashBoard.Turf.model.PlayerInfo;
import belvevio.softlink.app.arenaone.Landing.DashBoard.Turf.model.PlayerListResponse;
import belvevio.softlink.app.arenaone.Landing.DashBoard.Turf.model.Turf;
import belvevio.softlink.app.arenaone.Landing.DashBoard.Turf.model.TurfListResponse;
import belvevio.softlink.app.arenaone.Landing.DashBoard.Turf.model.TurfSchedule;
import belvevio.softlink.app.arenaone.Landing.config.AppHelper;
import belvevio.softlink.app.arenaone.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.network.api.ApiClient;
import com.network.api.ApiRequest;
import com.network.api.ResponseListener;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

import org.json.JSONObject;

/**
 * Turf Time Slot list adater
 * <p>
 */

public class TurfTimeAdapter extends RecyclerView.Adapter {

    /**
     * Slots bound by position. The constructor reads slots.get(0), so this list must not be empty.
     */
    List<TurfSchedule> slots = new ArrayList<>();
    private Context context;
    private int lastIndex = 0;
    Activity activity;
    /**
     * Index of this adapter's court in courtsAdapter.turfs. The same index is used in
     * courtData().getTurfs(), so the two lists must be index-aligned.
     */
    int selectedIndex = 0;
    /**
     * Selection state lives both in this parent adapter's turf list and in the screen's court
     * list (SellerWiseCourtActivity.courtData or TurfActivity.turfData), and changes are written
     * to both.
     */
    TurfAdapter2 courtsAdapter;

    /**
     * context                  of current selected activity
     * activity                 of current Activity
     * slots                    time schedule data index
     * TurfAdapter2 courtsAdapter       timeadapter parent data access reference of adapter
     * <p>
     */

    public TurfTimeAdapter(Context context, Activity activity, List<TurfSchedule> slots, TurfAdapter2 courtsAdapter) {
        this.context = context;
        this.slots = slots;
        this.activity = activity;
        this.courtsAdapter = courtsAdapter;
        // selectedIndex is the position in courtsAdapter.turfs whose id matches the first slot's turf id.
        // It stays 0 when nothing matches, and the last match wins when several do. An empty slots
        // list throws here.
        int turfIndex = 0;
        for (Turf turf : courtsAdapter.turfs) {
            if (turf.getId().equals(slots.get(0).getTurfId())) {
                selectedIndex = turfIndex;
            }
            turfIndex++;
        }
    }

    /**
     * @param slot booked sub slot of a time schedule
     *             <p>
     *             Api Call fetching the booking details of the slot, shown in a dialog
     */

    private void bookSlot(BookingSlot slot) {
        // Called before the request reads AppHelper.secretCode and AppHelper.userKey.
        AppHelper.loadUserPreferences(activity);
        Log.i("sdasdasd",AppHelper.userKey+" "+slot.getBookingId());
        Call<JsonObject> request = new ApiClient().getService().getBookingDetails(AppHelper.secretCode, AppHelper.userKey, slot.getBookingId());
        // A clone of the call is enqueued and wrapped in ApiRequest, which passes the result to
        // the listener. onFailure is empty, so a failed request shows nothing.
        request.clone().enqueue(new ApiRequest(activity, new ResponseListener() {
            @Override
            public void onResponse(int reqId, JsonObject response) {
                Log.i("qwerty1",""+response);
                try {
                    // The Gson JsonObject is re-parsed as an org.json object only to read
                    // "status". Only the trimmed string "true" goes on to the dialog; any other
                    // value, or a parse error, shows nothing.
                    JSONObject jsonObject = new JSONObject(String.valueOf(response));
                    if (jsonObject.getString("status").trim().equals("true")) {
                        Gson gson = new GsonBuilder().create();
                        PlayerListResponse res = gson.fromJson(response, PlayerListResponse.class);
                        if (res != null) {
                            showVacancyDialog(res);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call) {
            }
        }, request));
    }

    /**
     * @param response Accept Player list response
     *                 Shows players Info with Vacancy Details
     */

    private void showVacancyDialog(PlayerListResponse response) {
        try {
            // Only the first entry of response.getResult() is shown. Each view is filled in its
            // own try block, so an empty result or a missing field skips only that view and the
            // dialog still opens.
            View view = activity.getLayoutInflater().inflate(R.layout.turf_booked_vacancies_raw, null);
            final Dialog dialog = new Dialog(activity, R.style.MaterialDialogSheet);
            CircleImageView image = (CircleImageView) view.findViewById(R.id.image);
            TextView name = (TextView) view.findViewById(R.id.name);
            TextView courtName = (TextView) view.findViewById(R.id.courtname);
            TextView vacancy = (TextView) view.findViewById(R.id.vacancy);
            TextView shopName = (TextView) view.findViewById(R.id.shopname);
            TextView phone = (TextView) view.findViewById(R.id.phone);
            CircleImageView profile = (CircleImageView) view.findViewById(R.id.profile);
            Button call = (Button) view.findViewById(R.id.call);
            try {
                // The venue image loads from IMAGE_URL plus the entry's image path. The user image
                // below loads from USER_IMAGE_URL and shows ic_default_profile while loading or on
                // error.
                Glide.
                        with(context).
                        load(ApiClient.IMAGE_URL + response.getResult().get(0).getImage())
                        .into(profile);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                RequestOptions options = new RequestOptions();
                options.placeholder(R.drawable.ic_default_profile);
                options.error(R.drawable.ic_default_profile);
                Glide.
                        with(context).
                        setDefaultRequestOptions(options)
                        .load(ApiClient.USER_IMAGE_URL + response.getResult().get(0).getUserImage())
                        .into(image);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try
            {
                courtName.setText(response.getResult().get(0).getUserName());
            } catch (Exception e) {
                e.printStackTrace();
            }
            try
            {
                name.setText(response.getResult().get(0).getUserName());
            } catch (Exception e) {
                e.printStackTrace();
            }try
            {
                vacancy.setText("Vacancies "+response.getResult().get(0).getVacancy());
            } catch (Exception e) {
                e.printStackTrace();
            }try
            {
                shopName.setText(response.getResult().get(0).getName());
            } catch (Exception e) {
                e.printStackTrace();
            }
            try
            {
                phone.setText(response.getResult().get(0).getPhone());
            } catch (Exception e) {
                e.printStackTrace();
            }


            call.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {

                        Intent callIntent = new Intent(Intent.ACTION_CALL);
                        // The number is read from the first result each time the button is tapped.
                        callIntent.setData(Uri.parse("tel:" + response.getResult().get(0).getPhone()));
                        // The call is placed only if CALL_PHONE is already granted. Otherwise the
                        // dialer is opened with the number instead.
                        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE) !=
                                PackageManager.PERMISSION_GRANTED) {
                            callIntent.setAction(Intent.ACTION_DIAL);
                        }
                        activity.startActivity(callIntent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            dialog.setContentView(view);
            dialog.setCancelable(true);
            // Full width and a fixed height of 550 pixels, anchored to the bottom of the screen.
            dialog.getWindow().setLayout(RecyclerView.LayoutParams.MATCH_PARENT, 550);
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** The Book Now bar of the screen that shows the courtsAdapter: TurfActivity or SellerWiseCourtActivity. */
    private RelativeLayout bookNowLayout() {
        // Any activity that is not a TurfActivity is cast to SellerWiseCourtActivity, so
        // courtsAdapter.activity must be one of these two types. courtData() below relies on the
        // same rule.
        return courtsAdapter.activity instanceof TurfActivity ? ((TurfActivity) courtsAdapter.activity).bookNowLayout
                : ((SellerWiseCourtActivity) courtsAdapter.activity).bookNowLayout;
    }

    /** The courtsAdapter that screen holds, the list this adapter's parent shows. */
    private TurfListResponse courtData() {
        return courtsAdapter.activity instanceof TurfActivity ? ((TurfActivity) courtsAdapter.activity).turfData
                : ((SellerWiseCourtActivity) courtsAdapter.activity).courtData;
    }

    @Override
    public int getItemCount() {
        try {
            // A null slots list throws here, and the exception is caught so the count is 0.
            return slots.size();
        } catch (Exception e) {
            e.printStackTrace();
            return 0;

        }
    }


    public TimeViewHolder createHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false, so the RecyclerView itself adds the row to the parent.
        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.turf_time_raw, parent, false);
        TimeViewHolder viewHolder = new TimeViewHolder(rootView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holders, final int position) {
        TimeViewHolder holder = (TimeViewHolder) holders;
        bindSlot(holder, position);
    }

    public void bindSlot(final TimeViewHolder holder, final int position) {
        try {

            // Binding runs inside one try block. An exception, such as an empty getSub() list, is
            // logged and skips the rest of the binding, including the click listener below.
            final TurfSchedule slot = slots.get(position);
            holder.startTimeText.setText(slot.getStartTime());
            holder.endTimeText.setText(slot.getEndTime());
            // Called before AppHelper.screenDensityName is read. The hdpi and mdpi buckets get
            // 11/9/11 sp; the xhdpi to xxxhdpi buckets and "normal-unknown" get 12/10/12. Any
            // other name keeps the sizes from the layout.
            AppHelper.getScreenBucket(this.context);
            // text sizes depend on the screen density bucket
            try {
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
                e.printStackTrace();
            }

            // Hidden first because rows are recycled; only the grey branch below shows it again.
            holder.vacancyText.setVisibility(View.GONE);
            // The highlight needs both the slot's flag and this court's flag in courtsAdapter. A
            // slot still flagged as selected on a court that has since been deselected draws as
            // free. This is why the court switch in the click handler refreshes the parent
            // adapter.
            if (slot.isSelected()&&courtsAdapter.turfs.get(selectedIndex).isSelected()) {
                holder.slotLayout.setBackground(context.getResources().getDrawable(R.drawable.border_turf_time_select));
                holder.endTimeText.setTextColor(context.getResources().getColor(R.color.white));
                holder.startTimeText.setTextColor(context.getResources().getColor(R.color.white));
                holder.toText.setTextColor(context.getResources().getColor(R.color.white));
            } else if (slot.getDayStatus().equals("0")|| slot.getSub().get(0).getBooked().equals("1") || slot.getSub().get(0).getOrderStatus().equals("1")) {
                if (slot.getSub().get(0).getVacancy() != null && !slot.getSub().get(0).getVacancy().equals("0")) {
                    holder.vacancyText.setVisibility(View.VISIBLE);
                    holder.vacancyText.setText(slot.getSub().get(0).getVacancy());
                } else {
                    holder.vacancyText.setVisibility(View.GONE);
                }
                holder.slotLayout.setBackground(context.getResources().getDrawable(R.drawable.border_turf_time_gray));
                holder.endTimeText.setTextColor(context.getResources().getColor(R.color.gray));
                holder.startTimeText.setTextColor(context.getResources().getColor(R.color.gray));
                holder.toText.setTextColor(context.getResources().getColor(R.color.gray));
            } else {

                // This background is replaced at once by the unselected border on the next line.
                holder.slotLayout.setBackground(context.getResources().getDrawable(R.drawable.border_turf_time_gray));

                holder.slotLayout.setBackground(context.getResources().getDrawable(R.drawable.border_turf_time_unselect));
                holder.endTimeText.setTextColor(context.getResources().getColor(R.color.Green_light));
                holder.startTimeText.setTextColor(context.getResources().getColor(R.color.Green_light));
                holder.toText.setTextColor(context.getResources().getColor(R.color.gray_dark1));
            }
            holder.slotLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try
                    {
                        // Taps on a closed day are ignored.
                        if (slot.getDayStatus().equals("0")) {
                            return;
                        }
                        // An open order with no vacancies left is ignored.
                        if (slots.get(position).getSub().get(0).getOrderStatus().equals("1") && "0".equals(slots.get(position).getSub().get(0).getVacancy())) {
                            return;
                        }
                        // Selection applies when the order status is "0" or the vacancy is null or
                        // "0". For example, orderStatus "1" with vacancy "3" fails this test and
                        // calls bookSlot instead. orderStatus "1" with a null vacancy passes it
                        // and is selected.
                        if (slots.get(position).getSub().get(0).getOrderStatus().equals("0") || slots.get(position).getSub().get(0).getVacancy() == null || slots.get(position).getSub().get(0).getVacancy().equals("0")) {

                            // selecting a slot on another court clears all previous selections
                            if (!courtsAdapter.turfs.get(selectedIndex).isSelected()) {
                                bookNowLayout().setVisibility(View.VISIBLE);
                                // The screen's sellerId is set to the turf id of the tapped slot.
                                if (courtsAdapter.activity instanceof TurfActivity) {
                                    ((TurfActivity) courtsAdapter.activity).sellerId = slots.get(position).getTurfId();
                                } else {
                                    ((SellerWiseCourtActivity) courtsAdapter.activity).sellerId = slots.get(position).getTurfId();
                                }
                                // Clears the selected flag of this court's booked entries at
                                // indexes 0 to slots.size()-1, in both the parent list and the
                                // screen's list. Both booked lists need at least that many
                                // entries.
                                int index = 0;
                                for (TurfSchedule turfschedule : slots) {
                                    courtsAdapter.turfs.get(selectedIndex).getBooked().get(index).setSelected(false);
                                    courtsAdapter.turfs.get(selectedIndex).getBooked().get(index).setSelected(false);
                                    courtData().getTurfs().get(selectedIndex).getBooked().get(index).setSelected(false);
                                    index++;
                                }
                                // Every court is deselected in both lists. courtData().getTurfs()
                                // needs at least as many entries as courtsAdapter.turfs.
                                int turfIndex = 0;
                                for (Turf turf : courtsAdapter.turfs) {
                                    courtsAdapter.turfs.get(turfIndex).setSelected(false);
                                    courtData().getTurfs().get(turfIndex).setSelected(false);
                                    turf.setSelected(false);
                                    turfIndex++;
                                }
                                courtsAdapter.turfs.get(selectedIndex).setSelected(true);
                                courtData().getTurfs().get(selectedIndex).setSelected(true);
                                slot.setSelected(!slot.isSelected());
                                // Rebinds the parent's rows so other courts' slot lists redraw.
                                // Their courts are now unselected, so the check in bindSlot no
                                // longer highlights their slots.
                                courtsAdapter.notifyDataSetChanged();
                            } else {
                                // This court is already the selected one, so only the slot's own
                                // flag flips.
                                slot.setSelected(!slot.isSelected());
                            }
                            // Only this row is repainted directly; this adapter is not notified.
                            if (slot.isSelected()) {
                                bookNowLayout().setVisibility(View.VISIBLE);
                                holder.slotLayout.setBackground(context.getResources().getDrawable(R.drawable.border_turf_time_select));
                                holder.endTimeText.setTextColor(context.getResources().getColor(R.color.white));
                                holder.startTimeText.setTextColor(context.getResources().getColor(R.color.white));
                                holder.toText.setTextColor(context.getResources().getColor(R.color.white));
                            } else {
                                // The Book Now bar hides only when no slot in this court's list is
                                // still selected.
                                boolean anySelected = false;
                                for (TurfSchedule turfschedule : slots) {
                                    if (turfschedule.isSelected()) {
                                        anySelected = true;
                                    }
                                }
                                if (!anySelected) {
                                    bookNowLayout().setVisibility(View.GONE);
                                }
                                else
                                {
                                    bookNowLayout().setVisibility(View.VISIBLE);
                                }
                                holder.slotLayout.setBackground(context.getResources().getDrawable(R.drawable.border_turf_time_unselect));
                                holder.endTimeText.setTextColor(context.getResources().getColor(R.color.Green_light));
                                holder.startTimeText.setTextColor(context.getResources().getColor(R.color.Green_light));
                                holder.toText.setTextColor(context.getResources().getColor(R.color.gray_dark1));
                            }

                        } else {
                            // This sub entry's booking id is sent to getBookingDetails. The result
                            // shows in the bottom dialog.
                            bookSlot(slots.get(position).getSub().get(0));
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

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
     * Holds the views of one slot row: the start and end times, the label between them, the
     * vacancy count and the tappable layout.
     */
    public class TimeViewHolder extends RecyclerView.ViewHolder {
        public TextView startTimeText, endTimeText, toText, vacancyText;
        LinearLayout slotLayout;

        public TimeViewHolder(View itemView) {
            super(itemView);
            toText = itemView.findViewById(R.id.to);
            vacancyText = itemView.findViewById(R.id.vacancy);
            slotLayout = itemView.findViewById(R.id.linearLayout);
            endTimeText = (TextView) itemView.findViewById(R.id.endtime);
            startTimeText = (TextView) itemView.findViewById(R.id.sttime);
        }
    }
}
