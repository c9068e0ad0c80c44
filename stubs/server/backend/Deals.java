/*
 * Answers deal details, deal reviews and the deal search from the shared Catalog and the shop's
 * orders, likes and variants, and forwards like and wishlist changes to the shop's likeProduct and
 * saveProduct endpoints. The constructor fills default keys into each deal, then wraps the
 * getProductDetails handler registered at that moment, so a request carrying deal_id reaches it
 * with that value as product_id. Search builds one list from products, sellers and categories as
 * the chip selects, then returns the page of PAGE_SIZE entries the page number picks.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * The backend's deals, deal products, deal checkout, global search.
 * A deal is a record of {@link Catalog#deals}; its products are products of the catalog, so a
 * deal product is the shop's product: its page, like, save, review and cart are the shop's
 * ({@link Shop}), reached by its catalog product id.
 */
public class Deals {

    /** The deal modes (the app's offer_type): price with % discount, no lists, sub-product price, ... */
    static final List<String> MODES = Arrays.asList("1", "2", "3", "4", "5");
    /** The search screen's category chips: "All", "Products", "Shop", "Category", "Food". */
    static final List<String> SEARCH_CATEGORIES = Arrays.asList("3", "1", "2", "4", "5");
    /** The shop categories that the "Food" chip searches in. */
    static final List<String> FOOD_CATEGORIES = Arrays.asList("Food", "Grocery", "Grocery items");
    static final int PAGE_SIZE = 10;

    /** Reviews of each deal (by deal id), each with user_id, user_name (the account's), rating, comment and date. */
    public final Map<String, List<JsonObject>> dealReviews = new HashMap<>();

    private final StubBackend backend;
    private final Catalog catalog;

    Deals(StubBackend backend) {
        this.backend = backend;
        this.catalog = backend.catalog;
        // The deals' own keys: their mode, how many one user may buy, how they may be paid.
        for (JsonObject deal : catalog.deals) {
            String id = deal.get("id").getAsString();
            addIfAbsent(deal, "offer_type", id.equals("D2") ? "3" : "1");
            addIfAbsent(deal, "qty_max", "5");
            addIfAbsent(deal, "pay_in_store", "1");
            addIfAbsent(deal, "online_pay", "1");
            addIfAbsent(deal, "cash_on_del", id.equals("D2") ? "0" : "1");
        }
        backend.on("getDealDetails", this::getDealDetails);
        backend.on("addDealReview", this::addDealReview);
        backend.on("updateLike", this::updateLike);
        backend.on("updateWishList", this::updateWishList);
        backend.on("search", this::search);
        // The shop's product page is called by the same name with a product_id: the deal product
        // page's call, which sends a deal_id, goes there as its product's; the others pass on.
        StubBackend.Endpoint shopDetails = backend.endpoint("getProductDetails");
        backend.on("getProductDetails", request -> shopDetails.handle(request.fields.containsKey("deal_id")
                ? form(request.get("user_id"), "product_id", request.get("deal_id")) : request));
    }

    // ---- deals ----

