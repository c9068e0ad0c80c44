package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * The backend's products, filters, product details, cart, wishlist, addresses, orders, stores
 *. Products are the catalog's, plus a few variant stocks of the shirt and the jeans;
 * the catalog's price is the selling price and its list_price the MRP, which the app's models call
 * list_price and price. Each user has one cart, wishlist, address book and order list, kept here by
 * user id.
 */
public class Shop {

    /** Product lists are sent in pages of this many products. */
    static final int PAGE_SIZE = 10;
    static final String[] PAY_MODES = {"Pay in store", "Cash on delivery", "Online pay"};
    static final String[] PAY_MODE_KEYS = {"pay_in_store", "cash_on_del", "online_pay"};

    /** Cart lines by user id: id, product_id, qty, pay_mode. */
    public final Map<String, List<JsonObject>> carts = new HashMap<>();
    /** Wishlist entries by user id: id, product_id. */
    public final Map<String, List<JsonObject>> wishlists = new HashMap<>();
    /** Delivery addresses by user id: id, name, address, pincode, land_mark, country, phone, alter_phone. */
    public final Map<String, List<JsonObject>> addresses = new HashMap<>();
    /** Orders by user id: id, product_id, name, seller_id, qty, price, list_price, address_id, status, date. */
    public final Map<String, List<JsonObject>> orders = new HashMap<>();
    /** Reviews by product id: user_id, user_name, rating, review, date. */
    public final Map<String, List<JsonObject>> reviews = new HashMap<>();
    /** The users who like each product, by product id. */
    public final Map<String, Set<String>> likes = new HashMap<>();

    /** Option groups (id, name) and their values (id, option_id, name, color_name). */
    final List<JsonObject> options = new ArrayList<>();
    final List<JsonObject> optionValues = new ArrayList<>();
    /** Feature groups (id, name) and their values (id, feature_id, name). */
    final List<JsonObject> features = new ArrayList<>();
    final List<JsonObject> featureValues = new ArrayList<>();
    /** Variant stocks of catalog products: a product record with a "group" (the catalog product). */
    final List<JsonObject> variants = new ArrayList<>();
    /** Option and feature value ids of each stock, by stock id. */
    final Map<String, List<String>> stockOptions = new HashMap<>();
    final Map<String, List<String>> stockFeatures = new HashMap<>();

    private final StubBackend backend;
    private final Catalog catalog;
    private int nextId = 1;

    Shop(StubBackend backend) {
        this.backend = backend;
        catalog = backend.catalog;
        seed();
        backend.on("getProducts", this::getProducts);
        backend.on("getCategoryProducts", this::getProducts);
        backend.on("getSearchProducts", this::getProducts);
        backend.on("getFilters", this::getFilters);
        backend.on("fetchCategoryFilter", this::getFilters);
        backend.on("fetchSellerFilter", this::getFilters);
        backend.on("fetchSubFilter", this::fetchSubFilter);
        backend.on("getProductDetails", this::getProductDetails);
        backend.on("getProductVariant", this::getProductDetails);
        backend.on("likeProduct", this::likeProduct);
        backend.on("saveProduct", request -> save(request, request.get("product_id"), !"0".equals(request.get("status"))));
        backend.on("saveItem", request -> save(request, request.get("item_id"), true));
        backend.on("unsaveItem", request -> save(request, request.get("item_id"), false));
        backend.on("postReview", this::postReview);
        backend.on("addToCart", this::addToCart);
        backend.on("getCart", this::getCart);
        backend.on("updateCartQuantity", this::updateCartQuantity);
        backend.on("updatePayMode", this::updatePayMode);
        backend.on("removeCartItem", this::removeCartItem);
        backend.on("moveCartItemToWishlist", this::moveCartItemToWishlist);
        backend.on("getWishList", this::getWishList);
        backend.on("removeWishlistItem", this::removeWishlistItem);
        backend.on("getAddressList", this::getAddressList);
        backend.on("addAddress", this::saveAddress);
        backend.on("editAddress", this::saveAddress);
        backend.on("request", this::deleteAddress);
        backend.on("placeOrder", this::placeOrder);
        backend.on("getMyOrders", this::getMyOrders);
        backend.on("getMyStores", this::getMyStores);
    }

    private void seed() {
        options.add(Catalog.record("id", "O1", "name", "Size"));
        options.add(Catalog.record("id", "O2", "name", "Color"));
        optionValues.add(Catalog.record("id", "OV1", "option_id", "O1", "name", "M", "color_name", ""));
        optionValues.add(Catalog.record("id", "OV2", "option_id", "O1", "name", "L", "color_name", ""));
        optionValues.add(Catalog.record("id", "OV3", "option_id", "O2", "name", "#FFFFFF", "color_name", "White"));
        optionValues.add(Catalog.record("id", "OV4", "option_id", "O2", "name", "#1E88E5", "color_name", "Blue"));
        features.add(Catalog.record("id", "F1", "name", "Material"));
        featureValues.add(Catalog.record("id", "FV1", "feature_id", "F1", "name", "Cotton"));
        featureValues.add(Catalog.record("id", "FV2", "feature_id", "F1", "name", "Denim"));
        variants.add(variant("P4L", "P4", "Cotton shirt (L)", "649", "849", "6"));
        variants.add(variant("P4B", "P4", "Cotton shirt (blue)", "599", "799", "0"));
        variants.add(variant("P5L", "P5", "Denim jeans (L)", "1249", "1499", "4"));
        stock("P4", "OV1 OV3", "FV1");
        stock("P4L", "OV2 OV3", "FV1");
        stock("P4B", "OV1 OV4", "FV1");
        stock("P5", "OV1 OV4", "FV2");
        stock("P5L", "OV2 OV4", "FV2");
    }

