/*
 * Checks that on the turf list screen the day picked last decides the booking summary, and that
 * the player count tapped in the summary is kept. The test picks day 3 and then day 1 through the
 * date popup and taps the third slot of the first turf. It then opens the summary and reads its
 * date, time, amount and vacancy choices.
 */
package belvevio.softlink.app.arenaone.Landing.DashBoard.Turf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;

import belvevio.softlink.app.arenaone.R;
import belvevio.softlink.app.arenaone.TestBackend;

import static belvevio.softlink.app.arenaone.Landing.DashBoard.Turf.TurfMainActivityTest.laidOut;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TurfActivityTest {

    /**
     * Opens the date popup and taps the day at that position; turfData is nulled first, so the
     * wait ends only when the new day's data has arrived.
     */
    private void pickDay(TurfActivity turfs, int position) throws InterruptedException {
        turfs.findViewById(R.id.date).performClick();
        // The popup's content view holds one container whose children are the day cells.
        ViewGroup days = (ViewGroup) ((ViewGroup) shadowOf(RuntimeEnvironment.getApplication())
                .getLatestPopupWindow().getContentView()).getChildAt(0);
        turfs.turfData = null;
        days.getChildAt(position).performClick();
        TestBackend.await(() -> turfs.turfData != null);
    }

    @Test
    public void aSlotPickedOnTheDayPickedLastGivesThatDaysSummaryWithItsPlayerCount() throws Exception {
        TestBackend.start();
        TestBackend.logIn(RuntimeEnvironment.getApplication(), "7", "Asha", "9876543210");
        TurfActivity turfs = Robolectric.buildActivity(TurfActivity.class,
                new Intent().putExtra("cat_id", "1")).setup().get();
        laidOut(turfs.findViewById(R.id.rc_notifi));
        pickDay(turfs, 3);
        // Day 1 is picked after day 3, so a summary dated tomorrow shows that the last pick wins.
        pickDay(turfs, 1);

        RecyclerView rows = laidOut(turfs.findViewById(R.id.rc_notifi));
        laidOut(rows.getChildAt(0).findViewById(R.id.rc_time_slot)).getChildAt(2).performClick();
        assertEquals(View.VISIBLE, turfs.bookNowLayout.getVisibility());
        turfs.bookNowLayout.performClick();
        TestBackend.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());

        Dialog summary = ShadowDialog.getLatestDialog();
        View slot = laidOut(summary.findViewById(R.id.rcView)).getChildAt(0);
        assertEquals(LocalDate.now().plusDays(1).toString(), ((TextView) slot.findViewById(R.id.date)).getText().toString());
        assertEquals("08:00-09:00", ((TextView) slot.findViewById(R.id.time)).getText().toString());
        // One one-hour slot costs 1200 here.
        assertEquals("1200", ((TextView) summary.findViewById(R.id.amount)).getText().toString());
        // the players wanted on the slot: the tapped count is the one marked
        RecyclerView counts = laidOut(slot.findViewById(R.id.vacancies));
        // The fourth count cell, at position 3, is tapped. A second layout rebinds the cells so
        // its text colour shows the marked state, and the booking data records 3.
        counts.getChildAt(3).performClick();
        laidOut(counts);
        assertEquals(turfs.getResources().getColor(R.color.white),
                ((TextView) counts.getChildAt(3).findViewById(R.id.sttime)).getCurrentTextColor());
        assertEquals("3", turfs.bookingData.getResult().get(0).getSelectedCount());
    }
}
