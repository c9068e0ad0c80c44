/*
 * Tests the booking rules of the per-court slot screen against the stub backend. A slot another
 * user holds is refused. An unfinished address step leaves the booking unconfirmed and frees the
 * slot. A booked slot that still wants players shows its vacancy and the booker. Each test starts
 * the backend, logs in and opens court T1-C1 for tomorrow through courtsTomorrow, then picks cells
 * with slot, where position 2 is the 08:00 cell. Calls made straight through ApiClient act as a
 * second user or probe the backend's own checks.
 */
package belvevio.softlink.app.arenaone.Landing.DashBoard.Turf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.network.api.ApiClient;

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
import belvevio.softlink.app.arenaone.Landing.DashBoard.DeliveryAddressActivity;
import belvevio.softlink.app.arenaone.Landing.config.AppHelper;
import belvevio.softlink.app.arenaone.R;
import belvevio.softlink.app.arenaone.TestBackend;

import static belvevio.softlink.app.arenaone.Landing.DashBoard.Turf.TurfMainActivityTest.courtsTomorrow;
import static belvevio.softlink.app.arenaone.Landing.DashBoard.Turf.TurfMainActivityTest.slot;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SellerWiseCourtActivityTest {

    /**
     * The court id the screen reads from the cat_id extra.
     */
    private final Intent court = new Intent().putExtra("cat_id", "T1-C1");
    /**
     * In the yyyy-MM-dd form that LocalDate.toString gives, which the direct booking calls send as
     * the date.
     */
    private final String tomorrow = LocalDate.now().plusDays(1).toString();

    @Test
    public void aSlotAnotherUserHoldsIsRefused() throws Exception {
        StubBackend backend = TestBackend.start();
        // user 8 has the 08:00 slot in a summary, not yet confirmed
        new ApiClient().getService().checkSlotAvailability(AppHelper.API_KEY, "8", "T1-C1",
                new JSONArray().put("T1-C1-08"), "0", "Ravi", "198", tomorrow).execute();
        // User 7 logs in after user 8's hold, so the screen books as a different user than the
        // holder.
        TestBackend.logIn(RuntimeEnvironment.getApplication(), "7", "Asha", "9876543210");

        SellerWiseCourtActivity courts = courtsTomorrow(court);
        slot(courts, 2).performClick();
        courts.bookNowLayout.performClick();
        // Waits for any toast; the refusal names the slot's time range, and no summary dialog
        // opens.
        TestBackend.await(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals("Booking slot(s) (08:00-09:00) are not available now", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
        // Only user 8's hold exists, so user 7's attempt added no booking.
        assertEquals(1, backend.turfs.bookings.size());
        assertEquals("8", backend.turfs.bookings.values().iterator().next().userId);
    }

    @Test
    public void withoutAnAddressNothingIsConfirmedAndGoingBackFreesTheSlot() throws Exception {
        StubBackend backend = TestBackend.start();
        TestBackend.logIn(RuntimeEnvironment.getApplication(), "7", "Asha", "9876543210");
        SellerWiseCourtActivity courts = courtsTomorrow(court);
        slot(courts, 2).performClick();
        courts.bookNowLayout.performClick();
        TestBackend.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // Done on the summary creates a pending booking and starts the address screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.btDone).performClick();
        String bookingId = backend.turfs.bookings.keySet().iterator().next();
        assertEquals("pending", backend.turfs.bookings.get(bookingId).status);

        Intent toAddress = shadowOf(courts).getNextStartedActivity();
        DeliveryAddressActivity address = Robolectric.buildActivity(DeliveryAddressActivity.class, toAddress).setup().get();
        // Saving with empty fields is refused, and the address screen stays open.
        address.findViewById(R.id.save).performClick();
        assertEquals("Enter name, address and phone number", ShadowToast.getTextOfLatestToast());
        assertFalse(address.isFinishing());

        // Back gives RESULT_CANCELED. Activities built separately pass no results to each other,
        // so receiveResult hands that cancel to the court screen, which turns the booking from
        // pending to held.
        address.onBackPressed();
        shadowOf(courts).receiveResult(toAddress, shadowOf(address).getResultCode(), shadowOf(address).getResultIntent());
        TestBackend.await(() -> "held".equals(backend.turfs.bookings.get(bookingId).status));
        assertEquals(Activity.RESULT_CANCELED, shadowOf(address).getResultCode());

        // the backend too confirms no booking without the address
        JsonObject answer = new ApiClient().getService().confirmBooking(AppHelper.API_KEY, "7", "T1-C1",
                new JSONArray().put("T1-C1-08"), new JSONArray(), "Asha", "198", "199", bookingId, tomorrow,
                "Asha", "", "9876543210", "").execute().body();
        // The confirm call was sent with an empty address, so the answer is false and the booking
        // stays held.
        assertEquals("false", answer.get("status").getAsString());
        assertEquals("Please add your name, address and phone number", answer.get("message").getAsString());
        assertEquals("held", backend.turfs.bookings.get(bookingId).status);
        // and the slot is free for the next user
        answer = new ApiClient().getService().checkSlotAvailability(AppHelper.API_KEY, "8", "T1-C1",
                new JSONArray().put("T1-C1-08"), "0", "Ravi", "198", tomorrow).execute().body();
        // User 8's availability check now succeeds, so a held booking does not block the slot.
        assertEquals("true", answer.get("status").getAsString());
    }

    @Test
    public void aBookedSlotStillWantingPlayersShowsHowManyAndWhoBookedIt() throws Exception {
        TestBackend.start();
        TestBackend.logIn(RuntimeEnvironment.getApplication(), "7", "Asha", "9876543210");
        // User 7 books the 08:00 slot asking for 2 more players, then the test switches to user 8.
        TurfMyBookingActivityTest.book("7", new JSONArray().put("2"), "T1-C1-08");
        TestBackend.logIn(RuntimeEnvironment.getApplication(), "8", "Ravi", "9123456780");

        SellerWiseCourtActivity courts = courtsTomorrow(court);
        View booked = slot(courts, 2);
        // Before any tap, the cell shows the wanted player count, 2.
        assertEquals("2", ((TextView) booked.findViewById(R.id.vacancy)).getText().toString());
        booked.performClick();
        TestBackend.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog players = ShadowDialog.getLatestDialog();
        assertEquals("Asha", ((TextView) players.findViewById(R.id.name)).getText().toString());
        assertEquals("Vacancies 2", ((TextView) players.findViewById(R.id.vacancy)).getText().toString());
        assertEquals("9876543210", ((TextView) players.findViewById(R.id.phone)).getText().toString());
        // Tapping a booked slot opens the booker's details instead of selecting the slot, so the
        // Book now bar stays hidden.
        assertEquals(View.GONE, courts.bookNowLayout.getVisibility());
    }
}
