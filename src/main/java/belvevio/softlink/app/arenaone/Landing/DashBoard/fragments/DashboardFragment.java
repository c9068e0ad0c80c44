/*
 * Builds the home dashboard feed: a three-column grid RecyclerView whose first row is a header
 * with category shortcuts, a banner pager and a deals pager with a countdown, followed by one row
 * per listing with follow, save, cart, share and image-pager controls. loadDashboard fetches one
 * page from the dashboard API. A first-page load (refresh false) replaces the static
 * dashboardData, rebuilds itemList with a "My Friends" header at index 0 and calls setupNavigation
 * to build a new adapter; a later page (refresh true) appends its results to both. The paging
 * callback built in setupNavigation drives those later pages through pageIndex and hasMore, while
 * swipe-to-refresh, the search and location watchers on Home's fields and resetDashboard each
 * reset the state and reload page 0. Follow, save and cart state lives in id lists that
 * loadDashboard fills from the server's flags and the row click handlers toggle as they send the
 * matching API calls.
 */
package belvevio.softlink.app.arenaone.Landing.DashBoard.fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import belvevio.softlink.app.arenaone.R;
import belvevio.softlink.app.arenaone.Landing.DashBoard.Home;
import belvevio.softlink.app.arenaone.Landing.DashBoard.News.NewsActivity;
import belvevio.softlink.app.arenaone.Landing.DashBoard.ProductDetailsActivity;
import belvevio.softlink.app.arenaone.Landing.DashBoard.ProductsActivity;
import belvevio.softlink.app.arenaone.Landing.DashBoard.SellerProfile.SellerActivity;
import belvevio.softlink.app.arenaone.Landing.DashBoard.Turf.TurfMainActivity;
import belvevio.softlink.app.arenaone.Landing.DashBoard.model.Banner2;
import belvevio.softlink.app.arenaone.Landing.DashBoard.model.ListingDetail;
import belvevio.softlink.app.arenaone.Landing.DashBoard.model.ProductImage;
import belvevio.softlink.app.arenaone.Landing.DashBoard.model.SearchResponse;
import belvevio.softlink.app.arenaone.Landing.DashBoard.model.SellerInfo;
import belvevio.softlink.app.arenaone.Landing.DashBoard.adapters.BannerPagerAdapter2;
import belvevio.softlink.app.arenaone.Landing.DashBoard.adapters.HomeFeedAdapter;
import belvevio.softlink.app.arenaone.Landing.DashBoard.adapters.SellerProfileAdapter;
import belvevio.softlink.app.arenaone.Landing.DashBoard.adapter.DealAdapter;
import belvevio.softlink.app.arenaone.Landing.DashBoard.address.EmptyResponse;
import belvevio.softlink.app.arenaone.Landing.DashBoard.address.KeyValue;
import belvevio.softlink.app.arenaone.Landing.DashBoard.address.TextHolder;
import belvevio.softlink.app.arenaone.Landing.DashBoard.directory.DirectoryHomeActivity;
import belvevio.softlink.app.arenaone.Landing.config.AppHelper;
import belvevio.softlink.app.arenaone.Landing.lib.listadapter.ItemBinder;
import belvevio.softlink.app.arenaone.Landing.lib.listadapter.SectionAdapterBuilder;
import belvevio.softlink.app.arenaone.Landing.lib.listadapter.loader.ApiCallback;
import belvevio.softlink.app.arenaone.Landing.lib.listadapter.loader.PagedSource;
import belvevio.softlink.app.arenaone.Landing.lib.listadapter.holder.ViewHolder;
import belvevio.softlink.app.arenaone.Landing.lib.viewpager.CirclePageIndicator;

import cn.iwgang.countdownview.CountdownView;
import cn.trinea.android.view.autoscrollviewpager.AutoScrollViewPager;

import com.network.api.ApiClient;
import com.network.api.ApiRequest;
import com.network.api.ResponseListener;
import com.squareup.picasso.Picasso;
import com.bumptech.glide.Glide;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.rd.PageIndicatorView;
import com.sandrlab.widgets.MetalRecyclerViewPager;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

/**
 * Much of the state is static (itemList, backupItemList, dashboardData, rootView, discountText,
 * countdownView), so it outlives any one view and is shared by every instance of this fragment.
 * onCreateView replaces both item lists, and each reset path swaps in a fresh itemList before page
 * 0 is requested again.
 */
public class DashboardFragment extends Fragment {

    /**
     * The view-creation override sets this to true while Home's place is still blank, so the first
     * location text change afterwards (Home filling in the user's place) is ignored. The location
     * listener then clears it.
     */
    public static boolean skipTextChange = false;
    /**
     * Written only by the online-shop click in the header, which uses them to swap
     * OnlineShopFragment into R.id.main_home_layout.
     */
    public static FragmentManager fragmentManager;
    public static FragmentTransaction fragmentTransaction;
    /**
     * Cleared when the online-shop fragment is opened. resetDashboard takes a parameter of the
     * same name, which hides this field inside that method, so the reset there follows its
     * argument only.
     */
    public static boolean shouldRefresh = true;
    /**
     * Assigned from the header row on its first bind, then updated by the deal pager's scroll
     * listener to show the discount and time left of the last fully visible deal; countdownView is
     * also handed to DealAdapter.
     */
    public static TextView discountText;
    public static CountdownView countdownView;
    private static final Integer[] bannerDrawables = {R.drawable.post_img, R.drawable.two, R.drawable.three, R.drawable.five};
    /**
     * Static copy of the fragment view, written in onCreateView and again in onViewCreated;
     * swipe-refresh and resetDashboard pass it to loadDashboard, whose first-page path hands it on
     * to setupNavigation.
     */
    public static View rootView;
    private static int tickCount;
    private static int tickLimit;
    /**
     * Rows in adapter order: a TextHolder header at index 0, then one ListingDetail per result in
     * the same order dashboardData.getResults() holds them. The row click handlers rely on that
     * order when they map adapter position p to result p-1. onCreateView and each reset path swap
     * in a fresh list before page 0 loads.
     */
    private  static List<Object> itemList=new ArrayList<>();
    private static  List<Object> backupItemList=new ArrayList<>();
    /**
     * Built by setupNavigation after a first-page load, whether it succeeded or failed; the append
     * path of loadDashboard and the follow toggle call into it, so it has to exist before a later
     * page or a follow tap arrives.
     */
    private SectionAdapterBuilder sectionAdapter;
    private RelativeLayout progressLayout;
    private CheckBox likeCheckBox;
    /**
     * Taken from a first-page response only when that response carries a seller list, so an absent
     * list keeps the previous one; it is shown in the listing row at adapter position 4.
     */
    private List<SellerInfo> sellers;
    /**
     * Home banners from a first-page response, kept from the previous load when the response has
     * none. While it is null the header binder leaves the banner pager without an adapter.
     */
    private List<Banner2> bannerList;
    private RelativeLayout loadingLayout;
    private BannerPagerAdapter2 bannerAdapter;
    /**
     * Listing ids the user has saved and has in the cart, and seller reg ids the user follows.
     * loadDashboard adds ids whose getWishList(), getCartStatus() or getUserLike() flag is "1";
     * row taps add or remove ids locally and then call the API. followedIds is a
     * CopyOnWriteArrayList, whose iterators walk a snapshot, so the unfollow loop can remove from
     * it while iterating.
     */
    public ArrayList<String> savedIds;
    public ArrayList<String> cartIds;
    public CopyOnWriteArrayList<String> followedIds;
    /**
     * Indexes into the seller list of entries whose status is not "0", filled by setupSellerList
     * and handed to SellerProfileAdapter together with the list itself.
     */
    public ArrayList<Integer> sellerPositions;

    ProgressBar bottomProgress;
    private RecyclerView navigationRecycler;
    private SwipeRefreshLayout swipeRefresh;
    public  AutoScrollViewPager bannerPager;
    RelativeLayout onlineShopLayout;




    /**
     * Cancelled if present and set to null by swipe-refresh and resetDashboard; the location
     * watcher only sets it to null.
     */
    public Timer autoSlideTimer;
    /**
     * Created in onCreateView and onViewCreated and kept in fields so onDestroyView can detach
     * them from Home's static text fields.
     */
    private TextWatcher searchWatcher;
    private TextWatcher locationWatcher;
    /**
     * Last first-page response. Later pages add their results to its list, so getResults() grows
     * in step with itemList. Being static, it survives view recreation and is what every listing
     * row's click handlers read from.
     */
    public static SearchResponse dashboardData;

    private ArrayList<Integer> positions=new ArrayList<>();
    ArrayList<Object> pendingItems = new ArrayList<>();
    ArrayList<Object> pendingRows = new ArrayList<>();
    boolean cartChanged = false;
    boolean followChanged = false;
    /**
     * Gate for the header binder: while true, the next header bind finds its views and sets its
     * listeners, and that bind sets it false. Set true again by resetDashboard, swipe refresh and
     * the location watcher, by a successful first-page response and by setUserVisibleHint(true).
     */
    boolean firstBind=true;

    int pendingIndex = 0;
    int currentPosition = 0;


