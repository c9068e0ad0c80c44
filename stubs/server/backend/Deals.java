package backend;

/** The backend's deals, deal products, deal checkout, global search (core part 4). */
public class Deals {

    Deals(StubBackend backend) {
    }
}
