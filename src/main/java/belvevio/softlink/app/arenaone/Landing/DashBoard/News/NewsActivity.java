/*
 * Shows a location-based news feed with category tabs, a paged feed list and a separate paged
 * search list, all fetched through the ApiClient service. onCreate binds views and calls
 * loadNearbyNews, whose successful reply becomes newsData and drives setupCategoryTabs and
 * setupPagedNewsAdapter. Scrolling past a full first page goes through setupPagination and
 * loadSavedCategory to appendNewsPage or loadNewsCategory, which share the pageNumber counter.
 * searchNews replaces newsData and swaps in a NewsFeedAdapter whose own listPageNumber counter
 * feeds appendSearchPage. A connectivity receiver registered in onResume and removed in onPause
 * reports network changes through a snackbar, and a place picked in onActivityResult reloads the
 * feed at that place's coordinates.
 */
package belvevio.softlink.app.arenaone.Landing.DashBoard.News;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import belvevio.softlink.app.arenaone.Landing.DashBoard.CartActivity;
import belvevio.softlink.app.arenaone.Landing.DashBoard.Home;
import belvevio.softlink.app.arenaone.Landing.DashBoard.News.adapter.NewsCategoryAdapter;
import belvevio.softlink.app.arenaone.Landing.DashBoard.News.adapter.NewsFeedAdapter;
import belvevio.softlink.app.arenaone.Landing.DashBoard.News.adapter.NewsMultiTypeAdapter;
import belvevio.softlink.app.arenaone.Landing.DashBoard.News.model.NewsFeed;
import belvevio.softlink.app.arenaone.Landing.DashBoard.News.model.NewsSummary;
import belvevio.softlink.app.arenaone.Landing.DashBoard.SellerProfile.adapter.ProductGridAdapter;
import belvevio.softlink.app.arenaone.Landing.Login.listener.RecyclerItemClickListener;
import belvevio.softlink.app.arenaone.Landing.config.AppHelper;
import belvevio.softlink.app.arenaone.R;

