/*
 * Robolectric tests of the delivery-address list against the stub backend for user 7, reached here
 * from both the deal checkout and a cart total. Addresses and cart lines are seeded through Calls.
 * The open helper builds the list from a given intent and waits until it shows the expected number
 * of address rows. The first test orders a deal and checks that the cart is untouched. The second
 * test covers the address form's validation, editing across a screen rotation, deleting addresses,
 * and the rule that an order needs an address.
 */
package belvevio.softlink.app.arenaone.Landing.DashBoard;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.Serializable;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import backend.StubBackend;
import belvevio.softlink.app.arenaone.Landing.Deal.DealCheckoutActivity;
import belvevio.softlink.app.arenaone.Landing.Deal.DealDetailsActivity;
import belvevio.softlink.app.arenaone.Landing.Deal.model.Deal;
import belvevio.softlink.app.arenaone.R;
import belvevio.softlink.app.arenaone.TestBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DeliverAddressListActivityTest {

    private StubBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.start();
        TestBackend.logIn(RuntimeEnvironment.getApplication(), "7", "Asha", "9876543210");
        // These static fields outlive a single activity, so each one is reset to keep one test's
        // state from leaking into the next.
        DeliveryAddressActivity.addressId = "";
        DeliverAddressListActivity.orderRetry = false;
        DeliverAddressListActivity.checkoutPending = false;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Adds an address through the backend's endpoint and returns the id it was given.
     */
    private String address(String name, String address) {
        return Calls.call(backend, "addAddress", "user_id", "7", "name", name, "address", address,
                "phone", "9876543210").get("id").getAsString();
    }

    /**
     * The list loads its rows after it is built, so this waits for the adapter and the expected
     * row count, for example 2 after two addresses were added.
     */
    private static DeliverAddressListActivity open(Intent intent, int rows) throws Exception {
        DeliverAddressListActivity activity = Robolectric.buildActivity(DeliverAddressListActivity.class, intent).setup().get();
        RecyclerView book = activity.findViewById(R.id.address_rc);
        TestBackend.await(() -> book.getAdapter() != null && book.getAdapter().getItemCount() == rows);
        return activity;
    }

    @Test
    public void aDealCheckoutOrdersTheDealAndLeavesTheCartAsItIs() throws Exception {
        address("Asha", "7 Hill Road");
        // A cart line for P4 is added only so the end of the test can check that ordering the deal
        // leaves it in place.
        Calls.call(backend, "addToCart", "user_id", "7", "product_id", "P4");
        // as the deal page hands its deal to the checkout
        JsonObject details = Calls.call(backend, "getDealDetails", "user_id", "7", "deal_id", "D1");
        // Gson parses the deal's products from the backend's answer into Deal objects, and the
        // TypeToken keeps the list's element type.
        DealCheckoutActivity.dealItems = new Gson().fromJson(details.get("products"), new TypeToken<List<Deal>>() {
        }.getType());
        // maxQuantity, dealId and dealMode are static fields, so they are set before the checkout
        // is built.
        DealCheckoutActivity.maxQuantity = "5";
        DealDetailsActivity.dealId = "D1";
        DealDetailsActivity.dealMode = "1";

        DealCheckoutActivity checkout = Robolectric.buildActivity(DealCheckoutActivity.class).setup().get();
        // One tap on add makes the quantity 2, so the list shows 2 × 499 as Rs.998.0.
        checkout.findViewById(R.id.add).performClick();
        checkout.findViewById(R.id.checkout).performClick();
        DeliverAddressListActivity addresses = open(shadowOf(checkout).getNextStartedActivity(), 1);
        assertEquals("Rs.998.0", text(addresses, R.id.total));
        addresses.findViewById(R.id.place_order).performClick();
        TestBackend.await(addresses::isFinishing);

        // The single order records the deal id D1 as its product, a quantity of 2 at the unit
        // price 499, and seller S1, while the cart still holds P4.
        List<JsonObject> orders = backend.shop.orders.get("7");
        assertEquals(1, orders.size());
        assertEquals("D1", orders.get(0).get("product_id").getAsString());
        assertEquals("2", orders.get(0).get("qty").getAsString());
        assertEquals("499", orders.get(0).get("price").getAsString());
        assertEquals("S1", orders.get(0).get("seller_id").getAsString());
        assertEquals("P4", backend.shop.carts.get("7").get(0).get("product_id").getAsString());
    }

    @Test
    public void theAddressFormRefusesGapsAndAnAddressIsChosenEditedAndDeleted() throws Exception {
        address("Asha", "7 Hill Road");
        String second = address("Ravi", "2 Lake Road");
        Calls.call(backend, "addToCart", "user_id", "7", "product_id", "P1");
        // The cart passes its totals as a HashMap extra, and the cast selects the Serializable
        // overload of putExtra.
        HashMap<String, String> totals = new HashMap<>();
        totals.put("sub_tot", "799");
        Intent fromCart = new Intent(RuntimeEnvironment.getApplication(), DeliverAddressListActivity.class)
                .putExtra("map", (Serializable) totals);
        DeliverAddressListActivity addresses = open(fromCart, 2);
        RecyclerView book = addresses.findViewById(R.id.address_rc);
        assertEquals(Arrays.asList("Address 1", "Address 2"), Rows.texts(book, R.id.addrespos));

        // Tapping row 1 selects the second address. Its edit button finishes the list and starts
        // the form for that address.
        Rows.row(book, 1).findViewById(R.id.layout).performClick();
        Rows.row(book, 1).findViewById(R.id.edit).performClick();
        assertTrue(addresses.isFinishing());
        ActivityController<DeliveryAddressActivity> editing = Robolectric.buildActivity(DeliveryAddressActivity.class,
                shadowOf(addresses).getNextStartedActivity()).setup();
        EditText loaded = editing.get().findViewById(R.id.name);
        TestBackend.await(() -> "Ravi".equals(loaded.getText().toString()));
        // Recreating the form, as a rotation does, must load the address again. The earlier wait
        // checks that it also loaded before the rotation.
        DeliveryAddressActivity form = editing.recreate().get();   // the screen is turned
        EditText name = form.findViewById(R.id.name);
        TestBackend.await(() -> "Ravi".equals(name.getText().toString()));
        // An empty name is refused with a toast and the form stays open. With the name restored
        // and a new address, saving finishes the form and updates the second stored address.
        name.setText("");
        form.findViewById(R.id.save).performClick();
        assertEquals("Enter name, address and phone number", ShadowToast.getTextOfLatestToast());
        name.setText("Ravi");
        ((EditText) form.findViewById(R.id.address)).setText("3 Lake Road");
        form.findViewById(R.id.save).performClick();
        TestBackend.await(form::isFinishing);
        assertEquals("3 Lake Road", backend.shop.addresses.get("7").get(1).get("address").getAsString());

        // The form starts the list again, which now shows the edited address.
        addresses = open(shadowOf(form).getNextStartedActivity(), 2);
        book = addresses.findViewById(R.id.address_rc);
        assertEquals(Arrays.asList("7 Hill Road", "3 Lake Road"), Rows.texts(book, R.id.address));
        Rows.row(book, 0).findViewById(R.id.delete).performClick();
        // book and addresses are reassigned above, so these effectively final copies are what the
        // lambdas can capture.
        RecyclerView shown = book;
        TestBackend.await(() -> shown.getAdapter().getItemCount() == 1);
        // With the first address deleted, the order goes to the one that remains, so it carries
        // the second address's id.
        addresses.findViewById(R.id.place_order).performClick();
        DeliverAddressListActivity ordering = addresses;
        TestBackend.await(ordering::isFinishing);
        assertEquals(second, backend.shop.orders.get("7").get(0).get("address_id").getAsString());

        // Once the last address is deleted, placing an order is refused with a toast and no second
        // order is stored.
        Rows.row(book, 0).findViewById(R.id.delete).performClick();
        TestBackend.await(() -> shown.getAdapter().getItemCount() == 0);
        addresses.findViewById(R.id.place_order).performClick();
        assertEquals("Add a delivery address", ShadowToast.getTextOfLatestToast());
        assertEquals(1, backend.shop.orders.get("7").size());
    }
}
