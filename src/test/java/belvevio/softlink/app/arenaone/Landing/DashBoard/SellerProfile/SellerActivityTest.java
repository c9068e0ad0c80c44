/*
 * Exercises the seller profile screen tab by tab against the stub backend. It covers following and
 * unfollowing, likes that stay with their product after reopening, brand-filtered offers,
 * services, reviews and their validation, and the section link into the sortable product list.
 * setUp starts the backend, logs in user 7 and resets the static seller id and sort mode, all
 * before any activity is built. Helpers select a tab and idle the main looper so the pager
 * attaches its fragment, then read texts from views or laid-out rows. Asserts compare screen text
 * with the backend's stored followers and reviews.
 */
package belvevio.softlink.app.arenaone.Landing.DashBoard.SellerProfile;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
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
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import backend.StubBackend;
import belvevio.softlink.app.arenaone.Landing.DashBoard.ProductDetailsActivity;
import belvevio.softlink.app.arenaone.Landing.DashBoard.Rows;
import belvevio.softlink.app.arenaone.Landing.DashBoard.SellerBestProductsActivity;
import belvevio.softlink.app.arenaone.R;
import belvevio.softlink.app.arenaone.TestBackend;
import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SellerActivityTest {

    /**
     * The stub returned by TestBackend.start; tests read its sellers' followers and reviews maps
     * and wrap its endpoints.
     */
    private StubBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.start();
        TestBackend.logIn(RuntimeEnvironment.getApplication(), "7", "Asha", "9876543210");
        // The caller names the seller; the products screen keeps its sort for the process's life.
        SellerActivity.sellerRegId = "S2";
        // Reset to 0 so the product list starts in the unsorted order the later assert expects.
        SellerBestProductsActivity.sortMode = 0;
    }

    /** Shows the tab and gives the view of its page. */
    private static View tab(SellerActivity activity, int position) {
        ((TabLayout) activity.findViewById(R.id.tabs)).getTabAt(position).select();
        // Idling the main looper runs the work queued by the tab selection, so the page fragment
        // exists before the tag lookup.
        shadowOf(Looper.getMainLooper()).idle();
        // The tag follows the pager's "android:switcher:<container id>:<position>" form.
        return activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.container + ":" + position).getView();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Unlike Rows.texts, this reads only the children the layout created, so rows past the
     * 4000-pixel height are left out; measure(0, 0) passes unspecified specs.
     */
    private static List<String> rows(RecyclerView list, int id) {
        list.measure(0, 0);
        list.layout(0, 0, 480, 4000);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(text(list.getChildAt(i), id));
        }
        return texts;
    }

    /** The heart on the first product of the Home tab's section at that position. */
    private static CheckBox firstHeart(RecyclerView sections, int section) {
        // Lays out the outer list and takes the section row, then lays out that row's inner
        // top_rec list and takes the heart checkbox of its first product.
        return Rows.row((RecyclerView) Rows.row(sections, section).findViewById(R.id.top_rec), 0).findViewById(R.id.ch);
    }

    @Test
    public void aLikeStaysWithItsProductWhenTheSellerIsOpenedAgain() throws Exception {
        // In the first screen instance, the heart on the first product of the first section is
        // tapped.
        RecyclerView sections = tab(Robolectric.buildActivity(SellerActivity.class).setup().get(), 0)
                .findViewById(R.id.vertical_rcview);
        TestBackend.await(() -> sections.getAdapter() != null);
        firstHeart(sections, 0).performClick();

        // A new activity instance is built, so the checked heart must come from loaded data and
        // not from the first screen's views.
        RecyclerView again = tab(Robolectric.buildActivity(SellerActivity.class).setup().get(), 0)
                .findViewById(R.id.vertical_rcview);
        TestBackend.await(() -> again.getAdapter() != null);
        assertEquals(Arrays.asList("Clothing", "Toys"), rows(again, R.id.title3));
        assertTrue("the liked shirt", firstHeart(again, 0).isChecked());
        // The second section's first product stays unchecked, so the like is tied to the product
        // and not to its place in a row.
        assertFalse("the toy car in the same place", firstHeart(again, 1).isChecked());
    }

    @Test
    public void showsTheSellerFollowsItTakesAReviewAndListsItsProductsSorted() throws Exception {
        SellerActivity activity = Robolectric.buildActivity(SellerActivity.class).setup().get();
        View home = tab(activity, 0);
        // Waits until the seller details fill the Home page before the toolbar name is read.
        TestBackend.await(() -> text(home, R.id.name).equals("Trendy Wear"));
        assertEquals("Trendy Wear", ((TextView) activity.findViewById(R.id.seller_name)).getText().toString());
        assertEquals("Follow", text(home, R.id.like_image));
        assertEquals("0", text(home, R.id.likes));

        // Following raises the count from 0 to 1, and the backend's follower set for S2 becomes
        // just user 7.
        home.findViewById(R.id.like_image).performClick();
        TestBackend.await(() -> text(home, R.id.likes).equals("1"));
        assertEquals("Following", text(home, R.id.like_image));
        assertEquals(new HashSet<>(Arrays.asList("7")), backend.sellers.followers.get("S2"));

        // Pages 1, 2, 4, 6 and 7 must each show the seller name once loaded; pages 3 and 5 are
        // checked separately below.
        for (int position : new int[]{1, 2, 4, 6, 7}) {
            View page = tab(activity, position);
            TestBackend.await(() -> text(page, R.id.name).equals("Trendy Wear"));
        }
        // the offers of one brand chip: a tap opens the offer shown
        View offers = tab(activity, 4);
        // Taps the second brand chip, at position 1; the offer grid then narrows to one product.
        Rows.tap(offers.findViewById(R.id.barnds_rc), 1);
        RecyclerView offerGrid = offers.findViewById(R.id.products_rc);
        TestBackend.await(() -> offerGrid.getAdapter().getItemCount() == 1);
        assertEquals(Arrays.asList("Toy car"), rows(offerGrid, R.id.mainhead));
        // Tapping the offer sets ProductDetailsActivity's static productId to the tapped product's
        // id, P8.
        Rows.tap(offerGrid, 0);
        assertEquals("P8", ProductDetailsActivity.productId);
        RecyclerView services = tab(activity, 3).findViewById(R.id.products_rc);
        TestBackend.await(() -> services.getAdapter() != null);
        assertEquals(1, services.getAdapter().getItemCount());

        View reviews = tab(activity, 5);
        RecyclerView comments = reviews.findViewById(R.id.rc_comments);
        TestBackend.await(() -> comments.getAdapter() != null);
        assertEquals("Following", text(reviews, R.id.like_image));
        assertEquals(0, comments.getAdapter().getItemCount());

        // In the review dialog, a rating of 4 and a comment are entered before Post is tapped.
        reviews.findViewById(R.id.write_review).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((MaterialRatingBar) dialog.findViewById(R.id.rating)).setRating(4);
        ((EditText) dialog.findViewById(R.id.comment)).setText("Good fit and quick delivery");
        dialog.findViewById(R.id.post).performClick();
        // The wait needs both conditions: the dialog closed and the comment list grown to one.
        TestBackend.await(() -> !dialog.isShowing() && comments.getAdapter().getItemCount() == 1);
        assertEquals(Arrays.asList("Good fit and quick delivery"), rows(comments, R.id.comment));
        assertEquals(Arrays.asList("Asha"), rows(comments, R.id.name));
        // With a single 4-star review, the average shows 4.0 while the backend keeps the score as
        // the string 4.
        assertEquals("4.0", text(reviews, R.id.totalrating));
        assertEquals("4", backend.sellers.reviews.get("S2").get(0).get("rating_score").getAsString());

        View homeAgain = tab(activity, 0);
        RecyclerView sections = homeAgain.findViewById(R.id.vertical_rcview);
        TestBackend.await(() -> sections.getAdapter() != null);
        assertEquals(Arrays.asList("Clothing", "Toys"), rows(sections, R.id.title3));
        // View all on the first section starts SellerBestProductsActivity; the captured intent is
        // used to build that screen.
        sections.getChildAt(0).findViewById(R.id.viewall2).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(SellerBestProductsActivity.class.getName(), intent.getComponent().getClassName());

        SellerBestProductsActivity products = Robolectric.buildActivity(SellerBestProductsActivity.class, intent).setup().get();
        RecyclerView grid = products.findViewById(R.id.products_rc);
        TestBackend.await(() -> grid.getAdapter() != null);
        // On load the products screen toasts its item count, here 3.
        assertEquals("3 Products", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("Cotton shirt", "Denim jeans", "Toy car"), rows(grid, R.id.name));

        // Sorting swaps in a new adapter, so the wait compares adapter identity rather than
        // content.
        RecyclerView.Adapter unsorted = grid.getAdapter();
        products.findViewById(R.id.sort_lay).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.lth).performClick();
        TestBackend.await(() -> grid.getAdapter() != unsorted);
        // Low to high puts the toy car first, then the shirt and the jeans.
        assertEquals(Arrays.asList("Toy car", "Cotton shirt", "Denim jeans"), rows(grid, R.id.name));
    }

    @Test
    public void aReviewWithoutCommentOrRatingIsRefusedAndTheDialogStays() throws Exception {
        // Wraps the stub's own postReview handler and records each answer, so the test can read
        // what the backend replied without changing the reply.
        List<JsonObject> answers = new ArrayList<>();
        StubBackend.Endpoint postReview = backend.endpoint("postReview");
        backend.on("postReview", request -> {
            JsonObject answer = postReview.handle(request);
            answers.add(answer);
            return answer;
        });
        SellerActivity activity = Robolectric.buildActivity(SellerActivity.class).setup().get();
        View reviews = tab(activity, 5);
        RecyclerView comments = reviews.findViewById(R.id.rc_comments);
        TestBackend.await(() -> comments.getAdapter() != null);

        reviews.findViewById(R.id.write_review).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Posting with an empty comment is refused with a toast.
        dialog.findViewById(R.id.post).performClick();
        assertEquals("Type Your Comment", ShadowToast.getTextOfLatestToast());

        ((EditText) dialog.findViewById(R.id.comment)).setText("No stars given");
        // A comment with no rating reaches the backend, which answers with status false.
        dialog.findViewById(R.id.post).performClick();
        TestBackend.await(() -> answers.size() == 1);
        TestBackend.await(() -> true);
        assertEquals("false", answers.get(0).get("status").getAsString());
        // The dialog stays open, nothing is stored for S2 and the comment list stays empty.
        assertTrue(dialog.isShowing());
        assertFalse(backend.sellers.reviews.containsKey("S2"));
        assertEquals(0, comments.getAdapter().getItemCount());
    }

    @Test
    public void aFollowerUnfollowsFromTheGalleryAndTheNextLoadShowsIt() throws Exception {
        // Seeds two followers, users 7 and 9, so the page opens as Following with a count of 2.
        backend.sellers.followers.put("S2", new HashSet<>(Arrays.asList("7", "9")));
        SellerActivity activity = Robolectric.buildActivity(SellerActivity.class).setup().get();
        View gallery = tab(activity, 6);
        TestBackend.await(() -> text(gallery, R.id.like_image).equals("Following"));
        assertEquals("2", text(gallery, R.id.likes));

        // Unfollowing from the gallery page drops the count to 1 and leaves only user 9 in the
        // backend.
        gallery.findViewById(R.id.like_image).performClick();
        TestBackend.await(() -> text(gallery, R.id.likes).equals("1"));
        assertEquals("Follow", text(gallery, R.id.like_image));
        assertEquals(new HashSet<>(Arrays.asList("9")), backend.sellers.followers.get("S2"));

        // A new activity shows the unfollow on its Home page, so the change is read back from the
        // backend's follower set.
        SellerActivity again = Robolectric.buildActivity(SellerActivity.class).setup().get();
        View home = tab(again, 0);
        TestBackend.await(() -> text(home, R.id.name).equals("Trendy Wear"));
        assertEquals("Follow", text(home, R.id.like_image));
        assertEquals("1", text(home, R.id.likes));
    }
}
