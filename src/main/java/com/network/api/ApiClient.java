/*
 * Supplies one shared Retrofit implementation of ApiInterface, together with the image folder
 * addresses built from the same base URL. baseUrl() reads the system property on every call.
 * shared() rebuilds the service whenever that value differs from the one it was last built with.
 * The image fields, by contrast, are computed once when the class initializes, each as the base
 * plus "uploads/", the folder and "/". Every instance method returns shared(), and instances hold
 * no fields, so any ApiClient yields the same service.
 */
package com.network.api;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The one REST client of the app. The base URL is a setting: the system property
 * {@code api.base.url}, else the production address. Image addresses hang off it.
 */
public class ApiClient {

    public static final String DEFAULT_BASE_URL = "https://brightlane.example/production/v1/api/";

    /**
     * Because the property is read on every call, setting it takes effect at the next shared().
     * Retrofit requires the value to end in "/"; otherwise building the service throws
     * IllegalArgumentException.
     */
    public static String baseUrl() {
        return System.getProperty("api.base.url", DEFAULT_BASE_URL);
    }

    /**
     * With base B, images("turfs") gives B + "uploads/turfs/", so a file name can be appended
     * directly.
     */
    private static String images(String kind) {
        return baseUrl() + "uploads/" + kind + "/";
    }

    /**
     * These are computed in declaration order during class initialization, from whatever baseUrl()
     * returned at that moment, and are not recomputed when the property changes later. They are
     * not final, so any reassignment changes them for every reader. Several names hold equal
     * strings, for example all the ones for the products folder.
     */
    public static String IMAGE_BASE_URL = images("products");
    public static String IMAGE_URL = images("services");
    public static String ALT_IMAGE_URL = images("news");
    public static String PRODUCT_IMAGE_URL = images("products");
    public static String PRODUCT_IMAGE_BASE_URL = images("products");
    public static String productImageUrl = images("products");
    public static String productImageBaseUrl = images("products");
    public static String SEL_IMAGE_BASE_URL = images("products");
    public static String logPrefix = images("products");
    public static String imageBaseUrl = images("profile");
    public static String profileImageUrl = images("profile");
    public static String profileImageBaseUrl = images("profile");
    public static String PROFILE_IMAGE_URL = images("profile");
    public static String PROFILE_IMAGE_BASE_URL = images("profile");
    public static String profileImagePath = images("profile");
    public static String cropImageUrl = images("profile");
    public static String mainImageUrl = images("profile");
    public static String sellerImageUrl = images("profile");
    public static String SHOP_IMAGE_URL = images("profile");
    public static String USER_IMAGE_URL = images("profile");
    public static String coverImageUrl = images("cover");
    public static String coverImageBaseUrl = images("cover");
    public static String coverImagePath = images("cover");
    public static String BANNER_URL = images("banners");
    public static String BANNER_BASE_URL = images("banners");
    public static String bannerBaseUrl = images("banners");
    public static String categoryImageUrl = images("categories");
    public static String categoryIconUrl = images("categories");
    public static String iconBaseUrl = images("categories");
    public static String thumbBaseUrl = images("categories");
    public static String serviceImageUrl = images("services");
    public static String offerImageUrl = images("offers");
    public static String DEAL_IMAGE_URL = images("deals");
    public static String imageUrl = images("offers");
    public static String turfImageUrl = images("turfs");
    public static String DIRECTORY_IMAGE_URL = images("directory");
    public static String turfPhotoUrl = images("turfs");
    public static String sportCategoryImageUrl = images("sports");

    /** Answers are handed to the screens on the main thread. */
    public static final Handler MAIN_THREAD = new Handler(Looper.getMainLooper());

    /**
     * Holds the last built service and the base URL it was built for. Both are read and written
     * only inside the synchronized shared(), so two threads can't build at once.
     */
    private static ApiInterface service;
    private static String serviceUrl;

    private static synchronized ApiInterface shared() {
        String url = baseUrl();
        // Builds on first use and again after the base URL changes. Otherwise it returns the same
        // instance, so its HTTP client and converters are reused.
        if (service == null || !url.equals(serviceUrl)) {
            // callbackExecutor sends each enqueue callback through MAIN_THREAD.post, so onResponse
            // and onFailure run on the main looper, where views may be touched.
            service = new Retrofit.Builder()
                    .baseUrl(url)
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(MAIN_THREAD::post)
                    .build()
                    .create(ApiInterface.class);
            serviceUrl = url;
        }
        return service;
    }

    /**
     * The accessors from here to the end are interchangeable: each one returns the same shared
     * service.
     */
    public ApiInterface getService() {
        return shared();
    }

    public ApiInterface getApiService() {
        return shared();
    }

    public ApiInterface getApi() {
        return shared();
    }

    public ApiInterface createService() {
        return shared();
    }

    public ApiInterface api() {
        return shared();
    }

    public ApiInterface build() {
        return shared();
    }

    public ApiInterface service() {
        return shared();
    }

    public ApiInterface client() {
        return shared();
    }

    public ApiInterface getAdapter() {
        return shared();
    }

    public ApiInterface create() {
        return shared();
    }
}
