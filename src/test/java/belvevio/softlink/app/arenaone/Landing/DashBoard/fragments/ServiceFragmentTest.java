/*
 * Drives the service listing screen end to end against a stub backend started by TestBackend: it
 * logs user 7 in, lists services, filters them by a category, opens one service's details, likes
 * it, adds it to the cart, posts a review and opens the cart. Backend replies arrive
 * asynchronously, so each step waits on a condition with TestBackend.await before asserting.
 * Results are checked both on screen and in the stub's in-memory maps. The two helpers make
 * RecyclerViews usable without a window: layout gives a list a size so it creates its rows, and
 * tap touches a laid-out row.
 */
package belvevio.softlink.app.arenaone.Landing.DashBoard.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

import backend.StubBackend;
import belvevio.softlink.app.arenaone.Landing.DashBoard.CartActivity;
import belvevio.softlink.app.arenaone.Landing.DashBoard.Home;
import belvevio.softlink.app.arenaone.Landing.DashBoard.ServiceDetailsActivity;
import belvevio.softlink.app.arenaone.R;
import belvevio.softlink.app.arenaone.TestBackend;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ServiceFragmentTest {

    /**
     * A RecyclerView creates child views only after it is measured and laid out. An exact 480 x
     * 4000 size makes it bind as many rows as fit in 4000 px, so getChildAt can reach the rows the
     * test uses.
     */
    private static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
    }

    private static void tap(RecyclerView list, View row) {
        long now = System.currentTimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, row.getLeft() + 5, row.getTop() + 5, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, row.getLeft() + 5, row.getTop() + 5, 0));
    }

    @Test
    public void listsServicesByCategoryAndOpensOne() throws Exception {
        StubBackend backend = TestBackend.start();
        TestBackend.logIn(RuntimeEnvironment.getApplication(), "7", "Asha", "9876543210");
        Robolectric.buildActivity(Home.class).setup();

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ServiceFragment.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        ServiceFragment screen = Robolectric.buildActivity(ServiceFragment.class, intent).setup().get();
        RecyclerView list = screen.findViewById(R.id.vertical2_rcview);
        // The adapter is set only when the backend's list arrives, so the count cannot be read
        // before this wait.
        TestBackend.await(() -> list.getAdapter() != null);
        // The expected count is written as 2 plus the number of services. The filter below changes
        // only the second term, from 3 to 1.
        assertEquals(2 + 3, list.getAdapter().getItemCount());

        RecyclerView categories = screen.findViewById(R.id.bottom_cat_rcview);
        layout(categories);
        assertEquals(3, categories.getAdapter().getItemCount());
        // Tapping a category installs a new adapter rather than changing the old one. Waiting for
        // the reference to change shows that the filtered reply has arrived.
        RecyclerView.Adapter before = list.getAdapter();
        tap(categories, categories.getChildAt(1));
        TestBackend.await(() -> list.getAdapter() != before);
        assertEquals(2 + 1, list.getAdapter().getItemCount());

        layout(list);
        // The third row, at index 2, holds a nested RecyclerView of services that needs its own
        // layout before its rows exist.
        RecyclerView services = list.getChildAt(2).findViewById(R.id.service_rc);
        layout(services);
        View row = services.getChildAt(0);
        assertEquals("AC repair", ((TextView) row.findViewById(R.id.title)).getText().toString());
        row.performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(ServiceDetailsActivity.class.getName(), next.getComponent().getClassName());
        // The clicked row passes the service id through a static field on ServiceDetailsActivity,
        // not only through the intent.
        assertEquals("V2", ServiceDetailsActivity.productId);

        ServiceDetailsActivity details = Robolectric.buildActivity(ServiceDetailsActivity.class, next).setup().get();
        TestBackend.await(() -> "AC repair".equals(text(details, R.id.product_name)));
        assertEquals("City Sports Store", text(details, R.id.shop));

        details.findViewById(R.id.likes).performClick();
        TestBackend.await(() -> backend.servicesNews.likes.containsKey("V2"));
        // Likes are stored per service id as a set of user ids; only user 7 liked V2.
        assertEquals(Collections.singleton("7"), backend.servicesNews.likes.get("V2"));

        details.findViewById(R.id.addtocart).performClick();
        // Once the add succeeds, the button's text switches to the viewcart string and the cart
        // badge shows 1.
        TestBackend.await(() -> text(details, R.id.addtocart).equals(details.getString(R.string.viewcart)));
        assertEquals("1", text(details, R.id.cart_count));
        assertEquals("V2", backend.shop.carts.get("7").get(0).get("product_id").getAsString());

        details.findViewById(R.id.write_review).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((RatingBar) dialog.findViewById(R.id.rating)).setRating(4);
        ((EditText) dialog.findViewById(R.id.comment)).setText("Quick and tidy");
        dialog.findViewById(R.id.post).performClick();
        TestBackend.await(() -> !dialog.isShowing() && "4.0".equals(text(details, R.id.totalrating)));
        // The stub keeps this review under key S1, not under the product id V2 used for likes and
        // the cart.
        JsonObject review = backend.servicesNews.reviews.get("S1").get(0);
        assertEquals("Quick and tidy", review.get("review").getAsString());
        assertEquals("Asha", review.get("user_name").getAsString());

        details.findViewById(R.id.cart_icon).performClick();
        // The cart screen is built from the intent that the cart icon started on the details
        // screen.
        CartActivity cart = Robolectric.buildActivity(CartActivity.class, shadowOf(details).getNextStartedActivity())
                .setup().get();
        RecyclerView lines = cart.findViewById(R.id.cart_rc);
        TestBackend.await(() -> lines.getAdapter() != null);
        layout(lines);
        assertEquals(1, lines.getAdapter().getItemCount());
        assertEquals("AC repair", ((TextView) lines.getChildAt(0).findViewById(R.id.name)).getText().toString());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
