/*
 * Posts one enquiry straight through the API client as user "7", then opens the reply list screen.
 * It checks that the row shows the category name, the requirement text and the dimmed background
 * of an enquiry without a reply. A tap on the row must then open the chat inbox carrying the chat
 * id the backend gave the quotation.
 */
package belvevio.softlink.app.arenaone.Landing.DashBoard;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.network.api.ApiClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.StubBackend;
import belvevio.softlink.app.arenaone.Landing.Chat.Indbox;
import belvevio.softlink.app.arenaone.Landing.config.AppHelper;
import belvevio.softlink.app.arenaone.R;
import belvevio.softlink.app.arenaone.TestBackend;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class QutationReplyActivityTest {

    @Test
    public void listsThePostedQuotationAndOpensItsChat() throws Exception {
        StubBackend backend = TestBackend.start();
        TestBackend.logIn(RuntimeEnvironment.getApplication(), "7", "Asha", "9876543210");
        // posted as QutationPostingActivity posts it: category 1 (Sports), budget 500 to 2000
        new ApiClient().getService().postQutation(AppHelper.API_KEY, "7", "1", "500", "A cricket kit for a team",
                "2000", "12.97", "77.59", "10").execute();

        // Built after the post has completed, so the first load already holds the quotation.
        QutationReplyActivity activity = Robolectric.buildActivity(QutationReplyActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rc_replies);
        TestBackend.await(() -> list.getAdapter() != null);
        // Laid out by hand so row 0 exists as a child whose views can be read.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);

        assertEquals(1, list.getAdapter().getItemCount());
        View row = list.getChildAt(0);
        assertEquals("Sports", ((TextView) row.findViewById(R.id.name)).getText().toString());
        assertEquals("A cricket kit for a team", ((TextView) row.findViewById(R.id.desc)).getText().toString());
        // no reply yet: status "0", the dimmed row
        assertEquals(0x33000000, ((ColorDrawable) row.findViewById(R.id.lay).getBackground()).getColor());

        long now = SystemClock.uptimeMillis();
        // A down and an up at (10, 10), inside row 0 of the laid-out list, make a tap through the
        // list's touch handling.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Indbox.class.getName(), started.getComponent().getClassName());
        // The inbox reads its chat from the static Indbox.chatId, which must equal the chat id
        // stored on the backend's quotation.
        assertEquals(backend.support.quotations.get(0).get("chat_id").getAsString(), Indbox.chatId);
    }
}