    private JsonObject getDealDetails(StubBackend.Request request) {
        JsonObject deal = Catalog.find(catalog.deals, request.get("deal_id"));
        if (deal == null) {
            return StubBackend.fail("No such deal");
        }
        if (ended(deal)) {
            return StubBackend.fail("This deal has ended");
        }
        String mode = request.get("deal_mode").trim();
        if (!mode.isEmpty() && !MODES.contains(mode)) {
            return StubBackend.fail("Unknown deal mode");
        }
        if (mode.isEmpty()) {
            mode = deal.get("offer_type").getAsString();
        }
        JsonObject product = Catalog.find(catalog.products, deal.get("product_id").getAsString());
        JsonObject seller = Catalog.find(catalog.sellers, deal.get("seller_id").getAsString());
        List<JsonObject> reviews = list(dealReviews, deal.get("id").getAsString());

        JsonObject item = new JsonObject();
        item.addProperty("caption", deal.get("name").getAsString());
        item.addProperty("description", product.get("description").getAsString());
        item.addProperty("deal_image", deal.get("image").getAsString());
        item.addProperty("date", deal.get("end_date").getAsString().substring(0, 10));
        item.addProperty("qty_max", deal.get("qty_max").getAsString());
        if (mode.equals("5")) {
            // cash back: "for purchase of Rs.<list price>, cash back Rs.<the difference>"
            item.addProperty("total_price", deal.get("list_price").getAsString());
            item.addProperty("discount", money(number(deal, "list_price") - number(deal, "price")));
        } else {
            item.addProperty("offer_price", deal.get("price").getAsString());
            item.addProperty("total_price", deal.get("price").getAsString());
            item.addProperty("discount", deal.get("discount").getAsString());
        }
        JsonArray sub = new JsonArray();
        JsonArray offer = new JsonArray();
        if (!mode.equals("2")) {
            sub.add(productRow(product));
            if (mode.equals("3")) {
                offer.add(productRow(product));
            }
        }
        item.add("sub", sub);
        item.add("offer", offer);
        item.addProperty("reg_id", seller.get("id").getAsString());
        item.addProperty("bus_name", seller.get("name").getAsString());
        item.addProperty("crop_image", seller.get("image").getAsString());
        item.addProperty("location_name", seller.get("address").getAsString());
        item.addProperty("pay_in_store", deal.get("pay_in_store").getAsString());
        item.addProperty("online_pay", deal.get("online_pay").getAsString());
        item.addProperty("cash_on_del", deal.get("cash_on_del").getAsString());
        item.addProperty("rating", average(reviews));
        item.addProperty("rate_count", String.valueOf(reviews.size()));
        // the deal page reads each group's star in "count" and its number of reviews in "rating_score"
        JsonArray groups = new JsonArray();
        for (int star = 1; star <= 5; star++) {
            groups.add(Catalog.record("count", String.valueOf(star), "rating_score", String.valueOf(countStars(reviews, star))));
        }
        item.add("rate_grp", groups);

        JsonObject answer = StubBackend.ok();
        answer.addProperty("review_status", reviewStatus(request.get("user_id"), deal, reviews));
        JsonArray products = new JsonArray();
        products.add(item);
        answer.add("products", products);
        return answer;
    }

    private JsonObject addDealReview(StubBackend.Request request) {
        JsonObject deal = Catalog.find(catalog.deals, request.get("deal_id"));
        if (deal == null) {
            return StubBackend.fail("No such deal");
        }
        return review(request, deal, list(dealReviews, deal.get("id").getAsString()));
    }

    // ---- deal products ----

    /** type "1" likes the product, "0" takes the like back: the shop's likeProduct. */
    private JsonObject updateLike(StubBackend.Request request) {
        return toShop("likeProduct", request);
    }

    /** type "1" saves the product to the user's wishlist, "0" takes it out: the shop's saveProduct. */
    private JsonObject updateWishList(StubBackend.Request request) {
        return toShop("saveProduct", request);
    }

    private JsonObject toShop(String name, StubBackend.Request request) {
        String type = request.get("type").trim();
        if (!type.equals("1") && !type.equals("0")) {
            return StubBackend.fail("Unknown type");
        }
        StubBackend.Request call = form(request.get("user_id"), "product_id", request.get("id"));
        call.fields.put("status", type);
        return backend.endpoint(name).handle(call);
    }

    private static StubBackend.Request form(String userId, String key, String value) {
        StubBackend.Request request = new StubBackend.Request();
        request.fields.put("user_id", userId);
        request.fields.put(key, value);
        return request;
    }

    private String userName(String userId) {
        JsonObject account = backend.accounts.users.get(userId);
        return account == null || !account.has("user_name") ? "" : account.get("user_name").getAsString();
    }

    // ---- search ----

