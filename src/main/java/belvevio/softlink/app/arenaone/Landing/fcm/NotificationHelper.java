/*
 * Posts a notification that reopens Home for a message body passed to handleMessage. handleMessage
 * builds a Home intent and calls showNotification, which picks a tap action by whether the app is
 * in the foreground and stores it in contentIntent. sendNotification then builds the notification
 * around that stored action, falling back to its own one-shot Home intent while contentIntent is
 * null. Exceptions thrown along this path are caught and printed in handleMessage.
 */
package belvevio.softlink.app.arenaone.Landing.fcm;

import android.app.ActivityManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import belvevio.softlink.app.arenaone.Landing.DashBoard.Home;
import belvevio.softlink.app.arenaone.R;

/**
 * NotificationHelper.java
 *          Use to create or show notification
 **/

public class NotificationHelper {
    /**
     * This is increased before each use as the request code of the tap intent, so a new helper
     * first uses 2.
     */
    public int notificationId = 1;
    private final String message;
    Context context;
    private PendingIntent contentIntent;

    public NotificationHelper(Context context, String message) {
        this.context = context;
        this.message = message;
    }

    public static int count;

    private void sendNotification(String myMessage) {
        Intent intent = new Intent(context, Home.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0 /* Request code */, intent,
                PendingIntent.FLAG_ONE_SHOT);
        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // From Android O a notification needs a channel: the app's one, which the messaging
        // service creates before it hands a message here.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, context.getString(R.string.default_notification_channel_id))
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle("Brightlane Notification")
                .setContentText(myMessage)
                .setAutoCancel(true)
                .setSound(soundUri)
                .setContentIntent(contentIntent != null ? contentIntent : pendingIntent);

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is posted under id 0, so a later one from this helper replaces the
        // previous one.
        notificationManager.notify(0 /* ID of notification */, notificationBuilder.build());
    }

    private void showNotification(String message, Intent intent) {
        Log.i("8888", "88888");
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // A new action on each call keeps this intent from matching an earlier one, so the system
        // makes a fresh pending intent instead of reusing a spent one-shot one.
        intent.setAction(Long.toString(System.currentTimeMillis()));
        notificationId = notificationId + 1;
        // In the foreground, a tap launches a two-activity stack, Home followed by the given
        // intent, so Back from the top returns to Home. Otherwise a tap launches only the given
        // intent.
        if (isAppInForeground(context)) {
            Intent home = new Intent(context, Home.class);
            contentIntent = PendingIntent.getActivities(context, notificationId, new Intent[]{home, intent},
                    PendingIntent.FLAG_ONE_SHOT);
        } else {
            contentIntent = PendingIntent.getActivity(context, notificationId, intent,
                    PendingIntent.FLAG_ONE_SHOT);
        }

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        sendNotification(message);
    }

    /**
     * On Lollipop and later this scans running processes for one with foreground importance whose
     * package list holds this app's package. Earlier versions compare the package of the top
     * activity in the most recent task. It returns false when neither check matches.
     */
    private boolean isAppInForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            for (ActivityManager.RunningAppProcessInfo appProcess : am.getRunningAppProcesses()) {
                if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    for (String activeProcess : appProcess.pkgList) {
                        if (activeProcess.equals(context.getPackageName())) {
                            return true;
                        }
                    }
                }
            }
        } else if (am.getRunningTasks(1).get(0).topActivity.getPackageName().equals(context.getPackageName())) {
            return true;
        }

        return false;
    }

    public void handleMessage(Context context, String message) {
        Log.v("msg", String.valueOf(message));
        try {
            Intent intent = new Intent(context, Home.class);
            showNotification(message, intent);
            Log.d("PUSH", "Received: " + message);
        } catch (Exception ignore) {
            ignore.printStackTrace();
        }
    }
}
