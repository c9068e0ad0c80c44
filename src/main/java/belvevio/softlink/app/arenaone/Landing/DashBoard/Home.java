/*
 * Main dashboard screen: onCreate binds views, asks for permissions, requests the user's details
 * and the latest version code from the server, wires the search box, drawer, bottom menus and
 * header icons, then builds a two-page pager with custom tabs. The server reply drives what comes
 * next: a newer version opens a blocking update dialog, a user with no saved latitude goes to the
 * location setup screen, and any other user fills the drawer header. Static fields expose this
 * activity, its views and the parsed response to other classes. Connectivity broadcasts feed a
 * latched snackbar. A place picked in the autocomplete screen resets the default coordinates in
 * AppHelper and the location label.
 */
package belvevio.softlink.app.arenaone.Landing.DashBoard;

import android.Manifest;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import belvevio.softlink.app.arenaone.R;
import belvevio.softlink.app.arenaone.Landing.DashBoard.Turf.TurfMyBookingActivity;
import belvevio.softlink.app.arenaone.Landing.DashBoard.ViewPagerAdapter.NonSwipeableViewPager;
import belvevio.softlink.app.arenaone.Landing.DashBoard.fragments.DashboardFragment;
import belvevio.softlink.app.arenaone.Landing.DashBoard.fragments.DealsFragment;
import belvevio.softlink.app.arenaone.Landing.DashBoard.fragments.OnlineShopFragment;
import belvevio.softlink.app.arenaone.Landing.DashBoard.model.UserResponse;
import belvevio.softlink.app.arenaone.Landing.Deal.DealDetailsActivity;
import belvevio.softlink.app.arenaone.Landing.Launching.FirstLocationNameSetClass;
import belvevio.softlink.app.arenaone.Landing.Login.ProfileActivity;
import belvevio.softlink.app.arenaone.Landing.Search.SearchActivity;
import belvevio.softlink.app.arenaone.Landing.Search.model.SearchItem;
import belvevio.softlink.app.arenaone.Landing.Settings.SettingsActivity;
import belvevio.softlink.app.arenaone.Landing.config.AppHelper;
import belvevio.softlink.app.arenaone.Landing.lib.CustomEditText;
import belvevio.softlink.app.arenaone.Landing.lib.PopupDialog;
import belvevio.softlink.app.arenaone.Landing.listener.EdgeListener;
import belvevio.softlink.app.infinit.views.InfiniteListView;

