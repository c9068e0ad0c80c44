/*
 * Turns each incoming push message into a system notification that opens Home. onMessageReceived
 * reads the "message" and "image" data fields and downloads the image through getBitmapFromUrl on
 * the calling thread. It then posts the notification with sendNotification, which on Android O and
 * later first creates the app's channel. After that it logs the payloads. When the stored
 * showNotificationKey flag is true and the message carries a notification payload, it also hands
 * the notification body to NotificationHelper, which posts a second notification.
 */
package belvevio.softlink.app.arenaone.Landing.fcm;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import belvevio.softlink.app.arenaone.Landing.DashBoard.Home;
import belvevio.softlink.app.arenaone.Landing.config.AppHelper;
import belvevio.softlink.app.arenaone.R;

import com.google.firebase.messaging.FirebaseMessagingService;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    private static final String TAG = MyFirebaseMessagingService.class.getSimpleName();
    /**
     * The notification is posted under id 1 on Android O and later and id 0 below, so each new
     * message replaces the one this method posted before. The tap intent is one-shot, and
     * CLEAR_TOP brings an existing Home to the top rather than stacking another.
     */
    private void sendNotification(String mymessage, Bitmap myImage) {
        Intent intent = new Intent(this, Home.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
                PendingIntent.FLAG_ONE_SHOT);
        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationManager notificationManager =(NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, getBaseContext().getString(R.string.default_notification_channel_id))
                .setSmallIcon(R.mipmap.ic_launcher)
                .setLargeIcon(myImage)  // notification large image
                .setContentTitle("Fieldhouse Notification")
                .setContentText(mymessage)
                .setAutoCancel(true)
                .setSound(soundUri)
                .setContentIntent(pendingIntent);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String NOTIFICATION_CHANNEL_ID = getBaseContext().getString(R.string.default_notification_channel_id);
            String channelName = "Brightlane Notification";
            // Creating a channel whose id already exists updates that channel instead of adding
            // one, so calling this for every message keeps a single channel. Its description
            // becomes the latest message text.
            NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, channelName, NotificationManager.IMPORTANCE_DEFAULT);

            notificationChannel.setDescription(mymessage);

            notificationManager.createNotificationChannel(notificationChannel);
            notificationBuilder.setChannelId(NOTIFICATION_CHANNEL_ID);
            notificationManager.notify(1 /* ID of notification */, notificationBuilder.build());
        } else
            notificationManager.notify(0 /* ID of notification */, notificationBuilder.build());
    }
    /**
     * Returns the decoded image, or null when the URL is null or malformed, the connection fails,
     * or the stream cannot be decoded as an image. The download is synchronous, so the caller
     * waits for it. The finally block closes the stream and disconnects whether the download
     * worked or not.
     */
    public Bitmap getBitmapFromUrl(String imageUrl) {
        HttpURLConnection connection = null;
        InputStream input = null;
        try {
            URL url = new URL(imageUrl);
            connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            input = connection.getInputStream();
            Bitmap bitmap = BitmapFactory.decodeStream(input);
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (Exception ignored) {
                }
            }
            if (connection != null)
                connection.disconnect();
        }
    }
    @Override
    public void onMessageReceived(com.google.firebase.messaging.RemoteMessage remoteMessage) {
        Log.e(TAG, "From: " + remoteMessage.getData());
        // A message without a "message" field gives null here, and the "" + concatenation below
        // turns it into the text "null". A missing "image" field makes getBitmapFromUrl return
        // null, so the notification gets no large icon.
        String mytitle = remoteMessage.getData().get("message");
        String myimage = remoteMessage.getData().get("image");
        Bitmap notificationImage = getBitmapFromUrl(myimage);
        sendNotification("" + mytitle, notificationImage);
        if (remoteMessage == null)
            return;

        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            Log.e(TAG, "Notification Body: " + remoteMessage.getNotification().getBody());
        }

        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            Log.e(TAG, "Data Payload: " + remoteMessage.getData().toString());
        }

        PreferenceHelper preferenceHelper = new PreferenceHelper(getApplicationContext());

        // The flag reads as false when it was never stored, so this second path runs only after
        // something has saved it as true.
        if (preferenceHelper.getBoolean(AppHelper.showNotificationKey, false) && remoteMessage.getNotification() != null) {
            NotificationHelper notificationHelper = new NotificationHelper(getApplicationContext(), remoteMessage.getData().get("message"));
            notificationHelper.handleMessage(getApplicationContext(), remoteMessage.getNotification().getBody());
        }

    }
}