    private String[] sampleImages = {"https://media.wired.com/photos/59bafdf204afdc5248726f5c/master/w_2400,c_limit/BMW-TA.jpg","https://d1ic4altzx8ueg.cloudfront.net/finder-au/wp-uploads/2017/06/Shopping-generic-menu-1.jpg","https://www.theodysseyonline.com/15-reasons-online-shopping-store-shopping","https://d1ic4altzx8ueg.cloudfront.net/finder-au/wp-uploads/2017/06/Shopping-generic-menu-1.jpg","https://d1ic4altzx8ueg.cloudfront.net/finder-au/wp-uploads/2017/06/Shopping-generic-menu-1.jpg","https://www.theodysseyonline.com/15-reasons-online-shopping-store-shopping","https://media.wired.com/photos/59bafdf204afdc5248726f5c/master/w_2400,c_limit/BMW-TA.jpg","https://d1ic4altzx8ueg.cloudfront.net/finder-au/wp-uploads/2017/06/Shopping-generic-menu-1.jpg","https://www.theodysseyonline.com/15-reasons-online-shopping-store-shopping","https://media.wired.com/photos/59bafdf204afdc5248726f5c/master/w_2400,c_limit/BMW-TA.jpg","https://d1ic4altzx8ueg.cloudfront.net/finder-au/wp-uploads/2017/06/Shopping-generic-menu-1.jpg","https://www.theodysseyonline.com/15-reasons-online-shopping-store-shopping","https://media.wired.com/photos/59bafdf204afdc5248726f5c/master/w_2400,c_limit/BMW-TA.jpg","https://d1ic4altzx8ueg.cloudfront.net/finder-au/wp-uploads/2017/06/Shopping-generic-menu-1.jpg","https://www.theodysseyonline.com/15-reasons-online-shopping-store-shopping","https://media.wired.com/photos/59bafdf204afdc5248726f5c/master/w_2400,c_limit/BMW-TA.jpg","https://d1ic4altzx8ueg.cloudfront.net/finder-au/wp-uploads/2017/06/Shopping-generic-menu-1.jpg","https://www.theodysseyonline.com/15-reasons-online-shopping-store-shopping","https://media.wired.com/photos/59bafdf204afdc5248726f5c/master/w_2400,c_limit/BMW-TA.jpg","https://d1ic4altzx8ueg.cloudfront.net/finder-au/wp-uploads/2017/06/Shopping-generic-menu-1.jpg","https://www.theodysseyonline.com/15-reasons-online-shopping-store-shopping","https://media.wired.com/photos/59bafdf204afdc5248726f5c/master/w_2400,c_limit/BMW-TA.jpg","https://d1ic4altzx8ueg.cloudfront.net/finder-au/wp-uploads/2017/06/Shopping-generic-menu-1.jpg","https://www.theodysseyonline.com/15-reasons-online-shopping-store-shopping","https://media.wired.com/photos/59bafdf204afdc5248726f5c/master/w_2400,c_limit/BMW-TA.jpg","https://d1ic4altzx8ueg.cloudfront.net/finder-au/wp-uploads/2017/06/Shopping-generic-menu-1.jpg","https://www.theodysseyonline.com/15-reasons-online-shopping-store-shopping"};

    /**
     * Returns one KeyValue per index from from (inclusive) to to (exclusive), pairing the label
     * "Number i" with sampleImages[i]; createSampleItems(0,3) yields three entries for indexes 0,
     * 1 and 2. A to beyond the array's length throws ArrayIndexOutOfBoundsException.
     */
    private List<KeyValue> createSampleItems(int from, int to) {
        List<KeyValue> list = new ArrayList<>();
        for (int i = from; i < to; i++) {
            list.add(new KeyValue("Number " + i,sampleImages[i]));
        }
        return list;
    }

    /**
     * Lays out the seller list horizontally. Before building the adapter it records the index of
     * each seller whose status is not "0": statuses "1", "0", "2" give positions 0 and 2. A seller
     * with a null status throws NullPointerException at the equals call.
     */
    private void setupSellerList(RecyclerView recyclerView, List<SellerInfo> sellers) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        int pos=0;
        for(SellerInfo info:sellers)
        {

            Log.i("sellerdatasss",info.getSellerName()+" "+info.getRegId());
            if(!info.getStatus().equals("0"))
            {
                if(sellerPositions==null)
                    sellerPositions=new ArrayList<>();
                sellerPositions.add(pos);
            }
            pos++;
        }

