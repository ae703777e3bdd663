/* Stand-in for Firebase Remote Config (com.google.firebase.remoteconfig), which is not served: there is no config service to fetch from, so a fetch fails and each value comes from the defaults the app set. */
package com.google.firebase.remoteconfig;

/**
 * Extends Exception here; the SDK's extends FirebaseException.
 */
public class FirebaseRemoteConfigException extends Exception {
    public FirebaseRemoteConfigException(String message) {
        super(message);
    }
}
