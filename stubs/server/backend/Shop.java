package backend;

/** The backend's products, filters, product details, cart, wishlist, addresses, orders, stores (core part 3). */
public class Shop {

    Shop(StubBackend backend) {
    }
}
