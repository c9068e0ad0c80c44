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

    @FormUrlEncoded
    @POST("getSellerProfile")
    Call<JsonObject> getSellerProfile(@Header("X-API-KEY") String apiKey, @Field("user_id") String userId,
                                      @Field("seller_id") String sellerId);

    @FormUrlEncoded
    @POST("getSellerDetails")
    Call<JsonObject> getSellerDetails(@Header("X-API-KEY") String apiKey, @Field("user_id") String userId,
                                      @Field("seller_id") String sellerId);

    @FormUrlEncoded
    @POST("fetchSeller")
    Call<JsonObject> fetchSeller(@Header("X-API-KEY") String apiKey, @Field("user_id") String userId,
                                 @Field("seller_id") String sellerId);

    @FormUrlEncoded
    @POST("fetchBrandProducts")
    Call<JsonObject> fetchBrandProducts(@Header("X-API-KEY") String apiKey, @Field("seller_id") String sellerId,
                                        @Field("brand") String brand);

    @FormUrlEncoded
    @POST("getSellerProducts")
    Call<JsonObject> getSellerProducts(@Header("X-API-KEY") String apiKey, @Field("user_id") String userId,
                                       @Field("seller_id") String sellerId, @Field("page") String page);

    @FormUrlEncoded
    @POST("getSellerProductsPriceSorted")
    Call<JsonObject> getSellerProductsPriceSorted(@Header("X-API-KEY") String apiKey, @Field("user_id") String userId,
                                                  @Field("seller_id") String sellerId, @Field("page") String page);

    @FormUrlEncoded
    @POST("getSellerProductsDiscountSorted")
    Call<JsonObject> getSellerProductsDiscountSorted(@Header("X-API-KEY") String apiKey, @Field("user_id") String userId,
                                                     @Field("seller_id") String sellerId, @Field("page") String page);

    @FormUrlEncoded
    @POST("filterSellerProducts")
    Call<JsonObject> filterSellerProducts(@Header("X-API-KEY") String apiKey, @Field("user_id") String userId,
                                          @Field("seller_id") String sellerId, @Field("criteria") String criteria,
                                          @Field("min_pr") String minPrice, @Field("max_pr") String maxPrice,
                                          @Field("option") org.json.JSONArray options,
                                          @Field("feature") org.json.JSONArray features);

    @FormUrlEncoded
    @POST("getSortedSellerProducts")
    Call<JsonObject> getSortedSellerProducts(@Header("X-API-KEY") String apiKey, @Field("user_id") String userId,
                                             @Field("seller_id") String sellerId, @Field("criteria") String criteria,
                                             @Field("min_pr") String minPrice, @Field("max_pr") String maxPrice,
                                             @Field("option") org.json.JSONArray options,
                                             @Field("feature") org.json.JSONArray features);

    @FormUrlEncoded
    @POST("getSellerFilters")
    Call<JsonObject> getSellerFilters(@Header("X-API-KEY") String apiKey, @Field("user_id") String userId,
                                      @Field("seller_id") String sellerId);

    @FormUrlEncoded
    @POST("likeSeller")
    Call<JsonObject> likeSeller(@Header("X-API-KEY") String apiKey, @Field("user_id") String userId,
                                @Field("seller_id") String sellerId, @Field("status") String status,
                                @Field("user_name") String userName);

    @FormUrlEncoded
    @POST("followSeller")
    Call<JsonObject> followSeller(@Header("X-API-KEY") String apiKey, @Field("user_id") String userId,
                                  @Field("seller_id") String sellerId, @Field("status") String status,
                                  @Field("user_name") String userName);

    @FormUrlEncoded
    @POST("updateFollow")
    Call<JsonObject> updateFollow(@Header("X-API-KEY") String apiKey, @Field("user_id") String userId,
                                  @Field("seller_id") String sellerId, @Field("status") String status,
                                  @Field("user_name") String userName);

    @FormUrlEncoded
    @POST("postReview")
    Call<JsonObject> postReview(@Header("X-API-KEY") String apiKey, @Field("seller_id") String sellerId,
                                @Field("user_id") String userId, @Field("rating") String rating,
                                @Field("comment") String comment);

    // ---- end of Core part 5 ----

    // ---- Core part 6: services, news, directory posting ----

    // ---- end of Core part 6 ----

    // ---- Core part 7: turf search and slot booking, my bookings ----

    // ---- end of Core part 7 ----
}
