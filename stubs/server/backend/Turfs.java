package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The backend's turfs: the turf home's sport tiles, the list of courts with their
 * time slots for a day, a turf's page with its reviews, and booking: check, hold and confirm, my
 * bookings, a booking's details and changing a booking's slots.
 *
 * The turfs are the Catalog's; each has "courts" courts (ids "T1-C1", "T1-C2", ...) and one slot
 * an hour from its open_time to its close_time, every day (timing ids "T1-C1-06" for 06:00-07:00).
 * A booking holds one court's slots on one date. Checking free slots makes a pending booking (its
 * id is the booking reference); the app calls holdSlot when the user leaves the summary without
 * going on to the address, which puts the pending booking on hold and frees its slots; confirming
 * it with the address makes it a booking, which the court's list then shows as booked on that date
 * and my bookings lists. Per slot a booking keeps the players it still wants (the "vacancy").
 * The app names days by number: Sunday 1 to Saturday 7 in getTurfList, Monday 1 to Sunday 7 in
 * getCourts, each meaning the next such day from today (today itself included); 0 is today.
 */
public class Turfs {

    static final String PENDING = "pending";
    static final String HELD = "held";
    static final String CONFIRMED = "confirmed";

    /** One booking of a court's slots on a date. */
    public static class Booking {
        public final String id;
        public final String userId;
        public String courtId;
        public String date;
        /** The timing ids of the booked slots, in the order given. */
        public final List<String> slots = new ArrayList<>();
        /** Per timing id, the players the booking still wants on that slot. */
        public final Map<String, String> vacancies = new HashMap<>();
        public String status = PENDING;
        public String userName = "";
        public String name = "";
        public String address = "";
        public String phone = "";
        public String altPhone = "";

        Booking(String id, String userId) {
            this.id = id;
            this.userId = userId;
        }
    }

    private final StubBackend backend;
    private final Catalog catalog;
    private final Accounts accounts;

    /** The bookings, by id, in the order made (pending, held and confirmed). */
    public final Map<String, Booking> bookings = new LinkedHashMap<>();
    /** Per turf id, the reviews (user_id, user_name, rating_score, review, rating_date). */
    public final Map<String, List<JsonObject>> reviews = new HashMap<>();
    /** Per user id, the turfs put in the cart and their quantities. */
    public final Map<String, Map<String, Integer>> cart = new HashMap<>();
    private int nextBookingId = 1;

    Turfs(StubBackend backend) {
        this.backend = backend;
        this.catalog = backend.catalog;
        this.accounts = backend.accounts;
        // Keys of our own on the Catalog's turfs: the contact, the players a side, the facilities.
        for (JsonObject turf : catalog.turfs) {
            String id = turf.get("id").getAsString();
            boolean football = "Football".equals(turf.get("sport").getAsString());
            addIfAbsent(turf, "phone", "T1".equals(id) ? "5550100201" : "5550100202");
            addIfAbsent(turf, "whatsapp", "T1".equals(id) ? "5550100201" : "");
            addIfAbsent(turf, "facebook", "");
            addIfAbsent(turf, "instagram", "");
            addIfAbsent(turf, "team_count", football ? "5" : "2");
            addIfAbsent(turf, "facilities", football ? "Floodlights,Changing rooms,Parking" : "Wooden floor,Racket rental");
        }
        backend.on("searchTurfs", this::searchTurfs);
        backend.on("getTurfList", request -> listCourts(request, false));
        backend.on("getCourts", request -> listCourts(request, true));
        backend.on("getTurfDetails", request -> turfPage(request, false));
        backend.on("getTurfOffer", request -> turfPage(request, true));
        backend.on("submitReview", this::submitReview);
        backend.on("getBookingSummary", this::getBookingSummary);
        backend.on("checkSlotAvailability", this::checkSlotAvailability);
        backend.on("holdSlot", this::holdSlot);
        backend.on("confirmBooking", this::confirmBooking);
        backend.on("getBookingDetails", this::getBookingDetails);
        backend.on("myBookings", this::myBookings);
        backend.on("getBooking", this::getBooking);
        backend.on("updateBookingSlots", this::updateBookingSlots);
        StubBackend.Endpoint before = backend.endpoint("addToCart");
        backend.on("addToCart", request -> findTurf(request.get("product_id")) != null ? addToCart(request)
                : before != null ? before.handle(request) : StubBackend.fail("No such endpoint: addToCart"));
    }

    private static void addIfAbsent(JsonObject record, String key, String value) {
        if (!record.has(key)) {
            record.addProperty(key, value);
        }
    }