import com.network.api.ApiClient;
import com.network.api.ApiRequest;
import com.network.api.ResponseListener;
import com.squareup.picasso.Picasso;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.ui.PlaceAutocomplete;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class Home extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Request code for the place autocomplete screen, matched in onActivityResult; onCreate also
     * passes 1 as the permission request code.
     */
    int placePickerRequestCode = 1;
    /**
     * Latitude of the last place picked in onActivityResult. Longitude is not kept here, only in
     * AppHelper.defaultLongitude.
     */
    public static double latitude;
    /**
     * Assigned in bindViews on each create; showConnectionSnackbar anchors its snackbar on this
     * view.
     */
    public static DrawerLayout drawerLayout;
    /**
     * Read here only when non-null: onActivityResult gives it a fresh adapter and onCreate jumps
     * it to page 1 for a pending deal.
     */
    public static ViewPager contentPager;
    /**
     * Name of the last picked place, also written into locationText.
     */
    public static CharSequence placeName;
    public ImageView searchIcon, cartIcon, notificationIcon;
    /**
     * Bound in initSearchView; the key listener, edge listener and debounced watcher all read its
     * text.
     */
    public static CustomEditText searchText;
    public static DashboardFragment currentFragment;
    /**
     * Badge texts, filled from the server reply in populateNavigationHeader and again from
     * AppHelper's cached counts in onResume.
     */
    public static TextView cartCountText, notificationCountText;

    /**
     * Pager holding the TitledFragmentAdapter pages; tabLayout is tied to it in bindViews.
     */
    private NonSwipeableViewPager viewPager;
    private InfiniteListView<SearchItem> searchResultsList;
    /**
     * Rebuilt on each successful place pick in onActivityResult.
     */
    private DashboardPagerAdapter dashboardAdapter;
    /**
     * Holds the snackbar built most recently; its action listener dismisses whatever this field
     * refers to at tap time.
     */
    private Snackbar snackbar;
    public static LinearLayout bottomTabLayout;
    private Geocoder geocoder;
    public static TextView connectionStatusText, locationText;
    TabLayout tabLayout;
    public ImageButton locationButton;
    public Toolbar searchToolbar;
    public RelativeLayout searchLayout;
    /**
     * Latch for the connection message: starts true so the first loss is announced. show() runs only
     * when the state flips from connected to lost or back, so repeated broadcasts for the same
     * state skip that call.
     */
    private boolean showSnackbar = true;
    /**
     * Set to the newest Home at the start of each onCreate.
     */
    public static Home instance;
    NavigationView navigationView;
    /**
     * User details parsed by Gson in checkAppVersion; populateNavigationHeader reads only the
     * first entry of getUsers().
     */
    public static UserResponse dashboardResponse;
    RelativeLayout notificationCountLayout, cartCountLayout;
    /**
     * Filled as a side effect of getAppVersionCode.
     */
    private String versionName = "";
    public TextView noDataText;

    /**
     * Reverse-geocodes to at most one result and copies its country and postal code into
     * FirstLocationNameSetClass's static fields. When no address comes back, those fields keep their
     * previous values. The Geocoder is created on first use and then reused. An IOException from
     * the lookup goes to the caller.
     */
    private void updateAddress(double latitude, double longitude) throws IOException {

        if (geocoder == null) {
            geocoder = new Geocoder(this);
        }

        List<Address> addresses = geocoder.getFromLocation(
                latitude,
                longitude,
                1);

        if (addresses != null && addresses.size() > 0) {
            FirstLocationNameSetClass.countryName = addresses.get(0).getCountryName();
            FirstLocationNameSetClass.postalCode = addresses.get(0).getPostalCode();
        }
    }

    /**
     * Builds the two bottom pages with titles "ONE" and "TWO". setupTabs calls getTabAt(0) and
     * getTabAt(1), so onCreate runs this first.
     */
    private void setupViewPager(ViewPager viewPager) {
        TitledFragmentAdapter adapter = new TitledFragmentAdapter(getSupportFragmentManager());
        adapter.addFragment(new DashboardFragment(), "ONE");
        adapter.addFragment(new DealsFragment(), "TWO");
        viewPager.setAdapter(adapter);
    }

    /**
     * Called by the debounced search watcher, on the UI thread, with "0" and "3" as the two ids.
     */
    public void searchListings(String query, final String countyId, final String catId) {

    }

    /**
     * Pager adapter whose pages are OnlineShopFragment instances, used only for contentPager after
     * a place pick.
     */
    public class DashboardPagerAdapter extends FragmentPagerAdapter {

        public DashboardPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        // Fragment for the page at the given position
        @Override
        public Fragment getItem(int position) {

            // Page numbers passed to the fragment are 1-based: position 0 gives newInstance(1),
            // position 2 gives newInstance(3).
            return OnlineShopFragment.newInstance(position + 1);

        }

        // Number of pages
        @Override
        public int getCount() {
            // getItem(int) builds a fragment for any position, so this fixed value alone sets how far
            // the pager can go.
            return 3;
        }
    }

    /**
     * On each Wi-Fi state or connectivity broadcast, turns the helper's status text into a call to
     * showConnectionSnackbar.
     */
    public BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String status = AppHelper.getConnectionMessage(context);
            showConnectionSnackbar(status, false);
        }
    };

    /**
     * Only the two exact status strings, compared ignoring case, count as connected; any other
     * text, unknown wording included, counts as lost. A new snackbar is built on every call, but
     * the showSnackbar latch decides whether it is shown. Example: "Wifi enabled" first with the
     * latch true shows nothing; then a lost status shows "Lost Internet Connection" and clears the
     * latch; another lost status shows nothing; then "Mobile data enabled" shows "Internet
     * Connected" and sets the latch again.
     */
    private void showConnectionSnackbar(String status, boolean isOnCreate) {

        String message;

        if (status.equalsIgnoreCase("Wifi enabled") ||
                status.equalsIgnoreCase("Mobile data enabled")) {
            message = "Internet Connected";
        } else {
            message = "Lost Internet Connection";
        }

        // Anchored on the static drawerLayout, so bindViews must have run before any broadcast
        // arrives; the receiver is only registered in onStart and onResume.
        snackbar = Snackbar.make(drawerLayout, message,
                Snackbar.LENGTH_LONG).setAction("", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                snackbar.dismiss();
            }
        });

        snackbar.setActionTextColor(Color.WHITE);

        View sbView = snackbar.getView();
        // snackbar_text is the design library's id for the message view, recoloured here to white.
        TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
        textView.setTextColor(Color.WHITE);

        if (message.equalsIgnoreCase("Lost Internet Connection")) {

            if (showSnackbar) {

                snackbar.show();
                showSnackbar = false;
            }

        } else {

            if (!showSnackbar) {
                showSnackbar = true;
                snackbar.show();
            }
        }
    }

    /**
     * Swaps in inflated custom tab views with icon selectors. Tapping tab one reopens Home and
     * finishes this one instead of switching pages, which reruns onCreate and its server request.
     * Tab two sets no listener of its own, so taps on it reach the tab itself.
     */
    private void setupTabs() {

        TextView tabOne = (TextView) LayoutInflater.from(this)
                .inflate(R.layout.custom_tab, null);
        tabOne.setText("ONE");

        // Checked once at setup; the text colour is not changed here when the page changes later.
        if (viewPager.getCurrentItem() == 0) {
            tabOne.setTextColor(Color.parseColor("#e9435b"));
        }

        tabOne.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.home_selector, 0, 0);
        tabLayout.getTabAt(0).setCustomView(tabOne);

        tabOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(Home.this, Home.class);
                startActivity(intent);
                finish();
            }
        });

        TextView tabTwo = (TextView) LayoutInflater.from(this)
                .inflate(R.layout.custom_tab, null);
        tabTwo.setText("TWO");
        tabTwo.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.deal_selector, 0, 0);
        tabLayout.getTabAt(1).setCustomView(tabTwo);

    }

    /**
     * Binds the shared views. onCreate calls it before checkAppVersion and setupViewPager, because
     * the response handler writes to the badge and location views and setupViewPager needs
     * viewPager.
     */
    private void bindViews() {

        viewPager = (NonSwipeableViewPager) findViewById(R.id.viewpager);
        // Bound on every create, so it always holds the view of the current Home.
        connectionStatusText = (TextView) findViewById(R.id.connectiondetecter);

        bottomTabLayout = (LinearLayout) findViewById(R.id.bottomtab_layout);

        tabLayout = (TabLayout) findViewById(R.id.tabs);
        // The tabs are tied to the pager before it has an adapter; the pages are added later by
        // setupViewPager.
        tabLayout.setupWithViewPager(viewPager);

        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        searchIcon = (ImageView) findViewById(R.id.search_icon);
        notificationIcon = (ImageView) findViewById(R.id.notyfication_icon);
        cartIcon = (ImageView) findViewById(R.id.cart_icon);
        cartCountText = (TextView) findViewById(R.id.cart_count);
        notificationCountText = (TextView) findViewById(R.id.notification_count);
        cartCountLayout = (RelativeLayout) findViewById(R.id.cart_countlay);
        notificationCountLayout = (RelativeLayout) findViewById(R.id.notif_countlay);
        locationText = (TextView) findViewById(R.id.loc);
        locationButton = (ImageButton) findViewById(R.id.loc_buttton);
    }

    /**
     * Non-cancelable dialog, so only its two buttons close it. Update opens the store listing
     * through ACTION_VIEW and dismisses; Cancel ends the whole process with System.exit(0).
     */
    private void showUpdateDialog() {

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                Home.this);
        alertDialogBuilder.setTitle("An important update is available");
        alertDialogBuilder.setPositiveButton("Update",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse
                                ("https://play.google.com/store/apps/details?id=onlister.softlink.app.onlister")));
                        dialog.dismiss();

                    }
                });

        alertDialogBuilder.setNegativeButton("Cancel",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        System.exit(0);
                    }
                });
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.show();
    }

    /**
     * Reads the installed package's info with flags 0, stores its versionName as a side effect and
     * returns versionCode for comparison with the server's value.
     */
    private Integer getAppVersionCode() {
        PackageManager manager = this.getPackageManager();
        PackageInfo info = null;

        try {
            info = manager.getPackageInfo(
                    this.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        this.versionName = info.versionName;

        return info.versionCode;
    }

    /**
     * Reloads the saved user key and mobile into AppHelper before building the request, since both
     * are read from there. The call runs asynchronously and the listener handles the reply. If the
     * reply lacks "status" or "version", getString or getInt throws JSONException, which is
     * printed and nothing else happens. onFailure does nothing.
     */
    private void checkAppVersion() {
        Log.i("qwerty134", AppHelper.userKey + " " + AppHelper.userMobile);

        AppHelper.reloadUserPreferences(getApplicationContext());
        Call<JsonObject> checkVersion = new ApiClient().getService()
                .getUserDetails(AppHelper.secretCode, AppHelper.userKey, AppHelper.userMobile);

        // The clone is what gets executed; the original call object is also handed to ApiRequest.
        checkVersion.clone().enqueue(new ApiRequest(Home.this, new ResponseListener() {
            @Override
            public void onFailure(Call<JsonObject> call) {

            }

            @Override
            public void onResponse(int id, JsonObject response) {

                Log.i("qwerty134", response + "");

                try {
                    JSONObject root = new JSONObject(String.valueOf(response));

                    String status = root.getString("status");
                    // org.json's getInt also accepts a numeric string, such as "12".
                    Integer versionCode = root.getInt("version");

                    // The version check runs before the status: server version 12 against
                    // installed 11 opens the update dialog and the user data is ignored; 11
                    // against 11 goes on to the status.
                    if (getAppVersionCode() < versionCode) {

                        showUpdateDialog();
                    } else {

                        // Status must read exactly "true" after trimming; any other value leaves
                        // the screen without user data.
                        if (status.trim().equals("true")) {

                            dashboardResponse = new UserResponse();
                            // Replaces the empty object made on the line above with the parsed
                            // reply.
                            dashboardResponse = new GsonBuilder().create().fromJson(response, UserResponse.class);

                            if (dashboardResponse != null) {

                                // Only the first user entry is read; a null or empty latitude
                                // sends the user to the location setup screen instead of filling
                                // the drawer header.
                                if (dashboardResponse.getUsers().get(0).getLat() == null
                                        || dashboardResponse.getUsers().get(0).getLat().isEmpty()) {

                                    // Flag for the setup screen; onResume clears it again.
                                    FirstLocationNameSetClass.returningUser = true;
                                    AppHelper.userMobile = dashboardResponse.getUsers().get(0).getPhone();

                                    Intent i = new Intent(getApplicationContext(), FirstLocationNameSetClass.class);
                                    startActivity(i);
                                } else {

                                    populateNavigationHeader();
                                }
                            }
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, checkVersion));
    }

    /**
     * Fills the drawer header from the first user in dashboardResponse and wires the header's menu
     * rows. All of this runs in one try block: the first exception stops the rest, so later views
     * and click listeners stay unset and the trace is only printed.
     */
    private void populateNavigationHeader() {

        CircleImageView profileImage = (CircleImageView) navigationView.findViewById(R.id.profile);
        TextView name = (TextView) navigationView.findViewById(R.id.name);
        TextView phone = (TextView) navigationView.findViewById(R.id.phone);
        TextView businessCount = (TextView) navigationView.findViewById(R.id.businesscount);
        LinearLayout businessProfileLayout = (LinearLayout) navigationView.findViewById(R.id.busines_prf_lay);
        LinearLayout feedbackLayout = (LinearLayout) navigationView.findViewById(R.id.id_feedback_lay);
        LinearLayout reportLayout = (LinearLayout) navigationView.findViewById(R.id.report_lay);
        LinearLayout businessRegLayout = (LinearLayout) navigationView.findViewById(R.id.bus_reg);
        LinearLayout settingsLayout = (LinearLayout) navigationView.findViewById(R.id.settings_lay);
        LinearLayout bookingLayout = (LinearLayout) navigationView.findViewById(R.id.orders_lay);
        LinearLayout storeLayout = (LinearLayout) navigationView.findViewById(R.id.my_store_lay);
        LinearLayout bookingLay = (LinearLayout) navigationView.findViewById(R.id.booking_lay);
        LinearLayout termsLayout = (LinearLayout) navigationView.findViewById(R.id.terms_lay);
        LinearLayout wishListLayout = (LinearLayout) navigationView.findViewById(R.id.wishlist_lay);
        RelativeLayout profileLayout = (RelativeLayout) navigationView.findViewById(R.id.prf_lay);
        TextView walletText = (TextView) navigationView.findViewById(R.id.wallet_balance);

        try {
            Log.i("sdasfdsafsa", ApiClient.imageBaseUrl + dashboardResponse.getUsers().get(0).getProfileImage());
            // The image URL is ApiClient.imageBaseUrl followed by the user's profile image path;
            // the default profile drawable shows until the load finishes.
            Picasso.with(getApplicationContext())
                    .load(ApiClient.imageBaseUrl + dashboardResponse.getUsers().get(0).getProfileImage())
                    .placeholder(getResources().getDrawable(R.drawable.ic_default_profile))
                    .into(profileImage);
            name.setText(dashboardResponse.getUsers().get(0).getUserName());
            phone.setText(dashboardResponse.getUsers().get(0).getPhone());

            String cartCount = dashboardResponse.getUsers().get(0).getCartCount();
            String notifCount = dashboardResponse.getUsers().get(0).getNotifCount();
            // Cached in AppHelper so onResume can refresh the badges when the user comes back from
            // other screens.
            AppHelper.cartBadgeCount = dashboardResponse.getUsers().get(0).getCartCount();
            AppHelper.notificationCount = dashboardResponse.getUsers().get(0).getNotifCount();

            // Counts arrive as strings, and only the exact text "0" hides a badge; "" or "00"
            // would still show it.
            if (!cartCount.equals("0")) {
                cartCountLayout.setVisibility(View.VISIBLE);
                cartCountText.setVisibility(View.VISIBLE);
                cartCountText.setText(dashboardResponse.getUsers().get(0).getCartCount());
            } else {
                cartCountLayout.setVisibility(View.GONE);
                cartCountText.setVisibility(View.GONE);
            }

            if (!notifCount.equals("0")) {
                notificationCountLayout.setVisibility(View.VISIBLE);
                notificationCountText.setVisibility(View.VISIBLE);
                notificationCountText.setText(dashboardResponse.getUsers().get(0).getNotifCount());
            } else {
                notificationCountLayout.setVisibility(View.GONE);
                notificationCountText.setVisibility(View.GONE);
            }

            // The saved coordinates become the app's default location, kept as strings.
            AppHelper.defaultLatitude = dashboardResponse.getUsers().get(0).getLat();
            AppHelper.defaultLongitude = dashboardResponse.getUsers().get(0).getLon();
            locationText.setText(dashboardResponse.getUsers().get(0).getLocation());

            // The business profile row is hidden for a count of "0"; otherwise it shows the count.
            if (dashboardResponse.getUsers().get(0).getBusCount().equals("0")) {
                businessProfileLayout.setVisibility(View.GONE);
            } else {
                businessProfileLayout.setVisibility(View.VISIBLE);
                businessCount.setText(dashboardResponse.getUsers().get(0).getBusCount());
            }

            walletText.setText(dashboardResponse.getUsers().get(0).getWalletBalance());

            // Opens another installed app by its package name; getLaunchIntentForPackage returns
            // null when that app is absent, and then the tap does nothing.
            businessProfileLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent launchIntent = getPackageManager()
                            .getLaunchIntentForPackage("onlister.softlink.app.onlisterseller");

                    if (launchIntent != null) {
                        startActivity(launchIntent);
                    }
                }
            });

            // Clears the task above Settings and finishes Home, so coming back means a fresh Home
            // and a fresh server request.
            settingsLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                @SuppressLint("ResourceType")
                public void onClick(View view) {

                    Intent i = new Intent(getApplicationContext(), SettingsActivity.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i);
                    finish();
                }
            });

            businessRegLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent launchIntent = getPackageManager()
                            .getLaunchIntentForPackage("onlister.softlink.app.onlisterbusiness");

                    if (launchIntent != null) {

                        startActivity(launchIntent);
                    }
                }
            });

            bookingLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Intent i = new Intent(getApplicationContext(), MyOrdersActivity.class);
                    startActivity(i);
                }
            });

            storeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Intent intent = new Intent(getApplicationContext(), MyStoresActivity.class);
                    startActivity(intent);
                }
            });

            bookingLay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent i = new Intent(getApplicationContext(), TurfMyBookingActivity.class);
                    startActivity(i);
                }
            });

            // Feedback and report rows open the same activity.
            feedbackLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Intent i = new Intent(getApplicationContext(), ReportanIssueActivity.class);
                    startActivity(i);
                }
            });

            reportLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Intent i = new Intent(getApplicationContext(), ReportanIssueActivity.class);
                    startActivity(i);
                }
            });

            termsLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Intent i = new Intent(getApplicationContext(), TermsAndConditionActivity.class);
                    startActivity(i);
                }
            });

            wishListLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Intent i = new Intent(getApplicationContext(), WishListActivity.class);
                    startActivity(i);
                }
            });

            // Like Settings, opening the profile finishes Home.
            profileLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Intent i = new Intent(getApplicationContext(), ProfileActivity.class);
                    startActivity(i);
                    finish();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The selected item's id is not acted on; any selection just closes the drawer and counts as
     * handled.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {

        int id = item.getItemId();

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(Gravity.START);
        return true;
    }

    /**
     * Opens the full-screen place autocomplete; the picked place comes back to onActivityResult
     * under placePickerRequestCode. If Play services is missing or needs repair, the exception is
     * swallowed and nothing opens.
     */
    public void goToLocation(View view) {

        PlaceAutocomplete.IntentBuilder builder =
                new PlaceAutocomplete.IntentBuilder(PlaceAutocomplete.MODE_FULLSCREEN);

        try {
            Intent intent = builder.build(Home.this);
            startActivityForResult(intent, placePickerRequestCode);
        } catch (com.google.android.gms.common.GooglePlayServicesRepairableException |
                com.google.android.gms.common.GooglePlayServicesNotAvailableException e) {
        }
    }

    /**
     * Binds the search views and wires three paths: Enter opens SearchActivity, a tap on the
     * field's drawable edge hides the search bar, and typing runs searchListings after a 500 ms
     * pause.
     */
    public void initSearchView() {

        searchToolbar = (Toolbar) findViewById(R.id.searchtoolbar);
        searchText = (CustomEditText) findViewById(R.id.searchtext);
        searchResultsList = (InfiniteListView<SearchItem>) findViewById(R.id.rc_search);
        searchLayout = (RelativeLayout) findViewById(R.id.searchView);
        noDataText = (TextView) findViewById(R.id.nodata);

        searchText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // onKey fires for both key down and key up; acting only on the Enter down event
                // starts one SearchActivity per press. Returning false lets the default key
                // handling go on.
                if ((keyCode == KeyEvent.KEYCODE_ENTER) && event.getAction() == KeyEvent.ACTION_DOWN) {


                    // A non-empty query is stored in SearchActivity.lastQuery and the search bar
                    // is hidden; an empty one opens SearchActivity and resets lastQuery to "".
                    // Both start from the application context, which needs FLAG_ACTIVITY_NEW_TASK.
                    if (!TextUtils.isEmpty(searchText.getText().toString())) {
                        SearchActivity.lastQuery = searchText.getText().toString();
                        searchToolbar.setVisibility(View.GONE);
                        searchLayout.setVisibility(View.GONE);
                        Intent intent = new Intent(getApplicationContext(), SearchActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        getApplicationContext().startActivity(intent);

                    } else {
                        Intent intent = new Intent(getApplicationContext(), SearchActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        getApplicationContext().startActivity(intent);
                        SearchActivity.lastQuery = "";
                    }

                }
                return false;
            }
        });

        // Any edge reported by the drawable click hides both the search toolbar and its panel.
        searchText.setDrawableClickListener(new EdgeListener() {
            @Override
            public void onEdgeChanged(Edge edge) {
                searchToolbar.setVisibility(View.GONE);
                searchLayout.setVisibility(View.GONE);
            }
        });

        searchText.addTextChangedListener(new TextWatcher() {

            // Restarted on every change so the search runs only after typing pauses
            private Timer timer = new Timer();
            private final long delayMillis = 500L;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // A cancelled Timer can't schedule again, so each keystroke replaces it. Typing
                // "abc" quickly cancels the tasks for "a" and "ab"; only the task set 500 ms after
                // "c" runs.
                timer.cancel();
                timer = new Timer();

                timer.schedule(
                        new TimerTask() {

                            @Override
                            public void run() {

                                // TimerTask runs on the Timer's background thread; the text box is
                                // read on the UI thread. The current text is read at that moment,
                                // and a box emptied meanwhile skips the search.
                                runOnUiThread(
                                        new Runnable() {

                                            @Override
                                            public void run() {

                                                if (!TextUtils.isEmpty(searchText.getText().toString())) {

                                                    searchListings(searchText.getText().toString(), "0", "3");
                                                }
                                            }
                                        }
                                );
                            }
                        },
                        delayMillis
                );
            }
        });

        // The menu is inflated only when the layout has the search toolbar; otherwise the method
        // just logs.
        if (searchToolbar != null) {

            searchToolbar.inflateMenu(R.menu.menu_search);
        } else {
            Log.d("toolbar", "setSearchtollbar: NULL");
        }

    }

    /**
     * Opens the drawer from the start edge.
     */
    public void navopen(View view) {

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.openDrawer(Gravity.START);
    }

    /**
     * Handles only the place-picker result. On RESULT_OK the place name and coordinates become the
     * new defaults, contentPager gets a fresh adapter, and the country and postal code are
     * geocoded. A geocoder IOException is printed, and the label is still updated. Any other
     * result code, such as a cancel, changes nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == placePickerRequestCode) {

            if (resultCode == RESULT_OK) {

                Place place = PlaceAutocomplete.getPlace(this, data);
                placeName = place.getName();

                latitude = place.getLatLng().latitude;
                AppHelper.defaultLatitude = String.valueOf(place.getLatLng().latitude);
                AppHelper.defaultLongitude = String.valueOf(place.getLatLng().longitude);

                dashboardAdapter = new DashboardPagerAdapter(getSupportFragmentManager());

                if (contentPager != null) {

                    contentPager = (ViewPager) findViewById(R.id.container);

                    contentPager.setAdapter(dashboardAdapter);
                }

                try {
                    updateAddress(place.getLatLng().latitude, place.getLatLng().longitude);
                } catch (IOException e) {
                    e.printStackTrace();
                }

                locationText.setText(placeName);

            } else if (resultCode == PlaceAutocomplete.RESULT_ERROR) {

                // The returned status is not used.
                PlaceAutocomplete.getStatus(this, data);

            }
        }
    }

    /**
     * Back first closes an open drawer, then hides a visible search panel, and only then does the
     * default back action.
     */
    @Override
    public void onBackPressed() {

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(Gravity.START)) {
            drawer.closeDrawer(Gravity.START);
        } else {
            if (searchLayout.getVisibility() == View.VISIBLE) {
                searchToolbar.setVisibility(View.GONE);
                searchLayout.setVisibility(View.GONE);
            } else {
                super.onBackPressed();
            }

        }
    }

    /**
     * Sets up the screen in order: layout and toolbar, permission request, window flags, shared
     * views, the server request, search wiring, drawer toggle, pending deal jump, menu and icon
     * listeners, and last the pager and its tabs.
     */
    @SuppressLint("RestrictedApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_home);
        android.support.v7.widget.Toolbar toolbar = (android.support.v7.widget.Toolbar) findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);

        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CALL_PHONE}, 1);

        // From API 21 up, FLAG_LAYOUT_NO_LIMITS lets the window draw outside the normal screen
        // bounds.
        if (Build.VERSION.SDK_INT >= 21) {

            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

        }

        // Set before the views are bound, so other classes can reach this activity early in
        // create.
        instance = this;
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        bindViews();
        // The reply comes back later through the callback, so navigationView, assigned further
        // down, is set by the time populateNavigationHeader reads it.
        checkAppVersion();
        initSearchView();

        CircleImageView postQuotationButton = (CircleImageView) findViewById(R.id.fab);
        postQuotationButton.setImageResource(R.drawable.ic_quotation);

        postQuotationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(getApplicationContext(), QutationPostingActivity.class);
                startActivity(intent);
                SearchActivity.lastQuery = "";
            }
        });

        // The quotation button is wired but hidden, so its listener runs only if something shows
        // it again.
        postQuotationButton.setVisibility(View.GONE);

        final DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // With the drawer indicator disabled and a custom menu icon set, toolbar navigation taps
        // go to the listener set just below, not to the toggle's default handling.
        final ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDefaultDisplayHomeAsUpEnabled(false);

        toggle.setDrawerIndicatorEnabled(false);
        toggle.setHomeAsUpIndicator(R.drawable.ic_side_menu);

        toggle.setToolbarNavigationClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
                if (drawer.isDrawerOpen(Gravity.START)) {
                    drawer.closeDrawer(Gravity.START);
                    drawer.setLayoutParams(new ViewGroup.LayoutParams(0, 0));
                } else {
                    drawer.openDrawer(Gravity.START);
                }
            }
        });

        // Feeds values from 0 to 1 into toggle.onDrawerSlide over 500 ms with a decelerating
        // curve, as if the drawer were being dragged open, without moving the drawer.
        ValueAnimator anim = ValueAnimator.ofFloat(0, 1);

        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float slideOffset = (Float) valueAnimator.getAnimatedValue();
                toggle.onDrawerSlide(drawer, slideOffset);
            }
        });

        anim.setInterpolator(new DecelerateInterpolator());
        anim.setDuration(500);
        anim.start();

        // One-shot flag set by the deal screen: it is cleared before use, so only this create
        // switches contentPager to page 1.
        if (DealDetailsActivity.dealEnabled) {

            DealDetailsActivity.dealEnabled = false;

            if (contentPager != null) {

                contentPager.setCurrentItem(1);
            }
        }

        RelativeLayout menuView = (RelativeLayout) findViewById(R.id.relative_menu);
        RelativeLayout saveMenu = (RelativeLayout) findViewById(R.id.save_menu);
        RelativeLayout prfMenu = (RelativeLayout) findViewById(R.id.prf_menu);
        RelativeLayout shopMenu = (RelativeLayout) findViewById(R.id.shop_menu);

        menuView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // A new popup is built for each tap from the menu_dialog layout, centred, with a
                // light dim and rounded corners.
                new PopupDialog.Builder<>(Home.this)
                        .setLayout(R.layout.menu_dialog)
                        .setGravity(Gravity.CENTER)
                        .setDimAmount(0.2F)
                        .setCornerRadius(10.0F)
                        .setBackgroundColor(0x30000000)
                        .build()
                        .show();
            }
        });

        saveMenu.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                Intent i = new Intent(getApplicationContext(), WishListActivity.class);
                startActivity(i);
            }
        });

        prfMenu.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                Intent i = new Intent(getApplicationContext(), ProfileActivity.class);
                startActivity(i);
                finish();
            }
        });

        shopMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i = new Intent(getApplicationContext(), MyStoresActivity.class);
                startActivity(i);
            }
        });

        notificationIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i = new Intent(getApplicationContext(), NotificationActivity.class);
                startActivity(i);
            }
        });

        cartIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i = new Intent(getApplicationContext(), CartActivity.class);
                startActivity(i);
            }
        });

        // The pager must have its adapter before setupTabs looks up tabs 0 and 1.
        setupViewPager(viewPager);
        setupTabs();
    }

    /**
     * Fixed-order pager adapter kept as two parallel lists; addFragment appends to both, so index
     * i gives the fragment and its title together.
     */
    class TitledFragmentAdapter extends FragmentPagerAdapter {
        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();

        public TitledFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        // Fragment for the page at the given position
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        public void addFragment(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }

        // Number of pages
        @Override
        public int getCount() {
            return fragments.size();
        }

        // Title of the page at the given position
        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }

    /**
     * The settings item is consumed without further action; other items go to the default
     * handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


    /**
     * Stops connection broadcasts when Home leaves the foreground; onResume registers the receiver
     * again.
     */
    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(connectivityReceiver);
    }

    /**
     * Listens for Wi-Fi state changes and general connectivity changes, the two sources of
     * connectivityReceiver's status updates.
     */
    private void registerConnectivityReceiver() {

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.net.wifi.STATE_CHANGE");
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        registerReceiver(connectivityReceiver, intentFilter);
    }

    /**
     * Registers the receiver, and when no user key is cached, relaunches the app's launch activity
     * with CLEAR_TOP. Home is not finished here. Badge texts are refreshed from AppHelper's cached
     * counts and hidden when they read "0".
     */
    @Override
    protected void onResume() {
        super.onResume();

        registerConnectivityReceiver();
        Log.i("aasdasdasasd", String.valueOf(AppHelper.userKey));

        if (AppHelper.userKey == null) {
            Intent i = getBaseContext().getPackageManager()
                    .getLaunchIntentForPackage(getBaseContext().getPackageName());
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
        }

        if (FirstLocationNameSetClass.returningUser) {
            FirstLocationNameSetClass.returningUser = false;
        }

        cartCountText.setText(AppHelper.cartBadgeCount);
        notificationCountText.setText(AppHelper.notificationCount);

        if (!cartCountText.getText().equals("0")) {
            cartCountLayout.setVisibility(View.VISIBLE);
            cartCountText.setVisibility(View.VISIBLE);
        } else {
            cartCountLayout.setVisibility(View.GONE);
            cartCountText.setVisibility(View.GONE);
        }

        if (!notificationCountText.getText().equals("0")) {
            notificationCountLayout.setVisibility(View.VISIBLE);
            notificationCountText.setVisibility(View.VISIBLE);
        } else {
            notificationCountLayout.setVisibility(View.GONE);
            notificationCountText.setVisibility(View.GONE);
        }

    }

    /**
     * Registers connection broadcasts when Home becomes visible.
     */
    @Override
    protected void onStart() {
        super.onStart();
        registerConnectivityReceiver();

    }

    /**
     * Does nothing beyond the default stop handling.
     */
    @Override
    protected void onStop() {
        super.onStop();

    }

}
