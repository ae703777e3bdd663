/*
 * When the token is refreshed, it refreshes the shared session if Play Services are available and
 * a session exists. It then logs an analytics result: "ok", or "failed" plus the exception message
 * when anything throws.
 */
package com.zenrimex.cyvabex.fcm;

import com.google.firebase.iid.FirebaseInstanceIdService;
import com.zenrimex.cyvabex.JApplication;
import com.zenrimex.cyvabex.model.Analytics;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {

    @Override
    public void onTokenRefresh() {
        try {
            if (PlayServicesHelper.isPlayServicesAvailable(this)) {
                if (JApplication.session != null) {
                    JApplication.session.refresh();
                }
            }
            // "ok" is logged even when the refresh was skipped.
            Analytics.track(this,"fcm_register_result", "ok");
        } catch (Exception e) {
            Analytics.track(this,"fcm_register_result", "failed");
            Analytics.track(this,"fcm_register_fail", e.getMessage());
        }
    }

}
