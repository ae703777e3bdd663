/*
 * Gathers one-line static wrappers around newer Android platform calls for notifications, popups,
 * foreground services, audio recording callbacks, tracing, content capture, insets and themes, so
 * callers reach each API through one class. The class holds no state, and no method calls another.
 * Paired calls still have to match: a LocusId made by createLocusId reads back through
 * getLocusIdString, begin and end async trace sections need the same name and cookie, and a
 * recording callback must be unregistered with the same object that was registered. Only
 * startForegroundSafely does more than forward its arguments.
 */
package unnamed;

import android.app.Activity;
import android.app.ForegroundServiceStartNotAllowedException;
import android.app.Notification;
import android.app.RemoteInput;
import android.content.Context;
import android.content.LocusId;
import android.content.res.Resources;
import android.graphics.Insets;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.media.AudioRecord;
import android.media.AudioRecordingConfiguration;
import android.os.Trace;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStructure;
import android.view.WindowInsets;
import android.view.autofill.AutofillId;
import android.view.contentcapture.ContentCaptureSession;
import android.widget.PopupWindow;

import androidx.work.impl.foreground.SystemForegroundService;

public abstract class CompatApi {
    public static void clearEditChoicesBeforeSending(RemoteInput.Builder builder) {
        builder.setEditChoicesBeforeSending(0);
    }

    public static void setEpicenterBounds(PopupParams popupParams, Rect rect) {
        popupParams.setEpicenterBounds(rect);
    }

    public static void setClippedToScreen(PopupParams popupParams) {
        popupParams.setIsClippedToScreen(true);
    }

    /**
     * The locus id arrives as Object and is cast, so anything other than a LocusId, such as one
     * built by createLocusId, throws ClassCastException.
     */
    public static void setLocusId(Notification.Builder builder, Object obj) {
        builder.setLocusId((LocusId) obj);
    }

    public static void disableTouchModal(PopupWindow popupWindow) {
        popupWindow.setTouchModal(false);
    }

    public static void startForeground(SystemForegroundService systemForegroundService, int i, Notification notification, int i2) {
        systemForegroundService.startForeground(i, notification, i2);
    }

    /**
     * Unlike startForeground, this catches a refused start, both
     * ForegroundServiceStartNotAllowedException and SecurityException, and returns without the
     * service in the foreground. A warning goes to the service's log tag only when the secondary
     * library version is 5 or below; above that the failure passes without a log entry.
     */
    public static void startForegroundSafely(SystemForegroundService systemForegroundService, int i, Notification notification, int i2) {
        try {
            systemForegroundService.startForeground(i, notification, i2);
        } catch (ForegroundServiceStartNotAllowedException e) {
            if (LibraryVersion.getSecondaryInstance().version <= 5) {
                String str = SystemForegroundService.e;
                Log.w(str, "Unable to start foreground service", e);
            }
        } catch (SecurityException e2) {
            if (LibraryVersion.getSecondaryInstance().version <= 5) {
                String str2 = SystemForegroundService.e;
                Log.w(str2, "Unable to start foreground service", e2);
            }
        }
    }

    public static void suppressLayout(ViewGroup viewGroup, boolean z) {
        viewGroup.suppressLayout(z);
    }

    public static void unregisterRecordingCallback(AudioRecord audioRecord, RecordingConfigCallback recordingConfigCallback) {
        audioRecord.unregisterAudioRecordingCallback(recordingConfigCallback);
    }

    /**
     * The cookie comes first here but goes second to Trace. endAsyncSection must receive the same
     * name and cookie, because sections sharing one name are told apart only by their cookie.
     */
    public static void beginAsyncSection(int i, String str) {
        Trace.beginAsyncSection(str, i);
    }

    /**
     * rect is read as system window insets and offered to view, then overwritten in place with the
     * insets the view passes on to its children, while rect2 receives the part the view keeps. For
     * example, a view that fits system windows and consumes (0, 50, 0, 100) would leave rect at
     * all zeros and rect2 at (0, 50, 0, 100).
     */
    public static void insetRectWithSystemInsets(Rect rect, Rect rect2, View view) {
        Insets of = Insets.of(rect);
        WindowInsets.Builder builder = new WindowInsets.Builder();
        builder.setSystemWindowInsets(of);
        WindowInsets build = builder.build();
        Insets systemWindowInsets = view.computeSystemWindowInsets(build, rect2).getSystemWindowInsets();
        rect.set(systemWindowInsets.left, systemWindowInsets.top, systemWindowInsets.right, systemWindowInsets.bottom);
    }