    private JsonObject search(StubBackend.Request request) {
        String category = request.get("category").trim();
        if (!SEARCH_CATEGORIES.contains(category)) {
            return StubBackend.fail("Unknown category");
        }
        int page;
        try {
            page = Integer.parseInt(request.get("page_no").trim());
        } catch (NumberFormatException e) {
            return StubBackend.fail("Invalid page");
        }
        if (page < 0) {
            return StubBackend.fail("Invalid page");
        }
        String query = request.get("query").trim().toLowerCase(Locale.ROOT);
        boolean all = category.equals("3");
        boolean food = category.equals("5");

        List<JsonObject> found = new ArrayList<>();
        if (all || food || category.equals("1")) {
            for (JsonObject product : catalog.products) {
                JsonObject seller = Catalog.find(catalog.sellers, product.get("seller_id").getAsString());
                String categoryName = categoryName(product.get("category_id").getAsString());
                if (near(request, seller) && (!food || FOOD_CATEGORIES.contains(categoryName))
                        && matches(query, product.get("name").getAsString(), seller.get("name").getAsString(), categoryName)) {
                    String id = product.get("id").getAsString();
                    found.add(Catalog.record("type", "1", "stock_id", id, "name", product.get("name").getAsString(),
                            "list_price", product.get("price").getAsString(),
                            "likes", String.valueOf(count(backend.shop.likes, id)),
                            "bus_name", seller.get("name").getAsString(), "reg_id", seller.get("id").getAsString(),
                            "cat_id", product.get("category_id").getAsString(), "category_name", categoryName,
                            "location_name", seller.get("address").getAsString(),
                            "image", product.get("image").getAsString()));
                }
            }
        }
        if (all || food || category.equals("2")) {
            for (JsonObject seller : catalog.sellers) {
                String categoryName = categoryName(seller.get("category_id").getAsString());
                if (near(request, seller) && (!food || FOOD_CATEGORIES.contains(categoryName))
                        && matches(query, seller.get("name").getAsString(), categoryName)) {
                    found.add(Catalog.record("type", "2", "reg_id", seller.get("id").getAsString(),
                            "name", seller.get("name").getAsString(), "bus_name", seller.get("name").getAsString(),
                            "bus_likes", String.valueOf(sellerLikes(seller.get("id").getAsString())),
                            "cat_id", seller.get("category_id").getAsString(), "category_name", categoryName,
                            "location_name", seller.get("address").getAsString(),
                            "image", seller.get("image").getAsString()));
                }
            }
        }
        if (all || category.equals("4")) {
            for (JsonObject shopCategory : catalog.categories) {
                if (matches(query, shopCategory.get("name").getAsString())) {
                    found.add(Catalog.record("type", "4", "cat_id", shopCategory.get("id").getAsString(),
                            "name", shopCategory.get("name").getAsString(),
                            "category_name", shopCategory.get("name").getAsString(),
                            "image", shopCategory.get("image").getAsString()));
                }
            }
        }
        JsonArray result = new JsonArray();
        for (int i = page * PAGE_SIZE; i < found.size() && i < (page + 1) * PAGE_SIZE; i++) {
            result.add(found.get(i));
        }
        JsonObject answer = StubBackend.ok();
        answer.addProperty("total_count", found.size());
        answer.add("result", result);
        return answer;
    }

    /** The seller's likes: its followers. */
    private int sellerLikes(String sellerId) {
        return backend.sellers == null ? 0 : count(backend.sellers.followers, sellerId);
    }

    private static int count(Map<String, Set<String>> sets, String key) {
        Set<String> set = sets.get(key);
        return set == null ? 0 : set.size();
    }

    /** Within the request's distance (km) of its latitude/longitude; no position sent, no limit. */
    private static boolean near(StubBackend.Request request, JsonObject seller) {
        double latitude, longitude, distance;
        try {
            latitude = Double.parseDouble(request.get("latitude"));
            longitude = Double.parseDouble(request.get("longitude"));
        } catch (NumberFormatException e) {
            return true;
        }
        try {
            distance = Double.parseDouble(request.get("distance"));
        } catch (NumberFormatException e) {
            return true;
        }
        return Catalog.km(seller, latitude, longitude) <= distance;
    }

    /** An empty query matches everything; else any of the texts must contain it. */
    private static boolean matches(String query, String... texts) {
        if (query.isEmpty()) {
            return true;
        }
        for (String text : texts) {
            if (text.toLowerCase(Locale.ROOT).contains(query)) {
                return true;
            }
        }
        return false;
    }

    private String categoryName(String categoryId) {
        JsonObject category = Catalog.find(catalog.categories, categoryId);
        return category == null ? "" : category.get("name").getAsString();
    }

    // ---- reviews ----

