/*
 * Robolectric tests of the cart screen against the stub backend, for user 7. Each test seeds the
 * backend's cart directly, opens CartActivity, taps controls on its rows, and waits for both the
 * screen and the stored cart to change. The first test follows the cart through the address list
 * and the address form to a placed order, passing the form's result back by hand. The second test
 * checks the quantity limits and the empty state. setUp wraps the pay-mode endpoint with a
 * counter, so a test can prove that no pay-mode update was sent.
 */
package belvevio.softlink.app.arenaone.Landing.DashBoard;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import backend.Catalog;
import backend.StubBackend;
import belvevio.softlink.app.arenaone.Landing.config.AppHelper;
import belvevio.softlink.app.arenaone.R;
import belvevio.softlink.app.arenaone.TestBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CartActivityTest {

    private StubBackend backend;
    /**
     * Counts requests to updatePayMode through the wrapper that setUp installs.
     */
    private final AtomicInteger payModeCalls = new AtomicInteger();

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.start();
        TestBackend.logIn(RuntimeEnvironment.getApplication(), "7", "Asha", "9876543210");
        // The original handler is taken before it is replaced, so the wrapper counts each call and
        // then passes the request on to it, keeping the backend's own behaviour.
        StubBackend.Endpoint updatePayMode = backend.endpoint("updatePayMode");
        backend.on("updatePayMode", request -> {
            payModeCalls.incrementAndGet();
            return updatePayMode.handle(request);
        });
        // addressId is static, so it is reset here to keep an address chosen in an earlier test
        // out of this one.
        DeliveryAddressActivity.addressId = "";
    }

    /**
     * Takes product ids and quantities in pairs. For example, ("P4","1","P1","2") gives line C0
     * for one P4 and line C2 for two P1, because the line id uses the loop index, which steps by
     * 2. An odd count throws on the missing quantity. Each line starts as cash on delivery, and
     * the badge count is set to the number of lines.
     */
    private void fillCart(String... productIdsAndQuantities) {
        List<JsonObject> cart = new ArrayList<>();
        for (int i = 0; i < productIdsAndQuantities.length; i += 2) {
            cart.add(Catalog.record("id", "C" + i, "product_id", productIdsAndQuantities[i],
                    "qty", productIdsAndQuantities[i + 1], "pay_mode", "Cash on delivery"));
        }
        backend.shop.carts.put("7", cart);
        AppHelper.cartBadgeCount = String.valueOf(cart.size());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Lists the stored cart in cart order, each line as product id and quantity, such as P4x2.
     */
    private List<String> cartProducts() {
        List<String> ids = new ArrayList<>();
        for (JsonObject line : backend.shop.carts.get("7")) {
            ids.add(line.get("product_id").getAsString() + "x" + line.get("qty").getAsString());
        }
        return ids;
    }

    @Test
    public void changesTheCartAndOrdersItToANewAddress() throws Exception {
        fillCart("P4", "1", "P1", "2", "P6", "1");
        // the shirt is not sold in store: its options are cash on delivery and online pay
        Catalog.find(backend.catalog.products, "P4").addProperty("pay_in_store", "0");
        CartActivity cart = Robolectric.buildActivity(CartActivity.class).setup().get();
        RecyclerView list = cart.findViewById(R.id.cart_rc);
        TestBackend.await(() -> list.getAdapter() != null);
        assertEquals(Arrays.asList("Cotton shirt", "Football", "Basmati rice 5 kg"), Rows.texts(list, R.id.name));
        // The totals follow from the seeded lines: 3297 less the 650 discount gives the 2647
        // subtotal, and delivery is free.
        assertEquals("3297", text(cart, R.id.cart_tot));
        assertEquals("650", text(cart, R.id.cart_dis));
        assertEquals("2647", text(cart, R.id.cart_sub_tot));
        assertEquals("FREE", text(cart, R.id.delivery));
        assertEquals("Rs.2647", text(cart, R.id.total));
        // Waits half a second of wall-clock time so that any stray pay-mode request would have
        // arrived. Binding the spinner to a line's stored mode must not count as a choice.
        long settled = System.currentTimeMillis() + 500;
        TestBackend.await(() -> System.currentTimeMillis() > settled);
        assertEquals("no pay mode was chosen", 0, payModeCalls.get());
        assertEquals("Cash on delivery", ((Spinner) Rows.row(list, 0).findViewById(R.id.paymenttype)).getSelectedItem());

        // One more shirt raises the total from 2647 to 3246, so each shirt costs 599 and two cost
        // 1198.
        Rows.row(list, 0).findViewById(R.id.add).performClick();
        TestBackend.await(() -> "2".equals(text(Rows.row(list, 0), R.id.qty)));
        // the reload that follows lands before the pay mode is changed, or it would rebind the old mode
        TestBackend.await(() -> "Rs.3246".equals(text(cart, R.id.total)));
        ((Spinner) Rows.row(list, 0).findViewById(R.id.paymenttype)).setSelection(1);
        // Choosing the second option, online pay, shows the shirt line's 1198 as the online amount
        // and stores the new mode on the backend's cart line.
        TestBackend.await(() -> "1198".equals(text(cart, R.id.onlinepayment)));
        assertEquals("Online pay", backend.shop.carts.get("7").get(0).get("pay_mode").getAsString());

        // Row 1 is the football. Once it is removed, row 1 holds the rice, which is moved to the
        // wishlist. That leaves only the two shirts, at 1198.
        Rows.row(list, 1).findViewById(R.id.remove).performClick();
        TestBackend.await(() -> list.getAdapter().getItemCount() == 2);
        Rows.row(list, 1).findViewById(R.id.m_to_wish).performClick();
        TestBackend.await(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(Arrays.asList("P4x2"), cartProducts());
        assertEquals("P6", backend.shop.wishlists.get("7").get(0).get("product_id").getAsString());
        assertEquals("Rs.1198", text(cart, R.id.total));

        // Checkout starts the address list with the cart's total. User 7 has no address yet, so
        // the no-address view shows.
        cart.findViewById(R.id.checkout).performClick();
        Intent next = shadowOf(cart).getNextStartedActivity();
        DeliverAddressListActivity addresses = Robolectric.buildActivity(DeliverAddressListActivity.class, next).setup().get();
        assertEquals("1198", text(addresses, R.id.total));
        TestBackend.await(() -> addresses.findViewById(R.id.noaddress).getVisibility() == View.VISIBLE);

        addresses.findViewById(R.id.add_address).performClick();
        // The form is started for a result. Each activity here is built on its own, so the form's
        // result is handed back to the list with receiveResult.
        Intent formIntent = shadowOf(addresses).getNextStartedActivityForResult().intent;
        DeliveryAddressActivity form = Robolectric.buildActivity(DeliveryAddressActivity.class, formIntent).setup().get();
        ((EditText) form.findViewById(R.id.name)).setText("Asha");
        ((EditText) form.findViewById(R.id.address)).setText("7 Hill Road");
        ((EditText) form.findViewById(R.id.pincode)).setText("560001");
        ((EditText) form.findViewById(R.id.phone)).setText("9876543210");
        form.findViewById(R.id.save).performClick();
        TestBackend.await(form::isFinishing);
        assertEquals("7 Hill Road", shadowOf(form).getResultIntent().getStringExtra("address"));
        shadowOf(addresses).receiveResult(formIntent, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        RecyclerView book = addresses.findViewById(R.id.address_rc);
        TestBackend.await(() -> book.getAdapter() != null);
        assertEquals(Arrays.asList("Asha"), Rows.texts(book, R.id.name));

        // Placing the order empties the backend cart. It stores one order with the shirt line's
        // quantity, its online pay mode and the id of the address just saved.
        addresses.findViewById(R.id.place_order).performClick();
        TestBackend.await(addresses::isFinishing);
        assertEquals("Your order has been placed", ShadowToast.getTextOfLatestToast());
        assertTrue(backend.shop.carts.get("7").isEmpty());
        JsonObject order = backend.shop.orders.get("7").get(0);
        assertEquals("P4", order.get("product_id").getAsString());
        assertEquals("2", order.get("qty").getAsString());
        assertEquals("Online pay", order.get("pay_mode").getAsString());
        assertEquals(backend.shop.addresses.get("7").get(0).get("id").getAsString(), order.get("address_id").getAsString());
    }

    @Test
    public void refusesAQuantityOverTheStockKeepsOneAsTheLeastAndEmptiesToItsEmptyState() throws Exception {
        // Ten shirts plus one add tap test the upper limit, and one football plus one less tap
        // tests the lower limit.
        fillCart("P4", "10", "P1", "1");
        CartActivity cart = Robolectric.buildActivity(CartActivity.class).setup().get();
        RecyclerView list = cart.findViewById(R.id.cart_rc);
        TestBackend.await(() -> list.getAdapter() != null);

        // The tap that would make 11 shirts is refused as over the stock, with a toast, and the
        // quantity stays at 10.
        Rows.row(list, 0).findViewById(R.id.add).performClick();
        TestBackend.await(() -> "Selected Quantity Available".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("10", text(Rows.row(list, 0), R.id.qty));
        // Less at quantity 1 changes nothing; this is checked at once with no wait, and the stored
        // cart keeps both quantities.
        Rows.row(list, 1).findViewById(R.id.less).performClick();
        assertEquals("1", text(Rows.row(list, 1), R.id.qty));
        assertEquals(Arrays.asList("P4x10", "P1x1"), cartProducts());

        // Removing both lines empties the cart. The no-data view then replaces the cart layout and
        // the checkout button, and the badge count drops to 0.
        Rows.row(list, 0).findViewById(R.id.remove).performClick();
        TestBackend.await(() -> list.getAdapter().getItemCount() == 1);
        Rows.row(list, 0).findViewById(R.id.remove).performClick();
        TestBackend.await(() -> cart.findViewById(R.id.nodata).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, cart.findViewById(R.id.cart_layout).getVisibility());
        assertEquals(View.GONE, cart.findViewById(R.id.checkout).getVisibility());
        assertTrue(backend.shop.carts.get("7").isEmpty());
        assertEquals("0", AppHelper.cartBadgeCount);
    }
}