    private JsonObject variant(String id, String group, String name, String price, String listPrice, String stock) {
        JsonObject record = Catalog.find(catalog.products, group).deepCopy();
        record.addProperty("id", id);
        record.addProperty("group", group);
        record.addProperty("name", name);
        record.addProperty("price", price);
        record.addProperty("list_price", listPrice);
        record.addProperty("stock", stock);
        return record;
    }

    private void stock(String id, String optionIds, String featureIds) {
        stockOptions.put(id, split(optionIds));
        stockFeatures.put(id, split(featureIds));
    }

    private static List<String> split(String ids) {
        List<String> list = new ArrayList<>();
        for (String id : ids.split(" ")) {
            if (!id.isEmpty()) {
                list.add(id);
            }
        }
        return list;
    }

    // ---- helpers ----

    private String newId(String prefix) {
        return prefix + (nextId++);
    }

    private static String str(JsonObject record, String key) {
        JsonElement value = record.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    /** "0" when the product does not take that pay mode (its flag says so), else "1". */
    private static String offers(JsonObject product, String payModeKey) {
        return "0".equals(str(product, payModeKey)) ? "0" : "1";
    }

    private static int num(String text) {
        try {
            return (int) Math.round(Double.parseDouble(text.trim()));
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static <T> List<T> of(Map<String, List<T>> byUser, String userId) {
        List<T> list = byUser.get(userId);
        if (list == null) {
            list = new ArrayList<>();
            byUser.put(userId, list);
        }
        return list;
    }

    /** A catalog product, a variant stock or a service (which goes into the same cart). */
    JsonObject product(String id) {
        JsonObject product = Catalog.find(catalog.products, id);
        product = product != null ? product : Catalog.find(catalog.services, id);
        return product != null ? product : Catalog.find(variants, id);
    }

    private static String group(JsonObject product) {
        return product.has("group") ? str(product, "group") : str(product, "id");
    }

    /** The stocks of a product's group: the catalog product first, then its variants. */
    private List<JsonObject> groupStocks(String group) {
        List<JsonObject> stocks = new ArrayList<>();
        stocks.add(Catalog.find(catalog.products, group));
        for (JsonObject variant : variants) {
            if (str(variant, "group").equals(group)) {
                stocks.add(variant);
            }
        }
        return stocks;
    }

    private List<String> values(Map<String, List<String>> byStock, String stockId) {
        List<String> list = byStock.get(stockId);
        return list == null ? Collections.<String>emptyList() : list;
    }

    private JsonObject seller(JsonObject product) {
        return Catalog.find(catalog.sellers, str(product, "seller_id"));
    }

    private String categoryName(String categoryId) {
        JsonObject category = Catalog.find(catalog.categories, categoryId);
        return category == null ? "" : str(category, "name");
    }

    private static String discount(JsonObject product) {
        int mrp = num(str(product, "list_price"));
        int price = num(str(product, "price"));
        return mrp > 0 ? String.valueOf(Math.round((mrp - price) * 100.0 / mrp)) : "0";
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }

    private static JsonArray array(String json) {
        try {
            JsonElement element = new JsonParser().parse(json);
            return element.isJsonArray() ? element.getAsJsonArray() : new JsonArray();
        } catch (RuntimeException e) {
            return new JsonArray();
        }
    }

    private static List<String> strings(JsonElement element) {
        List<String> list = new ArrayList<>();
        if (element != null && element.isJsonArray()) {
            for (JsonElement item : element.getAsJsonArray()) {
                if (!item.isJsonNull() && !item.getAsString().isEmpty()) {
                    list.add(item.getAsString());
                }
            }
        }
        return list;
    }

    private JsonObject userMissing(StubBackend.Request request) {
        return request.get("user_id").trim().isEmpty() ? StubBackend.fail("Please log in first") : null;
    }

    // ---- product lists and filters ----

    /** Within the distance (km) of the point, when all three are numbers. */
    private boolean near(JsonObject product, String latitude, String longitude, String distance) {
        double lat, lng, km;
        try {
            lat = Double.parseDouble(latitude);
            lng = Double.parseDouble(longitude);
            km = Double.parseDouble(distance);
        } catch (RuntimeException e) {
            return true;
        }
        return Catalog.km(seller(product), lat, lng) <= km;
    }

    /** Every chosen option (and feature) value is one the product's stocks have. */
    private boolean hasAll(String group, Map<String, List<String>> byStock, List<String> chosen) {
        Set<String> have = new LinkedHashSet<>();
        for (JsonObject stock : groupStocks(group)) {
            have.addAll(values(byStock, str(stock, "id")));
        }
        return have.containsAll(chosen);
    }

    /** The catalog products of the category near the point that carry the chosen values. */
    private List<JsonObject> matching(StubBackend.Request request, String categoryId, List<String> chosenOptions,
                                      List<String> chosenFeatures) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject product : catalog.products) {
            if ((categoryId.isEmpty() || categoryId.equals(str(product, "category_id")))
                    && near(product, request.get("latitude"), request.get("longitude"), request.get("distance"))
                    && hasAll(str(product, "id"), stockOptions, chosenOptions)
                    && hasAll(str(product, "id"), stockFeatures, chosenFeatures)) {
                found.add(product);
            }
        }
        return found;
    }

    private JsonObject listItem(JsonObject product) {
        JsonObject seller = seller(product);
        JsonObject item = Catalog.record("id", str(product, "id"), "stock_name", str(product, "name"),
                "price", str(product, "list_price"), "list_price", str(product, "price"), "discount", discount(product),
                "reg_id", str(product, "seller_id"), "seller_name", str(seller, "name"), "seller_image", str(seller, "image"),
                "cat_name", categoryName(str(product, "category_id")), "description", str(product, "description"),
                "rating_product", average(product));
        JsonArray images = new JsonArray();
        images.add(Catalog.record("image", str(product, "image")));
        item.add("image_name", images);
        return item;
    }

    /** getProducts, getCategoryProducts and getSearchProducts: a page of the sorted, filtered list. */
    private JsonObject getProducts(StubBackend.Request request) {
        JsonObject params;
        try {
            JsonElement parsed = new JsonParser().parse(request.get("request_params").isEmpty() ? "{}" : request.get("request_params"));
            params = parsed.isJsonObject() ? parsed.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            return StubBackend.fail("Invalid filter");
        }
        int page = request.get("page").isEmpty() ? 0 : num(request.get("page"));
        if (page < 0) {
            return StubBackend.fail("Invalid page");
        }
        String categoryId = params.has("cat_id") && !str(params, "cat_id").isEmpty()
                ? str(params, "cat_id") : request.get("category_id");
        List<JsonObject> found = matching(request, categoryId, strings(params.get("options")), strings(params.get("features")));
        List<String> sellers = strings(params.get("seller"));
        int minPrice = params.has("min_pr") ? num(str(params, "min_pr")) : -1;
        int maxPrice = params.has("max_pr") ? num(str(params, "max_pr")) : -1;
        String keyword = request.get("keyword").trim().toLowerCase(Locale.ROOT);
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject product : found) {
            int price = num(str(product, "price"));
            if ((sellers.isEmpty() || sellers.contains(str(product, "seller_id")))
                    && (minPrice < 0 || price >= minPrice) && (maxPrice < 0 || price <= maxPrice)
                    && (keyword.isEmpty() || str(product, "name").toLowerCase(Locale.ROOT).contains(keyword))) {
                list.add(product);
            }
        }
        sort(list, request.get("sort_key"));
        JsonArray items = new JsonArray();
        for (int i = page * PAGE_SIZE; i < list.size() && i < (page + 1) * PAGE_SIZE; i++) {
            items.add(listItem(list.get(i)));
        }
        JsonObject answer = StubBackend.ok();
        answer.addProperty("total_count", String.valueOf(list.size()));
        answer.addProperty("cart_count", String.valueOf(of(carts, request.get("user_id")).size()));
        answer.add("category", items);
        return answer;
    }