    // ---- turf home and lists ----

    /** The sport tiles ("banner", those matching the search text) and all sports ("category"). */
    private JsonObject searchTurfs(StubBackend.Request request) {
        String text = request.get("search_text").trim().toLowerCase(Locale.ROOT);
        JsonArray all = new JsonArray();
        JsonArray matching = new JsonArray();
        List<String> seen = new ArrayList<>();
        for (JsonObject turf : catalog.turfs) {
            String categoryId = turf.get("category_id").getAsString();
            if (seen.contains(categoryId)) {
                continue;
            }
            seen.add(categoryId);
            JsonObject category = new JsonObject();
            category.addProperty("cat_id", categoryId);
            category.addProperty("display_name", turf.get("sport").getAsString());
            category.addProperty("image", "sport" + categoryId + ".png");
            all.add(category);
            boolean matches = text.isEmpty();
            for (JsonObject other : catalog.turfs) {
                if (other.get("category_id").getAsString().equals(categoryId) && matches(other, text)) {
                    matches = true;
                }
            }
            if (matches) {
                matching.add(category);
            }
        }
        JsonObject answer = StubBackend.ok();
        answer.add("category", all);
        answer.add("banner", matching);
        return answer;
    }

    private static boolean matches(JsonObject turf, String text) {
        for (String key : new String[]{"name", "sport", "address"}) {
            if (turf.get(key).getAsString().toLowerCase(Locale.ROOT).contains(text)) {
                return true;
            }
        }
        return false;
    }

    /**
     * One row per court, with its slots on the asked day. category_id picks a sport, a turf or a
     * court; the search word and the place (within distance km) narrow the list.
     */
    private JsonObject listCourts(StubBackend.Request request, boolean mondayFirst) {
        LocalDate date = dateOfDay(request.get("day_offset"), mondayFirst);
        if (date == null) {
            return StubBackend.fail("Invalid day");
        }
        String categoryId = request.get("category_id").trim();
        String word = (mondayFirst ? request.get("keyword") : request.get("last_search_word")).trim().toLowerCase(Locale.ROOT);
        boolean known = categoryId.isEmpty();
        JsonArray result = new JsonArray();
        for (JsonObject turf : catalog.turfs) {
            String turfId = turf.get("id").getAsString();
            for (String courtId : courtsOf(turf)) {
                boolean picked = categoryId.isEmpty() || categoryId.equals(turf.get("category_id").getAsString())
                        || categoryId.equals(turfId) || categoryId.equals(courtId);
                known |= picked;
                if (picked && (word.isEmpty() || matches(turf, word)) && near(turf, request)) {
                    result.add(courtRow(turf, courtId, date));
                }
            }
        }
        if (!known) {
            return StubBackend.fail("Unknown category");
        }
        JsonObject answer = StubBackend.ok();
        answer.add("result", result);
        return answer;
    }

    /** The date meant by a day number: the next such weekday from today, or today for 0. */
    static LocalDate dateOfDay(String day, boolean mondayFirst) {
        int number;
        try {
            number = Integer.parseInt(day.trim());
        } catch (NumberFormatException e) {
            return null;
        }
        if (number < 0 || number > 7) {
            return null;
        }
        LocalDate today = LocalDate.now();
        if (number == 0) {
            return today;
        }
        int todayNumber = today.getDayOfWeek().getValue(); // Monday 1 ... Sunday 7
        if (!mondayFirst) {
            todayNumber = todayNumber % 7 + 1; // Sunday 1 ... Saturday 7
        }
        return today.plusDays((number - todayNumber + 7) % 7);
    }

    /** True without a place, or when the turf (or any record with a place) lies within distance km of it. */
    static boolean near(JsonObject turf, StubBackend.Request request) {
        double latitude;
        double longitude;
        double distance;
        try {
            latitude = Double.parseDouble(request.get("latitude"));
            longitude = Double.parseDouble(request.get("longitude"));
            distance = Double.parseDouble(request.get("distance"));
        } catch (NumberFormatException e) {
            return true;
        }
        return Catalog.km(turf, latitude, longitude) <= distance;
    }

    private JsonObject courtRow(JsonObject turf, String courtId, LocalDate date) {
        JsonObject row = new JsonObject();
        row.addProperty("id", courtId);
        row.addProperty("phone", turf.get("phone").getAsString());
        row.addProperty("location", turf.get("address").getAsString());
        row.addProperty("reg_id", turf.get("id").getAsString());
        row.addProperty("bus_name", turf.get("name").getAsString() + " - " + courtName(courtId));
        row.addProperty("turf_image", turf.get("image").getAsString());
        JsonArray slots = new JsonArray();
        for (String timingId : slotsOf(turf, courtId)) {
            slots.add(slotRow(timingId, date.toString(), null));
        }
        row.add("booked", slots);
        return row;
    }

