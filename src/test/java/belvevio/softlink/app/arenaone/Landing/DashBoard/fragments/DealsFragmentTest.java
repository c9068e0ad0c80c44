/*
 * Runs one long path through the deals feature. It covers the deals tab inside a bare activity, a
 * deal's details with its countdown, a posted review, the deal's product page with a like, and a
 * checkout that hands off to the delivery address screen. Each screen is built from the intent the
 * previous one started, through open, which first asserts the target class. Backend writes are
 * checked in the stub's deal and shop stores. The order for user 7 is seeded before the fragment
 * is added.
 */
package belvevio.softlink.app.arenaone.Landing.DashBoard.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import backend.Catalog;
import backend.StubBackend;
import belvevio.softlink.app.arenaone.Landing.DashBoard.DeliverAddressListActivity;
import belvevio.softlink.app.arenaone.Landing.Deal.DealCheckoutActivity;
import belvevio.softlink.app.arenaone.Landing.Deal.DealDetailsActivity;
import belvevio.softlink.app.arenaone.Landing.Deal.DealProductDetailsActivity;
import belvevio.softlink.app.arenaone.R;
import belvevio.softlink.app.arenaone.TestBackend;
import cn.iwgang.countdownview.CountdownView;
import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DealsFragmentTest {

    /** Lays the recycler out, so that its rows exist. */
    static RecyclerView rows(Activity activity, int id) {
        // Exact 1080 by 1920 specs give the rows a full-screen area, and the recycler is returned
        // so calls can be chained.
        RecyclerView recycler = activity.findViewById(id);
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 1080, 1920);
        return recycler;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * The class check fails fast if a click started some other screen, before any activity is
     * built.
     */
    static <T extends Activity> T open(Class<T> type, Intent started) {
        assertEquals(type.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(type, started).setup().get();
    }

    @Test
    public void opensADealFromTheDealsTabReviewsItSeesItsProductAndChecksOut() throws Exception {
        StubBackend backend = TestBackend.start();
        // A plain AppCompatActivity hosts the fragment, and the same instance serves as the
        // context for login.
        AppCompatActivity home = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        TestBackend.logIn(home, "7", "Asha", "9876543210");
        List<com.google.gson.JsonObject> orders = new ArrayList<>();
        orders.add(Catalog.record("product_id", "P1"));
        backend.shop.orders.put("7", orders);   // Asha has bought the football before
        // commitNow attaches the fragment synchronously, so its views exist before the wait below.
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new DealsFragment()).commitNow();

        // the deals tab: the "Sports" chip lists the football deal; a tap opens it
        TestBackend.await(() -> rows(home, R.id.rc_deals_cat).getChildCount() > 1);
        // Index 1 holds the Sports chip; the wait above needs more than one chip for that index to
        // exist.
        RecyclerView chips = rows(home, R.id.rc_deals_cat);
        assertEquals("Sports", ((TextView) chips.getChildAt(1).findViewById(R.id.tv_species)).getText().toString());
        chips.getChildAt(1).performClick();
        // After the chip tap, the deals list is laid out again so its first row can be read.
        RecyclerView deals = rows(home, R.id.rc_deals);
        assertEquals("Football at half price", ((TextView) deals.getChildAt(0).findViewById(R.id.name)).getText().toString());
        deals.getChildAt(0).performClick();

        // the deal: its price, discount and a countdown to its end
        DealDetailsActivity deal = open(DealDetailsActivity.class, shadowOf(home).getNextStartedActivity());
        // The details load asynchronously, so the test waits for the name before reading the other
        // fields.
        TestBackend.await(() -> text(deal, R.id.product_name).equals("Football at half price"));
        // The symbol is read from the app's string resource, so the expected text follows whatever
        // that resource holds.
        assertEquals(deal.getString(R.string.rupees_symbol_org) + "499", text(deal, R.id.product_offprice));
        assertEquals("50% Discount", text(deal, R.id.product_offer));
        // The expected remaining time is the deal's end, parsed in the default time zone, minus
        // the current time.
        long left = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse("2099-12-31 23:59").getTime() - System.currentTimeMillis();
        // remainTime is private in CountdownView, so reflection is used to read the value the view
        // counts down from.
        java.lang.reflect.Field remain = CountdownView.class.getDeclaredField("remainTime");
        remain.setAccessible(true);
        long shown = remain.getLong(deal.findViewById(R.id.count_down));
        // A one-minute tolerance covers the end time having only minute precision and the time the
        // test itself takes.
        assertTrue(Math.abs(shown - left) < 60000);

        // the review: four stars and a comment
        deal.findViewById(R.id.write_review).performClick();
        // The review dialog is read right after the click, with no wait.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((MaterialRatingBar) dialog.findViewById(R.id.rating)).setRating(4);
        ((EditText) dialog.findViewById(R.id.comment)).setText("Good ball");
        dialog.findViewById(R.id.post).performClick();
        TestBackend.await(() -> !dialog.isShowing());
        // The review is stored under deal D1, with the rating as the string 4.
        assertEquals("Good ball", backend.deals.dealReviews.get("D1").get(0).get("comment").getAsString());
        assertEquals("4", backend.deals.dealReviews.get("D1").get(0).get("rating").getAsString());

        // the deal's product: tapped in the list, its page opens; a like reaches the shop
        RecyclerView products = rows(deal, R.id.rc_products);
        long now = SystemClock.uptimeMillis();
        // Point (20, 20) falls inside the first product row, and a down plus an up 50 ms apart
        // forms the tap.
        products.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 20, 20, 0));
        products.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 20, 20, 0));
        Intent started = shadowOf(deal).getNextStartedActivity();
        // loaded is given the getProductDetails call, the screen-building step and a reader for
        // the product name.
        DealProductDetailsActivity product = TestBackend.loaded(backend, "getProductDetails",
                () -> open(DealProductDetailsActivity.class, started), screen -> text(screen, R.id.product_name));
        assertEquals("Football", text(product, R.id.product_name));
        product.findViewById(R.id.likes).performClick();
        // The wait ends once user 7 appears among the stub's likes for P1.
        TestBackend.await(() -> backend.shop.likes.containsKey("P1") && backend.shop.likes.get("P1").contains("7"));
        // One like, this user's, is the count shown.
        assertEquals("1", text(product, R.id.like_count));

        // checkout: two more, the total, and on to the delivery address
        ((android.view.ViewGroup) deal.findViewById(R.id.buynow_layout)).getChildAt(0).performClick();
        // The first child of the buy-now layout starts checkout.
        DealCheckoutActivity checkout = open(DealCheckoutActivity.class, shadowOf(deal).getNextStartedActivity());
        assertEquals("Football at half price", text(checkout, R.id.name));
        // Delivery shows FREE for this deal.
        assertEquals("FREE", text(checkout, R.id.delivery));
        checkout.findViewById(R.id.add).performClick();
        checkout.findViewById(R.id.add).performClick();
        // Two taps on add raise the quantity from 1 to 3, so the total is 3 × 499 = 1497,
        // formatted as a double with one decimal.
        assertEquals("3", text(checkout, R.id.qty));
        assertEquals("Rs.1497.0", text(checkout, R.id.total));
        checkout.findViewById(R.id.checkout).performClick();
        // Checkout hands off to the address list instead of placing the order.
        Intent next = shadowOf(checkout).getNextStartedActivity();
        assertEquals(DeliverAddressListActivity.class.getName(), next.getComponent().getClassName());
        // The address screen receives the checkout through static fields: the pending flag,
        // orderRef holding the total text, and price holding the quantity.
        assertTrue(DeliverAddressListActivity.checkoutPending);
        assertEquals("Rs.1497.0", DeliverAddressListActivity.orderRef);
        assertEquals("3", DeliverAddressListActivity.price);
    }
}
