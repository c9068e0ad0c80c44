package backend;

/** The backend's services, news and directory posting (core part 6). */
public class ServicesNews {

    ServicesNews(StubBackend backend) {
    }
}