    // ---- courts and slots ----

    private JsonObject findTurf(String id) {
        return id.isEmpty() ? null : Catalog.find(catalog.turfs, id);
    }

    private static List<String> courtsOf(JsonObject turf) {
        List<String> courts = new ArrayList<>();
        int count = Integer.parseInt(turf.get("courts").getAsString());
        for (int i = 1; i <= count; i++) {
            courts.add(turf.get("id").getAsString() + "-C" + i);
        }
        return courts;
    }

    private static String courtName(String courtId) {
        return "Court " + courtId.substring(courtId.lastIndexOf("-C") + 2);
    }

    private static int hour(JsonObject turf, String key) {
        return Integer.parseInt(turf.get(key).getAsString().substring(0, 2));
    }

    private static List<String> slotsOf(JsonObject turf, String courtId) {
        List<String> slots = new ArrayList<>();
        for (int h = hour(turf, "open_time"); h < hour(turf, "close_time"); h++) {
            slots.add(String.format(Locale.ROOT, "%s-%02d", courtId, h));
        }
        return slots;
    }

    /** The turf of a court id, or null. */
    private JsonObject turfOfCourt(String courtId) {
        int at = courtId.lastIndexOf("-C");
        JsonObject turf = at < 0 ? null : findTurf(courtId.substring(0, at));
        return turf != null && courtsOf(turf).contains(courtId) ? turf : null;
    }

    /** The court of a timing id, or null when there is no such slot. */
    private String courtOfSlot(String timingId) {
        int at = timingId.lastIndexOf('-');
        String courtId = at < 0 ? "" : timingId.substring(0, at);
        JsonObject turf = turfOfCourt(courtId);
        return turf != null && slotsOf(turf, courtId).contains(timingId) ? courtId : null;
    }

    /** The pending or confirmed booking of a slot on a date, other than the one left out. */
    private Booking bookingOf(String timingId, String date, Booking leftOut) {
        for (Booking booking : bookings.values()) {
            if (booking != leftOut && !HELD.equals(booking.status) && booking.date.equals(date)
                    && booking.slots.contains(timingId)) {
                return booking;
            }
        }
        return null;
    }

    /**
     * A slot as the app's TurfSchedule: its times and rate, and in "sub" whether it is booked on
     * the date ("booked" 1 while pending or confirmed, "order_status" 1 once confirmed, with the
     * players still wanted). With own, the slot is shown as that booking's.
     */
    private JsonObject slotRow(String timingId, String date, Booking own) {
        String courtId = courtOfSlot(timingId);
        JsonObject turf = turfOfCourt(courtId);
        int h = Integer.parseInt(timingId.substring(timingId.lastIndexOf('-') + 1));
        Booking booking = own != null ? own : bookingOf(timingId, date, null);
        JsonObject row = new JsonObject();
        row.addProperty("turf_id", courtId);
        row.addProperty("timing_id", timingId);
        row.addProperty("day", date);
        row.addProperty("start_time", String.format(Locale.ROOT, "%02d:00", h));
        row.addProperty("end_time", String.format(Locale.ROOT, "%02d:00", h + 1));
        row.addProperty("rate", turf.get("price").getAsString());
        row.addProperty("team_count", turf.get("team_count").getAsString());
        row.addProperty("day_status", "1");
        JsonObject sub = new JsonObject();
        sub.addProperty("booking_id", booking == null ? "" : booking.id);
        sub.addProperty("vacancy", booking == null || !CONFIRMED.equals(booking.status) ? "0" : vacancy(booking, timingId));
        sub.addProperty("booked", booking == null ? "0" : "1");
        sub.addProperty("order_status", booking != null && CONFIRMED.equals(booking.status) ? "1" : "0");
        JsonArray subs = new JsonArray();
        subs.add(sub);
        row.add("sub", subs);
        return row;
    }

    private static String vacancy(Booking booking, String timingId) {
        String vacancy = booking.vacancies.get(timingId);
        return vacancy == null ? "0" : vacancy;
    }

    private int total(List<String> slots) {
        int total = 0;
        for (String timingId : slots) {
            total += Integer.parseInt(turfOfCourt(courtOfSlot(timingId)).get("price").getAsString());
        }
        return total;
    }

