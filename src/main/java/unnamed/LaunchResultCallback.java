/*
 * Handles activity results for LaunchActivity in three ways chosen by mode: an onboarding purchase
 * result, a plain return that opens the main screen, and a premium signup result. Each branch
 * either reports a tracking event from the result code or calls navigateToMain, and the premium
 * branch does both. Mode 0 is the only branch that never navigates to main; on success it opens
 * the sign-up support screen instead.
 */
package unnamed;

import com.zenrimex.cyvabex.events.Tracker;

import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.zenrimex.cyvabex.login.LaunchActivity;
import com.zenrimex.cyvabex.ui.signup.JTSignUpSupportActivity;

import java.util.HashMap;

public final class LaunchResultCallback implements ActivityResultCallback<ActivityResult> {

    public final int mode;
    public final LaunchActivity activity;

    public LaunchResultCallback(LaunchActivity launchActivity, int mode) {
        this.activity = launchActivity;
        this.mode = mode;
    }

    @Override
    public final void onActivityResult(ActivityResult result) {
        ActivityResult pickerResult = result;
        String productIdentifier;
        Intent data;
        String string;
        int v1;
        switch (this.mode) {
            case 0:
                data = pickerResult.getData();
                // The purchased product type travels as an intent extra; it stays null when the
                // result carries no data intent, and that null is then put into the log params.
                productIdentifier = data != null ? data.getStringExtra("arg_purchased_vip_type") : null;
                // -1 is Activity.RESULT_OK; only a successful purchase is logged and moves on to
                // the support screen, while any other code is tracked as a failure and the user
                // stays here.
                if (pickerResult.getResultCode() == -1) {
                    HashMap params = new HashMap();
                    params.put("traceId", SignUpAnalytics.getTraceId());
                    params.put("type", productIdentifier);
                    LogUploader.sendLog(8, "onboardingPurchaseOK", params);
                    Tracker.track("newFamilySignup_result", "result", "ok");
                    Intent support = new Intent(activity, JTSignUpSupportActivity.class);
                    support.putExtra("arg_can_go_back", false);
                    // The support screen opens with back navigation disabled and request code 4,
                    // so its result comes back through LaunchActivity's own onActivityResult
                    // rather than through this callback.
                    activity.startActivityForResult(support, 4);
                    activity.overridePendingTransition(2130772000, 2130772009);
                } else {
                    Tracker.track("newFamilySignup_result", "result", "fail");
                }
                return;
            case 1:
                this.activity.navigateToMain(false);
                return;
            default:
                // Tracking and the location permission check run only when BuildFlags.enabled is
                // set; navigation to main happens either way.
                if (BuildFlags.enabled)  {
                    data = pickerResult.getData();
                    productIdentifier = data != null ? data.getStringExtra("arg_purchased_vip_type") : null;
                    v1 = pickerResult.getResultCode();
                    // Result codes map to labels: -1 gives ok, -12 fail, -13 skip, and any other
                    // code, for example 0, gives cancel.
                    if (v1 != -13) {
                        if (v1 != -12) {
                            if (v1 == -1) {
                                string = "ok";
                            } else {
                                string = "cancel";
                            }
                        } else {
                            string = "fail";
                        }
                    } else {
                        string = "skip";
                    }
                    Tracker.track("newSignupPremium_result", "result", string);
                    // The location check runs fire-and-forget (its scheduler was the cleaner's
                    // EmptyCompletable.INSTANCE).
                    LiveLocationMonitor.checkLocationPermission(this.activity).subscribe();
                }
                this.activity.navigateToMain(true);
                return;
        }
    }
}
