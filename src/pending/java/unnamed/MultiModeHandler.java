/*
 * One object serves as many unrelated callbacks. The final kind field picks a branch inside the
 * methods that switch on it, and target holds the collaborator that each method casts to its own
 * expected type. Constructors and static factories set kind and target at creation, so a caller
 * must invoke only the methods that match that pairing; a target of the wrong type fails with
 * ClassCastException. The session callbacks split into two families: kind 15 writes analytics
 * events through SessionAnalytics, and other kinds record coded EventRecords on a SessionTracker.
 * The remaining methods forward to a single collaborator for web messages, barcode geometry,
 * cipher lookup, event logging or task results.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Parcel;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.TelemetryData;
import com.google.android.gms.internal.mlkit_vision_barcode.zzxz;
import com.google.android.gms.internal.mlkit_vision_barcode.zzyb;
import com.google.android.gms.location.DeviceOrientation;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.lang.reflect.InvocationHandler;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.security.Security;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.NoSuchPaddingException;

import kotlin.jvm.functions.Function1;

import org.chromium.support_lib_boundary.IsomorphicObjectBoundaryInterface;
import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface;
import org.chromium.support_lib_boundary.WebMessageBoundaryInterface;
import org.chromium.support_lib_boundary.WebMessageListenerBoundaryInterface;
import org.chromium.support_lib_boundary.WebMessagePayloadBoundaryInterface;
import org.chromium.support_lib_boundary.WebMessagePortBoundaryInterface;

public final class MultiModeHandler implements KeyDigester, WebMessageListenerBoundaryInterface, ValueSupplier, EventLogger, InstanceFactory, SessionListener, ServiceCall, ListenerNotifier, BarcodeSource, ResultHandler, ErrorCallback, CipherSource {

    /**
     * Fixed per instance. Kind 15 selects the analytics branch of every session callback, and 4 is
     * the only kind that accept serves. Kinds 7 and 8 select peers in createPeer, and 14 is the
     * only kind for which the int constructor leaves target null.
     */
    public final int kind;
    /**
     * Its type depends on kind, and each method casts it anew. For the int constructor with any
     * kind other than 14, it is an 8-byte ByteBuffer that funnel reuses for every Long.
     */
    public Object target;

    /**
     * Feeds the byte array to the digest, then the Long as 8 big-endian bytes written into the
     * shared buffer, so 1L adds 00 00 00 00 00 00 00 01. The lock serializes callers on that one
     * buffer. Resetting the position to 0 first keeps putLong writing at the start; without the
     * reset, a second call would overflow the 8-byte buffer.
     */
    @Override
    public void funnel(byte[] bArr, Object obj, MessageDigest messageDigest) {
        Long l = (Long) obj;
        messageDigest.update(bArr);
        Object obj2 = this.target;
        synchronized (obj2) {
            ((ByteBuffer) obj2).position(0);
            messageDigest.update(((ByteBuffer) this.target).putLong(l.longValue()).array());
        }
    }

    /**
     * Only kind 4 is served. It writes the TelemetryData into a request parcel and sends it as
     * transaction code 1 with flag 1, which is IBinder.FLAG_ONEWAY, so no reply parcel is passed.
     * The task is completed with null only after transact returns. If transact throws, finally
     * still recycles the parcel, the exception leaves through sneakyThrow, and the task is left
     * unset.
     */
    @Override
    public void accept(Object obj, Object obj2) {
        try {
            int kind = this.kind;
            TaskCompletionSource source = (TaskCompletionSource) obj2;
            switch (kind) {
                case 4: {
                    TelemetryServiceProxy service = (TelemetryServiceProxy) ((TelemetryServiceClient) obj).getService();
                    TelemetryData telemetryData = (TelemetryData) this.target;
                    Parcel request = service.newRequestParcel();
                    ParcelWriter.writeParcelable(request, telemetryData);
                    try {
                        service.remote.transact(1, request, null, 1);
                    } finally {
                        request.recycle();
                    }
                    source.setResult(null);
                    return;
                }
                default:
                    // No maker in the group builds a kind that reaches this call:
                    // the remote-service branch (transactions 18 and 17) was dropped.
                    throw new IllegalStateException("kind " + kind);
            }
        } catch (Throwable thrown) {
            // Rethrows the original throwable, checked ones included, instead of wrapping it, so
            // callers see the original exception type.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * A null or empty app id cannot be logged. A warning goes to the service logger when the
     * service exists; otherwise the event is dropped silently. An event with an id is handed to
     * the scheduler's worker as a ProcessTask tagged 12, carrying this handler and all three
     * arguments.
     */
    @Override
    public void logEvent(String str, String str2, Bundle bundle) {
        if (TextUtils.isEmpty(str)) {
            AnalyticsService analyticsService = (AnalyticsService) this.target;
            ServiceImpl service = analyticsService.service;
            if (service != null) {
                Logger5 logger5 = service.logger;
                ServiceImpl.checkInitialized(logger5);
                logger5.warning.log(str2, "AppId not known when logging event");
                return;
            }
            return;
        }
        AnalyticsService analyticsService2 = (AnalyticsService) this.target;
        analyticsService2.scheduler().runOnWorker(new ProcessTask(this, str, str2, bundle, 12));
    }

    /**
     * Invokes the entry's callback with a value read from the DeviceOrientation that the kind 12
     * constructor stores as target.
     */
    @Override
    public void onResult(Object obj) {
        ListenerEntry entry = (ListenerEntry) obj;
        DeviceOrientation deviceOrientation = (DeviceOrientation) this.target;
        Function1 function1 = entry.callback;
        function1.invoke(deviceOrientation.g);
    }

    /**
     * Kind 15 only remembers the session on SessionAnalytics. Other kinds do nothing beyond
     * casting the argument to RemoteSession, so an argument of the wrong type still throws.
     */
    @Override
    public void onSessionStarting(JoinFailEvent session) {
        int kind = this.kind;
        switch (kind) {
            case 15:
                ((SessionAnalytics) this.target).session = (RemoteSession) session;
                return;
            default: {
                RemoteSession remoteSession = (RemoteSession) session;
                return;
            }
        }
    }

    /**
     * Kind 15 stores the session and lets SessionAnalytics end it with the reason code. Other
     * kinds record event code 8 carrying the reason, then reset the tracker; the record call comes
     * first, so the event is captured before reset runs. In the tracker branches, each callback
     * passes its own first LazyInitializer argument, always with 29: 2 start, 3 started, 4
     * resumed, 5 ended, 6 suspended, 7 resuming, 8 ending, 9 failed.
     */
    @Override
    public void onSessionEnding(JoinFailEvent session, int i) {
        int kind = this.kind;
        switch (kind) {
            case 15:
                ((SessionAnalytics) this.target).session = (RemoteSession) session;
                ((SessionAnalytics) this.target).endSession(i);
                return;
            default: {
                RemoteSession remoteSession = (RemoteSession) session;
                LazyInitializer initializer = new LazyInitializer(8, 29);
                initializer.reasonCode = i;
                EventRecord record = new EventRecord(initializer);
                SessionTracker tracker = (SessionTracker) this.target;
                tracker.record(record);
                tracker.reset();
                return;
            }
        }
    }

    /**
     * Kind 15 builds a resume event carrying the wasSuspended flag and logs it under 227. It then
     * persists the session and schedules the heartbeat again, which onSessionSuspended had
     * removed. Other kinds record code 4 and refresh the tracker's SessionState from the session.
     */
    @Override
    public void onSessionResumed(JoinFailEvent session, boolean z) {
        switch (this.kind) {
            case 15: {
                RemoteSession remoteSession = (RemoteSession) session;
                SessionAnalytics.LOG.debug("onSessionResumed with wasSuspended = %b", z);
                SessionAnalytics analytics = (SessionAnalytics) this.target;
                analytics.session = remoteSession;
                analytics.ensureSession();
                Checks.checkNotNull(analytics.sessionData);
                AnalyticsEventFactory eventFactory = analytics.eventFactory;
                AnalyticsSessionData sessionData = analytics.sessionData;
                AnalyticsLogger eventLogger = analytics.eventLogger;
                EventBuilder builder = eventFactory.newEventBuilder(sessionData);
                SessionInfoBuilder infoBuilder = SessionInfo.newBuilder(builder.getSessionInfo());
                // Each direct write through a builder's instance follows ensureMutable on that
                // same builder, here and for the event builder below.
                infoBuilder.ensureMutable();
                ((SessionInfo) infoBuilder.instance).setWasSuspended(z);
                builder.ensureMutable();
                ((AnalyticsEvent) builder.instance).setResumeInfo((SessionInfo) infoBuilder.build());
                eventLogger.log((AnalyticsEvent) builder.build(), 227);
                analytics.saveSession();
                analytics.scheduleHeartbeat();
                return;
            }
            default: {
                RemoteSession remoteSession = (RemoteSession) session;
                LazyInitializer initializer = new LazyInitializer(4, 29);
                EventRecord record = new EventRecord(initializer);
                SessionTracker tracker = (SessionTracker) this.target;
                tracker.record(record);
                SessionState state = (SessionState) tracker.state;
                Checks.checkNotNull(state);
                state.update(remoteSession);
                return;
            }
        }
    }

    /**
     * Kind 15 copies the receiver session id into the session data before logging event 222, so
     * both the event and the saved session carry the id. Other kinds record code 3 and reconcile
     * the id. The first id seen is stored, and an equal later id changes nothing. A different id
     * calls markError(4): with "A" stored and str "B", the error is marked, and a null str against
     * a stored id also counts as different.
     */
    @Override
    public void onSessionStartedWithId(JoinFailEvent session, String str) {
        switch (this.kind) {
            case 15: {
                RemoteSession remoteSession = (RemoteSession) session;
                SessionAnalytics.LOG.debug("onSessionStarted with sessionId = %s", str);
                SessionAnalytics analytics = (SessionAnalytics) this.target;
                analytics.session = remoteSession;
                analytics.ensureSession();
                AnalyticsSessionData sessionData = analytics.sessionData;
                sessionData.receiverSessionId = str;
                AnalyticsEventFactory eventFactory = analytics.eventFactory;
                analytics.eventLogger.log((AnalyticsEvent) eventFactory.newEventBuilder(sessionData).build(), 222);
                analytics.saveSession();
                analytics.scheduleHeartbeat();
                return;
            }
            default: {
                RemoteSession remoteSession = (RemoteSession) session;
                LazyInitializer initializer = new LazyInitializer(3, 29);
                EventRecord record = new EventRecord(initializer);
                SessionTracker tracker = (SessionTracker) this.target;
                tracker.record(record);
                SessionState state = (SessionState) tracker.state;
                Checks.checkNotNull(state);
                state.update(remoteSession);
                SessionState state1 = (SessionState) tracker.state;
                Checks.checkNotNull(state1);
                String sessionId = state1.sessionId;
                if (sessionId == null) {
                    state1.sessionId = str;
                } else if (!TextUtils.equals(str, sessionId)) {
                    state1.markError(4);
                }
                return;
            }
        }
    }

    /**
     * Takes the minimum and maximum x and y over the target's points and returns them as left,
     * top, right and bottom. For example, points (1,5) and (4,2) give Rect(1, 2, 4, 5). A null
     * array yields null. An empty array leaves the sentinels in place, giving a left of
     * Integer.MAX_VALUE that is greater than a right of Integer.MIN_VALUE.
     */
    @Override
    public Rect getBoundingBox() {
        Point[] pointArr = ((zzyb) this.target).j;
        if (pointArr == null) {
            return null;
        }
        // i and i2 track the maxima (right and bottom), while i4 and i3 track the minima (left and
        // top).
        int i = Integer.MIN_VALUE;
        int i2 = Integer.MIN_VALUE;
        int i3 = Integer.MAX_VALUE;
        int i4 = Integer.MAX_VALUE;
        for (Point point : pointArr) {
            i4 = Math.min(i4, point.x);
            i = Math.max(i, point.x);
            i3 = Math.min(i3, point.y);
            i2 = Math.max(i2, point.y);
        }
        return new Rect(i4, i3, i, i2);
    }

    @Override
    public int getFormat() {
        return ((zzyb) this.target).f;
    }

    /**
     * The ARRAY_BUFFER feature matches the byte-array payload branch that onPostMessage handles.
     */
    @Override
    public String[] getSupportedFeatures() {
        return new String[] {"WEB_MESSAGE_LISTENER", "WEB_MESSAGE_ARRAY_BUFFER"};
    }

    /**
     * Returns null when the target's p is null; otherwise it wraps p's g value with tag 7.
     */
    @Override
    public ContextValue getUrl() {
        zzxz urlBookmark = ((zzyb) this.target).p;
        if (urlBookmark != null) {
            return new ContextValue(urlBookmark.g, 7);
        }
        return null;
    }

    /**
     * Kind 15 logs a reason event under 225, saves the session and removes pending heartbeat
     * callbacks from the handler. No heartbeat then fires until onSessionStartedWithId or
     * onSessionResumed schedules one again. Other kinds record code 6 with the reason and refresh
     * the tracker state.
     */
    @Override
    public void onSessionSuspended(JoinFailEvent session, int i) {
        int kind = this.kind;
        switch (kind) {
            case 15: {
                RemoteSession remoteSession = (RemoteSession) session;
                SessionAnalytics.LOG.debug("onSessionSuspended with reason = %d", i);
                SessionAnalytics analytics = (SessionAnalytics) this.target;
                analytics.session = remoteSession;
                analytics.ensureSession();
                Checks.checkNotNull(analytics.sessionData);
                AnalyticsEventFactory eventFactory = analytics.eventFactory;
                AnalyticsSessionData sessionData = analytics.sessionData;
                analytics.eventLogger.log(eventFactory.newReasonEvent(sessionData, i), 225);
                analytics.saveSession();
                analytics.handler.removeCallbacks(analytics.heartbeat);
                return;
            }
            default: {
                RemoteSession remoteSession = (RemoteSession) session;
                LazyInitializer initializer = new LazyInitializer(6, 29);
                initializer.reasonCode = i;
                EventRecord record = new EventRecord(initializer);
                SessionTracker tracker = (SessionTracker) this.target;
                tracker.record(record);
                SessionState state = (SessionState) tracker.state;
                Checks.checkNotNull(state);
                state.update(remoteSession);
                return;
            }
        }
    }

    /**
     * Follows the same flow as onSessionEnding, but the tracker branch uses code 5.
     */
    @Override
    public void onSessionEnded(JoinFailEvent session, int i) {
        int kind = this.kind;
        switch (kind) {
            case 15:
                ((SessionAnalytics) this.target).session = (RemoteSession) session;
                ((SessionAnalytics) this.target).endSession(i);
                return;
            default: {
                RemoteSession remoteSession = (RemoteSession) session;
                LazyInitializer initializer = new LazyInitializer(5, 29);
                initializer.reasonCode = i;
                EventRecord record = new EventRecord(initializer);
                SessionTracker tracker = (SessionTracker) this.target;
                tracker.record(record);
                tracker.reset();
                return;
            }
        }
    }

    @Override
    public int getLength() {
        return ((zzyb) this.target).k;
    }

    /**
     * Kind 15 ends the analytics session with the error code. Other kinds record code 9, flagged
     * as remote mode when the tracker's CastConfig mode is 2, and then reset the tracker.
     */
    @Override
    public void onSessionFailed(JoinFailEvent session, int i) {
        int kind = this.kind;
        switch (kind) {
            case 15:
                ((SessionAnalytics) this.target).session = (RemoteSession) session;
                ((SessionAnalytics) this.target).endSession(i);
                return;
            default: {
                RemoteSession remoteSession = (RemoteSession) session;
                LazyInitializer initializer = new LazyInitializer(9, 29);
                initializer.reasonCode = i;
                SessionTracker tracker = (SessionTracker) this.target;
                initializer.remoteMode = ((CastConfig) tracker.config).mode == 2;
                tracker.record(new EventRecord(initializer));
                tracker.reset();
                return;
            }
        }
    }

    /**
     * Returns the target's array itself, so changes the caller makes to it show up in later
     * getBoundingBox results.
     */
    @Override
    public Point[] getPoints() {
        return ((zzyb) this.target).j;
    }

    /**
     * Kind 15 logs a warning if session data already exists, calls createSession anyway and logs
     * event 221. When the data's start type is 1, start info with type 17 is attached to the event
     * first. Other kinds record code 2, set remote mode when the config mode is 2, refresh the
     * tracker state and hand the tracker's handle to the session.
     */
    @Override
    public void onSessionStart(JoinFailEvent session) {
        int kind = this.kind;
        switch (kind) {
            case 15: {
                RemoteSession remoteSession = (RemoteSession) session;
                CastLogger logger = SessionAnalytics.LOG;
                logger.debug("onSessionStarting");
                SessionAnalytics analytics = (SessionAnalytics) this.target;
                analytics.session = remoteSession;
                if (analytics.sessionData != null) {
                    Log.w(logger.tag, logger.format("Start a session while there's already an active session. Create a new one.", new Object[0]));
                }
                analytics.createSession();
                AnalyticsSessionData sessionData = analytics.sessionData;
                AnalyticsEventFactory eventFactory = analytics.eventFactory;
                AnalyticsLogger eventLogger = analytics.eventLogger;
                EventBuilder builder = eventFactory.newEventBuilder(sessionData);
                if (sessionData.sessionStartType == 1) {
                    SessionInfoBuilder infoBuilder = SessionInfo.newBuilder(builder.getSessionInfo());
                    infoBuilder.ensureMutable();
                    ((SessionInfo) infoBuilder.instance).setStartType(17);
                    builder.setStartInfo((SessionInfo) infoBuilder.build());
                }
                eventLogger.log((AnalyticsEvent) builder.build(), 221);
                return;
            }
            default: {
                RemoteSession remoteSession = (RemoteSession) session;
                LazyInitializer initializer = new LazyInitializer(2, 29);
                SessionTracker tracker = (SessionTracker) this.target;
                initializer.remoteMode = ((CastConfig) tracker.config).mode == 2;
                tracker.record(new EventRecord(initializer));
                SessionState state = (SessionState) tracker.state;
                Checks.checkNotNull(state);
                state.update(remoteSession);
                remoteSession.analyticsHandle = (HandleRef) tracker.handle;
                return;
            }
        }
    }

    /**
     * Kind 15 chooses session data in three steps. It keeps the in-memory data if isSessionValid
     * accepts it for str, then tries data restored from preferences, and otherwise builds new data
     * with the runtime's application id and str as the receiver session id. Whichever data wins, a
     * resume event with start type 10 and wasSuspended set to true is logged under 226. Other
     * kinds record code 7 and reconcile the session id the same way onSessionStartedWithId does.
     */
    @Override
    public void onSessionResuming(JoinFailEvent session, String str) {
        int kind = this.kind;
        switch (kind) {
            case 15: {
                RemoteSession remoteSession = (RemoteSession) session;
                CastLogger logger = SessionAnalytics.LOG;
                logger.debug("onSessionResuming with sessionId = %s", str);
                SessionAnalytics analytics = (SessionAnalytics) this.target;
                analytics.session = remoteSession;
                SharedPreferences sharedPreferences = analytics.prefs;
                if (analytics.isSessionValid(str)) {
                    logger.debug("Use the existing ApplicationAnalyticsSession if it is available and valid.");
                    Checks.checkNotNull(analytics.sessionData);
                } else {
                    CastConfig config = analytics.config;
                    AnalyticsSessionData temp = null;
                    // Null preferences leave temp null, and the validity check below then judges
                    // that null.
                    if (sharedPreferences != null) {
                        // Restore the persisted session only when every required key is present.
                        AnalyticsSessionData restored = new AnalyticsSessionData(config);
                        // The output switcher flag is read before any key check. Keys read after
                        // the fifth contains check fall back to the defaults shown, 0 or empty,
                        // when they are absent.
                        restored.outputSwitcherEnabled = sharedPreferences.getBoolean("is_output_switcher_enabled", false);
                        if (sharedPreferences.contains("application_id")) {
                            restored.applicationId = sharedPreferences.getString("application_id", "");
                            if (sharedPreferences.contains("receiver_metrics_id")) {
                                restored.receiverMetricsId = sharedPreferences.getString("receiver_metrics_id", "");
                                if (sharedPreferences.contains("analytics_session_id")) {
                                    restored.analyticsSessionId = sharedPreferences.getLong("analytics_session_id", 0);
                                    if (sharedPreferences.contains("event_sequence_number")) {
                                        restored.eventSequenceNumber = sharedPreferences.getInt("event_sequence_number", 0);
                                        if (sharedPreferences.contains("receiver_session_id")) {
                                            restored.receiverSessionId = sharedPreferences.getString("receiver_session_id", "");
                                            restored.deviceCapabilities = sharedPreferences.getInt("device_capabilities", 0);
                                            restored.deviceModelName = sharedPreferences.getString("device_model_name", "");
                                            restored.manufacturer = sharedPreferences.getString("manufacturer", "");
                                            restored.productName = sharedPreferences.getString("product_name", "");
                                            restored.buildType = sharedPreferences.getString("build_type", "");
                                            restored.castBuildVersion = sharedPreferences.getString("cast_build_version", "");
                                            restored.systemBuildNumber = sharedPreferences.getString("system_build_number", "");
                                            restored.deviceCategory = sharedPreferences.getInt("device_category", 0);
                                            restored.sessionStartType = sharedPreferences.getInt("analytics_session_start_type", 0);
                                            temp = restored;
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Assigned even when null, so that isSessionValid judges exactly the restored
                    // data.
                    analytics.sessionData = temp;
                    if (analytics.isSessionValid(str)) {
                        logger.debug("Use the restored ApplicationAnalyticsSession if it is valid.");
                        Checks.checkNotNull(analytics.sessionData);
                        AnalyticsSessionData restoredData = analytics.sessionData;
                        // Moves the static counter past the restored id so later sessions do not
                        // reuse it; a restored id of 41 sets it to 42.
                        AnalyticsSessionData.nextSessionId = restoredData.analyticsSessionId + 1L;
                    } else {
                        logger.debug("The restored ApplicationAnalyticsSession is not valid, create a new one.");
                        AnalyticsSessionData created = new AnalyticsSessionData(config);
                        AnalyticsSessionData.nextSessionId++;
                        analytics.sessionData = created;
                        RemoteSession current = analytics.session;
                        created.outputSwitcherEnabled = current != null && current.options.isOutputSwitcherEnabled();
                        AnalyticsSessionData sessionData = analytics.sessionData;
                        Checks.checkNotNull(sessionData);
                        // The runtime options are read under main-thread checks, so this branch
                        // must run on the main thread.
                        Checks.checkMainThread("Must be called from the main thread.");
                        CastRuntime runtime = CastRuntime.instance;
                        Checks.checkNotNull(runtime);
                        Checks.checkMainThread("Must be called from the main thread.");
                        sessionData.applicationId = runtime.options.applicationId;
                        AnalyticsSessionData sessionData2 = analytics.sessionData;
                        Checks.checkNotNull(sessionData2);
                        sessionData2.receiverSessionId = str;
                    }
                }
                Checks.checkNotNull(analytics.sessionData);
                AnalyticsEventFactory eventFactory = analytics.eventFactory;
                AnalyticsSessionData currentData = analytics.sessionData;
                AnalyticsLogger eventLogger = analytics.eventLogger;
                EventBuilder builder = eventFactory.newEventBuilder(currentData);
                SessionInfoBuilder startInfo = SessionInfo.newBuilder(builder.getSessionInfo());
                startInfo.ensureMutable();
                ((SessionInfo) startInfo.instance).setStartType(10);
                builder.setStartInfo((SessionInfo) startInfo.build());
                SessionInfoBuilder resumeInfo = SessionInfo.newBuilder(builder.getSessionInfo());
                resumeInfo.ensureMutable();
                ((SessionInfo) resumeInfo.instance).setWasSuspended(true);
                builder.ensureMutable();
                ((AnalyticsEvent) builder.instance).setResumeInfo((SessionInfo) resumeInfo.build());
                eventLogger.log((AnalyticsEvent) builder.build(), 226);
                return;
            }
            default: {
                RemoteSession remoteSession = (RemoteSession) session;
                LazyInitializer initializer = new LazyInitializer(7, 29);
                EventRecord record = new EventRecord(initializer);
                SessionTracker tracker = (SessionTracker) this.target;
                tracker.record(record);
                SessionState state = (SessionState) tracker.state;
                Checks.checkNotNull(state);
                state.update(remoteSession);
                SessionState state1 = (SessionState) tracker.state;
                Checks.checkNotNull(state1);
                String sessionId = state1.sessionId;
                if (sessionId == null) {
                    state1.sessionId = str;
                } else if (!TextUtils.equals(str, sessionId)) {
                    state1.markError(4);
                }
                return;
            }
        }
    }

    /**
     * Applies one flag to both the status bar and the navigation bar through the helper that the
     * Window constructor (kind 2) builds.
     */
    public void setMuted(boolean z) {
        ((WindowInsetsHelper) this.target).controller.updateStatusBar(z);
        ((WindowInsetsHelper) this.target).controller.updateNavigationBar(z);
    }

    /**
     * Converts a WebView boundary message into a PostedMessage and forwards it to the
     * MessageListener target. Each port handler is wrapped, in order, in its own WebPortImpl. With
     * the payload feature, type 0 becomes a string message and type 1 a byte-array message. Any
     * other type leaves message null, and the listener is not called. Without the feature, the
     * legacy data string is used.
     */
    @Override
    public void onPostMessage(WebView view, InvocationHandler invocationHandler, Uri uri, boolean z, InvocationHandler invocationHandler2) {
        WebMessageBoundaryInterface wmb = (WebMessageBoundaryInterface) BoundaryReflection.castTo(WebMessageBoundaryInterface.class, invocationHandler);
        InvocationHandler[] ports = wmb.getPorts();
        WebPort[] webPorts = new WebPort[ports.length];
        for (int i = 0; i < ports.length; i++) {
            InvocationHandler invocationHandler3 = ports[i];
            WebPortImpl port = new WebPortImpl();
            WebMessagePortBoundaryInterface wmpbi = (WebMessagePortBoundaryInterface) BoundaryReflection.castTo(WebMessagePortBoundaryInterface.class, invocationHandler3);
            port.boundary = wmpbi;
            webPorts[i] = port;
        }
        PostedMessage message;
        if (WebFeatures.payloadFeature.isSupported()) {
            WebMessagePayloadBoundaryInterface wmpbi2 = (WebMessagePayloadBoundaryInterface) BoundaryReflection.castTo(WebMessagePayloadBoundaryInterface.class, wmb.getMessagePayload());
            int type = wmpbi2.getType();
            if (type == 0) {
                String asString = wmpbi2.getAsString();
                message = new PostedMessage(asString, webPorts);
            } else if (type != 1) {
                message = null;
            } else {
                byte[] asArrayBuffer = wmpbi2.getAsArrayBuffer();
                message = new PostedMessage(asArrayBuffer, webPorts);
            }
        } else {
            message = new PostedMessage(wmb.getData(), webPorts);
        }
        if (message != null) {
            // getOrCreatePeer returns the ReplyProxy already attached to this reply boundary or
            // builds one through the PeerCallable, so repeated messages from one sender can share
            // a proxy.
            IsomorphicObjectBoundaryInterface iobi = (JsReplyProxyBoundaryInterface) BoundaryReflection.castTo(JsReplyProxyBoundaryInterface.class, invocationHandler2);
            ((MessageListener) this.target).onPostMessage(view, message, uri, z, (ReplyProxy) iobi.getOrCreatePeer(new PeerCallable(iobi, 6)));
        }
    }

    /**
     * Splits str with the TextSplitter target, passing this handler along, and returns the pieces
     * in order as an unmodifiable list. The getClass call throws NullPointerException for a null
     * str before any splitting happens.
     */
    public List listValues(String str) {
        str.getClass();
        Iterator iterator = ((TextSplitter) this.target).split(this, str);
        ArrayList arrayList = new ArrayList();
        while (true) {
            SplitIterator splitIterator = (SplitIterator) iterator;
            if (!splitIterator.hasNext()) {
                return Collections.unmodifiableList(arrayList);
            }
            arrayList.add((String) splitIterator.next());
        }
    }

    /**
     * Ignores the outcome's contents and reports plain success to the ResultListener target.
     */
    @Override
    public void handleResult(TaskResult taskResult) {
        ConnectionOutcome outcome = (ConnectionOutcome) taskResult;
        ((ResultListener) this.target).onSuccess();
    }

    /**
     * Tries the named providers in preference order, GmsCore_OpenSSL then AndroidOpenSSL, skipping
     * any that is not installed. It returns the first instance the CipherFactory target creates,
     * and a failing provider moves the loop on to the next. When all fail or none is installed,
     * the factory is called with a null provider, and its result or exception goes to the caller.
     */
    @Override
    public Object createCipher(String str) throws NoSuchAlgorithmException, NoSuchPaddingException {
        CipherFactory b = (CipherFactory) this.target;
        ArrayList arrayList = new ArrayList();
        for (String provider : new String[]{"GmsCore_OpenSSL", "AndroidOpenSSL"}) {
            Provider provider2 = Security.getProvider(provider);
            if (provider2 != null) {
                arrayList.add(provider2);
            }
        }
        Exception e = null;
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            try {
                return b.getInstance(str, (Provider) it.next());
            } catch (Exception e2) {
                if (e == null) {
                    e = e2;
                }
            }
        }
        return b.getInstance(str, null);
    }

    /**
     * Kind 7 wraps the holder's delegate in a HandleRef tagged 4, and kind 8 wraps the held
     * Application. Any other kind binds the target, cast to MultiModeHandler, to the default
     * worker pool.
     */
    @Override
    public Object createPeer() {
        switch (this.kind) {
            case 7: {
                ServiceHolder holder = (ServiceHolder) this.target;
                return new HandleRef((ServiceHolder) holder.delegate, 4);
            }
            case 8: {
                Application application = (Application) ((AppHolder) this.target).application;
                return new ApplicationWrapper(application);
            }
            default: {
                WorkerPool pool = WorkerPools.DEFAULT;
                NullChecks.checkNotNull(pool);
                return new HandlerBinding((MultiModeHandler) this.target, pool);
            }
        }
    }

    /**
     * Reads the ValueFactory target on each call and wraps the value, so every call returns a new
     * ValueWrapper.
     */
    @Override
    public Object provide() {
        Object value = ((ValueFactory) this.target).get();
        return new ValueWrapper((RawValue) value);
    }

    /**
     * Turns the message into a Status through StatusFactory and reports it as a failure to the
     * ResultListener target.
     */
    @Override
    public void onError(String str) {
        Status status = StatusFactory.fromMessage(str);
        ((ResultListener) this.target).onFailure(status);
    }

    /**
     * Kind 6: owner is only null-checked, not kept, and target receives results through
     * handleResult and onError.
     */
    public MultiModeHandler(ServiceOwner owner, ResultListener target) {
        this.kind = 6;
        this.target = target;
        Objects.requireNonNull(owner);
    }

    /**
     * Kind 11: builds a TokenRefresher on its own HandlerThread at priority 10 and subscribes to
     * changes in the app's background state. The thread is started before getLooper is called,
     * because HandlerThread.getLooper returns null for a thread that is not alive. checkNotDeleted
     * runs before each read of the app instance.
     */
    public MultiModeHandler(AppInstance wf) {
        this.kind = 11;
        wf.checkNotDeleted();
        Context context = wf.applicationContext;
        TokenRefresher refresher = new TokenRefresher();
        TokenRefresher.logger.log("Initializing TokenRefresher");
        HandlerThread handlerThread = new HandlerThread("TokenRefresher", 10);
        handlerThread.start();
        MtcHandler handler = new MtcHandler(handlerThread.getLooper(), 14, false);
        Looper.getMainLooper();
        refresher.handler = handler;
        wf.checkNotDeleted();
        refresher.refreshTask = new ToastRunnable(refresher, wf.name);
        this.target = refresher;
        // The monitor is initialized with the application context before its instance is used to
        // add the listener.
        AppStateMonitor.initialize((Application) context.getApplicationContext());
        AppStateMonitor.instance.addListener(new BackgroundStateCallback(this, 1));
    }

    /**
     * Builds a kind 18 splitter on '.' or '-'. Before that, the pattern is tested against an empty
     * input, and a pattern that matches the empty string is rejected.
     */
    public static MultiModeHandler splitterForDotsAndDashes() {
        Pattern pattern = Pattern.compile("[.-]");
        RegexPattern regexPattern = new RegexPattern(pattern);
        Matcher matcher = pattern.matcher("");
        if (!matcher.matches()) {
            ImageHolder holder = new ImageHolder(16);
            holder.pattern = regexPattern;
            return new MultiModeHandler(holder, 18);
        }
        CaseDispatcher.throwIllegalArgument(MessageFormatter.format("The pattern may not match the empty string: %s", regexPattern));
        return null;
    }

    /**
     * Builds a kind 13 token for a one-character string. For example, "a" gives
     * CharTokens.of('a'), while null, "" or "ab" all give CharToken.UNINITIALIZED.
     */
    public static MultiModeHandler ofSingleChar(String str) {
        CharToken token;
        if (TextUtils.isEmpty(str) || str.length() > 1) {
            token = CharToken.UNINITIALIZED;
        } else {
            token = CharTokens.of(str.charAt(0));
        }
        return new MultiModeHandler(token, 13);
    }

    /**
     * Maps the number to a status code and then through StatusMapper, and stores the result as a
     * kind 5 target.
     */
    public static MultiModeHandler forStatusCode(int i) {
        return new MultiModeHandler(StatusMapper.map(StatusCodes.forNumber(i)), 5);
    }

    /**
     * Kind 2: wraps the window and its decor view so that setMuted can update both bars.
     */
    public MultiModeHandler(Window window) {
        this.kind = 2;
        View decorView = window.getDecorView();
        this.target = new WindowInsetsHelper(window, decorView);
    }

    /**
     * Kind 14 keeps target null. Any other kind gets an 8-byte buffer, the size of the Long that
     * funnel writes.
     */
    public MultiModeHandler(int i) {
        this.kind = i;
        switch (i) {
            case 14:
                return;
            default:
                this.target = ByteBuffer.allocate(8);
        }
    }

    /**
     * Stores any target with the given kind without checks, so the caller must pair them the way
     * the methods expect.
     */
    public MultiModeHandler(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    /**
     * Kind 12: the target is the orientation that onResult reads.
     */
    public MultiModeHandler(OrientationSource orientationSource, DeviceOrientation deviceOrientation) {
        this.kind = 12;
        this.target = deviceOrientation;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as an unchecked type at the call site, so no throws clause is required.
        // The method never returns, and its RuntimeException return type lets callers write throw
        // sneakyThrow(...).
        throw (T) thrown;
    }
}
