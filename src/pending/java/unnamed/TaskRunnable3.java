/*
 * One Runnable class serves many small deferred tasks: the type chosen at construction picks a
 * branch in run, and target holds the single object that branch casts and acts on. A mismatched
 * pair fails with a ClassCastException at run time, so callers must pass the target type that
 * belongs to their number. Branches adjust views and layouts, fail pending tasks and futures,
 * flush recorders, close sessions and decoders, update an audio session id and load emoji font
 * metadata. Each run executes one branch, and the class holds no state beyond its two final
 * fields.
 */
package unnamed;

import ai.velvatro.sdk.device.DeviceInfo;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.Trace;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.ui.DefaultTimeBar;

import com.zenrimex.cyvabex.conf.conference.ConfViewFragment;
import com.zenrimex.cyvabex.doodle.DoodleLayout;
import com.zenrimex.cyvabex.emoji.EmojiPickerDialogFragment;
import com.zenrimex.cyvabex.view.drag.DragRelativeLayout;
import com.simplecityapps.recyclerview_fastscroll.views.FastScroller;

import java.nio.MappedByteBuffer;
import java.util.AbstractMap;
import java.util.Collection;

public final class TaskRunnable3 implements Runnable {
    /**
     * Selects the branch in run; 23 is fixed by the second constructor, and any value not matched
     * by a case falls to the font-loading default.
     */
    public final int type;

    public final Object target;

