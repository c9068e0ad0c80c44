package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The backend's support desk: issue reports sent from the app, the users' notifications, and the
 * quotation requests (enquiries) that users post, each with its conversation in the Inbox.
 */
public class Support {

    /** The reports received, each with its user_id, problem, priority and message. */
    public final List<Map<String, String>> reports = new ArrayList<>();

    /** The notifications, oldest first: user_id, notification, created, status ("0" unread, "1" read). */
    public final List<JsonObject> notifications = new ArrayList<>();

    /** The quotation requests, oldest first, with their chat_id in the Inbox. */
    public final List<JsonObject> quotations = new ArrayList<>();

    private final StubBackend backend;

    Support(StubBackend backend) {
        this.backend = backend;
        backend.on("reportIssue", this::reportIssue);
        backend.on("getNotifications", this::getNotifications);
        backend.on("getCategories", this::getCategories);
        backend.on("postQutation", this::postQutation);
        backend.on("getQuotationReplies", this::getQuotationReplies);
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    /** Adds an unread notification for the user. */
    public void notify(String userId, String text) {
        notifications.add(Catalog.record("user_id", userId, "notification", text, "created", now(), "status", "0"));
    }

    private JsonObject reportIssue(StubBackend.Request request) {
        if (request.get("problem").trim().isEmpty()) {
            return StubBackend.fail("Please add your problem");
        }
        if (request.get("message").trim().isEmpty()) {
            return StubBackend.fail("Please add your message");
        }
        reports.add(new LinkedHashMap<>(request.fields));
        notify(request.get("user_id"), "Your issue \"" + request.get("problem").trim() + "\" has been reported");
        JsonObject answer = StubBackend.ok();
        answer.addProperty("message", "Your issue has been reported");
        return answer;
    }

    /** The user's notifications, newest first, as they stood; after this answer they are read. */
    private JsonObject getNotifications(StubBackend.Request request) {
        String userId = request.get("user_id");
        if (userId.isEmpty()) {
            return StubBackend.fail("Please log in");
        }
        JsonArray result = new JsonArray();
        for (int i = notifications.size() - 1; i >= 0; i--) {
            JsonObject notification = notifications.get(i);
            if (notification.get("user_id").getAsString().equals(userId)) {
                result.add(notification.deepCopy());
                notification.addProperty("status", "1");
            }
        }
        JsonObject answer = StubBackend.ok();
        answer.add("result", result);
        return answer;
    }

    /** The shop categories, each with its (here empty) list of sub-categories. */
    private JsonObject getCategories(StubBackend.Request request) {
        JsonArray categories = new JsonArray();
        for (JsonObject category : backend.catalog.categories) {
            JsonObject main = Catalog.record("id", category.get("id").getAsString(),
                    "category_name", category.get("name").getAsString(), "image_name", category.get("image").getAsString());
            main.add("sub", new JsonArray());
            categories.add(main);
        }
        JsonObject answer = StubBackend.ok();
        answer.add("category", categories);
        return answer;
    }

    private JsonObject postQutation(StubBackend.Request request) {
        String userId = request.get("user_id");
        JsonObject category = Catalog.find(backend.catalog.categories, request.get("category_id"));
        if (userId.isEmpty()) {
            return StubBackend.fail("Please log in");
        }
        if (request.get("requirements").trim().isEmpty()) {
            return StubBackend.fail("Add your Requirements");
        }
        if (category == null) {
            return StubBackend.fail("Set a category");
        }
        double startPrice;
        double endPrice;
        try {
            startPrice = Double.parseDouble(request.get("start_price"));
            endPrice = Double.parseDouble(request.get("end_price"));
        } catch (NumberFormatException e) {
            return StubBackend.fail("Invalid budget credentials");
        }
        if (startPrice > endPrice) {
            return StubBackend.fail("Invalid budget credentials");
        }
        String id = "Q" + (quotations.size() + 1);
        String chatId = "C" + id;
        JsonObject quotation = Catalog.record("id", id, "user_id", userId, "category_id", request.get("category_id"),
                "cat_name", category.get("name").getAsString(), "requirements", request.get("requirements").trim(),
                "start_price", request.get("start_price"), "end_price", request.get("end_price"),
                "latitude", request.get("latitude"), "longitude", request.get("longitude"),
                "distance", request.get("distance"), "created", now(), "chat_id", chatId);
        quotations.add(quotation);
        backend.inbox.open(chatId);
        notify(userId, "Your enquiry for " + category.get("name").getAsString() + " has been posted");
        JsonObject answer = StubBackend.ok();
        answer.addProperty("message", "Enquiry posted");
        answer.addProperty("id", id);
        return answer;
    }

    /**
     * The user's quotations, newest first, each with its conversation: the last reply (a message
     * from anyone but the user), status "1", or while there is none the requirements, status "0".
     */
    private JsonObject getQuotationReplies(StubBackend.Request request) {
        String userId = request.get("user_id");
        if (userId.isEmpty()) {
            return StubBackend.fail("Please log in");
        }
        JsonArray result = new JsonArray();
        for (int i = quotations.size() - 1; i >= 0; i--) {
            JsonObject quotation = quotations.get(i);
            if (!quotation.get("user_id").getAsString().equals(userId)) {
                continue;
            }
            String chatId = quotation.get("chat_id").getAsString();
            JsonObject reply = backend.inbox.lastMessageNotBy(chatId, userId);
            result.add(Catalog.record("reg_id", chatId, "cat_name", quotation.get("cat_name").getAsString(),
                    "message", (reply == null ? quotation.get("requirements") : reply.get("message")).getAsString(),
                    "created", (reply == null ? quotation.get("created") : reply.get("created")).getAsString(),
                    "status", reply == null ? "0" : "1"));
        }
        JsonObject answer = StubBackend.ok();
        answer.add("quotation_result", result);
        return answer;
    }
}
