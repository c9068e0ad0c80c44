/*
 * Shows a conversation from five parallel lists (names, messages, images, sentFlags, typeFlags)
 * passed to a MessageAdapter, seeded in onCreate with two sample rows. To send, it posts the text
 * through ApiClient with the static chatId and the AppHelper keys, appends a row at once and
 * scrolls to it. The response callback removes that row again if the post is refused, unreadable
 * or fails. The five lists have to stay the same length and in step, because rows are added and
 * removed by one shared index.
 */
package belvevio.softlink.app.arenaone.Landing.Chat;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;
import android.graphics.Color;

import belvevio.softlink.app.arenaone.Landing.config.AppHelper;
import belvevio.softlink.app.arenaone.Landing.lib.CustomEditText;
import belvevio.softlink.app.arenaone.Landing.listener.EdgeListener;
import belvevio.softlink.app.arenaone.R;

import com.network.api.ApiClient;
import com.network.api.ApiRequest;
import com.network.api.ResponseListener;
import com.google.gson.JsonObject;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class Indbox extends AppCompatActivity {

    /**
     * Passed as the chat id in every post. Being static, it is shared by all Indbox instances.
     */
    public static String chatId;
    ArrayList<Object> items = new ArrayList<Object>();
    /**
     * Index i in each of these lists describes the same row.
     */
    ArrayList<Integer> typeFlags = new ArrayList<Integer>();
    ArrayList<Integer> sentFlags = new ArrayList<Integer>();
    ArrayList<String> names = new ArrayList<String>();
    ArrayList<String> messages = new ArrayList<String>();
    ArrayList<Integer> images = new ArrayList<Integer>();
    belvevio.softlink.app.arenaone.Landing.Chat.adapter.MessageAdapter adapter;
    private CustomEditText messageInput;
    ListView listView;

    private void setupInput()
    {
        messageInput = (CustomEditText) findViewById(R.id.edit_text_message);
        messageInput.setDrawableClickListener(new EdgeListener() {
            @Override
            public void onEdgeChanged(EdgeListener.Edge edge) {
                // Blank text sends nothing, but the field is cleared either way.
                if (!TextUtils.isEmpty(messageInput.getText().toString().trim())) {
                    sendMessage();
                }
                messageInput.getText().clear();
            }
        });

    }


    private void sendMessage() {

        ApiRequest.loading = false;
        final String text = messageInput.getText().toString();
        ApiClient apiClient = new ApiClient();
        Call<JsonObject> apiCall = apiClient.getService().post(AppHelper.secretCode,chatId,AppHelper.userKey,messageInput.getText().toString());
        // The request is enqueued and the row below is added at once, without waiting for the
        // response. If the post fails, the row is taken out again and the user is told.
        apiCall.clone().enqueue(new ApiRequest(this, new ResponseListener() {
            @Override
            public void onResponse(int requestCode, JsonObject response) {
                JSONObject respons = null;
                try {
                    // The Gson object goes through its string form so org.json can read it. A
                    // missing status key throws JSONException, which also ends in onFailure.
                    respons = new JSONObject(String.valueOf(response));
                    String sucess = respons.getString("status");
                    // Only the exact string "true" counts as success. Any other status removes the
                    // row.
                    if(sucess.equals("true")){
                        return;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // A refused or unreadable reply did not deliver the message either.
                onFailure(apiCall);
            }

            @Override
            public void onFailure(Call<JsonObject> apiCall) {
                // The search runs from the end and compares by reference to this call's own text
                // string, so it finds the row this send appended. For rows [A, B, text], index 2
                // is checked first and its entry goes from all five lists.
                for (int i = messages.size() - 1; i >= 0; i--) {
                    if (messages.get(i) == text) {
                        names.remove(i);
                        messages.remove(i);
                        images.remove(i);
                        sentFlags.remove(i);
                        typeFlags.remove(i);
                        // The adapter gets the shortened lists before the loop stops at this first
                        // match.
                        adapter.update(names, images, typeFlags, sentFlags,messages);
                        break;
                    }
                }
                Toast.makeText(Indbox.this, "Message not sent", Toast.LENGTH_SHORT).show();
            }
        },apiCall));

        // A sample sender name. With the two seed rows, the first sent row is named Jordan21.
        names.add("Jordan" + names.size() + "1");
        messages.add(text);
        images.add(R.drawable.levis);
        // Seed rows carry 0 in both flag lists, while a sent row carries 1 in sentFlags.
        sentFlags.add(1);
        typeFlags.add(0);
        adapter.update(names, images, typeFlags, sentFlags,messages);
        // Jumps to the last row so the new message is visible.
        listView.setSelection(adapter.getCount() - 1);

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.indbox_act);


        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // Status bar coloring needs API 21, so older versions skip this block.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // finally change the color

                window.setStatusBarColor(Color.TRANSPARENT);


            // Whichever color is set last is the one shown, so the status bar ends up in the
            // primary color.
            window.setStatusBarColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary));

        }



        // Pan mode moves the window instead of resizing it, so the keyboard does not shrink the
        // list.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);



        this.setSupportActionBar(toolbar);
        CircleImageView avatarView = (CircleImageView) findViewById(R.id.image2);
        avatarView.setImageResource(R.drawable.maxxx);
        listView = (ListView) findViewById(R.id.list_view);
        setupInput();

        // Two seed rows with sample names and text. The next loop gives them images and flags, so
        // all five lists start at length 2.
        for(int i=0;i<2;i++)
        {
            names.add("Levis"+i);
            messages.add(getResources().getString(R.string.lorem_ipsum));

        }

        for(int i=0;i<2;i++)
        {
            images.add(R.drawable.levis);
            typeFlags.add(0);
            sentFlags.add(0);
        }
        // The adapter is set only here, after the input listener exists, but taps cannot arrive
        // before onCreate returns.
        adapter = new belvevio.softlink.app.arenaone.Landing.Chat.adapter.MessageAdapter(this, names,
                images, typeFlags,sentFlags,messages);
        listView.setAdapter(adapter);

        ImageView back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ImageView bell = (ImageView) findViewById(R.id.bell);

    }
}
