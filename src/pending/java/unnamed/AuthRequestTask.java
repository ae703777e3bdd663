/*
 * Runs one of seven auth requests chosen by an integer type, each with its own payload and action
 * code for the base operation. A constructor fixes type and payload. execute then installs a
 * completion handler, wraps the callbacks in a LoggingCallback and sends the matching HTTP call
 * through the client's AuthApi; for type 6 it first sets up an SMS retrieval session. When the
 * response arrives, complete turns the inherited result fields into the value delivered to the
 * caller, and updates the token listener for the token and linking types. methodName gives the
 * reported name for each type.
 */
package unnamed;

import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.google.android.gms.common.Feature;
import com.google.android.gms.internal.firebase_auth_api.zzaia;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.auth.EmailAuthCredential;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.internal.zzad;
import com.google.firebase.auth.internal.zzx;

import java.util.HashMap;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class AuthRequestTask extends BaseAuthOperation {
    /**
     * Request kind, 0 to 6 as set by the constructors; it selects the branch in methodName,
     * execute and complete, and 6 is handled by every switch's default.
     */
    public final int type;
    /**
     * Request data whose runtime class depends on type: a ValueHolder for 0, the refresh token
     * string for 1, the object built by createPayload for 2 and 5, a credential for 3 and 4, and a
     * SendCodeRequest for 6.
     */
    public final Object payload;

    // Action code handed to the base operation for the string-based request types.
    private static int requestCodeFor(int type) {
        // Any type other than 2 and 5 gets 1, so the refresh-token request (type 1) uses code 1.
        switch (type) {
        case 2:
            return 10;
        case 5:
            return 6;
        default:
            return 1;
        }
    }

    /**
     * Validates the string and builds the stored payload for the String constructor. For example,
     * type 5 with token "abc" yields a PrefixedLogger tagged VERIFY_EMAIL whose prefix is "abc".
     * The default branch returns the string itself after a non-empty check.
     */
    private static Object createPayload(Object value, int type) {
        switch (type) {
        case 2:
            Preconditions.checkNotEmpty("RECAPTCHA_ENTERPRISE");
            return new ChangeRoleFailEvent((String) value, 7);
        case 5:
            Object value5 = value;
            Preconditions.checkNotEmpty((String) value5, "token cannot be null or empty");
            PrefixedLogger verifyRequest = new PrefixedLogger(9);
            verifyRequest.tag = "VERIFY_EMAIL";
            Preconditions.checkNotEmpty((String) value5);
            verifyRequest.prefix = (String) value5;
            return verifyRequest;
        default:
            Preconditions.checkNotEmpty((String) value, "refresh token cannot be null");
            return value;
        }
    }

    /**
     * Callers should pass type 1, 2 or 5, because execute casts payloads of every other type to
     * non-String classes. The super call must come first, so the action code is derived from type
     * by a static helper.
     */
    public AuthRequestTask(String value, int type) {
        super(requestCodeFor(type));
        this.type = type;
        this.payload = createPayload(value, type);
    }

    /**
     * Phone verification request: type 6, action code 8. The request is stored here without a null
     * check, but execute checks it.
     */
    public AuthRequestTask(SendCodeRequest value) {
        super(8);
        this.type = 6;
        this.payload = value;
    }

    /**
     * The two credential-linking constructors share action code 2 and differ only in type (4 for
     * email, 3 for phone). Each rejects a null credential before storing it.
     */
    public AuthRequestTask(EmailAuthCredential emailAuthCredential) {
        super(2);
        this.type = 4;
        Preconditions.checkNotNull(emailAuthCredential, "credential cannot be null");
        this.payload = emailAuthCredential;
    }

    public AuthRequestTask(PhoneAuthCredential phoneAuthCredential) {
        super(2);
        this.type = 3;
        Preconditions.checkNotNull(phoneAuthCredential, "credential cannot be null");
        this.payload = phoneAuthCredential;
    }

    /**
     * reCAPTCHA parameter request: type 0, action code 11, with a fresh ValueHolder as payload.
     */
    public AuthRequestTask() {
        super(11);
        this.type = 0;
        this.payload = new ValueHolder(3);
    }

    private final void noOp() {}

    @Override
    public final String methodName() {
        switch (this.type) {
        case 0:
            return "getRecaptchaParam";
        case 1:
            return "getAccessToken";
        case 2:
            return "getRecaptchaConfig";
        case 3:
            return "linkPhoneAuthCredential";
        case 4:
            return "linkEmailAuthCredential";
        case 5:
            return "sendEmailVerification";
        default:
            return "verifyPhoneNumber";
        }
    }

    @Override
    public final void execute(TaskCompletionSource source, AuthClient client) {
        int type = this.type;
        AuthCallbacks requestInfo = this.callbacks;
        Object payload = this.payload;
        switch (type) {
        case 0:
            this.completionHandler = new LazyHolder2(this, source, false, 5);
            ValueHolder holder = (ValueHolder) payload;
            // The getClass() calls here and below only force a NullPointerException when the
            // object is null.
            client.getClass();
            Preconditions.checkNotNull(holder);
            AuthApi api = client.api;
            Logger2 logger = AuthClient.LOGGER;
            LoggingCallback callback = new LoggingCallback(requestInfo, logger);
            api.getClass();
            EndpointConfig endpoints = (EndpointConfig) api.endpoints;
            RecaptchaParamCallback paramCallback = new RecaptchaParamCallback(api, callback);
            endpoints.getClass();
            // The parameter query is an HTTP GET to the primary endpoint, with the API key passed
            // to buildUrl.
            ConnectedState endpoint = (ApiEndpoint) endpoints.primaryEndpoint;
            HttpCalls.get(endpoint.buildUrl("/getRecaptchaParam", (String) endpoints.apiKey), paramCallback, new RecaptchaParamResponse(), (Attachment) endpoint.attachment);
            return;
        case 1:
            this.completionHandler = new LazyHolder2(this, source, false, 5);
            String refreshToken = (String) payload;
            client.getClass();
            Preconditions.checkNotEmpty(refreshToken);
            Preconditions.checkNotNull(requestInfo);
            AuthApi api2 = client.api;
            Logger2 logger2 = AuthClient.LOGGER;
            LoggingCallback callback2 = new LoggingCallback(requestInfo, logger2);
            api2.getClass();
            Preconditions.checkNotEmpty(refreshToken);
            // The refresh token is wrapped in a PrefixedLogger and posted as the body to /token on
            // the separate token endpoint.
            PrefixedLogger prefixedLogger = new PrefixedLogger(refreshToken);
            EndpointConfig endpoints2 = (EndpointConfig) api2.endpoints;
            DispatchWrapper2 dispatchWrapper2 = new DispatchWrapper2(api2, callback2);
            ConnectedState endpoint2 = (ApiEndpoint) endpoints2.tokenEndpoint;
            HttpCalls.post(endpoint2.buildUrl("/token", (String) endpoints2.apiKey), prefixedLogger, dispatchWrapper2, new zzaia(), (Attachment) endpoint2.attachment);
            return;
        case 2:
            this.completionHandler = new LazyHolder2(this, source, false, 5);
            ChangeRoleFailEvent configRequest = (ChangeRoleFailEvent) payload;
            client.getClass();
            Preconditions.checkNotNull(configRequest);
            AuthApi api3 = client.api;
            Logger2 logger3 = AuthClient.LOGGER;
            LoggingCallback callback3 = new LoggingCallback(requestInfo, logger3);
            api3.getClass();
            EndpointConfig endpoints3 = (EndpointConfig) api3.endpoints;
            MultiFacadeAdapter configCallback = new MultiFacadeAdapter(api3, callback3);
            endpoints3.getClass();
            ConnectedState endpoint3 = (ApiEndpoint) endpoints3.configEndpoint;
            String buildUrl = endpoint3.buildUrl("/recaptchaConfig", (String) endpoints3.apiKey);
            // Example: with tenantId "t1" the URL ends in
            // version=RECAPTCHA_ENTERPRISE&tenantId=t1. A null or empty tenant ID leaves the
            // tenant parameter off.
            String concat = buildUrl.concat("&clientType=CLIENT_TYPE_ANDROID&version=RECAPTCHA_ENTERPRISE");
            String tenantId = configRequest.tenantId;
            if (!StringChecks.isNullOrEmpty(tenantId)) {
                concat = StringUtils3.concat(concat, "&tenantId=", tenantId);
            }
            HttpCalls.get(concat, configCallback, new RecaptchaConfigResponse(), (Attachment) endpoint3.attachment);
            return;
        case 3:
            this.completionHandler = new LazyHolder2(this, source, false, 5);
            // The current user's token is read before any check, so this.user must already be set
            // and be a zzad. The phone credential is converted into a request that is sent under
            // that token via withAccessToken.
            String userToken = ((zzad) this.user).f.A();
            PhoneVerificationRequest phoneAuthRequest = RequestConverters.fromPhoneCredential((PhoneAuthCredential) payload);
            Preconditions.checkNotEmpty(userToken);
            client.getClass();
            Preconditions.checkNotNull(requestInfo);
            Preconditions.checkNotEmpty(userToken);
            AuthApi api4 = client.api;
            Logger2 logger4 = AuthClient.LOGGER;
            LoggingCallback callback4 = new LoggingCallback(requestInfo, logger4);
            api4.getClass();
            Preconditions.checkNotEmpty(userToken);
            api4.withAccessToken(userToken, new ObjectHolder(api4, phoneAuthRequest, callback4));
            return;
        case 4:
            this.completionHandler = new LazyHolder2(this, source, false, 5);
            EmailAuthCredential emailAuthCredential = (EmailAuthCredential) payload;
            FirebaseUser firebaseUser = this.user;
            emailAuthCredential.getClass();
            // The credential passed to the constructor is changed in place with a value from the
            // current user before the email-link request is built from it.
            emailAuthCredential.i = ((zzad) firebaseUser).f.A();
            emailAuthCredential.j = true;
            client.submitEmailLink(new EmailLinkRequest(emailAuthCredential, null, null), requestInfo);
            return;
        case 5:
            this.completionHandler = new LazyHolder2(this, source, false, 5);
            PrefixedLogger prefixedLogger2 = (PrefixedLogger) payload;
            client.getClass();
            Preconditions.checkNotNull(prefixedLogger2);
            // The prefix holds the token given to the constructor, and it must be non-empty before
            // it is posted to /getOobConfirmationCode.
            Preconditions.checkNotEmpty(prefixedLogger2.prefix);
            Preconditions.checkNotNull(requestInfo);
            AuthApi api5 = client.api;
            Logger2 logger5 = AuthClient.LOGGER;
            LoggingCallback callback5 = new LoggingCallback(requestInfo, logger5);
            api5.getClass();
            Preconditions.checkNotEmpty(prefixedLogger2.prefix);
            EndpointConfig endpoints4 = (EndpointConfig) api5.endpoints;
            MultiModeHandler sendCallback = new MultiModeHandler(api5, callback5);
            endpoints4.getClass();
            ConnectedState endpoint4 = (ApiEndpoint) endpoints4.primaryEndpoint;
            HttpCalls.post(endpoint4.buildUrl("/getOobConfirmationCode", (String) endpoints4.apiKey), prefixedLogger2, sendCallback, new NoOpTagBuilder(), (Attachment) endpoint4.attachment);
            return;
        default:
            this.completionHandler = new LazyHolder2(this, source, false, 5);
            SendCodeRequest codeRequest = (SendCodeRequest) payload;
            client.getClass();
            Preconditions.checkNotNull(requestInfo);
            Preconditions.checkNotNull(codeRequest);
            UriExtraLoader smsHelper = client.smsHelper;
            String phoneNumber = codeRequest.phoneNumber;
            Logger2 logger6 = AuthClient.LOGGER;
            LoggingCallback callback6 = new LoggingCallback(requestInfo, logger6);
            // Sessions are keyed by phone number. A second request for a number that already has a
            // session only adds its callback and sends no new code request.
            if (smsHelper.sessions.get(phoneNumber) != null) {
                smsHelper.addCallback(callback6, phoneNumber);
            } else {
                long timeout = codeRequest.timeoutSeconds;
                boolean autoRetrieval = codeRequest.autoRetrieval;
                // The app hash is added only when the timeout is positive and auto-retrieval is
                // on. For example, timeout 60 with auto-retrieval off, or any timeout of 0, skips
                // it and logs that.
                boolean appendHash = timeout > 0 && autoRetrieval;
                if (!appendHash) {
                    AuthClient.LOGGER.info("App hash will not be appended to the request.");
                }
                if (appendHash) {
                    Logger2 hashLogger = UriExtraLoader.LOGGER;
                    Context hashContext = smsHelper.context;
                    String hash;
                    try {
                        String packageName = hashContext.getPackageName();
                        // The signer source depends on SDK level: below 28 it is the first entry
                        // of the signatures array, from 28 the first APK content signer from
                        // signingInfo. Its char string and the package name feed computeHash.
                        hash = UriExtraLoader.computeHash(packageName,
                                (Build.VERSION.SDK_INT < 28 ? PackageInfoReader.of(hashContext).getPackageInfo(64, packageName).signatures
                                : PackageInfoReader.of(hashContext).getPackageInfo(134217728, packageName).signingInfo.getApkContentsSigners())[0]
                                .toCharsString());
                        if (hash == null) {
                            hashLogger.error("Hash generation failed.");
                            hash = null;
                        }
                    } catch (PackageManager.NameNotFoundException notFound) {
                        hashLogger.error("Unable to find package to obtain hash.");
                        hash = null;
                    }
                    // This is set whenever appendHash is true, even after a failure, in which case
                    // the ReserveStartEvent is built from null.
                    codeRequest.appHash = new ReserveStartEvent(hash);
                }
                long timeout2 = codeRequest.timeoutSeconds;
                boolean autoRetrieval2 = codeRequest.autoRetrieval;
                HashMap sessions = smsHelper.sessions;
                // The session is stored before the callback is added, because addCallback looks up
                // the same phone number. It is then read back, so the scheduling below works on
                // the stored session.
                sessions.put(phoneNumber, new RetrieverSession(timeout2, autoRetrieval2));
                smsHelper.addCallback(callback6, phoneNumber);
                RetrieverSession session = (RetrieverSession) sessions.get(phoneNumber);
                long sessionTimeout = session.timeoutSeconds;
                // A non-positive timeout starts neither the timeout task nor SMS retrieval, but
                // the code request below is still sent.
                if (sessionTimeout <= 0) {
                    UriExtraLoader.LOGGER.info("Timeout of 0 specified; SmsRetriever will not start.");
                } else {
                    ScheduledExecutorService scheduler = smsHelper.scheduler;
                    ToastRunnable timeoutTask = new ToastRunnable();
                    timeoutTask.target = smsHelper;
                    timeoutTask.key = phoneNumber;
                    // After sessionTimeout seconds the ToastRunnable runs with smsHelper and this
                    // phone number; the returned future is kept on the session.
                    session.timeoutFuture = scheduler.schedule(timeoutTask, sessionTimeout, TimeUnit.SECONDS);
                    if (!session.autoRetrieval) {
                        UriExtraLoader.LOGGER.info("SMS auto-retrieval unavailable; SmsRetriever will not start.");
                    } else {
                        // The receiver for the SMS_RETRIEVED action is registered on the
                        // application context before the retriever call is made, so it is in place
                        // when retrieval starts.
                        AuthBroadcastReceiver receiver = new AuthBroadcastReceiver(smsHelper, phoneNumber);
                        Context context = smsHelper.context;
                        IntentFilter intentFilter = new IntentFilter();
                        intentFilter.addAction("com.google.android.gms.auth.api.phone.SMS_RETRIEVED");
                        ExecutorUtils.registerReceiver(context.getApplicationContext(), receiver, intentFilter, null, 2);
                        int apiLevel = SmsRetrieverApiClient.API_LEVEL;
                        ApiDescriptor retrieverApi = SmsRetrieverApiClient.API;
                        ClientOptions noOptions = ClientOptionsValues.NONE;
                        ApiClientSettings settings = ApiClientSettings.DEFAULT;
                        SmsRetrieverApiClient retrieverClient = new SmsRetrieverApiClient(context, retrieverApi, noOptions, settings);
                        GoingQueryEvent builder = GoingQueryEvent.builder();
                        builder.operation = new ValueHolder(retrieverClient);
                        builder.features = new Feature[]{SmsRetrieverFeatures.SMS_RETRIEVE};
                        builder.methodKey = 1567;
                        // Only failures of the retriever call are observed, and they are only
                        // logged; the code request below is sent either way.
                        retrieverClient.doCall(1, builder.build()).addOnFailureListener(new LoggingFailureListener(3));
                    }
                }
                AuthApi api6 = client.api;
                // SmsSessionCallback binds the server response to this phone number's session and
                // to the logging callback.
                SmsSessionCallback sessionCallback = new SmsSessionCallback(smsHelper, callback6, phoneNumber);
                api6.getClass();
                Preconditions.checkNotEmpty(codeRequest.phoneNumber);
                EndpointConfig endpoints5 = (EndpointConfig) api6.endpoints;
                ProxyHandler proxyHandler = new ProxyHandler(api6, sessionCallback);
                endpoints5.getClass();
                if (!TextUtils.isEmpty(null)) {
                    endpoints5.headers().overrideValue = null;
                }
                ConnectedState endpoint5 = (ApiEndpoint) endpoints5.primaryEndpoint;
                // The whole codeRequest, including any app hash set above, is posted to
                // /sendVerificationCode on the primary endpoint.
                HttpCalls.post(endpoint5.buildUrl("/sendVerificationCode", (String) endpoints5.apiKey), codeRequest, proxyHandler, new SessionInfoParser(), (Attachment) endpoint5.attachment);
            }
            return;
        }
    }

    @Override
    public final void complete() {
        switch (this.type) {
        case 0:
            deliverResult(recaptchaParam);
            return;
        case 1:
            // When this field of the token response is empty, it is filled with the refresh token
            // from the payload before the listener is notified.
            if (TextUtils.isEmpty(this.tokenResponse.f)) {
                zzaia tokenResponse = this.tokenResponse;
                String refreshToken = (String) this.payload;
                tokenResponse.getClass();
                Preconditions.checkNotEmpty(refreshToken);
                tokenResponse.f = refreshToken;
            }
            ((TokenUpdateListener) this.tokenListener).onTokenUpdated(this.tokenResponse, this.user);
            // The delivered token result is built from the response after the listener update.
            deliverResult(TokenResultFactory.fromToken(this.tokenResponse.g));
            return;
        case 2:
            deliverResult(recaptchaConfig);
            return;
        case 3:
            // Both link types turn the account response into a user with the app, report the token
            // response against that new user, and deliver the user wrapped in a zzx.
            zzad linkedUser = LazyHolder2.toUser(this.app, accountResponse);
            ((TokenUpdateListener) this.tokenListener).onTokenUpdated(this.tokenResponse, linkedUser);
            deliverResult(new zzx(linkedUser));
            return;
        case 4:
            zzad linkedUser2 = LazyHolder2.toUser(this.app, accountResponse);
            ((TokenUpdateListener) this.tokenListener).onTokenUpdated(this.tokenResponse, linkedUser2);
            deliverResult(new zzx(linkedUser2));
            return;
        case 5:
            // Email verification delivers null as its result.
            deliverResult(null);
            return;
        default:
            // Type 6 delivers nothing from this method.
            return;
        }
    }
}
