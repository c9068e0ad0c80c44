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

    @FormUrlEncoded
    @POST("getDealDetails")
    Call<JsonObject> getDealDetails(@Header("X-API-KEY") String apiKey, @Field("user_id") String userId,
                                    @Field("deal_id") String dealId, @Field("deal_mode") String dealMode);

    @FormUrlEncoded
    @POST("addDealReview")
    Call<JsonObject> addDealReview(@Header("X-API-KEY") String apiKey, @Field("deal_id") String dealId,
                                   @Field("user_id") String userId, @Field("rating") String rating,
                                   @Field("comment") String comment, @Field("deal_mode") String dealMode);

    @FormUrlEncoded
    @POST("getProductDetails")
    Call<JsonObject> getProductDetails(@Header("X-API-KEY") String apiKey, @Field("user_id") String userId,
                                       @Field("deal_id") String dealId);

    @FormUrlEncoded
    @POST("updateLike")
    Call<JsonObject> updateLike(@Header("X-API-KEY") String apiKey, @Field("user_id") String userId,
                                @Field("id") String id, @Field("type") String type);

    @FormUrlEncoded
    @POST("updateWishList")
    Call<JsonObject> updateWishList(@Header("X-API-KEY") String apiKey, @Field("user_id") String userId,
                                    @Field("id") String id, @Field("type") String type);

    /** Also declared by other parts (product, service and turf pages): one of them stays at the merge. */
    @FormUrlEncoded
    @POST("postReview")
    Call<JsonObject> postReview(@Header("X-API-KEY") String apiKey, @Field("deal_id") String dealId,
                                @Field("user_id") String userId, @Field("rating") String rating,
                                @Field("comment") String comment, @Field("stock_id") String stockId,
                                @Field("reg_id") String regId);

    /** Also declared by other parts (the cart is part 3's): one of them stays at the merge. */
    @FormUrlEncoded
    @POST("addToCart")
    Call<JsonObject> addToCart(@Header("X-API-KEY") String apiKey, @Field("user_id") String userId,
                               @Field("product_id") String productId, @Field("quantity") String quantity,
                               @Field("variant_id") String variantId, @Field("options") String options);

    @FormUrlEncoded
    @POST("search")
    Call<JsonObject> search(@Header("X-API-KEY") String apiKey, @Field("query") String query,
                            @Field("page_no") String pageNo, @Field("latitude") String latitude,
                            @Field("longitude") String longitude, @Field("distance") String distance,
                            @Field("category") String category);

    // ---- end of Core part 4 ----

    // ---- Core part 5: seller profile, seller products, follow, like, review ----

    // ---- end of Core part 5 ----

    // ---- Core part 6: services, news, directory posting ----

    // ---- end of Core part 6 ----

    // ---- Core part 7: turf search and slot booking, my bookings ----

    // ---- end of Core part 7 ----
}
