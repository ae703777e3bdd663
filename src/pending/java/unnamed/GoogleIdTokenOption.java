/*
 * Holds a server client id together with two bundles, one for the request and one for the
 * candidate query, which receive identical flags; an empty id is rejected only after both are
 * filled.
 */
package unnamed;

import android.os.Bundle;

import java.util.Set;

/**
 * Credential option built from a server client id: auto-select is allowed and the type priority is 2000.
 */

public final class GoogleIdTokenOption {
    public final String serverClientId;
    public final Set<Object> allowedProviders;
    public final Bundle requestData;
    public final Bundle candidateQueryData;

    public GoogleIdTokenOption(String serverClientId) {
        Bundle requestBundle = CredentialBundles.create(serverClientId);
        Bundle candidateBundle = CredentialBundles.create(serverClientId);
        this.allowedProviders = EmptySetHolder.INSTANCE;
        this.requestData = requestBundle;
        this.candidateQueryData = candidateBundle;
        // Starts true and is cleared only for a zero-length id.
        boolean nonEmpty = true;
        this.requestData.putBoolean("androidx.credentials.BUNDLE_KEY_IS_AUTO_SELECT_ALLOWED", true);
        this.candidateQueryData.putBoolean("androidx.credentials.BUNDLE_KEY_IS_AUTO_SELECT_ALLOWED", true);
        this.requestData.putInt("androidx.credentials.BUNDLE_KEY_TYPE_PRIORITY_VALUE", 2000);
        this.candidateQueryData.putInt("androidx.credentials.BUNDLE_KEY_TYPE_PRIORITY_VALUE", 2000);
        this.serverClientId = serverClientId;
        // The id is checked only after both bundles are filled and every field is assigned; an
        // empty string ends construction with an exception.
        if (serverClientId.length() <= 0) {
            nonEmpty = false;
        }
        if (!nonEmpty) {
            CaseDispatcher.throwIllegalArgument("serverClientId should not be empty");
            throw null;
        }
    }
}
