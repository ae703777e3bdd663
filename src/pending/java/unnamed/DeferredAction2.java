/*
 * Runnable that carries up to three objects and one boolean and, when run, performs one of four
 * unrelated actions chosen by kind. It can attach a media-metrics session to a player, post a
 * picture-in-picture guide notification for a call, swap a recorder's surface request, or load a
 * thumbnail into a message row. The typed constructors fix kind 0 and 1. The general constructor
 * accepts any kind, and any value other than 0, 1 or 2 runs the thumbnail action. Each case casts
 * the fields to its own types, so a kind that does not match the stored objects fails with a
 * ClassCastException.
 */
package unnamed;

import android.app.Activity;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.media.metrics.LogSessionId;
import android.media.metrics.MediaMetricsManager;

import com.bumptech.glide.Glide;
import com.zenrimex.cyvabex.call.bean.JTCall;
import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.friend.ServerFriend;

import java.util.concurrent.atomic.AtomicBoolean;
import kotlin.jvm.internal.Intrinsics;

public final class DeferredAction2 implements Runnable {
    /**
     * What this holds depends on kind: the context for kinds 0 and 1, the recorder for kind 2, and
     * the view holder otherwise.
     */
    public final Object payload;
    // selects which deferred action run() performs
    public final int kind;
    public final Object first;
    public final Object second;
    public final boolean flag;

