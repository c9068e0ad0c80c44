package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

/**
 * The backend's services, news and directory posting.
 * Services: the service home (sections per seller, by category and place), the category groups,
 * service search and a service's details; a user's likes, saves, service reviews (a service review
 * is about the seller of the service). A service goes into the user's one cart, the Shop's: each
 * service is given a list_price (its price) and a stock here, as the Shop's products have.
 * News: the feed near a place, the feed by category or text, and one article with related news.
 * Directory: the categories and the posting of an entry with its photo, which goes into the
 * directory's entries.
 * Services and news come from the Catalog; each news item is given a business (a seller) here, in
 * the order of the sellers. Calls that another area serves under the same name (likeProduct,
 * saveProduct, postReview, getProductDetails, post) are served here only when they are
 * about a service or a news item, and passed on to the endpoint registered before otherwise.
 */
public class ServicesNews {

    /** Sections (sellers) per page of the service home, and rows per page of lists. */
    static final int SECTIONS_PER_PAGE = 5;
    static final int PAGE_SIZE = 10;
    /** The review type the app sends as the product of a service review. */
    static final String SERVICE_REVIEW = "service";
    private static final String SHARE_BASE = "https://brightlane.example/";

    private final StubBackend backend;
    private final Catalog catalog;

    /** Per service id, the users who like it. */
    public final Map<String, Set<String>> likes = new HashMap<>();
    /** Per user id, the saved service ids. */
    public final Map<String, Set<String>> saved = new HashMap<>();
    /** Per seller id, the service reviews (user_id, user_name, rating_score, review, rating_date). */
    public final Map<String, List<JsonObject>> reviews = new HashMap<>();
    /** The photos of posted directory entries, by their stored file name. */
    public final Map<String, byte[]> directoryImages = new HashMap<>();

    ServicesNews(StubBackend backend) {
        this.backend = backend;
        this.catalog = backend.catalog;
        for (int i = 0; i < catalog.news.size() && !catalog.sellers.isEmpty(); i++) {
            JsonObject news = catalog.news.get(i);
            if (!news.has("seller_id")) {
                news.addProperty("seller_id", str(catalog.sellers.get(i % catalog.sellers.size()), "id"));
            }
        }
        for (JsonObject service : catalog.services) {
            if (!service.has("list_price")) {
                service.addProperty("list_price", str(service, "price"));
            }
            if (!service.has("stock")) {
                service.addProperty("stock", "10");
            }
        }
        backend.on("getServices", this::getServices);
        backend.on("getCategoryGroups", this::getCategoryGroups);
        backend.on("searchServices", this::searchServices);
        backend.on("getServiceDetails", this::getServiceDetails);
        backend.on("getFeaturedProducts", this::getFeaturedProducts);
        backend.on("getDirectoryCategories", this::getDirectoryCategories);
        backend.on("getNews", this::getNews);
        backend.on("getNewsByFilter", this::getNewsByFilter);
        backend.on("Cart_directory/directory_put", this::putDirectoryEntry);
        onShared("likeProduct", request -> isService(request.get("product_id")), this::likeService);
        onShared("saveProduct", request -> isService(request.get("product_id")), this::saveService);
        onShared("postReview", request -> SERVICE_REVIEW.equals(request.get("product_id")), this::postServiceReview);
        onShared("getProductDetails", request -> isService(serviceIdOf(request)), this::getServiceByLink);
        onShared("post", request -> request.fields.containsKey("news_id"), this::getNewsArticle);
    }

    /** Serves the calls that are ours; passes the others on to the endpoint registered before. */
    private void onShared(String name, Predicate<StubBackend.Request> ours, StubBackend.Endpoint handler) {
        StubBackend.Endpoint before = backend.endpoint(name);
        backend.on(name, request -> {
            if (ours.test(request)) {
                return handler.handle(request);
            }
            return before != null ? before.handle(request) : StubBackend.fail("No such endpoint: " + name);
        });
    }

    // ---- services ----

