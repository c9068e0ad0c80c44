/*
 * Checks that NotificationActivity shows only the signed-in user's notifications, newest first,
 * and updates their status in the backend. Three notifications are stored, two for user 7 and one
 * for user 8, so two rows are expected, in reverse order of notify.
 */
package belvevio.softlink.app.arenaone.Landing.DashBoard;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.StubBackend;
import belvevio.softlink.app.arenaone.R;
import belvevio.softlink.app.arenaone.TestBackend;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class NotificationActivityTest {

    @Test
    public void listsTheUsersNotificationsNewestFirstAndMarksThemRead() throws Exception {
        StubBackend backend = TestBackend.start();
        TestBackend.logIn(RuntimeEnvironment.getApplication(), "7", "Asha", "9876543210");
        backend.support.notify("7", "Your order has shipped");
        backend.support.notify("8", "Not for Asha");
        backend.support.notify("7", "A new deal near you");

        NotificationActivity activity = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rc_notifi);
        TestBackend.await(() -> list.getAdapter() != null);
        // measure(0, 0) passes UNSPECIFIED specs; the layout at 480 by 800 then attaches both rows
        // so getChildAt can read them.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);

        assertEquals(2, list.getAdapter().getItemCount());
        View first = list.getChildAt(0);
        assertEquals("A new deal near you", ((TextView) first.findViewById(R.id.desc)).getText().toString());
        assertEquals("Your order has shipped",
                ((TextView) list.getChildAt(1).findViewById(R.id.desc)).getText().toString());
        // Index 0 is user 7's first notification and now has status "1". Index 1, user 8's, keeps
        // "0", so only the viewer's entries change.
        assertEquals("1", backend.support.notifications.get(0).get("status").getAsString());
        assertEquals("0", backend.support.notifications.get(1).get("status").getAsString());
    }
}
