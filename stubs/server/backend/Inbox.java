package backend;

/** The backend's chat: conversations and their messages (issue 3). */
public class Inbox {

    Inbox(StubBackend backend) {
    }
}