    // ---- a turf's page ----

    /** The turf's page; the offer form (a shared link) adds review_status and cart_status. */
    private JsonObject turfPage(StubBackend.Request request, boolean offer) {
        String turfId = request.get("turf_id").trim();
        JsonObject turf = findTurf(turfId);
        if (turf == null) {
            return StubBackend.fail("Unknown turf");
        }
        List<JsonObject> turfReviews = reviewsOf(turfId);
        JsonObject detail = new JsonObject();
        detail.addProperty("reg_id", turfId);
        detail.addProperty("bus_name", turf.get("name").getAsString());
        detail.addProperty("phone", turf.get("phone").getAsString());
        detail.addProperty("location_name", turf.get("address").getAsString());
        detail.addProperty("crop_image", turf.get("image").getAsString());
        detail.addProperty("facebook", turf.get("facebook").getAsString());
        detail.addProperty("instagram", turf.get("instagram").getAsString());
        detail.addProperty("whatsapp", turf.get("whatsapp").getAsString());
        detail.addProperty("loc_latitude", turf.get("latitude").getAsString());
        detail.addProperty("loc_longitude", turf.get("longitude").getAsString());
        int sum = 0;
        int[] counts = new int[6];
        JsonArray reviewRows = new JsonArray();
        for (JsonObject review : turfReviews) {
            int score = Integer.parseInt(review.get("rating_score").getAsString());
            sum += score;
            counts[score]++;
            JsonObject row = new JsonObject();
            for (String key : new String[]{"user_name", "review", "rating_score", "rating_date"}) {
                row.add(key, review.get(key));
            }
            reviewRows.add(row);
        }
        detail.addProperty("average", turfReviews.isEmpty() ? "0"
                : String.format(Locale.ROOT, "%.1f", sum / (double) turfReviews.size()));
        detail.add("review", reviewRows);
        JsonArray ratingCounts = new JsonArray();
        for (int score = 1; score <= 5; score++) {
            JsonObject count = new JsonObject();
            count.addProperty("rating_score", String.valueOf(score));
            count.addProperty("count", String.valueOf(counts[score]));
            ratingCounts.add(count);
        }
        detail.add("rating_count", ratingCounts);
        JsonArray courts = new JsonArray();
        for (String courtId : courtsOf(turf)) {
            JsonObject court = new JsonObject();
            court.addProperty("id", courtId);
            court.addProperty("name", courtName(courtId));
            court.addProperty("location", turf.get("address").getAsString());
            JsonArray images = new JsonArray();
            JsonObject image = new JsonObject();
            image.addProperty("image", turf.get("image").getAsString());
            images.add(image);
            court.add("image", images);
            JsonArray facilities = new JsonArray();
            for (String name : turf.get("facilities").getAsString().split(",")) {
                JsonObject facility = new JsonObject();
                facility.addProperty("facility", name);
                facilities.add(facility);
            }
            court.add("facility", facilities);
            JsonArray timing = new JsonArray();
            JsonObject hours = new JsonObject();
            hours.addProperty("start_time", turf.get("open_time").getAsString());
            hours.addProperty("end_time", turf.get("close_time").getAsString());
            hours.addProperty("status", "1");
            timing.add(hours);
            court.add("timing", timing);
            courts.add(court);
        }
        detail.add("court", courts);
        JsonArray result = new JsonArray();
        result.add(detail);
        JsonObject answer = StubBackend.ok();
        answer.add("result", result);
        if (offer) {
            String userId = request.get("user_id").trim();
            answer.addProperty("review_status", reviewOf(turfId, userId) != null ? "2" : "0");
            Map<String, Integer> userCart = cart.get(userId);
            answer.addProperty("cart_status", userCart != null && userCart.containsKey(turfId) ? "1" : "0");
        }
        return answer;
    }

    private List<JsonObject> reviewsOf(String turfId) {
        List<JsonObject> list = reviews.get(turfId);
        if (list == null) {
            list = new ArrayList<>();
            reviews.put(turfId, list);
        }
        return list;
    }

    private JsonObject reviewOf(String turfId, String userId) {
        for (JsonObject review : reviewsOf(turfId)) {
            if (review.get("user_id").getAsString().equals(userId)) {
                return review;
            }
        }
        return null;
    }

