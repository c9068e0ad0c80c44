package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The backend's support desk: issue reports sent from the app. */
public class Support {

    /** The reports received, each with its user_id, problem, priority and message. */
    public final List<Map<String, String>> reports = new ArrayList<>();

    Support(StubBackend backend) {
        backend.on("reportIssue", this::reportIssue);
    }

    private JsonObject reportIssue(StubBackend.Request request) {
        if (request.get("problem").trim().isEmpty()) {
            return StubBackend.fail("Please add your problem");
        }
        if (request.get("message").trim().isEmpty()) {
            return StubBackend.fail("Please add your message");
        }
        reports.add(new LinkedHashMap<>(request.fields));
        JsonObject answer = StubBackend.ok();
        answer.addProperty("message", "Your issue has been reported");
        return answer;
    }
}
