/*
 * Robolectric tests for the issue report screen against a stub backend. One fills in the problem
 * and message, picks a priority from a dialog and saves, then checks the single map in
 * backend.support.reports and the thank-you toast. The other leaves the problem empty and checks
 * that nothing is sent and the screen stays open.
 */
package belvevio.softlink.app.arenaone.Landing.DashBoard;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import backend.StubBackend;
import belvevio.softlink.app.arenaone.R;
import belvevio.softlink.app.arenaone.TestBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ReportanIssueActivityTest {

    private StubBackend backend;
    private ReportanIssueActivity activity;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.start();
        activity = Robolectric.buildActivity(ReportanIssueActivity.class).setup().get();
        // Signed in after the screen is built; the saved report still carries user "7", so the id
        // is read on save.
        TestBackend.logIn(activity, "7", "Asha", "9876543210");
    }

    @Test
    public void sendsTheReportWithTheChosenPriority() throws Exception {
        ((EditText) activity.findViewById(R.id.problem)).setText("Cart is empty");
        ((EditText) activity.findViewById(R.id.message)).setText("Items vanish after checkout");
        activity.findViewById(R.id.priority).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog option with id "kilogram" sets the priority to "High", and the report stores
        // that same text.
        dialog.findViewById(R.id.kilogram).performClick();
        assertEquals("High", ((TextView) activity.findViewById(R.id.priority)).getText().toString());

        activity.findViewById(R.id.save).performClick();
        // The screen finishes only after the save succeeds, so this waits for the request.
        TestBackend.await(activity::isFinishing);

        assertEquals(1, backend.support.reports.size());
        Map<String, String> report = backend.support.reports.get(0);
        assertEquals("7", report.get("user_id"));
        assertEquals("Cart is empty", report.get("problem"));
        assertEquals("High", report.get("priority"));
        assertEquals("Items vanish after checkout", report.get("message"));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Thank you for bringing this matter"));
    }

    @Test
    public void anEmptyProblemIsRefusedAndNothingIsSent() throws Exception {
        ((EditText) activity.findViewById(R.id.message)).setText("Items vanish after checkout");
        activity.findViewById(R.id.save).performClick();
        // Sleeps, then runs one trivial wait, giving any background request time to land before
        // the empty report list is asserted.
        Thread.sleep(200);
        TestBackend.await(() -> true);

        assertEquals("Please add your problem", ShadowToast.getTextOfLatestToast());
        assertTrue(backend.support.reports.isEmpty());
        assertFalse(activity.isFinishing());
    }
}