    public DeferredAction2(CallPipController session, Context context, PipPermissionState denialReason, boolean denied) {
        this.kind = 1;
        this.first = session;
        this.payload = context;
        this.second = denialReason;
        this.flag = denied;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                Context context = (Context) payload;
                boolean enabled = flag;
                MediaPlayerImpl exoPlayerImpl = (MediaPlayerImpl) first;
                PlayerIdentity diagnostics = (PlayerIdentity) second;
                MediaMetricsSession playbackSession = null;
                // The service can be missing. In that case only a warning is logged, and neither
                // the analytics listeners nor the session id are touched.
                MediaMetricsManager mediaMetricsManager = (MediaMetricsManager) context.getSystemService("media_metrics");
                if (mediaMetricsManager != null) {
                    playbackSession = new MediaMetricsSession(context, mediaMetricsManager.createPlaybackSession());
                }
                if (playbackSession == null) {
                    AndroidUtils.warn("ExoPlayerImpl", "MediaMetricsService unavailable.");
                } else {
                    // With the flag false, the session still has its id stored below but is not
                    // added as an analytics listener.
                    if (enabled) {
                        PlaybackAnalytics analyticsCollector = exoPlayerImpl.analyticsCollector;
                        analyticsCollector.getClass();
                        analyticsCollector.listeners.add(playbackSession);
                    }
                    LogSessionId id = playbackSession.session.getSessionId();
                    // The id is written while holding the player identity's lock. The state check
                    // requires that no id was stored before, so a second run for the same player
                    // fails the check.
                    synchronized (diagnostics) {
                        SessionIdHolder interactionState = diagnostics.sessionIdHolder;
                        interactionState.getClass();
                        LogSessionId previousId = (LogSessionId) interactionState.logSessionId;
                        LogSessionId defaultId = LogSessionId.LOG_SESSION_ID_NONE;
                        Checks.checkState(SessionIdChecks.isUnset(previousId));
                        interactionState.logSessionId = id;
                    }
                }
                return;
            case 1:
                CallPipController sessionState = (CallPipController) first;
                Context pipContext = (Context) payload;
                PipPermissionState reason = (PipPermissionState) second;
                boolean overrideDenied = flag;
                // Once the controller is released, the action does nothing.
                if (sessionState.released) {
                    return;
                }
                pipContext.getClass();
                JTCall activeCall = sessionState.call;
                int notificationId = activeCall.id;
                ViewBindingDelegate pipGuardState = activeCall.pipGuideState;
                reason.getClass();
                // Posts the guide at most once per call guard state. The call type must support
                // PiP, the permission must be SUPPORTED_DENIED, neither guard flag may be set and
                // the override must be false. This run must then win the compareAndSet on the
                // third flag, so two runs racing here post only one notification.
                if (JTCall.supportsPip(activeCall.type) && reason == PipPermissionState.SUPPORTED_DENIED && !((AtomicBoolean) pipGuardState.third).get() && !((AtomicBoolean) pipGuardState.second).get() && !overrideDenied && ((AtomicBoolean) pipGuardState.third).compareAndSet(false, true)) {
                    if (!JTCall.supportsPip(activeCall.type)) {
                        CallWindowHelper.open(pipContext, activeCall);
                    } else {
                        ServerFriend serverFriend = activeCall.friend;
                        CallLog callLog = new CallLog();
                        callLog.uid = serverFriend.getUid();
                        callLog.name = FriendNameKt.getDisplayName(serverFriend, null);
                        callLog.serverCallId = activeCall.serverCallId;
                        callLog.logId = activeCall.logId;
                        // The intent reopens the call screen with an extra asking it to show the
                        // PiP guide. The call id doubles as the request code, so each call gets
                        // its own pending intent.
                        Intent pipIntent = BaseActivity.createCallIntent(pipContext, activeCall).putExtra("extra_show_pip_guide", true);
                        PendingIntent pipPendingIntent = PendingIntent.getActivity(pipContext, notificationId, pipIntent, 201326592);
                        NotificationCompatBuilder pipBuilder = CallNotificationHelper.createBuilder(pipContext, 3, pipContext.getString(2132018801), pipContext.getString(2132018800), System.currentTimeMillis());
                        pipBuilder.category = "call";
                        pipBuilder.contentIntent = pipPendingIntent;
                        pipBuilder.setFlag(16, true);
                        pipBuilder.setFlag(8, true);
                        Notification pipNotification = pipBuilder.build();
                        NotificationManagerWrapper notificationManager = new NotificationManagerWrapper(pipContext);
                        // The tag includes the call id, so guide notifications for different calls
                        // do not replace each other.
                        NotificationUtils.post(notificationManager, "call-pip-guide-" + notificationId, 190743, pipNotification);
                        if (!JTCall.supportsPip(activeCall.type)) {
                            CallWindowHelper.open(pipContext, activeCall);
                        }
                    }
                }
                return;
            case 2:
                RecorderImpl recorderImpl = (RecorderImpl) payload;
                SurfaceRequest request = (SurfaceRequest) first;
                ClockSource2 clock = (ClockSource2) second;
                boolean requestFlag = flag;
                SurfaceRequest oldRequest = recorderImpl.surfaceRequest;
                // A previous request that is still pending is cancelled before the new one
                // replaces it; a completed one is left as it is.
                if (oldRequest != null && !oldRequest.completion.future.isDone()) {
                    recorderImpl.surfaceRequest.cancel();
                }
                recorderImpl.requestFlag = requestFlag;
                recorderImpl.surfaceRequest = request;
                recorderImpl.clock = clock;
                recorderImpl.applySurfaceRequest(request, clock, true);
                return;
            default:
                MediaMessageViewHolder holder = (MediaMessageViewHolder) payload;
                String requestedThumbnailEventKey = (String) first;
                String thumbnailUrl = (String) second;
                boolean anim = flag;
                // The image view's tag holds the key of the thumbnail the row currently wants. If
                // the row was rebound to another message after this was posted, the keys differ
                // and nothing loads.
                if (Intrinsics.areEqual(holder.imageView.getTag(2131362824), requestedThumbnailEventKey)) {
                    Context thumbnailContext = holder.itemView.getContext();
                    Activity activity = thumbnailContext instanceof Activity ? (Activity) thumbnailContext : null;
                    // A context that is not an activity also stops here, as does an activity that
                    // is destroyed or finishing, so Glide is not started for a screen that is
                    // going away.
                    if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
                        return;
                    }
                    GlideRequest request2 = ((GlideRequestManagerHandle) Glide.with(holder.itemView.getContext())).w(thumbnailUrl);
                    int placeholderColor = holder.itemView.getContext().getColor(2131100958);
                    // A solid placeholder color shows until the image arrives. With the flag set,
                    // one extra request option is applied before loading into the animation view.
                    GlideRequest requestWithPlaceholder = request2.v(new ColorDrawable(placeholderColor));
                    (anim ? requestWithPlaceholder.e0() : requestWithPlaceholder).R(holder.animationView);
                }
                return;
        }
    }

    public DeferredAction2(int kind, Object payload, Object first, Object second, boolean flag) {
        this.kind = kind;
        this.payload = payload;
        this.first = first;
        this.second = second;
        this.flag = flag;
    }

    public DeferredAction2(Context context, boolean enabled, MediaPlayerImpl player, PlayerIdentity playerId) {
        this.kind = 0;
        this.payload = context;
        this.flag = enabled;
        this.first = player;
        this.second = playerId;
    }
}
