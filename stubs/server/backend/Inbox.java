package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The backend's chat: conversations, each opened for a quotation request (Support) and holding
 * its messages, oldest first: user_id, message, created.
 */
public class Inbox {

    /** The messages of each conversation, by chat id. */
    public final Map<String, List<JsonObject>> conversations = new LinkedHashMap<>();

    Inbox(StubBackend backend) {
        backend.on("post", this::post);
    }

    /** Opens the conversation, if it is not open yet. */
    public void open(String chatId) {
        if (!conversations.containsKey(chatId)) {
            conversations.put(chatId, new ArrayList<JsonObject>());
        }
    }

    /** The last message of the conversation that someone other than the user wrote, or null. */
    public JsonObject lastMessageNotBy(String chatId, String userId) {
        List<JsonObject> messages = conversations.get(chatId);
        for (int i = messages == null ? -1 : messages.size() - 1; i >= 0; i--) {
            if (!messages.get(i).get("user_id").getAsString().equals(userId)) {
                return messages.get(i);
            }
        }
        return null;
    }

    /**
     * A message from the user to the conversation chat_id: the Indbox's "post". The news details
     * screen calls a two-field "post" too; an area that registers "post" after this one must pass
     * the calls that carry a chat_id on to backend.endpoint("post") as it found it.
     */
    private JsonObject post(StubBackend.Request request) {
        List<JsonObject> messages = conversations.get(request.get("chat_id"));
        if (messages == null) {
            return StubBackend.fail("No such chat");
        }
        if (request.get("user_id").isEmpty()) {
            return StubBackend.fail("Please log in");
        }
        if (request.get("message").trim().isEmpty()) {
            return StubBackend.fail("Please add your message");
        }
        messages.add(Catalog.record("user_id", request.get("user_id"), "message", request.get("message"),
                "created", Support.now()));
        JsonObject answer = StubBackend.ok();
        answer.addProperty("message", "Message sent");
        return answer;
    }
}
