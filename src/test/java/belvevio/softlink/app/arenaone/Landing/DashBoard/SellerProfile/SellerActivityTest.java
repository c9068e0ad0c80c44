package belvevio.softlink.app.arenaone.Landing.DashBoard.SellerProfile;

import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import backend.StubBackend;
import belvevio.softlink.app.arenaone.Landing.DashBoard.SellerBestProductsActivity;
import belvevio.softlink.app.arenaone.Landing.DashBoard.SellerProfile.about.SellerHomeFragment;
import belvevio.softlink.app.arenaone.Landing.DashBoard.SellerProfile.about.SellerReviewFragment;
import belvevio.softlink.app.arenaone.R;
import belvevio.softlink.app.arenaone.TestBackend;
import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SellerActivityTest {

    private StubBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.start();
        TestBackend.logIn(RuntimeEnvironment.getApplication(), "7", "Asha", "9876543210");
        SellerActivity.sellerName = "S2";
    }

    private static <T extends Fragment> T page(SellerActivity activity, Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static List<String> rows(RecyclerView list, int id) {
        list.measure(0, 0);
        list.layout(0, 0, 480, 4000);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(text(list.getChildAt(i), id));
        }
        return texts;
    }

    @Test
    public void showsTheSellerFollowsItTakesAReviewAndListsItsProductsSorted() throws Exception {
        SellerActivity activity = Robolectric.buildActivity(SellerActivity.class).setup().get();
        View home = page(activity, SellerHomeFragment.class).getView();
        TestBackend.await(() -> ((TextView) activity.findViewById(R.id.seller_name)).getText().toString().equals("Trendy Wear"));
        assertEquals("Follow", text(home, R.id.like_image));
        assertEquals("0", text(home, R.id.likes));

        home.findViewById(R.id.like_image).performClick();
        TestBackend.await(() -> text(home, R.id.likes).equals("1"));
        assertEquals("Following", text(home, R.id.like_image));
        assertTrue(backend.sellers.followers.get("S2").contains("7"));

        ((TabLayout) activity.findViewById(R.id.tabs)).getTabAt(5).select();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        View reviews = page(activity, SellerReviewFragment.class).getView();
        RecyclerView comments = reviews.findViewById(R.id.rc_comments);
        TestBackend.await(() -> comments.getAdapter() != null);
        assertEquals("Following", text(reviews, R.id.like_image));
        assertEquals(0, comments.getAdapter().getItemCount());

        reviews.findViewById(R.id.write_review).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((MaterialRatingBar) dialog.findViewById(R.id.rating)).setRating(4);
        ((EditText) dialog.findViewById(R.id.comment)).setText("Good fit and quick delivery");
        dialog.findViewById(R.id.post).performClick();
        TestBackend.await(() -> !dialog.isShowing() && comments.getAdapter().getItemCount() == 1);
        assertEquals("Good fit and quick delivery", rows(comments, R.id.comment).get(0));
        assertEquals("Asha", rows(comments, R.id.name).get(0));
        assertEquals("4", backend.sellers.reviews.get("S2").get(0).get("rating_score").getAsString());

        ((TabLayout) activity.findViewById(R.id.tabs)).getTabAt(0).select();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        RecyclerView sections = home.findViewById(R.id.vertical_rcview);
        sections.measure(0, 0);
        sections.layout(0, 0, 480, 4000);
        sections.getChildAt(0).findViewById(R.id.viewall2).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(SellerBestProductsActivity.class.getName(), intent.getComponent().getClassName());

        SellerBestProductsActivity products = Robolectric.buildActivity(SellerBestProductsActivity.class, intent).setup().get();
        RecyclerView grid = products.findViewById(R.id.products_rc);
        TestBackend.await(() -> grid.getAdapter() != null);
        assertEquals(3, grid.getAdapter().getItemCount());
        RecyclerView.Adapter unsorted = grid.getAdapter();
        products.findViewById(R.id.sort_lay).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.lth).performClick();
        TestBackend.await(() -> grid.getAdapter() != unsorted);
        assertEquals(java.util.Arrays.asList("Toy car", "Cotton shirt", "Denim jeans"), rows(grid, R.id.name));
    }
}
