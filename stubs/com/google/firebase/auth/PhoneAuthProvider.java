/* Stand-in for Firebase Authentication (com.google.firebase.auth), which is not served: there is no auth service, so no code is sent and no one is signed in; each request fails through the callback the app gave. */
package com.google.firebase.auth;

import android.os.Handler;
import android.os.Looper;

import com.google.firebase.FirebaseException;

public class PhoneAuthProvider {
    public static final String PROVIDER_ID = "phone";

    /** Sends no code: the failure reaches the callbacks on the main thread. */
    public static void verifyPhoneNumber(PhoneAuthOptions options) {
        // The options' timeout and activity go unused here, unlike in the SDK.
        new Handler(Looper.getMainLooper()).post(() -> options.callbacks.onVerificationFailed(
                new FirebaseException("No auth service in this build: no code sent to " + options.phoneNumber)));
    }

    public static PhoneAuthCredential getCredential(String verificationId, String smsCode) {
        return new PhoneAuthCredential(verificationId, smsCode);
    }

    public static class ForceResendingToken {
    }

    public abstract static class OnVerificationStateChangedCallbacks {
        public void onCodeSent(String verificationId, ForceResendingToken token) {
        }

        public abstract void onVerificationCompleted(PhoneAuthCredential credential);

        public abstract void onVerificationFailed(FirebaseException e);
    }
}
