/*
 * Holds six Object fields used by three separate paths, each casting them to the types it needs.
 * The three-argument constructor and setRegistered register two purchase-update broadcast
 * receivers. onFailure either falls back to a phone verification flow or completes a task with an
 * empty result. toJson writes the fields as strings into a JSON request body. Each path works only
 * on fields filled with the types that path expects.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.auth.FirebaseAuth;

import org.json.JSONException;
import org.json.JSONObject;

public final class PhoneAuthRequest implements JsonRequest, OnFailureListener {

    public Object phoneNumber;
    public Object temporaryProof;
    public Object sessionInfo;
    public Object code;
    public Object idToken;
    public Object tenantId;

    public boolean isLinking;

    /**
     * Keeps the context, listener and correlator, starts tenantId at BillingDefaults.initialState,
     * and creates two receivers: temporaryProof with true and idToken with false.
     */
    public PhoneAuthRequest(Context context, PurchaseUpdateListener purchasesUpdatedListener, LazyHolder2 billingLibraryCorrelator) {
        int billingVersion = BillingConfig.version;
        this.tenantId = BillingDefaults.initialState;
        this.phoneNumber = context;
        this.sessionInfo = purchasesUpdatedListener;
        this.code = billingLibraryCorrelator;
        this.temporaryProof = new PurchasesBroadcastReceiver(this, true);
        this.idToken = new PurchasesBroadcastReceiver(this, false);
    }

    public void setRegistered(boolean isRegistered) {
        final IntentFilter intentFilter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
        final IntentFilter alternativeBillingOnlyIntentFilter =
                new IntentFilter("com.android.vending.billing.LOCAL_BROADCAST_PURCHASES_UPDATED");

        alternativeBillingOnlyIntentFilter.addAction("com.android.vending.billing.ALTERNATIVE_BILLING");

        this.isLinking = isRegistered;
        Context context = (Context) this.phoneNumber;
        ((PurchasesBroadcastReceiver) this.idToken).register(context, alternativeBillingOnlyIntentFilter);
        PurchasesBroadcastReceiver receiver = (PurchasesBroadcastReceiver) this.temporaryProof;
        // When isRegistered is true, the receiver is registered directly under its own lock, at
        // most once. On API 33 and higher an export flag is passed; below that, the Play billing
        // broadcast permission is required. When false, the receiver's own register method is used
        // instead.
        if (this.isLinking) {
            synchronized (receiver) {
                if (!receiver.registered) {
                    if (Build.VERSION.SDK_INT >= 33) {
                        // 2 exports the receiver, 4 keeps it private to the app.
                        ReceiverRegistrar.registerReceiver(context, receiver, intentFilter, receiver.exported ? 2 : 4);
                    } else {
                        context.registerReceiver(receiver, intentFilter,
                                "com.google.android.finsky.permission.PLAY_BILLING_LIBRARY_BROADCAST", null);
                    }
                    // Set inside the lock, so a later call sees registered and skips the
                    // registration.
                    receiver.registered = true;
                    return;
                }
            }
            return;
        }
        receiver.register(context, intentFilter);
    }

    @Override
    public void onFailure(Exception e) {
        TaskCompletionSource taskCompletionSource = (TaskCompletionSource) idToken;
        PhoneVerificationFlow defaultFlow = PhoneVerificationFlow.instance;
        Log.e("me", "Failed to get reCAPTCHA enterprise token: " + e.getMessage() + "\n\n Using fallback methods.");
        FirebaseAuth firebaseAuth = (FirebaseAuth) phoneNumber;
        // The fallback verify runs only when firebaseAuth.k().W() returns true. Otherwise the task
        // completes successfully with an all-null VerificationResult instead of failing.
        if (firebaseAuth.k().W()) {
            ((PhoneVerificationFlow) tenantId).verify(firebaseAuth, (String) sessionInfo, (Activity) code, isLinking, false, (VerificationCallbacks) temporaryProof, taskCompletionSource);
        } else {
            taskCompletionSource.setResult(new VerificationResult(null, null, null));
        }
    }

    @Override
    public String toJson() throws JSONException {
        JSONObject json = new JSONObject();
        // A non-empty temporaryProof selects the phone number and proof pair. Otherwise, including
        // when it is null, the session info and code pair is sent.
        if (!TextUtils.isEmpty((String) temporaryProof)) {
            json.put("phoneNumber", (String) phoneNumber);
            json.put("temporaryProof", (String) temporaryProof);
        } else {
            json.put("sessionInfo", (String) sessionInfo);
            json.put("code", (String) code);
        }
        String idTokenB = (String) idToken;
        // idToken and tenantId are written only when non-null, so absent values leave their keys
        // out of the JSON.
        if (idTokenB != null) {
            json.put("idToken", idTokenB);
        }
        // operation 2 is added only when not linking.
        if (!this.isLinking) {
            json.put("operation", 2);
        }
        String tenantId1 = (String) tenantId;
        if (tenantId1 != null) {
            json.put("tenantId", tenantId1);
        }
        return json.toString();
    }

    public PhoneAuthRequest() {}
}
