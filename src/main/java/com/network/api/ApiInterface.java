package com.network.api;

import com.google.gson.JsonObject;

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

    @FormUrlEncoded
    @POST("getNotifications")
    Call<JsonObject> getNotifications(@Header("X-API-KEY") String apiKey, @Field("user_id") String userId);

    @FormUrlEncoded
    @POST("getCategories")
    Call<JsonObject> getCategories(@Header("X-API-KEY") String apiKey, @Field("user_id") String userId);

    @FormUrlEncoded
    @POST("postQutation")
    Call<JsonObject> postQutation(@Header("X-API-KEY") String apiKey, @Field("user_id") String userId,
                                  @Field("category_id") String categoryId, @Field("start_price") String startPrice,
                                  @Field("requirements") String requirements, @Field("end_price") String endPrice,
                                  @Field("latitude") String latitude, @Field("longitude") String longitude,
                                  @Field("distance") String distance);

    @FormUrlEncoded
    @POST("getQuotationReplies")
    Call<JsonObject> getQuotationReplies(@Header("X-API-KEY") String apiKey, @Field("user_id") String userId);

    @FormUrlEncoded
    @POST("post")
    Call<JsonObject> post(@Header("X-API-KEY") String apiKey, @Field("chat_id") String chatId,
                          @Field("user_id") String userId, @Field("message") String message);

    @FormUrlEncoded
    @POST("getDirectory")
    Call<JsonObject> getDirectory(@Header("X-API-KEY") String apiKey, @Field("latitude") String latitude,
                                  @Field("user_id") String userId, @Field("distance") String distance,
                                  @Field("page") String page, @Field("query") String query);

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

    // ---- end of Core part 6 ----

    // ---- Core part 7: turf search and slot booking, my bookings ----

    // ---- end of Core part 7 ----
}
