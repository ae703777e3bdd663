package unnamed;

import android.content.Context;

import io.reactivex.Single;

/**
 * The log-in with a social provider's token (CyvaBexIdLoginAction #17): the server's exchange of
 * the token for the account, then the engine's log-in. The exchange is in no source.
 */
public final class SocialLoginApi {
    /**
     * Static access only; no instance is ever made.
     */
    private SocialLoginApi() {
    }

    // Body lost; written from its site (CyvaBexIdLoginAction #17, whose success is the log-in done):
    // the server's exchange is in no source, so the log-in answers refused.
    public static Single<Boolean> login(Context context, String provider, String token) {
        // Every call fails with this ApiException, so subscribers always take their error path.
        return Single.error(new ApiException("Not implement"));
    }
}
