/*
 * Tests the deal details screen against a fresh stub backend in each test, covering unknown and
 * expired deals, the rules for writing a review, and how the offer type and the quantity limit
 * decide what can be bought. The open helper mimics the deals list by writing four static fields
 * on DealDetailsActivity and logging user 7 in before building the screen. Because these statics
 * outlive each activity, open sets all four every time. Between opens, tests edit the stub's first
 * deal (catalog.deals.get(0)) to change what the server returns, then open again so the new values
 * load.
 */
package belvevio.softlink.app.arenaone.Landing.Deal;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.StubBackend;
import belvevio.softlink.app.arenaone.Landing.DashBoard.Calls;
import belvevio.softlink.app.arenaone.Landing.DashBoard.DeliverAddressListActivity;
import belvevio.softlink.app.arenaone.R;
import belvevio.softlink.app.arenaone.TestBackend;
import cn.iwgang.countdownview.CountdownView;
import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DealDetailsActivityTest {

    private StubBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.start();
    }

    /** Opens the deal as the deals list does: its end, id and mode in the statics. */
    private DealDetailsActivity open(String dealId, String offerType, String offerEnding) {
        // The values must be in place before setup(), because the activity reads them while it is
        // being created.
        DealDetailsActivity.offerEnding = offerEnding;
        DealDetailsActivity.dealId = dealId;
        DealDetailsActivity.fromDealList = true;
        DealDetailsActivity.offerType = offerType;
        TestBackend.logIn(RuntimeEnvironment.getApplication(), "7", "Asha", "9876543210");
        return Robolectric.buildActivity(DealDetailsActivity.class).setup().get();
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Clicks the first child of the buy layout. When there is nothing to buy, the tests expect no
     * activity to start.
     */
    private static void buy(DealDetailsActivity activity) {
        ((ViewGroup) activity.findViewById(R.id.buynow_layout)).getChildAt(0).performClick();
    }

    private static long countdown(DealDetailsActivity activity) throws Exception {
        // remainTime is a private field of the countdown library's view. getDeclaredField throws
        // NoSuchFieldException if the field is absent, which makes this test fail.
        java.lang.reflect.Field remain = CountdownView.class.getDeclaredField("remainTime");
        remain.setAccessible(true);
        return remain.getLong(activity.findViewById(R.id.count_down));
    }

    @Test
    public void anEndedOrUnknownDealShowsNothingAndCannotBeBought() throws Exception {
        // D9 is not among the stub's deals, although its end date is far in the future.
        DealDetailsActivity unknown = open("D9", "1", "2099-12-31 23:59:59");
        // A fixed pause is used here because the expected outcome is that nothing appears, so
        // there is no condition to wait for.
        Thread.sleep(300);
        TestBackend.await(() -> true);
        assertEquals("", text(unknown, R.id.product_name));
        buy(unknown);
        assertNull(shadowOf(unknown).getNextStartedActivity());

        // the deal ended after the list was loaded: no time is left on it, and it is not served
        backend.catalog.deals.get(0).addProperty("end_date", "2001-01-01 10:00:00");
        DealDetailsActivity ended = open("D1", "1", "2001-01-01 10:00:00");
        Thread.sleep(300);
        TestBackend.await(() -> true);
        // With the end date in the past, no time is left to count down and the product name stays
        // empty.
        assertEquals(0, countdown(ended));
        assertEquals("", text(ended, R.id.product_name));
        buy(ended);
        assertNull(shadowOf(ended).getNextStartedActivity());
    }

    @Test
    public void aReviewIsRefusedBeforePurchaseWithoutACommentAndWhenAlreadyGiven() throws Exception {
        DealDetailsActivity deal = open("D1", "1", "2099-12-31 23:59:59");
        TestBackend.await(() -> text(deal, R.id.product_name).length() > 0);
        deal.findViewById(R.id.write_review).performClick();
        // Before any purchase, a toast refuses the review and no dialog opens.
        assertEquals("You cant review to this before purchase", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());

        // bought through the deal's own checkout, to the user's address
        Calls.call(backend, "addAddress", "user_id", "7", "name", "Asha", "address", "7 Hill Road",
                "phone", "9876543210");
        buy(deal);
        DealCheckoutActivity checkout = Robolectric.buildActivity(DealCheckoutActivity.class,
                shadowOf(deal).getNextStartedActivity()).setup().get();
        checkout.findViewById(R.id.checkout).performClick();
        DeliverAddressListActivity addresses = Robolectric.buildActivity(DeliverAddressListActivity.class,
                shadowOf(checkout).getNextStartedActivity()).setup().get();
        RecyclerView book = addresses.findViewById(R.id.address_rc);
        TestBackend.await(() -> book.getAdapter() != null && book.getAdapter().getItemCount() == 1);
        addresses.findViewById(R.id.place_order).performClick();
        // Placing the order finishes the address screen; waiting for that shows the order went
        // through.
        TestBackend.await(addresses::isFinishing);
        // The screen is opened again so that it reloads its purchase state, which now allows a
        // review.
        DealDetailsActivity again = open("D1", "1", "2099-12-31 23:59:59");
        TestBackend.await(() -> text(again, R.id.product_name).length() > 0);
        again.findViewById(R.id.write_review).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((MaterialRatingBar) dialog.findViewById(R.id.rating)).setRating(5);
        dialog.findViewById(R.id.post).performClick();
        // A rating alone is refused with a toast, and the dialog stays open for the comment.
        assertEquals("Type Your Comment", ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.comment)).setText("Worth it");
        dialog.findViewById(R.id.post).performClick();
        TestBackend.await(() -> !dialog.isShowing());
        // Exactly one review is stored for D1.
        assertEquals(1, backend.deals.dealReviews.get("D1").size());

        DealDetailsActivity third = open("D1", "1", "2099-12-31 23:59:59");
        // Once a review exists, the total rating shows the count 1 and the five-star bar shows 1.
        // A second attempt is refused with a toast.
        TestBackend.await(() -> text(third, R.id.totalrating).equals("1"));
        third.findViewById(R.id.write_review).performClick();
        assertEquals("Already reviewed  this product", ShadowToast.getTextOfLatestToast());
        assertEquals("1", text(third, R.id.rate5));

        // the deal's product page, to a user who has bought the product too: its review goes to the shop's product
        Calls.ordered(backend, "P1");
        // The product page also reads its id from a static field set before setup().
        DealProductDetailsActivity.dealId = "P1";
        DealProductDetailsActivity product = Robolectric.buildActivity(DealProductDetailsActivity.class).setup().get();
        TestBackend.await(() -> text(product, R.id.product_name).equals("Football"));
        product.findViewById(R.id.write_review).performClick();
        Dialog productDialog = ShadowDialog.getLatestDialog();
        ((MaterialRatingBar) productDialog.findViewById(R.id.rating)).setRating(4);
        ((EditText) productDialog.findViewById(R.id.comment)).setText("Sturdy ball");
        productDialog.findViewById(R.id.post).performClick();
        TestBackend.await(() -> !productDialog.isShowing());
        // The review is stored in the shop's product reviews, not in the deal reviews, so the
        // first list in that map holds it.
        JsonObject review = backend.shop.reviews.values().iterator().next().get(0);
        assertEquals("7", review.get("user_id").getAsString());
        assertEquals("Sturdy ball", review.get("review").getAsString());
    }

    @Test
    public void theModeAndTheQuantityLimitDecideWhatCanBeBought() throws Exception {
        // cash back: the purchase amount and the cash back, and nothing to buy here
        DealDetailsActivity cashBack = open("D1", "5", "2099-12-31 23:59:59");
        // Offer type 5 shows the purchase amount and the cash back in place of a product name and
        // price, and hides the buy layout.
        TestBackend.await(() -> text(cashBack, R.id.product_name).startsWith("For purchase"));
        assertEquals("For purchase of Rs.999", text(cashBack, R.id.product_name));
        assertEquals("Cash Back Rs.500", text(cashBack, R.id.product_offprice));
        assertEquals(View.GONE, cashBack.findViewById(R.id.buynow_layout).getVisibility());

        // none left to buy: no buy button
        backend.catalog.deals.get(0).addProperty("qty_max", "0");
        DealDetailsActivity soldOut = open("D1", "1", "2099-12-31 23:59:59");
        TestBackend.await(() -> text(soldOut, R.id.stock).equals("0"));
        assertEquals(View.GONE, soldOut.findViewById(R.id.buynow_layout).getVisibility());

        // two at most: the checkout stops at two, and goes no lower than one
        backend.catalog.deals.get(0).addProperty("qty_max", "2");
        DealDetailsActivity deal = open("D1", "1", "2099-12-31 23:59:59");
        TestBackend.await(() -> text(deal, R.id.stock).equals("2"));
        buy(deal);
        DealCheckoutActivity checkout = Robolectric.buildActivity(DealCheckoutActivity.class,
                shadowOf(deal).getNextStartedActivity()).setup().get();
        // Starting from 1, the first add reaches the maximum of 2. The second add is refused with
        // a toast, so the total is 2 × 499 = 998, shown as "Rs.998.0".
        checkout.findViewById(R.id.add).performClick();
        checkout.findViewById(R.id.add).performClick();
        assertEquals("Maximum Quantity Reached", ShadowToast.getTextOfLatestToast());
        assertEquals("2", text(checkout, R.id.qty));
        assertEquals("Rs.998.0", text(checkout, R.id.total));
        // From 2, the first less goes to 1 and the second changes nothing, so the total returns to
        // "Rs.499.0".
        checkout.findViewById(R.id.less).performClick();
        checkout.findViewById(R.id.less).performClick();
        assertEquals("1", text(checkout, R.id.qty));
        assertEquals("Rs.499.0", text(checkout, R.id.total));
    }
}