    /** Sort keys: 1 newest, 2 price low to high, 3 high to low, 4 popularity, 5 discount; else catalog order. */
    private void sort(List<JsonObject> list, String sortKey) {
        Comparator<JsonObject> order = null;
        if ("1".equals(sortKey)) {
            final List<JsonObject> catalogOrder = catalog.products;
            order = (a, b) -> catalogOrder.indexOf(b) - catalogOrder.indexOf(a);
        } else if ("2".equals(sortKey)) {
            order = (a, b) -> num(str(a, "price")) - num(str(b, "price"));
        } else if ("3".equals(sortKey)) {
            order = (a, b) -> num(str(b, "price")) - num(str(a, "price"));
        } else if ("4".equals(sortKey)) {
            order = (a, b) -> Double.compare(Double.parseDouble(average(b)), Double.parseDouble(average(a)));
        } else if ("5".equals(sortKey)) {
            order = (a, b) -> num(discount(b)) - num(discount(a));
        }
        if (order != null) {
            Collections.sort(list, order);
        }
    }

    /** getFilters, fetchCategoryFilter, fetchSellerFilter: the filter choices of the category. */
    private JsonObject getFilters(StubBackend.Request request) {
        List<String> chosenOptions = strings(array(request.get("options")));
        List<String> chosenFeatures = strings(array(request.get("features")));
        List<JsonObject> found = matching(request, request.get("category_id"), chosenOptions, chosenFeatures);
        int low = Integer.MAX_VALUE, high = 0;
        Set<String> optionIds = new LinkedHashSet<>(), featureIds = new LinkedHashSet<>(), sellerIds = new LinkedHashSet<>();
        int minPrice = num(request.get("min_price")), maxPrice = num(request.get("max_price"));
        for (JsonObject product : found) {
            int price = num(str(product, "price"));
            low = Math.min(low, price);
            high = Math.max(high, price);
            if ((minPrice >= 0 && price < minPrice) || (maxPrice >= 0 && price > maxPrice)) {
                continue;
            }
            sellerIds.add(str(product, "seller_id"));
            for (JsonObject stock : groupStocks(str(product, "id"))) {
                for (String id : values(stockOptions, str(stock, "id"))) {
                    optionIds.add(str(Catalog.find(optionValues, id), "option_id"));
                }
                for (String id : values(stockFeatures, str(stock, "id"))) {
                    featureIds.add(str(Catalog.find(featureValues, id), "feature_id"));
                }
            }
        }
        JsonObject filter = new JsonObject();
        JsonArray optionList = new JsonArray();
        for (String id : optionIds) {
            optionList.add(Catalog.record("option_id", id, "name", str(Catalog.find(options, id), "name")));
        }
        JsonArray featureList = new JsonArray();
        for (String id : featureIds) {
            featureList.add(Catalog.record("id", id, "name", str(Catalog.find(features, id), "name")));
        }
        JsonArray prices = new JsonArray();
        if (!found.isEmpty()) {
            prices.add(Catalog.record("LargestPrice", String.valueOf(high), "SmallestPrice", String.valueOf(low)));
        }
        JsonArray categories = new JsonArray();
        Set<String> categoryIds = new LinkedHashSet<>();
        for (JsonObject product : catalog.products) {
            categoryIds.add(str(product, "category_id"));
        }
        for (String id : categoryIds) {
            categories.add(Catalog.record("cat_id", id, "cat_name", categoryName(id)));
        }
        JsonArray sellers = new JsonArray();
        for (String id : sellerIds) {
            sellers.add(Catalog.record("reg_id", id, "bus_name", str(Catalog.find(catalog.sellers, id), "name")));
        }
        filter.add("option", optionList);
        filter.add("feature", featureList);
        filter.add("price", prices);
        filter.add("category", categories);
        filter.add("seller", sellers);
        JsonObject answer = StubBackend.ok();
        answer.add("filter_main", filter);
        return answer;
    }

