/*
 * Robolectric tests of the online shop reached from the Home feed's first tile. openShop waits for
 * the feed to load, taps the tile, and then waits for the shop list to exist and have an adapter.
 * The shop rows are checked: category sections with product strips, an offer grid and a category
 * strip. A long press on a product opens a preview dialog whose cart and save checkboxes add the
 * product to, or remove it from, the backend's cart and wishlist. Taps and "view all" open product
 * details and product lists, and their arguments are read from static fields.
 */
package belvevio.softlink.app.arenaone.Landing.DashBoard;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import backend.StubBackend;
import belvevio.softlink.app.arenaone.Landing.DashBoard.fragments.OnlineShopFragment;
import belvevio.softlink.app.arenaone.R;
import belvevio.softlink.app.arenaone.TestBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OnlineShopTest {

    /** Opens the online shop from the home feed's tile; returns its rows. */
    static RecyclerView openShop(Home home) throws Exception {
        RecyclerView feed = home.findViewById(R.id.myRecyclerNavigation);
        // An item count above 1 means the loaded rows are in place, not only an adapter.
        TestBackend.await(() -> feed.getAdapter() != null && feed.getAdapter().getItemCount() > 1);
        HomeFeedTest.row(feed, 0).findViewById(R.id.onlineshoplayout).performClick();
        // The shop list is inside Home, so it is looked up there and may be null until it has been
        // added.
        TestBackend.await(() -> home.findViewById(R.id.rc_online_shop) != null
                && ((RecyclerView) home.findViewById(R.id.rc_online_shop)).getAdapter() != null);
        return home.findViewById(R.id.rc_online_shop);
    }

    /** A finger's tap at that point of the view. */
    private static void tap(View view, float x, float y) {
        // The down and up share one point and are 50 ms apart, timed from uptimeMillis.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void theShopTileShowsTheShopRowsWhoseProductsGoIntoTheCart() throws Exception {
        StubBackend backend = TestBackend.start();
        String id = HomeTest.signUp(backend, "9876543210", "Asha");
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        RecyclerView shop = openShop(home);

        // The shop shows five rows: 0 is Sports, 1 Clothing, 2 Footwear, and 4 the category strip.
        assertEquals(5, shop.getAdapter().getItemCount());
        View sports = HomeFeedTest.row(shop, 0);
        assertEquals("Sports", ((TextView) sports.findViewById(R.id.title1)).getText().toString());
        assertEquals("Football", ((TextView) sports.findViewById(R.id.mainhead1)).getText().toString());
        assertEquals("20% OFF", ((TextView) sports.findViewById(R.id.off1)).getText().toString());
        assertEquals("Clothing", ((TextView) HomeFeedTest.row(shop, 1).findViewById(R.id.title1)).getText().toString());

        RecyclerView products = sports.findViewById(R.id.top_rec);
        View football = HomeFeedTest.row(products, 0);
        assertEquals("Football", ((TextView) football.findViewById(R.id.name)).getText().toString());
        // A long press on a product's image opens the preview dialog, which ShadowDialog returns
        // as the latest dialog.
        football.findViewById(R.id.image).performLongClick();
        Dialog preview = ShadowDialog.getLatestDialog();
        preview.findViewById(R.id.cart).performClick();
        preview.findViewById(R.id.save).performClick();
        // Each checkbox click sends its own backend call, so the test waits until the user has
        // both a cart and a wishlist entry.
        TestBackend.await(() -> backend.shop.carts.containsKey(id) && backend.shop.wishlists.containsKey(id));
        assertEquals("P1", backend.shop.carts.get(id).get(0).get("product_id").getAsString());
        assertEquals("P1", backend.shop.wishlists.get(id).get(0).get("product_id").getAsString());

        shadowOf(home).clearNextStartedActivities();
        View cricketBat = HomeFeedTest.row(products, 1);
        // The product row opens through the nested list's touch handling, tapped 1 px inside its
        // top-left corner.
        tap(products, cricketBat.getLeft() + 1, cricketBat.getTop() + 1);
        assertEquals(ProductDetailsActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertEquals("P2", ProductDetailsActivity.productId);

        shadowOf(home).clearNextStartedActivities();
        sports.findViewById(R.id.viewall1).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(ProductsActivity.class.getName(), next.getComponent().getClassName());
        // View all passes the section's category through the static categoryId; "1" is Sports.
        assertEquals("1", OnlineShopFragment.categoryId);
        assertTrue(ProductsActivity.ready);
    }

    @Test
    public void aProductInTheCartPreviewsCheckedAndTapsTakeItOutAgain() throws Exception {
        StubBackend backend = TestBackend.start();
        String id = HomeTest.signUp(backend, "9876543210", "Asha");
        // P1 is already in the cart when the shop opens, so its preview shows the cart box
        // checked.
        HomeTest.call(backend, "addToCart", "user_id", id, "product_id", "P1", "quantity", "1");
        RecyclerView shop = openShop(Robolectric.buildActivity(Home.class).setup().get());

        View footwear = HomeFeedTest.row(shop, 2);
        assertEquals("Footwear", ((TextView) footwear.findViewById(R.id.title1)).getText().toString());
        footwear.findViewById(R.id.viewall1).performClick();
        // Footwear's category id is "5", which is not its row position 2, so ids come from the
        // data and not from row order.
        assertEquals("5", OnlineShopFragment.categoryId);
        // the offer grid names its products
        assertEquals("Running shoes", ((TextView) footwear.findViewById(R.id.i4x2titl1)).getText().toString());

        RecyclerView categories = HomeFeedTest.row(shop, 4).findViewById(R.id.rc_cat);
        // The strip has one entry for each category in the stub catalogue.
        assertEquals(backend.catalog.categories.size(), categories.getAdapter().getItemCount());
        assertEquals("Sports", ((TextView) HomeFeedTest.row(categories, 0).findViewById(R.id.name)).getText().toString());

        View football = HomeFeedTest.row((RecyclerView) HomeFeedTest.row(shop, 0).findViewById(R.id.top_rec), 0);
        football.findViewById(R.id.image).performLongClick();
        Dialog preview = ShadowDialog.getLatestDialog();
        CheckBox cart = preview.findViewById(R.id.cart);
        assertTrue(cart.isChecked());
        // Unchecking the cart removes P1, and the first save click adds it to the wishlist.
        cart.performClick();
        preview.findViewById(R.id.save).performClick();
        TestBackend.await(() -> backend.shop.carts.get(id).isEmpty() && backend.shop.wishlists.containsKey(id));
        // A second save click takes P1 out of the wishlist again, leaving the user's wishlist
        // empty.
        preview.findViewById(R.id.save).performClick();
        TestBackend.await(() -> backend.shop.wishlists.get(id).isEmpty());
    }
}
