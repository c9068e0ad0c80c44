/*
 * Stand-in for Firebase Authentication (firebase-auth), which is not served for the support
 * library: only what the app calls, under the SDK's names. The signed-in user.
 */
package com.google.firebase.auth;

public abstract class FirebaseUser {

    /** The user's id, the same on every call. */
    public abstract String getUid();

    /** The user's e-mail address, or null (an anonymous user has none). */
    public abstract String getEmail();
}
