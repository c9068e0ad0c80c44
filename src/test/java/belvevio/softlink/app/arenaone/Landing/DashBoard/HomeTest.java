/*
 * Robolectric tests of the Home dashboard, run against the in-process StubBackend that
 * TestBackend.start() returns. Users are created through the backend's own endpoints with signUp
 * and call. Home is then built, and its drawer, badges, tabs, drawer entries and follow-on screens
 * are checked. Results that load in the background are waited for with TestBackend.await instead
 * of being read right after setup. The second test raises the backend's app version to force the
 * update dialog, then logs in a user with no place and expects the redirect to the location
 * screen.
 */
package belvevio.softlink.app.arenaone.Landing.DashBoard;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import backend.StubBackend;
import belvevio.softlink.app.arenaone.Landing.DashBoard.Turf.TurfMyBookingActivity;
import belvevio.softlink.app.arenaone.Landing.Launching.FirstLocationNameSetClass;
import belvevio.softlink.app.arenaone.Landing.Settings.SettingsActivity;
import belvevio.softlink.app.arenaone.R;
import belvevio.softlink.app.arenaone.TestBackend;
import belvevio.softlink.app.arenaone.TestScreens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /** Signs a user up through the backend's own login and first-run calls; returns the id. */
    static String signUp(StubBackend backend, String mobile, String name) {
        // requestOtp has to run before verifyOtp, because the code passed to verifyOtp is read
        // from accounts.loginCodes for this mobile after the request.
        call(backend, "requestOtp", "mobile", mobile);
        String id = call(backend, "verifyOtp", "phone_number", mobile, "otp", backend.accounts.loginCodes.get(mobile))
                .get("id").getAsString();
        // setUsersDetails gives the account its name and place. The first test later expects this
        // place name in the loc view; the second test leaves this call out to get a user with no
        // place.
        call(backend, "setUsersDetails", "user_id", id, "name", name, "place_name", "Indiranagar",
                "latitude", "12.972", "longitude", "77.5955");
        // The endpoint calls above only change backend state. The app counts as signed in only
        // after TestBackend.logIn, and activities built after it act as this user.
        TestBackend.logIn(RuntimeEnvironment.getApplication(), id, name, mobile);
        return id;
    }

    /**
     * Builds a request from alternating name/value arguments, passes it to the named endpoint's
     * handler and returns the JSON reply. The bound i + 1 < fields.length drops a trailing name
     * that has no value, so ("a", "1", "b") puts only a=1.
     */
    static JsonObject call(StubBackend backend, String endpoint, String... fields) {
        StubBackend.Request request = new StubBackend.Request();
        for (int i = 0; i + 1 < fields.length; i += 2) {
            request.fields.put(fields[i], fields[i + 1]);
        }
        return backend.endpoint(endpoint).handle(request);
    }

    @Test
    public void fillsTheDrawerAndBadgesAndOpensTheDrawerEntries() throws Exception {
        StubBackend backend = TestBackend.start();
        String id = signUp(backend, "9876543210", "Asha");
        // One cart item and one notification, so both badges below are expected to read "1".
        call(backend, "addToCart", "user_id", id, "product_id", "P2", "quantity", "1");
        backend.support.notify(id, "Your order has shipped");

        Home home = Robolectric.buildActivity(Home.class).setup().get();
        NavigationView drawer = home.findViewById(R.id.nav_view);
        TextView name = drawer.findViewById(R.id.name);
        // The profile fills in asynchronously, so the test waits for the drawer name before it
        // reads any other field.
        TestBackend.await(() -> name.getText().toString().equals("Asha"));

        // With the backend's default app version no update prompt appears, unlike the second test.
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals("9876543210", ((TextView) drawer.findViewById(R.id.phone)).getText().toString());
        assertEquals("Indiranagar", ((TextView) home.findViewById(R.id.loc)).getText().toString());
        assertEquals("1", ((TextView) home.findViewById(R.id.cart_count)).getText().toString());
        assertEquals(View.VISIBLE, home.findViewById(R.id.cart_countlay).getVisibility());
        assertEquals("1", ((TextView) home.findViewById(R.id.notification_count)).getText().toString());
        assertEquals(View.VISIBLE, home.findViewById(R.id.notif_countlay).getVisibility());
        TabLayout tabs = home.findViewById(R.id.tabs);
        assertEquals("ONE", ((TextView) tabs.getTabAt(0).getCustomView()).getText().toString());
        TextView deals = (TextView) tabs.getTabAt(1).getCustomView();
        assertEquals("TWO", deals.getText().toString());
        ((View) deals.getParent()).performClick();
        assertEquals(1, ((ViewPager) home.findViewById(R.id.viewpager)).getCurrentItem());

        // the bell opens the user's notifications, the cart icon the cart
        shadowOf(home).clearNextStartedActivities();
        // TestScreens.awaitStarted waits until Home starts the screen and returns that intent. The
        // screen is then built from it so its list can be read.
        home.findViewById(R.id.notyfication_icon).performClick();
        RecyclerView notifications = Robolectric.buildActivity(NotificationActivity.class,
                TestScreens.awaitStarted(home, NotificationActivity.class)).setup().get().findViewById(R.id.rc_notifi);
        TestBackend.await(() -> notifications.getAdapter() != null);
        assertEquals(Arrays.asList("Your order has shipped"), Rows.texts(notifications, R.id.desc));
        home.findViewById(R.id.cart_icon).performClick();
        RecyclerView cart = Robolectric.buildActivity(CartActivity.class,
                TestScreens.awaitStarted(home, CartActivity.class)).setup().get().findViewById(R.id.cart_rc);
        TestBackend.await(() -> cart.getAdapter() != null);
        // Product P2, added to the cart at the start of the test, shows in the stub catalogue as
        // "Cricket bat".
        assertEquals(Arrays.asList("Cricket bat"), Rows.texts(cart, R.id.name));

        // Clears earlier starts so that each click in the loop is compared only with the intent it
        // produced.
        shadowOf(home).clearNextStartedActivities();
        // entries and screens are parallel arrays, and entry i must start screens[i]. Some targets
        // repeat: both report and feedback open ReportanIssueActivity, and the save and shop menus
        // reuse the wishlist and stores screens.
        int[] entries = {R.id.wishlist_lay, R.id.orders_lay, R.id.my_store_lay, R.id.booking_lay, R.id.report_lay,
                R.id.id_feedback_lay, R.id.terms_lay, R.id.save_menu, R.id.shop_menu, R.id.settings_lay};
        Class<?>[] screens = {WishListActivity.class, MyOrdersActivity.class, MyStoresActivity.class,
                TurfMyBookingActivity.class, ReportanIssueActivity.class, ReportanIssueActivity.class,
                TermsAndConditionActivity.class, WishListActivity.class, MyStoresActivity.class, SettingsActivity.class};
        for (int i = 0; i < entries.length; i++) {
            home.findViewById(entries[i]).performClick();
            // Each call removes one queued intent. A click that started nothing, or started two
            // screens, would put every later comparison out of step.
            Intent next = shadowOf(home).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
        }
        // After the drawer clicks, Home is finishing, so at least one of these entries closes it.
        assertTrue(home.isFinishing());
    }

    @Test
    public void aNewerVersionAsksOnlyForTheUpdateAndAUserWithoutAPlaceIsSentToPickOne() throws Exception {
        StubBackend backend = TestBackend.start();
        signUp(backend, "9876543210", "Asha");
        // The test relies on version 2 being newer than the installed app. That makes Home show an
        // update dialog that cannot be dismissed.
        backend.accounts.appVersion = 2;
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        TestBackend.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);

        AlertDialog update = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("An important update is available",
                ((TextView) update.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString());
        assertFalse(shadowOf(update).isCancelable());
        // While the update dialog is up, the drawer name stays empty: the profile is not shown in
        // this case.
        assertEquals("", ((TextView) home.findViewById(R.id.nav_view).findViewById(R.id.name)).getText().toString());
        shadowOf(home).clearNextStartedActivities();
        update.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The store intent is started asynchronously after the button click, so the test waits for
        // it to be queued.
        TestBackend.await(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent store = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getData().toString().startsWith("https://play.google.com/store/apps/details?id="));

        // Puts the version back so the second Home shows no update dialog and goes on to check the
        // user's place.
        backend.accounts.appVersion = 1;
        // This user verifies the OTP but never calls setUsersDetails, and logs in with an empty
        // name, so it has no place.
        call(backend, "requestOtp", "mobile", "9000000001");
        String newcomer = call(backend, "verifyOtp", "phone_number", "9000000001", "otp",
                backend.accounts.loginCodes.get("9000000001")).get("id").getAsString();
        TestBackend.logIn(RuntimeEnvironment.getApplication(), newcomer, "", "9000000001");
        Home second = Robolectric.buildActivity(Home.class).setup().get();
        TestBackend.await(() -> FirstLocationNameSetClass.returningUser);
        Intent next = shadowOf(second).getNextStartedActivity();
        // Intents with no component may be queued ahead of the screen start; the loop skips them.
        // If no explicit start is queued, next becomes null and the test fails on it.
        while (next.getComponent() == null) {
            next = shadowOf(second).getNextStartedActivity();
        }
        assertEquals(FirstLocationNameSetClass.class.getName(), next.getComponent().getClassName());
    }
}
