package com.network.api;

import com.google.gson.JsonObject;

import org.json.JSONArray;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * The backend's endpoints: each is a form POST to its own name, with the API key in the
 * X-API-KEY header, answering a JSON object with a "status" of "true" or "false".
 */
public interface ApiInterface {

    @FormUrlEncoded
    @POST("reportIssue")
    Call<JsonObject> reportIssue(@Header("X-API-KEY") String apiKey, @Field("user_id") String userId,
                                 @Field("problem") String problem, @Field("priority") String priority,
                                 @Field("message") String message);

    // ---- Issue 3: notifications, quotations, chat, directory list, gallery ----

    // ---- end of Issue 3 ----

    // ---- Core part 1: login with OTP, first run, profile wizard and edit, settings ----

    // ---- end of Core part 1 ----

    // ---- Core part 2: the start, home screen, feed, online-shop rows, deals tab ----

    // ---- end of Core part 2 ----

    // ---- Core part 3: products, filters, product details, cart, addresses, wishlist, orders, stores ----

    // ---- end of Core part 3 ----

    // ---- Core part 4: deals, deal products, deal checkout, global search ----

    // ---- end of Core part 4 ----

    // ---- Core part 5: seller profile, seller products, follow, like, review ----

    // ---- end of Core part 5 ----

    // ---- Core part 6: services, news, directory posting ----

    @FormUrlEncoded
    @POST("getServices")
    Call<JsonObject> getServices(@Header("X-API-KEY") String apiKey, @Field("user_id") String userId,
                                 @Field("category_id") String categoryId, @Field("latitude") String latitude,
                                 @Field("longitude") String longitude, @Field("distance") String distance,
                                 @Field("page") String page);

    @FormUrlEncoded
    @POST("getCategoryGroups")
    Call<JsonObject> getCategoryGroups(@Header("X-API-KEY") String apiKey, @Field("latitude") String latitude,
                                       @Field("longitude") String longitude, @Field("distance") String distance,
                                       @Field("limit") String limit);

    @FormUrlEncoded
    @POST("searchServices")
    Call<JsonObject> searchServices(@Header("X-API-KEY") String apiKey, @Field("latitude") String latitude,
                                    @Field("longitude") String longitude, @Field("distance") String distance,
                                    @Field("page") String page, @Field("key") String key);

    @FormUrlEncoded
    @POST("getServiceDetails")
    Call<JsonObject> getServiceDetails(@Header("X-API-KEY") String apiKey, @Field("user_id") String userId,
                                       @Field("product_id") String productId);

    @FormUrlEncoded
    @POST("getProductDetails")
    Call<JsonObject> getProductDetails(@Header("X-API-KEY") String apiKey, @Field("user_id") String userId,
                                       @Field("product_id") String productId, @Field("variant_id") String variantId,
                                       @Field("options") JSONArray options, @Field("code") String code);

    @FormUrlEncoded
    @POST("likeProduct")
    Call<JsonObject> likeProduct(@Header("X-API-KEY") String apiKey, @Field("user_id") String userId,
                                 @Field("product_id") String productId, @Field("status") String status);

    @FormUrlEncoded
    @POST("saveProduct")
    Call<JsonObject> saveProduct(@Header("X-API-KEY") String apiKey, @Field("user_id") String userId,
                                 @Field("product_id") String productId, @Field("status") String status);

    @FormUrlEncoded
    @POST("postReview")
    Call<JsonObject> postReview(@Header("X-API-KEY") String apiKey, @Field("product_id") String productId,
                                @Field("user_id") String userId, @Field("rating") String rating,
                                @Field("comment") String comment, @Field("user_name") String userName,
                                @Field("reg_id") String regId);

    @FormUrlEncoded
    @POST("addToCart")
    Call<JsonObject> addToCart(@Header("X-API-KEY") String apiKey, @Field("user_id") String userId,
                               @Field("product_id") String productId, @Field("quantity") String quantity,
                               @Field("variant_id") String variantId, @Field("options") String options);

    @FormUrlEncoded
    @POST("getCategoryProducts")
    Call<JsonObject> getCategoryProducts(@Header("X-API-KEY") String apiKey, @Field("category_id") String categoryId,
                                         @Field("latitude") String latitude, @Field("longitude") String longitude,
                                         @Field("distance") String distance);

    @FormUrlEncoded
    @POST("getFeaturedProducts")
    Call<JsonObject> getFeaturedProducts(@Header("X-API-KEY") String apiKey, @Field("category_name") String categoryName,
                                         @Field("latitude") String latitude, @Field("longitude") String longitude,
                                         @Field("distance") String distance);

    @FormUrlEncoded
    @POST("getDirectoryCategories")
    Call<JsonObject> getDirectoryCategories(@Header("X-API-KEY") String apiKey, @Field("user_id") String userId,
                                            @Field("key") String key);

    @FormUrlEncoded
    @POST("getNews")
    Call<JsonObject> getNews(@Header("X-API-KEY") String apiKey, @Field("latitude") String latitude,
                             @Field("longitude") String longitude, @Field("distance") String distance,
                             @Field("user_id") String userId, @Field("page") String page);

    @FormUrlEncoded
    @POST("getNewsByFilter")
    Call<JsonObject> getNewsByFilter(@Header("X-API-KEY") String apiKey, @Field("latitude") String latitude,
                                     @Field("longitude") String longitude, @Field("distance") String distance,
                                     @Field("user_id") String userId, @Field("page") String page,
                                     @Field("query") String query);

    /** The news item with its related news. */
    @FormUrlEncoded
    @POST("post")
    Call<JsonObject> post(@Header("X-API-KEY") String apiKey, @Field("news_id") String newsId);

    // ---- end of Core part 6 ----

    // ---- Core part 7: turf search and slot booking, my bookings ----

    // ---- end of Core part 7 ----
}
