/*
 * Decides whether a token must be refreshed. An empty token always needs one; otherwise a refresh
 * is due once expiry is less than an hour away.
 */
package unnamed;

import android.text.TextUtils;

import java.util.regex.Pattern;

public final class CacheFreshnessChecker {

    public static CacheFreshnessChecker sharedInstance;
    public static final Pattern EMPTY_PATTERN = Pattern.compile("");
    public final DefaultClock clock;

    public CacheFreshnessChecker(DefaultClock permissionHelper2) {
        this.clock = permissionHelper2;
    }

    public final boolean needsRefresh(TokenEntry entry) {
        if (!TextUtils.isEmpty(entry.token)) {
            this.clock.getClass();
            // still valid for at least one more hour
            if (entry.issuedAtSeconds + entry.expiresInSeconds >= (System.currentTimeMillis() / 1000) + 3600) {
                return false;
            }
        }
        return true;
    }
}
