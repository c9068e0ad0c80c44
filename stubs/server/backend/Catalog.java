/*
 * Holds fixed seed records, each a JSON object of string values built once in the constructor, and
 * static helpers that make a record from alternating keys and values, find a record by its "id" in
 * a list, and give the haversine distance in km from a point to a record's "latitude" and
 * "longitude".
 */
package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The backend's seed data, shared by every area: shop categories (their ids are the app's
 * category constants), sellers, products, services, turfs, deals, news and directory categories.
 * Records are JSON objects; an area builds its answers from them, renaming keys to the shape its
 * model classes parse, and may add keys of its own to them.
 */
public class Catalog {

    public final List<JsonObject> categories = new ArrayList<>();
    public final List<JsonObject> sellers = new ArrayList<>();
    public final List<JsonObject> products = new ArrayList<>();
    public final List<JsonObject> services = new ArrayList<>();
    public final List<JsonObject> turfs = new ArrayList<>();
    public final List<JsonObject> deals = new ArrayList<>();
    public final List<JsonObject> news = new ArrayList<>();
    public final List<JsonObject> directoryCategories = new ArrayList<>();

    Catalog() {
        // ids as the app's category constants; the categories with products first
        String[][] idsAndNames = {{"1", "Sports"}, {"6", "Clothing"}, {"5", "Footwear"}, {"9", "Grocery"},
                {"16", "Toys"}, {"3", "Fashion"}, {"4", "Food"}, {"2", "Electronics"}, {"13", "Mobiles"},
                {"10", "Grocery items"}, {"11", "Home appliances"}};
        for (String[] category : idsAndNames) {
            categories.add(record("id", category[0], "name", category[1], "image", "category" + category[0] + ".png"));
        }
        sellers.add(record("id", "S1", "name", "City Sports Store", "category_id", "1", "phone", "5550100101",
                "address", "12 Market Road", "latitude", "12.9716", "longitude", "77.5946", "image", "seller1.png"));
        sellers.add(record("id", "S2", "name", "Trendy Wear", "category_id", "6", "phone", "5550100102",
                "address", "4 Park Street", "latitude", "12.9750", "longitude", "77.6000", "image", "seller2.png"));
        sellers.add(record("id", "S3", "name", "Green Grocer", "category_id", "9", "phone", "5550100103",
                "address", "9 Lake View", "latitude", "12.9690", "longitude", "77.5900", "image", "seller3.png"));
        // grouped by seller, as the home feed lists them from a place nearest City Sports Store
        products.add(product("P1", "Football", "1", "S1", "799", "999"));
        products.add(product("P2", "Cricket bat", "1", "S1", "1499", "1999"));
        products.add(product("P3", "Running shoes", "5", "S1", "2499", "2999"));
        products.add(product("P9", "Sports cap", "3", "S1", "349", "499"));
        products.add(product("P10", "Fitness band", "2", "S1", "1999", "2499"));
        products.add(product("P11", "Phone armband", "13", "S1", "399", "499"));
        products.add(product("P4", "Cotton shirt", "6", "S2", "599", "799"));
        products.add(product("P5", "Denim jeans", "6", "S2", "1199", "1499"));
        products.add(product("P8", "Toy car", "16", "S2", "299", "399"));
        products.add(product("P6", "Basmati rice 5 kg", "9", "S3", "450", "500"));
        products.add(product("P7", "Olive oil 1 l", "9", "S3", "650", "700"));
        products.add(product("P12", "Fruit cake 1 kg", "4", "S3", "499", "599"));
        services.add(record("id", "V1", "name", "Home cleaning", "category_id", "21", "category_name", "Cleaning",
                "seller_id", "S3", "price", "999", "image", "service1.png"));
        services.add(record("id", "V2", "name", "AC repair", "category_id", "22", "category_name", "Repairs",
                "seller_id", "S1", "price", "499", "image", "service2.png"));
        services.add(record("id", "V3", "name", "Tailoring", "category_id", "23", "category_name", "Tailoring",
                "seller_id", "S2", "price", "299", "image", "service3.png"));
        turfs.add(record("id", "T1", "name", "Greenfield Arena", "sport", "Football", "category_id", "1",
                "price", "1200", "open_time", "06:00", "close_time", "22:00", "courts", "2",
                "address", "21 Stadium Road", "latitude", "12.9800", "longitude", "77.6100", "image", "turf1.png"));
        turfs.add(record("id", "T2", "name", "Smash Badminton Hall", "sport", "Badminton", "category_id", "2",
                "price", "400", "open_time", "06:00", "close_time", "23:00", "courts", "4",
                "address", "3 Club Lane", "latitude", "12.9650", "longitude", "77.5850", "image", "turf2.png"));
        deals.add(record("id", "D1", "name", "Football at half price", "product_id", "P1", "seller_id", "S1",
                "price", "499", "list_price", "999", "discount", "50", "end_date", "2099-12-31 23:59:59", "image", "deal1.png"));
        deals.add(record("id", "D2", "name", "Two shirts for one", "product_id", "P4", "seller_id", "S2",
                "price", "599", "list_price", "1198", "discount", "50", "end_date", "2099-12-31 23:59:59", "image", "deal2.png"));
        news.add(record("id", "N1", "title", "New turf opens in town", "category_id", "1", "category_name", "Sports",
                "description", "Greenfield Arena opens two new football courts.", "date", "2026-12-01", "image", "news1.png"));
        news.add(record("id", "N2", "title", "Winter sale starts", "category_id", "2", "category_name", "Shopping",
                "description", "Stores across the city cut prices this week.", "date", "2026-12-05", "image", "news2.png"));
        news.add(record("id", "N3", "title", "Farmers market on Sunday", "category_id", "2", "category_name", "Shopping",
                "description", "Fresh produce from local farms at Lake View.", "date", "2026-12-10", "image", "news3.png"));
        directoryCategories.add(record("id", "1", "name", "Doctors", "image", "dir1.png"));
        directoryCategories.add(record("id", "2", "name", "Plumbers", "image", "dir2.png"));
        directoryCategories.add(record("id", "3", "name", "Schools", "image", "dir3.png"));
    }

    private static JsonObject product(String id, String name, String categoryId, String sellerId, String price, String listPrice) {
        return record("id", id, "name", name, "category_id", categoryId, "seller_id", sellerId, "price", price,
                "list_price", listPrice, "rating", "4", "stock", "10", "image", id.toLowerCase() + ".png",
                "description", name + " of good quality.");
    }

    /** A record from alternating keys and values. */
    public static JsonObject record(String... keysAndValues) {
        JsonObject record = new JsonObject();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            record.addProperty(keysAndValues[i], keysAndValues[i + 1]);
        }
        return record;
    }

    /** The distance in km (haversine) from the point to a record with a latitude and a longitude. */
    public static double km(JsonObject place, double latitude, double longitude) {
        double lat1 = Math.toRadians(latitude);
        double lat2 = Math.toRadians(Double.parseDouble(place.get("latitude").getAsString()));
        double dLon = Math.toRadians(Double.parseDouble(place.get("longitude").getAsString()) - longitude);
        double a = Math.pow(Math.sin((lat2 - lat1) / 2), 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLon / 2), 2);
        return 6371 * 2 * Math.asin(Math.sqrt(a));
    }

    /** The record with that id, or null. */
    public static JsonObject find(List<JsonObject> records, String id) {
        for (JsonObject record : records) {
            if (record.get("id").getAsString().equals(id)) {
                return record;
            }
        }
        return null;
    }
}
