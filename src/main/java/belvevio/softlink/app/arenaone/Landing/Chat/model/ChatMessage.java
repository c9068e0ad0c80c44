package belvevio.softlink.app.arenaone.Landing.Chat.model;

/**
 * One chat message: who sent it to whom (names and Firebase user ids), its text and when it was
 * written (milliseconds since the epoch).
 */
public class ChatMessage {
    private String sender;
    private String receiver;
    private String senderUid;
    private String receiverUid;
    private String message;
    private long timestamp;

    public ChatMessage(String sender, String receiver, String senderUid, String receiverUid, String message, long timestamp) {
        this.sender = sender;
        this.receiver = receiver;
        this.senderUid = senderUid;
        this.receiverUid = receiverUid;
        this.message = message;
        this.timestamp = timestamp;
    }

    public String getSender() {
        return sender;
    }

    public String getMessage() {
        return message;
    }
}