    /** One review a user per turf, with 1 to 5 stars and a comment. */
    private JsonObject submitReview(StubBackend.Request request) {
        String userId = request.get("user_id").trim();
        if (userId.isEmpty()) {
            return StubBackend.fail("Missing user id");
        }
        String turfId = request.get("turf_id").trim();
        if (findTurf(turfId) == null) {
            turfId = request.get("reg_id").trim();
        }
        if (findTurf(turfId) == null) {
            return StubBackend.fail("Unknown turf");
        }
        int score;
        try {
            score = Math.round(Float.parseFloat(request.get("rating")));
        } catch (NumberFormatException e) {
            return StubBackend.fail("Please give a rating");
        }
        if (score < 1 || score > 5) {
            return StubBackend.fail("Please give a rating");
        }
        String comment = request.get("comment").trim();
        if (comment.isEmpty()) {
            return StubBackend.fail("Type Your Comment");
        }
        if (reviewOf(turfId, userId) != null) {
            return StubBackend.fail("Already reviewed this turf");
        }
        JsonObject review = new JsonObject();
        review.addProperty("user_id", userId);
        review.addProperty("user_name", userName(userId, request.get("user_name")));
        review.addProperty("rating_score", String.valueOf(score));
        review.addProperty("review", comment);
        review.addProperty("rating_date", LocalDate.now().toString());
        reviewsOf(turfId).add(review);
        JsonObject answer = StubBackend.ok();
        answer.addProperty("message", "Review added");
        return answer;
    }

    /** The account's name when the user has one, else the name sent. */
    private String userName(String userId, String sent) {
        JsonObject account = accounts.users.get(userId);
        return account != null && account.has("user_name") ? account.get("user_name").getAsString() : sent.trim();
    }

    /** A turf put in the cart from its page; other products go on to the shop. */
    private JsonObject addToCart(StubBackend.Request request) {
        String userId = request.get("user_id").trim();
        if (userId.isEmpty()) {
            return StubBackend.fail("Missing user id");
        }
        int quantity;
        try {
            quantity = Integer.parseInt(request.get("quantity").trim());
        } catch (NumberFormatException e) {
            return StubBackend.fail("Invalid quantity");
        }
        if (quantity < 1) {
            return StubBackend.fail("Invalid quantity");
        }
        Map<String, Integer> userCart = cart.get(userId);
        if (userCart == null) {
            userCart = new LinkedHashMap<>();
            cart.put(userId, userCart);
        }
        String turfId = request.get("product_id").trim();
        Integer before = userCart.get(turfId);
        userCart.put(turfId, (before == null ? 0 : before) + quantity);
        JsonObject answer = StubBackend.ok();
        answer.addProperty("cart_count", String.valueOf(userCart.size()));
        answer.addProperty("message", "Added to cart");
        return answer;
    }

    // ---- booking ----

    /** The JSON array sent as text (the app's JSONArray), as strings; null when it is none. */
    private static List<String> strings(String text) {
        List<String> list = new ArrayList<>();
        try {
            JsonElement parsed = new JsonParser().parse(text);
            if (!parsed.isJsonArray()) {
                return null;
            }
            for (JsonElement element : parsed.getAsJsonArray()) {
                list.add(element.getAsString());
            }
        } catch (RuntimeException e) {
            return null;
        }
        return list;
    }

    /** Null when the slots are all slots of the one court; else why not. */
    private String invalidSlots(List<String> slots, String courtId) {
        if (slots == null) {
            return "Invalid slots";
        }
        if (slots.isEmpty()) {
            return "No slot selected";
        }
        for (String timingId : slots) {
            String court = courtOfSlot(timingId);
            if (court == null) {
                return "Unknown slot";
            }
            if (!court.equals(courtId)) {
                return "The slots must be of one court";
            }
        }
        return null;
    }

    /** The date sent, or null when it is not a date from today on. */
    private static LocalDate bookingDate(String text) {
        try {
            LocalDate date = LocalDate.parse(text.trim());
            return date.isBefore(LocalDate.now()) ? null : date;
        } catch (DateTimeParseException e) {
            return null;
        }
    }

    /** The slots already booked on the date by others, as start and end times. */
    private JsonArray taken(List<String> slots, String date, Booking leftOut) {
        JsonArray taken = new JsonArray();
        for (String timingId : slots) {
            if (bookingOf(timingId, date, leftOut) != null) {
                JsonObject range = new JsonObject();
                int h = Integer.parseInt(timingId.substring(timingId.lastIndexOf('-') + 1));
                range.addProperty("start_time", String.format(Locale.ROOT, "%02d:00", h));
                range.addProperty("end_time", String.format(Locale.ROOT, "%02d:00", h + 1));
                taken.add(range);
            }
        }
        return taken;
    }

