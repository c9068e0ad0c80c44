package backend;

/** The backend's the home screen: user details, dashboard feed, deals tab (core part 2). */
public class Feed {

    Feed(StubBackend backend) {
    }
}
