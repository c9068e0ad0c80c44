/*
 * Declares the backend's calls for Retrofit, which builds an implementation through ApiClient's
 * create(ApiInterface.class). Each method returns an unstarted Call<JsonObject>, and nothing goes
 * over the network until execute() or enqueue() runs on it. enqueue's callbacks come back through
 * ApiClient's main-thread executor. Paths are relative, with no leading slash, so each is appended
 * to the base URL's own path. Arguments become form fields in parameter order. A null argument
 * drops its field, or the header. A non-String argument such as a JSONArray is sent as its
 * toString() text. Every overloaded name keeps one path and sends a different set of fields to it.
 */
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

    /**
     * The fields are written in parameter order. reportIssue(k, "7", "p", "high", "a&b") sends
     * user_id=7&problem=p&priority=high&message=a%26b, with the & escaped so it can't split the
     * field. body() holds the parsed JsonObject only on a 2xx status; otherwise it is null and the
     * text is in errorBody().
     */
    @FormUrlEncoded
    @POST("reportIssue")
    Call<JsonObject> reportIssue(@Header("X-API-KEY") String apiKey, @Field("user_id") String userId,
                                 @Field("problem") String problem, @Field("priority") String priority,
                                 @Field("message") String message);

    // Notifications, quotations, chat, directory list, gallery

    @FormUrlEncoded
    @POST("getNotifications")
    Call<JsonObject> getNotifications(@Header("X-API-KEY") String apiKey, @Field("user_id") String userId);

    /**
     * A null userId leaves out user_id entirely rather than sending the text null. Because it is
     * the only field, the form then goes out empty.
     */
    @FormUrlEncoded
    @POST("getCategories")
    Call<JsonObject> getCategories(@Header("X-API-KEY") String apiKey, @Field("user_id") String userId);

    /**
     * Prices and coordinates are text, so numbers must be converted first: String.valueOf(250)
     * gives "250" and String.valueOf(12.5) gives "12.5". distance follows the coordinates in the
     * form.
     */
    @FormUrlEncoded
    @POST("postQutation")
    Call<JsonObject> postQutation(@Header("X-API-KEY") String apiKey, @Field("user_id") String userId,
                                  @Field("category_id") String categoryId, @Field("start_price") String startPrice,
                                  @Field("requirements") String requirements, @Field("end_price") String endPrice,
                                  @Field("latitude") String latitude, @Field("longitude") String longitude,
                                  @Field("distance") String distance);

    /**
     * The declared result is an object, so any list in the reply has to be read out of the
     * returned JsonObject by key. A top-level JSON array would fail to parse and arrive in
     * onFailure instead.
     */
    @FormUrlEncoded
    @POST("getQuotationReplies")
    Call<JsonObject> getQuotationReplies(@Header("X-API-KEY") String apiKey, @Field("user_id") String userId);

    /**
     * Posts chat_id, user_id and message to the path post. The one-argument post that takes newsId
     * sends to the same path, and Java chooses between them by argument count.
     */
    @FormUrlEncoded
    @POST("post")
    Call<JsonObject> post(@Header("X-API-KEY") String apiKey, @Field("chat_id") String chatId,
                          @Field("user_id") String userId, @Field("message") String message);

    /**
     * page and query come last. An int page number must become text first, so page 0 is sent as
     * "0". A null query is left out of the form rather than sent empty.
     */
    @FormUrlEncoded
    @POST("getDirectory")
    Call<JsonObject> getDirectory(@Header("X-API-KEY") String apiKey, @Field("latitude") String latitude,
                                  @Field("longitude") String longitude, @Field("user_id") String userId,
                                  @Field("distance") String distance, @Field("page") String page,
                                  @Field("query") String query);

    // Login with OTP, first run, profile wizard and edit, settings

    @FormUrlEncoded
    @POST("requestOtp")
    Call<JsonObject> requestOtp(@Header("X-API-KEY") String apiKey, @Field("mobile") String mobile,
                                @Field("country_code") String countryCode);

    /**
     * Sends the number as phone_number along with country_code, device_token and app_code.
     * requestOtp sends the same number under the field name mobile.
     */
    @FormUrlEncoded
    @POST("verifyOtp")
    Call<JsonObject> verifyOtp(@Header("X-API-KEY") String apiKey, @Field("otp") String otp,
                               @Field("phone_number") String phoneNumber, @Field("country_code") String countryCode,
                               @Field("device_token") String deviceToken, @Field("app_code") String appCode);

    /**
     * The coordinates go as text. A GpsTracker without a fix reports 0, which String.valueOf turns
     * into "0.0" and which is sent like any other value.
     */
    @FormUrlEncoded
    @POST("setUsersDetails")
    Call<JsonObject> setUsersDetails(@Header("X-API-KEY") String apiKey, @Field("user_id") String userId,
                                     @Field("place_name") String placeName, @Field("postal_code") String postalCode,
                                     @Field("latitude") String latitude, @Field("longitude") String longitude,
                                     @Field("country_name") String countryName, @Field("name") String name);

    /**
     * Twelve fields, from user_id to bio, including four address lines, address0 to address3. A
     * null line is left out of the form, not sent as an empty value.
     */
    @FormUrlEncoded
    @POST("updateBasicDetails")
    Call<JsonObject> updateBasicDetails(@Header("X-API-KEY") String apiKey, @Field("user_id") String userId,
                                        @Field("name") String name, @Field("address0") String address0,
                                        @Field("address1") String address1, @Field("address2") String address2,
                                        @Field("address3") String address3, @Field("gender") String gender,
                                        @Field("birth_day") String birthDay, @Field("date") String date,
                                        @Field("marital_status") String maritalStatus, @Field("bio") String bio);

    /**
     * phone_numbers takes a JSONArray, which is sent as one field holding its JSON text, such as
     * ["1","2"] before form escaping. It is not sent as repeated phone_numbers fields.
     */
    @FormUrlEncoded
    @POST("updateContactDetails")
    Call<JsonObject> updateContactDetails(@Header("X-API-KEY") String apiKey, @Field("user_id") String userId,
                                          @Field("facebook") String facebook, @Field("whatsapp") String whatsapp,
                                          @Field("youtube") String youtube, @Field("instagram") String instagram,
                                          @Field("twitter") String twitter, @Field("linkedin") String linkedin,
                                          @Field("phone_numbers") org.json.JSONArray phoneNumbers, @Field("mail") String mail);

    /** Adds an education entry, or with isEditing "1" changes the one with educationId. */
    @FormUrlEncoded
    @POST("updateEducationDetails")
    Call<JsonObject> updateEducationDetails(@Header("X-API-KEY") String apiKey, @Field("user_id") String userId,
                                            @Field("education_type") String educationType,
                                            @Field("school_name") String schoolName, @Field("from_date") String fromDate,
                                            @Field("subject") String subject, @Field("to_date") String toDate,
                                            @Field("is_editing") String isEditing, @Field("education_id") String educationId);

    /**
     * Keyed on user_id alone. deleteEducation, by contrast, names its entry only by education_id.
     */
    @FormUrlEncoded
    @POST("getEducationDetails")
    Call<JsonObject> getEducationDetails(@Header("X-API-KEY") String apiKey, @Field("user_id") String userId);

    @FormUrlEncoded
    @POST("deleteEducation")
    Call<JsonObject> deleteEducation(@Header("X-API-KEY") String apiKey, @Field("education_id") String educationId);

    /**
     * image is a String field, so the picture must be turned into text before the call. Base64
     * text, for example, has its + and / escaped to %2B and %2F in the form.
     */
    @FormUrlEncoded
    @POST("uploadProfilePicture")
    Call<JsonObject> uploadProfilePicture(@Header("X-API-KEY") String apiKey, @Field("user_id") String userId,
                                          @Field("user_name") String userName, @Field("image") String image);

    /**
     * Takes the same four fields as uploadProfilePicture. The two calls differ only in their path.
     */
    @FormUrlEncoded
    @POST("updateProfilePicture")
    Call<JsonObject> updateProfilePicture(@Header("X-API-KEY") String apiKey, @Field("user_id") String userId,
                                          @Field("user_name") String userName, @Field("image") String image);

    /**
     * Sends user_id and mobile. getUserDetails sends the same pair to its own path.
     */
    @FormUrlEncoded
    @POST("getProfile")
    Call<JsonObject> getProfile(@Header("X-API-KEY") String apiKey, @Field("user_id") String userId,
                                @Field("mobile") String mobile);

    @FormUrlEncoded
    @POST("getUserDetails")
    Call<JsonObject> getUserDetails(@Header("X-API-KEY") String apiKey, @Field("user_id") String userId,
                                    @Field("mobile") String mobile);

    /**
     * The Java parameters run new, then old, the reverse of verifyMobileChange. The field names
     * carry the meaning, so arguments copied between the two calls must be reordered.
     */
    @FormUrlEncoded
    @POST("changeMobileNumber")
    Call<JsonObject> changeMobileNumber(@Header("X-API-KEY") String apiKey, @Field("user_id") String userId,
                                        @Field("new_mobile") String newMobile, @Field("old_mobile") String oldMobile);

    /**
     * Adds otp and device_token to the two numbers, whose parameters run old, then new.
     */
    @FormUrlEncoded
    @POST("verifyMobileChange")
    Call<JsonObject> verifyMobileChange(@Header("X-API-KEY") String apiKey, @Field("user_id") String userId,
                                        @Field("old_mobile") String oldMobile, @Field("new_mobile") String newMobile,
                                        @Field("otp") String otp, @Field("device_token") String deviceToken);

    /**
     * Reads with user_id only. The matching write below adds a status text, for example
     * String.valueOf(true), which gives "true".
     */
    @FormUrlEncoded
    @POST("getNotificationStatus")
    Call<JsonObject> getNotificationStatus(@Header("X-API-KEY") String apiKey, @Field("user_id") String userId);

    /**
     * status is a String, so a boolean or int setting must be converted by the caller before the
     * call.
     */
    @FormUrlEncoded
    @POST("updateNotificationStatus")
    Call<JsonObject> updateNotificationStatus(@Header("X-API-KEY") String apiKey, @Field("user_id") String userId,
                                              @Field("status") String status);

    /**
     * A Call can run once; a second execute or enqueue on it throws IllegalStateException, so a
     * retry needs clone().
     */
    @FormUrlEncoded
    @POST("deleteAccount")
    Call<JsonObject> deleteAccount(@Header("X-API-KEY") String apiKey, @Field("user_id") String userId);

    // The start, home screen, feed, online-shop rows, deals tab
    // (getUserDetails, followSeller and addToCart are declared with the profile, seller and service calls)

    @FormUrlEncoded
    @POST("fetchDashboard")
    Call<JsonObject> fetchDashboard(@Header("X-API-KEY") String apiKey, @Field("user_id") String userId,
                                    @Field("latitude") String latitude, @Field("longitude") String longitude,
                                    @Field("city") String city, @Field("page") String page);

    /**
     * Sends user_id, product_id and status. Like every call here, it does nothing until the
     * returned Call is executed or enqueued.
     */
    @FormUrlEncoded
    @POST("saveStatus")
    Call<JsonObject> saveStatus(@Header("X-API-KEY") String apiKey, @Field("user_id") String userId,
                                @Field("product_id") String productId, @Field("status") String status);

    /**
     * Sends product_id without a quantity. removeFromCart below adds quantity and posts to its own
     * path.
     */
    @FormUrlEncoded
    @POST("deleteCartItem")
    Call<JsonObject> deleteCartItem(@Header("X-API-KEY") String apiKey, @Field("user_id") String userId,
                                    @Field("product_id") String productId);

    /**
     * Takes the same three fields as the removeCartItem overload that takes userId, but posts to
     * the removeFromCart path instead.
     */
    @FormUrlEncoded
    @POST("removeFromCart")
    Call<JsonObject> removeFromCart(@Header("X-API-KEY") String apiKey, @Field("user_id") String userId,
                                    @Field("product_id") String productId, @Field("quantity") String quantity);

    /**
     * addToWishlist and removeFromWishlist send identical fields, user_id, product_id and status,
     * and are told apart only by their path.
     */
    @FormUrlEncoded
    @POST("addToWishlist")
    Call<JsonObject> addToWishlist(@Header("X-API-KEY") String apiKey, @Field("user_id") String userId,
                                   @Field("product_id") String productId, @Field("status") String status);

    @FormUrlEncoded
    @POST("removeFromWishlist")
    Call<JsonObject> removeFromWishlist(@Header("X-API-KEY") String apiKey, @Field("user_id") String userId,
                                        @Field("product_id") String productId, @Field("status") String status);

    /**
     * Sends location only, with no user_id: latitude, longitude and distance, each as text.
     */
    @FormUrlEncoded
    @POST("dealCategories")
    Call<JsonObject> dealCategories(@Header("X-API-KEY") String apiKey, @Field("latitude") String latitude,
                                    @Field("longitude") String longitude, @Field("distance") String distance);

    /**
     * Adds page after the location fields. Page 2 goes as "2".
     */
    @FormUrlEncoded
    @POST("todaysDeals")
    Call<JsonObject> todaysDeals(@Header("X-API-KEY") String apiKey, @Field("latitude") String latitude,
                                 @Field("longitude") String longitude, @Field("distance") String distance,
                                 @Field("page") String page);

    /**
     * Sends the same location trio as dealCategories, with user_id placed before it.
     */
    @FormUrlEncoded
    @POST("getOnlineShop")
    Call<JsonObject> getOnlineShop(@Header("X-API-KEY") String apiKey, @Field("user_id") String userId,
                                   @Field("latitude") String latitude, @Field("longitude") String longitude,
                                   @Field("distance") String distance);

    // Products, filters, product details, cart, addresses, wishlist, orders, stores

    @FormUrlEncoded
    @POST("getProducts")
    Call<JsonObject> getProducts(@Header("X-API-KEY") String apiKey, @Field("user_id") String userId,
                                 @Field("latitude") String latitude, @Field("longitude") String longitude,
                                 @Field("distance") String distance, @Field("page") String page,
                                 @Field("category_id") String categoryId, @Field("sort_key") String sortKey,
                                 @Field("request_params") JSONObject requestParams);

    /**
     * The nine-argument overload. The five-argument getCategoryProducts sends category_id first to
     * the same path, with no user_id, page, sort_key or request_params. request_params is sent as
     * the JSONObject's text, such as {"k":"v"}.
     */
    @FormUrlEncoded
    @POST("getCategoryProducts")
    Call<JsonObject> getCategoryProducts(@Header("X-API-KEY") String apiKey, @Field("user_id") String userId,
                                         @Field("latitude") String latitude,
                                         @Field("longitude") String longitude,
                                         @Field("distance") String distance, @Field("page") String page,
                                         @Field("category_id") String categoryId,
                                         @Field("sort_key") String sortKey,
                                         @Field("request_params") JSONObject requestParams);

    /**
     * keyword takes the place that category_id has in getCategoryProducts, and category_id moves
     * to the end of the form.
     */
    @FormUrlEncoded
    @POST("getSearchProducts")
    Call<JsonObject> getSearchProducts(@Header("X-API-KEY") String apiKey, @Field("user_id") String userId,
                                       @Field("latitude") String latitude,
                                       @Field("longitude") String longitude,
                                       @Field("distance") String distance, @Field("page") String page,
                                       @Field("keyword") String keyword, @Field("sort_key") String sortKey,
                                       @Field("request_params") JSONObject requestParams,
                                       @Field("category_id") String categoryId);

    /**
     * options and features are JSONArrays, each sent as one field of JSON text. An empty array is
     * sent as [], while a null array is left out.
     */
    @FormUrlEncoded
    @POST("getFilters")
    Call<JsonObject> getFilters(@Header("X-API-KEY") String apiKey, @Field("latitude") String latitude,
                                @Field("longitude") String longitude, @Field("distance") String distance,
                                @Field("category_id") String categoryId, @Field("max_price") String maxPrice,
                                @Field("min_price") String minPrice, @Field("options") JSONArray options,
                                @Field("features") JSONArray features);

    /**
     * Takes the same nine fields as getFilters and fetchSellerFilter; only the path differs.
     */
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

    /**
     * Takes the same field set as fetchCategoryFilter, posted to fetchSellerFilter.
     */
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

    /**
     * Sends category_id, parent_id and sub_id ahead of the location trio.
     */
    @FormUrlEncoded
    @POST("fetchSubFilter")
    Call<JsonObject> fetchSubFilter(@Header("X-API-KEY") String apiKey,
                                    @Field("category_id") String categoryId,
                                    @Field("parent_id") String parentId, @Field("sub_id") String subId,
                                    @Field("latitude") String latitude, @Field("longitude") String longitude,
                                    @Field("distance") String distance);

    /**
     * The five-argument overload. The three-argument getProductDetails sends deal_id instead of
     * product_id, and the six-argument one adds code. All three post to the same path, chosen by
     * argument count.
     */
    @FormUrlEncoded
    @POST("getProductDetails")
    Call<JsonObject> getProductDetails(@Header("X-API-KEY") String apiKey, @Field("user_id") String userId,
                                       @Field("product_id") String productId,
                                       @Field("variant_id") String variantId,
                                       @Field("options") JSONArray options);

    /**
     * Takes the fields of the five-argument getProductDetails plus variant, a plain String, sent
     * after the options array.
     */
    @FormUrlEncoded
    @POST("getProductVariant")
    Call<JsonObject> getProductVariant(@Header("X-API-KEY") String apiKey, @Field("user_id") String userId,
                                       @Field("product_id") String productId,
                                       @Field("variant_id") String variantId,
                                       @Field("options") JSONArray options, @Field("variant") String variant);

    /**
     * saveItem and unsaveItem send the same item_id and flag and differ only in their path.
     */
    @FormUrlEncoded
    @POST("saveItem")
    Call<JsonObject> saveItem(@Header("X-API-KEY") String apiKey, @Field("user_id") String userId,
                              @Field("item_id") String itemId, @Field("flag") String flag);

    @FormUrlEncoded
    @POST("unsaveItem")
    Call<JsonObject> unsaveItem(@Header("X-API-KEY") String apiKey, @Field("user_id") String userId,
                                @Field("item_id") String itemId, @Field("flag") String flag);

    /**
     * Sends only user_id.
     */
    @FormUrlEncoded
    @POST("getCart")
    Call<JsonObject> getCart(@Header("X-API-KEY") String apiKey, @Field("user_id") String userId);

    /**
     * Names the entry by the field id, not product_id. quantity is text, so 3 goes as "3".
     */
    @FormUrlEncoded
    @POST("updateCartQuantity")
    Call<JsonObject> updateCartQuantity(@Header("X-API-KEY") String apiKey, @Field("user_id") String userId,
                                        @Field("id") String id, @Field("quantity") String quantity);

    /**
     * Names the entry by cart_id and sends pay_mode beside it.
     */
    @FormUrlEncoded
    @POST("updatePayMode")
    Call<JsonObject> updatePayMode(@Header("X-API-KEY") String apiKey, @Field("user_id") String userId,
                                   @Field("cart_id") String cartId, @Field("pay_mode") String payMode);

    /**
     * The two-argument overload sends only cart_id. The four-argument one posts user_id,
     * product_id and quantity to the same path.
     */
    @FormUrlEncoded
    @POST("removeCartItem")
    Call<JsonObject> removeCartItem(@Header("X-API-KEY") String apiKey, @Field("cart_id") String cartId);

    /**
     * Java picks this overload by its four arguments. Both overloads reach the removeCartItem
     * path.
     */
    @FormUrlEncoded
    @POST("removeCartItem")
    Call<JsonObject> removeCartItem(@Header("X-API-KEY") String apiKey, @Field("user_id") String userId,
                                    @Field("product_id") String productId,
                                    @Field("quantity") String quantity);

    /**
     * Sends user_id and id.
     */
    @FormUrlEncoded
    @POST("moveCartItemToWishlist")
    Call<JsonObject> moveCartItemToWishlist(@Header("X-API-KEY") String apiKey,
                                            @Field("user_id") String userId, @Field("id") String id);

    @FormUrlEncoded
    @POST("getWishList")
    Call<JsonObject> getWishList(@Header("X-API-KEY") String apiKey, @Field("user_id") String userId);

    /**
     * Names the entry by wishlist_id alone, with no user_id.
     */
    @FormUrlEncoded
    @POST("removeWishlistItem")
    Call<JsonObject> removeWishlistItem(@Header("X-API-KEY") String apiKey,
                                        @Field("wishlist_id") String wishlistId);

    /**
     * Sends only user_id.
     */
    @FormUrlEncoded
    @POST("getAddressList")
    Call<JsonObject> getAddressList(@Header("X-API-KEY") String apiKey, @Field("user_id") String userId);

    /**
     * Seven fields. A null alter_phone is left out of the form rather than sent empty.
     */
    @FormUrlEncoded
    @POST("addAddress")
    Call<JsonObject> addAddress(@Header("X-API-KEY") String apiKey, @Field("user_id") String userId,
                                @Field("name") String name, @Field("address") String address,
                                @Field("pincode") String pincode, @Field("land_mark") String landMark,
                                @Field("phone") String phone, @Field("alter_phone") String alterPhone);

    /**
     * Takes the fields of addAddress plus id after user_id.
     */
    @FormUrlEncoded
    @POST("editAddress")
    Call<JsonObject> editAddress(@Header("X-API-KEY") String apiKey, @Field("user_id") String userId,
                                 @Field("id") String id, @Field("name") String name,
                                 @Field("address") String address, @Field("pincode") String pincode,
                                 @Field("land_mark") String landMark, @Field("phone") String phone,
                                 @Field("alter_phone") String alterPhone);

    /**
     * The path string request decides the URL; the Java method name plays no part in it.
     */
    @FormUrlEncoded
    @POST("request")
    Call<JsonObject> request(@Header("X-API-KEY") String apiKey, @Field("user_id") String userId,
                             @Field("id") String id);

    /**
     * address_id, product_id, seller_id and quantity go together in one form. quantity is text,
     * for example "1".
     */
    @FormUrlEncoded
    @POST("placeOrder")
    Call<JsonObject> placeOrder(@Header("X-API-KEY") String apiKey, @Field("user_id") String userId,
                                @Field("address_id") String addressId, @Field("product_id") String productId,
                                @Field("seller_id") String sellerId, @Field("quantity") String quantity);

    /**
     * Sends only user_id.
     */
    @FormUrlEncoded
    @POST("getMyOrders")
    Call<JsonObject> getMyOrders(@Header("X-API-KEY") String apiKey, @Field("user_id") String userId);

    /**
     * Sends only user_id.
     */
    @FormUrlEncoded
    @POST("getMyStores")
    Call<JsonObject> getMyStores(@Header("X-API-KEY") String apiKey, @Field("user_id") String userId);

    // Deals, deal products, deal checkout, global search

    @FormUrlEncoded
    @POST("getDealDetails")
    Call<JsonObject> getDealDetails(@Header("X-API-KEY") String apiKey, @Field("user_id") String userId,
                                    @Field("deal_id") String dealId, @Field("deal_mode") String dealMode);

    /**
     * deal_id comes before user_id here, and deal_mode last. rating is text, so 4 goes as "4".
     */
    @FormUrlEncoded
    @POST("addDealReview")
    Call<JsonObject> addDealReview(@Header("X-API-KEY") String apiKey, @Field("deal_id") String dealId,
                                   @Field("user_id") String userId, @Field("rating") String rating,
                                   @Field("comment") String comment, @Field("deal_mode") String dealMode);

    /**
     * The three-argument overload. It posts deal_id, not product_id, to the getProductDetails
     * path.
     */
    @FormUrlEncoded
    @POST("getProductDetails")
    Call<JsonObject> getProductDetails(@Header("X-API-KEY") String apiKey, @Field("user_id") String userId,
                                       @Field("deal_id") String dealId);

    /**
     * updateLike and updateWishList send the same id and type fields and differ only in their
     * path.
     */
    @FormUrlEncoded
    @POST("updateLike")
    Call<JsonObject> updateLike(@Header("X-API-KEY") String apiKey, @Field("user_id") String userId,
                                @Field("id") String id, @Field("type") String type);

    @FormUrlEncoded
    @POST("updateWishList")
    Call<JsonObject> updateWishList(@Header("X-API-KEY") String apiKey, @Field("user_id") String userId,
                                    @Field("id") String id, @Field("type") String type);

    // The deal product page also calls postReview (7 fields) and addToCart (6), declared with the service calls.

    @FormUrlEncoded
    @POST("search")
    Call<JsonObject> search(@Header("X-API-KEY") String apiKey, @Field("query") String query,
                            @Field("page_no") String pageNo, @Field("latitude") String latitude,
                            @Field("longitude") String longitude, @Field("distance") String distance,
                            @Field("category") String category);

    // Seller profile, seller products, follow, like, review

    @FormUrlEncoded
    @POST("getSellerProfile")
    Call<JsonObject> getSellerProfile(@Header("X-API-KEY") String apiKey, @Field("user_id") String userId,
                                      @Field("seller_id") String sellerId);

    /**
     * Takes the same fields as getSellerProfile and fetchSeller, posted to getSellerDetails.
     */
    @FormUrlEncoded
    @POST("getSellerDetails")
    Call<JsonObject> getSellerDetails(@Header("X-API-KEY") String apiKey, @Field("user_id") String userId,
                                      @Field("seller_id") String sellerId);

    @FormUrlEncoded
    @POST("fetchSeller")
    Call<JsonObject> fetchSeller(@Header("X-API-KEY") String apiKey, @Field("user_id") String userId,
                                 @Field("seller_id") String sellerId);

    /**
     * Sends seller_id and brand with no user_id.
     */
    @FormUrlEncoded
    @POST("fetchBrandProducts")
    Call<JsonObject> fetchBrandProducts(@Header("X-API-KEY") String apiKey, @Field("seller_id") String sellerId,
                                        @Field("brand") String brand);

    /**
     * getSellerProducts, its price-sorted variant and its discount-sorted variant send identical
     * fields. The order of the results is chosen by the path, not by a field.
     */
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

    /**
     * On the wire the field names are min_pr, max_pr, option and feature, whatever the Java
     * parameters are called. Each array is sent as its JSON text.
     */
    @FormUrlEncoded
    @POST("filterSellerProducts")
    Call<JsonObject> filterSellerProducts(@Header("X-API-KEY") String apiKey, @Field("user_id") String userId,
                                          @Field("seller_id") String sellerId, @Field("criteria") String criteria,
                                          @Field("min_pr") String minPrice, @Field("max_pr") String maxPrice,
                                          @Field("option") org.json.JSONArray options,
                                          @Field("feature") org.json.JSONArray features);

    /**
     * Takes the same eight fields as filterSellerProducts, posted to getSortedSellerProducts.
     */
    @FormUrlEncoded
    @POST("getSortedSellerProducts")
    Call<JsonObject> getSortedSellerProducts(@Header("X-API-KEY") String apiKey, @Field("user_id") String userId,
                                             @Field("seller_id") String sellerId, @Field("criteria") String criteria,
                                             @Field("min_pr") String minPrice, @Field("max_pr") String maxPrice,
                                             @Field("option") org.json.JSONArray options,
                                             @Field("feature") org.json.JSONArray features);

    /**
     * Sends user_id and seller_id.
     */
    @FormUrlEncoded
    @POST("getSellerFilters")
    Call<JsonObject> getSellerFilters(@Header("X-API-KEY") String apiKey, @Field("user_id") String userId,
                                      @Field("seller_id") String sellerId);

    /**
     * likeSeller, followSeller and updateFollow share one field set. Each posts to its own path.
     */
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

    /**
     * The five-argument postReview names a seller. The seven-argument one sends product_id,
     * user_name and reg_id to the same path.
     */
    @FormUrlEncoded
    @POST("postReview")
    Call<JsonObject> postReview(@Header("X-API-KEY") String apiKey, @Field("seller_id") String sellerId,
                                @Field("user_id") String userId, @Field("rating") String rating,
                                @Field("comment") String comment);

    // Services, news, directory posting

    @FormUrlEncoded
    @POST("getServices")
    Call<JsonObject> getServices(@Header("X-API-KEY") String apiKey, @Field("user_id") String userId,
                                 @Field("category_id") String categoryId, @Field("latitude") String latitude,
                                 @Field("longitude") String longitude, @Field("distance") String distance,
                                 @Field("page") String page);

    /**
     * limit is text, so a cap of 10 goes as "10".
     */
    @FormUrlEncoded
    @POST("getCategoryGroups")
    Call<JsonObject> getCategoryGroups(@Header("X-API-KEY") String apiKey, @Field("latitude") String latitude,
                                       @Field("longitude") String longitude, @Field("distance") String distance,
                                       @Field("limit") String limit);

    /**
     * The search text goes in the field key, after page.
     */
    @FormUrlEncoded
    @POST("searchServices")
    Call<JsonObject> searchServices(@Header("X-API-KEY") String apiKey, @Field("latitude") String latitude,
                                    @Field("longitude") String longitude, @Field("distance") String distance,
                                    @Field("page") String page, @Field("key") String key);

    /**
     * Names the service by product_id.
     */
    @FormUrlEncoded
    @POST("getServiceDetails")
    Call<JsonObject> getServiceDetails(@Header("X-API-KEY") String apiKey, @Field("user_id") String userId,
                                       @Field("product_id") String productId);

    /**
     * The six-argument getProductDetails. It adds code after the options array and posts to the
     * same path as the other two overloads.
     */
    @FormUrlEncoded
    @POST("getProductDetails")
    Call<JsonObject> getProductDetails(@Header("X-API-KEY") String apiKey, @Field("user_id") String userId,
                                       @Field("product_id") String productId, @Field("variant_id") String variantId,
                                       @Field("options") JSONArray options, @Field("code") String code);

    /**
     * likeProduct and saveProduct send identical fields and differ only in their path.
     */
    @FormUrlEncoded
    @POST("likeProduct")
    Call<JsonObject> likeProduct(@Header("X-API-KEY") String apiKey, @Field("user_id") String userId,
                                 @Field("product_id") String productId, @Field("status") String status);

    @FormUrlEncoded
    @POST("saveProduct")
    Call<JsonObject> saveProduct(@Header("X-API-KEY") String apiKey, @Field("user_id") String userId,
                                 @Field("product_id") String productId, @Field("status") String status);

    /**
     * Java picks this seven-argument overload over the five-argument seller one by argument count.
     * A null reg_id is left out of the form.
     */
    @FormUrlEncoded
    @POST("postReview")
    Call<JsonObject> postReview(@Header("X-API-KEY") String apiKey, @Field("product_id") String productId,
                                @Field("user_id") String userId, @Field("rating") String rating,
                                @Field("comment") String comment, @Field("user_name") String userName,
                                @Field("reg_id") String regId);

    /**
     * options is a String here, where getProductDetails takes a JSONArray. Passing an array's
     * toString() sends the same JSON text.
     */
    @FormUrlEncoded
    @POST("addToCart")
    Call<JsonObject> addToCart(@Header("X-API-KEY") String apiKey, @Field("user_id") String userId,
                               @Field("product_id") String productId, @Field("quantity") String quantity,
                               @Field("variant_id") String variantId, @Field("options") String options);

    /**
     * The five-argument overload, with category_id first and then the location trio, posted to the
     * same path as the nine-argument one.
     */
    @FormUrlEncoded
    @POST("getCategoryProducts")
    Call<JsonObject> getCategoryProducts(@Header("X-API-KEY") String apiKey, @Field("category_id") String categoryId,
                                         @Field("latitude") String latitude, @Field("longitude") String longitude,
                                         @Field("distance") String distance);

    /**
     * Names the category by category_name rather than by id.
     */
    @FormUrlEncoded
    @POST("getFeaturedProducts")
    Call<JsonObject> getFeaturedProducts(@Header("X-API-KEY") String apiKey, @Field("category_name") String categoryName,
                                         @Field("latitude") String latitude, @Field("longitude") String longitude,
                                         @Field("distance") String distance);

    /**
     * Sends user_id and key.
     */
    @FormUrlEncoded
    @POST("getDirectoryCategories")
    Call<JsonObject> getDirectoryCategories(@Header("X-API-KEY") String apiKey, @Field("user_id") String userId,
                                            @Field("key") String key);

    /**
     * Takes location, user_id and page. getNewsByFilter adds query at the end and posts to its own
     * path.
     */
    @FormUrlEncoded
    @POST("getNews")
    Call<JsonObject> getNews(@Header("X-API-KEY") String apiKey, @Field("latitude") String latitude,
                             @Field("longitude") String longitude, @Field("distance") String distance,
                             @Field("user_id") String userId, @Field("page") String page);

    /**
     * A null query is left out of the form, which leaves the same fields getNews sends.
     */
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

    // Turf search and slot booking, my bookings

    @FormUrlEncoded
    @POST("searchTurfs")
    Call<JsonObject> searchTurfs(@Header("X-API-KEY") String apiKey, @Field("user_id") String userId,
                                 @Field("latitude") String latitude, @Field("longitude") String longitude,
                                 @Field("city") String city, @Field("search_text") String searchText);

    /** dayOffset: Sunday 1 to Saturday 7 (0 today). */
    @FormUrlEncoded
    @POST("getTurfList")
    Call<JsonObject> getTurfList(@Header("X-API-KEY") String apiKey, @Field("user_id") String userId,
                                 @Field("latitude") String latitude, @Field("longitude") String longitude,
                                 @Field("distance") String distance, @Field("day_offset") String dayOffset,
                                 @Field("category_id") String categoryId, @Field("app_code") String appCode,
                                 @Field("last_search_word") String lastSearchWord);

    /** dayOffset: Monday 1 to Sunday 7 (0 today). */
    @FormUrlEncoded
    @POST("getCourts")
    Call<JsonObject> getCourts(@Header("X-API-KEY") String apiKey, @Field("user_id") String userId,
                               @Field("latitude") String latitude, @Field("longitude") String longitude,
                               @Field("distance") String distance, @Field("day_offset") String dayOffset,
                               @Field("category_id") String categoryId, @Field("app_code") String appCode,
                               @Field("keyword") String keyword);

    /**
     * Names the turf by turf_id.
     */
    @FormUrlEncoded
    @POST("getTurfDetails")
    Call<JsonObject> getTurfDetails(@Header("X-API-KEY") String apiKey, @Field("user_id") String userId,
                                    @Field("turf_id") String turfId);

    /**
     * sel_options is a JSONArray, sent as one field of JSON text, and is followed by name.
     */
    @FormUrlEncoded
    @POST("getTurfOffer")
    Call<JsonObject> getTurfOffer(@Header("X-API-KEY") String apiKey, @Field("user_id") String userId,
                                  @Field("turf_id") String turfId, @Field("seller_category") String sellerCategory,
                                  @Field("sel_options") org.json.JSONArray selOptions, @Field("name") String name);

    /**
     * Has the same shape as the seven-argument postReview, with turf_id in place of product_id,
     * posted to submitReview.
     */
    @FormUrlEncoded
    @POST("submitReview")
    Call<JsonObject> submitReview(@Header("X-API-KEY") String apiKey, @Field("turf_id") String turfId,
                                  @Field("user_id") String userId, @Field("rating") String rating,
                                  @Field("comment") String comment, @Field("user_name") String userName,
                                  @Field("reg_id") String regId);

    // addToCart (the turf page) is the one declared above, with the service calls.

    @FormUrlEncoded
    @POST("getBookingSummary")
    Call<JsonObject> getBookingSummary(@Header("X-API-KEY") String apiKey, @Field("user_id") String userId,
                                       @Field("seller_id") String sellerId, @Field("slots") org.json.JSONArray slots,
                                       @Field("turf_type") String turfType, @Field("user_name") String userName,
                                       @Field("event_type") String eventType, @Field("date") String date);

    /**
     * course_ids is sent as JSON text, such as ["3","4"]. start_time, amount and booking_date are
     * plain text.
     */
    @FormUrlEncoded
    @POST("checkSlotAvailability")
    Call<JsonObject> checkSlotAvailability(@Header("X-API-KEY") String apiKey, @Field("user_id") String userId,
                                           @Field("seller_id") String sellerId,
                                           @Field("course_ids") org.json.JSONArray courseIds,
                                           @Field("start_time") String startTime, @Field("user_name") String userName,
                                           @Field("amount") String amount, @Field("booking_date") String bookingDate);

    /**
     * Sends user_id, seller_id and booking_ref.
     */
    @FormUrlEncoded
    @POST("holdSlot")
    Call<JsonObject> holdSlot(@Header("X-API-KEY") String apiKey, @Field("user_id") String userId,
                              @Field("seller_id") String sellerId, @Field("booking_ref") String bookingRef);

    /**
     * Fourteen fields, including two arrays, course_ids and timings_id, each sent as its JSON
     * text. Any null String among the delivery fields is left out of the form.
     */
    @FormUrlEncoded
    @POST("confirmBooking")
    Call<JsonObject> confirmBooking(@Header("X-API-KEY") String apiKey, @Field("user_id") String userId,
                                    @Field("seller_id") String sellerId,
                                    @Field("course_ids") org.json.JSONArray courseIds,
                                    @Field("timings_id") org.json.JSONArray timingsId,
                                    @Field("user_name") String userName, @Field("amount") String amount,
                                    @Field("app_code") String appCode, @Field("booking_ref") String bookingRef,
                                    @Field("booking_date") String bookingDate,
                                    @Field("delivery_name") String deliveryName, @Field("address") String address,
                                    @Field("phone_no") String phoneNo,
                                    @Field("alternate_phone_no") String alternatePhoneNo);

    /**
     * Names the booking by booking_id beside user_id.
     */
    @FormUrlEncoded
    @POST("getBookingDetails")
    Call<JsonObject> getBookingDetails(@Header("X-API-KEY") String apiKey, @Field("user_id") String userId,
                                       @Field("booking_id") String bookingId);

    /**
     * Sends only user_id.
     */
    @FormUrlEncoded
    @POST("myBookings")
    Call<JsonObject> myBookings(@Header("X-API-KEY") String apiKey, @Field("user_id") String userId);

    /** A booking's summary, to change its slots. */
    @FormUrlEncoded
    @POST("getBooking")
    Call<JsonObject> getBooking(@Header("X-API-KEY") String apiKey, @Field("booking_id") String bookingId);

    /** slotList: the timing ids; sportList: per slot, the players still wanted. */
    @FormUrlEncoded
    @POST("updateBookingSlots")
    Call<JsonObject> updateBookingSlots(@Header("X-API-KEY") String apiKey, @Field("user_id") String userId,
                                        @Field("booking_id") String bookingId,
                                        @Field("slot_list") org.json.JSONArray slotList,
                                        @Field("sport_list") org.json.JSONArray sportList);

}
