/*
 * Robolectric tests for the enquiry posting screen against a stub backend. One test picks a
 * category from a dialog sheet, fills in the requirements and a budget, posts, and checks the
 * single record in backend.support.quotations along with the success toast. The other leaves the
 * requirements empty and checks that nothing is sent and the screen stays open. setUp builds the
 * screen first and signs the user in afterwards.
 */
package belvevio.softlink.app.arenaone.Landing.DashBoard;

import android.app.Dialog;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.StubBackend;
import belvevio.softlink.app.arenaone.R;
import belvevio.softlink.app.arenaone.TestBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class QutationPostingActivityTest {

    private StubBackend backend;
    private QutationPostingActivity activity;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.start();
        activity = Robolectric.buildActivity(QutationPostingActivity.class).setup().get();
        // Signed in after the screen is built; the posted record still carries user "7", so the id
        // is read when posting.
        TestBackend.logIn(activity, "7", "Asha", "9876543210");
    }

    @Test
    public void postsTheEnquiryWithItsCategoryAndBudget() throws Exception {
        // the category sheet opens once the categories have come
        TestBackend.await(() -> {
            // The click sits inside the probe and repeats, since a click made before the
            // categories arrive shows no sheet.
            activity.findViewById(R.id.category_select).performClick();
            return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
        });
        Dialog sheet = ShadowDialog.getLatestDialog();
        RecyclerView categories = sheet.findViewById(R.id.catlist);
        // Measured and laid out by hand so row 0 exists as a child with a real top edge to aim at.
        categories.measure(0, 0);
        categories.layout(0, 0, 480, 2000);
        View sports = categories.getChildAt(0);
        long now = SystemClock.uptimeMillis();
        // A down and an up 50 ms apart, 5 px inside row 0, make a tap through the list's touch
        // handling rather than performClick.
        categories.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, sports.getTop() + 5, 0));
        categories.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, sports.getTop() + 5, 0));
        // Picking Sports closes the sheet and sets the label; Sports goes out as category id "1".
        assertEquals("Sports", ((TextView) activity.findViewById(R.id.category_select)).getText().toString());
        assertFalse(sheet.isShowing());

        ((EditText) activity.findViewById(R.id.qttext)).setText("A cricket kit for a team of eleven");
        ((EditText) activity.findViewById(R.id.startprice)).setText("500");
        ((EditText) activity.findViewById(R.id.endprice)).setText("2000");
        activity.findViewById(R.id.post).performClick();
        // The screen finishes once the post succeeds, so waiting on isFinishing waits for the
        // request.
        TestBackend.await(activity::isFinishing);

        assertEquals(1, backend.support.quotations.size());
        JsonObject quotation = backend.support.quotations.get(0);
        assertEquals("7", quotation.get("user_id").getAsString());
        assertEquals("1", quotation.get("category_id").getAsString());
        assertEquals("A cricket kit for a team of eleven", quotation.get("requirements").getAsString());
        assertEquals("500", quotation.get("start_price").getAsString());
        assertEquals("2000", quotation.get("end_price").getAsString());
        assertEquals("Enquiry has been Successfully posted", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyRequirementsAreRefusedAndNothingIsSent() throws Exception {
        ((EditText) activity.findViewById(R.id.startprice)).setText("500");
        ((EditText) activity.findViewById(R.id.endprice)).setText("2000");
        activity.findViewById(R.id.post).performClick();
        // Sleeps, then runs one trivial wait, so any background request has time to reach the
        // backend before the empty list is asserted.
        Thread.sleep(200);
        TestBackend.await(() -> true);

        assertEquals("Add your Requirements", ShadowToast.getTextOfLatestToast());
        assertTrue(backend.support.quotations.isEmpty());
        assertFalse(activity.isFinishing());
    }
}