    /** The values of one option (sub_id "0") or feature (sub_id "1") found in the category. */
    private JsonObject fetchSubFilter(StubBackend.Request request) {
        boolean option = "0".equals(request.get("sub_id"));
        if (!option && !"1".equals(request.get("sub_id"))) {
            return StubBackend.fail("Unknown filter");
        }
        String parentId = request.get("parent_id");
        if (Catalog.find(option ? options : features, parentId) == null) {
            return StubBackend.fail("Unknown filter");
        }
        Set<String> valueIds = new LinkedHashSet<>();
        List<String> none = Collections.emptyList();
        for (JsonObject product : matching(request, request.get("category_id"), none, none)) {
            for (JsonObject stock : groupStocks(str(product, "id"))) {
                valueIds.addAll(values(option ? stockOptions : stockFeatures, str(stock, "id")));
            }
        }
        JsonArray list = new JsonArray();
        for (String id : valueIds) {
            JsonObject value = Catalog.find(option ? optionValues : featureValues, id);
            if (str(value, option ? "option_id" : "feature_id").equals(parentId)) {
                list.add(Catalog.record("var_id", id, "variants_name", str(value, "name"),
                        "color_name", option ? str(value, "color_name") : ""));
            }
        }
        JsonObject answer = StubBackend.ok();
        answer.add("variants", list);
        return answer;
    }

    // ---- product details, likes, saves, reviews ----

    private String average(JsonObject product) {
        List<JsonObject> list = reviews.get(group(product));
        if (list == null || list.isEmpty()) {
            return str(product, "rating");
        }
        double sum = 0;
        for (JsonObject review : list) {
            sum += num(str(review, "rating"));
        }
        return String.format(Locale.US, "%.1f", sum / list.size());
    }

    private boolean inCart(String userId, String productId) {
        return line(of(carts, userId), "product_id", productId) != null;
    }

    private boolean inWishlist(String userId, String productId) {
        return line(of(wishlists, userId), "product_id", productId) != null;
    }

    private static JsonObject line(List<JsonObject> lines, String key, String value) {
        for (JsonObject line : lines) {
            if (str(line, key).equals(value)) {
                return line;
            }
        }
        return null;
    }

    /** "1" may review (bought, not reviewed yet), "0" has not bought it, "2" has reviewed it. */
    private String reviewStatus(String userId, String group) {
        List<JsonObject> list = reviews.get(group);
        if (list != null && line(list, "user_id", userId) != null) {
            return "2";
        }
        for (JsonObject order : of(orders, userId)) {
            JsonObject product = product(str(order, "product_id"));
            if (product != null && group(product).equals(group)) {
                return "1";
            }
        }
        return "0";
    }

    /**
     * getProductDetails and getProductVariant: the stock of the group whose option values are the
     * chosen ones (options), else the product asked for (a link's variant, else product_id).
     */
    private JsonObject getProductDetails(StubBackend.Request request) {
        String userId = request.get("user_id");
        String id = request.get("variant").isEmpty() ? request.get("product_id") : request.get("variant");
        JsonObject product = product(id);
        if (product == null) {
            return StubBackend.fail("No such product");
        }
        String group = group(product);
        List<String> chosen = strings(array(request.get("options")));
        if (!chosen.isEmpty()) {
            JsonObject match = null;
            for (JsonObject stock : groupStocks(group)) {
                List<String> have = values(stockOptions, str(stock, "id"));
                if (have.size() == chosen.size() && have.containsAll(chosen)) {
                    match = stock;
                }
            }
            if (match == null) {
                return StubBackend.fail("This combination does not exist");
            }
            product = match;
        }
        String productId = str(product, "id");
        JsonObject seller = seller(product);
        JsonObject detail = Catalog.record("id", productId, "product_id", group, "reg_id", str(product, "seller_id"),
                "stock_name", str(product, "name"), "description", str(product, "description"),
                "price", str(product, "list_price"), "list_price", str(product, "price"), "discount", discount(product),
                "bus_name", str(seller, "name"), "location_name", str(seller, "address"), "crop_image", str(seller, "image"),
                "user_name", userName(userId), "warranty", "1 year", "stock", str(product, "stock"),
                "cart_count", String.valueOf(of(carts, userId).size()), "wish_list", inWishlist(userId, productId) ? "1" : "0",
                "pay_in_store", offers(product, "pay_in_store"), "cash_on_del", offers(product, "cash_on_del"),
                "online_pay", offers(product, "online_pay"),
                "likes", String.valueOf(likers(productId).size()), "comments", String.valueOf(reviewList(group).size()));
        JsonArray images = new JsonArray();
        images.add(Catalog.record("image", str(product, "image")));
        detail.add("image_name", images);
        detail.add("option_name", optionGroups(group));
        JsonArray selected = new JsonArray();
        for (String valueId : values(stockOptions, productId)) {
            JsonObject value = Catalog.find(optionValues, valueId);
            selected.add(Catalog.record("opt_var_id", valueId, "opt_id", str(value, "option_id"), "type_name", str(value, "name")));
        }
        detail.add("selected_option_name", selected);
        JsonArray featureGroups = new JsonArray();
        for (String valueId : values(stockFeatures, productId)) {
            JsonObject value = Catalog.find(featureValues, valueId);
            String featureName = str(Catalog.find(features, str(value, "feature_id")), "name");
            JsonObject featureGroup = Catalog.record("group_name", featureName, "name", featureName);
            JsonArray featureValueList = new JsonArray();
            featureValueList.add(Catalog.record("variants_name", str(value, "name")));
            featureGroup.add("feature_varriant", featureValueList);
            featureGroups.add(featureGroup);
        }
        detail.add("feature_name", featureGroups);
        JsonArray featureTexts = new JsonArray();
        featureTexts.add(Catalog.record("name", "Category", "feature_txt", categoryName(str(product, "category_id"))));
        detail.add("feature_txt", featureTexts);
        JsonArray highlights = new JsonArray();
        highlights.add(Catalog.record("highlights", "Sold by " + str(seller, "name")));
        highlights.add(Catalog.record("highlights", str(product, "stock") + " in stock"));
        detail.add("highlights", highlights);
        detail.add("rating_product", ratings(product));
        detail.add("rate", rates(group));
        detail.add("like_product", new JsonArray());
        JsonArray products = new JsonArray();
        products.add(detail);
        JsonObject answer = StubBackend.ok();
        answer.addProperty("review_status", reviewStatus(userId, group));
        answer.addProperty("cart_status", inCart(userId, productId) ? "1" : "0");
        answer.add("product", products);
        return answer;
    }

