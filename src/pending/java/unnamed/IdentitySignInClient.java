/*
 * A sign-in API client. Class initialisation builds the API descriptor named
 * "Auth.Api.Identity.SignIn.API", each instance gets a fresh instance id, and a static helper
 * extracts a SignInCredential from a result Intent.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;

import com.google.android.gms.auth.api.identity.SignInCredential;
import com.google.android.gms.common.api.Status;

public final class IdentitySignInClient extends ApiClient {

    public static final MultiStateHolder SIGN_IN_API;

    static {
        BitmapPool pool = new BitmapPool(13);
        ApiClientBuilder builder = new ApiClientBuilder(8);
        SIGN_IN_API = new MultiStateHolder("Auth.Api.Identity.SignIn.API", builder, pool);
    }

    public final String instanceId;

    public IdentitySignInClient(Context context, SignInOptions options) {
        super(context, SIGN_IN_API, options, ApiSettings.DEFAULT);
        String instanceId = InstanceIdProvider.newInstanceId();
        this.instanceId = instanceId;
    }


    /**
     * Checks run in a fixed order, and each failure throws StatusException: a null intent fails
     * with Status.l, a missing or unreadable status fails with Status.n, a status failing A() is
     * thrown itself, and a missing credential fails with Status.l.
     */
    public static SignInCredential getSignInCredentialFromIntent(Intent intent) throws StatusException {
        Status status = Status.l;
        if (intent == null) {
            throw new StatusException(status);
        }
        Parcelable.Creator<Status> creator = Status.CREATOR;
        byte[] credentialBytes = null;
        byte[] byteArrayExtra = intent.getByteArrayExtra("status");
        // The status arrives as a parcel in a byte array and is rebuilt with Status.CREATOR.
        Status status2 = (Status) (byteArrayExtra == null ? null : ParcelSerializer.deserialize(byteArrayExtra, creator));
        if (status2 == null) {
            throw new StatusException(Status.n);
        }
        // Rethrowing the received status lets the caller see its own code rather than a generic
        // one.
        if (!status2.A()) {
            throw new StatusException(status2);
        }
        Parcelable.Creator<SignInCredential> creator2 = SignInCredential.CREATOR;
        byte[] byteArrayExtra2 = intent.getByteArrayExtra("sign_in_credential");
        if (byteArrayExtra2 != null) {
            credentialBytes = byteArrayExtra2;
        }
        // The credential is deserialized only after the status has passed, from its own byte
        // extra.
        SignInCredential signInCredential = (SignInCredential) (credentialBytes != null ? ParcelSerializer.deserialize(credentialBytes, creator2) : null);
        if (signInCredential == null) {
            throw new StatusException(status);
        }
        return signInCredential;
    }
}