    private JsonObject getServices(StubBackend.Request request) {
        String invalid = invalidPlace(request);
        if (invalid != null) {
            return StubBackend.fail(invalid);
        }
        Integer page = page(request);
        if (page == null) {
            return StubBackend.fail("Invalid page");
        }
        String categoryId = request.get("category_id").trim();
        if (!categoryId.isEmpty() && !serviceCategories().containsKey(categoryId)) {
            return StubBackend.fail("Unknown category");
        }
        List<JsonObject> sections = new ArrayList<>();
        JsonArray banners = new JsonArray();
        for (JsonObject seller : catalog.sellers) {
            if (!near(seller, request)) {
                continue;
            }
            JsonArray items = new JsonArray();
            for (JsonObject service : catalog.services) {
                if (str(service, "seller_id").equals(str(seller, "id"))
                        && (categoryId.isEmpty() || categoryId.equals(str(service, "category_id")))) {
                    items.add(serviceItem(service));
                }
            }
            if (items.size() > 0) {
                sections.add(section(seller, items));
                banners.add(sellerBanner(seller));
            }
        }
        JsonObject answer = StubBackend.ok();
        answer.add("category", categoryList());
        answer.add("result", array(pageOf(sections, page, SECTIONS_PER_PAGE)));
        answer.add("home_banner", banners);
        return answer;
    }

    private JsonObject getCategoryGroups(StubBackend.Request request) {
        String invalid = invalidPlace(request);
        if (invalid != null) {
            return StubBackend.fail(invalid);
        }
        int limit = Integer.MAX_VALUE;
        if (!request.get("limit").trim().isEmpty()) {
            Double number = number(request.get("limit"));
            if (number == null || number < 0) {
                return StubBackend.fail("Invalid limit");
            }
            limit = number.intValue();
        }
        Map<String, String> offered = new LinkedHashMap<>();
        for (JsonObject service : catalog.services) {
            if (near(sellerOf(service), request)) {
                offered.put(str(service, "category_id"), str(service, "category_name"));
            }
        }
        JsonArray groups = new JsonArray();
        for (Map.Entry<String, String> category : offered.entrySet()) {
            if (groups.size() >= limit) {
                break;
            }
            groups.add(Catalog.record("cat_id", category.getKey(), "cat_name", category.getValue(),
                    "cat_icon", categoryImage(category.getKey())));
        }
        JsonObject answer = StubBackend.ok();
        answer.add("cat_name", groups);
        return answer;
    }

