/* Stand-in for Firebase Authentication (com.google.firebase.auth), which is not served: there is no auth service, so no code is sent and no one is signed in; each request fails through the callback the app gave. */
package com.google.firebase.auth;

public abstract class FirebaseUser {
    public abstract String getUid();

    public abstract String getPhoneNumber();
}