    public static LocusId createLocusId(String str) {
        return new LocusId(str);
    }

    public static void endAsyncSection(int i, String str) {
        Trace.endAsyncSection(str, i);
    }

    public static AudioRecordingConfiguration getActiveRecordingConfiguration(AudioRecord audioRecord) {
        return audioRecord.getActiveRecordingConfiguration();
    }

    public static ContentCaptureSession getContentCaptureSession(View view) {
        return view.getContentCaptureSession();
    }

    public static String getLocusIdString(LocusId locusId) {
        return locusId.getId();
    }

    public static String getOpPackageName(Context context) {
        return context.getOpPackageName();
    }

    public static Insets getOpticalInsets(Drawable drawable) {
        return drawable.getOpticalInsets();
    }

    public static boolean isClientSilenced(AudioRecordingConfiguration audioRecordingConfiguration) {
        return audioRecordingConfiguration.isClientSilenced();
    }

    public static boolean isTracingEnabled() {
        return Trace.isEnabled();
    }

    /**
     * Gives the same result as isTracingEnabled, since both ask Trace directly.
     */
    public static boolean isTracingEnabledCompat() {
        return Trace.isEnabled();
    }

    public static AutofillId newAutofillId(ContentCaptureSession contentCaptureSession, AutofillId autofillId, long j) {
        return contentCaptureSession.newAutofillId(autofillId, j);
    }

    public static ViewStructure newVirtualViewStructure(ContentCaptureSession contentCaptureSession, AutofillId autofillId, long j) {
        return contentCaptureSession.newVirtualViewStructure(autofillId, j);
    }

    public static void notifyViewAppeared(ContentCaptureSession contentCaptureSession, ViewStructure viewStructure) {
        contentCaptureSession.notifyViewAppeared(viewStructure);
    }

    public static void notifyViewDisappeared(ContentCaptureSession contentCaptureSession, AutofillId autofillId) {
        contentCaptureSession.notifyViewDisappeared(autofillId);
    }

    public static void notifyViewTextChanged(ContentCaptureSession contentCaptureSession, AutofillId autofillId, String str) {
        contentCaptureSession.notifyViewTextChanged(autofillId, str);
    }

    public static void notifyViewsDisappeared(ContentCaptureSession contentCaptureSession, AutofillId autofillId, long[] jArr) {
        contentCaptureSession.notifyViewsDisappeared(autofillId, jArr);
    }

    public static Insets createInsets(int i, int i2, int i3, int i4) {
        return Insets.of(i, i2, i3, i4);
    }

    public static void rebaseTheme(Resources.Theme theme) {
        theme.rebase();
    }

    public static final void registerActivityLifecycleCallbacks(Activity activity, ActivityTracker.LifecycleCallbacks callbacks) {
        activity.registerActivityLifecycleCallbacks(callbacks);
    }

    /**
     * Callbacks run on the given executor; passing the same callback object to
     * unregisterRecordingCallback stops them.
     */
    public static void registerRecordingCallback(AudioRecord audioRecord, SerialExecutor executor, RecordingConfigCallback callback) {
        audioRecord.registerAudioRecordingCallback(executor, callback);
    }

    public static void setAllowSystemGeneratedContextualActions(Notification.Builder builder, boolean z) {
        builder.setAllowSystemGeneratedContextualActions(z);
    }

    /**
     * Passing null removes any bubble metadata set earlier on this builder.
     */
    public static void clearBubbleMetadata(Notification.Builder builder) {
        builder.setBubbleMetadata(null);
    }

    public static void disableContextual(Notification.Action.Builder builder) {
        builder.setContextual(false);
    }

    /**
     * The counter value comes first here and the counter name second, the reverse of the order
     * Trace.setCounter takes.
     */
    public static void setTraceCounter(int i, String str) {
        Trace.setCounter(str, i);
    }
}