    /** The summary of a booking: its total and one schedule row per slot. */
    private JsonObject summary(Booking booking) {
        JsonObject answer = StubBackend.ok();
        answer.addProperty("total_amt", String.valueOf(total(booking.slots)));
        JsonArray result = new JsonArray();
        for (String timingId : booking.slots) {
            result.add(slotRow(timingId, booking.date, booking));
        }
        answer.add("result", result);
        return answer;
    }

    /** The summary of slots on a date, as they stand; nothing is booked. */
    private JsonObject getBookingSummary(StubBackend.Request request) {
        if (request.get("user_id").trim().isEmpty()) {
            return StubBackend.fail("Missing user id");
        }
        List<String> slots = strings(request.get("slots"));
        String courtId = request.get("seller_id").trim();
        if (courtId.isEmpty() && slots != null && !slots.isEmpty() && courtOfSlot(slots.get(0)) != null) {
            courtId = courtOfSlot(slots.get(0));
        }
        String invalid = invalidSlots(slots, courtId);
        if (invalid != null) {
            return StubBackend.fail(invalid);
        }
        LocalDate date = bookingDate(request.get("date"));
        if (date == null) {
            return StubBackend.fail("Invalid date");
        }
        JsonObject answer = StubBackend.ok();
        answer.addProperty("total_amt", String.valueOf(total(slots)));
        JsonArray result = new JsonArray();
        for (String timingId : slots) {
            result.add(slotRow(timingId, date.toString(), null));
        }
        answer.add("result", result);
        return answer;
    }

    /**
     * Free slots become the user's pending booking (replacing an earlier pending one of the user),
     * answered with its summary; slots booked by others are refused, listed in "result".
     */
    private JsonObject checkSlotAvailability(StubBackend.Request request) {
        String userId = request.get("user_id").trim();
        if (userId.isEmpty()) {
            return StubBackend.fail("Missing user id");
        }
        String courtId = request.get("seller_id").trim();
        if (turfOfCourt(courtId) == null) {
            return StubBackend.fail("Unknown court");
        }
        List<String> slots = strings(request.get("course_ids"));
        String invalid = invalidSlots(slots, courtId);
        if (invalid != null) {
            return StubBackend.fail(invalid);
        }
        LocalDate date = bookingDate(request.get("booking_date"));
        if (date == null) {
            return StubBackend.fail("Invalid date");
        }
        for (Booking booking : bookings.values()) {
            if (booking.userId.equals(userId) && PENDING.equals(booking.status)) {
                booking.status = HELD;
            }
        }
        JsonArray taken = taken(slots, date.toString(), null);
        if (taken.size() > 0) {
            JsonObject answer = StubBackend.fail("Booking slot(s) not available");
            answer.add("result", taken);
            return answer;
        }
        Booking booking = new Booking("B" + nextBookingId++, userId);
        booking.courtId = courtId;
        booking.date = date.toString();
        booking.slots.addAll(slots);
        booking.userName = userName(userId, request.get("user_name"));
        bookings.put(booking.id, booking);
        return summary(booking);
    }

    /** The user's booking with that reference, or null. */
    private Booking bookingOfUser(String bookingId, String userId) {
        Booking booking = bookings.get(bookingId.trim());
        return booking != null && booking.userId.equals(userId) ? booking : null;
    }

    /** Puts the user's pending booking on hold: its slots are free again. */
    private JsonObject holdSlot(StubBackend.Request request) {
        String userId = request.get("user_id").trim();
        Booking booking = bookingOfUser(request.get("booking_ref"), userId);
        String courtId = request.get("seller_id").trim();
        if (userId.isEmpty() || booking == null || (!courtId.isEmpty() && !courtId.equals(booking.courtId))) {
            return StubBackend.fail("Unknown booking");
        }
        if (CONFIRMED.equals(booking.status)) {
            return StubBackend.fail("The booking is already confirmed");
        }
        booking.status = HELD;
        JsonObject answer = StubBackend.ok();
        answer.addProperty("booking_id", booking.id);
        answer.addProperty("message", "Booking on hold");
        return answer;
    }

