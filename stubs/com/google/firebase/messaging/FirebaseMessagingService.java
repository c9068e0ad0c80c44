/*
 * Stand-in for Firebase Cloud Messaging (firebase-messaging), which is not served for the support
 * library: only what the app calls, under the SDK's names. There is no connection to Firebase: a
 * message arrives as the extras of an intent that starts the service (action
 * "com.google.android.c2dm.intent.RECEIVE", as the platform sends it), and goes to
 * onMessageReceived.
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    public static final String ACTION_RECEIVE = "com.google.android.c2dm.intent.RECEIVE";

    /** Called with each message that arrives. */
    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && ACTION_RECEIVE.equals(intent.getAction())) {
            onMessageReceived(new RemoteMessage(intent.getExtras()));
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }
}
