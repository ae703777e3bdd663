/*
 * Handles the outcome of one auth backend request, with requestType choosing what happens next.
 * The constructor stores the callback, the client and the type in final fields. onSuccess casts
 * the response to the class its type expects. It then does one of three things: reports a pending
 * result through the callback, hands a freshly built token to client.completeSignIn with this
 * handler, or posts a follow-up /getAccountInfo or /deleteAccount request whose callback object
 * wraps this handler. onFailure reports an error for every type, so the type and the response
 * class must match.
 */
package unnamed;

import android.text.TextUtils;

import com.google.android.gms.internal.firebase_auth_api.zzaia;

import java.util.Objects;
import androidx.databinding.ViewDataBinding.IncludedLayouts;

public final class AuthRequestHandler implements AuthResponseCallback {
    public final AuthCallback callback;
    public final int requestType;
    public final AuthApiClient client;

    /**
     * requestType picks the response type and flow; only type 2 accepts a null client, every other
     * type fails fast on it.
     */
    public AuthRequestHandler(AuthApiClient client, AuthCallback callback, int requestType) {
        this.requestType = requestType;
        // Type 0 has no case of its own here, so it falls to default and gets the null check, like
        // types 1 and 3 to 6. Every branch assigns callback and client the same way; the branches
        // differ only in whether requireNonNull runs.
        switch (requestType) {
            case 1:
                this.callback = callback;
                Objects.requireNonNull(client);
                this.client = client;
                return;
            case 2:
                this.callback = callback;
                this.client = client;
                return;
            case 3:
                this.callback = callback;
                Objects.requireNonNull(client);
                this.client = client;
                return;
            case 4:
                this.callback = callback;
                Objects.requireNonNull(client);
                this.client = client;
                return;
            case 5:
                this.callback = callback;
                Objects.requireNonNull(client);
                this.client = client;
                return;
            case 6:
                this.callback = callback;
                Objects.requireNonNull(client);
                this.client = client;
                return;
            default:
                this.callback = callback;
                Objects.requireNonNull(client);
                this.client = client;
                return;
        }
    }

