/*
 * Carries one email-and-password auth call, whose mode picks among account creation,
 * reauthentication and sign-in. execute sets resultCallback and then sends the request. Mode 0
 * posts a signup request itself, while other modes hand the fields to
 * AuthApiClient.signInWithPassword. onResponse later turns the response into a user, passes it
 * with the token to resultHandler and completes with it. getApiName, execute and onResponse must
 * agree on the same mode values.
 */
package unnamed;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.auth.internal.zzad;
import com.google.firebase.auth.internal.zzx;

public final class EmailPasswordAuthRequest extends AuthOperation {

    /**
     * 0 creates an account, 1 reauthenticates, and any other value signs in.
     */
    public final int mode;

    public final String email;
    public final String password;
    public final String tenantId;
    public final String captchaToken;

    public EmailPasswordAuthRequest(String email, int mode, String password, String tenantId, String captchaToken) {
        super(2);
        this.mode = mode;
        Preconditions.requireNotEmpty(email, "email cannot be null or empty");
        Preconditions.requireNotEmpty(password, "password cannot be null or empty");
        this.email = email;
        this.password = password;
        this.tenantId = tenantId;
        this.captchaToken = captchaToken;
    }

    /**
     * Always uses mode 0 with a fixed password constant, so it only builds account-creation
     * requests.
     */
    public EmailPasswordAuthRequest(String email, String tenantId, String captchaToken) {
        super(2);
        this.mode = 0;
        Preconditions.requireNotEmpty(email, "email cannot be null or empty");
        String tempPassword = "PASSWORD_PLACEHOLDER";
        Preconditions.requireNotEmpty(tempPassword, "password cannot be null or empty");
        this.email = email;
        this.password = tempPassword;
        this.tenantId = tenantId;
        this.captchaToken = captchaToken;
    }

    @Override
    public final String getApiName() {
        switch (mode) {
            case 0:
                return "createUserWithEmailAndPassword";
            case 1:
                return "reauthenticateWithEmailPasswordWithData";
            default:
                return "signInWithEmailAndPassword";
        }
    }

    @Override
    public final void execute(TaskCompletionSource tcs, AuthApiClient impl) {
        CallbackHolder callback;
        switch (mode) {
            case 0:
                // Each branch sets resultCallback first, before anything is sent.
                resultCallback = new LazyHolder2(this, tcs, false, 5);
                String userEmail = email;
                Preconditions.checkNotEmpty(userEmail);
                String userPassword = password;
                Preconditions.checkNotEmpty(userPassword);
                callback = requestCallback;
                // Mode 0 requires requestCallback to be set before execute and checks it with
                // checkNotNull here, while the other modes pass it on unchecked.
                Preconditions.checkNotNull(callback);
                EmailAuthApi emailSignupRequester = impl.api;
                ResultForwarder forwarder = new ResultForwarder(callback, AuthApiClient.sharedConfig);
                Preconditions.checkNotEmpty(userEmail);
                Preconditions.checkNotEmpty(userPassword);
                SignupRequest emailSignupRequest = new SignupRequest(0, userEmail, userPassword, this.tenantId, this.captchaToken, null);
                RequestConfig config = (RequestConfig) emailSignupRequester.config;
                AuthRequestHandler requestHandler = new AuthRequestHandler(emailSignupRequester, forwarder, 1);
                String path = "/signupNewUser";
                ConnectedState credential = (ReceiverRegistration) config.endpoint;
                // The signup URL is built from the configured endpoint, the path and the API key.
                // TokenResponseParser reads the response for requestHandler.
                String url = credential.buildUrl(path, (String) config.apiKey);
                AuthNetworkClient.post(url, emailSignupRequest, requestHandler,
                    new TokenResponseParser(), (ComponentBuilder) credential.componentBuilder);
                return;
            case 1:
                resultCallback = new LazyHolder2(this, tcs, false, 5);
                String captcha = this.captchaToken;
                callback = this.requestCallback;
                // Mode 1 and all other values send the same sign-in call; they differ only in
                // getApiName and in how onResponse treats the result.
                impl.signInWithPassword(this.email, this.password, this.tenantId, captcha, callback);
                return;
            default:
                resultCallback = new LazyHolder2(this, tcs, false, 5);
                String captchaValue = this.captchaToken;
                callback = this.requestCallback;
                impl.signInWithPassword(this.email, this.password, this.tenantId, captchaValue, callback);
        }
    }

    @Override
    public final void onResponse() {
        switch (mode) {
            case 0:
                zzad user = LazyHolder2.createUser(app, response);
                ((UserUpdater) resultHandler).onUserUpdated(token, user);
                complete(new zzx(user));
                return;
            case 1:
                zzad reauthenticatedUser = LazyHolder2.createUser(app, response);
                // Reauthentication is accepted only when currentUser's g.f matches the new user's
                // g.f, ignoring case. Otherwise the call fails with status 17024 and resultHandler
                // is not called.
                if (((zzad) currentUser).g.f.equalsIgnoreCase(reauthenticatedUser.g.f)) {
                    ((UserUpdater) resultHandler).onUserUpdated(token, reauthenticatedUser);
                    complete(new zzx(reauthenticatedUser));
                    return;
                } else {
                    fail(new Status(17024, null, null, null));
                    return;
                }
            default:
                zzad signedInUser = LazyHolder2.createUser(app, response);
                ((UserUpdater) resultHandler).onUserUpdated(token, signedInUser);
                complete(new zzx(signedInUser));
        }
    }
}