    /** "1" may review, "0" not bought yet, "2" already reviewed. */
    private String reviewStatus(String userId, JsonObject deal, List<JsonObject> reviews) {
        if (reviewOf(userId, reviews) != null) {
            return "2";
        }
        return bought(userId, deal) ? "1" : "0";
    }

    private JsonObject review(StubBackend.Request request, JsonObject deal, List<JsonObject> reviews) {
        String userId = request.get("user_id").trim();
        String comment = request.get("comment").trim();
        if (userId.isEmpty()) {
            return StubBackend.fail("Please log in");
        }
        if (comment.isEmpty()) {
            return StubBackend.fail("Type Your Comment");
        }
        double rating;
        try {
            rating = Double.parseDouble(request.get("rating"));
        } catch (NumberFormatException e) {
            return StubBackend.fail("Invalid rating");
        }
        if (rating < 1 || rating > 5) {
            return StubBackend.fail("Please give a rating");
        }
        if (reviewOf(userId, reviews) != null) {
            return StubBackend.fail("Already reviewed  this product");
        }
        if (!bought(userId, deal)) {
            return StubBackend.fail("You cant review to this before purchase");
        }
        reviews.add(Catalog.record("user_id", userId, "user_name", userName(userId), "rating", money(rating), "comment", comment,
                "date", new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date())));
        JsonObject answer = StubBackend.ok();
        answer.addProperty("message", "Review posted");
        return answer;
    }

    /** The deal's end (its end_date) has passed; a deal whose end can't be read has ended too. */
    private static boolean ended(JsonObject deal) {
        try {
            return !new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).parse(deal.get("end_date").getAsString()).after(new Date());
        } catch (java.text.ParseException e) {
            return true;
        }
    }

    /** Bought: the user has ordered the deal, or its product (any of its stocks), at the shop. */
    private boolean bought(String userId, JsonObject deal) {
        String productId = deal.get("product_id").getAsString();
        List<JsonObject> orders = backend.shop.orders.get(userId);
        for (JsonObject order : orders == null ? new ArrayList<JsonObject>() : orders) {
            String ordered = order.get("product_id").getAsString();
            JsonObject variant = Catalog.find(backend.shop.variants, ordered);
            if (ordered.equals(deal.get("id").getAsString()) || ordered.equals(productId) || (variant != null && variant.get("group").getAsString().equals(productId))) {
                return true;
            }
        }
        return false;
    }

    private static JsonObject reviewOf(String userId, List<JsonObject> reviews) {
        for (JsonObject review : reviews) {
            if (review.get("user_id").getAsString().equals(userId)) {
                return review;
            }
        }
        return null;
    }

    private static String average(List<JsonObject> reviews) {
        double sum = 0;
        for (JsonObject review : reviews) {
            sum += number(review, "rating");
        }
        return reviews.isEmpty() ? "0" : money(Math.round(sum / reviews.size() * 10) / 10.0);
    }

    private static int countStars(List<JsonObject> reviews, int star) {
        int count = 0;
        for (JsonObject review : reviews) {
            if (Math.round(number(review, "rating")) == star) {
                count++;
            }
        }
        return count;
    }

    // ---- helpers ----

    /** A product of a deal's lists; "price" is its MRP (shown struck through), "list_price" what it sells for. */
    private static JsonObject productRow(JsonObject product) {
        return Catalog.record("stock_id", product.get("id").getAsString(), "product_name", product.get("name").getAsString(),
                "price", product.get("list_price").getAsString(), "list_price", product.get("price").getAsString(),
                "image", product.get("image").getAsString());
    }

    private static void addIfAbsent(JsonObject record, String key, String value) {
        if (!record.has(key)) {
            record.addProperty(key, value);
        }
    }

    private static double number(JsonObject record, String key) {
        return Double.parseDouble(record.get(key).getAsString());
    }

    /** 120.0 as "120", 4.5 as "4.5". */
    private static String money(double value) {
        return value == Math.rint(value) ? String.valueOf((long) value) : String.valueOf(value);
    }

    private static <T> List<T> list(Map<String, List<T>> map, String key) {
        return map.computeIfAbsent(key, k -> new ArrayList<>());
    }
}
