package belvevio.softlink.app.arenaone.Landing.DashBoard;

import com.google.gson.JsonObject;

import backend.StubBackend;

/** Calls the stub backend's endpoints directly, to set up what a user did before a test. */
public final class Calls {

    private Calls() {
    }

    public static JsonObject call(StubBackend backend, String name, String... fieldsAndValues) {
        StubBackend.Request request = new StubBackend.Request();
        for (int i = 0; i + 1 < fieldsAndValues.length; i += 2) {
            request.fields.put(fieldsAndValues[i], fieldsAndValues[i + 1]);
        }
        return backend.endpoint(name).handle(request);
    }

    /** User 7 orders the products, one of each, to a new address. */
    public static void ordered(StubBackend backend, String... productIds) {
        String addressId = call(backend, "addAddress", "user_id", "7", "name", "Asha", "address", "7 Hill Road",
                "phone", "9876543210").get("id").getAsString();
        for (String productId : productIds) {
            call(backend, "placeOrder", "user_id", "7", "address_id", addressId, "product_id", productId);
        }
    }
}
