package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * The backend's seller profiles: products, services, offers, gallery, reviews, follow, like.
 * Sellers are {@link Catalog#sellers}, their products the {@link Catalog#products} and services the
 * {@link Catalog#services} with their seller_id. Following and liking a seller are one state: the
 * profile tabs show both as the "Following" label and the total_likes count.
 */
public class Sellers {

    /** Products and services per page of the paged lists. */
    static final int PAGE_SIZE = 10;

    private final Catalog catalog;
    private final Accounts accounts;

    /** The ids of the users who follow (like) a seller, by seller id. */
    public final Map<String, Set<String>> followers = new HashMap<>();

    /**
     * The reviews posted for a seller, oldest first, by seller id: user_id, user_name, review,
     * rating_score, rating_date.
     */
    public final Map<String, List<JsonObject>> reviews = new HashMap<>();

    /**
     * The user names sent with the follow and like calls, by user id. postReview sends none: a review
     * takes the account's name, else this one.
     */
    public final Map<String, String> userNames = new HashMap<>();

    /** Profile details the catalog's seller records lack (contacts, links, texts, working hours), by seller id. */
    private final Map<String, JsonObject> profiles = new HashMap<>();

    Sellers(StubBackend backend) {
        catalog = backend.catalog;
        accounts = backend.accounts;
        profiles.put("S1", profile("contact@citysports.example", "5550100201", "citysports.example", "5550100101",
                "citysportsstore", "https://instagram.com/citysportsstore/", "citysports",
                "Sports goods for every game: football, cricket and running.",
                "A family-run sports shop on Market Road since 2010.",
                "09:00", "21:00", "1111110"));
        profiles.put("S2", profile("hello@trendywear.example", "", "", "5550100102",
                "", "https://instagram.com/trendywear/", "",
                "Casual clothing and toys for the whole family.", "",
                "10:00", "22:00", "1111111"));
        profiles.put("S3", profile("", "", "", "",
                "greengrocer", "", "",
                "Fresh groceries from local farms.", "Groceries delivered across Lake View.",
                "07:00", "20:00", "1111110"));

        backend.on("getSellerProfile", this::getSellerProfile);
        backend.on("getSellerDetails", this::getSellerDetails);
        backend.on("fetchSeller", this::fetchSeller);
        backend.on("fetchBrandProducts", this::fetchBrandProducts);
        backend.on("getSellerProducts", request -> sellerProducts(request, null));
        backend.on("getSellerProductsPriceSorted", request -> sellerProducts(request, "1"));
        backend.on("getSellerProductsDiscountSorted", request -> sellerProducts(request, "4"));
        backend.on("filterSellerProducts", this::filterSellerProducts);
        backend.on("getSortedSellerProducts", this::filterSellerProducts);
        backend.on("getSellerFilters", this::getSellerFilters);
        backend.on("likeSeller", this::follow);
        backend.on("followSeller", this::follow);
        backend.on("updateFollow", this::follow);
        shareEndpoint(backend, "postReview", this::postReview);
    }

    /**
     * Serves the seller form of a call (it names a seller_id) and passes the other forms on to the
     * area that registered the name before.
     */
    private static void shareEndpoint(StubBackend backend, String name, StubBackend.Endpoint endpoint) {
        StubBackend.Endpoint other = backend.endpoint(name);
        backend.on(name, request -> request.fields.containsKey("seller_id") || other == null
                ? endpoint.handle(request) : other.handle(request));
    }

    // ---- endpoints ----

    /** The Home tab: contacts, modules, covers, products, services, deal banners and one section per category. */
    private JsonObject getSellerProfile(StubBackend.Request request) {
        JsonObject seller = Catalog.find(catalog.sellers, request.get("seller_id"));
        if (seller == null) {
            return StubBackend.fail("Unknown seller");
        }
        String id = request.get("seller_id");
        JsonObject entry = contacts(seller, request.get("user_id"));
        List<JsonObject> products = productsOf(id);
        List<JsonObject> services = servicesOf(id);
        JsonArray modules = new JsonArray();
        if (!products.isEmpty()) {
            modules.add(Catalog.record("app_id", "1"));
        }
        if (!services.isEmpty()) {
            modules.add(Catalog.record("app_id", "7"));
        }
        entry.add("modules", modules);
        JsonArray discountProducts = new JsonArray();
        for (JsonObject product : products) {
            discountProducts.add(discountProduct(product));
        }
        entry.add("products", discountProducts);
        entry.add("service", serviceItems(services, seller));
        JsonArray sections = new JsonArray();
        for (String categoryId : categoriesOf(products)) {
            JsonArray values = new JsonArray();
            for (JsonObject product : products) {
                if (product.get("category_id").getAsString().equals(categoryId)) {
                    values.add(discountProduct(product));
                }
            }
            JsonObject section = new JsonObject();
            section.addProperty("title", categoryName(categoryId));
            section.add("value", values);
            sections.add(section);
        }
        entry.add("best_deal", sections);
        JsonArray banners = new JsonArray();
        for (JsonObject deal : catalog.deals) {
            if (deal.get("seller_id").getAsString().equals(id)) {
                banners.add(Catalog.record("image", deal.get("image").getAsString(),
                        "type_id", deal.get("id").getAsString(), "banner_type", "deal"));
            }
        }
        entry.add("top_banner", banners);
        return answer("seller", entry);
    }

    /**
     * The About, Reviews, Gallery and Contacts tabs all read this answer, each through its own model,
     * so the seller entry carries the keys of all four.
     */
    private JsonObject getSellerDetails(StubBackend.Request request) {
        JsonObject seller = Catalog.find(catalog.sellers, request.get("seller_id"));
        if (seller == null) {
            return StubBackend.fail("Unknown seller");
        }
        String id = request.get("seller_id");
        JsonObject profile = profileOf(id);
        JsonObject entry = contacts(seller, request.get("user_id"));
        entry.addProperty("bus_name", seller.get("name").getAsString());
        entry.addProperty("category_name", categoryName(seller.get("category_id").getAsString()));
        entry.addProperty("address", seller.get("address").getAsString());
        for (String key : new String[]{"phone1", "website", "about_us", "comp_overview"}) {
            entry.addProperty(key, profile.get(key).getAsString());
        }
        entry.add("working_time", profile.get("working_time").deepCopy());

        List<JsonObject> sellerReviews = reviewsOf(id);
        JsonArray reviewItems = new JsonArray();
        int[] perStar = new int[5];
        double sum = 0;
        String reviewStatus = "0";
        for (int i = sellerReviews.size() - 1; i >= 0; i--) {
            JsonObject review = sellerReviews.get(i);
            JsonObject item = review.deepCopy();
            item.remove("user_id");
            reviewItems.add(item);
            double rating = Double.parseDouble(review.get("rating_score").getAsString());
            sum += rating;
            perStar[Math.max(1, Math.min(5, (int) Math.round(rating))) - 1]++;
            if (review.get("user_id").getAsString().equals(request.get("user_id"))) {
                reviewStatus = "1";
            }
        }
        JsonArray ratingCounts = new JsonArray();
        for (int star = 1; star <= 5; star++) {
            int count = perStar[star - 1];
            int share = sellerReviews.isEmpty() ? 0 : Math.round(count * 100f / sellerReviews.size());
            ratingCounts.add(Catalog.record("rating_score", String.valueOf(share), "count", String.valueOf(count)));
        }
        entry.add("review", reviewItems);
        entry.add("rating_count", ratingCounts);
        entry.addProperty("average", sellerReviews.isEmpty() ? "0"
                : String.format(Locale.ROOT, "%.1f", sum / sellerReviews.size()));
        entry.addProperty("review_status", reviewStatus);

        JsonArray pictures = new JsonArray();
        for (JsonObject product : productsOf(id)) {
            JsonObject picture = Catalog.record("id", product.get("id").getAsString(),
                    "stock_name", product.get("name").getAsString(),
                    "list_price", product.get("list_price").getAsString(),
                    "description", product.get("description").getAsString(),
                    "image", product.get("image").getAsString(),
                    "cat_id", product.get("category_id").getAsString(),
                    "link", shareLink("product", product.get("id").getAsString()));
            pictures.add(picture);
        }
        entry.add("product_pic", pictures);
        JsonObject answer = answer("seller", entry);
        answer.addProperty("review_status", reviewStatus);
        return answer;
    }

    /** The Offers tab: the seller's discounted products and the categories they fall in. */
    private JsonObject fetchSeller(StubBackend.Request request) {
        JsonObject seller = Catalog.find(catalog.sellers, request.get("seller_id"));
        if (seller == null) {
            return StubBackend.fail("Unknown seller");
        }
        JsonObject entry = contacts(seller, request.get("user_id"));
        List<JsonObject> products = productsOf(request.get("seller_id"));
        JsonArray categories = new JsonArray();
        for (String categoryId : categoriesOf(products)) {
            categories.add(Catalog.record("cat_id", categoryId, "display_name", categoryName(categoryId)));
        }
        entry.add("category", categories);
        entry.add("offer", offers(products, null));
        return answer("seller", entry);
    }

    /** The Offers tab's category chips: the seller's discounted products of one category ("brand"). */
    private JsonObject fetchBrandProducts(StubBackend.Request request) {
        if (Catalog.find(catalog.sellers, request.get("seller_id")) == null) {
            return StubBackend.fail("Unknown seller");
        }
        if (Catalog.find(catalog.categories, request.get("brand")) == null) {
            return StubBackend.fail("Unknown category");
        }
        JsonObject answer = StubBackend.ok();
        answer.add("offer", offers(productsOf(request.get("seller_id")), request.get("brand")));
        return answer;
    }

    /**
     * One page of the seller's products, in catalog order or sorted by the criteria ("1" price low
     * to high, "4" discount), with the seller's services of the same page.
     */
    private JsonObject sellerProducts(StubBackend.Request request, String criteria) {
        JsonObject seller = Catalog.find(catalog.sellers, request.get("seller_id"));
        if (seller == null) {
            return StubBackend.fail("Unknown seller");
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
        List<JsonObject> products = productsOf(request.get("seller_id"));
        sort(products, criteria);
        List<JsonObject> services = servicesOf(request.get("seller_id"));
        return productList(seller, request.get("user_id"), page(products, page), page(services, page), products.size());
    }

    /**
     * Sort ("criteria": "" none, "0" newest, "1"/"2" price up/down, "3" popularity, "4" discount) and
     * filter (price range, options, features).
     */
    private JsonObject filterSellerProducts(StubBackend.Request request) {
        JsonObject seller = Catalog.find(catalog.sellers, request.get("seller_id"));
        if (seller == null) {
            return StubBackend.fail("Unknown seller");
        }
        String criteria = request.get("criteria").trim();
        if (!criteria.matches("[0-4]?")) {
            return StubBackend.fail("Unknown sort order");
        }
        Double min;
        Double max;
        List<String> options;
        List<String> features;
        try {
            min = bound(request.get("min_pr"));
            max = bound(request.get("max_pr"));
            options = ids(request.get("option"));
            features = ids(request.get("feature"));
        } catch (RuntimeException e) {
            return StubBackend.fail("Invalid filter");
        }
        List<JsonObject> products = new ArrayList<>();
        for (JsonObject product : productsOf(request.get("seller_id"))) {
            double price = number(product, "price");
            if ((min == null || price >= min) && (max == null || price <= max)
                    && carries(product, "options", options) && carries(product, "features", features)) {
                products.add(product);
            }
        }
        sort(products, criteria.isEmpty() ? null : criteria);
        List<JsonObject> services = servicesOf(request.get("seller_id"));
        return productList(seller, request.get("user_id"), products, services, products.size());
    }

    /**
     * The filter screen: the price range of the seller's products (the catalog's products carry no
     * options or features).
     */
    private JsonObject getSellerFilters(StubBackend.Request request) {
        if (Catalog.find(catalog.sellers, request.get("seller_id")) == null) {
            return StubBackend.fail("Unknown seller");
        }
        double smallest = 0;
        double largest = 0;
        List<JsonObject> products = productsOf(request.get("seller_id"));
        for (int i = 0; i < products.size(); i++) {
            double price = number(products.get(i), "price");
            smallest = i == 0 ? price : Math.min(smallest, price);
            largest = i == 0 ? price : Math.max(largest, price);
        }
        JsonObject filter = new JsonObject();
        filter.add("option", new JsonArray());
        filter.add("feature", new JsonArray());
        JsonArray prices = new JsonArray();
        prices.add(Catalog.record("SmallestPrice", plain(smallest), "LargestPrice", plain(largest)));
        filter.add("price", prices);
        JsonObject answer = StubBackend.ok();
        answer.add("filter_main", filter);
        return answer;
    }

    /** likeSeller, followSeller and updateFollow: "status" "1" follows, "0" unfollows; answers the new total_likes. */
    private JsonObject follow(StubBackend.Request request) {
        String sellerId = request.get("seller_id");
        if (Catalog.find(catalog.sellers, sellerId) == null) {
            return StubBackend.fail("Unknown seller");
        }
        String userId = request.get("user_id").trim();
        if (userId.isEmpty()) {
            return StubBackend.fail("Please log in");
        }
        String status = request.get("status").trim();
        if (!status.equals("1") && !status.equals("0")) {
            return StubBackend.fail("Invalid follow status");
        }
        if (!request.get("user_name").trim().isEmpty()) {
            userNames.put(userId, request.get("user_name").trim());
        }
        Set<String> sellerFollowers = followers.computeIfAbsent(sellerId, key -> new LinkedHashSet<>());
        if (status.equals("1")) {
            sellerFollowers.add(userId);
        } else {
            sellerFollowers.remove(userId);
        }
        JsonObject answer = StubBackend.ok();
        answer.addProperty("liked", status);
        answer.addProperty("total_likes", String.valueOf(sellerFollowers.size()));
        answer.addProperty("message", status.equals("1") ? "Following" : "Unfollowed");
        return answer;
    }

    /** A review of a seller (seller_id, user_id, rating 1 to 5, comment); it heads the next reviews list. */
    private JsonObject postReview(StubBackend.Request request) {
        String sellerId = request.get("seller_id");
        if (Catalog.find(catalog.sellers, sellerId) == null) {
            return StubBackend.fail("Unknown seller");
        }
        String userId = request.get("user_id").trim();
        if (userId.isEmpty()) {
            return StubBackend.fail("Please log in");
        }
        double rating;
        try {
            rating = Double.parseDouble(request.get("rating").trim());
        } catch (NumberFormatException e) {
            return StubBackend.fail("Please rate the seller");
        }
        if (!(rating > 0 && rating <= 5)) {
            return StubBackend.fail("Please rate the seller");
        }
        String comment = request.get("comment").trim();
        if (comment.isEmpty()) {
            return StubBackend.fail("Type Your Comment");
        }
        JsonObject account = accounts.users.get(userId);
        String userName = account != null && !account.get("user_name").getAsString().isEmpty()
                ? account.get("user_name").getAsString() : userNames.get(userId);
        JsonObject review = Catalog.record("user_id", userId, "user_name", userName == null ? "" : userName,
                "review", comment, "rating_score", plain(rating), "rating_date", LocalDate.now().toString());
        reviews.computeIfAbsent(sellerId, key -> new ArrayList<>()).add(review);
        JsonObject answer = StubBackend.ok();
        answer.addProperty("message", "Thank you for your review");
        return answer;
    }

    // ---- the parts of the answers ----

    /** The keys every profile tab reads: name, contacts, links, location, images, follow state. */
    private JsonObject contacts(JsonObject seller, String userId) {
        String id = seller.get("id").getAsString();
        JsonObject profile = profileOf(id);
        JsonObject entry = new JsonObject();
        entry.addProperty("seller name", seller.get("name").getAsString());
        entry.addProperty("phone", seller.get("phone").getAsString());
        for (String key : new String[]{"email", "whatsapp", "facebook", "instagram", "twitter"}) {
            entry.addProperty(key, profile.get(key).getAsString());
        }
        entry.addProperty("location_name", seller.get("address").getAsString());
        entry.addProperty("loc_latitude", seller.get("latitude").getAsString());
        entry.addProperty("loc_longitude", seller.get("longitude").getAsString());
        entry.addProperty("crop_image", seller.get("image").getAsString());
        JsonArray cover = new JsonArray();
        cover.add(Catalog.record("cover_image", seller.get("image").getAsString()));
        entry.add("cover", cover);
        Set<String> sellerFollowers = followers.getOrDefault(id, new LinkedHashSet<>());
        entry.addProperty("liked", sellerFollowers.contains(userId.trim()) ? "1" : "0");
        entry.addProperty("total_likes", String.valueOf(sellerFollowers.size()));
        return entry;
    }

    /**
     * A products answer. The profile tabs read its "seller" list as sellers (the first entry's name,
     * contacts, "products" and "service"); the seller's all-products screen reads the same list as
     * products (id, stock_name, price, list_price, image) and "total_count". So each entry is one of
     * the listed products, and the first also carries the seller.
     */
    private JsonObject productList(JsonObject seller, String userId, List<JsonObject> products,
                                   List<JsonObject> services, int totalCount) {
        JsonArray summaries = new JsonArray();
        JsonArray entries = new JsonArray();
        for (JsonObject product : products) {
            JsonObject summary = Catalog.record("id", product.get("id").getAsString(),
                    "stock_name", product.get("name").getAsString(),
                    "list_price", product.get("list_price").getAsString(),
                    "price", product.get("price").getAsString(),
                    "rating", product.get("rating").getAsString(),
                    "image", product.get("image").getAsString());
            summaries.add(summary);
            entries.add(summary.deepCopy());
        }
        JsonObject first = entries.size() > 0 ? entries.get(0).getAsJsonObject() : new JsonObject();
        if (entries.size() == 0) {
            entries.add(first);
        }
        for (Map.Entry<String, JsonElement> field : contacts(seller, userId).entrySet()) {
            first.add(field.getKey(), field.getValue());
        }
        first.add("products", summaries);
        first.add("service", serviceItems(services, seller));
        JsonObject answer = StubBackend.ok();
        answer.addProperty("total_count", String.valueOf(totalCount));
        answer.add("seller", entries);
        return answer;
    }

    private JsonArray serviceItems(List<JsonObject> services, JsonObject seller) {
        JsonArray items = new JsonArray();
        for (JsonObject service : services) {
            JsonObject item = Catalog.record("id", service.get("id").getAsString(),
                    "name", service.get("name").getAsString(),
                    "description", service.has("description") ? service.get("description").getAsString()
                            : service.get("name").getAsString(),
                    "list_price", service.get("price").getAsString(),
                    "cat_id", service.get("category_id").getAsString(),
                    "cat_name", service.get("category_name").getAsString(),
                    "image_name", service.get("image").getAsString(),
                    "share_link", shareLink("service", service.get("id").getAsString()),
                    "bus_name", seller.get("name").getAsString());
            if (service.has("rating")) {
                item.addProperty("rating", service.get("rating").getAsString());
            }
            items.add(item);
        }
        return items;
    }

    private JsonObject discountProduct(JsonObject product) {
        return Catalog.record("id", product.get("id").getAsString(),
                "stock_name", product.get("name").getAsString(),
                "list_price", product.get("list_price").getAsString(),
                "discount", String.valueOf(discount(product)),
                "image", product.get("image").getAsString(),
                "cat_id", product.get("category_id").getAsString());
    }

    /** The discounted products, of one category when it is given. */
    private JsonArray offers(List<JsonObject> products, String categoryId) {
        JsonArray offers = new JsonArray();
        for (JsonObject product : products) {
            if (discount(product) > 0
                    && (categoryId == null || product.get("category_id").getAsString().equals(categoryId))) {
                offers.add(Catalog.record("id", product.get("id").getAsString(),
                        "discount", String.valueOf(discount(product)),
                        "stock_name", product.get("name").getAsString(),
                        "description", product.get("description").getAsString(),
                        "image", product.get("image").getAsString()));
            }
        }
        return offers;
    }

    // ---- helpers ----

    private static JsonObject answer(String key, JsonObject entry) {
        JsonObject answer = StubBackend.ok();
        JsonArray list = new JsonArray();
        list.add(entry);
        answer.add(key, list);
        return answer;
    }

    private List<JsonObject> productsOf(String sellerId) {
        List<JsonObject> products = new ArrayList<>();
        for (JsonObject product : catalog.products) {
            if (product.get("seller_id").getAsString().equals(sellerId)) {
                products.add(product);
            }
        }
        return products;
    }

    private List<JsonObject> servicesOf(String sellerId) {
        List<JsonObject> services = new ArrayList<>();
        for (JsonObject service : catalog.services) {
            if (service.get("seller_id").getAsString().equals(sellerId)) {
                services.add(service);
            }
        }
        return services;
    }

    private List<JsonObject> reviewsOf(String sellerId) {
        return reviews.getOrDefault(sellerId, new ArrayList<>());
    }

    private static List<String> categoriesOf(List<JsonObject> products) {
        Set<String> ids = new LinkedHashSet<>();
        for (JsonObject product : products) {
            ids.add(product.get("category_id").getAsString());
        }
        return new ArrayList<>(ids);
    }

    private String categoryName(String categoryId) {
        JsonObject category = Catalog.find(catalog.categories, categoryId);
        return category == null ? "" : category.get("name").getAsString();
    }

    private JsonObject profileOf(String sellerId) {
        JsonObject profile = profiles.get(sellerId);
        return profile != null ? profile : profile("", "", "", "", "", "", "", "", "", "09:00", "18:00", "1111110");
    }

    /** A seller's extra details; openDays has one digit per day from Monday, "1" open, "0" closed. */
    private static JsonObject profile(String email, String phone1, String website, String whatsapp, String facebook,
                                      String instagram, String twitter, String aboutUs, String overview,
                                      String opens, String closes, String openDays) {
        JsonObject profile = Catalog.record("email", email, "phone1", phone1, "website", website,
                "whatsapp", whatsapp, "facebook", facebook, "instagram", instagram, "twitter", twitter,
                "about_us", aboutUs, "comp_overview", overview);
        JsonArray hours = new JsonArray();
        for (char day : openDays.toCharArray()) {
            hours.add(Catalog.record("start_time", opens, "end_time", closes, "status", String.valueOf(day)));
        }
        profile.add("working_time", hours);
        return profile;
    }

    private static String shareLink(String kind, String id) {
        return "https://brightlane.example/" + kind + "/" + id;
    }

    private static int discount(JsonObject product) {
        double listPrice = number(product, "list_price");
        double price = number(product, "price");
        return listPrice > price ? (int) Math.round((listPrice - price) * 100 / listPrice) : 0;
    }

    private static double number(JsonObject record, String key) {
        return Double.parseDouble(record.get(key).getAsString());
    }

    /** The criteria: "0" newest first, "1" price low to high, "2" high to low, "3" popularity, "4" discount. */
    private static void sort(List<JsonObject> products, String criteria) {
        if (criteria == null) {
            return;
        }
        switch (criteria) {
            case "0":
                Collections.reverse(products);
                break;
            case "1":
                products.sort(Comparator.comparingDouble(product -> number(product, "price")));
                break;
            case "2":
                products.sort(Comparator.comparingDouble((JsonObject product) -> number(product, "price")).reversed());
                break;
            case "3":
                products.sort(Comparator.comparingDouble((JsonObject product) -> number(product, "rating")).reversed());
                break;
            case "4":
                products.sort(Comparator.comparingInt((JsonObject product) -> discount(product)).reversed());
                break;
            default:
                break;
        }
    }

    private static <T> List<T> page(List<T> items, int page) {
        int from = Math.min(items.size(), page * PAGE_SIZE);
        return new ArrayList<>(items.subList(from, Math.min(items.size(), from + PAGE_SIZE)));
    }

    /** A price bound, or null when blank. */
    private static Double bound(String value) {
        return value.trim().isEmpty() ? null : Double.valueOf(value.trim());
    }

    /** The ids of a JSON array field ("[\"3\",\"7\"]"), none when blank. */
    private static List<String> ids(String value) {
        List<String> ids = new ArrayList<>();
        if (!value.trim().isEmpty()) {
            for (JsonElement id : new JsonParser().parse(value).getAsJsonArray()) {
                ids.add(id.getAsString());
            }
        }
        return ids;
    }

    /** True when no ids are asked for, or the product's list under the key holds one of them. */
    private static boolean carries(JsonObject product, String key, List<String> ids) {
        if (ids.isEmpty()) {
            return true;
        }
        if (!product.has(key)) {
            return false;
        }
        for (JsonElement id : product.getAsJsonArray(key)) {
            if (ids.contains(id.getAsString())) {
                return true;
            }
        }
        return false;
    }

    /** "4.0" as "4", "3.5" as "3.5". */
    private static String plain(double value) {
        return value == Math.rint(value) ? String.valueOf((long) value) : String.valueOf(value);
    }
}