    /** The option groups of a product group, each with the values its stocks have. */
    private JsonArray optionGroups(String group) {
        Map<String, JsonArray> byOption = new LinkedHashMap<>();
        Set<String> seen = new LinkedHashSet<>();
        for (JsonObject stock : groupStocks(group)) {
            for (String valueId : values(stockOptions, str(stock, "id"))) {
                JsonObject value = Catalog.find(optionValues, valueId);
                String optionId = str(value, "option_id");
                if (!byOption.containsKey(optionId)) {
                    byOption.put(optionId, new JsonArray());
                }
                if (seen.add(valueId)) {
                    byOption.get(optionId).add(Catalog.record("opt_var_id", valueId, "opt_id", optionId, "type_name", str(value, "name")));
                }
            }
        }
        JsonArray groups = new JsonArray();
        for (Map.Entry<String, JsonArray> entry : byOption.entrySet()) {
            JsonObject optionGroup = Catalog.record("name", str(Catalog.find(options, entry.getKey()), "name"), "opt_id", entry.getKey());
            optionGroup.add("option_varriant", entry.getValue());
            groups.add(optionGroup);
        }
        return groups;
    }

    /** The account's name, "" for an unknown user. */
    private String userName(String userId) {
        JsonObject account = backend.accounts.users.get(userId);
        return account == null ? "" : str(account, "user_name");
    }

    private List<JsonObject> reviewList(String group) {
        List<JsonObject> list = reviews.get(group);
        return list == null ? Collections.<JsonObject>emptyList() : list;
    }

    private JsonArray ratings(JsonObject product) {
        List<JsonObject> list = reviewList(group(product));
        JsonObject rating = Catalog.record("review_count", String.valueOf(list.size()), "average", average(product));
        JsonArray reviewArray = new JsonArray();
        for (JsonObject review : list) {
            reviewArray.add(Catalog.record("rating_score", str(review, "rating"), "review", str(review, "review"),
                    "rating_date", str(review, "date"), "user_name", str(review, "user_name")));
        }
        rating.add("review", reviewArray);
        JsonArray ratingArray = new JsonArray();
        ratingArray.add(rating);
        return ratingArray;
    }

    /** How many reviews gave each score, 1 to 5. */
    private JsonArray rates(String group) {
        JsonArray rateArray = new JsonArray();
        for (int score = 1; score <= 5; score++) {
            int count = 0;
            for (JsonObject review : reviewList(group)) {
                if (num(str(review, "rating")) == score) {
                    count++;
                }
            }
            rateArray.add(Catalog.record("rating_score", String.valueOf(score), "count", String.valueOf(count)));
        }
        return rateArray;
    }

    private Set<String> likers(String productId) {
        Set<String> set = likes.get(productId);
        if (set == null) {
            set = new LinkedHashSet<>();
            likes.put(productId, set);
        }
        return set;
    }

    /** status "1" likes the product, "0" takes the like back. */
    private JsonObject likeProduct(StubBackend.Request request) {
        JsonObject refused = userMissing(request);
        if (refused != null) {
            return refused;
        }
        if (product(request.get("product_id")) == null) {
            return StubBackend.fail("No such product");
        }
        String status = request.get("status");
        if (!"1".equals(status) && !"0".equals(status)) {
            return StubBackend.fail("Invalid status");
        }
        Set<String> set = likers(request.get("product_id"));
        if ("1".equals(status)) {
            set.add(request.get("user_id"));
        } else {
            set.remove(request.get("user_id"));
        }
        JsonObject answer = StubBackend.ok();
        answer.addProperty("likes", String.valueOf(set.size()));
        return answer;
    }

    /** saveProduct, saveItem, unsaveItem: puts the product in the wishlist or takes it out. */
    private JsonObject save(StubBackend.Request request, String productId, boolean saved) {
        JsonObject refused = userMissing(request);
        if (refused != null) {
            return refused;
        }
        if (product(productId) == null) {
            return StubBackend.fail("No such product");
        }
        List<JsonObject> wishlist = of(wishlists, request.get("user_id"));
        JsonObject entry = line(wishlist, "product_id", productId);
        if (saved && entry == null) {
            wishlist.add(Catalog.record("id", newId("W"), "product_id", productId));
        } else if (!saved && entry != null) {
            wishlist.remove(entry);
        }
        JsonObject answer = StubBackend.ok();
        answer.addProperty("message", saved ? "Saved to your wishlist" : "Removed from your wishlist");
        return answer;
    }

