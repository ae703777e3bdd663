/*
 * Adds nothing to SessionParamsBase. The constructor passes all ten arguments through unchanged
 * and in the same order, so every rule about them is set by the base class.
 */
package unnamed;

import android.os.Bundle;

import java.util.Map;
import java.util.Set;

public final class SessionParams extends SessionParamsBase {

    public SessionParams(String deviceId, String shortCode, Set ownerProfileIds, String callbackUrl, Map callbackParams,
                         Bundle rawAuthParams, Set authScopes,
                         Set csrfTokens, Map callModeParams, String networkScheme) {
        super(deviceId, shortCode, ownerProfileIds, callbackUrl, callbackParams,
                rawAuthParams, authScopes, csrfTokens, callModeParams, networkScheme);


    }
}