    private JsonObject searchServices(StubBackend.Request request) {
        String invalid = invalidPlace(request);
        if (invalid != null) {
            return StubBackend.fail(invalid);
        }
        Integer page = page(request);
        if (page == null) {
            return StubBackend.fail("Invalid page");
        }
        String key = request.get("key").trim().toLowerCase(Locale.ROOT);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject service : catalog.services) {
            JsonObject seller = sellerOf(service);
            String text = (str(service, "name") + " " + str(service, "category_name") + " " + str(seller, "name"))
                    .toLowerCase(Locale.ROOT);
            if (near(seller, request) && text.contains(key)) {
                JsonObject row = serviceItem(service);
                row.remove("image_name");
                row.addProperty("image", str(service, "image"));
                found.add(row);
            }
        }
        JsonObject answer = StubBackend.ok();
        answer.add("result", array(pageOf(found, page, PAGE_SIZE)));
        return answer;
    }

    private JsonObject getServiceDetails(StubBackend.Request request) {
        JsonObject service = Catalog.find(catalog.services, request.get("product_id"));
        if (service == null) {
            return StubBackend.fail("Unknown service");
        }
        if (request.get("user_id").isEmpty()) {
            return StubBackend.fail("Missing user");
        }
        return serviceDetails(request.get("user_id"), service);
    }

    /** getProductDetails of a service, as a shared link opens it: by its id, else by the link's code. */
    private JsonObject getServiceByLink(StubBackend.Request request) {
        if (request.get("user_id").isEmpty()) {
            return StubBackend.fail("Missing user");
        }
        return serviceDetails(request.get("user_id"), Catalog.find(catalog.services, serviceIdOf(request)));
    }

    private JsonObject likeService(StubBackend.Request request) {
        String userId = request.get("user_id");
        Set<String> users = likes.computeIfAbsent(request.get("product_id"), id -> new LinkedHashSet<>());
        String invalid = toggle(users, userId, request.get("status"));
        if (invalid != null) {
            return StubBackend.fail(invalid);
        }
        JsonObject answer = StubBackend.ok();
        answer.addProperty("like_count", String.valueOf(users.size()));
        return answer;
    }

    private JsonObject saveService(StubBackend.Request request) {
        String userId = request.get("user_id");
        if (userId.isEmpty()) {
            return StubBackend.fail("Missing user");
        }
        Set<String> services = saved.computeIfAbsent(userId, id -> new LinkedHashSet<>());
        String invalid = toggle(services, request.get("product_id"), request.get("status"));
        if (invalid != null) {
            return StubBackend.fail(invalid);
        }
        JsonObject answer = StubBackend.ok();
        answer.addProperty("saved", services.contains(request.get("product_id")) ? "1" : "0");
        return answer;
    }

    private JsonObject postServiceReview(StubBackend.Request request) {
        JsonObject seller = Catalog.find(catalog.sellers, request.get("reg_id"));
        if (seller == null || !offersServices(str(seller, "id"))) {
            return StubBackend.fail("Unknown seller");
        }
        String userId = request.get("user_id");
        if (userId.isEmpty()) {
            return StubBackend.fail("Missing user");
        }
        Double rating = number(request.get("rating"));
        if (rating == null || rating < 0 || rating > 5) {
            return StubBackend.fail("Invalid rating");
        }
        if (request.get("comment").trim().isEmpty()) {
            return StubBackend.fail("Type Your Comment");
        }
        List<JsonObject> sellerReviews = reviews.computeIfAbsent(str(seller, "id"), id -> new ArrayList<>());
        if (reviewedBy(sellerReviews, userId)) {
            return StubBackend.fail("Already reviewed this service");
        }
        sellerReviews.add(Catalog.record("user_id", userId, "user_name", request.get("user_name"),
                "rating_score", request.get("rating"), "review", request.get("comment").trim(),
                "rating_date", LocalDate.now().toString()));
        JsonObject answer = StubBackend.ok();
        answer.addProperty("message", "Review posted");
        return answer;
    }

    /** A service as ServiceDetailsActivity parses it (model.service.ServiceResponse). */
    private JsonObject serviceDetails(String userId, JsonObject service) {
        String id = str(service, "id");
        JsonObject seller = sellerOf(service);
        List<JsonObject> sellerReviews = reviews.getOrDefault(str(seller, "id"), new ArrayList<>());
        JsonObject item = new JsonObject();
        item.addProperty("id", id);
        item.addProperty("name", str(service, "name"));
        item.addProperty("reg_id", str(seller, "id"));
        item.addProperty("description", description(service));
        item.addProperty("bus_name", str(seller, "name"));
        item.addProperty("crop_image", str(seller, "image"));
        item.addProperty("share_link", shareLink("service", id));
        item.addProperty("saved", saved.getOrDefault(userId, new HashSet<>()).contains(id) ? "1" : "0");
        item.addProperty("cart_count", String.valueOf(cartCount(userId)));
        JsonArray images = new JsonArray();
        images.add(Catalog.record("image", str(service, "image")));
        item.add("image_name", images);
        JsonArray reviewList = new JsonArray();
        sellerReviews.forEach(reviewList::add);
        JsonObject rating = Catalog.record("review_count", String.valueOf(sellerReviews.size()),
                "average", average(sellerReviews));
        rating.add("review", reviewList);
        JsonArray ratings = new JsonArray();
        ratings.add(rating);
        item.add("rating_service", ratings);
        JsonArray rates = new JsonArray();
        for (int level = 1; level <= 5; level++) {
            int count = 0;
            for (JsonObject review : sellerReviews) {
                Double score = number(str(review, "rating_score"));
                if (score != null && Math.round(score) == level) {
                    count++;
                }
            }
            rates.add(Catalog.record("rating_score", String.valueOf(level), "count", String.valueOf(count)));
        }
        item.add("rate", rates);
        JsonArray list = new JsonArray();
        list.add(item);
        JsonObject answer = StubBackend.ok();
        answer.addProperty("review_status", reviewedBy(sellerReviews, userId) ? "2" : "0");
        answer.addProperty("cart_status", inCart(userId, id) ? "1" : "0");
        answer.add("service", list);
        return answer;
    }

    /** One service as a row of the service lists (address.details.ProductItem / ShopDetail). */
    private JsonObject serviceItem(JsonObject service) {
        JsonObject seller = sellerOf(service);
        JsonObject item = Catalog.record("id", str(service, "id"), "name", str(service, "name"),
                "bus_name", str(seller, "name"), "cat_name", str(service, "category_name"),
                "rating", average(reviews.getOrDefault(str(seller, "id"), new ArrayList<>()), ""),
                "share_link", shareLink("service", str(service, "id")));
        JsonArray images = new JsonArray();
        images.add(Catalog.record("image", str(service, "image")));
        item.add("image_name", images);
        return item;
    }

    /** A seller and its services, as one section of the service home (address.details.ShopDetail). */
    private JsonObject section(JsonObject seller, JsonArray services) {
        JsonObject section = Catalog.record("id", str(seller, "id"), "name", str(seller, "name"),
                "bus_name", str(seller, "name"), "cat_name", categoryName(str(seller, "category_id")),
                "rating", average(reviews.getOrDefault(str(seller, "id"), new ArrayList<>()), ""),
                "image", str(seller, "image"), "share_link", shareLink("seller", str(seller, "id")));
        section.add("value", services);
        JsonArray banners = new JsonArray();
        banners.add(sellerBanner(seller));
        section.add("seller_banner", banners);
        return section;
    }

    private static JsonObject sellerBanner(JsonObject seller) {
        return Catalog.record("image", str(seller, "image"), "type_id", str(seller, "id"), "banner_type", "seller");
    }

    /** The service categories (address.details.SubCategory), in the order of the services. */
    private JsonArray categoryList() {
        JsonArray list = new JsonArray();
        for (Map.Entry<String, String> category : serviceCategories().entrySet()) {
            String image = categoryImage(category.getKey());
            list.add(Catalog.record("cat_id", category.getKey(), "cat_name", category.getValue(),
                    "img_name", image, "cat_icon", image));
        }
        return list;
    }

    private Map<String, String> serviceCategories() {
        Map<String, String> categories = new LinkedHashMap<>();
        for (JsonObject service : catalog.services) {
            categories.put(str(service, "category_id"), str(service, "category_name"));
        }
        return categories;
    }

    private static String categoryImage(String categoryId) {
        return "category" + categoryId + ".png";
    }

    private boolean isService(String id) {
        return Catalog.find(catalog.services, id) != null;
    }

    /** The product id of getProductDetails, or the code of the shared link when no id came. */
    private static String serviceIdOf(StubBackend.Request request) {
        return request.get("product_id").isEmpty() ? request.get("code") : request.get("product_id");
    }

    private boolean offersServices(String sellerId) {
        for (JsonObject service : catalog.services) {
            if (str(service, "seller_id").equals(sellerId)) {
                return true;
            }
        }
        return false;
    }

    private JsonObject sellerOf(JsonObject record) {
        JsonObject seller = Catalog.find(catalog.sellers, str(record, "seller_id"));
        return seller == null ? new JsonObject() : seller;
    }

    private String categoryName(String categoryId) {
        JsonObject category = Catalog.find(catalog.categories, categoryId);
        return category == null ? "" : str(category, "name");
    }

    private String description(JsonObject service) {
        if (service.has("description")) {
            return str(service, "description");
        }
        return str(service, "name") + " by " + str(sellerOf(service), "name") + ", from " + str(service, "price") + ".";
    }

    /** The lines of the user's cart (the Shop's), as many as the app's cart badge counts. */
    private int cartCount(String userId) {
        return backend.shop.carts.getOrDefault(userId, new ArrayList<>()).size();
    }

    private boolean inCart(String userId, String serviceId) {
        for (JsonObject line : backend.shop.carts.getOrDefault(userId, new ArrayList<>())) {
            if (str(line, "product_id").equals(serviceId)) {
                return true;
            }
        }
        return false;
    }

    private static boolean reviewedBy(List<JsonObject> reviews, String userId) {
        for (JsonObject review : reviews) {
            if (str(review, "user_id").equals(userId)) {
                return true;
            }
        }
        return false;
    }

    private static String average(List<JsonObject> reviews) {
        return average(reviews, "0");
    }

    /** The mean rating with one decimal, or none when there are no reviews. */
    private static String average(List<JsonObject> reviews, String none) {
        double sum = 0;
        int count = 0;
        for (JsonObject review : reviews) {
            Double score = number(str(review, "rating_score"));
            if (score != null) {
                sum += score;
                count++;
            }
        }
        return count == 0 ? none : String.format(Locale.ROOT, "%.1f", sum / count);
    }

    /** Adds ("1") or removes ("0") the member; answers a message when the status is neither. */
    private static String toggle(Set<String> set, String member, String status) {
        if (member.isEmpty()) {
            return "Missing user";
        }
        if ("1".equals(status)) {
            set.add(member);
        } else if ("0".equals(status)) {
            set.remove(member);
        } else {
            return "Invalid status";
        }
        return null;
    }

    // ---- products of a category (the directory category grid's featured row) ----

    private JsonObject getFeaturedProducts(StubBackend.Request request) {
        String invalid = invalidPlace(request);
        if (invalid != null) {
            return StubBackend.fail(invalid);
        }
        JsonObject category = null;
        for (JsonObject record : catalog.categories) {
            if (str(record, "name").equalsIgnoreCase(request.get("category_name").trim())) {
                category = record;
            }
        }
        if (category == null) {
            return StubBackend.fail("Unknown category");
        }
        JsonArray products = new JsonArray();
        for (JsonObject product : catalog.products) {
            JsonObject seller = sellerOf(product);
            if (str(product, "category_id").equals(str(category, "id")) && near(seller, request)) {
                JsonObject row = Catalog.record("id", str(product, "id"), "stock_name", str(product, "name"),
                        "list_price", str(product, "price"), "cat_id", str(product, "category_id"),
                        "bus_name", str(seller, "name"), "description", str(product, "description"),
                        "crop_image", str(seller, "image"), "cart_status", "0");
                JsonArray images = new JsonArray();
                images.add(Catalog.record("image", str(product, "image")));
                row.add("sub", images);
                products.add(row);
            }
        }
        JsonObject answer = StubBackend.ok();
        answer.add("category", products);
        return answer;
    }

    // ---- news ----

    private JsonObject getNews(StubBackend.Request request) {
        return newsFeed(request, "");
    }

    private JsonObject getNewsByFilter(StubBackend.Request request) {
        return newsFeed(request, request.get("query").trim());
    }

    /**
     * The news near the place, newest first, one page of them: type1 (the highlights) and type4
     * (the list that load-more extends) hold the whole page, type2 its first three and type3 the
     * rest. The filter is empty or "0" (all), a news category id, or text to find.
     */
    private JsonObject newsFeed(StubBackend.Request request, String filter) {
        String invalid = invalidPlace(request);
        if (invalid != null) {
            return StubBackend.fail(invalid);
        }
        Integer page = page(request);
        if (page == null) {
            return StubBackend.fail("Invalid page");
        }
        Map<String, String> categories = newsCategories();
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject news : catalog.news) {
            if (near(sellerOf(news), request) && matches(news, filter, categories)) {
                found.add(news);
            }
        }
        found.sort(Comparator.comparing((JsonObject news) -> str(news, "date")).reversed());
        JsonArray pageItems = new JsonArray();
        for (JsonObject news : pageOf(found, page, PAGE_SIZE)) {
            pageItems.add(newsSummary(news));
        }
        JsonArray type2 = new JsonArray();
        JsonArray type3 = new JsonArray();
        for (int i = 0; i < pageItems.size(); i++) {
            (i < 3 ? type2 : type3).add(pageItems.get(i));
        }
        JsonArray categoryList = new JsonArray();
        categoryList.add(Catalog.record("cat_id", "0", "cat_name", "Nearby"));
        for (Map.Entry<String, String> category : categories.entrySet()) {
            categoryList.add(Catalog.record("cat_id", category.getKey(), "cat_name", category.getValue()));
        }
        JsonObject answer = StubBackend.ok();
        answer.add("category", categoryList);
        answer.add("type1", pageItems);
        answer.add("type2", type2);
        answer.add("type3", type3);
        answer.add("type4", pageItems.deepCopy());
        return answer;
    }

    private static boolean matches(JsonObject news, String filter, Map<String, String> categories) {
        if (filter.isEmpty() || filter.equals("0")) {
            return true;
        }
        if (categories.containsKey(filter)) {
            return str(news, "category_id").equals(filter);
        }
        String text = (str(news, "title") + " " + str(news, "description") + " " + str(news, "category_name"))
                .toLowerCase(Locale.ROOT);
        return text.contains(filter.toLowerCase(Locale.ROOT));
    }

    /** One article with the other news of its category (News.model.NewsResponse). */
    private JsonObject getNewsArticle(StubBackend.Request request) {
        JsonObject news = Catalog.find(catalog.news, request.get("news_id"));
        if (news == null) {
            return StubBackend.fail("Unknown news");
        }
        JsonObject seller = sellerOf(news);
        JsonObject article = Catalog.record("caption", str(news, "title"), "description", str(news, "description"),
                "bus_name", str(seller, "name"), "crop_image", str(seller, "image"), "posted", str(news, "date"),
                "image", str(news, "image"), "share_link", shareLink("news", str(news, "id")));
        JsonArray related = new JsonArray();
        for (JsonObject other : catalog.news) {
            if (other != news && str(other, "category_id").equals(str(news, "category_id"))) {
                related.add(newsSummary(other));
            }
        }
        article.add("other_news", related);
        JsonArray result = new JsonArray();
        result.add(article);
        JsonObject answer = StubBackend.ok();
        answer.add("result", result);
        return answer;
    }

    private JsonObject newsSummary(JsonObject news) {
        return Catalog.record("id", str(news, "id"), "caption", str(news, "title"),
                "bus_name", str(sellerOf(news), "name"), "cat_name", str(news, "category_name"),
                "image", str(news, "image"), "posted", str(news, "date"),
                "share_link", shareLink("news", str(news, "id")));
    }

    private Map<String, String> newsCategories() {
        Map<String, String> categories = new LinkedHashMap<>();
        for (JsonObject news : catalog.news) {
            categories.put(str(news, "category_id"), str(news, "category_name"));
        }
        return categories;
    }

    // ---- directory ----

    private JsonObject getDirectoryCategories(StubBackend.Request request) {
        String key = request.get("key").trim().toLowerCase(Locale.ROOT);
        JsonArray result = new JsonArray();
        for (JsonObject category : catalog.directoryCategories) {
            if (str(category, "name").toLowerCase(Locale.ROOT).contains(key)) {
                result.add(Catalog.record("cat_id", str(category, "id"), "category_name", str(category, "name"),
                        "image_name", str(category, "image")));
            }
        }
        JsonObject answer = StubBackend.ok();
        answer.add("result", result);
        return answer;
    }

    /**
     * A directory entry posted with its photo (multipart): name is the title, phone the
     * description. It is added to the directory's entries with the keys the directory list parses
     * (name, image_file) and the rest of the post.
     */
    private JsonObject putDirectoryEntry(StubBackend.Request request) {
        byte[] photo = request.files.get("image_file");
        if (photo == null || photo.length == 0) {
            return StubBackend.fail("An image is needed");
        }
        if (request.get("name").trim().isEmpty()) {
            return StubBackend.fail("Please Add Your Title");
        }
        if (request.get("phone").trim().isEmpty()) {
            return StubBackend.fail("A Description Needed");
        }
        JsonObject category = Catalog.find(catalog.directoryCategories, request.get("category_id"));
        if (category == null) {
            return StubBackend.fail("No Category Selected");
        }
        if (number(request.get("latitude")) == null || number(request.get("longitude")) == null) {
            return StubBackend.fail("No Location Selected");
        }
        if (request.get("user_id").isEmpty()) {
            return StubBackend.fail("Missing user");
        }
        List<JsonObject> entries = backend.directory.entries;
        String id = "E" + (entries.size() + 1);
        String imageFile = id + "_" + request.get("image_file").replaceAll("[^A-Za-z0-9._-]", "_");
        directoryImages.put(imageFile, photo);
        JsonObject entry = Catalog.record("id", id, "name", request.get("name").trim(), "image_file", imageFile,
                "phone", request.get("phone").trim(), "category_id", str(category, "id"),
                "category_name", str(category, "name"), "user_id", request.get("user_id"),
                "latitude", request.get("latitude"), "longitude", request.get("longitude"),
                "postal_code", request.get("postal_code"), "country", request.get("country"),
                "date", LocalDate.now().toString());
        entries.add(entry);
        JsonObject answer = StubBackend.ok();
        answer.addProperty("message", "Your post is in the directory");
        answer.addProperty("id", id);
        return answer;
    }

    // ---- helpers ----

    private static String shareLink(String kind, String id) {
        return SHARE_BASE + kind + "?OL=" + id;
    }

    /** A message when latitude, longitude or distance is sent but is not a number. */
    private static String invalidPlace(StubBackend.Request request) {
        for (String key : new String[]{"latitude", "longitude", "distance"}) {
            if (!request.get(key).trim().isEmpty() && number(request.get(key)) == null) {
                return "Invalid " + key;
            }
        }
        return null;
    }

    /** Within the distance (km) of the place sent; everything is near when no place was sent. */
    private static boolean near(JsonObject seller, StubBackend.Request request) {
        Double latitude = number(request.get("latitude"));
        Double longitude = number(request.get("longitude"));
        Double distance = number(request.get("distance"));
        Double sellerLatitude = number(str(seller, "latitude"));
        Double sellerLongitude = number(str(seller, "longitude"));
        if (latitude == null || longitude == null || distance == null
                || sellerLatitude == null || sellerLongitude == null) {
            return true;
        }
        return Catalog.km(seller, latitude, longitude) <= distance;
    }

    /** The page index sent (none: 0), or null when it is not a whole number of at least 0. */
    private static Integer page(StubBackend.Request request) {
        String page = request.get("page").trim();
        if (page.isEmpty()) {
            return 0;
        }
        try {
            int index = Integer.parseInt(page);
            return index < 0 ? null : index;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static <T> List<T> pageOf(List<T> records, int page, int size) {
        int from = (int) Math.min((long) page * size, records.size());
        return records.subList(from, Math.min(from + size, records.size()));
    }

    private static JsonArray array(List<JsonObject> records) {
        JsonArray array = new JsonArray();
        records.forEach(array::add);
        return array;
    }

    private static Double number(String text) {
        try {
            return Double.parseDouble(text.trim());
        } catch (NumberFormatException | NullPointerException e) {
            return null;
        }
    }

    private static String str(JsonObject record, String key) {
        return record != null && record.has(key) && !record.get(key).isJsonNull() ? record.get(key).getAsString() : "";
    }
}