    /** Only a buyer who has not reviewed the product yet may review it. */
    private JsonObject postReview(StubBackend.Request request) {
        JsonObject refused = userMissing(request);
        if (refused != null) {
            return refused;
        }
        JsonObject product = product(request.get("product_id"));
        if (product == null) {
            return StubBackend.fail("No such product");
        }
        int rating = num(request.get("rating"));
        if (rating < 1 || rating > 5) {
            return StubBackend.fail("Give a rating of 1 to 5");
        }
        if (request.get("comment").trim().isEmpty()) {
            return StubBackend.fail("Type Your Comment");
        }
        String group = group(product);
        String status = reviewStatus(request.get("user_id"), group);
        if ("0".equals(status)) {
            return StubBackend.fail("You cant review to this before purchase");
        }
        if ("2".equals(status)) {
            return StubBackend.fail("Already reviewed this product");
        }
        if (!reviews.containsKey(group)) {
            reviews.put(group, new ArrayList<JsonObject>());
        }
        reviews.get(group).add(Catalog.record("user_id", request.get("user_id"), "user_name", request.get("user_name"),
                "rating", String.valueOf(rating), "review", request.get("comment").trim(), "date", today()));
        JsonObject answer = StubBackend.ok();
        answer.addProperty("message", "Thank you for your review");
        return answer;
    }

    // ---- cart ----

    private JsonObject cartCount(String userId) {
        JsonObject answer = StubBackend.ok();
        answer.addProperty("cart_count", String.valueOf(of(carts, userId).size()));
        return answer;
    }

    /** Adds the quantity of the product, up to its stock. */
    private JsonObject addToCart(StubBackend.Request request) {
        JsonObject refused = userMissing(request);
        if (refused != null) {
            return refused;
        }
        JsonObject product = product(request.get("product_id"));
        if (product == null) {
            return StubBackend.fail("No such product");
        }
        int quantity = request.get("quantity").isEmpty() ? 1 : num(request.get("quantity"));
        if (quantity < 1) {
            return StubBackend.fail("Invalid quantity");
        }
        List<JsonObject> cart = of(carts, request.get("user_id"));
        JsonObject line = line(cart, "product_id", str(product, "id"));
        int total = quantity + (line == null ? 0 : num(str(line, "qty")));
        if (total > num(str(product, "stock"))) {
            return StubBackend.fail("Selected Quantity not Available");
        }
        if (line == null) {
            cart.add(Catalog.record("id", newId("C"), "product_id", str(product, "id"), "qty", String.valueOf(total),
                    "pay_mode", PAY_MODES[1]));
        } else {
            line.addProperty("qty", String.valueOf(total));
        }
        JsonObject answer = cartCount(request.get("user_id"));
        answer.addProperty("message", "Added to your cart");
        return answer;
    }

    private JsonObject cartItem(JsonObject line, String lineId) {
        JsonObject product = product(str(line, "product_id"));
        JsonObject seller = seller(product);
        return Catalog.record("cart_id", lineId, "move_id", lineId, "id", str(product, "id"), "iddfc", lineId,
                "product_name", str(product, "name"), "stock_name", str(product, "name"),
                "price", str(product, "list_price"), "list_price", str(product, "price"), "discount", discount(product),
                "qty", line.has("qty") ? str(line, "qty") : "1", "stock", str(product, "stock"),
                "reg_id", str(product, "seller_id"), "bus_name", str(seller, "name"), "image", str(product, "image"),
                "pay_in_store", offers(product, "pay_in_store"), "cash_on_del", offers(product, "cash_on_del"),
                "online_pay", offers(product, "online_pay"),
                "pay_mode", line.has("pay_mode") ? str(line, "pay_mode") : PAY_MODES[1]);
    }

    /** The cart with its totals: MRP, discount, sub total, tax, delivery (free from 500) and the sum per pay mode. */
    private JsonObject getCart(StubBackend.Request request) {
        JsonObject refused = userMissing(request);
        if (refused != null) {
            return refused;
        }
        String userId = request.get("user_id");
        List<JsonObject> cart = of(carts, userId);
        if (cart.isEmpty()) {
            return StubBackend.fail("Your cart is empty");
        }
        int mrp = 0, subTotal = 0;
        int[] perMode = new int[PAY_MODES.length];
        JsonArray items = new JsonArray();
        for (JsonObject line : cart) {
            JsonObject product = product(str(line, "product_id"));
            int quantity = num(str(line, "qty"));
            int amount = num(str(product, "price")) * quantity;
            mrp += num(str(product, "list_price")) * quantity;
            subTotal += amount;
            for (int i = 0; i < PAY_MODES.length; i++) {
                if (PAY_MODES[i].equals(str(line, "pay_mode"))) {
                    perMode[i] += amount;
                }
            }
            items.add(cartItem(line, str(line, "id")));
        }
        int delivery = subTotal >= 500 ? 0 : 40;
        JsonObject answer = StubBackend.ok();
        answer.addProperty("total_mrp", mrp);
        answer.addProperty("count_address", of(addresses, userId).size());
        answer.addProperty("disc_amt", mrp - subTotal);
        answer.addProperty("sub_total", subTotal);
        answer.addProperty("tax", 0);
        answer.addProperty("delivery", delivery);
        answer.addProperty("total_pay", subTotal + delivery);
        answer.add("product", items);
        JsonArray payModes = new JsonArray();
        for (int i = 0; i < PAY_MODES.length; i++) {
            payModes.add(Catalog.record("pay_mode", PAY_MODE_KEYS[i], "Total_sale", String.valueOf(perMode[i])));
        }
        answer.add("pay_mode", payModes);
        return answer;
    }

