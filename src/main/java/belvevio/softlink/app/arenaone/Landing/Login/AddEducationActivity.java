/*
 * Lets the user add or edit one education entry (type, school, subject, from and to dates) and
 * submits it to the server. onCreate wires the views; when the static isEditing flag is set, it
 * then fills them from the static educationInfo, which a caller must assign before launching. The
 * date labels start at today and change only through two date pickers. Those pickers share
 * toDateMillis, so the start date cannot be set after a chosen end date. goNext posts every field
 * plus the editing flag and entry id, and returns to PersonalDetailsActivity when the status reads
 * "true".
 */
package belvevio.softlink.app.arenaone.Landing.Login;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import belvevio.softlink.app.arenaone.R;
import belvevio.softlink.app.arenaone.Landing.Login.model.EducationData2;
import belvevio.softlink.app.arenaone.Landing.config.AppHelper;

import com.network.api.ApiClient;
import com.network.api.ApiRequest;
import com.network.api.ResponseListener;
import com.google.gson.JsonObject;

import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class AddEducationActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    TextView educationType, toDate, fromDate;
    EditText schoolName, subject;

    /**
     * Static, so the value outlives this screen and stays set between launches until a caller
     * replaces it. goNext sends its id whenever it is non-null, even when isEditing is false.
     */
    public static EducationData2 educationInfo;
    /**
     * Static like educationInfo; decides whether onCreate prefills the form and whether goNext
     * sends "1" or "0".
     */
    public static boolean isEditing;

    /**
     * Only toDateMillis gets the -1 initializer, which marks that no end date has been picked yet;
     * fromDateMillis starts at zero.
     */
    private long fromDateMillis, toDateMillis = -1;
    RelativeLayout progressLayout;

    /**
     * Copies educationInfo into the views and shows the subject field only for non-school types.
     * Any exception, such as a null education type reaching toLowerCase, is printed, and the
     * fields already set before it stay as they are.
     */
    private void populateFields() {

        if (educationInfo != null) {
            try {
                educationType.setText(educationInfo.getEducationType());
                fromDate.setText(educationInfo.getFromDate());
                toDate.setText(educationInfo.getToDate());
                schoolName.setText(educationInfo.getSchoolName());


                // Case-insensitive substring match, so both "School" from the bottom sheet and
                // "high school" hide the subject.
                if (educationInfo.getEducationType().toLowerCase().contains("school")) {
                    subject.setVisibility(View.GONE);
                } else {
                    subject.setVisibility(View.VISIBLE);
                    subject.setText(educationInfo.getSubject());
                }


            } catch (Exception e) {
                e.printStackTrace();
            }
        }


    }

    /**
     * Binds the views, hides the progress overlay, defaults both dates to today and attaches the
     * picker listeners.
     */
    private void initViews() {

        progressLayout = (RelativeLayout) findViewById(R.id.progresslayout);
        progressLayout.setVisibility(View.GONE);


        educationType = (TextView) findViewById(R.id.education_type);
        fromDate = (TextView) findViewById(R.id.fr_date);
        toDate = (TextView) findViewById(R.id.todate);
        schoolName = (EditText) findViewById(R.id.name_of_school);
        subject = (EditText) findViewById(R.id.subject);

        final Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);
        // Calendar.MONTH is zero-based, hence the +1. This default text has no zero padding (day 5
        // of month index 2 gives "5-3-" plus the year), whereas the pickers write a two-digit day
        // and month.
        fromDate.setText(day + "-" + (month + 1) + "-" + year);
        toDate.setText(day + "-" + (month + 1) + "-" + year);


        fromDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFromDatePicker(fromDate);
            }
        });

        toDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showToDatePicker(toDate);
            }
        });


    }

    /**
     * Opens a picker starting at today; the latest allowed day is today, or the chosen end date
     * once toDateMillis holds one.
     */
    public void showFromDatePicker(final TextView textView) {
        final Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);
        final long currentDateMillis = c.getTime().getTime();

        DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {
                        // DatePicker reports zero-based months, so the increment makes the label
                        // one-based, and both parts are padded: month index 2 and day 3 become
                        // "03-03-" plus the year.
                        monthOfYear++;
                        String _month = monthOfYear < 10 ? ("0" + monthOfYear) : String.valueOf(monthOfYear);
                        String _day = dayOfMonth < 10 ? ("0" + dayOfMonth) : String.valueOf(dayOfMonth);
                        textView.setText(_day + "-" + (_month) + "-" + year);

                        Calendar calendar = Calendar.getInstance();
                        calendar.set(year, monthOfYear, dayOfMonth);

                        fromDateMillis = calendar.getTime().getTime();
                    }
                }, year, month,
                day);
        datePickerDialog.getDatePicker().setMaxDate(currentDateMillis);
        // The second setMaxDate replaces the first, so once an end date exists it bounds the start
        // date instead of today.
        if (toDateMillis > -1) {
            datePickerDialog.getDatePicker().setMaxDate(toDateMillis);
        }
        datePickerDialog.show();
    }

    /**
     * Every item just closes the drawer; returning true marks the selection handled.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(Gravity.START);
        return true;
    }

    /**
     * Opens a picker starting at today with today as the latest selectable day, and records the
     * chosen day in toDateMillis, which showFromDatePicker uses as its bound.
     */
    public void showToDatePicker(final TextView textView) {
        final Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);
        final long currentDateMillis = c.getTime().getTime();

        DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {
                        monthOfYear++;

                        String _month = monthOfYear < 10 ? ("0" + monthOfYear) : String.valueOf(monthOfYear);

                        String _day = dayOfMonth < 10 ? ("0" + dayOfMonth) : String.valueOf(dayOfMonth);

                        textView.setText(_day + "-" + (_month) + "-" + year);

                        Calendar calendar = Calendar.getInstance();

                        // Undoes the earlier increment because Calendar.set expects a zero-based
                        // month; the time of day stays at the current clock time taken by
                        // getInstance.
                        calendar.set(year, monthOfYear - 1, dayOfMonth);

                        toDateMillis = calendar.getTime().getTime();
                    }
                }, year, month,
                day);

        datePickerDialog.show();
        datePickerDialog.getDatePicker().setMaxDate(currentDateMillis);


    }

    public void goBack(View view) {
        onBackPressed();
    }

    /**
     * Sends the form as it stands: no field is validated, eduId stays empty for a new entry, and
     * the dates go as their label text.
     */
    public void goNext(View view) {

        String educationtype = educationType.getText().toString();
        String schoolname = schoolName.getText().toString();
        String subjectText = subject.getText().toString();
        String fromdate = fromDate.getText().toString();
        String todate = toDate.getText().toString();
        String eduId = "";

        if (educationInfo != null) {

            eduId = educationInfo.getId();
        }

        // Server flag: "1" when updating an existing entry, "0" when adding one.
        String editingString = isEditing ? "1" : "0";

        if (TextUtils.isEmpty(schoolname)) {
            schoolname = schoolName.getText().toString();
        }

        if (TextUtils.isEmpty(subjectText)) {
            subjectText = subject.getText().toString();
        }

        progressLayout.setVisibility(View.VISIBLE);

        // Runs before AppHelper.secretCode and AppHelper.userKey are read for the request below.
        AppHelper.reloadUserPreferences(getApplicationContext());

        Call<JsonObject> userCall = new ApiClient().getApiService().updateEducationDetails(AppHelper.secretCode, AppHelper.userKey, educationtype, schoolname, fromdate, subjectText, todate, editingString, eduId);

        // A clone is enqueued, while the original call is handed to ApiRequest along with the
        // listener.
        userCall.clone().enqueue(new ApiRequest(AddEducationActivity.this, new ResponseListener() {
            @Override
            public void onResponse(int http_code, JsonObject response) {
                Log.i("qwerty", "" + response);
                progressLayout.setVisibility(View.GONE);
                try {
                    // Re-parses the Gson object with org.json. getString throws if "message" or
                    // "status" is absent; that skips navigation and only prints the stack trace.
                    JSONObject jsonObject = new JSONObject(String.valueOf(response));
                    String message = jsonObject.getString("message");

                    // Any status text containing "true", in any case, counts as success.
                    if (jsonObject.getString("status").toLowerCase().contains("true")) {

                        PersonalDetailsActivity.profileSaved = false;
                        Intent goNext = new Intent(getApplicationContext(), PersonalDetailsActivity.class);
                        // CLEAR_TOP brings an existing PersonalDetailsActivity in the task to the
                        // front and finishes the activities above it.
                        goNext.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(goNext);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call) {
                // Only hides the overlay; the form keeps its values for another attempt.
                progressLayout.setVisibility(View.GONE);
            }
        }, userCall));
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(Gravity.START)) {
            drawer.closeDrawer(Gravity.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_education);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);


        initViews();




        // setStatusBarColor exists only from API 21.
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.white));
        }

        // The type picker is a full-width dialog anchored at the bottom. Choosing an option sets
        // the label and toggles the subject field, matching the rule populateFields applies.
        educationType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                View view = getLayoutInflater().inflate(R.layout.bottom_sheet_education, null);
                final Dialog dialog = new Dialog(AddEducationActivity.this, R.style.MaterialDialogSheet);
                TextView schoolOption = (TextView) view.findViewById(R.id.dl_male);
                TextView higherEducationOption = (TextView) view.findViewById(R.id.dl_female);


                dialog.setContentView(view);
                dialog.setCancelable(true);
                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                dialog.getWindow().setGravity(Gravity.BOTTOM);
                dialog.show();

                schoolOption.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        educationType.setText("School");
                        subject.setVisibility(View.GONE);
                        dialog.dismiss();
                    }
                });
                higherEducationOption.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        educationType.setText("Higher Education");
                        subject.setVisibility(View.VISIBLE);
                        dialog.dismiss();
                    }
                });

            }
        });


        // Runs after initViews, so the stored values overwrite today's default dates.
        if (isEditing) {

            populateFields();
        }


    }


}
