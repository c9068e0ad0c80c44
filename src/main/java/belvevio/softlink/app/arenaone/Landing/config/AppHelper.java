package belvevio.softlink.app.arenaone.Landing.config;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.design.widget.Snackbar;
import android.util.DisplayMetrics;

import belvevio.softlink.app.arenaone.Landing.ApplicationPackage.ConnectivityReceiver;
import belvevio.softlink.app.arenaone.R;

/**
 * Session values and small helpers shared by every screen. The logged user is kept in the
 * "mypref" preferences that the login writes (keys "nameKey", "name", "mobile"); the loaders copy
 * it into the fields below, under each of the names the screens read it by.
 */
public class AppHelper {

    /** The X-API-KEY of the backend; also read as apiKey, token and accessToken. */
    public static final String API_KEY = "arenaone-android";

    public static String secretCode = API_KEY;
    public static String apiKey = API_KEY;
    public static String token = API_KEY;
    public static String accessToken = API_KEY;

    /** The logged user's id; also read as userId and deviceToken. */
    public static String userKey;
    public static String userId;
    public static String deviceToken;
    public static String userName;
    public static String userMobile;

    /** The current location; also read as latitude/longitude and defaultlatitude/defaultlongitude. */
    public static String defaultLatitude;
    public static String defaultLongitude;
    public static String latitude;
    public static String longitude;
    public static String defaultlatitude;
    public static String defaultlongitude;
    public static String city = "";
    /** Search radius around the current location, in kilometres. */
    public static String locationDistance = "10";

    /** Cart badge count; also kept as cartCount. */
    public static String cartBadgeCount = "0";
    public static String cartCount = "0";
    /** Notification badge count. */
    public static String notificationCount = "0";
    public static String codeOneNineEight = "198";
    public static String codeOneNineNine = "199";
    public static String reviewType = "service";
    public static String screenDensityName = "normal-unknown";
    public static boolean connected;
    public static boolean loggedIn;

    /** Shop category ids: those the home tiles send ("3" fashion, "4" food, ...), and the others. */
    public static String fashionCategory = "3";
    public static String foodCategory = "4";
    public static String electronicsCategory = "2";
    public static String sportsCategory = "1";
    public static String clothCategory = "6";
    public static String footwearCategory = "5";
    public static String mobileCategory = "13";
    public static String groceryCategory = "9";
    public static String groceryItemsCategory = "10";
    public static String toysCategory = "16";
    public static String homeApplianceCategory = "11";

    /** Preference keys. */
    public static String fcmTokenKey = "fcm_token";
    public static String showNotificationKey = "show_notification";

    /** Loads the logged user from the "mypref" preferences into every name it is read by. */
    public static void reloadUserPreferences(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("mypref", Context.MODE_PRIVATE);
        userKey = prefs.getString("nameKey", "nameKey");
        userId = userKey;
        deviceToken = userKey;
        userName = prefs.getString("name", "name");
        userMobile = prefs.getString("mobile", "mobile");
        secretCode = apiKey = token = accessToken = API_KEY;
        latitude = defaultlatitude = defaultLatitude;
        longitude = defaultlongitude = defaultLongitude;
    }

    public static void loadUserPreferences(Context context) {
        reloadUserPreferences(context);
    }

    public static void loadSession(Context context) {
        reloadUserPreferences(context);
    }

    public static void loadUserData(Context context) {
        reloadUserPreferences(context);
    }

    /** "Wifi enabled", "Mobile data enabled" or "Not connected to Internet". */
    public static String getConnectionMessage(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager == null ? null : manager.getActiveNetworkInfo();
        if (network != null && network.isConnected()) {
            if (network.getType() == ConnectivityManager.TYPE_WIFI) {
                return "Wifi enabled";
            }
            if (network.getType() == ConnectivityManager.TYPE_MOBILE) {
                return "Mobile data enabled";
            }
        }
        return "Not connected to Internet";
    }

    public static String getNetworkStatus(Context context) {
        return getConnectionMessage(context);
    }

    private static ConnectivityReceiver connectivityReceiver;

    /** Makes the activity the listener of {@link ConnectivityReceiver}, when it is one. */
    public static void openConnectivityActivity(Activity activity) {
        if (connectivityReceiver == null) {
            connectivityReceiver = new ConnectivityReceiver();
            activity.getApplicationContext().registerReceiver(connectivityReceiver,
                    new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
        if (activity instanceof ConnectivityReceiver.ConnectivityListener) {
            ConnectivityReceiver.connectivityListener = (ConnectivityReceiver.ConnectivityListener) activity;
        }
    }

    public static void showNoInternetSnackbar(Activity activity, boolean isConnected) {
        if (!isConnected) {
            Snackbar.make(activity.findViewById(android.R.id.content), R.string.no_internet_connection, Snackbar.LENGTH_LONG).show();
        }
    }

    /** Sets screenDensityName to "normal-" and the density bucket of the screen. */
    public static void getScreenBucket(Context context) {
        int dpi = context.getResources().getDisplayMetrics().densityDpi;
        String bucket;
        if (dpi <= DisplayMetrics.DENSITY_MEDIUM) {
            bucket = "mdpi";
        } else if (dpi <= DisplayMetrics.DENSITY_HIGH) {
            bucket = "hdpi";
        } else if (dpi <= DisplayMetrics.DENSITY_XHIGH) {
            bucket = "xhdpi";
        } else if (dpi <= DisplayMetrics.DENSITY_XXHIGH) {
            bucket = "xxhdpi";
        } else if (dpi <= DisplayMetrics.DENSITY_XXXHIGH) {
            bucket = "xxxhdpi";
        } else {
            bucket = "unknown";
        }
        screenDensityName = "normal-" + bucket;
    }

    public static void shareText(Activity activity, String title, String link) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_SUBJECT, title);
        share.putExtra(Intent.EXTRA_TEXT, title + "\n" + link);
        activity.startActivity(Intent.createChooser(share, title));
    }

    public static void openActivity(Activity activity, Class<?> target) {
        activity.startActivity(new Intent(activity, target));
    }
}