    public TaskRunnable3(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    /**
     * Builds a task that delivers the given player message; the type is fixed at 23.
     */
    public TaskRunnable3(SessionHolder messageQueue,
                         PlayerMessage message) {
        this.type = 23;
        this.target = message;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0 -> {
                ViewDrawExecutor viewDrawExecutor = (ViewDrawExecutor) target;

                // The action is cleared after it runs, so a second run of this task finds null and
                // does nothing.
                Runnable pendingAction = viewDrawExecutor.pendingAction;
                if (pendingAction != null) {
                    pendingAction.run();
                    viewDrawExecutor.pendingAction = null;
                }
            }

            case 1 -> ViewHooks.attach((ViewHooks) target);

            case 2 -> {
                ConfViewFragment confViewFragment = (ConfViewFragment) target;
                // Example: a 120-pixel bottom bar gives a 120 margin, but a hidden bar forces 0.
                int rHeight = confViewFragment.callback.bottomBar.getHeight();
                if (confViewFragment.confInfo.barHidden) {
                    rHeight = 0;
                }
                ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) confViewFragment.mainContainer.getLayoutParams();
                // Layout params are reassigned only when the margin changes, which avoids a
                // needless layout pass.
                if (lp.bottomMargin != rHeight) {
                    lp.bottomMargin = rHeight;
                    confViewFragment.mainContainer.setLayoutParams(lp);
                }
            }

            case 3 -> {
                // Cases 3 and 4 fail their flow's task with the same LaunchError and differ only
                // in the flow type.
                GetGisFlow getGisFlow = (GetGisFlow) target;
                getGisFlow.getTask().fail(new LaunchError(
                        3, "Failed to launch the selector UI. Hint: ensure the `context` parameter is an Activity-based context."));
            }

            case 4 -> {
                GetSignInFlow getSignInFlow = (GetSignInFlow) target;
                getSignInFlow.getTask().fail(new LaunchError(
                        3, "Failed to launch the selector UI. Hint: ensure the `context` parameter is an Activity-based context."));
            }

            case 5 -> {
                SegmentRecorder recorder = (SegmentRecorder) target;
                // The current segment is captured once so the event and its payload refer to the
                // same pair; the writer is flushed only after the event is sent.
                SegmentPair segmentPair = recorder.currentSegment();
                recorder.sendEvent(segmentPair, 1028, new SegmentEvent(segmentPair));
                recorder.writer.flush();
            }

            case 6 -> {
                OwnerHolder ownerHolder = (OwnerHolder) target;

                long elapsed = ownerHolder.elapsedMillis;
                // At 299999 nothing happens; at 300000 or more the session is flagged for flush
                // and the counter restarts from 0.
                if (elapsed >= 300000L) {
                    ((ReportingSession) ownerHolder.ownerRef.target).pendingFlush = true;
                    ownerHolder.elapsedMillis = 0L;
                }
            }

            case 7 -> {
                FutureCompleter2 completer2 = (FutureCompleter2) target;
                // Completes the future exceptionally instead of leaving it pending.
                completer2.setException(new Exception("Failed to snapshot: OpenGLRenderer not ready."));
            }

            case 8 -> ((ResourceHandle) target).close();

            case 9 -> {
                DeferredTask deferredTask = (DeferredTask) target;
                // The flag is set before schedule is called, so scheduling sees the task as ready;
                // case 17 follows the same order.
                deferredTask.ready = true;
                deferredTask.schedule();
            }

            case 10 -> {
                DefaultTimeBar timeBar = (DefaultTimeBar) target;
                timeBar.d(false);
            }

            case 11 -> {
                MediaSessionHolder mediaSessionHolder = (MediaSessionHolder) target;
                // Needs the feature enabled, API level S_V2 or newer, an active network holder and
                // a session holder; if any is missing, the task does nothing.
                if (mediaSessionHolder.config.enabled && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S_V2) {
                    TypedHolder2 typedHolder = mediaSessionHolder.networkHolder;
                    if (typedHolder != null && typedHolder.active) {
                        SessionHolder sessionHolder = mediaSessionHolder.sessionHolder;
                        if (sessionHolder != null) {
                            // Posts a message with what 10 and no payload to the session's
                            // handler.
                            sessionHolder.handler.obtainMessage(10, null).sendToTarget();
                        }
                    }
                }
            }

            case 12 -> ((RefreshTask) target).manager.refresh();

            case 13 -> DeviceInfo.a((DeviceInfo) target);

            case 14 -> {
                DoodleLayout doodleLayout = (DoodleLayout) target;
                // Recomputes the shape menu's popup layout from the shape button within the main
                // container and applies it to the menu view.
                doodleLayout.mainContainer.updateViewLayout(
                        doodleLayout.shapeMenuView,
                        doodleLayout.shapeMenuView.computePopupLayout(
                                doodleLayout.shapeButton, (ConstraintLayout) doodleLayout.mainContainer));
            }

            case 15 -> {
                DragRelativeLayout dragRelativeLayout = (DragRelativeLayout) target;
                dragRelativeLayout.settle(false);
            }

            case 16 -> {
                PopupController popupController = (PopupController) target;
                boolean showing = popupController.popup.isPopupShowing();
                // updateState runs before the field is overwritten, so during that call showing
                // still holds the previous value.
                popupController.updateState(showing);
                popupController.showing = showing;
            }

            case 17 -> {
                ScheduledUpdate scheduledUpdate = (ScheduledUpdate) target;
                scheduledUpdate.pending = true;
                scheduledUpdate.schedule();
            }

            case 18 -> {
                // The cache may be null, in which case nothing is closed; otherwise every edge it
                // holds is closed, while the map itself is not cleared.
                AbstractMap map = (SimpleHashMap) ((StateHolder) target).cache;
                if (map != null) {
                    for (SurfaceEdge edge : (Collection<SurfaceEdge>) map.values()) {
                        edge.close();
                    }
                }
            }

            case 19 -> closeSession();

            case 20 -> {
                androidx.fragment.app.g fragment = (EmojiPickerDialogFragment) target;
                fragment.Z();
            }

            case 21 -> ((Committer) target).commit();

            case 22 -> {
                Player player = (Player) target;
                SessionState sessionState = player.sessionState;
                Context context = player.context;
                // Example: a fresh id 37 against a stored 0 triggers the update below; if the id
                // equals the stored one, nothing is sent.
                int audioSessionId = AudioManagers.getInstance(context).generateAudioSessionId();
                // -1 is AudioManager.ERROR
                if (audioSessionId == -1) {
                    audioSessionId = 0;
                }
                if (((Integer) sessionState.get()).intValue() != audioSessionId) {
                    Integer sessionIdValue = (Integer) (sessionState.value = audioSessionId);
                    SessionUpdate update = new SessionUpdate(sessionState, sessionIdValue, 0);
                    MessageHandler listenerHandler = (MessageHandler) sessionState.handlerHolder;
                    // Listeners are notified only while their handler's looper thread is alive, so
                    // no update is posted to a dead thread.
                    if (listenerHandler.handler.getLooper().getThread().isAlive()) {
                        listenerHandler.post(update);
                    }
                    MessageHandler playbackHandler = player.host.handler;
                    HandlerMessage handlerMessage = playbackHandler.obtainMessage(40, audioSessionId, 0);
                    Handler handler = playbackHandler.handler;
                    Message message = handlerMessage.message;
                    // Sent at the front of the queue so the playback handler takes the new id
                    // before messages already waiting; the wrapper is recycled once the raw
                    // message is sent.
                    handler.sendMessageAtFrontOfQueue(message);
                    handlerMessage.recycle();
                }
            }

            case 23 -> deliverMessage();

            case 24 -> ((ResultConsumer) target).accept(new SuccessResult(EmptyResult.INSTANCE));

            case 25 -> {
                ReleaseTask releaseTask = (ReleaseTask) target;
                ((GlReleaseQueue) releaseTask.releaseQueue).submitTask(new ReleaseRunnable(releaseTask, 2), true);
            }

            case 26 -> {
                FaceEffectsProcessor processor = (FaceEffectsProcessor) target;

                processor.tracker.flush();

                FaceMeshOverlay overlay = processor.renderer;
                // After the tracker is flushed, the caches are reset and the RGBA buffer recycled,
                // then the fields are replaced with empty arrays so later reads find zero-length
                // data instead of the recycled buffer.
                overlay.resetCaches();
                ByteUtil.recycle((byte[]) overlay.rgbaBuffer);
                overlay.rgbaBuffer = FaceMeshOverlay.EMPTY_BYTES;
                overlay.landmarkX = new int[0];
                overlay.landmarkY = new int[0];
            }

            case 27 -> FastScroller.a((FastScroller) target);

            case 28 -> closeAndFinish();

            default -> {
                FontRequestWorker fontRequestWorker = (FontRequestWorker) target;
                synchronized (fontRequestWorker.lock) {
                    // With no callback registered there is no one to report to, so nothing is
                    // fetched.
                    if (fontRequestWorker.callback == null) {
                        return;
                    }
                }
                try {
                    FontResult result = fontRequestWorker.fetchFonts();
                    int resultCode = result.status;
                    if (resultCode == 2) {
                        synchronized (fontRequestWorker.lock) {
                        }
                    }
                    if (resultCode != 0) {
                        // A non-zero status is thrown so the catch below reports it to the
                        // callback and releases the worker; status 2 takes this path too.
                        throw new RuntimeException("fetchFonts result is not OK. (" + resultCode + ")");
                    }
                    EmojiMetadataRepo metadata;
                    try {
                        // Each trace section is ended in a finally block, so the sections stay
                        // balanced even when the typeface or file step throws.
                        Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface");
                        Typeface typeface = TypefaceFactory.createFromFontInfo(fontRequestWorker.context, new FontResult[]{result}, 0);
                        MappedByteBuffer buffer = FontFiles.openFile(fontRequestWorker.context, result.fileId);
                        // A missing typeface or mapped file is turned into an exception and
                        // reported through onFailure.
                        if (buffer == null || typeface == null) {
                            throw new RuntimeException("Unable to open file.");
                        }
                        try {
                            Trace.beginSection("EmojiCompat.MetadataRepo.create");
                            metadata = new EmojiMetadataRepo(typeface, ViewAndFontHelpers.readFontMetadata(buffer));
                        } finally {
                            Trace.endSection();
                        }
                    } finally {
                        Trace.endSection();
                    }
                    synchronized (fontRequestWorker.lock) {
                        // The callback is read under the lock both here and in the catch, and the
                        // worker is released on success and failure alike.
                        CompletionListener callback = fontRequestWorker.callback;
                        if (callback != null) {
                            callback.onSuccess(metadata);
                        }
                    }
                    fontRequestWorker.release();
                } catch (Throwable e) {
                    synchronized (fontRequestWorker.lock) {
                        CompletionListener callback = fontRequestWorker.callback;
                        if (callback != null) {
                            callback.onFailure(e);
                        }
                    }
                    fontRequestWorker.release();
                }
            }
        }
    }

    /**
     * Closes the session and then the native runtime; if either close throws, forceClose takes
     * over and nothing more is done here.
     */
    private void closeSession() {
        Voxlingua107LidRuntime runtime = (Voxlingua107LidRuntime) target;
        try {
            LidSession session = runtime.session;
            if (session != null) {
                session.close();
            }
        }
        catch (Throwable e) {
            runtime.forceClose();
            return;
        }

        synchronized (runtime.lock) {
            // A runtime that became quarantined in the meantime keeps its session reference and is
            // left as it is.
            if (runtime.lifecycle == LidLifecycleState.QUARANTINED) {
                return;
            }
            runtime.session = null;
        }

        try {
            Helpers.closeAutoCloseable(runtime.nativeRuntime);
        }
        catch (Throwable e) {
            runtime.forceClose();
            return;
        }

        synchronized (runtime.lock) {
            // The scheduled flag is cleared in either case, but only a runtime that is not
            // quarantined is marked closed and has its executor shut down.
            runtime.shutdownScheduled = false;
            if (runtime.lifecycle != LidLifecycleState.QUARANTINED) {
                runtime.lifecycle = LidLifecycleState.CLOSED;
                runtime.executor.shutdown();
            }
        }
    }

    private void deliverMessage() {
        PlayerMessage message = (PlayerMessage) target;
        try {
            // Lets the checked exception be caught below.
            if (false) throw (PlaybackFailure) null;

            synchronized (message) {
            }
            try {
                message.target.deliver(message.what, message.data);
            } finally {
                // Marked delivered in a finally block, so the message counts as delivered even
                // when delivery throws.
                message.markDelivered(true);
            }
        } catch (PlaybackFailure e) {
            // A delivery failure is logged and then passed to throwRuntime rather than returned.
            Log2.errorWithThrowable("ExoPlayerImplInternal", "Unexpected error delivering message on external thread.", e);
            DispatchAdapter2.throwRuntime(e);
        }
    }

    /**
     * The state starts as QUARANTINED and changes only if the close request and the launch both
     * succeed; a throw records the failure and keeps QUARANTINED.
     */
    private void closeAndFinish() {
        FinalSegmentDecoder decoder = (FinalSegmentDecoder) target;
        Object quarantineState = QuarantineState.QUARANTINED;
        try {
            decoder.adapter.requestClose();
            TickLoop tickLoop = new TickLoop(decoder, null, 3);
            quarantineState = CoroutineLauncher.launch(Dispatchers2.IO, tickLoop);
        }
        catch (Throwable e) {
            synchronized(decoder.lock) {
                decoder.failure = e;
            }
        }
        synchronized (decoder.lock) {
            QuarantineState closed = QuarantineState.CLOSED;
        }
        // Waiters receive the final state, and the engine is released only when that state is
        // CLOSED.
        decoder.completion.complete(quarantineState);
        if (quarantineState == QuarantineState.CLOSED) {
            decoder.releaseEngine();
        }
    }
}
