package com.zenrimex.cyvabex.firebase;

import android.content.Context;

import com.google.firebase.FirebaseApp;

/**
 * Gate in front of the Firebase calls (analytics, remote config, dynamic links): they run only
 * once Firebase has been set up, which happens after the privacy policy is agreed.
 */
public class FirebaseHelper {

    /**
     * Stays false until onPrivacyPolicyAgreed succeeds.
     */
    public static boolean sEnabled;

    /**
     * Sets up the default FirebaseApp from the app's Firebase options; without them no app is
     * made and Firebase stays off.
     */
    public static void onPrivacyPolicyAgreed(Context context) {
        // initializeApp returns null when no Firebase options are found in the app's resources.
        sEnabled = FirebaseApp.initializeApp(context) != null;
    }

    public static boolean isEnabled() {
        return sEnabled;
    }
}
