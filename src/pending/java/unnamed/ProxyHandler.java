/*
 * Serves as one adapter for many callback and factory interfaces; the delegate object and the type
 * code given at construction decide which methods are meaningful. Each method casts the delegate
 * to the type it needs, such as a token listener, a deque used as a stack of long scopes, a
 * tracker holder for session logic, a controller for deferred deep links, or two-element factory
 * arrays. Calling a method that does not fit the delegate therefore fails with ClassCastException.
 * The session methods share the controller's session state: checkForegroundSession and
 * updateSession may set a pending flag that startSession clears.
 */
package unnamed;

import android.app.ActivityManager;
import android.app.Application;
import android.app.BroadcastOptions;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.OnFailureListener;

import java.io.IOException;
import java.util.ArrayDeque;
import java.util.List;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public final class ProxyHandler implements DeepLinkCallback, ConnectionCallbacks, ErrorListener, OnFailureListener, SegmentationComponent, ComponentFactory, DispatchListener, MessageInfoFactory3, MessageInfoFactory {
    /**
     * Role code chosen by the constructor: 3 for the token listener and 9 for the scope stack.
     * isSupported2 treats 8 as a ComponentFactory array and any other value as a
     * MessageInfoFactory3 array.
     */
    public final int type;
    /**
     * The single collaborator, which each method casts to the type it expects.
     */
    public final Object delegate;

    /**
     * Stores the listener as the delegate; value is only null-checked and never kept.
     */
    public ProxyHandler(RequestOwner value, TokenListener listener) {
        this.type = 3;
        this.delegate = listener;
        Objects.requireNonNull(value);
    }

    /**
     * Creates an empty deque, used as a stack of long scopes, with initial room for 16 entries.
     */
    public ProxyHandler() {
        this.type = 9;
        this.delegate = new ArrayDeque(16);
    }

    public ProxyHandler(Object delegate, int type) {
        this.type = type;
        this.delegate = delegate;
    }

    /**
     * Forwards to the delegate's onConnected and drops the Bundle.
     */
    @Override
    public void onConnected(Bundle bundle) {
        ((ConnectionListener) this.delegate).onConnected();
    }

    @Override
    public void onConnectionSuspended(int code) {
        ((ConnectionListener) this.delegate).onConnectionSuspended(code);
    }

    /**
     * Handles only RefreshException and ignores any other failure. The new delay is stored, the
     * next refresh time becomes now plus the delay times 1000 ms, and the refresh runnable is
     * posted after that same delay. For example, a delay of 120 becomes 240, and the runnable runs
     * 240000 ms later.
     */
    @Override
    public void onFailure(Exception e) {
        if (e instanceof RefreshException) {
            RefreshState.LOGGER.log("Failure to refresh token; scheduling refresh after failure");
            RefreshState toastRunnable = (RefreshState) ((ToastRunnable) this.delegate).refreshState;
            int delay = (int) toastRunnable.delaySeconds;
            // Doubles the delay from 30 up to 960 seconds; stays at 960, any other value restarts at 30
            toastRunnable.delaySeconds = delay != 30 && delay != 60 && delay != 120 && delay != 240 && delay != 480
                    ? delay != 960 ? 30L : 960L
                    : 2L * toastRunnable.delaySeconds;
            toastRunnable.nextRefreshTime = (toastRunnable.delaySeconds * 1000) + System.currentTimeMillis();
            RefreshState.LOGGER.log(StringUtils3.formatMessage(toastRunnable.nextRefreshTime, "Scheduling refresh for "));
            toastRunnable.handler.postDelayed(toastRunnable.refreshRunnable, toastRunnable.delaySeconds * 1000);
        }
    }

    @Override
    public void onResponse(TokenResponseParser2 tokenResponseParser) {
        ((TokenListener) this.delegate).onSuccess(((SessionInfoParser) tokenResponseParser).sessionInfo);
    }

    /**
     * Converts the error text to a Status before reporting it to the listener.
     */
    @Override
    public void onErrorCode(String value) {
        Status status = ErrorStatus.fromString(value);
        ((TokenListener) this.delegate).onError(status);
    }

    /**
     * Throws an IOException naming the stack size and the top scope when any scope is still open:
     * a stack holding only 5 gives stackSize 1 and scope 5.
     */
    public void checkCompleted() throws IOException {
        if (!((ArrayDeque) this.delegate).isEmpty()) {
            throw new IOException("data item not completed, stackSize: " + ((ArrayDeque) this.delegate).size() + " scope: " + getScope());
        }
    }

    /**
     * Runs on the tracker's thread once it is ready. When a new session is due at time j, the
     * start is marked pending and the stored state is reset. The activity time is then set to j.
     * Any pending start, including one left by checkForegroundSession, is carried out by
     * startSession(j).
     */
    public void updateSession(long j) {
        TrackerHolder holder = (TrackerHolder) this.delegate;
        holder.checkThread();
        holder.checkReady();
        SeekController seekController = (SeekController) holder.owner;
        SessionState session = seekController.session;
        SeekController.requireSession(session);
        if (session.shouldStartNewSession(j)) {
            SeekController.requireSession(session);
            session.sessionStartPending.set(true);
            seekController.stateStore().resetForNewSession();
        }
        SeekController.requireSession(session);
        session.lastActivityTime.set(j);
        if (session.sessionStartPending.get()) {
            startSession(j);
        }
    }

    /**
     * Asks only the first two array entries, in order; the array needs at least two entries or the
     * indexing fails.
     */
    @Override
    public boolean isSupported2(Class messageType) {
        int length = this.type;
        Object obj = this.delegate;
        switch (length) {
            case 8:
                ComponentFactory[] componentFactoryArr = (ComponentFactory[]) obj;
                for (int i = 0; i < 2; i++) {
                    if (componentFactoryArr[i].isSupported2(messageType)) {
                        return true;
                    }
                }
                return false;
            default:
                MessageInfoFactory3[] messageInfoFactoryArr = (MessageInfoFactory3[]) obj;
                for (int i = 0; i < 2; i++) {
                    if (messageInfoFactoryArr[i].isSupported2(messageType)) {
                        return true;
                    }
                }
                return false;
        }
    }

    /**
     * Does nothing while the controller is disabled. The session id is j divided by 1000 with
     * truncation, so j of 12345678 gives 12345. The id is set as the auto-origin _sid property and
     * stored before the pending flag is cleared. An _s event carrying _sid is then logged at time
     * j, followed by an _ssr event with the referrer under _ffr when a referrer is present.
     */
    public void startSession(long j) {
        TrackerHolder holder = (TrackerHolder) this.delegate;
        holder.checkThread();
        SeekController seekController = (SeekController) holder.owner;
        if (seekController.isEnabled()) {
            SessionState session = seekController.session;
            SeekController.requireSession(session);
            session.lastActivityTime.set(j);
            seekController.clock.getClass();
            // Elapsed realtime is read only for the debug log line.
            long millis = SystemClock.elapsedRealtime();
            LogTarget logger = seekController.logger;
            SeekController.requireLogger(logger);
            logger.debug.logOne(millis, "Session started, time");
            long sessionId = j / 1000L;
            Long valueOf = sessionId;
            EventLogger eventLogger = seekController.eventLogger;
            SeekController.requireEventLogger(eventLogger);
            eventLogger.setProperty(j, valueOf, "auto", "_sid");
            SeekController.requireSession(session);
            session.sessionId.set(sessionId);
            session.sessionStartPending.set(false);
            Bundle bundle = new Bundle();
            bundle.putLong("_sid", sessionId);
            SeekController.requireEventLogger(eventLogger);
            eventLogger.logEventAt("auto", "_s", bundle, j);
            String s = session.referrer.get();
            if (!TextUtils.isEmpty(s)) {
                Bundle bundle2 = new Bundle();
                bundle2.putString("_ffr", s);
                SeekController.requireEventLogger(eventLogger);
                eventLogger.logEventAt("auto", "_ssr", bundle2, j);
            }
        }
    }

    /**
     * Accepts status 200, 204 or 304 with no exception. Anything else is logged as a warning and
     * leaves the fetched flag unset.
     */
    @Override
    public void onDeepLinkResponse(int statusCode, Throwable exception, byte[] responseBody) {
        SeekController captureManager = (SeekController) this.delegate;
        if (statusCode != 200 && statusCode != 204 && statusCode != 304) {
            LogTarget logger = captureManager.logger;
            SeekController.requireLogger(logger);
            logger.warning.logTwo(statusCode, "Network Request for Deferred Deep Link failed. response, exception", exception);
            return;
        }
        if (exception != null) {
            LogTarget logger = captureManager.logger;
            SeekController.requireLogger(logger);
            logger.warning.logTwo(statusCode, "Network Request for Deferred Deep Link failed. response, exception", exception);
            return;
        }
        SessionState session = captureManager.session;
        LogTarget logger2 = captureManager.logger;
        SeekController.requireSession(session);
        // Set once a request has succeeded, even when the body turns out to be empty or invalid.
        session.deepLinkFetched.set(true);
        if (responseBody == null || responseBody.length == 0) {
            SeekController.requireLogger(logger2);
            logger2.verbose.log("Deferred Deep Link response empty.");
            return;
        }
        // Decodes with the platform default charset, which is UTF-8 on Android.
        String rawResponse = new String(responseBody);
        try {
            JSONObject jsonObject = new JSONObject(rawResponse);
            String deepLink = jsonObject.optString("deeplink", "");
            if (TextUtils.isEmpty(deepLink)) {
                SeekController.requireLogger(logger2);
                logger2.verbose.log("Deferred Deep Link is empty.");
                return;
            }
            String gclId = jsonObject.optString("gclid", "");
            String gbraid = jsonObject.optString("gbraid", "");
            String adSource = jsonObject.optString("gad_source", "");
            // Missing click ids become empty strings, and a missing timestamp becomes 0.0.
            double clickTimestamp = jsonObject.optDouble("timestamp", 0.0d);
            Bundle campaignData = new Bundle();
            IntUtils param = captureManager.utils;
            SeekController.requireUtils(param);
            SeekController seekController = (SeekController) param.owner;
            if (!TextUtils.isEmpty(deepLink)) {
                Context appCtx = seekController.context;
                PackageManager packageManager = appCtx.getPackageManager();
                // The link is resolved as an ACTION_VIEW intent against installed activities, with
                // no flags.
                Intent tempIntent = new Intent("android.intent.action.VIEW", Uri.parse(deepLink));
                List<ResolveInfo> appList = packageManager.queryIntentActivities(tempIntent, 0);
                // Only a deep link that some activity can open is recorded and broadcast
                if (appList != null && !appList.isEmpty()) {
                    // gbraid and gad_source are added only when non-empty. gclid is always put,
                    // possibly as an empty string, and _cis is set to ddp.
                    if (!TextUtils.isEmpty(gbraid)) {
                        campaignData.putString("gbraid", gbraid);
                    }
                    if (!TextUtils.isEmpty(adSource)) {
                        campaignData.putString("gad_source", adSource);
                    }
                    campaignData.putString("gclid", gclId);
                    campaignData.putString("_cis", "ddp");
                    EventLogger evtCtrl = captureManager.eventLogger;
                    evtCtrl.logEvent("auto", "_cmp", campaignData);
                    if (TextUtils.isEmpty(deepLink)) {
                        return;
                    }
                    try {
                        SharedPreferences.Editor editor = appCtx.getSharedPreferences("google.analytics.deferred.deeplink.prefs", 0).edit();
                        editor.putString("deeplink", deepLink);
                        // The double timestamp is stored as its raw long bits, so a reader must
                        // convert it back with Double.longBitsToDouble.
                        editor.putLong("timestamp", Double.doubleToRawLongBits(clickTimestamp));
                        // commit writes synchronously; if it fails, nothing is broadcast.
                        if (!editor.commit()) {
                            return;
                        }
                    } catch (RuntimeException exception2) {
                        SeekController refreshSeekController = (SeekController) param.owner;
                        LogTarget logger3 = refreshSeekController.logger;
                        SeekController.requireLogger(logger3);
                        logger3.error.logOne(exception2, "Failed to persist Deferred Deep Link. exception");
                        return;
                    }
                    // Broadcasts the deep link action once the link is stored. From API 34 the
                    // broadcast is sent with options built by BroadcastHelper.
                    Intent intent = new Intent("android.google.analytics.action.DEEPLINK_ACTION");
                    Context context = seekController.context;
                    if (Build.VERSION.SDK_INT >= 34) {
                        BroadcastOptions makeBasic = BroadcastOptions.makeBasic();
                        BroadcastOptions broadcastOptions = BroadcastHelper.configure(makeBasic);
                        Bundle options = broadcastOptions.toBundle();
                        BroadcastHelper.sendBroadcast(context, intent, options);
                        return;
                    }
                    context.sendBroadcast(intent);
                    return;
                }
            }
            // Reached when no activity can open the link; the values are logged for diagnosis.
            SeekController.requireLogger(logger2);
            logger2.warning.logThree("Deferred Deep Link validation failed. gclid, gbraid, deep link", gclId, gbraid, deepLink);
        } catch (JSONException e) {
            SeekController.requireLogger(logger2);
            logger2.error.logOne(e, "Failed to parse the Deferred Deep Link response. exception");
        }
    }

    /**
     * Uses wall-clock time to decide whether a new session is due. If one is due, the start is
     * marked pending. It begins at once only when the process importance is 100, the foreground
     * level; otherwise the pending flag waits for the next updateSession.
     */
    public void checkForegroundSession() {
        TrackerHolder holder = (TrackerHolder) this.delegate;
        holder.checkThread();
        SeekController seekController = (SeekController) holder.owner;
        SessionState session = seekController.session;
        SeekController.requireSession(session);
        seekController.clock.getClass();
        if (session.shouldStartNewSession(System.currentTimeMillis())) {
            SeekController.requireSession(session);
            session.sessionStartPending.set(true);
            ActivityManager.RunningAppProcessInfo processInfo = new ActivityManager.RunningAppProcessInfo();
            ActivityManager.getMyMemoryState(processInfo);
            if (processInfo.importance == 100) {
                LogTarget target = seekController.logger;
                SeekController.requireLogger(target);
                target.debug.log("Detected application was in foreground");
                startSession(System.currentTimeMillis());
            }
        }
    }

    /**
     * Checks the first two MessageInfoFactory entries, in order.
     */
    @Override
    public boolean isSupported(Class messageType) {
        for (int i = 0; i < 2; i++) {
            MessageInfoFactory factory = ((MessageInfoFactory[]) this.delegate)[i];
            if (factory.isSupported(messageType)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Entry 0 wins when both factories support the type. When neither does,
     * CaseDispatcher.throwUnsupported receives the message, and null is returned if that call
     * comes back.
     */
    @Override
    public MessageInfoSource findFactory(Class messageType) {
        for (int i = 0; i < 2; i++) {
            ComponentFactory factory = ((ComponentFactory[]) this.delegate)[i];
            if (factory.isSupported2(messageType)) {
                return factory.findFactory(messageType);
            }
        }
        CaseDispatcher.throwUnsupported("No factory is available for message type: ".concat(messageType.getName()));
        return null;
    }

    /**
     * Runs the same search as findFactory over MessageInfoFactory3 entries.
     */
    @Override
    public RawMessageInfo3 getMessageInfo(Class valueType) {
        for (int i = 0; i < 2; i++) {
            MessageInfoFactory3 factory = ((MessageInfoFactory3[]) this.delegate)[i];
            if (factory.isSupported2(valueType)) {
                return factory.getMessageInfo(valueType);
            }
        }
        CaseDispatcher.throwUnsupported("No factory is available for message type: ".concat(valueType.getName()));
        return null;
    }

    /**
     * Each call fetches an instance from the provider and wraps it in a new InstanceWrapper.
     */
    @Override
    public Object createAdapter() {
        ProvidedInstance instance = (ProvidedInstance) ((InstanceProvider) this.delegate).get();
        return new InstanceWrapper(instance);
    }

    /**
     * For example, expecting 5 while the stack is empty gives scope 0, which passes; expecting 5
     * with -2 on top throws.
     */
    public void assertScope(long expectedType) throws IOException {
        long scope = getScope();
        if (scope != expectedType) {
            // Only the string scopes -1 and -2 are rejected; any other scope passes
            if (scope == -1 || scope == -2) {
                throw new IOException(StringUtils3.buildMessage(expectedType, "expected non-string scope or scope ", " but found ").append(scope).toString());
            }
        }
    }

    /**
     * Returns the head of the deque, which is the most recently pushed scope when entries are
     * added with push, or 0 when the deque is empty.
     */
    public long getScope() {
        if (((ArrayDeque) this.delegate).isEmpty()) {
            return 0L;
        }
        return (Long) ((ArrayDeque) this.delegate).peek();
    }

    /**
     * Runs the same two-entry search as findFactory, using isSupported on MessageInfoFactory
     * entries.
     */
    @Override
    public MessageSchemaInfo messageInfoFor(Class messageType) {
        for (int i = 0; i < 2; i++) {
            MessageInfoFactory factory = ((MessageInfoFactory[]) this.delegate)[i];
            if (factory.isSupported(messageType)) {
                return factory.messageInfoFor(messageType);
            }
        }
        CaseDispatcher.throwUnsupported("No factory is available for message type: ".concat(messageType.getName()));
        return null;
    }

    /**
     * Wraps the module's application in a new ApplicationWrapper on every call.
     */
    @Override
    public Object provide() {
        Application application = (Application) ((ApplicationModule) this.delegate).application;
        return new ApplicationWrapper(application);
    }
}
