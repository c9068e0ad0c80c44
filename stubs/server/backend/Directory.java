package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The backend's business directory: its entries, a few to start with; the directory posting
 * (ServicesNews) adds the posted ones here. An entry has at least a name and an image_file.
 */
public class Directory {

    /** Entries per page of getDirectory. */
    static final int PAGE_SIZE = 10;

    /** The entries, oldest first. */
    public final List<JsonObject> entries = new ArrayList<>();

    Directory(StubBackend backend) {
        entries.add(Catalog.record("id", "E1", "name", "Care Plus Clinic", "phone", "5550100201", "category_id", "1",
                "image_file", "entry1.png", "latitude", "12.9720", "longitude", "77.5950"));
        entries.add(Catalog.record("id", "E2", "name", "Quick Fix Plumbing", "phone", "5550100202", "category_id", "2",
                "image_file", "entry2.png", "latitude", "12.9700", "longitude", "77.5920"));
        entries.add(Catalog.record("id", "E3", "name", "Sunrise Public School", "phone", "5550100203", "category_id", "3",
                "image_file", "entry3.png", "latitude", "12.9760", "longitude", "77.6010"));
        backend.on("getDirectory", this::getDirectory);
    }

    /**
     * One page (from 0) of the entries whose name holds the query (any case; all for an empty
     * one), newest first, within the distance (km) of the place sent; no place sent, no limit.
     */
    private JsonObject getDirectory(StubBackend.Request request) {
        int page;
        try {
            page = Integer.parseInt(request.get("page"));
        } catch (NumberFormatException e) {
            return StubBackend.fail("Invalid page");
        }
        if (page < 0) {
            return StubBackend.fail("Invalid page");
        }
        String query = request.get("query").trim().toLowerCase(Locale.ROOT);
        List<JsonObject> found = new ArrayList<>();
        for (int i = entries.size() - 1; i >= 0; i--) {
            JsonObject entry = entries.get(i);
            if (entry.get("name").getAsString().toLowerCase(Locale.ROOT).contains(query) && Turfs.near(entry, request)) {
                found.add(entry);
            }
        }
        JsonArray result = new JsonArray();
        for (int i = page * PAGE_SIZE; i < found.size() && i < (page + 1) * PAGE_SIZE; i++) {
            JsonObject entry = found.get(i);
            result.add(Catalog.record("name", entry.get("name").getAsString(),
                    "image_file", entry.has("image_file") ? entry.get("image_file").getAsString() : ""));
        }
        JsonObject answer = StubBackend.ok();
        answer.add("result", result);
        return answer;
    }
}