    /** Sets the quantity of the product's cart line (id is the product id), within its stock. */
    private JsonObject updateCartQuantity(StubBackend.Request request) {
        JsonObject refused = userMissing(request);
        if (refused != null) {
            return refused;
        }
        JsonObject line = line(of(carts, request.get("user_id")), "product_id", request.get("id"));
        if (line == null) {
            return StubBackend.fail("Not in your cart");
        }
        int quantity = num(request.get("quantity"));
        if (quantity < 1 || quantity > num(str(product(request.get("id")), "stock"))) {
            return StubBackend.fail("Selected Quantity not Available");
        }
        line.addProperty("qty", String.valueOf(quantity));
        return cartCount(request.get("user_id"));
    }

    private JsonObject updatePayMode(StubBackend.Request request) {
        JsonObject refused = userMissing(request);
        if (refused != null) {
            return refused;
        }
        JsonObject line = line(of(carts, request.get("user_id")), "id", request.get("cart_id"));
        if (line == null) {
            return StubBackend.fail("Not in your cart");
        }
        for (String mode : PAY_MODES) {
            if (mode.equals(request.get("pay_mode"))) {
                line.addProperty("pay_mode", mode);
                return cartCount(request.get("user_id"));
            }
        }
        return StubBackend.fail("Unknown pay mode");
    }

    /** By cart line id (cart_id), or by the user's product (user_id, product_id). */
    private JsonObject removeCartItem(StubBackend.Request request) {
        if (!request.get("cart_id").isEmpty()) {
            for (Map.Entry<String, List<JsonObject>> entry : carts.entrySet()) {
                JsonObject line = line(entry.getValue(), "id", request.get("cart_id"));
                if (line != null) {
                    entry.getValue().remove(line);
                    return cartCount(entry.getKey());
                }
            }
            return StubBackend.fail("Not in your cart");
        }
        JsonObject refused = userMissing(request);
        if (refused != null) {
            return refused;
        }
        List<JsonObject> cart = of(carts, request.get("user_id"));
        JsonObject line = line(cart, "product_id", request.get("product_id"));
        if (line == null) {
            return StubBackend.fail("Not in your cart");
        }
        cart.remove(line);
        return cartCount(request.get("user_id"));
    }

    /** Takes the product (id) out of the cart and saves it to the wishlist. */
    private JsonObject moveCartItemToWishlist(StubBackend.Request request) {
        JsonObject refused = userMissing(request);
        if (refused != null) {
            return refused;
        }
        List<JsonObject> cart = of(carts, request.get("user_id"));
        JsonObject line = line(cart, "product_id", request.get("id"));
        if (line == null) {
            return StubBackend.fail("Not in your cart");
        }
        cart.remove(line);
        save(request, request.get("id"), true);
        return cartCount(request.get("user_id"));
    }

    // ---- wishlist ----

    private JsonObject getWishList(StubBackend.Request request) {
        JsonObject refused = userMissing(request);
        if (refused != null) {
            return refused;
        }
        List<JsonObject> wishlist = of(wishlists, request.get("user_id"));
        if (wishlist.isEmpty()) {
            return StubBackend.fail("Your wishlist is empty");
        }
        JsonArray items = new JsonArray();
        for (JsonObject entry : wishlist) {
            items.add(cartItem(entry, str(entry, "id")));
        }
        JsonObject answer = StubBackend.ok();
        answer.add("product", items);
        return answer;
    }

    private JsonObject removeWishlistItem(StubBackend.Request request) {
        for (List<JsonObject> wishlist : wishlists.values()) {
            JsonObject entry = line(wishlist, "id", request.get("wishlist_id"));
            if (entry != null) {
                wishlist.remove(entry);
                JsonObject answer = StubBackend.ok();
                answer.addProperty("message", "Removed from your wishlist");
                return answer;
            }
        }
        return StubBackend.fail("Not in your wishlist");
    }

    // ---- addresses ----

    private JsonObject addressList(String userId) {
        JsonArray list = new JsonArray();
        for (JsonObject address : of(addresses, userId)) {
            list.add(address.deepCopy());
        }
        JsonObject answer = StubBackend.ok();
        answer.add("result", list);
        return answer;
    }

    private JsonObject getAddressList(StubBackend.Request request) {
        JsonObject refused = userMissing(request);
        return refused != null ? refused : addressList(request.get("user_id"));
    }

    /** addAddress (no id) and editAddress (the id of one of the user's addresses). */
    private JsonObject saveAddress(StubBackend.Request request) {
        JsonObject refused = userMissing(request);
        if (refused != null) {
            return refused;
        }
        if (request.get("name").trim().isEmpty() || request.get("address").trim().isEmpty()) {
            return StubBackend.fail("Enter the name and address");
        }
        if (!request.get("phone").trim().matches("\\+?[0-9 ]{6,15}")) {
            return StubBackend.fail("Enter a valid phone number");
        }
        List<JsonObject> book = of(addresses, request.get("user_id"));
        JsonObject address;
        if (request.fields.containsKey("id")) {
            address = line(book, "id", request.get("id"));
            if (address == null) {
                return StubBackend.fail("No such address");
            }
        } else {
            address = Catalog.record("id", newId("A"), "country", "India");
            book.add(address);
        }
        for (String key : new String[]{"name", "address", "pincode", "land_mark", "phone", "alter_phone"}) {
            address.addProperty(key, request.get(key).trim());
        }
        JsonObject answer = addressList(request.get("user_id"));
        answer.addProperty("id", str(address, "id"));
        answer.addProperty("message", "Address saved");
        return answer;
    }

