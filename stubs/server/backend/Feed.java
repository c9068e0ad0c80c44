package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * The backend's home screen: the user's details with the live cart and unread
 * notification counts, the home feed (listings of the catalog's products, the sellers, the deals,
 * the banners) with its follow, save and cart toggles, the deals tab, and the online shop's five
 * home rows. The state is the other areas': a follow is {@link Sellers#followers} (followSeller is
 * served there), a saved product an entry of {@link Shop#wishlists}, a product in the cart a line
 * of {@link Shop#carts} (addToCart is served there) and a notification one of
 * {@link Support#notifications}.
 */
public class Feed {

    /** Listings per page of the home feed. */
    static final int FEED_PAGE_SIZE = 5;
    /** Deals per page of today's deals. */
    static final int DEALS_PAGE_SIZE = 4;
    /** The online shop's rows. */
    static final int SHOP_ROWS = 5;
    static final String SHARE_BASE = "https://brightlane.example/product?OL=";

    private final StubBackend backend;
    private final Catalog catalog;

    Feed(StubBackend backend) {
        this.backend = backend;
        this.catalog = backend.catalog;
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        for (JsonObject product : catalog.products) {
            if (!product.has("posted")) {
                // the catalog's products are listed on the day the backend starts
                product.addProperty("posted", today);
            }
        }
        StubBackend.Endpoint accountDetails = backend.endpoint("getUserDetails");
        if (accountDetails != null) {
            backend.on("getUserDetails", request -> getUserDetails(request, accountDetails));
        }
        backend.on("fetchDashboard", this::fetchDashboard);
        backend.on("saveStatus", request -> save(request, request.get("status")));
        backend.on("addToWishlist", request -> save(request, "1"));
        backend.on("removeFromWishlist", request -> save(request, "0"));
        backend.on("removeFromCart", this::removeFromCart);
        backend.on("deleteCartItem", request -> backend.endpoint("removeCartItem").handle(request));
        backend.on("dealCategories", this::dealCategories);
        backend.on("todaysDeals", this::todaysDeals);
        backend.on("getOnlineShop", this::getOnlineShop);
    }

    // ---- user ----

    /**
     * The account's details (with the app version) and, as cart_count, the products in the user's
     * cart and, as notif_count, the user's unread notifications.
     */
    private JsonObject getUserDetails(StubBackend.Request request, StubBackend.Endpoint accountDetails) {
        JsonObject answer = accountDetails.handle(request);
        if (answer.get("status").getAsString().equals("true") && answer.has("user")) {
            int unread = 0;
            for (JsonObject notification : backend.support.notifications) {
                if (str(notification, "user_id").equals(request.get("user_id")) && str(notification, "status").equals("0")) {
                    unread++;
                }
            }
            for (JsonElement user : answer.getAsJsonArray("user")) {
                user.getAsJsonObject().addProperty("cart_count", String.valueOf(cart(request.get("user_id")).size()));
                user.getAsJsonObject().addProperty("notif_count", String.valueOf(unread));
            }
        }
        return answer;
    }

    // ---- home feed ----

    /**
     * One page (from 0) of listings, nearest first to the user's place, with the sellers, the running
     * deals and the banners.
     */
    private JsonObject fetchDashboard(StubBackend.Request request) {
        String userId = request.get("user_id").trim();
        if (userId.isEmpty()) {
            return StubBackend.fail("Please log in");
        }
        int page;
        try {
            page = Integer.parseInt(request.get("page").trim());
        } catch (NumberFormatException e) {
            return StubBackend.fail("Invalid page");
        }
        if (page < 0) {
            return StubBackend.fail("Invalid page");
        }
        JsonArray results = new JsonArray();
        List<JsonObject> products = nearestFirst(request);
        for (int i = page * FEED_PAGE_SIZE; i < products.size() && i < (page + 1) * FEED_PAGE_SIZE; i++) {
            results.add(listing(products.get(i), userId));
        }
        JsonArray sellers = new JsonArray();
        JsonArray banners = new JsonArray();
        JsonArray deals = new JsonArray();
        for (JsonObject deal : runningDeals()) {
            deals.add(Catalog.record("id", str(deal, "id"), "deal_image", str(deal, "image"),
                    "offer_ending", str(deal, "end_date"), "end_date", str(deal, "end_date"),
                    "caption", str(deal, "name"), "offer_type", offerType(deal), "discount", str(deal, "discount")));
            banners.add(Catalog.record("image", str(deal, "image"), "type_id", str(deal, "id"), "banner_type", "deal"));
        }
        for (JsonObject seller : catalog.sellers) {
            Set<String> followers = followers(str(seller, "id"));
            JsonObject info = Catalog.record("reg_id", str(seller, "id"), "bus_name", str(seller, "name"),
                    "seller_name", str(seller, "name"), "cover_image", str(seller, "image"), "phone", str(seller, "phone"),
                    "images", str(seller, "image"), "bus_like", String.valueOf(followers.size()),
                    "user_like", followers.contains(userId) ? "1" : "0", "status", followers.contains(userId) ? "1" : "0");
            info.add("liked_user", new JsonArray());
            sellers.add(info);
            banners.add(Catalog.record("image", str(seller, "image"), "type_id", str(seller, "id"), "banner_type", "seller"));
        }
        JsonObject answer = StubBackend.ok();
        answer.addProperty("count", String.valueOf(products.size()));
        answer.add("result", results);
        answer.add("seller", sellers);
        answer.add("deals", deals);
        answer.add("home_banner", banners);
        return answer;
    }

    /**
     * The catalog's products, nearest first (by their seller's place) to the place sent, or when
     * none is sent to the place stored on the user's account; else in catalog order.
     */
    private List<JsonObject> nearestFirst(StubBackend.Request request) {
        List<JsonObject> products = new ArrayList<>(catalog.products);
        JsonObject user = backend.accounts.users.get(request.get("user_id").trim());
        boolean sent = !request.get("latitude").trim().isEmpty();
        double latitude, longitude;
        try {
            latitude = Double.parseDouble(sent ? request.get("latitude") : str(user, "lat"));
            longitude = Double.parseDouble(sent ? request.get("longitude") : str(user, "lon"));
        } catch (NumberFormatException e) {
            return products;
        }
        products.sort(Comparator.comparingDouble(product ->
                Catalog.km(Catalog.find(catalog.sellers, str(product, "seller_id")), latitude, longitude)));
        return products;
    }

    /**
     * A product as a feed listing (posted: the day it was listed), with the user's flags (saved,
     * following its seller, in the cart).
     */
    private JsonObject listing(JsonObject product, String userId) {
        JsonObject seller = Catalog.find(catalog.sellers, str(product, "seller_id"));
        String id = str(product, "id");
        JsonObject listing = Catalog.record("id", id, "reg_id", str(seller, "id"), "name", str(product, "name"),
                "seller_name", str(seller, "name"), "phone", str(seller, "phone"), "price", str(product, "price"),
                "list_price", str(product, "list_price"), "images", str(seller, "image"), "posted", str(product, "posted"),
                "wish_list", line(saved(userId), id) != null ? "1" : "0",
                "user_like", followers(str(seller, "id")).contains(userId) ? "1" : "0",
                "cart_status", line(cart(userId), id) != null ? "1" : "0", "share_link", SHARE_BASE + id);
        JsonArray images = new JsonArray();
        images.add(Catalog.record("image", str(product, "image")));
        listing.add("product_mages", images);
        return listing;
    }

    // ---- saved products and the cart ----

    /** Saves (status "1") or unsaves (status "0") a product for the user, in the shop's wishlist. */
    private JsonObject save(StubBackend.Request request, String status) {
        if (!status.equals("1") && !status.equals("0")) {
            return StubBackend.fail("Invalid save status");
        }
        StubBackend.Request saveProduct = new StubBackend.Request();
        saveProduct.fields.putAll(request.fields);
        saveProduct.fields.put("status", status);
        return backend.endpoint("saveProduct").handle(saveProduct);
    }

    /** Takes the quantity (1 when none is sent) of a product out of the user's cart in the shop. */
    private JsonObject removeFromCart(StubBackend.Request request) {
        String userId = request.get("user_id").trim();
        if (userId.isEmpty()) {
            return StubBackend.fail("Please log in first");
        }
        List<JsonObject> cart = cart(userId);
        JsonObject line = line(cart, request.get("product_id"));
        if (line == null) {
            return StubBackend.fail("Not in your cart");
        }
        int quantity;
        try {
            quantity = request.get("quantity").trim().isEmpty() ? 1 : Integer.parseInt(request.get("quantity").trim());
        } catch (NumberFormatException e) {
            quantity = 0;
        }
        if (quantity < 1) {
            return StubBackend.fail("Invalid quantity");
        }
        int left = Integer.parseInt(str(line, "qty")) - quantity;
        if (left > 0) {
            line.addProperty("qty", String.valueOf(left));
        } else {
            cart.remove(line);
        }
        JsonObject answer = StubBackend.ok();
        answer.addProperty("cart_count", String.valueOf(cart.size()));
        answer.addProperty("message", "Removed from your cart");
        return answer;
    }

    // ---- deals tab ----

    /**
     * The deal categories: first "Today's deals" (the first page of the running deals, as products
     * to open), then one group per shop category with running deals (as deals to open, their list
     * shows the deal price as list_price beside the struck-through price), with the number of
     * today's deals.
     */
    private JsonObject dealCategories(StubBackend.Request request) {
        List<JsonObject> running = runningDeals();
        JsonArray groups = new JsonArray();
        JsonObject today = new JsonObject();
        today.addProperty("title", "Today's deals");
        today.add("result", dealProducts(running, 0));
        groups.add(today);
        for (JsonObject category : catalog.categories) {
            JsonArray result = new JsonArray();
            for (JsonObject deal : running) {
                JsonObject product = Catalog.find(catalog.products, str(deal, "product_id"));
                if (str(product, "category_id").equals(str(category, "id"))) {
                    JsonObject record = dealRecord(deal, str(deal, "id"));
                    record.addProperty("price", str(deal, "list_price"));
                    record.addProperty("list_price", str(deal, "price"));
                    result.add(record);
                }
            }
            if (result.size() > 0) {
                JsonObject group = new JsonObject();
                group.addProperty("title", str(category, "name"));
                group.add("result", result);
                groups.add(group);
            }
        }
        JsonObject answer = StubBackend.ok();
        answer.addProperty("todays_deal_count", running.size());
        answer.add("value", groups);
        return answer;
    }

    /** A page (from 0) of today's deals, as products to open. */
    private JsonObject todaysDeals(StubBackend.Request request) {
        int page;
        try {
            page = Integer.parseInt(request.get("page").trim());
        } catch (NumberFormatException e) {
            return StubBackend.fail("Invalid page");
        }
        if (page < 0) {
            return StubBackend.fail("Invalid page");
        }
        JsonObject answer = StubBackend.ok();
        answer.add("result", dealProducts(runningDeals(), page));
        return answer;
    }

    private JsonArray dealProducts(List<JsonObject> deals, int page) {
        JsonArray result = new JsonArray();
        for (int i = page * DEALS_PAGE_SIZE; i < deals.size() && i < (page + 1) * DEALS_PAGE_SIZE; i++) {
            result.add(dealRecord(deals.get(i), str(deals.get(i), "product_id")));
        }
        return result;
    }

    /** A deal under the keys of the app's deal Product, with the id given (its product's or its own). */
    private JsonObject dealRecord(JsonObject deal, String id) {
        JsonObject product = Catalog.find(catalog.products, str(deal, "product_id"));
        JsonObject seller = Catalog.find(catalog.sellers, str(deal, "seller_id"));
        JsonObject category = Catalog.find(catalog.categories, str(product, "category_id"));
        return Catalog.record("id", id, "stock_name", str(product, "name"), "bus_name", str(seller, "name"),
                "reg_id", str(seller, "id"), "deal_image", str(deal, "image"), "offer_ending", str(deal, "end_date"),
                "rating", str(product, "rating"), "description", str(deal, "name"), "price", str(deal, "price"),
                "list_price", str(deal, "list_price"), "offer_type", offerType(deal), "image", str(product, "image"),
                "crop_image", str(seller, "image"), "cat_name", str(category, "name"), "discount", str(deal, "discount"));
    }

    /** The deals that have not ended yet. */
    private List<JsonObject> runningDeals() {
        List<JsonObject> running = new ArrayList<>();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        Date now = new Date();
        for (JsonObject deal : catalog.deals) {
            try {
                if (format.parse(str(deal, "end_date")).after(now)) {
                    running.add(deal);
                }
            } catch (ParseException e) {
                // a deal without a readable end is not shown
            }
        }
        return running;
    }

    /** The deal's mode (the app's offer_type), "1" (a price with a % discount) unless the deal says another. */
    private static String offerType(JsonObject deal) {
        return deal.has("offer_type") ? str(deal, "offer_type") : "1";
    }

    // ---- online shop ----

    /**
     * The online shop's rows, one per shop category that has products (at most five): row n's
     * sections (type1 to type4) list that category's products first, then the others; type2 holds a
     * banner per row (the deals', then the sellers'); type6 lists every category.
     */
    private JsonObject getOnlineShop(StubBackend.Request request) {
        String userId = request.get("user_id").trim();
        if (userId.isEmpty()) {
            return StubBackend.fail("Please log in");
        }
        Map<String, List<JsonObject>> byCategory = new LinkedHashMap<>();
        for (JsonObject category : catalog.categories) {
            for (JsonObject product : catalog.products) {
                if (str(product, "category_id").equals(str(category, "id"))) {
                    byCategory.computeIfAbsent(str(category, "id"), key -> new ArrayList<>()).add(product);
                }
            }
        }
        List<JsonObject> banners = new ArrayList<>();
        for (JsonObject deal : runningDeals()) {
            banners.add(banner(str(deal, "image"), str(deal, "id"), "deal"));
        }
        for (JsonObject seller : catalog.sellers) {
            banners.add(banner(str(seller, "image"), str(seller, "id"), "seller"));
        }
        JsonArray type1 = new JsonArray();
        JsonArray type2 = new JsonArray();
        JsonArray type3 = new JsonArray();
        JsonArray type4 = new JsonArray();
        int row = 0;
        for (Map.Entry<String, List<JsonObject>> entry : byCategory.entrySet()) {
            if (row == SHOP_ROWS) {
                break;
            }
            String title = str(Catalog.find(catalog.categories, entry.getKey()), "name");
            List<JsonObject> products = new ArrayList<>(entry.getValue());
            List<JsonObject> others = new ArrayList<>(catalog.products);
            others.removeAll(entry.getValue());
            products.addAll(others);
            JsonArray values1 = new JsonArray();
            JsonArray values3 = new JsonArray();
            JsonArray values4 = new JsonArray();
            for (JsonObject product : products) {
                JsonObject item = shopProduct(product, userId);
                values1.add(copyWith(item, "stock_name", str(product, "name"), "reg_id", str(product, "seller_id")));
                values3.add(copyWith(item, "product_name", str(product, "name")));
                values4.add(copyWith(item, "stock_name", str(product, "name")));
            }
            type1.add(section(title, "value1", values1, "main_cat_id", entry.getKey()));
            type3.add(section(title, "value3", values3));
            type4.add(section(title, "value4", values4));
            JsonArray values2 = new JsonArray();
            if (!banners.isEmpty()) {
                values2.add(banners.get(row % banners.size()));
            }
            type2.add(section(null, "value2", values2));
            row++;
        }
        JsonArray categories = new JsonArray();
        for (JsonObject category : catalog.categories) {
            categories.add(Catalog.record("cat_id", str(category, "id"), "display_name", str(category, "name"),
                    "cat_icon", str(category, "image")));
        }
        JsonObject type6 = new JsonObject();
        type6.add("value6", categories);
        JsonObject answer = StubBackend.ok();
        answer.add("type1", type1);
        answer.add("type2", type2);
        answer.add("type3", type3);
        answer.add("type4", type4);
        answer.add("type6", type6);
        return answer;
    }

    /** The keys every online-shop product has (list_price: the price it sells at), with the user's cart flag. */
    private JsonObject shopProduct(JsonObject product, String userId) {
        JsonObject seller = Catalog.find(catalog.sellers, str(product, "seller_id"));
        JsonObject item = Catalog.record("id", str(product, "id"), "list_price", str(product, "price"),
                "discount", String.valueOf(discount(product)), "bus_name", str(seller, "name"),
                "cat_id", str(product, "category_id"), "description", str(product, "description"),
                "cart_status", line(cart(userId), str(product, "id")) != null ? "1" : "0");
        JsonArray images = new JsonArray();
        images.add(Catalog.record("image", str(product, "image")));
        item.add("image_name", images);
        return item;
    }

    private static JsonObject banner(String image, String typeId, String type) {
        JsonObject banner = Catalog.record("image", image, "type_id", typeId, "banner_type", type);
        JsonArray images = new JsonArray();
        images.add(Catalog.record("image", image));
        banner.add("image_name", images);
        return banner;
    }

    private static JsonObject section(String title, String key, JsonArray values, String... more) {
        JsonObject section = Catalog.record(more);
        if (title != null) {
            section.addProperty("title", title);
        }
        section.add(key, values);
        return section;
    }

    private static JsonObject copyWith(JsonObject record, String... keysAndValues) {
        JsonObject copy = record.deepCopy();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            copy.addProperty(keysAndValues[i], keysAndValues[i + 1]);
        }
        return copy;
    }

    /** The product's discount on its list price, in whole percent. */
    private static int discount(JsonObject product) {
        double listPrice = Double.parseDouble(str(product, "list_price"));
        double price = Double.parseDouble(str(product, "price"));
        return listPrice <= 0 ? 0 : (int) Math.round((listPrice - price) * 100 / listPrice);
    }

    // ---- state ----

    /** The user's cart lines in the shop (product_id, qty, ...). */
    private List<JsonObject> cart(String userId) {
        List<JsonObject> cart = backend.shop.carts.get(userId);
        return cart == null ? Collections.<JsonObject>emptyList() : cart;
    }

    /** The user's wishlist entries in the shop (product_id). */
    private List<JsonObject> saved(String userId) {
        List<JsonObject> saved = backend.shop.wishlists.get(userId);
        return saved == null ? Collections.<JsonObject>emptyList() : saved;
    }

    /** The line or entry for the product, or null. */
    private static JsonObject line(List<JsonObject> lines, String productId) {
        for (JsonObject line : lines) {
            if (str(line, "product_id").equals(productId)) {
                return line;
            }
        }
        return null;
    }

    private Set<String> followers(String sellerId) {
        Set<String> followers = backend.sellers.followers.get(sellerId);
        return followers == null ? Collections.emptySet() : followers;
    }

    private static String str(JsonObject record, String key) {
        return record == null || !record.has(key) ? "" : record.get(key).getAsString();
    }
}