    @Override
    public final void onSuccess(AuthResponse response) {
        // Holds the new-user flag; sign-in passes false and sign-up true.
        Boolean ZERO;
        int i2 = this.requestType;
        AuthCallback callback = this.callback;
        AuthApiClient client = this.client;
        // The cases are not in numeric order, but default still catches only values outside 0 to
        // 5. For example, 6 or 7 reaches the delete path, while 0 goes to its own case further
        // down.
        switch (i2) {
            case 4:
                // If requestType is 4 but the response is another class, this cast throws
                // ClassCastException before the callback is called.
                IdpSignInResponse idpResponse = (IdpSignInResponse) response;
                // With no pending token the IdP response goes to the client; otherwise the caller
                // gets a pending result and sign-in stops.
                if (TextUtils.isEmpty(idpResponse.pendingToken)) {
                    // The client receives this handler too, so it can continue the flow with the
                    // same callback.
                    AuthApiClient.handleIdpResponse(client, idpResponse, callback, this);
                    return;
                } else {
                    // Unlike the pending results for types 0 and 2, which pass null, this one
                    // carries the credential taken from the IdP response.
                    callback.onPendingResult(new ObjectHolder(idpResponse.pendingToken, idpResponse.pendingInfo, idpResponse.getCredential(), 13));
                    return;
                }
            case 5:
                // Type 5 looks up account info with the token's value field; the callback gets
                // both this handler and the token.
                zzaia accountToken = (zzaia) response;
                String str = accountToken.g;
                AccountInfoRequest infoRequest = new AccountInfoRequest(str);
                AuthBackend backend = (AuthBackend) client.backend;
                // The same handler is passed in two argument positions, along with the caller's
                // callback and the original token.
                IncludedLayouts infoCallback = new IncludedLayouts(this, this, callback, accountToken);
                UrlBuilder urlBuilder = (UrlBuilder) backend.urlBuilder;
                // The URL joins the endpoint path with the backend's apiKey. An
                // AccountInfoResponse instance is supplied to receive the reply, and the post runs
                // on the URL builder's executor.
                HttpPoster.post(urlBuilder.buildUrl("/getAccountInfo", (String) backend.apiKey), infoRequest, infoCallback, new AccountInfoResponse(), (RequestExecutor) urlBuilder.executor);
                return;
            default:
                // Type 6 and any unknown type delete the account. The value must be non-empty, and
                // no response body is parsed.
                String str2 = ((zzaia) response).g;
                ContextKey deleteRequest = new ContextKey(14);
                // The check runs before the value is assigned, so an empty value stops here and no
                // delete request is posted.
                Checks.checkNotEmpty(str2);
                deleteRequest.value = str2;
                AuthBackend backend2 = (AuthBackend) client.backend;
                LazyHolder2 deleteCallback = new LazyHolder2(this, callback, this);
                UrlBuilder urlBuilder2 = (UrlBuilder) backend2.urlBuilder;
                HttpPoster.post(urlBuilder2.buildUrl("/deleteAccount", (String) backend2.apiKey), deleteRequest, deleteCallback, null, (RequestExecutor) urlBuilder2.executor);
                return;
            case 0:
                SignInResponse signIn = (SignInResponse) response;
                // A pending token ends the flow with a pending result instead of creating a
                // session.
                if (!TextUtils.isEmpty(signIn.pendingToken)) {
                    callback.onPendingResult(new ObjectHolder(signIn.pendingToken, signIn.pendingInfo, null, 13));
                    return;
                }
                // The token combines the refresh token, the ID token and expiresIn boxed as a
                // Long; types 1, 2 and 3 build theirs the same way. completeSignIn gets null in
                // the second, third and fifth positions and this handler last.
                zzaia signInToken = new zzaia(signIn.refreshToken, signIn.idToken, Long.valueOf(signIn.expiresIn));
                ZERO = Boolean.FALSE;
                client.completeSignIn(signInToken, null, null, ZERO, null, callback, this);
                return;
            case 1:
                SignUpResponse signUp = (SignUpResponse) response;
                zzaia signUpToken = new zzaia(signUp.refreshToken, signUp.idToken, Long.valueOf(signUp.expiresIn));
                ZERO = Boolean.TRUE;
                client.completeSignIn(signUpToken, null, null, ZERO, null, callback, this);
                return;
            case 2:
                TokenExchangeResponse exchange = (TokenExchangeResponse) response;
                if (!TextUtils.isEmpty(exchange.pendingToken)) {
                    callback.onPendingResult(new ObjectHolder(exchange.pendingToken, exchange.pendingInfo, null, 13));
                    return;
                }
                zzaia exchangeToken = new zzaia(exchange.refreshToken, exchange.idToken, Long.valueOf(exchange.expiresIn));
                // For token exchange and custom tokens, the new-user flag comes from the server
                // response.
                client.completeSignIn(exchangeToken, null, null, exchange.isNewUser, null, callback, this);
                return;
            case 3:
                CustomTokenResponse custom = (CustomTokenResponse) response;
                // Custom-token responses, like sign-up responses, skip the pending-token check, so
                // they always reach completeSignIn.
                client.completeSignIn(new zzaia(custom.refreshToken, custom.idToken, Long.valueOf(custom.expiresIn)), null, null, custom.isNewUser, null, callback, this);
                return;
        }
    }

    @Override
    public final void onFailure(String str) {
        // Every request type turns the failure message into the same status error.
        int i = this.requestType;
        AuthCallback callback = this.callback;
        switch (i) {
            case 0:
                callback.onError(StatusErrors.fromMessage(str));
                return;
            case 1:
                callback.onError(StatusErrors.fromMessage(str));
                return;
            case 2:
                callback.onError(StatusErrors.fromMessage(str));
                return;
            case 3:
                callback.onError(StatusErrors.fromMessage(str));
                return;
            case 4:
                callback.onError(StatusErrors.fromMessage(str));
                return;
            case 5:
                callback.onError(StatusErrors.fromMessage(str));
                return;
            default:
                callback.onError(StatusErrors.fromMessage(str));
                return;
        }
    }
}