    /**
     * Confirms the user's pending (or held, while its slots are still free) booking with the
     * address the booking screen collected and, per slot in order, the players still wanted.
     */
    private JsonObject confirmBooking(StubBackend.Request request) {
        String userId = request.get("user_id").trim();
        Booking booking = bookingOfUser(request.get("booking_ref"), userId);
        String courtId = request.get("seller_id").trim();
        if (userId.isEmpty() || booking == null || (!courtId.isEmpty() && !courtId.equals(booking.courtId))) {
            return StubBackend.fail("Unknown booking");
        }
        if (CONFIRMED.equals(booking.status)) {
            return StubBackend.fail("The booking is already confirmed");
        }
        List<String> slots = request.get("course_ids").trim().isEmpty() ? booking.slots : strings(request.get("course_ids"));
        String invalid = invalidSlots(slots, booking.courtId);
        if (invalid != null) {
            return StubBackend.fail(invalid);
        }
        LocalDate date = bookingDate(request.get("booking_date"));
        if (date == null) {
            return StubBackend.fail("Invalid date");
        }
        if (request.get("delivery_name").trim().isEmpty() || request.get("address").trim().isEmpty()
                || request.get("phone_no").trim().isEmpty()) {
            return StubBackend.fail("Please add your name, address and phone number");
        }
        Map<String, String> vacancies = vacancies(slots, strings(request.get("timings_id")), turfOfCourt(booking.courtId));
        if (vacancies == null) {
            return StubBackend.fail("Invalid vacancies");
        }
        JsonArray taken = taken(slots, date.toString(), booking);
        if (taken.size() > 0) {
            JsonObject answer = StubBackend.fail("Booking slot(s) not available");
            answer.add("result", taken);
            return answer;
        }
        List<String> chosen = new ArrayList<>(slots);
        booking.slots.clear();
        booking.slots.addAll(chosen);
        booking.vacancies.clear();
        booking.vacancies.putAll(vacancies);
        booking.date = date.toString();
        booking.name = request.get("delivery_name").trim();
        booking.address = request.get("address").trim();
        booking.phone = request.get("phone_no").trim();
        booking.altPhone = request.get("alternate_phone_no").trim();
        booking.userName = userName(userId, request.get("user_name"));
        booking.status = CONFIRMED;
        JsonObject answer = StubBackend.ok();
        answer.addProperty("booking_id", booking.id);
        answer.addProperty("message", "Court Booked Successfully");
        return answer;
    }

    /**
     * Per slot, the count at the same place of counts ("0" where counts is shorter); null when
     * counts is not an array or a count is not 0 to the turf's players a side.
     */
    private static Map<String, String> vacancies(List<String> slots, List<String> counts, JsonObject turf) {
        if (counts == null) {
            return null;
        }
        int most = Integer.parseInt(turf.get("team_count").getAsString());
        Map<String, String> vacancies = new HashMap<>();
        for (int i = 0; i < slots.size(); i++) {
            String count = i < counts.size() ? counts.get(i).trim() : "0";
            try {
                int players = Integer.parseInt(count);
                if (players < 0 || players > most) {
                    return null;
                }
                vacancies.put(slots.get(i), String.valueOf(players));
            } catch (NumberFormatException e) {
                return null;
            }
        }
        return vacancies;
    }

    private static int mostWanted(Booking booking) {
        int most = 0;
        for (String timingId : booking.slots) {
            most = Math.max(most, Integer.parseInt(vacancy(booking, timingId)));
        }
        return most;
    }

    /** Who booked a confirmed booking, to call when joining: its name, phone and vacancies. */
    private JsonObject getBookingDetails(StubBackend.Request request) {
        if (request.get("user_id").trim().isEmpty()) {
            return StubBackend.fail("Missing user id");
        }
        Booking booking = bookings.get(request.get("booking_id").trim());
        if (booking == null || !CONFIRMED.equals(booking.status)) {
            return StubBackend.fail("Unknown booking");
        }
        JsonObject turf = turfOfCourt(booking.courtId);
        JsonObject account = accounts.users.get(booking.userId);
        JsonObject player = new JsonObject();
        player.addProperty("user_name", booking.name.isEmpty() ? booking.userName : booking.name);
        player.addProperty("phone", booking.phone);
        player.addProperty("location", turf.get("address").getAsString());
        player.addProperty("user_image", account != null && account.has("prof_image") ? account.get("prof_image").getAsString() : "");
        player.addProperty("image", turf.get("image").getAsString());
        player.addProperty("vacancy", String.valueOf(mostWanted(booking)));
        player.addProperty("name", turf.get("name").getAsString() + " - " + courtName(booking.courtId));
        JsonArray result = new JsonArray();
        result.add(player);
        JsonObject answer = StubBackend.ok();
        answer.add("result", result);
        return answer;
    }

