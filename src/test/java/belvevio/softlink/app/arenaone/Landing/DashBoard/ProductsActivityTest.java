/*
 * Robolectric tests for the product list screen and its filter screens against a stub backend.
 * They cover reaching lists from Home tiles and the online shop's rows, sorting, switching to a
 * grid, searching, and filtering by price, attribute, seller and category. A filter screen hands
 * its result back by starting a new ProductsActivity, so each test builds the next screen from the
 * intent the previous one recorded rather than expecting a return. Around each filter sub-screen
 * the filter screen is paused and then resumed, as it would be when a screen covers it; the resume
 * is where it shows the new choice. The "N Products" toast is read as the count the list reports
 * after it loads.
 */
package belvevio.softlink.app.arenaone.Landing.DashBoard;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.apptik.widget.MultiSlider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import backend.StubBackend;
import belvevio.softlink.app.arenaone.Landing.DashBoard.adapters.HorizontalProductAdapter;
import belvevio.softlink.app.arenaone.Landing.DashBoard.adapters.ProductListAdapter2;
import belvevio.softlink.app.arenaone.Landing.DashBoard.filter.FilterActivity;
import belvevio.softlink.app.arenaone.Landing.DashBoard.filter.FilterCategoryActivity;
import belvevio.softlink.app.arenaone.Landing.DashBoard.filter.FilterSellerActivity;
import belvevio.softlink.app.arenaone.Landing.DashBoard.filter.FilterSubActivity;
import belvevio.softlink.app.arenaone.Landing.DashBoard.model.CategoryDetail;
import belvevio.softlink.app.arenaone.R;
import belvevio.softlink.app.arenaone.TestBackend;
import belvevio.softlink.app.arenaone.TestScreens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProductsActivityTest {

    private StubBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.start();
        // Signs a user up before any screen opens, so every screen below runs as that user.
        HomeTest.signUp(backend, "9876543210", "Asha");
    }

    /**
     * Builds the list screen from the given intent and waits until products_rc has an adapter, the
     * sign that the product load has landed; package-visible so other tests can reuse it.
     */
    static ProductsActivity open(Intent intent) throws Exception {
        ProductsActivity activity = Robolectric.buildActivity(ProductsActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.products_rc);
        TestBackend.await(() -> list.getAdapter() != null);
        return activity;
    }

    /** Taps the list's filter icon and opens the filter screen once both of its loads have landed. */
    private FilterActivity openFilter(ProductsActivity list) throws Exception {
        list.findViewById(R.id.filter).performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        // The probe is the filter list's adapter, so the screen returns only after its rows exist.
        return TestBackend.loaded(backend, "getFilters", () -> Robolectric.buildActivity(FilterActivity.class, next).setup().get(),
                screen -> ((RecyclerView) screen.findViewById(R.id.filter_rc)).getAdapter());
    }

    /**
     * Opens the products of the online shop's row by its "view all", as a user on Home who has
     * first browsed a home tile's products (a route of its own).
     */
    private static ProductsActivity fromShop(int row) throws Exception {
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        RecyclerView feed = home.findViewById(R.id.myRecyclerNavigation);
        // Waits for more than one feed row so row 0, holding the tiles, and the shop rows are both
        // present.
        TestBackend.await(() -> feed.getAdapter() != null && feed.getAdapter().getItemCount() > 1);
        HomeFeedTest.row(feed, 0).findViewById(R.id.food_lay).performClick();
        // The food tile recorded its own start; clearing it lets awaitStarted find only the
        // ProductsActivity the "view all" starts.
        shadowOf(home).clearNextStartedActivities();
        RecyclerView shop = OnlineShopTest.openShop(home);
        // The row index picks the shop category; the tests use 1 for Clothing, 2 for Footwear and
        // 3 for Grocery.
        HomeFeedTest.row(shop, row).findViewById(R.id.viewall1).performClick();
        return open(TestScreens.awaitStarted(home, ProductsActivity.class));
    }

    @Test
    public void browsesACategorySortsItShowsItAsAListAndFiltersIt() throws Exception {
        ProductsActivity activity = fromShop(1);   // Clothing
        RecyclerView list = activity.findViewById(R.id.products_rc);
        assertEquals("2 Products", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("Cotton shirt", "Denim jeans"), Rows.texts(list, R.id.name));

        // a price range alone, the first filter applied
        FilterActivity priced = openFilter(activity);
        // The upper price bound starts at 1199 for these two clothes; moving the upper thumb to
        // 900 leaves only the cheaper Cotton shirt.
        assertTrue(((TextView) priced.findViewById(R.id.maxprice)).getText().toString().startsWith("1199"));
        ((MultiSlider) priced.findViewById(R.id.price_bar)).getThumb(1).setValue(900);
        TestScreens.click(priced, "Apply");
        // Apply starts a fresh list screen rather than returning a result, so the filtered list is
        // built from the recorded intent.
        ProductsActivity cheaper = open(shadowOf(priced).getNextStartedActivity());
        assertEquals(Arrays.asList("Cotton shirt"), Rows.texts(cheaper.findViewById(R.id.products_rc), R.id.name));
        cheaper.onBackPressed();

        activity.findViewById(R.id.sort_lay).performClick();
        // The "htl" choice orders from high to low price, putting Denim jeans before Cotton shirt.
        ShadowDialog.getLatestDialog().findViewById(R.id.htl).performClick();
        RecyclerView.Adapter unsorted = list.getAdapter();
        // Sorting installs a new adapter, so the wait compares by identity against the one held
        // before the sort.
        TestBackend.await(() -> list.getAdapter() != unsorted);
        assertEquals(Arrays.asList("Denim jeans", "Cotton shirt"), Rows.texts(list, R.id.name));

        activity.findViewById(R.id.ic_grid_lay).performClick();
        // Grid mode swaps in ProductListAdapter2 but keeps the sorted order.
        assertTrue(list.getAdapter() instanceof ProductListAdapter2);
        assertEquals(Arrays.asList("Denim jeans", "Cotton shirt"), Rows.texts(list, R.id.name));

        // filter by colour: white
        activity.findViewById(R.id.filter).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(FilterActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<FilterActivity> filterScreen = Robolectric.buildActivity(FilterActivity.class, next).setup();
        FilterActivity filter = filterScreen.get();
        RecyclerView rows = filter.findViewById(R.id.filter_rc);
        TestBackend.await(() -> rows.getAdapter() != null);
        assertEquals(Arrays.asList("Size", "Color", "Material"), Rows.texts(rows, R.id.name));
        // Row 1 is "Color"; its tap records the start of the value sub-screen.
        Rows.tap(rows, 1);
        next = shadowOf(filter).getNextStartedActivity();
        // Paused before the sub-screen is built and resumed after it is destroyed, matching the
        // lifecycle a covering screen causes; the resume is where the Color row picks up "White".
        filterScreen.pause();
        ActivityController<FilterSubActivity> subScreen = Robolectric.buildActivity(FilterSubActivity.class, next).setup();
        RecyclerView values = subScreen.get().findViewById(R.id.sb_filter_rc);
        TestBackend.await(() -> values.getAdapter() != null);
        assertEquals(Arrays.asList("White", "Blue"), Rows.texts(values, R.id.opt_name));
        // Tapping the "raw" part of row 0 chooses White.
        Rows.row(values, 0).findViewById(R.id.raw).performClick();
        subScreen.get().onBackPressed();
        subScreen.pause().stop().destroy();
        filterScreen.resume();
        TestBackend.await(() -> "White".equals(Rows.texts(rows, R.id.desc).get(1)));

        // Back on the filter screen applies the chosen filter and starts a new list screen.
        filter.onBackPressed();
        ProductsActivity filtered = open(shadowOf(filter).getNextStartedActivity());
        RecyclerView filteredList = filtered.findViewById(R.id.products_rc);
        // Only the white Cotton shirt survives, and the toast reports 1.
        assertEquals("1 Products", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("Cotton shirt"), Rows.texts(filteredList, R.id.name));
        filtered.findViewById(R.id.ic_grid_lay).performClick();
        filtered.onBackPressed();
    }

    @Test
    public void aHomeTilesFilterOffersTheTilesCategoryAfterTheShops() throws Exception {
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        RecyclerView feed = home.findViewById(R.id.myRecyclerNavigation);
        // Visits the shop's Clothing list first, so the sports tile's filter below is checked
        // after another category has been opened.
        HomeFeedTest.row(OnlineShopTest.openShop(home), 1).findViewById(R.id.viewall1).performClick();   // Clothing
        open(TestScreens.awaitStarted(home, ProductsActivity.class)).onBackPressed();
        HomeFeedTest.row(feed, 0).findViewById(R.id.sports_lay).performClick();
        ProductsActivity sports = open(TestScreens.awaitStarted(home, ProductsActivity.class));
        assertEquals(Arrays.asList("Football", "Cricket bat"), Rows.texts(sports.findViewById(R.id.products_rc), R.id.name));

        FilterActivity filter = openFilter(sports);
        // The price bounds 799 to 1499 come from the sports products, showing the filter uses the
        // tile's category rather than the earlier Clothing one.
        assertTrue(((TextView) filter.findViewById(R.id.minprice)).getText().toString().startsWith("799"));
        assertTrue(((TextView) filter.findViewById(R.id.maxprice)).getText().toString().startsWith("1499"));
        // Leaving the filter without a change still starts a list, with the same two products.
        filter.onBackPressed();
        ProductsActivity untouched = open(shadowOf(filter).getNextStartedActivity());
        assertEquals(Arrays.asList("Football", "Cricket bat"), Rows.texts(untouched.findViewById(R.id.products_rc), R.id.name));
        untouched.onBackPressed();
    }

    @Test
    public void theClothingTileListsTheClothes() throws Exception {
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        RecyclerView feed = home.findViewById(R.id.myRecyclerNavigation);
        TestBackend.await(() -> feed.getAdapter() != null && feed.getAdapter().getItemCount() > 1);
        // The cloth tile is a separate route from the shop's Clothing row but lists the same two
        // products.
        HomeFeedTest.row(feed, 0).findViewById(R.id.cloth_lay).performClick();
        ProductsActivity clothes = open(TestScreens.awaitStarted(home, ProductsActivity.class));
        assertEquals(Arrays.asList("Cotton shirt", "Denim jeans"), Rows.texts(clothes.findViewById(R.id.products_rc), R.id.name));
        clothes.onBackPressed();
    }

    @Test
    public void searchesTheShownProductsAndRefusesToFilterASingleOne() throws Exception {
        ProductsActivity activity = fromShop(2);   // Footwear
        RecyclerView list = activity.findViewById(R.id.products_rc);
        assertEquals("1 Products", ShadowToast.getTextOfLatestToast());
        EditText search = activity.findViewById(R.id.searchText);
        // Search runs as the text changes, with no wait, and ignores case: "RUN" finds "Running
        // shoes", "bat" finds nothing, and empty text restores the single row.
        search.setText("RUN");
        assertEquals(Arrays.asList("Running shoes"), Rows.texts(list, R.id.name));
        search.setText("bat");
        assertEquals(0, list.getAdapter().getItemCount());
        search.setText("");
        assertEquals(1, list.getAdapter().getItemCount());

        activity.findViewById(R.id.filter).performClick();
        // With a single product the filter only toasts and starts no screen, so the next started
        // intent is null.
        assertEquals("Filter not allowed", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        activity.onBackPressed();
    }

    @Test
    public void aLongPressedProductOfAStripIsPreviewedAndItsLikeOpensIt() throws Exception {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FrameLayout page = new FrameLayout(host);
        // The page carries the drawer_layout id before it becomes the host's content, so a lookup
        // of that id in the host finds it.
        page.setId(R.id.drawer_layout);
        RecyclerView strip = new RecyclerView(host);
        page.addView(strip);
        host.setContentView(page);
        // Gson builds one product with a single image entry, enough for the adapter to bind row 0.
        List<CategoryDetail> products = new Gson().fromJson("[{\"id\":\"P4\",\"stock_name\":\"Cotton shirt\","
                + "\"list_price\":\"599\",\"bus_name\":\"Trendy Wear\",\"cart_status\":\"0\",\"sub\":[{\"image\":\"p4.png\"}]}]",
                new TypeToken<List<CategoryDetail>>() {
                }.getType());
        strip.setLayoutManager(new LinearLayoutManager(host, LinearLayoutManager.HORIZONTAL, false));
        strip.setAdapter(new HorizontalProductAdapter(host, products));

        // A long press on the image opens the preview dialog with the product and shop names.
        Rows.row(strip, 0).findViewById(R.id.image).performLongClick();
        Dialog preview = ShadowDialog.getLatestDialog();
        assertEquals("Cotton shirt", ((TextView) preview.findViewById(R.id.name)).getText().toString());
        assertEquals("Trendy Wear", ((TextView) preview.findViewById(R.id.busname)).getText().toString());
        // The preview's like starts ProductDetailsActivity and sets the static productId that
        // screen reads, here "P4".
        preview.findViewById(R.id.like).performClick();
        assertEquals(ProductDetailsActivity.class.getName(),
                shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        assertEquals("P4", ProductDetailsActivity.productId);
    }

    /** Picks the row of the sub-screen the intent starts, and goes back to the filter screen. */
    private static void pick(ActivityController<FilterActivity> filterScreen, Class<? extends android.app.Activity> screen,
                             int row) throws Exception {
        Intent next = shadowOf(filterScreen.get()).getNextStartedActivity();
        // Fails early if the filter screen started a different sub-screen than expected.
        assertEquals(screen.getName(), next.getComponent().getClassName());
        filterScreen.pause();
        ActivityController<? extends android.app.Activity> sub = Robolectric.buildActivity(screen, next).setup();
        RecyclerView rows = sub.get().findViewById(R.id.sb_filter_rc);
        TestBackend.await(() -> rows.getAdapter() != null);
        Rows.row(rows, row).findViewById(R.id.raw).performClick();
        // A sub-screen may finish itself on a pick; back is pressed only when it has not, so it is
        // not finished twice.
        if (!sub.get().isFinishing()) {
            sub.get().onBackPressed();
        }
        sub.pause().stop().destroy();
        filterScreen.resume();
    }

    @Test
    public void filtersBySellerAndCategoryAndClearsBoth() throws Exception {
        // Grocery lists two products before any filter.
        ProductsActivity activity = fromShop(3);   // Grocery
        assertEquals("2 Products", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.filter).performClick();
        ActivityController<FilterActivity> filterScreen = Robolectric.buildActivity(FilterActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup();
        FilterActivity filter = filterScreen.get();
        TestBackend.await(() -> ((RecyclerView) filter.findViewById(R.id.filter_rc)).getAdapter() != null);

        filter.findViewById(R.id.seller_lay).performClick();
        // Seller row 0 is "Green Grocer" and category row 8 is "Food"; together they leave only
        // "Fruit cake 1 kg".
        pick(filterScreen, FilterSellerActivity.class, 0);
        assertEquals("Green Grocer", ((TextView) filter.findViewById(R.id.seldesc)).getText().toString());
        filter.findViewById(R.id.category_lay).performClick();
        pick(filterScreen, FilterCategoryActivity.class, 8);
        assertEquals("Food", ((TextView) filter.findViewById(R.id.catdesc)).getText().toString());
        filter.onBackPressed();
        ProductsActivity filtered = open(shadowOf(filter).getNextStartedActivity());
        assertEquals(Arrays.asList("Fruit cake 1 kg"), Rows.texts(filtered.findViewById(R.id.products_rc), R.id.name));

        filtered.findViewById(R.id.filter).performClick();
        ActivityController<FilterActivity> again = Robolectric.buildActivity(FilterActivity.class,
                shadowOf(filtered).getNextStartedActivity()).setup();
        // Clear restarts the filter screen through a new intent, whose category text is no longer
        // "Food".
        again.get().findViewById(R.id.clear).performClick();
        FilterActivity cleared = Robolectric.buildActivity(FilterActivity.class,
                shadowOf(again.get()).getNextStartedActivity()).setup().get();
        assertNotEquals("Food", ((TextView) cleared.findViewById(R.id.catdesc)).getText().toString());
        TestBackend.await(() -> ((RecyclerView) cleared.findViewById(R.id.filter_rc)).getAdapter() != null);
        cleared.onBackPressed();
        // Leaving the cleared filter lists all Grocery products again, and the toast reports 2.
        open(shadowOf(cleared).getNextStartedActivity()).onBackPressed();
        assertEquals("2 Products", ShadowToast.getTextOfLatestToast());
    }
}