    /** request: deletes one of the user's addresses and answers the addresses left. */
    private JsonObject deleteAddress(StubBackend.Request request) {
        JsonObject refused = userMissing(request);
        if (refused != null) {
            return refused;
        }
        List<JsonObject> book = of(addresses, request.get("user_id"));
        JsonObject address = line(book, "id", request.get("id"));
        if (address == null) {
            return StubBackend.fail("No such address");
        }
        book.remove(address);
        return addressList(request.get("user_id"));
    }

    // ---- orders and stores ----

    /** A product, service, turf or deal of the catalog, by id. */
    private JsonObject item(String id) {
        JsonObject item = product(id);
        if (item == null) {
            item = Catalog.find(catalog.services, id);
        }
        if (item == null) {
            item = Catalog.find(catalog.turfs, id);
        }
        if (item == null) {
            item = Catalog.find(catalog.deals, id);
        }
        return item;
    }

    private JsonObject order(String userId, String addressId, JsonObject item, String sellerId, int quantity) {
        String listPrice = item.has("list_price") ? str(item, "list_price") : str(item, "price");
        return Catalog.record("id", newId("R"), "user_id", userId, "product_id", str(item, "id"), "name", str(item, "name"),
                "seller_id", sellerId, "qty", String.valueOf(quantity), "price", str(item, "price"), "list_price", listPrice,
                "image", str(item, "image"), "address_id", addressId, "status", "1", "date", today());
    }

    /**
     * Orders the product_id (a product, service, turf or deal, from seller_id when given, in the
     * quantity given, 1 by default, a deal's at most its qty_max), or else the whole cart, which it
     * empties, to one of the user's addresses.
     */
    private JsonObject placeOrder(StubBackend.Request request) {
        JsonObject refused = userMissing(request);
        if (refused != null) {
            return refused;
        }
        String userId = request.get("user_id");
        if (line(of(addresses, userId), "id", request.get("address_id")) == null) {
            return StubBackend.fail("Choose a delivery address");
        }
        List<JsonObject> placed = new ArrayList<>();
        if (!request.get("product_id").isEmpty()) {
            JsonObject item = item(request.get("product_id"));
            if (item == null) {
                return StubBackend.fail("No such product");
            }
            String sellerId = request.get("seller_id").isEmpty() ? str(item, "seller_id") : request.get("seller_id");
            int quantity = request.get("quantity").isEmpty() ? 1 : num(request.get("quantity"));
            if (quantity < 1 || (item.has("qty_max") && quantity > num(str(item, "qty_max")))) {
                return StubBackend.fail("Selected quantity not available");
            }
            placed.add(order(userId, request.get("address_id"), item, sellerId, quantity));
        } else {
            List<JsonObject> cart = of(carts, userId);
            if (cart.isEmpty()) {
                return StubBackend.fail("Your cart is empty");
            }
            for (JsonObject line : cart) {
                JsonObject product = product(str(line, "product_id"));
                if (num(str(line, "qty")) > num(str(product, "stock"))) {
                    return StubBackend.fail(str(product, "name") + ": selected quantity not available");
                }
            }
            for (JsonObject line : cart) {
                JsonObject product = product(str(line, "product_id"));
                int quantity = num(str(line, "qty"));
                product.addProperty("stock", String.valueOf(num(str(product, "stock")) - quantity));
                JsonObject order = order(userId, request.get("address_id"), product, str(product, "seller_id"), quantity);
                order.addProperty("pay_mode", str(line, "pay_mode"));
                placed.add(order);
            }
            cart.clear();
        }
        of(orders, userId).addAll(placed);
        JsonObject answer = cartCount(userId);
        answer.addProperty("message", "Your order has been placed");
        return answer;
    }

    private JsonObject getMyOrders(StubBackend.Request request) {
        JsonObject refused = userMissing(request);
        if (refused != null) {
            return refused;
        }
        JsonArray list = new JsonArray();
        List<JsonObject> mine = new ArrayList<>(of(orders, request.get("user_id")));
        Collections.reverse(mine);
        for (JsonObject order : mine) {
            int quantity = num(str(order, "qty"));
            int price = num(str(order, "price"));
            int mrp = num(str(order, "list_price"));
            JsonObject seller = Catalog.find(catalog.sellers, str(order, "seller_id"));
            list.add(Catalog.record("stock_id", str(order, "product_id"), "stock_name", str(order, "name"),
                    "discount", mrp > 0 ? String.valueOf(Math.round((mrp - price) * 100.0 / mrp)) : "0",
                    "sub_total", String.valueOf(price * quantity), "bus_name", seller == null ? "" : str(seller, "name"),
                    "status", str(order, "status"), "image", str(order, "image")));
        }
        JsonObject answer = StubBackend.ok();
        answer.add("order", list);
        return answer;
    }

    /** The stores the user has ordered from, with the likes of their products. */
    private JsonObject getMyStores(StubBackend.Request request) {
        JsonObject refused = userMissing(request);
        if (refused != null) {
            return refused;
        }
        Set<String> sellerIds = new LinkedHashSet<>();
        for (JsonObject order : of(orders, request.get("user_id"))) {
            sellerIds.add(str(order, "seller_id"));
        }
        JsonArray list = new JsonArray();
        for (String sellerId : sellerIds) {
            JsonObject seller = Catalog.find(catalog.sellers, sellerId);
            if (seller == null) {
                continue;
            }
            int totalLikes = 0;
            for (JsonObject product : catalog.products) {
                if (str(product, "seller_id").equals(sellerId)) {
                    totalLikes += likers(str(product, "id")).size();
                }
            }
            list.add(Catalog.record("reg_id", sellerId, "bus_name", str(seller, "name"),
                    "location_name", str(seller, "address"), "crop_image", str(seller, "image"),
                    "total_likes", String.valueOf(totalLikes)));
        }
        JsonObject answer = StubBackend.ok();
        answer.add("order", list);
        return answer;
    }
}
