/*
 * Lets the user report a problem with a title, a message and a priority chosen from a bottom
 * sheet, then posts the report and closes on success. The save button runs submitIssue, which
 * checks the three values in order and toasts the first missing one; tapping the priority label
 * opens showPriorityDialog. While the screen is resumed, networkReceiver hears Wi-Fi and
 * connectivity broadcasts, and showConnectionSnackbar announces only changes between connected and
 * lost, tracked in isConnected. The receiver is registered in onResume and unregistered in
 * onPause, and the two calls must stay paired.
 */
package belvevio.softlink.app.arenaone.Landing.DashBoard;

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
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import belvevio.softlink.app.arenaone.Landing.config.AppHelper;
import belvevio.softlink.app.arenaone.R;

import com.network.api.ApiRequest;
import com.network.api.ApiClient;
import com.network.api.ResponseListener;
import com.google.gson.JsonObject;

import org.json.JSONObject;

import retrofit2.Call;

public class ReportanIssueActivity extends AppCompatActivity {
    TextView priorityView;
    Button saveButton;
    EditText problemField, messageField;
    /**
     * Set by the picker together with the label; submitIssue reads the label text, not this field.
     */
    public static String selectedPriority;
    Snackbar snackbar;
    /**
     * The last announced connection state; it starts true, so the first connected broadcast shows
     * nothing.
     */
    private boolean isConnected = true;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_an_issue);
        android.support.v7.app.ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle("Report an Issue");
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        // Status bar recolouring needs API 21, so older devices keep their default.
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimary));
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }
        priorityView = (TextView) findViewById(R.id.priority);
        problemField = (EditText) findViewById(R.id.problem);
        saveButton = (Button) findViewById(R.id.save);
        messageField = (EditText) findViewById(R.id.message);
        priorityView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPriorityDialog();
            }
        });
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitIssue();
            }
        });
        // Single-line text input that capitalises the first letter of each sentence.
        problemField.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        messageField.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);


    }

    /**
     * Validation runs in the order problem, message, then priority; the request goes out only when
     * all three are present.
     */
    private void submitIssue() {
        final String problem, message, priority;
        problem = problemField.getText().toString();
        message = messageField.getText().toString();
        // The priority is read from the label, so a label still showing the literal "Priority"
        // counts as no choice.
        priority = priorityView.getText().toString();
        if (problem == null || TextUtils.isEmpty(problem)) {
            Toast.makeText(ReportanIssueActivity.this, "Please add your problem", Toast.LENGTH_SHORT).show();
        } else if (message == null || TextUtils.isEmpty(message)) {
            Toast.makeText(ReportanIssueActivity.this, "Please add your message", Toast.LENGTH_SHORT).show();
        } else if (priority.equals("Priority") || TextUtils.isEmpty(priority)) {
            Toast.makeText(ReportanIssueActivity.this, "Please add your priority", Toast.LENGTH_SHORT).show();
        } else {
            AppHelper.reloadUserPreferences(getApplicationContext());
            // Sends secretCode, userKey, problem, priority and message in that order; the priority
            // is the label text, such as "High".
            Call<JsonObject> call = new ApiClient().getApiService().reportIssue(AppHelper.secretCode,AppHelper.userKey, problem,priority,message);
            call.clone().enqueue(new ApiRequest(ReportanIssueActivity.this, new ResponseListener() {

                @Override
                public void onFailure(Call<JsonObject> call) {

                }

                @Override
                public void onResponse(int responseCode, JsonObject response) {
                    Log.i("qwerty1", "" + response);
                    JSONObject jsonObject;
                    try {
                        jsonObject = new JSONObject(String.valueOf(response));
                        String st = jsonObject.getString("status").trim();
                        // Only a status of "true" shows the thanks toast and closes the screen;
                        // any other status keeps the form filled so it can be sent again.
                        if (st.equals("true")) {
                            Toast.makeText(ReportanIssueActivity.this, "Thank you for bringing this matter,we will provide a more substantive response to your problem and a suitable solution", Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }


            }, call));

        }
    }


    /**
     * Bottom-sheet picker. The rows with the ids unit, gram and kilogram map to Low, Normal and High
     * respectively. Cancelling keeps the previous choice.
     */
    private void showPriorityDialog() {
        // Any failure while inflating or wiring the sheet is logged, and no sheet appears.
        try {


            final View popupView = getLayoutInflater().inflate(R.layout.priority_dialog, null);
            final Dialog dialog = new Dialog(ReportanIssueActivity.this,
                    R.style.MaterialDialogSheet);
            LinearLayout lowPriorityOption = (LinearLayout) popupView.findViewById(R.id.unit);
            LinearLayout normalPriorityOption = (LinearLayout) popupView.findViewById(R.id.gram);
            LinearLayout highPriorityOption = (LinearLayout) popupView.findViewById(R.id.kilogram);
            lowPriorityOption.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    priorityView.setText("Low");
                    selectedPriority = "Low";
                    dialog.dismiss();
                }
            });
            normalPriorityOption.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    priorityView.setText("Normal");
                    selectedPriority = "Normal";
                    dialog.dismiss();
                }
            });
            highPriorityOption.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    priorityView.setText("High");
                    selectedPriority = "High";
                    dialog.dismiss();
                }
            });
            dialog.setContentView(popupView);
            dialog.setCancelable(true);
            // Full width, content height, anchored at the bottom edge.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.show();
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            // The up arrow leaves through onBackPressed, the same as the back key.
            case android.R.id.home:
                onBackPressed();
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }

    }

    /**
     * Each broadcast is turned into a status text by AppHelper.getConnectionMessage and passed on
     * to showConnectionSnackbar.
     */
    public BroadcastReceiver networkReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String status = AppHelper.getConnectionMessage(context);
            showConnectionSnackbar(status, false);
        }
    };

    /**
     * Listens for two actions; when one network change delivers both, the isConnected gate lets
     * only the first one produce a snackbar.
     */
    private void registerNetworkReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(networkReceiver, intentFilter);

    }

    private void showConnectionSnackbar(String status, boolean showOnSnackbar) {

        String message;
        // Only "Wifi enabled" or "Mobile data enabled", ignoring case, count as connected; any
        // other status text, including an unknown one, counts as lost.
        if (status.equalsIgnoreCase("Wifi enabled") || status.equalsIgnoreCase("Mobile data enabled")) {
            message = "Internet Connected";
        } else {
            message = "Lost Internet Connection";
        }
        // The snackbar is built on every call, even when the gate below leaves it unshown.
        snackbar = Snackbar.make(findViewById(R.id.content), message, Snackbar.LENGTH_LONG)
                .setAction("", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        snackbar.dismiss();
                    }
                });

        snackbar.setActionTextColor(Color.WHITE);
        // Changing message text color
        View sbView = snackbar.getView();
        // snackbar_text is the message view inside the design library's Snackbar layout,
        // recoloured white here.
        TextView textView = (TextView) (sbView
                .findViewById(R.id.snackbar_text));
        textView.setTextColor(Color.WHITE);

        // isConnected starts true, so a connected status right after registering changes nothing.
        // Only a switch from connected to lost, or back, reaches snackbar.show(). For example, lost,
        // lost, connected reaches it twice.
        if (message.equalsIgnoreCase("Lost Internet Connection")) {
            if (isConnected) {
                snackbar.show();
                isConnected = false;
            }
        } else {
            if (!isConnected) {
                isConnected = true;
                snackbar.show();
            }
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Unregistering a receiver that is not registered throws IllegalArgumentException, so this
        // call relies on onResume having registered it.
        unregisterReceiver(networkReceiver);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The receiver is registered on every resume and removed on every pause, so broadcasts are
        // handled only while the screen is in front.
        registerNetworkReceiver();
    }

}
