/*
 * Fetches the user's quotation replies and lists them; tapping a row opens the chat screen for
 * that reply. onCreate calls loadReplies, whose callback calls showReplies only when the server's
 * status reads "true", so the list stays empty on failure or on any other status. showReplies
 * attaches the adapter and the tap handler, and both read repliesResponse.
 */
package belvevio.softlink.app.arenaone.Landing.DashBoard;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;

import belvevio.softlink.app.arenaone.Landing.Chat.Indbox;
import belvevio.softlink.app.arenaone.Landing.DashBoard.model.Quotation;
import belvevio.softlink.app.arenaone.Landing.DashBoard.model.QuotationList;
import belvevio.softlink.app.arenaone.Landing.DashBoard.adapters.QuotationAdapter;
import belvevio.softlink.app.arenaone.Landing.Login.listener.RecyclerItemClickListener;
import belvevio.softlink.app.arenaone.Landing.config.AppHelper;
import belvevio.softlink.app.arenaone.R;

import com.network.api.ApiRequest;
import com.network.api.ApiClient;
import com.network.api.ResponseListener;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import org.json.JSONObject;

import retrofit2.Call;

public class QutationReplyActivity extends AppCompatActivity {
    RecyclerView repliesList;
    /**
     * Written only in the fetch callback and read by showReplies and its tap handler.
     */
    private QuotationList repliesResponse;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.qutation_fragment);
        android.support.v7.app.ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(getResources().getString(R.string.Replies));
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimary));
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }
        repliesList = (RecyclerView) findViewById(R.id.rc_replies);
        loadReplies();
    }
    private void loadReplies() {
        AppHelper.reloadUserPreferences(getApplicationContext());
        Call<JsonObject> call = new ApiClient().getApiService().getQuotationReplies(AppHelper.secretCode,AppHelper.userKey);
        // Enqueues a clone because a Retrofit Call can run only once; the original goes to
        // ApiRequest with the listener.
        call.clone().enqueue(new ApiRequest(QutationReplyActivity.this, new ResponseListener() {

            @Override
            public void onFailure(Call<JsonObject> call) {

            }

            @Override
            public void onResponse(int responseCode, JsonObject response) {
                Log.i("qwerty1", "" + response);
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(String.valueOf(response));
                    // Surrounding whitespace is trimmed before the comparison, so " true" also
                    // counts as success.
                    String st = jsonObject.getString("status").trim();
                    if (st.equals("true")) {
                        repliesResponse = new QuotationList();
                        repliesResponse = (new GsonBuilder().create().fromJson(response, QuotationList.class));
                        // showReplies dereferences repliesResponse, so it runs only on a non-null
                        // result.
                        if (repliesResponse != null) {
                            showReplies();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


        }, call));
    }

    private void showReplies() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // The activity is passed both as the context and as the adapter's second argument.
        QuotationAdapter replyAdapter = new QuotationAdapter(QutationReplyActivity.this, QutationReplyActivity.this, repliesResponse.getQuotations());
        repliesList.setLayoutManager(layoutManager);
        repliesList.setAdapter(replyAdapter);
        // A new touch listener is added each time showReplies runs, which happens once per
        // successful load.
        repliesList.addOnItemTouchListener(new RecyclerItemClickListener(QutationReplyActivity.this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // A tap whose position or list lookup throws is logged and opens nothing.
                try {
                    // The sender's reg id travels in the static Indbox.chatId rather than as an
                    // Intent extra, so it must be set before startActivity.
                    Indbox.chatId=repliesResponse.getQuotations().get(position).getRegId();
                    Intent intent = new Intent(getApplicationContext(),Indbox.class);
                    startActivity(intent);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }

            }
        }));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            // The up arrow leaves through onBackPressed, matching the hardware back key.
            case android.R.id.home:
                onBackPressed();
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
