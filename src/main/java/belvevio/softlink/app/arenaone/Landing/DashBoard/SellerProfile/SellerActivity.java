/*
 * Hosts a seller's profile as eight swipeable fragment pages linked to a tab strip, plus a search
 * field that swaps the pager for a results list, a cart badge and a network-change snackbar.
 * onCreate inflates the layout, builds the pager adapter, wires the views and links the pager and
 * tabs in both directions. onResume registers the connectivity receiver and onPause removes it, so
 * the receiver only runs while the screen is in front. Each broadcast goes through
 * updateConnectionStatus, which uses snackbarVisible so that only a change of state is announced.
 * goBack and the search field's click listener switch the same two views between pager mode and
 * search mode.
 */
package belvevio.softlink.app.arenaone.Landing.DashBoard.SellerProfile;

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
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import belvevio.softlink.app.arenaone.Landing.DashBoard.CartActivity;
import belvevio.softlink.app.arenaone.Landing.DashBoard.SellerProfile.about.SellerAboutFragment;
import belvevio.softlink.app.arenaone.Landing.DashBoard.SellerProfile.about.SellerContactsFragment;
import belvevio.softlink.app.arenaone.Landing.DashBoard.SellerProfile.about.SellerGalleryFragment;
import belvevio.softlink.app.arenaone.Landing.DashBoard.SellerProfile.about.SellerHomeFragment;
import belvevio.softlink.app.arenaone.Landing.DashBoard.SellerProfile.about.SellerProductsFragment;
import belvevio.softlink.app.arenaone.Landing.DashBoard.SellerProfile.about.SellerReviewFragment;
import belvevio.softlink.app.arenaone.Landing.DashBoard.SellerProfile.about.SellerProductsFragment2;
import belvevio.softlink.app.arenaone.Landing.DashBoard.SellerProfile.about.SellerOffersFragment;
import belvevio.softlink.app.arenaone.Landing.config.AppHelper;
import belvevio.softlink.app.arenaone.R;

public class SellerActivity extends AppCompatActivity {
    /**
     * Holds the most recently built snackbar. Each status update replaces it, and the action
     * listener dismisses whatever this field holds at the moment of the tap.
     */
    Snackbar snackbar;
    ImageView notificationIcon;
    ImageView cartIcon;
    EditText searchEditText;
    RecyclerView searchRecyclerView;
    private ViewPager viewPager;
    private SellerPagerAdapter pagerAdapter;
    /**
     * True means the last state announced was connected, or nothing has been announced yet.
     * Because it starts true, a screen that opens while connected shows no snackbar, but the first
     * loss does.
     */
    private boolean snackbarVisible = true;
    /**
     * Static, so code outside this activity can reach it. It points at the view of the latest
     * instance to run onCreate, and titleText is set to the same object.
     */
    public static TextView sellerNameView;

    /**
     * A caller must set this before starting the activity, because onCreate copies it into
     * sellerId. Both start as empty strings and stay empty if nothing sets sellerRegId.
     */
    public static String sellerRegId = "";
    public static String sellerId = "";
    public static TextView titleText;

    private RelativeLayout cartCountLayout;
    private TextView cartCountView;

    /**
     * Every Wi-Fi state or connectivity broadcast is turned into a message by AppHelper and passed
     * on with onResume set to false.
     */
    public BroadcastReceiver networkReceiver = new BroadcastReceiver() {

         @Override
        public void onReceive(Context context, Intent intent) {
            String status = AppHelper.getConnectionMessage(context);
            updateConnectionStatus(status, false);

        }
    };

