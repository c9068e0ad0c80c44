/*
 * Checks that MyOrdersActivity lists the signed-in user's orders from the stub backend newest
 * first, and that tapping a row opens product details. Orders are placed with Calls.ordered as P1
 * then P6, so the rows are expected in reverse order. Tapping row 1, the older order, must set the
 * static ProductDetailsActivity.productId to P1.
 */
package belvevio.softlink.app.arenaone.Landing.DashBoard;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import backend.StubBackend;
import belvevio.softlink.app.arenaone.R;
import belvevio.softlink.app.arenaone.TestBackend;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyOrdersActivityTest {

    @Test
    public void listsTheOrdersNewestFirstAndOpensOne() throws Exception {
        StubBackend backend = TestBackend.start();
        TestBackend.logIn(RuntimeEnvironment.getApplication(), "7", "Asha", "9876543210");
        Calls.ordered(backend, "P1", "P6");

        MyOrdersActivity activity = Robolectric.buildActivity(MyOrdersActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rc_notifi);
        TestBackend.await(() -> list.getAdapter() != null);
        assertEquals(Arrays.asList("Basmati rice 5 kg", "Football"), Rows.texts(list, R.id.name));
        assertEquals(Arrays.asList("Green Grocer", "City Sports Store"), Rows.texts(list, R.id.shop));
        // offper holds each row's price and offperc its discount label, in the same newest-first
        // order.
        assertEquals(Arrays.asList("₹450", "₹799"), Rows.texts(list, R.id.offper));
        assertEquals(Arrays.asList("10% Discount", "20% Discount"), Rows.texts(list, R.id.offperc));
        assertEquals(Arrays.asList("Pending", "Pending"), Rows.texts(list, R.id.status));

        // Row index 1 is the older order, P1, because the list is reversed.
        Rows.tap(list, 1);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProductDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("P1", ProductDetailsActivity.productId);
    }
}
