package com.network.api;

import com.google.gson.JsonObject;

import org.json.JSONArray;
import org.json.JSONObject;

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

    @FormUrlEncoded
    @POST("getProducts")
    Call<JsonObject> getProducts(@Header("X-API-KEY") String apiKey, @Field("user_id") String userId,
                                 @Field("latitude") String latitude, @Field("longitude") String longitude,
                                 @Field("distance") String distance, @Field("page") String page,
                                 @Field("category_id") String categoryId, @Field("sort_key") String sortKey,
                                 @Field("request_params") JSONObject requestParams);

    @FormUrlEncoded
    @POST("getCategoryProducts")
    Call<JsonObject> getCategoryProducts(@Header("X-API-KEY") String apiKey, @Field("user_id") String userId,
                                         @Field("latitude") String latitude,
                                         @Field("longitude") String longitude,
                                         @Field("distance") String distance, @Field("page") String page,
                                         @Field("category_id") String categoryId,
                                         @Field("sort_key") String sortKey,
                                         @Field("request_params") JSONObject requestParams);

    @FormUrlEncoded
    @POST("getSearchProducts")
    Call<JsonObject> getSearchProducts(@Header("X-API-KEY") String apiKey, @Field("user_id") String userId,
                                       @Field("latitude") String latitude,
                                       @Field("longitude") String longitude,
                                       @Field("distance") String distance, @Field("page") String page,
                                       @Field("keyword") String keyword, @Field("sort_key") String sortKey,
                                       @Field("request_params") JSONObject requestParams,
                                       @Field("category_id") String categoryId);

    @FormUrlEncoded
    @POST("getFilters")
    Call<JsonObject> getFilters(@Header("X-API-KEY") String apiKey, @Field("latitude") String latitude,
                                @Field("longitude") String longitude, @Field("distance") String distance,
                                @Field("category_id") String categoryId, @Field("max_price") String maxPrice,
                                @Field("min_price") String minPrice, @Field("options") JSONArray options,
                                @Field("features") JSONArray features);

    @FormUrlEncoded
    @POST("fetchCategoryFilter")
    Call<JsonObject> fetchCategoryFilter(@Header("X-API-KEY") String apiKey,
                                         @Field("latitude") String latitude,
                                         @Field("longitude") String longitude,
                                         @Field("distance") String distance,
                                         @Field("category_id") String categoryId,
                                         @Field("max_price") String maxPrice,
                                         @Field("min_price") String minPrice,
                                         @Field("options") JSONArray options,
                                         @Field("features") JSONArray features);

    @FormUrlEncoded
    @POST("fetchSellerFilter")
    Call<JsonObject> fetchSellerFilter(@Header("X-API-KEY") String apiKey, @Field("latitude") String latitude,
                                       @Field("longitude") String longitude,
                                       @Field("distance") String distance,
                                       @Field("category_id") String categoryId,
                                       @Field("max_price") String maxPrice,
                                       @Field("min_price") String minPrice,
                                       @Field("options") JSONArray options,
                                       @Field("features") JSONArray features);

    @FormUrlEncoded
    @POST("fetchSubFilter")
    Call<JsonObject> fetchSubFilter(@Header("X-API-KEY") String apiKey,
                                    @Field("category_id") String categoryId,
                                    @Field("parent_id") String parentId, @Field("sub_id") String subId,
                                    @Field("latitude") String latitude, @Field("longitude") String longitude,
                                    @Field("distance") String distance);

    @FormUrlEncoded
    @POST("getProductDetails")
    Call<JsonObject> getProductDetails(@Header("X-API-KEY") String apiKey, @Field("user_id") String userId,
                                       @Field("product_id") String productId,
                                       @Field("variant_id") String variantId,
                                       @Field("options") JSONArray options);

    @FormUrlEncoded
    @POST("getProductVariant")
    Call<JsonObject> getProductVariant(@Header("X-API-KEY") String apiKey, @Field("user_id") String userId,
                                       @Field("product_id") String productId,
                                       @Field("variant_id") String variantId,
                                       @Field("options") JSONArray options, @Field("variant") String variant);

    @FormUrlEncoded
    @POST("likeProduct")
    Call<JsonObject> likeProduct(@Header("X-API-KEY") String apiKey, @Field("user_id") String userId,
                                 @Field("product_id") String productId, @Field("status") String status);

    @FormUrlEncoded
    @POST("saveProduct")
    Call<JsonObject> saveProduct(@Header("X-API-KEY") String apiKey, @Field("user_id") String userId,
                                 @Field("product_id") String productId, @Field("status") String status);

    @FormUrlEncoded
    @POST("saveItem")
    Call<JsonObject> saveItem(@Header("X-API-KEY") String apiKey, @Field("user_id") String userId,
                              @Field("item_id") String itemId, @Field("flag") String flag);

    @FormUrlEncoded
    @POST("unsaveItem")
    Call<JsonObject> unsaveItem(@Header("X-API-KEY") String apiKey, @Field("user_id") String userId,
                                @Field("item_id") String itemId, @Field("flag") String flag);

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
    @POST("getCart")
    Call<JsonObject> getCart(@Header("X-API-KEY") String apiKey, @Field("user_id") String userId);

    @FormUrlEncoded
    @POST("updateCartQuantity")
    Call<JsonObject> updateCartQuantity(@Header("X-API-KEY") String apiKey, @Field("user_id") String userId,
                                        @Field("id") String id, @Field("quantity") String quantity);

    @FormUrlEncoded
    @POST("updatePayMode")
    Call<JsonObject> updatePayMode(@Header("X-API-KEY") String apiKey, @Field("user_id") String userId,
                                   @Field("cart_id") String cartId, @Field("pay_mode") String payMode);

    @FormUrlEncoded
    @POST("removeCartItem")
    Call<JsonObject> removeCartItem(@Header("X-API-KEY") String apiKey, @Field("cart_id") String cartId);

    @FormUrlEncoded
    @POST("removeCartItem")
    Call<JsonObject> removeCartItem(@Header("X-API-KEY") String apiKey, @Field("user_id") String userId,
                                    @Field("product_id") String productId,
                                    @Field("quantity") String quantity);

    @FormUrlEncoded
    @POST("moveCartItemToWishlist")
    Call<JsonObject> moveCartItemToWishlist(@Header("X-API-KEY") String apiKey,
                                            @Field("user_id") String userId, @Field("id") String id);

    @FormUrlEncoded
    @POST("getWishList")
    Call<JsonObject> getWishList(@Header("X-API-KEY") String apiKey, @Field("user_id") String userId);

    @FormUrlEncoded
    @POST("removeWishlistItem")
    Call<JsonObject> removeWishlistItem(@Header("X-API-KEY") String apiKey,
                                        @Field("wishlist_id") String wishlistId);

    @FormUrlEncoded
    @POST("getAddressList")
    Call<JsonObject> getAddressList(@Header("X-API-KEY") String apiKey, @Field("user_id") String userId);

    @FormUrlEncoded
    @POST("addAddress")
    Call<JsonObject> addAddress(@Header("X-API-KEY") String apiKey, @Field("user_id") String userId,
                                @Field("name") String name, @Field("address") String address,
                                @Field("pincode") String pincode, @Field("land_mark") String landMark,
                                @Field("phone") String phone, @Field("alter_phone") String alterPhone);

    @FormUrlEncoded
    @POST("editAddress")
    Call<JsonObject> editAddress(@Header("X-API-KEY") String apiKey, @Field("user_id") String userId,
                                 @Field("id") String id, @Field("name") String name,
                                 @Field("address") String address, @Field("pincode") String pincode,
                                 @Field("land_mark") String landMark, @Field("phone") String phone,
                                 @Field("alter_phone") String alterPhone);

    @FormUrlEncoded
    @POST("request")
    Call<JsonObject> request(@Header("X-API-KEY") String apiKey, @Field("user_id") String userId,
                             @Field("id") String id);

    @FormUrlEncoded
    @POST("placeOrder")
    Call<JsonObject> placeOrder(@Header("X-API-KEY") String apiKey, @Field("user_id") String userId,
                                @Field("address_id") String addressId, @Field("product_id") String productId,
                                @Field("seller_id") String sellerId);

    @FormUrlEncoded
    @POST("getMyOrders")
    Call<JsonObject> getMyOrders(@Header("X-API-KEY") String apiKey, @Field("user_id") String userId);

    @FormUrlEncoded
    @POST("getMyStores")
    Call<JsonObject> getMyStores(@Header("X-API-KEY") String apiKey, @Field("user_id") String userId);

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
