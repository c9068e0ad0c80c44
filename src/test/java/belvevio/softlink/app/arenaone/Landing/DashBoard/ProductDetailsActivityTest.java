/*
 * Robolectric tests that drive the product details screen against a stub backend. They cover
 * choosing a size variant, liking, saving, adding to cart, writing a review, and opening the image
 * viewer and the cart. They also cover the refusals and toggles a user without an order meets, and
 * arriving through a link with or without a signed-in user. setUp starts the backend, signs a user
 * in and resets the screen's static product fields before any screen is built. Each test then
 * reads outcomes from the backend's shop maps and from the screen's text views.
 */
package belvevio.softlink.app.arenaone.Landing.DashBoard;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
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

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import backend.Catalog;
import backend.StubBackend;
import belvevio.softlink.app.arenaone.Landing.Launching.LandingActivity;
import belvevio.softlink.app.arenaone.R;
import belvevio.softlink.app.arenaone.TestBackend;
import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ProductDetailsActivityTest {

    /**
     * Fresh per test; its shop maps (orders, likes, wishlists, carts, reviews) are where the tests
     * check what the screen sent.
     */
    private StubBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.start();
        TestBackend.logIn(RuntimeEnvironment.getApplication(), "7", "Asha", "9876543210");
        // as a product row opens the screen
        ProductDetailsActivity.productId = "P4";
        // These are static, so they keep their values between tests; clearing the variant and
        // options here stops a size picked in one test from leaking into the next screen.
        ProductDetailsActivity.variantId = "";
        ProductDetailsActivity.selectedOptions = new ArrayList<>();
    }

    /**
     * Casts the found view to TextView, so an id naming any other view type throws
     * ClassCastException.
     */
    private static String text(ProductDetailsActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Builds the screen through TestBackend.loaded with the "getProductDetails" endpoint and a
     * probe on the product name, then fails at once if another product's name is showing.
     */
    private ProductDetailsActivity open(String name) throws Exception {
        ProductDetailsActivity activity = TestBackend.loaded(backend, "getProductDetails",
                () -> Robolectric.buildActivity(ProductDetailsActivity.class).setup().get(),
                screen -> ((TextView) screen.findViewById(R.id.product_name)).getText());
        assertEquals(name, text(activity, R.id.product_name));
        return activity;
    }

    @Test
    public void picksAVariantLikesSavesAddsToCartAndReviewsIt() throws Exception {
        // signUp returns the new user's id, which keys every per-user map checked below.
        String id = HomeTest.signUp(backend, "9876543210", "Asha");
        List<JsonObject> bought = new ArrayList<>();
        // A past order line for P4 under this user; the second test, which has no order, shows the
        // review button refusing without one.
        bought.add(Catalog.record("id", "R1", "product_id", "P4", "seller_id", "S2", "qty", "1"));
        backend.shop.orders.put(id, bought);
        ProductDetailsActivity activity = open("Cotton shirt");
        assertEquals("₹599", text(activity, R.id.product_offprice));
        assertEquals("Trendy Wear", text(activity, R.id.shop));

        RecyclerView options = activity.findViewById(R.id.rc_options);
        RecyclerView sizes = Rows.row(options, 0).findViewById(R.id.rc_option);
        // Row 0 of the options list is the size group; its item 1 picks L, renaming the product
        // "Cotton shirt (L)" and raising the offer price from ₹599 to ₹649.
        Rows.tap(sizes, 1);
        TestBackend.await(() -> "Cotton shirt (L)".equals(text(activity, R.id.product_name)));
        assertEquals("₹649", text(activity, R.id.product_offprice));

        // With L chosen, the like, save and cart calls go out under the variant id "P4L", not the
        // base "P4".
        activity.findViewById(R.id.likes).performClick();
        activity.findViewById(R.id.save).performClick();
        activity.findViewById(R.id.addtocart).performClick();
        // The cart button's label turning into the "view cart" string marks the add as done.
        TestBackend.await(() -> text(activity, R.id.addtocart).equals(activity.getString(R.string.viewcart)));
        TestBackend.await(() -> backend.shop.likes.containsKey("P4L") && !backend.shop.wishlists.isEmpty());
        // Likes map a product id to the set of user ids who liked it, so a single like gives a
        // one-element set.
        assertEquals(Collections.singleton(id), backend.shop.likes.get("P4L"));
        assertEquals("Saved", text(activity, R.id.savetxt));
        assertEquals("P4L", backend.shop.wishlists.get(id).get(0).get("product_id").getAsString());
        assertEquals("P4L", backend.shop.carts.get(id).get(0).get("product_id").getAsString());
        assertEquals("1", text(activity, R.id.cart_count));

        activity.findViewById(R.id.write_review).performClick();
        Dialog review = ShadowDialog.getLatestDialog();
        ((MaterialRatingBar) review.findViewById(R.id.rating)).setRating(4);
        ((EditText) review.findViewById(R.id.comment)).setText("Fits well");
        review.findViewById(R.id.post).performClick();
        TestBackend.await(() -> !review.isShowing());
        // Unlike the like, save and cart above, the review is filed under the base product "P4",
        // not the variant.
        JsonObject posted = backend.shop.reviews.get("P4").get(0);
        assertEquals("4", posted.get("rating").getAsString());
        assertEquals("Fits well", posted.get("review").getAsString());
        // One review rated 4 makes the average "4.0".
        TestBackend.await(() -> "4.0".equals(text(activity, R.id.totalrating)));
        View reviewRow = Rows.row(activity.findViewById(R.id.rc_comments), 0);
        assertEquals("Asha", ((TextView) reviewRow.findViewById(R.id.name)).getText().toString());
        assertEquals("Fits well", ((TextView) reviewRow.findViewById(R.id.comment)).getText().toString());

        activity.findViewById(R.id.main_Image).performClick();
        // The intent the main image recorded is built into a real FullscreenActivity, whose pager
        // holds one page for this product's single image.
        FullscreenActivity viewer = Robolectric.buildActivity(FullscreenActivity.class,
                org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity()).setup().get();
        assertEquals(1, ((ViewPager) viewer.findViewById(R.id.pager)).getAdapter().getCount());
        activity.findViewById(R.id.cart_icon).performClick();
        assertEquals(CartActivity.class.getName(),
                org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void refusesAReviewBeforePurchaseAndAMissingVariantTakesLikeAndSaveBackAndGoesBack() throws Exception {
        // No order is put for this user, so the review button only toasts and no dialog appears.
        ProductDetailsActivity activity = open("Cotton shirt");
        activity.findViewById(R.id.write_review).performClick();
        assertEquals("You cant review to this before purchase", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());

        // A first tap adds user "7" to P4's like set and shows 1; the second tap removes the user,
        // leaving the key with an empty set and the count at 0.
        activity.findViewById(R.id.likes).performClick();
        TestBackend.await(() -> backend.shop.likes.containsKey("P4") && !backend.shop.likes.get("P4").isEmpty()
                && "1".equals(text(activity, R.id.like_count)));
        activity.findViewById(R.id.likes).performClick();
        TestBackend.await(() -> backend.shop.likes.get("P4").isEmpty() && "0".equals(text(activity, R.id.like_count)));
        // Both the "savetxt" label and the "save" view toggle the wishlist: the first tap adds an
        // entry under user "7", the second empties it, and the label returns to "Save".
        activity.findViewById(R.id.savetxt).performClick();
        TestBackend.await(() -> backend.shop.wishlists.containsKey("7") && !backend.shop.wishlists.get("7").isEmpty());
        activity.findViewById(R.id.save).performClick();
        TestBackend.await(() -> backend.shop.wishlists.get("7").isEmpty());
        assertEquals("Save", text(activity, R.id.savetxt));

        // large, then blue: no large blue shirt is stocked
        RecyclerView options = activity.findViewById(R.id.rc_options);
        Rows.tap(Rows.row(options, 0).findViewById(R.id.rc_option), 1);
        TestBackend.await(() -> "Cotton shirt (L)".equals(text(activity, R.id.product_name)));
        // Row 1 of the second option group; with L already chosen this asks for a combination the
        // backend lacks.
        Rows.tap(Rows.row(options, 1).findViewById(R.id.rc_option), 1);
        // The buy-now block is hidden, the snackbar explains why, and the name stays on the last
        // valid variant, L.
        TestBackend.await(() -> activity.findViewById(R.id.buynow_layout).getVisibility() == View.GONE);
        assertEquals("This combination does'nt exist.Choose another variant ",
                ((TextView) activity.getWindow().getDecorView().findViewById(R.id.snackbar_text)).getText().toString());
        assertEquals("Cotton shirt (L)", text(activity, R.id.product_name));

        // Taps the first child of the toolbar's first child view group, which the assertion shows
        // finishes the screen.
        ViewGroup bar = (ViewGroup) ((Toolbar) activity.findViewById(R.id.toolbar)).getChildAt(0);
        bar.getChildAt(0).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aLinkOpensTheVariantItNamesForAUserAndTheLandingScreenForAStranger() throws Exception {
        // The OL query parameter names the variant P5L, so the screen opens Denim jeans in size L
        // at ₹1249.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://brightlane.example/product?OL=P5L"));
        ProductDetailsActivity activity = Robolectric.buildActivity(ProductDetailsActivity.class, link).setup().get();
        TestBackend.await(() -> "Denim jeans (L)".equals(text(activity, R.id.product_name)));
        assertEquals("₹1249", text(activity, R.id.product_offprice));

        // Clearing the "mypref" preferences drops the signed-in user, so the same link now sends
        // the screen to LandingActivity and finishes it.
        RuntimeEnvironment.getApplication().getSharedPreferences("mypref", Context.MODE_PRIVATE).edit().clear().commit();
        ProductDetailsActivity stranger = Robolectric.buildActivity(ProductDetailsActivity.class, link).setup().get();
        assertEquals(LandingActivity.class.getName(),
                org.robolectric.Shadows.shadowOf(stranger).getNextStartedActivity().getComponent().getClassName());
        assertTrue(stranger.isFinishing());
    }
}
