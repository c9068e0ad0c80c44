/*
 * Stand-in for Firebase Instance ID (firebase-iid), which is not served for the support library:
 * only what the app calls, under the SDK's names. There is no connection to Firebase: the token
 * is made on the device, once per run of the app.
 */
package com.google.firebase.iid;

import java.util.UUID;

public class FirebaseInstanceId {

    private static FirebaseInstanceId instance;

    private final String token = UUID.randomUUID().toString();

    private FirebaseInstanceId() {
    }

    public static synchronized FirebaseInstanceId getInstance() {
        if (instance == null) {
            instance = new FirebaseInstanceId();
        }
        return instance;
    }

    /** The token that the backend addresses this device's pushes to. */
    public String getToken() {
        return token;
    }
}
