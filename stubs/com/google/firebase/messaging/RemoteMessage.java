/*
 * Stand-in for Firebase Cloud Messaging (firebase-messaging), which is not served for the support
 * library: only what the app calls, under the SDK's names. A message as delivered in an intent's
 * extras: the "gcm.notification.*" extras make its notification payload, the others (but the
 * "google.*", "gcm.*", "from" and "collapse_key" ones) its data payload.
 */
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public final class RemoteMessage {

    private final Bundle bundle;

    public RemoteMessage(Bundle bundle) {
        this.bundle = bundle == null ? new Bundle() : bundle;
    }

    /** The data payload. */
    public Map<String, String> getData() {
        Map<String, String> data = new HashMap<>();
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            if (value instanceof String && !key.startsWith("google.") && !key.startsWith("gcm.")
                    && !key.equals("from") && !key.equals("collapse_key")) {
                data.put(key, (String) value);
            }
        }
        return data;
    }

    /** The notification payload, or null when the message has none. */
    public Notification getNotification() {
        for (String key : bundle.keySet()) {
            if (key.startsWith("gcm.notification.")) {
                return new Notification(bundle);
            }
        }
        return null;
    }

    /** The notification payload of a message. */
    public static class Notification {
        private final String body;

        Notification(Bundle bundle) {
            body = bundle.getString("gcm.notification.body");
        }

        public String getBody() {
            return body;
        }
    }
}
