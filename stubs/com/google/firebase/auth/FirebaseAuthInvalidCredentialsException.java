/* Stand-in for Firebase Authentication (com.google.firebase.auth), which is not served: there is no auth service, so no code is sent and no one is signed in; each request fails through the callback the app gave. */
package com.google.firebase.auth;

public class FirebaseAuthInvalidCredentialsException extends FirebaseAuthException {
    public FirebaseAuthInvalidCredentialsException(String errorCode, String message) {
        super(errorCode, message);
    }
}
