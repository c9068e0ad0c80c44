/*
 * Shows one news item fetched by id and lists its related items below it. onCreate prepares the
 * window, binds the views and passes the id from the launching intent to fetchNews. fetchNews
 * posts the id to the API. When the reply's status is "true" and its result list is non-empty, it
 * stores the parsed NewsResponse and calls showNewsDetails. That method fills the views from the
 * first result, wires the share button and then calls loadRelatedNews, which puts that result's
 * other news into a vertical list. The stored response is the only state these steps share, and
 * every reader uses element 0 of its result list.
 */
package belvevio.softlink.app.arenaone.Landing.DashBoard.News;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.view.Window;

import belvevio.softlink.app.arenaone.Landing.DashBoard.Home;
import belvevio.softlink.app.arenaone.Landing.DashBoard.News.adapter.NewsListAdapter2;
import belvevio.softlink.app.arenaone.Landing.DashBoard.News.model.NewsResponse;
import belvevio.softlink.app.arenaone.Landing.config.AppHelper;
import belvevio.softlink.app.arenaone.R;

import com.network.api.ApiClient;
import com.network.api.ApiRequest;
import com.network.api.ResponseListener;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import retrofit2.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class NewsDetailsActivity extends AppCompatActivity {

    ImageView shareButton;
    TextView caption, details, shop, time;
    ImageView mainImage;
    CircleImageView image;
    /**
     * Intent extra key under which callers pass the news id; if the extra is absent, fetchNews
     * receives null.
     */
    public static String newsIdKey = "id";
    /**
     * Written only by the fetch callback; showNewsDetails, the share click and the related list
     * all read it afterwards.
     */
    private NewsResponse newsResponse;
    RecyclerView relatedList;

    private void bindViews() {
        relatedList = (RecyclerView) findViewById(R.id.listrc);
        caption = (TextView) findViewById(R.id.caption);
        details = (TextView) findViewById(R.id.details);
        shop = (TextView) findViewById(R.id.shop);
        time = (TextView) findViewById(R.id.time);
        mainImage = (ImageView) findViewById(R.id.main_Image);
        shareButton = (ImageView) findViewById(R.id.share);
        image = (CircleImageView) findViewById(R.id.image);
    }

    /**
     * Caption and description are set without a guard; fetchNews calls this only with a non-empty
     * result list. Each later field has its own try block, so one failing field leaves the others
     * set.
     */
    private void showNewsDetails() {
        caption.setText(newsResponse.getResult().get(0).getCaption());
        details.setText(newsResponse.getResult().get(0).getDescription());
        try {
            shop.setText(newsResponse.getResult().get(0).getBusName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            time.setText(newsResponse.getResult().get(0).getPosted());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Glide.with(getApplicationContext()).load(ApiClient.IMAGE_BASE_URL + newsResponse.getResult().get(0).getImage()).into(mainImage);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Glide.with(getApplicationContext()).load(ApiClient.PROFILE_IMAGE_BASE_URL + newsResponse.getResult().get(0).getCropImage()).into(image);
        } catch (Exception e) {
            e.printStackTrace();
        }
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Values are read when the button is tapped, so the share uses the response stored
                // at that moment.
                shareNews(newsResponse.getResult().get(0).getBusName(), newsResponse.getResult().get(0).getShareLink());
            }
        });
        loadRelatedNews();
    }

    private void loadRelatedNews() {

        try {
            // The Thread object serves only as a Runnable: runOnUiThread executes its run method
            // on the main thread and no new thread is started, so the adapter is attached on the
            // thread that owns the list.
            runOnUiThread(new Thread() {
                @Override
                public void run() {
                    super.run();

                    LinearLayoutManager manager = new LinearLayoutManager(getApplicationContext());
                    manager.setOrientation(LinearLayoutManager.VERTICAL);
                    relatedList.setLayoutManager(manager);
                    // The adapter receives the first result's other news as its list, with this
                    // activity as both context arguments.
                    NewsListAdapter2 listAdapter2 = new NewsListAdapter2(NewsDetailsActivity.this, NewsDetailsActivity.this, newsResponse.getResult().get(0).getOtherNews());
                    relatedList.setAdapter(listAdapter2);
                }
            });
        } catch (Exception e) {

        }
    }

    public void goBack(View v){
        onBackPressed();
    }

    @Override
    public void onBackPressed(){
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so this call has to stay ahead
        // of it.
        supportRequestWindowFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
        setContentView(R.layout.activity_news_details);
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_VISIBLE);
            // From API 21 on, FLAG_LAYOUT_NO_LIMITS lets the window lay out beyond the screen
            // decorations, such as behind the status bar.
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        // Views must be bound before fetchNews, since its callback writes into them.
        bindViews();
        fetchNews(getIntent().getStringExtra(newsIdKey));
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    public void fetchNews(String newsId) {
        try {
            // Logs the user key as it stood before the next lines reload it from preferences.
            Log.i("ads333", AppHelper.userKey + " " + newsId + " " + AppHelper.defaultLatitude + " " + AppHelper.defaultLongitude + " " + AppHelper.locationDistance + " 0");
            // Each preference lookup uses the resource string itself as the default, so a missing
            // entry yields the key's own name rather than null.
            AppHelper.userKey = getSharedPreferences(getString(R.string.mypref), MODE_PRIVATE).getString(getString(R.string.nameKey), getString(R.string.nameKey));
            AppHelper.userName = getSharedPreferences(getString(R.string.mypref), MODE_PRIVATE).getString(getString(R.string.name), getString(R.string.name));
            AppHelper.userMobile = getSharedPreferences(getString(R.string.mypref), MODE_PRIVATE).getString(getString(R.string.mobile), getString(R.string.mobile));
            Call<JsonObject> call = new ApiClient().build().post(AppHelper.secretCode,  newsId);
            // A clone of the call is enqueued, while the original call object goes to ApiRequest
            // along with the listener.
            call.clone().enqueue(new ApiRequest(Home.instance, new ResponseListener() {
                @Override
                public void onResponse(int requestId, JsonObject result) {
                    Log.i("qwerty1", "" + result);
                    try {
                        JSONObject jsonObject = new JSONObject(String.valueOf(result));
                        // getString throws JSONException when "status" is missing, which the catch
                        // below absorbs; any value other than the trimmed text "true" leaves the
                        // screen untouched.
                        String status = jsonObject.getString("status").trim();
                        if (status.equals("true")) {
                            newsResponse = new NewsResponse();
                            newsResponse = new GsonBuilder().create().fromJson(result, NewsResponse.class);
                            // showNewsDetails indexes element 0 without checking, so this guard is
                            // what keeps an empty or absent result list from reaching it.
                            if (newsResponse != null && newsResponse.getResult() != null && !newsResponse.getResult().isEmpty()) {
                                showNewsDetails();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                // Failures are ignored: no message is shown and nothing is retried.
                @Override
                public void onError(Call<JsonObject> call) {
                }
            }, call));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void shareNews(String catname, String url) {
        try {
            // Example: catname "Cafe" and url "u" give the text "\nCafe\n\nu \n\n", the name set
            // off by blank lines above the link.
            String header = "\n"+catname+"\n\n";
            Intent i = new Intent(Intent.ACTION_SEND);
            i.setType("text/plain");
            i.putExtra(Intent.EXTRA_SUBJECT, "Onlister");
            i.putExtra(Intent.EXTRA_TEXT, header + url + " \n\n");
            // Wrapping the intent in a chooser shows the app picker on every share instead of
            // reusing a default.
            startActivity(Intent.createChooser(i, "choose one"));
        } catch (Exception e) {

        }
    }


}
