/*
 * Tests the general search screen against the stub backend. The query comes in through the static
 * SearchActivity.lastQuery, results fill a ListView, and a row of chips in a RecyclerView switches
 * the kind of result searched, while typing in searchText searches again on the open screen.
 * Static fields also carry state out of the screen: clicking a result sets
 * OnlineShopFragment.categoryId or SellerActivity.sellerRegId before the next screen starts.
 */
package belvevio.softlink.app.arenaone.Landing.Search;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import belvevio.softlink.app.arenaone.Landing.DashBoard.ProductsActivity;
import belvevio.softlink.app.arenaone.Landing.DashBoard.SellerProfile.SellerActivity;
import belvevio.softlink.app.arenaone.Landing.DashBoard.fragments.OnlineShopFragment;
import belvevio.softlink.app.arenaone.Landing.Search.adapter.SpeciesAdapter;
import belvevio.softlink.app.arenaone.R;
import belvevio.softlink.app.arenaone.TestBackend;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    private SearchActivity activity;
    private ListView list;

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
        // Set before every test so every search runs under category "3".
        SpeciesAdapter.selectedCategoryId = "3";
    }

    /** Opens the search as the home screen's search box does: the query in lastQuery. */
    private void open(String query) {
        // The screen reads lastQuery when it is created, so it is set before the activity is
        // built.
        SearchActivity.lastQuery = query;
        activity = Robolectric.buildActivity(SearchActivity.class, new Intent()).setup().get();
        list = activity.findViewById(R.id.list);
    }

    private int count() {
        // Returns -1 while there is no adapter, so an await can tell "not loaded yet" from "zero
        // results"; footer views are left out of the count.
        return list.getAdapter() == null ? -1 : list.getAdapter().getCount() - list.getFooterViewsCount();
    }

    private String name(int position) {
        // With a null convertView, getView inflates a fresh row for the position.
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(R.id.name)).getText().toString();
    }

    private void chip(int position) {
        RecyclerView chips = activity.findViewById(R.id.recycler_view);
        // The chips exist only after measure and layout, here at an exact 1080x200; getChildAt
        // then picks a chip by its position.
        chips.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        chips.layout(0, 0, 1080, 200);
        chips.getChildAt(position).performClick();
    }

    @Test
    public void findsProductsCategoriesAndShopsAndOpensThem() throws Exception {
        open("foot");
        // "foot" matches three results in the default mode, with the product "Football" first.
        TestBackend.await(() -> count() == 3);
        assertEquals("Football", name(0));
        View football = list.getAdapter().getView(0, null, list);
        // The price is the rupee symbol string followed by the amount, and the shop name gets a
        // leading "#".
        assertEquals(activity.getString(R.string.rupees_symbol_org) + "799", ((TextView) football.findViewById(R.id.price)).getText().toString());
        assertEquals("#City Sports Store", ((TextView) football.findViewById(R.id.shop)).getText().toString());

        chip(3);   // "Category"
        TestBackend.await(() -> count() == 1);
        assertEquals("Footwear", name(0));
        shadowOf(list).performItemClick(0);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProductsActivity.class.getName(), started.getComponent().getClassName());
        // Clicking the category result starts ProductsActivity with category id "5" left in
        // OnlineShopFragment.categoryId.
        assertEquals("5", OnlineShopFragment.categoryId);

        chip(2);   // "Shop"
        ((EditText) activity.findViewById(R.id.searchText)).setText("green");
        // Typing into searchText searches again in the "Shop" mode; clicking the shop opens
        // SellerActivity with sellerRegId "S3".
        TestBackend.await(() -> count() == 1 && name(0).equals("Green Grocer"));
        shadowOf(list).performItemClick(0);
        started = shadowOf(activity).getNextStartedActivity();
        assertEquals(SellerActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("S3", SellerActivity.sellerRegId);
    }

    @Test
    public void pagesThroughEverythingAndAnEmptySearchClearsTheList() throws Exception {
        open("");   // the home screen's search box, left empty
        // The first page holds 10 results; inside the next await the list is laid out 100000
        // pixels tall on every retry, so all rows are shown and later pages load until all 26 are
        // listed.
        TestBackend.await(() -> count() == 10);
        TestBackend.await(() -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 100000);
            return count() == 26;
        });
        assertEquals("Green Grocer", name(14));
        assertEquals("Home appliances", name(25));

        ((EditText) activity.findViewById(R.id.searchText)).setText("zzz");
        // "zzz" matches nothing: the list empties and the progress indicator is hidden.
        TestBackend.await(() -> count() == 0);
        assertEquals(View.GONE, activity.findViewById(R.id.search_progress).getVisibility());
    }
}
