/*
 * Drives the turf booking list screen end to end under Robolectric against a stub backend started
 * fresh in each test. A booking is first placed through the same API service calls the court
 * screen uses. The activity is then built, and its rows, the slot dialog and the backend's stored
 * vacancies are checked. The helper runs after TestBackend.start and before the activity is built,
 * so the booking already exists when the screen loads. The second test books under a different
 * user id, so the logged-in user sees only the empty state.
 */
package belvevio.softlink.app.arenaone.Landing.DashBoard.Turf;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.network.api.ApiClient;
import com.network.api.ApiInterface;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

import backend.StubBackend;
import belvevio.softlink.app.arenaone.Landing.DashBoard.Home;
import belvevio.softlink.app.arenaone.Landing.config.AppHelper;
import belvevio.softlink.app.arenaone.R;
import belvevio.softlink.app.arenaone.TestBackend;

import static belvevio.softlink.app.arenaone.Landing.DashBoard.Turf.TurfMainActivityTest.laidOut;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TurfMyBookingActivityTest {

    /** Books slots of tomorrow on court T1-C1 as the court screen does, wanting counts players; the id. */
    static String book(String userId, JSONArray counts, String... slots) throws Exception {
        // Both calls run synchronously through execute, so the booking is stored before the helper
        // returns.
        ApiInterface service = new ApiClient().getService();
        String tomorrow = LocalDate.now().plusDays(1).toString();
        // The availability check runs first because it yields the booking id. The id is read from
        // the first entry of result and then the first entry of its sub array, so a response with
        // either array empty throws here.
        JsonObject summary = service.checkSlotAvailability(AppHelper.API_KEY, userId, "T1-C1", new JSONArray(slots),
                "0", "Asha", "198", tomorrow).execute().body();
        String bookingId = summary.getAsJsonArray("result").get(0).getAsJsonObject()
                .getAsJsonArray("sub").get(0).getAsJsonObject().get("booking_id").getAsString();
        // Confirms with the same slots, date and id. counts carries the players wanted per slot,
        // and the tests pass an empty array so that each slot reads 0.
        service.confirmBooking(AppHelper.API_KEY, userId, "T1-C1", new JSONArray(slots), counts, "Asha", "198",
                "199", bookingId, tomorrow, "Asha", "4 Lake View", "9876543210", "").execute();
        return bookingId;
    }

    @Test
    public void listsTheBookingAndChangesThePlayersWantedOnASlot() throws Exception {
        StubBackend backend = TestBackend.start();
        TestBackend.logIn(RuntimeEnvironment.getApplication(), "7", "Asha", "9876543210");
        // Two consecutive hourly slots, so the slot dialog later has a second row to edit.
        String bookingId = book("7", new JSONArray(), "T1-C1-08", "T1-C1-09");

        TurfMyBookingActivity activity = Robolectric.buildActivity(TurfMyBookingActivity.class).setup().get();
        RecyclerView list = laidOut(activity.findViewById(R.id.cart_rc));
        View row = list.getChildAt(0);
        // The label is the prefix joined to the id with no space between them.
        assertEquals("BOOKING ID" + bookingId, ((TextView) row.findViewById(R.id.name)).getText().toString());
        assertEquals(LocalDate.now().plusDays(1).toString(), ((TextView) row.findViewById(R.id.date)).getText().toString());
        // With no players wanted on any slot, the row's vacancy reads 0 and each slot shows
        // Confirmed instead of a count.
        assertEquals("0", ((TextView) row.findViewById(R.id.vacancy)).getText().toString());
        View time = laidOut(row.findViewById(R.id.rc_times)).getChildAt(0);
        assertEquals("08:00", ((TextView) time.findViewById(R.id.sttime)).getText().toString());
        assertEquals("Confirmed", ((TextView) time.findViewById(R.id.vacancy)).getText().toString());

        row.performClick();
        // Polling, rather than reading the dialog at once, keeps the test working if the dialog
        // opens only after a backend reply.
        TestBackend.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView slots = laidOut(dialog.findViewById(R.id.rcView));
        // the second slot (09:00) wants two more players
        laidOut(slots.getChildAt(1).findViewById(R.id.vacancies)).getChildAt(2).performClick();
        // Done sends the edited counts, and the wait ends when the dialog closes.
        dialog.findViewById(R.id.btDone).performClick();
        TestBackend.await(() -> !dialog.isShowing());

        assertEquals("Slot Updated Successfully", ShadowToast.getTextOfLatestToast());
        // Only the edited slot changes; the untouched 08:00 slot keeps the 0 it was booked with.
        assertEquals("0", backend.turfs.bookings.get(bookingId).vacancies.get("T1-C1-08"));
        assertEquals("2", backend.turfs.bookings.get(bookingId).vacancies.get("T1-C1-09"));
        // The list is laid out again so the first row is rebound and shows the updated count of 2.
        list = laidOut(list);
        assertEquals("2", ((TextView) list.getChildAt(0).findViewById(R.id.vacancy)).getText().toString());
    }

    @Test
    public void withoutBookingsTheEmptyPageLeadsHome() throws Exception {
        TestBackend.start();
        TestBackend.logIn(RuntimeEnvironment.getApplication(), "7", "Asha", "9876543210");
        // another user's booking is not this user's
        book("8", new JSONArray(), "T1-C1-08");

        TurfMyBookingActivity activity = Robolectric.buildActivity(TurfMyBookingActivity.class).setup().get();
        TestBackend.await(() -> activity.findViewById(R.id.nodata).getVisibility() == View.VISIBLE);
        // When the user has no bookings, no adapter is attached at all, rather than an empty one.
        assertNull(((RecyclerView) activity.findViewById(R.id.cart_rc)).getAdapter());
        // The empty state's button is the route back to Home.
        activity.findViewById(R.id.view_products).performClick();
        assertEquals(Home.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
