/*
 * Stand-in for Firebase Authentication (firebase-auth), which is not served for the support
 * library: only what the app calls, under the SDK's names. There is no connection to Firebase: the
 * current user is an anonymous one, made on the device once per run of the app.
 */
package com.google.firebase.auth;

import java.util.UUID;

public class FirebaseAuth {

    private static FirebaseAuth instance;

    private final FirebaseUser currentUser;

    private FirebaseAuth() {
        final String uid = UUID.randomUUID().toString().replace("-", "");
        currentUser = new FirebaseUser() {
            @Override
            public String getUid() {
                return uid;
            }

            @Override
            public String getEmail() {
                return null;
            }
        };
    }

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) {
            instance = new FirebaseAuth();
        }
        return instance;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }
}
