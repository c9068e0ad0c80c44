/*
 * Feeds messages to MyFirebaseMessagingService under Robolectric and inspects what the
 * notification manager recorded. deliver starts the service once per message and returns the
 * shadow of the app-wide manager, so its record grows over every delivery in a test. The first
 * test checks the main notification's title, text, tap target and channel. The second checks that
 * an extra notification from the message body appears only when the showNotification preference is
 * true and the message has a body.
 */
package belvevio.softlink.app.arenaone.Landing.fcm;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.google.firebase.messaging.FirebaseMessagingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import belvevio.softlink.app.arenaone.Landing.DashBoard.Home;
import belvevio.softlink.app.arenaone.Landing.config.AppHelper;
import belvevio.softlink.app.arenaone.R;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {

    private static ShadowNotificationManager deliver(Intent message) {
        // Gives the intent the action the messaging service handles as an incoming message; the
        // extras become the message data.
        message.setAction(FirebaseMessagingService.ACTION_MESSAGING_EVENT);
        Robolectric.buildService(MyFirebaseMessagingService.class, message).create().startCommand(0, 1);
        // The same manager serves every call in a test, so the returned shadow holds all
        // notifications posted so far.
        return shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE));
    }

    @Test
    public void aMessagePostsANotificationThatOpensHome() {
        ShadowNotificationManager notifications = deliver(new Intent().putExtra("message", "Your order has shipped"));

        assertEquals(1, notifications.size());
        Notification posted = notifications.getAllNotifications().get(0);
        assertEquals("Fieldhouse Notification", posted.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Your order has shipped", posted.extras.getString(Notification.EXTRA_TEXT));
        // The saved intent of the content PendingIntent is what a tap would start.
        Intent opens = shadowOf(posted.contentIntent).getSavedIntent();
        assertEquals(Home.class.getName(), opens.getComponent().getClassName());
        NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        // The channel's name differs from the notification title shown above.
        assertEquals("Brightlane Notification", manager.getNotificationChannel(posted.getChannelId()).getName());
    }

    @Test
    public void aSecondNotificationFollowsOnlyWhenTheUserAskedForItAndTheMessageHasOne() {
        Intent message = new Intent().putExtra("message", "Sale today").putExtra("gcm.notification.body", "Up to 50% off");
        assertEquals(1, deliver(message).size());

        // commit rather than apply, so the flag is stored before the next delivery reads it.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean(AppHelper.showNotificationKey, true).commit();
        // Totals are cumulative: still 1 after two deliveries means no extra notification was
        // added without a body.
        assertEquals(1, deliver(new Intent().putExtra("message", "No payload")).size());
        ShadowNotificationManager notifications = deliver(message);

        // Only the third delivery, with the flag on and a body, adds a second notification.
        assertEquals(2, notifications.size());
        // The body notification is the one recorded under id 0.
        Notification second = notifications.getNotification(0);
        assertEquals("Brightlane Notification", second.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Up to 50% off", second.extras.getString(Notification.EXTRA_TEXT));
        // The first argument is the failure message; expected is the channel id from resources.
        assertEquals("posted to the app's channel", RuntimeEnvironment.getApplication()
                .getString(R.string.default_notification_channel_id), second.getChannelId());
    }
}