import com.network.api.ApiClient;
import com.network.api.ApiRequest;
import com.network.api.ResponseListener;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import retrofit2.Call;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NewsActivity extends AppCompatActivity {
    Snackbar snackbar;
    public static String emptyText="";
    RecyclerView searchRecycler;
    private RecyclerView newsRecycler;
    private RecyclerView tabsRecycler;
    private RelativeLayout cartCountLayout;
    /**
     * Set to newsData.getType4() in loadNearbyNews and not changed by searchNews, so it keeps
     * pointing at the nearby feed's list that setupPagination appends the loading null to.
     */
    List<NewsSummary> newsItems;
    LinearLayout locationLayout;
    TextView locationText;
    /**
     * Ties the place picker started in goToLocation to the matching branch in onActivityResult.
     */
    private int placeRequestCode=1;
    CharSequence placeName;
    /**
     * Coordinates kept as strings and sent only by loadNearbyNews; onCreate overwrites them with
     * AppHelper defaults and onActivityResult with the picked place.
     */
    private String latitude="0.0";
    private String longitude="0.0";
    private TextView cartCountText;


    /**
     * Registers the feed's load-more callback on newsAdapter, so it must run after
     * setupPagedNewsAdapter has created that adapter.
     */
    private void setupPagination(LinearLayoutManager layoutManager){
        try{
            newsAdapter.setLoadMoreListener(new NewsMultiTypeAdapter.LoadMoreListener() {
                @Override
                public void onLoadMore() {
                    // Example: with ten items the null goes to index 10, size becomes 11, and
                    // notifyItemInserted(10) tells the adapter about the new last row.
                    newsItems.add(null);
                    newsAdapter.notifyItemInserted(newsItems.size() - 1);
                    // Incremented before the request because appendNewsPage and loadNewsCategory
                    // read the pageNumber field when they build the call; the first scroll
                    // therefore asks for page 1.
                    pageNumber++;
                   loadSavedCategory(pageNumber);

                }
            });

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Maps the status text from AppHelper.getConnectionMessage to one of two messages; any text
     * other than the two enabled strings counts as a lost connection.
     */
    private void showConnectionSnackbar(String connectedStatus,boolean netState) {

        String message;
        if(connectedStatus.equalsIgnoreCase("Wifi enabled")||connectedStatus.equalsIgnoreCase("Mobile data enabled")){
            message="Internet Connected";
        }else{
            message="Lost Internet Connection";
        }

        // The snackbar is anchored to main_content; its action click only dismisses this same
        // snackbar.
        snackbar= Snackbar.make(findViewById(R.id.main_content), message, Snackbar.LENGTH_LONG)
                .setAction("", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        snackbar.dismiss();
                    }
                });
        snackbar.setActionTextColor(Color.WHITE);
        View sbView = snackbar.getView();
        // The message text is recoloured white through the support library's snackbar_text view.
        TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
        textView.setTextColor(Color.WHITE);

        // canShowSnackbar starts true and works as an edge trigger: a loss shows once and clears
        // it, further losses stay quiet, and the next connected status sets it again and shows.
        // Example: connected, lost, lost, connected shows nothing, then the loss, nothing, then
        // the reconnect.
        if(message.equalsIgnoreCase("Lost Internet Connection")){
            if(canShowSnackbar){
                snackbar.show();
                canShowSnackbar=false;
            }
        }else {
            if(!canShowSnackbar){
                canShowSnackbar=true;
                snackbar.show();
            }
        }

    }

    /**
     * Picks the request for the next feed page from the saved newscatid preference. A missing
     * entry reads as the default string "newscatid", which is not "0", so appendNewsPage is used;
     * a null value skips both requests.
     */
    private void loadSavedCategory(int page){
        SharedPreferences sharedPreferences=getSharedPreferences(getString(R.string.mypref), Context.MODE_PRIVATE);
        String catIndex = sharedPreferences.getString("newscatid", "newscatid");
        if(catIndex!=null){
            if(catIndex.equals("0")){
                // This branch runs only for "0", so it always takes the first category's id from
                // newsData.
                loadNewsCategory(newsData.getCategory().get(Integer.parseInt(catIndex)).getCatId());

            }else {
                appendNewsPage();
            }

        }
    }


    /**
     * Builds the vertical feed list on newsRecycler from newsData, replacing whatever adapter it
     * held, including a search list.
     */
    private void setupPagedNewsAdapter() {
        try{
            LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            newsRecycler.setLayoutManager(layoutManager);
            newsAdapter = new NewsMultiTypeAdapter(getApplicationContext(),NewsActivity.this,newsData,newsRecycler);
            newsRecycler.setAdapter(newsAdapter);
            // A new feed starts again from its first page.
            pageNumber=0;
            // Paging is attached only when the first page is full: a null list or nine items leave
            // the feed without a load-more listener, while ten or more call setupPagination.
            if(newsItems!=null){
                if(newsItems.size()>=10){
                    setupPagination(layoutManager);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Shows the search results: a NewsFeedAdapter over newsData's type4 list replaces the current
     * adapter on newsRecycler.
     */
    private void setupNewsListAdapter() {

        try {
            LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            newsRecycler.setLayoutManager(layoutManager);
            newsListAdapter = new NewsFeedAdapter(getApplicationContext(),NewsActivity.this,newsData.getType4(),newsRecycler);
            newsRecycler.setAdapter(newsListAdapter);
            // A new list starts again from its first page. As in the feed, paging is attached only
            // when the first page is full (10 items).
            listPageNumber=0;
            // The list and adapter are captured as finals, so this listener keeps working on this
            // search's own list even after a later search replaces newsData.
            final List<NewsSummary> listItems = newsData.getType4();
            final NewsFeedAdapter listAdapter = newsListAdapter;
            if(listItems.size()>=10){
                // setLoadMoreListener of NewsFeedAdapter takes the listener type declared in
                // ProductGridAdapter.
                listAdapter.setLoadMoreListener(new ProductGridAdapter.OnLoadMoreListener() {
                    @Override
                    public void onLoadMore() {
                        // An earlier list's scroll listener stays on the recycler, so only the list
                        // on screen asks for its next page.
                        if(newsRecycler.getAdapter()!=listAdapter){
                            return;
                        }
                        // The null entry is the loading row until the next page replaces it.
                        listItems.add(null);
                        listAdapter.notifyItemInserted(listItems.size() - 1);
                        listPageNumber++;
                        appendSearchPage(listAdapter);
                    }
                });
            }
            // Added once: it reads newsData at click time, so it serves every later search too.
            if(!listClickBound){
            listClickBound=true;
            // Positions are looked up in newsData's type4 list at click time; an index outside it
            // throws inside the try, which logs and opens nothing.
            newsRecycler.addOnItemTouchListener(new RecyclerItemClickListener(this,  new RecyclerItemClickListener.OnItemClickListener() {
                @Override public void onItemClick(View view, int position) {
                    try{
                        Log.i("asdfsaf",newsData.getType4().get(position).getId());
                        Intent intent = new Intent(NewsActivity.this,NewsDetailsActivity.class);
                        // The detail screen is given the item's id under
                        // NewsDetailsActivity.newsIdKey.
                        intent.putExtra(NewsDetailsActivity.newsIdKey,newsData.getType4().get(position).getId());
                        startActivity(intent);
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                }
            }));
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Looks up the location, search and cart views; the cart badge is decided once, from
     * AppHelper.cartBadgeCount at creation time.
     */
    private void bindViews() {

        locationLayout = (LinearLayout) findViewById(R.id.loclayout);
        locationText = (TextView) findViewById(R.id.loc);
        searchRecycler = (RecyclerView) findViewById(R.id.search_recyclerview);
        cartCountLayout  = (RelativeLayout) findViewById(R.id.cart_countlay);
        cartCountText = (TextView) findViewById(R.id.cart_count);

        // Compared as a string: "3" shows the layout and text with 3, while "0" hides both.
        if(!AppHelper.cartBadgeCount.equals("0")){
            cartCountLayout.setVisibility(View.VISIBLE);
            cartCountText.setVisibility(View.VISIBLE);
            cartCountText.setText(AppHelper.cartBadgeCount);
        }else {
            cartCountLayout.setVisibility(View.GONE);
            cartCountText.setVisibility(View.GONE);
        }


        // Tapping the location row opens the place picker.
        locationLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goToLocation();
            }
        });
    }

    /**
     * Listens for both Wi-Fi state changes and general connectivity changes, so one network switch
     * can deliver several broadcasts; the canShowSnackbar toggle keeps repeats from showing twice.
     */
    private void registerNetworkReceiver(){
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(networkReceiver, filter);

    }

    /**
     * True while the connection is taken as up; only showConnectionSnackbar flips it.
     */
    private boolean canShowSnackbar=true;
    ImageView notificationIcon,cartIcon;
    /**
     * Static, so each onCreate overwrites it with the newest activity's seller_name view.
     */
    public static TextView sellerName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_news);
        // On API 21 and above the window may extend beyond the screen, so content can draw under
        // the system bars.
        if (android.os.Build.VERSION.SDK_INT >= 21) {

            getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);

        }

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);


        // bindViews runs before the location extra is read because it assigns locationText.
        bindViews();

        try {
            // An optional "location" extra replaces the location label; without it the layout's
            // own text stays.
            String storeLocation = getIntent().getStringExtra("location");
            if(storeLocation!=null){
                locationText.setText(storeLocation);
            }

        }catch (Exception e){
            e.printStackTrace();
        }


        // newsRecycler and tabsRecycler are bound before loadNearbyNews starts, since its reply
        // sets adapters on both.
        newsRecycler = (RecyclerView) findViewById(R.id.container);
        notificationIcon = (ImageView) findViewById(R.id.notyfication_icon);
        cartIcon = (ImageView) findViewById(R.id.cart_icon);
        sellerName = (TextView) findViewById(R.id.seller_name);

        tabsRecycler = (RecyclerView) findViewById(R.id.tabs);
        // The first load uses AppHelper's default coordinates; only a picked place changes these
        // fields afterwards.
        latitude= AppHelper.defaultLatitude;
        longitude=AppHelper.defaultLongitude;
        loadNearbyNews();

        notificationIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        cartIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(getApplicationContext(), CartActivity.class);
                // FLAG_ACTIVITY_CLEAR_TOP reuses an existing CartActivity in the task and clears
                // the activities above it.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });

    }

    /**
     * Adapter of the paged nearby feed; both appendNewsPage and loadNewsCategory append their
     * pages into it.
     */
    private NewsMultiTypeAdapter newsAdapter;
    /**
     * Adapter of the latest search list; each successful searchNews reply replaces it.
     */
    private NewsFeedAdapter newsListAdapter;
    private NewsCategoryAdapter categoryAdapter;
    /**
     * Reset to 0 by setupPagedNewsAdapter, raised by the feed's load-more callback and sent as a
     * string by appendNewsPage and loadNewsCategory.
     */
    private int pageNumber=0;   // page number variable
    /**
     * Query of the latest search; appendSearchPage sends this field, so later pages follow the
     * newest query.
     */
    private String searchQuery;
    /**
     * Search list page counter, reset to 0 by setupNewsListAdapter and raised before each
     * appendSearchPage call.
     */
    private int listPageNumber;
    /**
     * Set once the item click listener is on newsRecycler; addOnItemTouchListener adds rather than
     * replaces, so without this guard every search would add one more listener and a tap would
     * open the detail screen several times.
     */
    private boolean listClickBound;

    /**
     * Each broadcast asks AppHelper for the current connection text and hands it to
     * showConnectionSnackbar.
     */
    public BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String status = AppHelper.getConnectionMessage(context);
            showConnectionSnackbar(status,false);
        }
    };



    /**
     * Replaced by successful loadNearbyNews and searchNews replies; read by the tab and list
     * setups, the click listener and loadSavedCategory.
     */
    private NewsFeed newsData;


    public void goBack(View view){

        // While the feed list is visible this acts like the back key; otherwise it keeps
        // newsRecycler hidden and shows searchRecycler.
        if(newsRecycler.getVisibility()==View.VISIBLE){
             onBackPressed();
        }else {
            newsRecycler.setVisibility(View.GONE);
            searchRecycler.setVisibility(View.VISIBLE);

        }

    }


    /**
     * Opens the full-screen place autocomplete; the pick comes back in onActivityResult under
     * placeRequestCode. When Play services are missing or need repair, nothing opens and no
     * message is shown.
     */
    public void goToLocation(){
        try{
            com.google.android.gms.location.places.ui.PlaceAutocomplete.IntentBuilder builder = new com.google.android.gms.location.places.ui.PlaceAutocomplete.IntentBuilder(com.google.android.gms.location.places.ui.PlaceAutocomplete.MODE_FULLSCREEN);
            Intent intent = builder.build(NewsActivity.this);
            startActivityForResult(intent, placeRequestCode);
        }catch (com.google.android.gms.common.GooglePlayServicesRepairableException e){
        }catch (com.google.android.gms.common.GooglePlayServicesNotAvailableException e){
        }

    }



    /**
     * Requests page "0" of the feed for this activity's latitude and longitude, with
     * AppHelper.secretCode, AppHelper.locationDistance and the refreshed user key. Only a reply
     * whose status trims to "true" replaces newsData and rebuilds tabs and feed; other replies and
     * failures leave the screen unchanged.
     */
    public void loadNearbyNews(){
        try {

            Log.i("ads333",AppHelper.userKey+"  "+AppHelper.defaultLatitude+" "+AppHelper.defaultLongitude+" "+AppHelper.locationDistance+" "+"0");

            // Each request first reloads user key, name and mobile from preferences into
            // AppHelper; a missing entry yields the resource string that serves as its key.
            AppHelper.userKey=getSharedPreferences(getString(R.string.mypref), Context.MODE_PRIVATE).getString(getString(R.string.nameKey), getString(R.string.nameKey));
            AppHelper.userName=getSharedPreferences(getString(R.string.mypref), Context.MODE_PRIVATE).getString(getString(R.string.name), getString(R.string.name));
            AppHelper.userMobile=getSharedPreferences(getString(R.string.mypref), Context.MODE_PRIVATE).getString(getString(R.string.mobile), getString(R.string.mobile));

            ApiClient apiClient = new ApiClient();
            Call<JsonObject> call =
                    apiClient.getService().getNews(AppHelper.secretCode,latitude,longitude,AppHelper.locationDistance,AppHelper.userKey,"0");
            // A clone of call is enqueued, so call itself stays unexecuted while also being handed
            // to ApiRequest.
            call.clone().enqueue(new ApiRequest(Home.instance, new ResponseListener() {
                @Override
                public void onResponse(int status, JsonObject result) {
                    Log.i("qwerty1",""+result);
                    try {
                        JSONObject jsonObject = new JSONObject(String.valueOf(result));
                        String bannerStatus = jsonObject.getString("status").trim();
                        if(bannerStatus.equals("true")){

                            newsData = new NewsFeed();
                            newsData=new GsonBuilder().create().fromJson(result,NewsFeed.class);
                            if(newsData!=null){

                               // Taken from this reply so setupPagedNewsAdapter can decide on
                               // paging from its size.
                               newsItems = newsData.getType4();

                                // The Thread object is used only as a Runnable and is never
                                // started; runOnUiThread runs it on the main thread, where tabs
                                // are set up before the feed.
                                runOnUiThread(new Thread(){
                                    @Override
                                    public void run() {
                                        super.run();
                                        setupCategoryTabs();
                                        setupPagedNewsAdapter();
                                    }
                                });


                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call) {

                }
            }, call));

        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Fetches page pageNumber of the unfiltered feed and appends it to newsAdapter; it sends
     * AppHelper's default coordinates, not the latitude and longitude fields.
     */
    public void appendNewsPage(){
        try {

            Log.i("ads333",AppHelper.userKey+"  "+AppHelper.defaultLatitude+" "+AppHelper.defaultLongitude+" "+AppHelper.locationDistance+" "+"0");

            AppHelper.userKey=getSharedPreferences(getString(R.string.mypref), Context.MODE_PRIVATE).getString(getString(R.string.nameKey), getString(R.string.nameKey));
            AppHelper.userName=getSharedPreferences(getString(R.string.mypref), Context.MODE_PRIVATE).getString(getString(R.string.name), getString(R.string.name));
            AppHelper.userMobile=getSharedPreferences(getString(R.string.mypref), Context.MODE_PRIVATE).getString(getString(R.string.mobile), getString(R.string.mobile));

            ApiClient apiClient = new ApiClient();
            Call<JsonObject> call =
                    apiClient.getService().getNews(AppHelper.secretCode,AppHelper.defaultLatitude,AppHelper.defaultLongitude,
                            AppHelper.locationDistance,AppHelper.userKey,String.valueOf(pageNumber));
            call.clone().enqueue(new ApiRequest(Home.instance, new ResponseListener() {
                @Override
                public void onResponse(int status, JsonObject result) {
                    Log.i("qwerty1",""+result);
                    try {
                        JSONObject jsonObject = new JSONObject(String.valueOf(result));
                        String bannerStatus = jsonObject.getString("status");

                            // The parsed page goes into a local that hides the field, so the
                            // newsData field is not changed by paging.
                            NewsFeed newsData=new GsonBuilder().create().fromJson(result,NewsFeed.class);
                            if(newsData!=null){
                                // The page reaches newsAdapter 1500 ms later; the null row added
                                // in onLoadMore stays in newsItems until then.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        newsAdapter.appendNews(newsData);
                                    }
                                },1500);


                            }


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call) {

                }
            }, call));

        }catch (Exception e){
            e.printStackTrace();
        }

    }

 /**
  * Fetches page pageNumber filtered by the given category id through getNewsByFilter; after a
  * status of "true" the page is appended to the feed 1500 ms later. loadSavedCategory passes the
  * first category's id here.
  */
 public void loadNewsCategory(String id){
     try {

         Log.i("ads333",AppHelper.userKey+"  "+AppHelper.defaultLatitude+" "+AppHelper.defaultLongitude+" "+AppHelper.locationDistance+" "+"0");

         AppHelper.userKey=getSharedPreferences(getString(R.string.mypref), Context.MODE_PRIVATE).getString(getString(R.string.nameKey), getString(R.string.nameKey));
         AppHelper.userName=getSharedPreferences(getString(R.string.mypref), Context.MODE_PRIVATE).getString(getString(R.string.name), getString(R.string.name));
         AppHelper.userMobile=getSharedPreferences(getString(R.string.mypref), Context.MODE_PRIVATE).getString(getString(R.string.mobile), getString(R.string.mobile));

         ApiClient apiClient = new ApiClient();
         Call<JsonObject> call =
                 apiClient.getService().getNewsByFilter(AppHelper.secretCode,AppHelper.defaultLatitude,AppHelper.defaultLongitude,AppHelper.locationDistance,AppHelper.userKey,String.valueOf(pageNumber),id);
         call.clone().enqueue(new ApiRequest(Home.instance, new ResponseListener() {
             @Override
             public void onResponse(int status, JsonObject result) {
                 Log.i("qwerty1",""+result);
                 try {
                     JSONObject jsonObject = new JSONObject(String.valueOf(result));
                     String bannerStatus = jsonObject.getString("status").trim();
                     if(bannerStatus.equals("true")){

                         NewsFeed newsData=new GsonBuilder().create().fromJson(result,NewsFeed.class);
                         if(newsData!=null){

                             if(newsData!=null){
                                 new Handler().postDelayed(new Runnable() {
                                     @Override
                                     public void run() {
                                         // Only the paged news adapter asks for more pages and
                                         // holds the loading placeholder, so the page goes there.
                                         newsAdapter.appendNews(newsData);
                                     }
                                 },1500);

                             }

                         }
                     }

                 } catch (JSONException e) {
                     e.printStackTrace();
                 }
             }

             @Override
             public void onFailure(Call<JsonObject> call) {

             }
         }, call));

     }catch (Exception e){
         e.printStackTrace();
     }
 }


 /**
  * Stores the query first so appendSearchPage later asks for the same one, then requests page "0"
  * filtered by it. A reply with status "true" replaces newsData and builds a new list on the main
  * thread; newsItems and the feed's pageNumber are left as they were.
  */
 public void searchNews(String query){
     searchQuery=query;
     try {

         Log.i("ads333",AppHelper.userKey+"  "+AppHelper.defaultLatitude+" "+AppHelper.defaultLongitude+" "+AppHelper.locationDistance+" "+"0");

         AppHelper.userKey=getSharedPreferences(getString(R.string.mypref), Context.MODE_PRIVATE).getString(getString(R.string.nameKey), getString(R.string.nameKey));
         AppHelper.userName=getSharedPreferences(getString(R.string.mypref), Context.MODE_PRIVATE).getString(getString(R.string.name), getString(R.string.name));
         AppHelper.userMobile=getSharedPreferences(getString(R.string.mypref), Context.MODE_PRIVATE).getString(getString(R.string.mobile), getString(R.string.mobile));

         ApiClient apiClient = new ApiClient();
         // The query goes in the same argument slot that loadNewsCategory fills with a category
         // id.
         Call<JsonObject> call =
                 apiClient.getService().getNewsByFilter(AppHelper.secretCode,AppHelper.defaultLatitude,AppHelper.defaultLongitude,AppHelper.locationDistance,AppHelper.userKey,"0",
                         query);
         call.clone().enqueue(new ApiRequest(Home.instance, new ResponseListener() {
             @Override
             public void onResponse(int status, JsonObject result) {
                 Log.i("qwerty1",""+result);
                 try {
                     JSONObject jsonObject = new JSONObject(String.valueOf(result));
                     String bannerStatus = jsonObject.getString("status").trim();
                     if(bannerStatus.equals("true")){

                         newsData = new NewsFeed();
                         newsData=new GsonBuilder().create().fromJson(result,NewsFeed.class);
                         if(newsData!=null){

                             runOnUiThread(new Thread(){
                                 @Override
                                 public void run() {
                                     super.run();
                                     setupNewsListAdapter();

                                 }
                             });


                         }
                     }

                 } catch (JSONException e) {
                     e.printStackTrace();
                 }
             }

             @Override
             public void onFailure(Call<JsonObject> call) {

             }
         }, call));

     }catch (Exception e){
         e.printStackTrace();
     }
 }



    /** Appends page listPageNumber of the list that searchNews last asked for to that list. */
    private void appendSearchPage(final NewsFeedAdapter listAdapter){
        // Only the user key is refreshed before this request.
        AppHelper.userKey=getSharedPreferences(getString(R.string.mypref), Context.MODE_PRIVATE).getString(getString(R.string.nameKey), getString(R.string.nameKey));
        ApiClient apiClient = new ApiClient();
        Call<JsonObject> call =
                apiClient.getService().getNewsByFilter(AppHelper.secretCode,AppHelper.defaultLatitude,AppHelper.defaultLongitude,AppHelper.locationDistance,AppHelper.userKey,String.valueOf(listPageNumber),searchQuery);
        call.clone().enqueue(new ApiRequest(Home.instance, new ResponseListener() {
            @Override
            public void onResponse(int status, JsonObject result) {
                // The reply is mapped straight to a NewsFeed, and its type4 list becomes the next
                // page.
                final NewsFeed page=new GsonBuilder().create().fromJson(result,NewsFeed.class);
                if(page!=null){
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // listAdapter is the one captured when this page was asked for, so a
                            // page arriving after a newer search still goes to the older list's
                            // adapter.
                            listAdapter.addItems(page.getType4());
                        }
                    },1500);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call) {

            }
        }, call));
    }

    /**
     * Shows newsData's categories in a horizontal list on tabsRecycler; it is rebuilt on each
     * loadNearbyNews reply but not after a search.
     */
    public void setupCategoryTabs() {

        try {

            LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            tabsRecycler.setLayoutManager(layoutManager);
            categoryAdapter = new NewsCategoryAdapter(getApplicationContext(),NewsActivity.this,newsData.getCategory());
            tabsRecycler.setAdapter(categoryAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A successful pick stores the place's coordinates as strings and reloads the feed with
        // them, then updates the label. Example: a place at 12.97, 77.59 sends latitude "12.97"
        // and longitude "77.59" to getNews.
        if (requestCode == placeRequestCode) {
            if (resultCode == RESULT_OK) {
                com.google.android.gms.location.places.Place place = com.google.android.gms.location.places.ui.PlaceAutocomplete.getPlace(NewsActivity.this,data);
                placeName = place.getName();
                latitude = String.valueOf(place.getLatLng().latitude);
                longitude = String.valueOf(place.getLatLng().longitude);
                loadNearbyNews();
                locationText.setText(placeName);

            } else if (resultCode == com.google.android.gms.location.places.ui.PlaceAutocomplete.RESULT_ERROR) {
                com.google.android.gms.location.places.ui.PlaceAutocomplete.getStatus(NewsActivity.this, data);
            }
        }


    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with registerNetworkReceiver in onResume, so the receiver runs only while the
        // activity is in the foreground; unregistering a receiver that is not registered throws,
        // so the two calls must stay matched.
        unregisterReceiver(networkReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        registerNetworkReceiver();
    }
}