    // Shows the snackbar only when the connection state changes
    private void updateConnectionStatus(String status, boolean onResume) {
        // Only those two exact strings, compared ignoring case, count as connected. Any other
        // message is treated as a lost connection.
        String message;
        if (status.equalsIgnoreCase("Wifi enabled") || status.equalsIgnoreCase("Mobile data enabled")) {
            message = "Internet Connected";
       }
        else
            message="Lost Internet Connection";
        snackbar = Snackbar.make(findViewById(R.id.main_content), message, Snackbar.LENGTH_LONG)
                .setAction("", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        snackbar.dismiss();
                    }
                });
        snackbar.setActionTextColor(Color.WHITE);
        View snackbarView = snackbar.getView();
        TextView textView = (TextView) snackbarView.findViewById(R.id.snackbar_text);
        textView.setTextColor(Color.WHITE);
        // Trace from the initial true: a loss shows the snackbar and sets the flag false. A second
        // loss shows nothing. A reconnect sees false, sets true and shows "Internet Connected". A
        // further connected broadcast shows nothing. The snackbar is built on every call, even
        // when it is not shown.
        if (message.equalsIgnoreCase("Lost Internet Connection")) {
            if (snackbarVisible) {
                snackbar.show();
                snackbarVisible = false;
            }
        } else if (!snackbarVisible) {
            snackbarVisible = true;
            snackbar.show();
        }
    }

    /**
     * Called from onCreate before viewPager is assigned, so nothing in here may read viewPager
     * directly.
     */
    private void initViews()
    {
    searchEditText=(EditText)findViewById(R.id.ed_search);
        searchRecyclerView=(RecyclerView)findViewById(R.id.search_recyclerview);
        cartCountLayout=(RelativeLayout) findViewById(R.id.cart_countlay);
        cartCountView=(TextView) findViewById(R.id.cart_count);
        // cartBadgeCount holds the cart count as text. "0" hides the badge and any other value is
        // shown as it is. It must not be null, since equals is called on it.
        if(!AppHelper.cartBadgeCount.equals("0")) {
            cartCountLayout.setVisibility(View.VISIBLE);
            cartCountView.setVisibility(View.VISIBLE);
            cartCountView.setText(AppHelper.cartBadgeCount);
        }
        else {
            cartCountLayout.setVisibility(View.GONE);
            cartCountView.setVisibility(View.GONE);
        }
        // The listener reads viewPager only when tapped, so it works even though viewPager is
        // assigned after initViews returns. A tap while already in search mode changes nothing.
        searchEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (viewPager.getVisibility()==View.VISIBLE)
                {
                    viewPager.setVisibility(View.GONE);
                    searchRecyclerView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Listens for both Wi-Fi network state and general connectivity changes. Each registration
     * here must be matched by the unregister in onPause, because unregistering a receiver that is
     * not registered throws.
     */
    private void registerNetworkReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(networkReceiver, filter);
    }
    /**
     * Click handler for back. In search mode the first press only restores the pager. Normal back
     * behaviour runs only when the pager is already showing.
     */
    public void goBack(View view)
    {
        if (viewPager.getVisibility()!=View.VISIBLE) {
            // Leave search mode and show the tabs again
            viewPager.setVisibility(View.VISIBLE);
            searchRecyclerView.setVisibility(View.GONE);
        }
        else
            onBackPressed();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seller);
        // On Lollipop and later the window may extend past the screen edges, so content can draw
        // under the system bars.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        pagerAdapter = new SellerPagerAdapter(getSupportFragmentManager());
        initViews();

        viewPager = (ViewPager) findViewById(R.id.container);
        notificationIcon = (ImageView) findViewById(R.id.notyfication_icon);
        cartIcon = (ImageView) findViewById(R.id.cart_icon);
        sellerNameView = (TextView) findViewById(R.id.seller_name);
        titleText = sellerNameView;
        sellerId = sellerRegId;

        viewPager.setAdapter(pagerAdapter);

        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs);
        // Two listeners keep the pager and tabs in step: swiping moves the tab indicator, and
        // selecting a tab moves the pager.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));
        notificationIcon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {


            }
        });

        cartIcon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), CartActivity.class);
                // With CLEAR_TOP, if a CartActivity is already in the task, the activities above
                // it are closed and that instance is brought forward instead of stacking a second
                // copy.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });

    }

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
     * A non-static inner class, so each adapter is tied to its enclosing activity. It creates a
     * new fragment for each requested page and passes the index to that fragment's newInstance.
     */
    public class SellerPagerAdapter extends FragmentPagerAdapter {

        public SellerPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // The order of the branches fixes the page order: 0 SellerHomeFragment, 1
            // SellerAboutFragment, 2 SellerProductsFragment, 3 SellerProductsFragment2, 4
            // SellerOffersFragment, 5 SellerReviewFragment, 6 SellerGalleryFragment, 7
            // SellerContactsFragment. Any other index returns a SellerAboutFragment created with
            // position + 1.
            if (position == 0)
                return SellerHomeFragment.newInstance(position);
            else if (position == 1)
                return SellerAboutFragment.newInstance(position);
            else if (position == 2)
                return SellerProductsFragment.newInstance(position);
            else if (position == 3)
                return SellerProductsFragment2.newInstance(position);
            else if (position == 4)
                return SellerOffersFragment.newInstance(position);
            else if (position == 5)
                return SellerReviewFragment.newInstance(position);
            else if (position == 6)
                return SellerGalleryFragment.newInstance(position);
            else if (position == 7)
                return SellerContactsFragment.newInstance(position);
            return SellerAboutFragment.newInstance(position + 1);
        }

        @Override
        public int getCount() {
            // Must equal the number of index branches in getItem, because the pager only asks for
            // positions below this count.
            return 8;
        }


    }
}
