/*
 * Robolectric tests of Home's feed against the stub backend. The feed is a first row of tiles
 * followed by one row per listing, loaded in pages. Each test signs a user up through HomeTest,
 * builds Home, waits for the feed's adapter, and then reads rows through row, which lays the
 * RecyclerView out tall enough to bind the wanted position. The tests cover the follow, save and
 * cart toggles and what they store, the seller strip, reordering by a picked or stored place, and
 * the tiles still shown when the backend is stopped.
 */
package belvevio.softlink.app.arenaone.Landing.DashBoard;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.location.places.ui.PlaceAutocomplete;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;

import backend.StubBackend;
import belvevio.softlink.app.arenaone.Landing.DashBoard.SellerProfile.SellerActivity;
import belvevio.softlink.app.arenaone.Landing.Launching.SplashScreen;
import belvevio.softlink.app.arenaone.Landing.config.AppHelper;
import belvevio.softlink.app.arenaone.R;
import belvevio.softlink.app.arenaone.TestBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeFeedTest {

    /** The feed's row at that adapter position, after a layout pass tall enough to hold it. */
    static View row(RecyclerView feed, int position) {
        // Measures the list at exactly 480 by 20000 pixels and lays it out, so enough rows are
        // bound for findViewHolderForAdapterPosition to find the position. A position outside the
        // laid-out rows has no holder.
        feed.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        feed.layout(0, 0, 480, 20000);
        return feed.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void listsTheListingsAndFollowsSavesAndCartsOne() throws Exception {
        StubBackend backend = TestBackend.start();
        String id = HomeTest.signUp(backend, "9876543210", "Asha");
        ActivityController<Home> controller = Robolectric.buildActivity(Home.class).setup();
        Home home = controller.get();
        RecyclerView feed = home.findViewById(R.id.myRecyclerNavigation);
        // More than one row means at least one listing has arrived after the tile row.
        TestBackend.await(() -> feed.getAdapter() != null && feed.getAdapter().getItemCount() > 1);

        // Row 0 is the tile row. Row 1 is the first listing: the football from City Sports Store
        // at 799, dated today in yyyy-MM-dd.
        assertEquals("My Friends", ((TextView) row(feed, 0).findViewById(R.id.section_title)).getText().toString());
        View football = row(feed, 1);
        assertEquals("Football", ((TextView) football.findViewById(R.id.desc)).getText().toString());
        assertEquals("City Sports Store", ((TextView) football.findViewById(R.id.name)).getText().toString());
        assertEquals("799", ((TextView) football.findViewById(R.id.price)).getText().toString());
        assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()),
                ((TextView) football.findViewById(R.id.post_date)).getText().toString());

        // Follow, save and the details button each update the backend. Details adds the football
        // to the cart, which the wait confirms through both the stored cart and the cart badge.
        football.findViewById(R.id.follow_lay).performClick();
        football.findViewById(R.id.save).performClick();
        football.findViewById(R.id.details).performClick();
        TestBackend.await(() -> backend.shop.carts.containsKey(id) && "1".equals(Home.cartCountText.getText().toString()));

        assertTrue(backend.sellers.followers.get("S1").contains(id));
        assertEquals("P1", backend.shop.wishlists.get(id).get(0).get("product_id").getAsString());
        assertEquals("P1", backend.shop.carts.get(id).get(0).get("product_id").getAsString());
        assertEquals("Following", ((TextView) row(feed, 1).findViewById(R.id.follow_text)).getText().toString());
        // Pausing and resuming must keep the badge at 1 and visible.
        controller.pause().resume();
        assertEquals("1", Home.cartCountText.getText().toString());
        assertEquals(View.VISIBLE, home.findViewById(R.id.cart_countlay).getVisibility());

        // Waits until every catalog product is listed, one row each after the tile row, and the
        // fruit cake shows at row 12.
        TestBackend.await(() -> row(feed, 0) != null && feed.getAdapter().getItemCount() == 1 + backend.catalog.products.size());
        assertEquals("Fruit cake 1 kg", ((TextView) row(feed, 12).findViewById(R.id.desc)).getText().toString());

        shadowOf(home).clearNextStartedActivities();
        // The food tile opens the products screen, which lists only the fruit cake; back returns
        // to Home.
        row(feed, 0).findViewById(R.id.food_lay).performClick();
        ProductsActivity food = ProductsActivityTest.open(shadowOf(home).getNextStartedActivity());
        assertEquals(Arrays.asList("Fruit cake 1 kg"), Rows.texts(food.findViewById(R.id.products_rc), R.id.name));
        food.onBackPressed();

        // a place picked near Green Grocer lists its products first; the home place, City Sports Store's
        pickPlace(home, "Lake View", 12.9690, 77.5900);
        // The feed reloads for Lake View, which moves the rice to row 1 and puts the place name on
        // the toolbar. Picking Indiranagar then brings the football back to row 1.
        TestBackend.await(() -> "Basmati rice 5 kg".equals(((TextView) row(feed, 1).findViewById(R.id.desc)).getText().toString()));
        assertEquals("Lake View", ((TextView) home.findViewById(R.id.loc)).getText().toString());
        pickPlace(home, "Indiranagar", 12.972, 77.5955);
        TestBackend.await(() -> "Football".equals(((TextView) row(feed, 1).findViewById(R.id.desc)).getText().toString()));
    }

    @Test
    public void aLaterLaunchListsNearestFirstFromTheStoredPlace() throws Exception {
        StubBackend backend = TestBackend.start();
        String id = HomeTest.signUp(backend, "9876543210", "Asha");
        // Stores Jayanagar with its coordinates as the user's place on the backend, for Home to
        // find on launch.
        HomeTest.call(backend, "setUsersDetails", "user_id", id, "name", "Asha", "place_name", "Jayanagar",
                "latitude", "12.925", "longitude", "77.5938");
        // a later launch is a new process: no place is known before Home reads the user's details
        AppHelper.defaultLatitude = AppHelper.defaultLongitude = null;
        // the user's details are answered only once Home's feed has asked for its first page
        CountDownLatch feedAsked = new CountDownLatch(1);
        StubBackend.Endpoint userDetails = backend.endpoint("getUserDetails");
        // The wrapper holds back the details answer until the latch opens, so the first page is
        // requested before any place is known.
        backend.on("getUserDetails", request -> {
            try {
                feedAsked.await();
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            return userDetails.handle(request);
        });
        // Collects the latitude sent with each page-0 request, as seen by the dashboard handler.
        List<String> firstPagePlace = new CopyOnWriteArrayList<>();
        StubBackend.Endpoint dashboard = backend.endpoint("fetchDashboard");
        backend.on("fetchDashboard", request -> {
            if (request.get("page").equals("0")) {
                firstPagePlace.add(request.get("latitude"));
            }
            return dashboard.handle(request);
        });
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // Runs two seconds of the main looper so the splash screen's pending work starts Home;
        // that started intent is then used to build Home.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Home home = Robolectric.buildActivity(Home.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        // Releasing the latch only after Home is built lets the user's details be answered from
        // this point on.
        feedAsked.countDown();
        RecyclerView feed = home.findViewById(R.id.myRecyclerNavigation);
        TestBackend.await(() -> feed.getAdapter() != null && row(feed, 0) != null
                && feed.getAdapter().getItemCount() == 1 + backend.catalog.products.size());

        // Exactly one first-page request was made, and it was sent with an empty latitude. Even
        // so, the toolbar shows Jayanagar and the listings run nearest first from it, from the
        // rice to the toy car.
        assertEquals(Arrays.asList(""), firstPagePlace);
        assertEquals("Jayanagar", ((TextView) home.findViewById(R.id.loc)).getText().toString());
        List<String> listed = new ArrayList<>();
        for (int i = 1; i <= backend.catalog.products.size(); i++) {
            listed.add(((TextView) row(feed, i).findViewById(R.id.desc)).getText().toString());
        }
        assertEquals(Arrays.asList("Basmati rice 5 kg", "Olive oil 1 l", "Fruit cake 1 kg", "Football", "Cricket bat",
                "Running shoes", "Sports cap", "Fitness band", "Phone armband", "Cotton shirt", "Denim jeans", "Toy car"), listed);
    }

    /** Taps the place on Home's toolbar and picks that place. */
    private static void pickPlace(Home home, String name, double latitude, double longitude) {
        // The tap starts the place picker for a result. Its answer is fed back with the name and
        // coordinates in the picker's extras.
        home.findViewById(R.id.loc).performClick();
        Intent picker = shadowOf(home).getNextStartedActivityForResult().intent;
        shadowOf(home).receiveResult(picker, Activity.RESULT_OK, new Intent()
                .putExtra(PlaceAutocomplete.EXTRA_PLACE_NAME, name)
                .putExtra(PlaceAutocomplete.EXTRA_PLACE_LATITUDE, latitude)
                .putExtra(PlaceAutocomplete.EXTRA_PLACE_LONGITUDE, longitude));
    }

    @Test
    public void whatTheUserHasShowsSetAndASecondTapUndoesIt() throws Exception {
        StubBackend backend = TestBackend.start();
        String id = HomeTest.signUp(backend, "9876543210", "Asha");
        // Before Home opens, the user already has the football in the cart, has saved it, and
        // follows its seller S1.
        HomeTest.call(backend, "addToCart", "user_id", id, "product_id", "P1", "quantity", "1");
        HomeTest.call(backend, "saveProduct", "user_id", id, "product_id", "P1", "status", "1");
        HomeTest.call(backend, "followSeller", "user_id", id, "seller_id", "S1", "status", "1");
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        RecyclerView feed = home.findViewById(R.id.myRecyclerNavigation);
        TestBackend.await(() -> feed.getAdapter() != null && feed.getAdapter().getItemCount() > 1);

        View football = row(feed, 1);
        // Each toggle shows its set label, while row 3's product, which is not in the cart, shows
        // Add to Cart.
        assertEquals("Following", ((TextView) football.findViewById(R.id.follow_text)).getText().toString());
        assertEquals("Saved", ((TextView) football.findViewById(R.id.stxt)).getText().toString());
        assertEquals("Remove from Cart", ((TextView) football.findViewById(R.id.dttxt)).getText().toString());
        assertEquals("Add to Cart", ((TextView) row(feed, 3).findViewById(R.id.dttxt)).getText().toString());

        // A second tap on each toggle changes its label at once, checked with no wait. The
        // backend's cart, wishlist and follower set are emptied afterwards, and the badge falls to
        // 0.
        football.findViewById(R.id.stxt).performClick();
        football.findViewById(R.id.dttxt).performClick();
        football.findViewById(R.id.follow_lay).performClick();
        assertEquals("Follow", ((TextView) football.findViewById(R.id.follow_text)).getText().toString());
        assertEquals("Save", ((TextView) football.findViewById(R.id.stxt)).getText().toString());
        assertEquals("Cart", ((TextView) football.findViewById(R.id.dttxt)).getText().toString());
        TestBackend.await(() -> backend.shop.carts.get(id).isEmpty() && "0".equals(Home.cartCountText.getText().toString()));

        assertTrue(backend.sellers.followers.get("S1").isEmpty());
        assertTrue(backend.shop.wishlists.get(id).isEmpty());
    }

    @Test
    public void theFifthRowIsTheSellerStripWhoseFollowToggles() throws Exception {
        StubBackend backend = TestBackend.start();
        String id = HomeTest.signUp(backend, "9876543210", "Asha");
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        RecyclerView feed = home.findViewById(R.id.myRecyclerNavigation);
        TestBackend.await(() -> feed.getAdapter() != null && feed.getAdapter().getItemCount() > 1);

        // Position 4 hides the listing view and holds a strip of three sellers, and row works on
        // this nested list too.
        View fifth = row(feed, 4);
        assertEquals(View.GONE, fifth.findViewById(R.id.movie_item).getVisibility());
        RecyclerView sellers = fifth.findViewById(R.id.rc_sel_prof);
        assertEquals(3, sellers.getAdapter().getItemCount());
        View trendyWear = row(sellers, 1);
        assertEquals("Trendy Wear", ((TextView) trendyWear.findViewById(R.id.title)).getText().toString());

        // Follow on Trendy Wear, seller S2, adds the user to S2's followers and shows Following; a
        // second tap empties that set.
        trendyWear.findViewById(R.id.follow).performClick();
        TestBackend.await(() -> backend.sellers.followers.containsKey("S2"));
        assertTrue(backend.sellers.followers.get("S2").contains(id));
        assertEquals("Following", ((TextView) row(sellers, 1).findViewById(R.id.follow_txt)).getText().toString());
        row(sellers, 1).findViewById(R.id.follow).performClick();
        TestBackend.await(() -> backend.sellers.followers.get("S2").isEmpty());

        // Tapping the seller opens SellerActivity with sellerRegId set to S2. Started intents with
        // no component are skipped until the explicit one is found.
        row(sellers, 1).findViewById(R.id.sel_layout).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        while (next.getComponent() == null) {
            next = shadowOf(home).getNextStartedActivity();
        }
        assertEquals(SellerActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("S2", SellerActivity.sellerRegId);
    }

    @Test
    public void withoutAnAnswerTheFeedStillShowsItsTiles() throws Exception {
        StubBackend backend = TestBackend.start();
        HomeTest.signUp(backend, "9876543210", "Asha");
        // With the backend stopped before Home opens, no listing arrives: the feed holds only the
        // tile row and the progress view is hidden.
        backend.stop();
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        RecyclerView feed = home.findViewById(R.id.myRecyclerNavigation);
        TestBackend.await(() -> feed.getAdapter() != null);

        assertEquals(1, feed.getAdapter().getItemCount());
        assertEquals(View.GONE, home.findViewById(R.id.progresslayout).getVisibility());
        shadowOf(home).clearNextStartedActivities();
        // The food tile still opens the products screen, with category 4.
        row(feed, 0).findViewById(R.id.food_lay).performClick();
        assertEquals(ProductsActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertEquals("4", ProductsActivity.categoryId);
    }
}
