/*
 * Holds a signed-in user's profile, tokens, timestamps, provider entries, enrollments and metadata
 * in public mutable fields. The full constructor puts the caller's provider entries into a new
 * holder instead of keeping the caller's holder. It always starts isNewUser as false and
 * credential as null, so callers must set those later. The no-argument constructor leaves every
 * field at its default.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class AuthUserData {

    public String uid;
    public String email;
    public boolean isAnonymous;
    public String photoUrl;
    public String refreshToken;
    public CallbackHolder providerData;
    public String accessToken;
    public long createdAt;
    public long lastSignInAt;
    public boolean isNewUser;
    public com.google.firebase.auth.zzc credential;
    public List enrollments;
    public ImmutableList4 metadata;

    public AuthUserData(
        String uid,
        String email,
        boolean isAnonymous,
        String photoUrl,
        String refreshToken,
        CallbackHolder providerData,
        String accessToken,
        long createdAt,
        long lastSignInAt,
        ArrayList enrollments,
        ImmutableObjectArray metadata
    ) {
        this.uid = uid;
        this.email = email;
        this.isAnonymous = isAnonymous;
        this.photoUrl = photoUrl;
        this.refreshToken = refreshToken;

        // copy the provider entries into a fresh holder
        List original = (List) providerData.target;
        // When the caller's list is null, the new holder keeps only what its own constructor put
        // in target.
        CallbackHolder copy = new CallbackHolder(12);
        if (original != null) {
            List inner = (List) copy.target;
            inner.addAll(original);
        }
        this.providerData = copy;

        this.accessToken = accessToken;
        this.createdAt = createdAt;
        this.lastSignInAt = lastSignInAt;
        this.isNewUser = false; // always resets to false in constructor
        this.credential = null; // always nulls out credential
        this.enrollments = enrollments;
        // An ImmutableObjectArray is stored in the ImmutableList4 field, so it must be a subtype
        // of that type.
        this.metadata = metadata;
    }

    public AuthUserData() {}

}
