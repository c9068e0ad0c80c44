/*
 * Drives the seller screen's Products tab through a sort and then through the filter screen,
 * checking that applying the filter replaces the sorted list with the backend's answer. The test
 * logs in and names the seller through a static field. It clears the static filter selections,
 * opens tab 2 and waits for three products. It then sorts low to high, builds the filter screen
 * from the intent the seller screen started, and applies it. The static values set first are read
 * by activities built later, so they must be set before any setup call.
 */
package belvevio.softlink.app.arenaone.Landing.DashBoard.SellerProfile;

import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;

import belvevio.softlink.app.arenaone.Landing.DashBoard.Rows;
import belvevio.softlink.app.arenaone.Landing.DashBoard.filter.FilterActivity;
import belvevio.softlink.app.arenaone.R;
import belvevio.softlink.app.arenaone.TestBackend;
import belvevio.softlink.app.arenaone.TestScreens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FilterSellerActivityTest {

    @Test
    public void theFilterAnswerIsShownOnTheProductsTab() throws Exception {
        TestBackend.start();
        TestBackend.logIn(RuntimeEnvironment.getApplication(), "7", "Asha", "9876543210");
        SellerActivity.sellerRegId = "S2";
        // A fresh map, so no selections left from earlier work apply to this filter request.
        FilterActivity.selectedFilters = new HashMap<>();
        ActivityController<SellerActivity> seller = Robolectric.buildActivity(SellerActivity.class).setup();
        ((TabLayout) seller.get().findViewById(R.id.tabs)).getTabAt(2).select();
        shadowOf(Looper.getMainLooper()).idle();
        // The pager's fragment adapter tags each page "android:switcher:<container
        // id>:<position>", so this finds the Products page at position 2.
        View products = seller.get().getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.container + ":2").getView();
        RecyclerView grid = products.findViewById(R.id.products_rc);
        TestBackend.await(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 3);
        // sorted by price, low to high
        products.findViewById(R.id.sort_lay).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.lth).performClick();
        TestBackend.await(() -> "Toy car".equals(name(grid, 0)));

        products.findViewById(R.id.filter_lay).performClick();
        // The filter screen is built from the intent the seller activity started, so it gets
        // whatever extras the filter tap put in.
        FilterSellerActivity activity = Robolectric.buildActivity(FilterSellerActivity.class,
                shadowOf(seller.get()).getNextStartedActivity()).setup().get();
        RecyclerView rows = activity.findViewById(R.id.filter_rc);
        TestBackend.await(() -> rows.getAdapter() != null);
        // the layout is the shop filter's: its category row and clear
        for (int id : new int[]{R.id.category_lay, R.id.clear}) {
            View control = activity.findViewById(id);
            // Only controls shown in this layout are tapped; neither may start another screen or
            // finish this one, as the two asserts below check.
            if (control.isShown()) {
                control.performClick();
            }
        }
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());

        // applied: the answer (the seller's products, unsorted) replaces the sorted list
        TestScreens.click(activity, "Apply");
        TestBackend.await(activity::isFinishing);
        // The grid is read only after the seller screen goes through pause and resume, once the
        // filter screen has finished.
        seller.pause().resume();
        assertEquals("Cotton shirt", name(grid, 0));
        assertEquals(3, grid.getAdapter().getItemCount());
    }

    /**
     * Lays the grid out through Rows.row and reads one row's name view; a row outside the laid-out
     * area would give null here.
     */
    private static String name(RecyclerView grid, int position) {
        return ((TextView) Rows.row(grid, position).findViewById(R.id.name)).getText().toString();
    }
}