        // The adapter gets the activity twice, once as its context argument, together with the
        // full seller list and the recorded positions.
        SellerProfileAdapter adapter = new SellerProfileAdapter(getActivity(),getActivity(),sellers,sellerPositions);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }


    /**
     * Snapshot of itemList taken at the start of setupNavigation and handed to the new adapter, so
     * the adapter starts from its own copy rather than the static list itself.
     */
    private List<Object> previousItems=null;
    /**
     * Recomputed on every listing bind by comparing results loaded with the server's count; the
     * paging callback's hasMorePages returns it.
     */
    private boolean hasMore=false;
    /**
     * Next page for the paging callback. Reset to 0 for a fresh load; the callback moves 0 to 1
     * before its first request so page 0 is not fetched twice.
     */
    private int pageIndex=0;
    /**
     * Set by swipe-to-refresh; the next paging UI pass skips showing loadingLayout once and clears
     * it.
     */
    private boolean refreshing=false;

    /**
     * With true, cancels the banner timer, re-arms the header binder, swaps in an empty itemList
     * and reloads page 0 as a first-page load, then stops the swipe spinner; with false it does
     * nothing. Only the search watcher calls it, passing true when Home's search text is exactly
     * "true".
     */
    private void resetDashboard(boolean shouldRefresh)
    {
        if(shouldRefresh)
        {
            if(autoSlideTimer!=null)
                autoSlideTimer.cancel();
            autoSlideTimer=null;
            firstBind=true;
            itemList=new ArrayList<>();
            pageIndex=0;
            loadDashboard(pageIndex,rootView,false);
            // Stopped right after the request is queued, not when data arrives; the first-page
            // load shows progressLayout in its place.
            swipeRefresh.setRefreshing(false);

        }
    }

    /**
     * Rebuilds the whole feed adapter, binders and paging callback from the current itemList.
     * loadDashboard calls it after a first-page load, successful or failed, and each call replaces
     * the adapter attached to the RecyclerView. Any exception while building is printed and not
     * rethrown.
     */
    private void setupNavigation(final View view) {
        try {

            previousItems=itemList!=null?new ArrayList<>(itemList):new ArrayList<>();
            navigationRecycler = (RecyclerView) view.findViewById(R.id.myRecyclerNavigation);
            GridLayoutManager layoutManager =new GridLayoutManager(getActivity(),3);
            // Each row spans all 3 columns unless the adapter's first item is an EmptyResponse, in
            // which case every row takes 1 column and rows sit three across. Only item 0 is
            // checked, so the choice applies to the whole list at once.
            layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if(sectionAdapter.getItem(0) instanceof  EmptyResponse)
                    {
                        return 1;
                    }
                    else return 3;
                }
            });
            navigationRecycler.setLayoutManager(layoutManager);




            // Each addBinder pairs a row layout with the item type it renders: TextHolder goes to
            // the header layout, EmptyResponse to an image cell, and ListingDetail is registered
            // for two layouts. SectionAdapterBuilder decides which binder a given item uses.
            sectionAdapter =SectionAdapterBuilder.create().addBinder(R.layout.item_setion_header, new ItemBinder<TextHolder>() {
                @Override
                public void bind(final TextHolder item, final ViewHolder h, final int position) {
                    // The header is wired once per load: the views found here and the listeners
                    // set below stay until some path sets firstBind true again. Later binds of
                    // position 0 skip all of this, the deal countdown setup included.
                    if(firstBind)
                    {
                        firstBind=false;
                        onlineShopLayout=(RelativeLayout)h.findView(R.id.onlineshoplayout);
                        onlineShopLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Swaps OnlineShopFragment into the home container and puts the
                                // transaction on the back stack under this class's name, so Back
                                // returns to the dashboard. The HomeFeedAdapter statics are
                                // cleared before the swap and shouldRefresh is cleared after the
                                // commit.
                                fragmentManager=getFragmentManager();
                                fragmentTransaction=fragmentManager.beginTransaction();
                                HomeFeedAdapter.categoryRecycler=null;
                                HomeFeedAdapter.areaLabel=null;
                                HomeFeedAdapter.verticalRecycler=null;
                                HomeFeedAdapter.categoryTitle=null;
                                fragmentTransaction.replace(R.id.main_home_layout, new OnlineShopFragment());
                                fragmentTransaction.addToBackStack(DashboardFragment.this.getClass().getName());
                                fragmentTransaction.commit();
                                shouldRefresh=false;
                            }
                        });
                        TextView title = (TextView) h.findView(R.id.section_title);
                        final RelativeLayout foodItem, directoryItem, electronicsItem, fashionItem,selectedItem,turfItem,serviceItem,sportsItem,clothItem,homeAppliance, footWearLayout,mobileItem, toyItem,groceryItem,newsLayout,countDownLayout;
                        foodItem = (RelativeLayout) h.findView(R.id.food_lay);
                        directoryItem = (RelativeLayout) h.findView(R.id.directory_lay);
                        electronicsItem = (RelativeLayout) h.findView(R.id.electronics_lay);
                        fashionItem = (RelativeLayout) h.findView(R.id.fashion_lay);
                        turfItem=(RelativeLayout)h.findView(R.id.turf_lay);
                        serviceItem=(RelativeLayout)h.findView(R.id.service_lay);
                        sportsItem=(RelativeLayout)h.findView(R.id.sports_lay);
                        clothItem=(RelativeLayout)h.findView(R.id.cloth_lay);
                        homeAppliance=(RelativeLayout)h.findView(R.id.homeappliancelayout);
                        footWearLayout=(RelativeLayout)h.findView(R.id.footwear_lay);
                        mobileItem=(RelativeLayout)h.findView(R.id.mobile_lay);
                        countDownLayout=(RelativeLayout)h.findView(R.id.rltc);
                        toyItem=(RelativeLayout)h.findView(R.id.toys_lay);
                        discountText=(TextView) h.findView(R.id.discount);
                        countdownView=(CountdownView)h.findView(R.id.count_down);
                        groceryItem=(RelativeLayout)h.findView(R.id.grocerry_lay);
                        newsLayout=(RelativeLayout)h.findView(R.id.news_lay);
                        selectedItem=(RelativeLayout)h.findView(R.id.relativelayout);


                        // The section title comes from the TextHolder, which loadDashboard creates
                        // as "My Friends".
                        title.setText(item.getText());
                        // Each category tile hands its parameters to ProductsActivity through that
                        // class's static fields rather than intent extras, so they must be written
                        // before startActivity. FLAG_ACTIVITY_CLEAR_TOP clears any activities
                        // above an existing ProductsActivity in the task.
                        fashionItem.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ProductsActivity.categoryId = AppHelper.fashionCategory;
                                ProductsActivity.gridMode=true;
                                ProductsActivity.categoryId="3";
                                ProductsActivity.listType = 1;
                                Intent intent = new Intent(getContext(), ProductsActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                            }
                        });
                        // Turf, directory and news tiles open their own screens with the same
                        // CLEAR_TOP flag and set no ProductsActivity fields.
                        turfItem.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(getContext(), TurfMainActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                            }
                        });
                        // Clears the same four HomeFeedAdapter statics as the online-shop click
                        // before launching.
                        serviceItem.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v)
                            {
                                HomeFeedAdapter.categoryRecycler=null;
                                HomeFeedAdapter.areaLabel=null;
                                HomeFeedAdapter.verticalRecycler=null;
                                HomeFeedAdapter.categoryTitle=null;
                                Intent intent = new Intent(getContext(), ServiceFragment.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                            }
                        });

                        foodItem.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                ProductsActivity.categoryId = AppHelper.foodCategory;
                                ProductsActivity.gridMode=true;
                                ProductsActivity.categoryId="4";
                                ProductsActivity.listType = 1;
                                Intent intent = new Intent(getContext(), ProductsActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                            }
                        });
                        directoryItem.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(getContext(), DirectoryHomeActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                            }
                        });
                        electronicsItem.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                ProductsActivity.categoryId = AppHelper.electronicsCategory;
                                ProductsActivity.gridMode=true;
                                ProductsActivity.categoryId="2";
                                ProductsActivity.listType = 1;
                                Intent intent = new Intent(getContext(), ProductsActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                            }
                        });


                        // Unlike the product tiles, News gets its parameter as an intent extra:
                        // the current text of Home.locationText under the key "location". Any
                        // exception is printed and the tap then starts nothing.
                        newsLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try {
                                    Intent intent = new Intent(getContext(), NewsActivity.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    intent.putExtra("location",Home.locationText.getText().toString());
                                    startActivity(intent);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        sportsItem.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ProductsActivity.categoryId = AppHelper.sportsCategory;
                                ProductsActivity.gridMode=true;
                                ProductsActivity.listType = 1;
                                Intent intent = new Intent(getContext(), ProductsActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                            }
                        });

                        clothItem.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                ProductsActivity.categoryId = AppHelper.clothCategory;
                                ProductsActivity.gridMode=true;
                                ProductsActivity.categoryId=AppHelper.clothCategory;
                                ProductsActivity.listType = 1;
                                Intent intent = new Intent(getContext(), ProductsActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);

                            }
                        });
                        footWearLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                ProductsActivity.categoryId = AppHelper.footwearCategory;
                                ProductsActivity.gridMode=true;
                                ProductsActivity.categoryId="5";
                                ProductsActivity.listType = 1;
                                Intent intent = new Intent(getContext(), ProductsActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                            }
                        });
                        mobileItem.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                ProductsActivity.categoryId = AppHelper.mobileCategory;
                                ProductsActivity.gridMode=true;
                                ProductsActivity.categoryId="13";
                                ProductsActivity.listType = 1;
                                Intent intent = new Intent(getContext(), ProductsActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                            }
                        });
                        groceryItem.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ProductsActivity.categoryId =AppHelper.groceryCategory;
                                ProductsActivity.gridMode=true;
                                ProductsActivity.categoryId="9";
                                ProductsActivity.listType = 1;
                                Intent intent = new Intent(getContext(), ProductsActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                            }
                        });
                        groceryItem.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                ProductsActivity.categoryId = AppHelper.groceryItemsCategory;
                                ProductsActivity.gridMode=true;
                                ProductsActivity.categoryId="9";
                                ProductsActivity.listType = 1;
                                Intent intent = new Intent(getContext(), ProductsActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                            }
                        });


                        toyItem.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                ProductsActivity.categoryId = AppHelper.toysCategory;
                                ProductsActivity.gridMode=true;
                                ProductsActivity.categoryId="16";
                                ProductsActivity.listType = 1;
                                Intent intent = new Intent(getContext(), ProductsActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                            }
                        });

                        homeAppliance.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                ProductsActivity.categoryId = AppHelper.homeApplianceCategory;
                                ProductsActivity.gridMode=true;
                                ProductsActivity.categoryId="";
                                ProductsActivity.listType = 1;
                                Intent intent = new Intent(getContext(), ProductsActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                            }
                        });

                        homeAppliance.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                OnlineShopFragment.categoryId = AppHelper.homeApplianceCategory;
                                ProductsActivity.gridMode=true;
                                ProductsActivity.categoryId = AppHelper.homeApplianceCategory;
                                ProductsActivity.listType = 1;
                                Intent intent = new Intent(getContext(), ProductsActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                            }
                        });


                        // A banner adapter is attached only when a first-page response supplied
                        // home banners. The pager then scrolls by itself at a 6000 ms interval
                        // with the dots indicator following its page.
                        bannerPager = (AutoScrollViewPager) h.findView(R.id.view_pager);

                        if(bannerList!=null)
                        {
                            bannerAdapter = new BannerPagerAdapter2(getActivity(), bannerList, null);
                            bannerPager.setAdapter(bannerAdapter);
                            PageIndicatorView pageIndicatorView = (PageIndicatorView) h.findView(R.id.dots_indicator1);
                            pageIndicatorView.setViewPager(bannerPager);
                            bannerPager.startAutoScroll();
                            long time = 6000;
                            bannerPager.setInterval(time);
                        }


                        // The deals pager also lives in the header and is filled only when the
                        // current dashboardData has a non-null deals list.
                        final MetalRecyclerViewPager viewPager =(MetalRecyclerViewPager)h.findView(R.id.viewPager);
                        LinearLayout sliderDotspanel = (LinearLayout) h.findView(R.id.SliderDots);



                        if (dashboardData != null && dashboardData.getDeals() != null) {
                            // DealAdapter gets the screen metrics, the deals, the activity and the
                            // shared countdown view.
                            viewPager.setAdapter(new DealAdapter(getScreenMetrics(), dashboardData.getDeals(), getActivity(),countdownView));
                            // Each scroll event re-reads the last completely visible deal and
                            // points the discount label and countdown at it, so the timer shows
                            // the deal the user has scrolled to. While no deal is fully visible
                            // the layout manager returns NO_POSITION (-1) and the update is
                            // skipped.
                            viewPager.addOnScrollListener(new RecyclerView.OnScrollListener() {
                                @Override
                                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                                    super.onScrolled(recyclerView, dx, dy);
                                    Log.i("check", "overall->" + ((LinearLayoutManager) viewPager.getLayoutManager()).findLastCompletelyVisibleItemPosition());
                                    if (((LinearLayoutManager) viewPager.getLayoutManager()).findLastCompletelyVisibleItemPosition() != RecyclerView.NO_POSITION) {
                                        final int position = ((LinearLayoutManager) viewPager.getLayoutManager()).findLastCompletelyVisibleItemPosition();
                                        try {
                                            discountText.setText(dashboardData.getDeals().get(position).getDiscount());
                                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                            cn.iwgang.countdownview.DynamicConfig dynamicConfig = new cn.iwgang.countdownview.DynamicConfig.Builder()
                                                    .setShowDay(true)
                                                    .build();
                                            countdownView.dynamicShow(dynamicConfig);

                                            // End dates are parsed as yyyy-MM-dd HH:mm:ss in the
                                            // device's default time zone. An end date already past
                                            // shows all zeros instead of counting. An end of 10:00:00 with the clock at
                                            // 09:58:30 gives 90,000 ms. A parse failure drops to
                                            // the catch and leaves the countdown as it was.
                                            long dateDifference = sdf.parse(dashboardData.getDeals().get(position).getEndDate()).getTime()
                                                    - System.currentTimeMillis();
                                            if (dateDifference > 0)
                                                countdownView.start(dateDifference);
                                            else
                                            {
                                                countdownView.stop();
                                                countdownView.allShowZero();
                                            }
                                            // The end listener is set again on every scroll event;
                                            // when the countdown reaches zero it switches the
                                            // countdown's background to act_grey.
                                            countdownView.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
                                                @Override
                                                public void onEnd(CountdownView cv) {
                                                    countdownView.setBackground(DashboardFragment.this.getResources().getDrawable(R.drawable.act_grey));
                                                }
                                            });
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                    }
                                }
                            });

                            // Here position is the header's own adapter position, reused as a deal
                            // index, so the header at position 0 starts out showing deal 0. An
                            // empty deals list hides both the countdown area and the deals pager;
                            // a bad end date is printed and leaves the countdown as it was.
                            if (position == 0) {
                                try
                                {
                                    if (dashboardData.getDeals() != null && dashboardData.getDeals().size() != 0) {
                                        countDownLayout.setVisibility(View.VISIBLE);
                                        viewPager.setVisibility(View.VISIBLE);
                                        discountText.setText(dashboardData.getDeals().get(position).getDiscount());
                                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                        cn.iwgang.countdownview.DynamicConfig dynamicConfig = new cn.iwgang.countdownview.DynamicConfig.Builder()
                                                .setShowDay(true)
                                                .build();
                                        countdownView.dynamicShow(dynamicConfig);

                                        long dateDifference = sdf.parse(dashboardData.getDeals().get(position).getEndDate()).getTime()
                                                - System.currentTimeMillis();
                                        if (dateDifference > 0)
                                            countdownView.start(dateDifference);
                                        else
                                        {
                                            countdownView.stop();
                                            countdownView.allShowZero();
                                        }
                                    } else {
                                        countDownLayout.setVisibility(View.GONE);
                                        viewPager.setVisibility(View.GONE);
                                    }
                                }
                                catch (Exception e)
                                {
                                    e.printStackTrace();
                                }

                            }
                        }


                    }

                }
            }).addBinder(R.layout.item_image, new ItemBinder<EmptyResponse>() {
                @Override
                public void bind(EmptyResponse item, ViewHolder h, int position) {
                    h.applyTo(R.id.imageView, new ViewHolder.ViewAction<ImageView>() {
                        @Override
                        public void apply(ImageView holder) {
                        }
                    });
                }



            }).addBinder(R.layout.home_seller_profile_raw, new ItemBinder<ListingDetail>() {
                @Override
                public void bind(ListingDetail item, final ViewHolder h, final int position) {
                    TextView title=(TextView) h.findView(R.id.title);
                    title.setText("dfafad");
                }


            }).addBinder(R.layout.item_music, new ItemBinder<ListingDetail>() {
                // Binds one listing row. The follow, share, cart and save handlers capture this
                // bind's position and read the listing from dashboardData.getResults() at
                // position-1, because the adapter's list has the header at index 0: a tap on the
                // row at position 3 acts on results[2]. The row's texts and images come from item
                // itself.
                @Override
                public void bind(final ListingDetail item, final ViewHolder h, final int position) {
                    // The row layout holds both a listing card and a seller strip; exactly one of
                    // the two is made visible below.
                    final RecyclerView sellerRecycler = (RecyclerView)h.findView(R.id.rc_sel_prof);
                    final RelativeLayout sellerListLayout = (RelativeLayout)h.findView(R.id.rc_sel_prof_yla);
                    final RelativeLayout listingLayout = (RelativeLayout)h.findView(R.id.movie_item);
                    // currentPosition holds the position of the listing row last bound or tapped.
                    // Each click handler below sets it to its own row before reading it.
                    currentPosition = position;




                    if (sellers == null) {
                       Log.i("sellerdata","no data");
                    }

                    // the fifth row shows the seller list instead of a listing
                    if (currentPosition == 4 && sellers != null )
                    {
                        // At position 4 the listing card is hidden and the seller strip shown, so
                        // that row's listing is not displayed.
                        listingLayout.setVisibility(View.GONE);
                        sellerListLayout.setVisibility(View.VISIBLE);
                        setupSellerList(sellerRecycler, sellers);

                    }
                    else
                    {
                        listingLayout.setVisibility(View.VISIBLE);
                        sellerListLayout.setVisibility(View.GONE);
                    }


                    // A null item leaves every control and text in the row unset.
                    if (item != null) {
                        final TextView followTxt = (TextView) h.findView(R.id.follow_text);
                        final TextView saveText  = (TextView)h.findView(R.id.stxt);
                        final TextView cartText = (TextView) h.findView(R.id.dttxt);

                        // Taps on the row body and on its image area both open product details;
                        // the id goes through ProductDetailsActivity's static productId, so it
                        // must be written before the activity starts.
                        h.setOnClick(R.id.line222, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ProductDetailsActivity.productId = item.getId();
                                Intent i = new Intent(getContext(), ProductDetailsActivity.class);
                                startActivity(i);
                            }
                        });

                        h.setOnClick(R.id.view_pager, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ProductDetailsActivity.productId = item.getId();
                                Intent i = new Intent(getContext(), ProductDetailsActivity.class);
                                startActivity(i);
                            }
                        });


                        // Both the avatar and the seller label open the seller profile keyed by
                        // the listing's reg id, again through a static field.
                        h.setOnClick(R.id.profile, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                SellerActivity.sellerRegId = item.getRegId();
                                Intent intent = new Intent(getContext(), SellerActivity.class);
                                startActivity(intent);
                            }
                        });

                        h.setOnClick(R.id.sel_prof, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                SellerActivity.sellerRegId = item.getRegId();
                                Intent intent = new Intent(getContext(), SellerActivity.class);
                                startActivity(intent);
                            }
                        });
                        h.setText(R.id.name, item.getSellerName());
                        Log.i("sizes0999",dashboardData.getResults().size()+"  "+dashboardData.getCount());
                        // Example: with 20 results held and a count of "45", hasMore is true and
                        // paging continues; once 45 are held it turns false. The count is parsed
                        // with Integer.parseInt, so a non-numeric count throws here and ends the
                        // bind.
                        hasMore=dashboardData.getResults().size()!=Integer.parseInt(dashboardData.getCount());

                        likeCheckBox = (CheckBox) h.findView(R.id.like);
                        cartChanged = false;
                        followChanged = false;
                        // The three blocks below set the follow, save and cart icons and labels
                        // from list membership. When a list is null or empty it is only
                        // re-created, and that row's icon and label are not touched.
                        if (savedIds == null)
                        {
                            savedIds = new ArrayList<>();
                        }

                        if(cartIds==null)
                        {
                            cartIds=new ArrayList<>();
                        }

                        // Follow state is looked up by the seller's reg id, not the listing id, so
                        // every listing by a followed seller shows Following.
                        if(followedIds!=null&&followedIds.size()!=0)
                        {
                            if (followedIds.contains(item.getRegId()))
                            {
                                h.setDrawable(R.id.follow,getContext().getResources().getDrawable(R.drawable.ic_follow_active));
                                followTxt.setText(getActivity().getResources().getString(R.string.Following));
                            }
                            else
                            {
                                h.setDrawable(R.id.follow,getContext().getResources().getDrawable(R.drawable.ic_follow));
                                followTxt.setText(getActivity().getResources().getString(R.string.Follow));
                            }
                        }
                        else
                        {
                            followedIds=new CopyOnWriteArrayList<>();
                        }


                        if (savedIds != null && savedIds.size() != 0)
                        {
                            if (savedIds.contains(item.getId()))
                            {
                                h.setDrawable(R.id.save,getContext().getResources().getDrawable(R.drawable.ic_save_active_home));
                                saveText.setText(getActivity().getResources().getString(R.string.Saved));
                            }
                            else
                            {
                                h.setDrawable(R.id.save,getContext().getResources().getDrawable(R.drawable.ic_save_home));
                                saveText.setText(getActivity().getResources().getString(R.string.Save));

                            }
                        }
                        else
                        {
                            savedIds = new ArrayList<>();
                        }

                        if(cartIds==null||cartIds.size()==0)
                        {
                            cartIds=new ArrayList<>();
                        }
                        else
                        {
                            if (!cartIds.contains(item.getId()))
                            {
                                h.setDrawable(R.id.details,getContext().getResources().getDrawable(R.drawable.ic_cart_home));
                                cartText.setText(getActivity().getResources().getString(R.string.cart));
                            }
                            else
                            {
                                h.setDrawable(R.id.details,getContext().getResources().getDrawable(R.drawable.ic_cart_active_home));
                                cartText.setText(getActivity().getResources().getString(R.string.uncart));
                            }
                        }

                        // A tap adds or removes the seller's reg id locally, sends action "1" or
                        // "0" through sendFollow and swaps the icon and label. Because following
                        // is per seller, sectionAdapter.refresh() is called afterwards; the save
                        // and cart toggles do not call it.
                        h.setOnClick(R.id.follow_lay, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                currentPosition = position;
                                if(followedIds==null)
                                    followedIds=new CopyOnWriteArrayList<>();

                                // The reg id comes from results[position-1], not from item; both
                                // name the same listing while itemList and the results stay
                                // aligned.
                                if(!followedIds.contains(dashboardData.getResults().get(currentPosition-1).getRegId()))
                                {
                                    followChanged=true;
                                    if(followedIds==null)
                                        followedIds=new CopyOnWriteArrayList<>();
                                    followedIds.add(dashboardData.getResults().get(currentPosition-1).getRegId());
                                    try
                                    {
                                        sendFollow(dashboardData.getResults().get(currentPosition-1).getRegId(),"1");
                                    }
                                    catch (Exception e)
                                    {
                                        e.printStackTrace();
                                    }
                                    h.setDrawable(R.id.follow,getContext().getResources().getDrawable(R.drawable.ic_follow_active));
                                    followTxt.setText(getActivity().getResources().getString(R.string.Following));
                                }
                                else
                                {
                                    followChanged = false;
                                    try
                                    {
                                        if(followedIds.contains(dashboardData.getResults().get(currentPosition-1).getRegId()))
                                        {
                                            int index=0;
                                            for(String id:followedIds)
                                            {
                                                if(id.equals(dashboardData.getResults().get(currentPosition-1).getRegId()))
                                                {
                                                    followedIds.remove(index);
                                                }
                                                index++;
                                            }
                                        }
                                    }
                                    catch (Exception e)
                                    {
                                        e.printStackTrace();
                                    }
                                    // The unfollow request is sent after the local removal and
                                    // outside the try, so an exception from it leaves this
                                    // handler.
                                    sendFollow(dashboardData.getResults().get(currentPosition-1).getRegId(),"0");

                                    h.setDrawable(R.id.follow,getContext().getResources().getDrawable(R.drawable.ic_follow));
                                    followTxt.setText(getActivity().getResources().getString(R.string.Follow));
                                }

                                sectionAdapter.refresh();
                            }
                        });

                        // Both the share icon and its label share the listing name together with
                        // the share link stored on the matching result.
                        h.setOnClick(R.id.share, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                currentPosition = position;
                                shareText(item.getName(), dashboardData.getResults().get(currentPosition-1).getShareLink());
                            }
                        });

                        h.setOnClick(R.id.shtxt, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                currentPosition = position;
                                shareText(item.getName(), dashboardData.getResults().get(currentPosition-1).getShareLink());
                            }
                        });

                        // Adding records the id locally before addToCart runs, then sets the
                        // active cart drawable and the R.string.uncart label. Removing drops the
                        // id locally, then calls removeFromCart, which on a "true" reply also
                        // removes the last copy of the id it finds. The dttxt label below runs the
                        // same steps.
                        h.setOnClick(R.id.details, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                currentPosition = position;

                                if(cartIds==null)
                                    cartIds=new ArrayList<>();

                                if(!cartIds.contains(dashboardData.getResults().get(currentPosition-1).getId()))
                                {
                                    cartChanged=true;
                                    if(cartIds==null)
                                        cartIds=new ArrayList<>();
                                    cartIds.add(dashboardData.getResults().get(currentPosition-1).getId());
                                    try
                                    {
                                        addToCart(AppHelper.userId,dashboardData.getResults().get(currentPosition-1).getId(),"1");
                                    }
                                    catch (Exception e)
                                    {
                                        e.printStackTrace();
                                    }
                                    h.setDrawable(R.id.details,getContext().getResources().getDrawable(R.drawable.ic_cart_active_home));
                                    cartText.setText(getActivity().getResources().getString(R.string.uncart));
                                }
                                else {

                                    cartChanged=false;
                                    try{
                                        if(cartIds.contains(dashboardData.getResults().get(currentPosition-1).getId()))
                                        {
                                            int index=0;
                                            for(String id:cartIds)
                                            {
                                                if(id.equals(dashboardData.getResults().get(currentPosition-1).getId()))
                                                {
                                                    cartIds.remove(index);
                                                }
                                                index++;
                                            }
                                        }
                                    }
                                    catch (Exception e)
                                    {
                                        e.printStackTrace();
                                    }
                                    Log.i("idees",dashboardData.getResults().get(currentPosition-1).getId());
                                    // The third argument "0" is accepted by removeFromCart under
                                    // the name list and plays no part in the request.
                                    removeFromCart(AppHelper.userId, dashboardData.getResults().get(currentPosition-1).getId(), "0");
                                    h.setDrawable(R.id.details,getContext().getResources().getDrawable(R.drawable.ic_cart_home));
                                    cartText.setText(getActivity().getResources().getString(R.string.Cart));

                                }
                            }
                        });

                        h.setOnClick(R.id.dttxt, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                currentPosition = position;

                                if(cartIds==null)
                                    cartIds=new ArrayList<>();

                                if(!cartIds.contains(dashboardData.getResults().get(currentPosition-1).getId()))
                                {
                                    cartChanged=true;
                                    if(cartIds==null)
                                        cartIds=new ArrayList<>();
                                    cartIds.add(dashboardData.getResults().get(currentPosition-1).getId());
                                    try
                                    {
                                        addToCart(AppHelper.userId,dashboardData.getResults().get(currentPosition-1).getId(),"1");
                                    }
                                    catch (Exception e)
                                    {
                                        e.printStackTrace();
                                    }
                                    h.setDrawable(R.id.details,getContext().getResources().getDrawable(R.drawable.ic_cart_active_home));
                                    cartText.setText(getActivity().getResources().getString(R.string.uncart));
                                }
                                else {

                                    cartChanged=false;
                                    try{
                                        if(cartIds.contains(dashboardData.getResults().get(currentPosition-1).getId()))
                                        {
                                            int index=0;
                                            for(String id:cartIds)
                                            {
                                                if(id.equals(dashboardData.getResults().get(currentPosition-1).getId()))
                                                {
                                                    cartIds.remove(index);
                                                }
                                                index++;
                                            }
                                        }
                                    }
                                    catch (Exception e)
                                    {
                                        e.printStackTrace();
                                    }
                                    Log.i("idees",dashboardData.getResults().get(currentPosition-1).getId());
                                    removeFromCart(AppHelper.userId, dashboardData.getResults().get(currentPosition-1).getId(), "0");
                                    h.setDrawable(R.id.details,getContext().getResources().getDrawable(R.drawable.ic_cart_home));
                                    cartText.setText(getActivity().getResources().getString(R.string.Cart));

                                }
                            }
                        });
                        // Saving mirrors the cart toggle: the id is added to or removed from
                        // savedIds first, then sendSaveStatus sends "1" or "0" and the save icon
                        // and label switch. No adapter refresh follows. The stxt label below runs
                        // the same steps.
                        h.setOnClick(R.id.save, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                currentPosition = position;
                                if (savedIds == null)
                                    savedIds = new ArrayList<>();

                                if (!savedIds.contains(dashboardData.getResults().get(currentPosition-1).getId())) {
                                    cartChanged = true;
                                    if (savedIds == null)
                                        savedIds = new ArrayList<>();
                                    savedIds.add(dashboardData.getResults().get(currentPosition-1).getId());
                                    try {
                                        sendSaveStatus(AppHelper.userId, dashboardData.getResults().get(currentPosition-1).getId(), "1");
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    h.setDrawable(R.id.save,getContext().getResources().getDrawable(R.drawable.ic_save_active_home));
                                    saveText.setText(getActivity().getResources().getString(R.string.Saved));
                                } else {

                                    cartChanged = false;
                                    try {
                                        if (savedIds.contains(dashboardData.getResults().get(currentPosition-1).getId())) {
                                            int index = 0;
                                            for (String id : savedIds) {
                                                if (id.equals(dashboardData.getResults().get(currentPosition-1).getId())) {
                                                    savedIds.remove(index);
                                                }
                                                index++;
                                            }
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    Log.i("idees", dashboardData.getResults().get(currentPosition-1).getId());
                                    sendSaveStatus(AppHelper.userId, dashboardData.getResults().get(currentPosition-1).getId(), "0");
                                    h.setDrawable(R.id.save,getContext().getResources().getDrawable(R.drawable.ic_save_home));
                                    saveText.setText(getActivity().getResources().getString(R.string.Save));

                                }
                            }
                        });
                        h.setOnClick(R.id.stxt, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                currentPosition = position;
                                if (savedIds == null)
                                    savedIds = new ArrayList<>();

                                if (!savedIds.contains(dashboardData.getResults().get(currentPosition-1).getId())) {
                                    cartChanged = true;
                                    if (savedIds == null)
                                        savedIds = new ArrayList<>();
                                    savedIds.add(dashboardData.getResults().get(currentPosition-1).getId());
                                    try {
                                        sendSaveStatus(AppHelper.userId, dashboardData.getResults().get(currentPosition-1).getId(), "1");
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    h.setDrawable(R.id.save,getContext().getResources().getDrawable(R.drawable.ic_save_active_home));
                                    saveText.setText(getActivity().getResources().getString(R.string.Saved));
                                } else {

                                    cartChanged = false;
                                    try {
                                        if (savedIds.contains(dashboardData.getResults().get(currentPosition-1).getId())) {
                                            int index = 0;
                                            for (String id : savedIds) {
                                                if (id.equals(dashboardData.getResults().get(currentPosition-1).getId())) {
                                                    savedIds.remove(index);
                                                }
                                                index++;
                                            }
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    Log.i("idees", dashboardData.getResults().get(currentPosition-1).getId());
                                    sendSaveStatus(AppHelper.userId, dashboardData.getResults().get(currentPosition-1).getId(), "0");
                                    h.setDrawable(R.id.save,getContext().getResources().getDrawable(R.drawable.ic_save_home));
                                    saveText.setText(getActivity().getResources().getString(R.string.Save));

                                }
                            }
                        });

                        final TextView strikePrice=(TextView)h.findView(R.id.strockprice);
                        final TextView postDate=(TextView)h.findView(R.id.post_date);
                        final TextView price=(TextView)h.findView(R.id.price);
                        final ImageView profile=(ImageView)h.findView(R.id.profile);
                        final TextView desc=(TextView)h.findView(R.id.desc);
                        final TextView phone=(TextView)h.findView(R.id.phone);
                        // The list price gets a strike-through by OR-ing STRIKE_THRU_TEXT_FLAG
                        // into the existing paint flags, so other flags survive. Both prices use
                        // #,###,###, which groups thousands and drops decimals with half-even
                        // rounding: "1250000" shows as 1,250,000 and "2499.75" as 2,500. A
                        // non-numeric price makes Double.valueOf throw NumberFormatException and
                        // ends the bind there.
                        strikePrice.setVisibility(View.VISIBLE);
                        strikePrice.setPaintFlags(strikePrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                        DecimalFormat decimalformat=new DecimalFormat("#,###,###");
                        String formattedListPrice=decimalformat.format(Double.valueOf(item.getListPrice()));
                        // Only the struck list price gets the rupee symbol prefix; the selling
                        // price below is the bare formatted number.
                        strikePrice.setText(""+getActivity().getResources().getString(R.string.rupees_symbol_org)+formattedListPrice);
                        Log.i("wwwwww",item.getPrice()+""+" "+item.getListPrice());
                        postDate.setText(item.getPosted());
                        price.setText(decimalformat.format(Double.valueOf(item.getPrice())));
                        desc.setText(item.getName());
                        phone.setText((item.getPhone()));

                        // The avatar URL is imageBaseUrl plus item.getImages(); the default
                        // profile drawable shows while loading and on failure, and any exception
                        // from setting up the request is swallowed.
                        try{
                            Picasso.with(getContext())
                                    .load(ApiClient.imageBaseUrl + item.getImages())
                                    .placeholder(R.drawable.ic_default_profile)
                                    .error(R.drawable.ic_default_profile)
                                    .into(profile);
                        }
                        catch (Exception e)
                        {

                        }



                        ViewPager mViewPager;
                        mViewPager = (ViewPager)h.findView(R.id.view_pager);
                        CirclePageIndicator mIndicator = (CirclePageIndicator)h.findView(R.id.dots_indicator);

                        List<KeyValue> mItems = createSampleItems(0,3);
                        // Each listing row gets its own pager over the listing's images.
                        // item.getProductImages() must be non-null.
                        mViewPager.setAdapter(new ImagePagerAdapter(item.getProductImages(),item.getId()));

                        // Dots appear unless the listing has exactly one image, so a listing with
                        // no images also shows them. The radius is 5 dp in pixels: at density 3.0
                        // that is 15 px.
                        final float density = getResources().getDisplayMetrics().density;
                        if (item.getProductImages().size() != 1)
                        {
                            mIndicator.setVisibility(View.VISIBLE);
                            mIndicator.setViewPager(mViewPager);
                            mIndicator.setRadius(5 * density);
                        }
                        else
                        {
                            mIndicator.setVisibility(View.GONE);
                        }

                        // setViewPager runs again after the branch, so the indicator is tied to
                        // this row's pager whether it is shown or hidden.
                        mIndicator.setViewPager(mViewPager);
                    }
                }
            }).build().setCallback(new ApiCallback(getActivity(), new PagedSource(getActivity()).load("")) {
                @Override
                protected void onResponse(ApiCallback.Result result)
                {
                    try{
                        if(dashboardData!=null)
                        {
                            // The three-second sleep runs before the UI task is posted, blocking
                            // whichever thread called onResponse for that long.
                            SystemClock.sleep(3000);
                            // The Thread object only serves as a Runnable: runOnUiThread calls its
                            // run() on the main thread and no new thread is started.
                            Home.instance.runOnUiThread(new Thread(){

                                @Override
                                public void run() {

                                    // A swipe refresh sets refreshing; this pass skips the loader
                                    // and clears the flag, so the next pass shows it again.
                                    if(!refreshing)
                                        loadingLayout.setVisibility(View.VISIBLE);
                                    else
                                        refreshing=false;
                                    RelativeLayout.LayoutParams layoutParams =  (RelativeLayout.LayoutParams)swipeRefresh.getLayoutParams();

                                    // The swipe container gets a 50 px bottom margin while a page
                                    // loads; loadDashboard's success path sets it back to 0.
                                    layoutParams.setMargins(0,0,0,50);

                                    swipeRefresh.setLayoutParams(layoutParams);

                                    Log.i("rowwwww",""+pageIndex);
                                    // pageIndex 0 becomes 1 because page 0 is what the first load
                                    // fetched. The post-increment sends the current value and then
                                    // advances it, so successive passes request pages 1, 2, 3.
                                    // refresh=true makes loadDashboard append instead of
                                    // rebuilding.
                                    if(pageIndex==0)
                                        pageIndex=1;

                                    loadDashboard(pageIndex++,rootView,true);
                                    // The request is asynchronous, so loadingLayout is hidden
                                    // right after it is queued rather than when the page arrives.
                                    loadingLayout.setVisibility(View.GONE);

                                }
                            });

                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }

                @Override
                protected boolean hasMorePages()
                {
                    // Returns false until a first page has set dashboardData, and false if
                    // anything throws; otherwise it returns hasMore as the last listing bind
                    // computed it.
                    if(dashboardData!=null)
                    {
                        try{
                            if(hasMore)
                            {
                                Home.instance.runOnUiThread(new Thread(){

                                    @Override
                                    public void run() {
                                        if(!refreshing)
                                            loadingLayout.setVisibility(View.VISIBLE);
                                        else
                                            refreshing=false;


                                        RelativeLayout.LayoutParams layoutParams =  (RelativeLayout.LayoutParams)swipeRefresh.getLayoutParams();

                                        layoutParams.setMargins(0,0,0,50);

                                        swipeRefresh.setLayoutParams(layoutParams);

                                    }
                                });
                            }

                            return   hasMore;
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                            return false;
                        }
                    }
                    return false;
                }


            }).attachTo(new RecyclerView[]{navigationRecycler});
            // The new adapter starts with the snapshot taken at the top of this method.
            sectionAdapter.setItems(previousItems);
            // ScrollStateListener hides the bottom tab bar while the feed is dragged and hides
            // loadingLayout.
            navigationRecycler.addOnScrollListener(new ScrollStateListener());


            // Hides loadingLayout if the first row is already fully visible when this check runs.
            if(layoutManager.findFirstCompletelyVisibleItemPosition()==0)
            {
                loadingLayout.setVisibility(View.GONE);
            }


        }
        catch (Exception e) {
            e.printStackTrace();

        }

    }

    /**
     * Advances the home banner by one page, wrapping from the last page to 0: with 4 banners, page
     * 3 goes to 0 and page 1 goes to 2. The page change is posted to the main thread, and it does
     * nothing while bannerAdapter is null or empty.
     */
    public class AutoSlideTask extends TimerTask {

        @Override
        public void run() {
            try {
                // getActivity() is null once the fragment is detached; the NullPointerException
                // that follows is caught and ignored below. An exception inside the posted
                // runnable is not covered by this try.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (bannerAdapter != null && bannerAdapter.getCount() > 0)
                        {
                            bannerPager.setCurrentItem(bannerPager.getCurrentItem() == bannerAdapter.getCount() - 1 ? 0 : bannerPager.getCurrentItem() + 1);
                        }
                    }
                });
            } catch (Exception ex) {
            }
        }
    }



    /**
     * While the feed is dragged, the bottom tab bar slides down by its own height and
     * loadingLayout is hidden. When scrolling stops, the bar returns to 0. The settling state
     * leaves both as they are.
     */
    public class ScrollStateListener extends RecyclerView.OnScrollListener {


        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            switch (newState) {
                case RecyclerView.SCROLL_STATE_IDLE:
                    Home.bottomTabLayout.animate().translationY(0);
                    break;
                case RecyclerView.SCROLL_STATE_DRAGGING:
                    Home.bottomTabLayout.animate().translationY(Home.bottomTabLayout.getHeight());
                    loadingLayout.setVisibility(View.GONE);
                    break;
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {


        }
    }

    /**
     * Pages through one listing's product images, each as a new ImageView that Glide loads from
     * productImageBaseUrl plus the image path and scales to fit. instantiateItem returns the view
     * itself, so isViewFromObject is an identity check and destroyItem removes that same view.
     * Tapping any page opens product details for productId. A null image list makes getCount
     * throw.
     */
    private class ImagePagerAdapter extends PagerAdapter {

        List<ProductImage> images;
        String productId;


        public ImagePagerAdapter( List<ProductImage> addedProductImages,String id) {
            this.images=addedProductImages;
            productId=id;

        }

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position)
        {

            android.support.v4.app.FragmentActivity context = DashboardFragment.this.getActivity();
            ImageView imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            Glide.with(context).load(ApiClient.productImageBaseUrl + images.get(position).getImage())

                    .into(imageView);
            // Added at index 0 of the container; the pager tracks pages by the returned object,
            // not by child order.
            container.addView(imageView, 0);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // productId is captured when this adapter is built, so every page of one pager
                    // opens the same listing.
                    ProductDetailsActivity.productId = productId;
                    Intent intent = new Intent(DashboardFragment.this.getContext(), ProductDetailsActivity.class);
                    DashboardFragment.this.startActivity(intent);
                }
            });

            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((ImageView) object);
        }
    }



    private Random random = new Random(System.currentTimeMillis());
    private int retryCount = 0;
    public AutoSlideTask autoSlide = new AutoSlideTask();




    /**
     * Re-reads the user id, name and mobile from shared preferences into AppHelper before each
     * call; a missing preference falls back to the preference key's own string. Then it sends
     * followSeller with the target reg id and action, "1" from the follow tap and "0" from
     * unfollow. The reply is logged and parsed but changes no state here, and onError is empty.
     */
    private void sendFollow(String targetRegId,String action) {

        AppHelper.userId = getActivity().getSharedPreferences(getString(R.string.mypref), Context.MODE_PRIVATE).getString(getString(R.string.nameKey), getString(R.string.nameKey));
        AppHelper.userName =  getActivity().getSharedPreferences(getString(R.string.mypref), Context.MODE_PRIVATE).getString(getString(R.string.name), getString(R.string.name));
        AppHelper.userMobile= getActivity().getSharedPreferences(getString(R.string.mypref), Context.MODE_PRIVATE).getString(getString(R.string.mobile), getString(R.string.mobile));
        Call<JsonObject> apiCall = new ApiClient().api().followSeller(AppHelper.apiKey,AppHelper.userId,targetRegId,action,AppHelper.userName);

        // clone() gives a fresh Call for this request, since a Retrofit Call can be executed only
        // once; ApiRequest receives the listener along with the original call.
        apiCall.clone().enqueue(new ApiRequest(getActivity(), new ResponseListener() {
            @Override
            public void onResponse(int id, JsonObject response)
            {
                try {
                    Log.i("iiii",response+"");
                    JSONObject json = new JSONObject(String.valueOf(response));
                    json.getString("status").equals("true");

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Call<JsonObject> call) {
            }
        }, apiCall));
    }


    /**
     * Fills a DisplayMetrics from the activity's default display for DealAdapter; getActivity()
     * must be non-null when the header binds.
     */
    private DisplayMetrics getScreenMetrics() {
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        DisplayMetrics displaymetrics = new DisplayMetrics();
        display.getMetrics(displaymetrics);
        return displaymetrics;
    }

    /**
     * Inflates the feed layout, registers this fragment as Home's current one, turns off
     * ApiRequest's global loader, resets itemList and backupItemList, and wires the search watcher
     * and swipe-to-refresh. The first load is started later, in onViewCreated.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_one, container, false);
        Home.currentFragment=this;
        ApiRequest.showLoader=false;
        progressLayout=(RelativeLayout)rootView.findViewById(R.id.progresslayout);
        bottomProgress=(ProgressBar)rootView.findViewById(R.id.bottom_progressbar);
        loadingLayout=(RelativeLayout)rootView.findViewById(R.id.progresslayo);
        swipeRefresh=(SwipeRefreshLayout)rootView.findViewById(R.id.swiperefresh);

        // TextUtils.isEmpty treats null and zero-length text alike, so either arms the skip.
        skipTextChange=TextUtils.isEmpty(Home.locationText.getText());
        itemList=new ArrayList<>();
        backupItemList = new ArrayList<>();






        searchWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty search text is ignored; text equal to "true" resets and reloads page 0,
                // and any other text calls resetDashboard(false), which changes nothing.
                if (!TextUtils.isEmpty(Home.searchText.getText().toString()))
                {
                    if(Home.searchText.getText().toString().equals("true"))
                    {
                        resetDashboard(true);
                    }
                    else {
                        resetDashboard(false);

                    }
                }
            }
        };
        Home.searchText.addTextChangedListener(searchWatcher);

        // Does what resetDashboard(true) does, and also sets refreshing so the next paging UI pass
        // does not show loadingLayout.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                if(autoSlideTimer!=null)
                    autoSlideTimer.cancel();
                refreshing=true;
                autoSlideTimer=null;
                firstBind=true;
                itemList=new ArrayList<>();
                pageIndex=0;
                loadDashboard(pageIndex,rootView,false);
                swipeRefresh.setRefreshing(false);
            }
        });




        return rootView;
    }



    /**
     * Requests one dashboard page for AppHelper.city at the default coordinates. With refresh
     * false it shows progressLayout and on success replaces dashboardData, rebuilds itemList as a
     * "My Friends" header plus the results, and calls setupNavigation; with refresh true it
     * appends the results to dashboardData and itemList and pushes the whole list to the existing
     * adapter. Both paths collect ids flagged "1" into savedIds, cartIds and followedIds.
     */
    public void loadDashboard(final int index, final View view, final boolean refresh)
    {
        try {
            if(!refresh)
                progressLayout.setVisibility(View.VISIBLE);
            Log.i("fsdf12333",AppHelper.apiKey+" "+AppHelper.userId+" "+AppHelper.latitude+" "+AppHelper.longitude+" "+AppHelper.city+" "+index);
            // Same preference reload as sendFollow, done before the request is built so it carries
            // the current user id.
            AppHelper.userId = getActivity().getSharedPreferences(getString(R.string.mypref), Context.MODE_PRIVATE).getString(getString(R.string.nameKey), getString(R.string.nameKey));
            AppHelper.userName =  getActivity().getSharedPreferences(getString(R.string.mypref), Context.MODE_PRIVATE).getString(getString(R.string.name), getString(R.string.name));
            AppHelper.userMobile= getActivity().getSharedPreferences(getString(R.string.mypref), Context.MODE_PRIVATE).getString(getString(R.string.mobile), getString(R.string.mobile));

            Call<JsonObject> apiCall = new ApiClient().api().fetchDashboard(AppHelper.apiKey,AppHelper.userId, AppHelper.defaultLatitude, AppHelper.defaultLongitude, AppHelper.city,String.valueOf(index));

            apiCall.clone().enqueue(new ApiRequest(getActivity(), new ResponseListener() {
                @Override
                public void onResponse(int id, JsonObject response) {
                    Log.i("qwerty1234",response+"");
                    try {
                        // Both loaders are hidden as soon as any reply arrives, before the status
                        // is read.
                        loadingLayout.setVisibility(View.GONE);
                        progressLayout.setVisibility(View.GONE);
                        JSONObject json = new JSONObject(String.valueOf(response));
                        // Any status other than "true" ends here; the feed keeps the rows it had.
                        String status = json.getString("status").trim();

                        if (status.equals("true")) {

                            RelativeLayout.LayoutParams layoutParams =  (RelativeLayout.LayoutParams)swipeRefresh.getLayoutParams();

                            // Undoes the 50 px bottom margin the paging callback adds while a page
                            // loads.
                            layoutParams.setMargins(0,0,0,0);

                            swipeRefresh.setLayoutParams(layoutParams);
                            // Gson maps the whole reply, not only the status, into SearchResponse.
                            SearchResponse obj = new GsonBuilder().create().fromJson(response, SearchResponse.class);

                            if(refresh)
                            {
                                // dashboardData must already hold a first page here. Appending
                                // keeps results[i] aligned with itemList row i+1, which the row
                                // click handlers rely on.
                                dashboardData.getResults().addAll(obj.getResults());
                                int pos=0;
                                if(obj!=null)
                                {
                                    for (ListingDetail item: obj.getResults()) {
                                        itemList.add(item);
                                        // Only JSONException is caught around this callback, so a
                                        // null from getUserLike() or getWishList() ends the
                                        // callback with an exception and the rest of the page is
                                        // not added.
                                        Log.i("*******",item.getUserLike().trim()+" "+pos);
                                        if(item.getWishList().trim().equals("1"))
                                        {

                                            if (savedIds == null)
                                                savedIds=new ArrayList<>();

                                            savedIds.add(item.getId());
                                        }

                                        try{
                                            // The cart flag is read inside its own try, so a
                                            // missing cart status skips only that id.
                                            if(item.getCartStatus().trim().equals("1"))
                                            {
                                                if(cartIds==null)
                                                    cartIds=new ArrayList<>();
                                                cartIds.add(item.getId());
                                            }
                                        }
                                        catch (Exception e)
                                        {e.printStackTrace();}

                                        if(item.getUserLike().trim().equals("1"))
                                        {
                                            if(followedIds==null)
                                                followedIds=new CopyOnWriteArrayList<>();
                                            // Checked before adding because one seller can own
                                            // several listings in the same page.
                                            if(!followedIds.contains(item.getRegId()))
                                            {
                                                followedIds.add(item.getRegId());
                                            }
                                        }

                                        pos++;
                                    }
                                    backupItemList.addAll(itemList);
                                    // The adapter receives the whole list, earlier rows plus the
                                    // new page.
                                    sectionAdapter.setItems(itemList);
                                    loadingLayout.setVisibility(View.GONE);

                                    loadingLayout.setVisibility(View.GONE);
                                }
                            }
                            else
                            {
                                loadingLayout.setVisibility(View.GONE);
                                // A fresh first page re-arms the header binder so the new deals
                                // and banners get wired.
                                firstBind=true;
                                dashboardData = obj;
                                // The header has to be row 0; rows and results are matched by that
                                // one-place offset.
                                itemList.add(new TextHolder("My Friends"));
                                int pos=0;
                                if(obj!=null)
                                {
                                    for (ListingDetail item: obj.getResults()) {
                                        itemList.add(item);
                                        Log.i("*******",item.getWishList().trim()+" "+pos);

                                        if(item.getUserLike().trim().equals("1"))
                                        {
                                            if(followedIds==null)
                                                followedIds=new CopyOnWriteArrayList<>();
                                            if(!followedIds.contains(item.getRegId()))
                                            {
                                                followedIds.add(item.getRegId());
                                            }
                                        }

                                        if(item.getWishList().trim().equals("1"))
                                        {

                                            if (savedIds == null)
                                                savedIds=new ArrayList<>();

                                            if (!savedIds.contains(item.getId()))
                                                savedIds.add(item.getId());
                                        }

                                        try{
                                            if(item.getCartStatus().trim().equals("1"))
                                            {
                                                if(cartIds==null)
                                                    cartIds=new ArrayList<>();
                                                cartIds.add(item.getId());
                                            }
                                        }
                                        catch (Exception e)
                                        {e.printStackTrace();}

                                        pos++;
                                    }
                                    backupItemList.addAll(itemList);

                                    // Sellers and banners are replaced only when the response
                                    // carries them, so the previous values stay otherwise.
                                    if(obj.getSellers()!=null)
                                    sellers=obj.getSellers();
                                    if(obj.getHomeBanners()!=null)
                                    bannerList=obj.getHomeBanners();
                                    setupNavigation(view);

                                }
                            }

                        }


                    } catch (JSONException e) {
                        e.printStackTrace();
                        progressLayout.setVisibility(View.GONE);
                        loadingLayout.setVisibility(View.GONE);
                    }

                }

                // On a failed first-page load the feed is still built with only the header row, so
                // the category shortcuts appear without listings; a failed later page only hides
                // the loaders.
                @Override
                public void onError(Call<JsonObject> call) {

                    progressLayout.setVisibility(View.GONE);
                    loadingLayout.setVisibility(View.GONE);
                    if(!refresh)
                    {

                        dashboardData=dashboardData;
                        itemList.add(new TextHolder("My Friends"));
                        backupItemList.addAll(itemList);
                        setupNavigation(view);
                    }

                }

            }, apiCall));
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Home's text fields outlive this view, so detaching here stops later edits in them from
        // reloading this fragment.
        Home.searchText.removeTextChangedListener(searchWatcher);
        Home.locationText.removeTextChangedListener(locationWatcher);
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState)
    {
        // This keeps the view in the static rootView and loads page 0 as a first-page
        // load.
        rootView=view;
        pageIndex=0;
        loadDashboard(pageIndex,view,false);
        locationWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // skipTextChange swallows the first location change after the view is created, when
                // Home had no place yet (Home filling it in).
                // Every later change drops the timer reference, clears itemList and reloads from
                // page 0.
                if(!skipTextChange)
                {

                    autoSlideTimer=null;
                    firstBind=true;
                    itemList=new ArrayList<>();
                    pageIndex=0;
                    loadDashboard(pageIndex,view,false);
                }
                else
                    skipTextChange=false;
            }
            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        Home.locationText.addTextChangedListener(locationWatcher);

    }

    /**
     * Opens a chooser for a plain-text share with the fixed subject "Storefront". The body puts
     * the subject on its own line before the link: subject "Red bike" with link L gives "\nRed
     * bike\n\nL \n\n". Any exception is swallowed.
     */
    public void shareText(String subject, String link) {
        try {

            String header ="\n"+subject+"\n\n";
            Intent i = new Intent(
                    android.content.Intent.ACTION_SEND);
            i.setType("text/plain");
            i.putExtra(android.content.Intent.EXTRA_SUBJECT, "Storefront");
            String shareText=header+link+" \n\n";
            i.putExtra(android.content.Intent.EXTRA_TEXT,shareText);

            Intent chooser = Intent.createChooser(i, "choose one");
            startActivity(chooser);
        } catch (Exception e) {
        }
    }



    /**
     * Sends the save ("1") or unsave ("0") status for one listing after the same preference reload
     * as sendFollow; the request carries AppHelper.userId as just reloaded. The reply is logged
     * and changes no state, and onError is empty.
     */
    public void sendSaveStatus(String userId, String currentItemId, String status) {

        AppHelper.userId = getActivity().getSharedPreferences(getString(R.string.mypref), Context.MODE_PRIVATE).getString(getString(R.string.nameKey), getString(R.string.nameKey));
        AppHelper.userName =  getActivity().getSharedPreferences(getString(R.string.mypref), Context.MODE_PRIVATE).getString(getString(R.string.name), getString(R.string.name));
        AppHelper.userMobile= getActivity().getSharedPreferences(getString(R.string.mypref), Context.MODE_PRIVATE).getString(getString(R.string.mobile), getString(R.string.mobile));

        Call<JsonObject> apiCall = new ApiClient().api().saveStatus(AppHelper.apiKey, AppHelper.userId, currentItemId, status);

        apiCall.clone().enqueue(new ApiRequest(getContext(), new ResponseListener() {
            @Override
            public void onResponse(int id, JsonObject response)
            {
                try {
                    JSONObject json = new JSONObject(String.valueOf(response));
                    json.getString("status");
                    Log.i("qwerty11111",response+"");

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Call<JsonObject> call) {

            }

        }, apiCall));
    }


    /**
     * Reloads user data through AppHelper.loadUserData, then sends addToCart for listing nid with
     * a quantity of "1". On a "true" reply it copies cart_count into AppHelper.cartBadgeCount and
     * Home's cart badge, and when the quantity argument is "1" it appends nid to cartIds. A reply
     * without cart_count throws JSONException, which is printed and skips the list update.
     */
    public void addToCart(String uid,final String nid, final String quantity) {
        Log.i("sdfdsf",AppHelper.userId+" "+nid);
        AppHelper.loadUserData( getContext());
        Call<JsonObject> apiCall= new ApiClient().api().addToCart(AppHelper.apiKey, AppHelper.userId,nid,"1","","");
        apiCall.clone().enqueue(new ApiRequest(getContext(), new ResponseListener() {
            @Override
            public void onResponse(int status, JsonObject response) {
                Log.i("qwerty1",response+"");
                try {
                    JSONObject json = new JSONObject(String.valueOf(response));
                    String replyStatus = json.getString("status");

                    if (replyStatus.equals("true")) {

                        AppHelper.cartBadgeCount = json.getString("cart_count");
                        Home.cartCountText.setText(AppHelper.cartBadgeCount);

                        if(cartIds==null)
                            cartIds=new ArrayList<>();

                        if(quantity.equals("1"))
                            cartIds.add(nid);

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onError(Call<JsonObject> call) {

            }

        }, apiCall));
    }


    /**
     * Sends deleteCartItem for nid. The badge is updated from cart_count inside its own try, so a
     * reply without it still reaches the status check.
     */
    public void removeFromCart(String uid,final String nid, final String list) {
        AppHelper.loadUserData( getContext());
        Call<JsonObject> apiCall= new ApiClient().api().deleteCartItem(AppHelper.apiKey,AppHelper.userId,nid);
        apiCall.clone().enqueue(new ApiRequest(getContext(), new ResponseListener() {
            @Override
            public void onResponse(int status, JsonObject response) {
                Log.i("qwerty1",response+"");
                try {
                    JSONObject json = new JSONObject(String.valueOf(response));
                    try
                    {
                        AppHelper.cartBadgeCount = json.getString("cart_count");
                        Home.cartCountText.setText(AppHelper.cartBadgeCount);
                    }
                    catch(Exception e)
                    {
                        e.printStackTrace();
                    }

                    // On status "true" the loop keeps overwriting removeIndex, so the last
                    // occurrence of nid goes: with cartIds [a, b, a] and nid a, index 2 is removed
                    // and [a, b] remains. cartIds must be non-null by the time this runs.
                    if(json.has("status"))
                    {
                        String replyStatus = json.getString("status");

                        if (replyStatus.equals("true")) {

                            int index = 0;
                            int removeIndex=-1;
                            for (String id : cartIds) {
                                if (id.equals(nid)) {
                                    removeIndex=index;
                                }
                                index++;
                            }
                            if(removeIndex!=-1)
                            {
                                try
                                {
                                    cartIds.remove(removeIndex);
                                }
                                catch (Exception e)
                                {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call<JsonObject> call) {

            }

        }, apiCall));
    }


    /**
     * Called when a hosting pager changes this fragment's visibility; becoming visible re-arms the
     * header binder so the next header bind rewires its views and listeners.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
           firstBind=true;
        }
    }
}
