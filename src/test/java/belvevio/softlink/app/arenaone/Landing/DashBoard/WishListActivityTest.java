/*
 * Checks the saved-products screen against the stub backend's shop store for one logged-in user.
 * Products are saved through backend calls before the activity is built, and the test waits until
 * the list's adapter is set. Removals are verified both on screen and in the stub's wishlist for
 * that user. The second test also confirms that a row removed along with the last product no
 * longer opens anything when touched.
 */
package belvevio.softlink.app.arenaone.Landing.DashBoard;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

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
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WishListActivityTest {

    @Test
    public void listsTheSavedProductsRemovesOneAndOpensAnother() throws Exception {
        StubBackend backend = TestBackend.start();
        TestBackend.logIn(RuntimeEnvironment.getApplication(), "7", "Asha", "9876543210");
        // Status 1 saves the product. P2 is saved first, and the listing below keeps that order.
        Calls.call(backend, "saveProduct", "user_id", "7", "product_id", "P2", "status", "1");
        Calls.call(backend, "saveProduct", "user_id", "7", "product_id", "P7", "status", "1");

        WishListActivity activity = Robolectric.buildActivity(WishListActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.cart_rc);
        TestBackend.await(() -> list.getAdapter() != null);
        assertEquals(Arrays.asList("Cricket bat", "Olive oil 1 l"), Rows.texts(list, R.id.name));
        assertEquals(Arrays.asList("City Sports Store", "Green Grocer"), Rows.texts(list, R.id.shop));
        // Prices show with the rupee sign and no decimals.
        assertEquals(Arrays.asList("₹1499", "₹650"), Rows.texts(list, R.id.offper));

        // Removing the first row drops P2, so the wait is on the adapter count falling to 1.
        Rows.row(list, 0).findViewById(R.id.remove).performClick();
        TestBackend.await(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(Arrays.asList("Olive oil 1 l"), Rows.texts(list, R.id.name));
        // The stub's list for user 7 keeps only P7, which shows the request named the removed
        // product.
        assertEquals("P7", backend.shop.wishlists.get("7").get(0).get("product_id").getAsString());
        assertEquals(1, backend.shop.wishlists.get("7").size());

        // The product id reaches ProductDetailsActivity through its static productId field, and
        // that field is what the last assertion reads.
        Rows.row(list, 0).findViewById(R.id.name).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProductDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("P7", ProductDetailsActivity.productId);
    }

    @Test
    public void removingTheLastSavedProductLeavesOnlyTheEmptyState() throws Exception {
        StubBackend backend = TestBackend.start();
        TestBackend.logIn(RuntimeEnvironment.getApplication(), "7", "Asha", "9876543210");
        Calls.call(backend, "saveProduct", "user_id", "7", "product_id", "P2", "status", "1");
        WishListActivity activity = Robolectric.buildActivity(WishListActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.cart_rc);
        TestBackend.await(() -> list.getAdapter() != null);
        // Running the queued main-thread work first lays the list out, so getChildAt(0) finds a
        // row.
        shadowOf(Looper.getMainLooper()).idle();
        // The row reference is kept after removal so that its old position can be touched later.
        View row = list.getChildAt(0);
        row.findViewById(R.id.remove).performClick();
        TestBackend.await(() -> activity.findViewById(R.id.nodata).getVisibility() == View.VISIBLE);
        assertTrue(backend.shop.wishlists.get("7").isEmpty());

        // a finger on the place where the product was
        shadowOf(Looper.getMainLooper()).idle();
        // The touch point is the centre of where the row sat, in window coordinates. For example,
        // a 1080 by 300 row at (0, 200) gives (540, 350).
        int[] at = new int[2];
        row.getLocationInWindow(at);
        float x = at[0] + row.getWidth() / 2f, y = at[1] + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        View window = activity.getWindow().getDecorView();
        // A down, then an up 50 ms later, sent to the decor view forms a tap that goes through the
        // window's normal dispatch.
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
        // The row still has a height, so the tap had a real area to land on.
        assertTrue(row.getHeight() > 0);
        // No activity starts, so the removed row no longer reacts to a tap.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