    /** The user's confirmed bookings in the order made; slots of a past date show as completed. */
    private JsonArray bookingRows(String userId) {
        JsonArray rows = new JsonArray();
        String today = LocalDate.now().toString();
        for (Booking booking : bookings.values()) {
            if (!booking.userId.equals(userId) || !CONFIRMED.equals(booking.status)) {
                continue;
            }
            JsonObject turf = turfOfCourt(booking.courtId);
            JsonObject row = new JsonObject();
            row.addProperty("Booking_id", booking.id);
            row.addProperty("location", turf.get("name").getAsString() + ", " + turf.get("address").getAsString());
            row.addProperty("booked_date", booking.date);
            row.addProperty("vacancy", String.valueOf(mostWanted(booking)));
            row.addProperty("total", String.valueOf(total(booking.slots)));
            JsonArray timing = new JsonArray();
            for (String timingId : booking.slots) {
                JsonObject slot = slotRow(timingId, booking.date, booking);
                JsonObject time = new JsonObject();
                time.add("start_time", slot.get("start_time"));
                time.add("end_time", slot.get("end_time"));
                time.addProperty("status", booking.date.compareTo(today) < 0 ? "3" : "2");
                timing.add(time);
            }
            row.add("timing", timing);
            JsonArray images = new JsonArray();
            JsonObject image = new JsonObject();
            image.addProperty("turf_image", turf.get("image").getAsString());
            images.add(image);
            row.add("image", images);
            rows.add(row);
        }
        return rows;
    }

    private JsonObject myBookings(StubBackend.Request request) {
        String userId = request.get("user_id").trim();
        if (userId.isEmpty()) {
            return StubBackend.fail("Missing user id");
        }
        JsonArray rows = bookingRows(userId);
        if (rows.size() == 0) {
            return StubBackend.fail("No bookings yet");
        }
        JsonObject answer = StubBackend.ok();
        answer.add("result", rows);
        return answer;
    }

    /**
     * A confirmed booking's summary, to change its slots. Each row also carries its current count
     * as "selectedCount" (a field of the app's TurfSchedule), so that a row left as it is keeps it.
     */
    private JsonObject getBooking(StubBackend.Request request) {
        Booking booking = bookings.get(request.get("booking_id").trim());
        if (booking == null || !CONFIRMED.equals(booking.status)) {
            return StubBackend.fail("Unknown booking");
        }
        JsonObject answer = summary(booking);
        for (JsonElement row : answer.getAsJsonArray("result")) {
            JsonObject schedule = row.getAsJsonObject();
            schedule.addProperty("selectedCount", vacancy(booking, schedule.get("timing_id").getAsString()));
        }
        return answer;
    }

    /**
     * Sets a confirmed booking's slots (which moves it when they are others, free on its date, of
     * one court of the same turf) and per slot the players still wanted; answers the user's
     * bookings.
     */
    private JsonObject updateBookingSlots(StubBackend.Request request) {
        String userId = request.get("user_id").trim();
        Booking booking = bookingOfUser(request.get("booking_id"), userId);
        if (userId.isEmpty() || booking == null || !CONFIRMED.equals(booking.status)) {
            return StubBackend.fail("Unknown booking");
        }
        if (booking.date.compareTo(LocalDate.now().toString()) < 0) {
            return StubBackend.fail("The booking date has passed");
        }
        List<String> slots = strings(request.get("slot_list"));
        String courtId = slots != null && !slots.isEmpty() && courtOfSlot(slots.get(0)) != null
                ? courtOfSlot(slots.get(0)) : booking.courtId;
        String invalid = invalidSlots(slots, courtId);
        if (invalid != null) {
            return StubBackend.fail(invalid);
        }
        if (turfOfCourt(courtId) != turfOfCourt(booking.courtId)) {
            return StubBackend.fail("The slots must be of the same turf");
        }
        Map<String, String> vacancies = vacancies(slots, strings(request.get("sport_list")), turfOfCourt(courtId));
        if (vacancies == null) {
            return StubBackend.fail("Invalid vacancies");
        }
        JsonArray taken = taken(slots, booking.date, booking);
        if (taken.size() > 0) {
            JsonObject answer = StubBackend.fail("Booking slot(s) not available");
            answer.add("result", taken);
            return answer;
        }
        List<String> chosen = new ArrayList<>(slots);
        booking.courtId = courtId;
        booking.slots.clear();
        booking.slots.addAll(chosen);
        booking.vacancies.clear();
        booking.vacancies.putAll(vacancies);
        JsonObject answer = StubBackend.ok();
        answer.add("result", bookingRows(userId));
        answer.addProperty("message", "Slot Updated Successfully");
        return answer;
    }
}
