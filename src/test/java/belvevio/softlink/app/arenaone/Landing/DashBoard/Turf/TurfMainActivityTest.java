/*
 * Walks the turf booking flow from the sport tiles to a confirmed booking, and checks that the
 * search box narrows the tiles. It also holds helpers the other turf tests import. laidOut waits
 * for a RecyclerView to have items and lays it out at 480 by 1600 so its children exist. tapRow
 * sends a down/up pair at (10, 10), near the top-left corner. courtsTomorrow opens a court with
 * tomorrow picked, and slot returns one of its slot cells. Screens pass data only through the
 * intents each one starts, and the test builds the next activity from each intent by hand.
 */
package belvevio.softlink.app.arenaone.Landing.DashBoard.Turf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.Arrays;

import backend.StubBackend;
import backend.Turfs;
import belvevio.softlink.app.arenaone.Landing.DashBoard.DeliveryAddressActivity;
import belvevio.softlink.app.arenaone.Landing.DashBoard.Home;
import belvevio.softlink.app.arenaone.R;
import belvevio.softlink.app.arenaone.TestBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TurfMainActivityTest {

    /**
     * The wait comes first, since laying out an empty or adapterless list creates no children; the
     * exact measure specs then fix the size.
     */
    static RecyclerView laidOut(View list) throws InterruptedException {
        RecyclerView recycler = (RecyclerView) list;
        TestBackend.await(() -> recycler.getAdapter() != null && recycler.getAdapter().getItemCount() > 0);
        recycler.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 480, 1600);
        return recycler;
    }

    /**
     * Raw touch events rather than performClick, so the list's item touch listener sees a tap,
     * placed near the top-left where the first row lies once laid out.
     */
    static void tapRow(RecyclerView recycler) {
        long now = SystemClock.uptimeMillis();
        recycler.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        recycler.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
    }

    /** The court screen for T1's first court, with tomorrow picked in its day popup. */
    static SellerWiseCourtActivity courtsTomorrow(Intent intent) throws InterruptedException {
        SellerWiseCourtActivity courts = Robolectric.buildActivity(SellerWiseCourtActivity.class, intent).setup().get();
        laidOut(courts.findViewById(R.id.rc_notifi));
        courts.findViewById(R.id.date).performClick();
        ViewGroup days = (ViewGroup) ((ViewGroup) shadowOf(RuntimeEnvironment.getApplication())
                .getLatestPopupWindow().getContentView()).getChildAt(0);
        // courtData is nulled so the wait below ends only once the picked day's data has loaded;
        // popup position 1 is tomorrow.
        courts.courtData = null;
        days.getChildAt(1).performClick();
        TestBackend.await(() -> courts.courtData != null);
        return courts;
    }

    /** The slot cell at position of the court list's first row. */
    static View slot(SellerWiseCourtActivity courts, int position) throws InterruptedException {
        RecyclerView rows = laidOut(courts.findViewById(R.id.rc_notifi));
        RecyclerView slots = laidOut(rows.getChildAt(0).findViewById(R.id.rc_time_slot));
        // findViewHolderForAdapterPosition gives null for a cell that is not laid out, so
        // positions must fit within the 480 by 1600 area.
        return slots.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void findsACourtAndBooksTwoSlotsOfTomorrowWithTheAddress() throws Exception {
        StubBackend backend = TestBackend.start();
        TestBackend.logIn(RuntimeEnvironment.getApplication(), "7", "Asha", "9876543210");

        TurfMainActivity main = Robolectric.buildActivity(TurfMainActivity.class).setup().get();
        // The first tile is the sport whose cat_id is 1.
        tapRow(laidOut(main.findViewById(R.id.rc_notifi)));
        Intent toTurfs = shadowOf(main).getNextStartedActivity();
        assertEquals("1", toTurfs.getStringExtra("cat_id"));

        TurfActivity turfs = Robolectric.buildActivity(TurfActivity.class, toTurfs).setup().get();
        RecyclerView turfRows = laidOut(turfs.findViewById(R.id.rc_notifi));
        assertEquals("Greenfield Arena - Court 1", ((TextView) turfRows.getChildAt(0).findViewById(R.id.name)).getText().toString());
        // The seller area of the first turf row opens the seller details screen.
        turfRows.getChildAt(0).findViewById(R.id.seller_lay).performClick();
        Intent toDetails = shadowOf(turfs).getNextStartedActivity();

        TurfSellerDetailsActivity details = Robolectric.buildActivity(TurfSellerDetailsActivity.class, toDetails).setup().get();
        tapRow(laidOut(details.findViewById(R.id.rcCourts)));
        Intent toCourts = shadowOf(details).getNextStartedActivity();
        assertEquals("T1-C1", toCourts.getStringExtra("cat_id"));

        SellerWiseCourtActivity courts = courtsTomorrow(toCourts);
        // Slots 2 and 3 are 08:00 and 09:00; two slots at 1200 each give 2400 in the summary.
        slot(courts, 2).performClick();
        slot(courts, 3).performClick();
        assertEquals(View.VISIBLE, courts.bookNowLayout.getVisibility());
        courts.bookNowLayout.performClick();
        TestBackend.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("2400", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.amount)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.btDone).performClick();

        Intent toAddress = shadowOf(courts).getNextStartedActivity();
        DeliveryAddressActivity address = Robolectric.buildActivity(DeliveryAddressActivity.class, toAddress).setup().get();
        ((EditText) address.findViewById(R.id.name)).setText("Asha");
        ((EditText) address.findViewById(R.id.address)).setText("4 Lake View");
        ((EditText) address.findViewById(R.id.phone)).setText("9876543210");
        // Saving a complete address finishes the screen with a result, which is then handed back
        // to the court screen.
        address.findViewById(R.id.save).performClick();
        TestBackend.await(address::isFinishing);
        shadowOf(courts).receiveResult(toAddress, shadowOf(address).getResultCode(), shadowOf(address).getResultIntent());
        // On that result the court screen confirms the booking, toasts and starts Home before it
        // finishes.
        TestBackend.await(courts::isFinishing);

        assertEquals("Court Booked Successfully", ShadowToast.getTextOfLatestToast());
        assertEquals(Home.class.getName(), shadowOf(courts).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, backend.turfs.bookings.size());
        Turfs.Booking booking = backend.turfs.bookings.values().iterator().next();
        assertEquals("confirmed", booking.status);
        assertEquals(LocalDate.now().plusDays(1).toString(), booking.date);
        // The booking keeps both slot ids in the order they were picked, along with the entered
        // address and tomorrow's date.
        assertEquals(Arrays.asList("T1-C1-08", "T1-C1-09"), booking.slots);
        assertEquals("4 Lake View", booking.address);

        // the next user to look at tomorrow sees those slots booked, the others free
        TestBackend.logIn(RuntimeEnvironment.getApplication(), "8", "Ravi", "9123456780");
        // A second user opening the same court sees the booked cells gray and the next cell in
        // another colour; tapping a gray cell does not show Book now.
        SellerWiseCourtActivity next = courtsTomorrow(toCourts);
        int gray = next.getResources().getColor(R.color.gray);
        assertEquals(gray, ((TextView) slot(next, 2).findViewById(R.id.sttime)).getCurrentTextColor());
        assertEquals(gray, ((TextView) slot(next, 3).findViewById(R.id.sttime)).getCurrentTextColor());
        assertTrue(gray != ((TextView) slot(next, 4).findViewById(R.id.sttime)).getCurrentTextColor());
        slot(next, 2).performClick();
        assertEquals(View.GONE, next.bookNowLayout.getVisibility());
    }

    @Test
    public void typingNarrowsTheSportTilesToTheMatchingTurfs() throws Exception {
        TestBackend.start();
        TestBackend.logIn(RuntimeEnvironment.getApplication(), "7", "Asha", "9876543210");
        TurfMainActivity main = Robolectric.buildActivity(TurfMainActivity.class).setup().get();
        RecyclerView tiles = laidOut(main.findViewById(R.id.rc_notifi));
        assertEquals(2, tiles.getAdapter().getItemCount());

        ((EditText) main.findViewById(R.id.tx_search)).setText("club lane");
        TestBackend.await(() -> tiles.getAdapter().getItemCount() == 1);
        tapRow(laidOut(tiles));
        assertEquals("Badminton", ((TextView) tiles.getChildAt(0).findViewById(R.id.cat_name)).getText().toString());
        assertEquals("2", shadowOf(main).getNextStartedActivity().getStringExtra("cat_id"));
    }
}
