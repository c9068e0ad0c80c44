package backend;

/** The backend's seller profiles: products, services, offers, gallery, reviews, follow, like (core part 5). */
public class Sellers {

    Sellers(StubBackend backend) {
    }
}
