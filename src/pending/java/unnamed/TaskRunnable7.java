/*
 * A Runnable that chooses one of many unrelated jobs by the kind set at construction, casts the
 * stored target to the type that job needs, and runs it. Kinds 0 to 28 have their own branches,
 * and any other value falls to the default. Two branches keep themselves going from frame to
 * frame. The spring step reposts the handler's frame runnable through the Choreographer while
 * animations remain, and the width pulse reposts its own runnable every 10 ms. The other branches
 * do one-shot work such as recreating an activity, diffing content capture, counting down, and
 * changing camera or audio state.
 */
package unnamed;

import ai.velvatro.sdk.campaign.CampaignWebviewActivity;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.os.Trace;
import android.view.Choreographer;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;

import androidx.compose.ui.platform.AbstractComposeView;
import androidx.compose.ui.platform.AndroidComposeView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.carousel.CarouselLayoutManager;
import com.zenrimex.cyvabex.im.BottomActionPanel;
import com.zenrimex.cyvabex.utils.ui.view.ViewWrapper;
import com.tradplus.ads.base.network.BaseHttpRequest;
import com.tradplus.ads.mgr.AdShareMgr;

import java.lang.reflect.Method;
import java.util.ArrayList;
import kotlin.Unit;

public final class TaskRunnable7 implements Runnable {
    /**
     * Selects the branch in run(). The target must match the type that branch casts to, or run
     * throws ClassCastException.
     */
    public final int kind;
    public final Object target;

    public TaskRunnable7(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * The boolean is ignored; this constructor always builds a kind 12 task.
     */
    public TaskRunnable7(LazyHolder holder, boolean unused) {
        this.kind = 12;
        this.target = holder;
    }

    /**
     * Does its work at most once per FocusResetState. The reset flag is read and set under the
     * state's lock, so only the first of several concurrent runs submits FocusAction(0).
     */
    private final void resetTapToFocus() {
        FocusResetState state = (FocusResetState) this.target;
        synchronized (state.lock) {
            if (!state.reset) {
                LogUtil.debug("CameraController", "Tap-to-focus reset.");
                ((FocusControl) state.control).submit(new FocusAction(0));
                state.reset = true;
                return;
            }
        }
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: 
                AbstractComposeView abstractComposeView = (AbstractComposeView) this.target;
                int ignored = AbstractComposeView.j;
                abstractComposeView.b();
                return;
            // Recreates the activity. On API 26 and 27 it tries a reflective relaunch, and it
            // falls back to Activity.recreate() whenever a needed reflective member or value is
            // missing. An activity that is already finishing is left alone.
            case 1: 
                Activity activity = (Activity) this.target;
                if (activity.isFinishing()) {
                    return;
                }
                Handler handler = RecreateCompat.mainHandler;
                Method relaunchMethod = RecreateCompat.relaunchMethod;
                int sdkInt = Build.VERSION.SDK_INT;
                if (sdkInt >= 28) {
                    activity.recreate();
                    return;
                }
                if ((sdkInt == 26 || sdkInt == 27) && relaunchMethod == null) {
                    activity.recreate();
                    return;
                }
                // If neither stop method was resolved, the reflective path is not tried at all.
                if (RecreateCompat.stopActivityMethod == null && RecreateCompat.legacyStopActivityMethod == null) {
                    activity.recreate();
                    return;
                }
                try {
                    Object token = RecreateCompat.tokenField.get(activity);
                    if (token == null) {
                        activity.recreate();
                        return;
                    }
                    Object activityThread = RecreateCompat.activityThreadField.get(activity);
                    if (activityThread == null) {
                        activity.recreate();
                        return;
                    }
                    Application application = activity.getApplication();
                    // The lifecycle callbacks are registered, and a task carrying the token is
                    // queued on the main handler, before the relaunch is attempted.
                    RecreationCallbacks callbacks = new RecreationCallbacks(activity);
                    application.registerActivityLifecycleCallbacks(callbacks);
                    handler.post(new MultiTaskRunnable(1, callbacks, token));
                    try {
                        // Only API 26 and 27 use the reflective relaunch. Earlier versions that
                        // reach this point still call recreate().
                        if (sdkInt == 26 || sdkInt == 27) {
                            relaunchMethod.invoke(activityThread, token, null, null, 0, Boolean.FALSE, null, null, Boolean.FALSE, Boolean.FALSE);
                        } else {
                            activity.recreate();
                        }
                        // PairTaskRunnable(2, application, callbacks) is queued on both the
                        // success path and the failure path, so the registered callbacks are
                        // passed to it either way.
                        handler.post(new PairTaskRunnable(2, application, callbacks));
                        return;
                    } catch (Throwable error) {
                        handler.post(new PairTaskRunnable(2, application, callbacks));
                        throw error;
                    }
                } catch (Throwable failure) {
                    // Any failure ends in a plain recreate(), including a relaunch error that the
                    // inner catch rethrows.
                    activity.recreate();
                    return;
                }
            case 2: 
                AdShareMgr.b((AdShareMgr) this.target);
                return;
            case 3: 
                ComposeAccessibilityDelegate accessibilityDelegate = (ComposeAccessibilityDelegate) this.target;
                // Each phase has its own trace section closed in finally, so sections stay
                // balanced even if a phase throws. t(true) always runs before the semantics check.
                Trace.beginSection("measureAndLayout");
                try {
                    accessibilityDelegate.view.t(true);
                } finally {
                    Trace.endSection();
                }
                Trace.beginSection("checkForSemanticsChanges");
                try {
                    accessibilityDelegate.checkForSemanticsChanges();
                } finally {
                    Trace.endSection();
                }
                // The pending flag is cleared only after both phases finish, so an exception
                // leaves it set.
                accessibilityDelegate.semanticsCheckPending = false;
                return;
            case 4: 
                ContentCaptureManager captureManager = (ContentCaptureManager) this.target;
                // A disabled manager does nothing and leaves checkPending untouched.
                if (captureManager.isEnabled()) {
                    Trace.beginSection("ContentCapture:changeChecker");
                    try {
                        AndroidComposeView composeView = captureManager.view;
                        composeView.t(true);
                        IntSetLike previousIds = captureManager.previousIds;
                        int[] elements = previousIds.elements;
                        long[] metadata = previousIds.metadata;
                        // Groups 0 through length minus 2 are scanned. A metadata array of length
                        // 1 or less has no group to visit.
                        int lastGroup = metadata.length - 2;
                        if (lastGroup >= 0) {
                            int group = 0;
                            while (true) {
                                long word = metadata[group];
                                if ((~word << 7 & word & 0x8080808080808080L) != -9187201950435737472L) {
                                    // A group that is not the last one always holds 8 slots
                                    int slotCount = 8 - (~(group - lastGroup) >>> 31);
                                    // On the last group the shift yields 1, so slotCount is 7. For
                                    // example, with a metadata length of 3, group 0 reads 8 slots,
                                    // group 1 reads 7, and then the loop stops.
                                    for (int slot = 0; slot < slotCount; slot++) {
                                        // A low control byte under 128 marks an occupied slot, and
                                        // that slot's id is at elements[group * 8 + slot].
                                        if ((0xffL & word) < 128L) {
                                            int nodeId = elements[(group << 3) + slot];
                                            // Ids in the previous snapshot that are missing now
                                            // get a VIEW_DISAPPEAR event, and the channel is
                                            // signalled once for each such id.
                                            if (!captureManager.getCurrentSemanticsNodes().contains(nodeId)) {
                                                captureManager.pendingEvents.add(new ContentCaptureEvent(nodeId, captureManager.eventTimestamp, ViewVisibilityEvent.VIEW_DISAPPEAR, null));
                                                captureManager.eventChannel.offer(Unit.INSTANCE);
                                            }
                                        }
                                        // The shift brings the next slot's control byte into the
                                        // low eight bits.
                                        word >>= 8;
                                    }
                                    if (slotCount != 8) {
                                        break;
                                    }
                                }
                                if (group == lastGroup) {
                                    break;
                                }
                                group++;
                            }
                        }
                        Trace.beginSection("ContentCapture:sendAppearEvents");
                        try {
                            // Appear events compare the current root with previousRoot, and they
                            // run after the disappearances have been queued.
                            captureManager.sendAppearEvents(composeView.getSemanticsOwner().a(), captureManager.previousRoot);
                        } finally {
                            Trace.endSection();
                        }
                        captureManager.sendPendingEvents(captureManager.getCurrentSemanticsNodes());
                        // The snapshot is refreshed only after both comparisons, because those
                        // comparisons read previousIds and previousRoot.
                        captureManager.updateSemanticsSnapshot();
                        captureManager.checkPending = false;
                    } finally {
                        Trace.endSection();
                    }
                }
                return;
            case 5: 
                // The handler that is actually stepped is read from the target's handlerRef value.
                AnimationHandler animationHandler = (AnimationHandler) ((AnimationHandler) this.target).handlerRef.value;
                long frameTime = SystemClock.uptimeMillis();
                ArrayList animations = animationHandler.animations;
                // frameTime drives the spring stepping. currentTime is read separately and decides
                // which delayed starts are due.
                long currentTime = SystemClock.uptimeMillis();
                for (int index = 0; index < animations.size(); index++) {
                    SpringAnimator animator = (SpringAnimator) animations.get(index);
                    if (animator != null) {
                        SimpleMap delayedStarts = animationHandler.delayedStartTimes;
                        Long startTime = (Long) delayedStarts.get(animator);
                        if (startTime != null) {
                            // A delayed animator waits while its start time is not yet past. Once
                            // it is due, its entry is removed so later frames skip the check.
                            if (startTime >= currentTime) {
                                continue;
                            }
                            delayedStarts.remove(animator);
                        }
                        float minValue = animator.minValue;
                        long lastFrameTime = animator.lastFrameTime;
                        // A lastFrameTime of 0 marks the first frame: the time is recorded and the
                        // current value is applied without stepping the spring.
                        if (lastFrameTime == 0L) {
                            animator.lastFrameTime = frameTime;
                            animator.applyValue(animator.value);
                        } else {
                            animator.lastFrameTime = frameTime;
                            float durationScale = SpringAnimator.getScaleSource().durationScale;
                            // Elapsed time is divided by the duration scale: 16 ms gives 8 ms at
                            // scale 2 and 32 ms at scale 0.5. At scale 0 the step uses 2147483647
                            // ms instead.
                            long deltaTime = durationScale == 0.0f ? 2147483647L : (long) ((frameTime - lastFrameTime) / durationScale);
                            boolean endRequested = animator.endRequested;
                            float pendingPosition = animator.pendingPosition;
                            boolean done;
                            // An end request takes any pending target first, then snaps straight
                            // to the final position with zero velocity and marks the animation
                            // done.
                            if (endRequested) {
                                if (pendingPosition != Float.MAX_VALUE) {
                                    animator.spring.finalPosition = pendingPosition;
                                    animator.pendingPosition = Float.MAX_VALUE;
                                }
                                animator.value = (float) animator.spring.finalPosition;
                                animator.velocity = 0.0f;
                                animator.endRequested = false;
                                done = true;
                            } else {
                                SpringModel spring = animator.spring;
                                float value = animator.value;
                                float velocity = animator.velocity;
                                if (pendingPosition != Float.MAX_VALUE) {
                                    // Advance half the frame with the old target, then the rest with the new one
                                    long halfDelta = deltaTime / 2L;
                                    SpringState midState = spring.update(value, velocity, halfDelta);
                                    SpringModel updatedSpring = animator.spring;
                                    updatedSpring.finalPosition = animator.pendingPosition;
                                    animator.pendingPosition = Float.MAX_VALUE;
                                    SpringState endState = updatedSpring.update(midState.value, midState.velocity, halfDelta);
                                    animator.value = endState.value;
                                    animator.velocity = endState.velocity;
                                } else {
                                    SpringState nextState = spring.update(value, velocity, deltaTime);
                                    animator.value = nextState.value;
                                    animator.velocity = nextState.velocity;
                                }
                                // The value is held at or above minValue before the settle test.
                                float clamped = animator.value = Math.min(animator.value = Math.max(animator.value, minValue), Float.MAX_VALUE);
                                float currentVelocity = animator.velocity;
                                SpringModel settleSpring = animator.spring;
                                settleSpring.getClass();
                                // The spring counts as settled only when both the speed and the
                                // distance to finalPosition are under their thresholds. It then
                                // snaps to finalPosition with zero velocity.
                                if (!(Math.abs(currentVelocity) < settleSpring.velocityThreshold) || !(Math.abs(clamped - (float) settleSpring.finalPosition) < settleSpring.valueThreshold)) {
                                    done = false;
                                } else {
                                    animator.value = (float) animator.spring.finalPosition;
                                    animator.velocity = 0.0f;
                                    done = true;
                                }
                            }
                            // The value is clamped again so that snapped or ended values also
                            // respect minValue before applyValue receives it.
                            animator.applyValue(animator.value = Math.max(animator.value = Math.min(animator.value, Float.MAX_VALUE), minValue));
                            if (done) {
                                // finish(false) runs only after the final value has been applied.
                                animator.finish(false);
                            }
                        }
                    }
                }
                if (animationHandler.listDirty) {
                    // Null entries are removed from back to front, so removals do not shift
                    // indices that are still to be visited.
                    for (int position = animations.size() - 1; position >= 0; position--) {
                        if (animations.get(position) == null) {
                            animations.remove(position);
                        }
                    }
                    // On API 33 and up, an emptied list also unregisters the duration-scale
                    // listener and clears its holder.
                    if (animations.size() == 0 && Build.VERSION.SDK_INT >= 33) {
                        ValueHolder scaleHolder = animationHandler.durationScaleHolder;
                        ValueAnimator.unregisterDurationScaleChangeListener((DurationScaleListener) scaleHolder.value);
                        scaleHolder.value = null;
                    }
                    animationHandler.listDirty = false;
                }
                // The next frame is requested only while animations remain, so an empty list ends
                // the loop.
                if (animations.size() > 0) {
                    ValueHolder choreographerHolder = animationHandler.choreographerHolder;
                    TaskRunnable7 frameRunnable = animationHandler.frameRunnable;
                    ((Choreographer) choreographerHolder.value).postFrameCallback(new FrameCallbackAdapter(frameRunnable));
                }
                return;
            case 6: 
                ResultAggregator aggregator = (ResultAggregator) this.target;
                Object lock = aggregator.lock;
                // A countdown under the lock. While the aggregator is not finished, each run
                // lowers remaining by one. Reaching exactly 0 completes it, and going below 0
                // fails it with IllegalStateException. For example, a remaining of 2 completes on
                // the second run.
                synchronized (lock) {
                    if (!aggregator.finished) {
                        long remaining = aggregator.remaining - 1;
                        aggregator.remaining = remaining;
                        if (remaining <= 0) {
                            if (remaining < 0) {
                                aggregator.fail(new IllegalStateException());
                            } else {
                                aggregator.complete();
                            }
                        }
                    }
                }
                return;
            case 7: 
                TypedHolder2 typedHolder2 = (TypedHolder2) this.target;
                ((Context) typedHolder2.first).unregisterReceiver((StateReceiver) typedHolder2.second);
                return;
            case 8: 
                StateReceiver receiver = (StateReceiver) this.target;
                if (receiver.settings.enabled) {
                    // The player is set to state 3 with false only when the settings flag is on;
                    // otherwise nothing happens.
                    receiver.owner.player.setState(3, false);
                    return;
                }
                return;
            case 9: 
                ((ServiceTask) this.target).perform();
                return;
            case 10: 
                ScopeFactory.cancel(((AudioRestrictionController) this.target).scope, null);
                return;
            case 11: 
                AudioSourceController audioController = (AudioSourceController) this.target;
                // Ordinal 1 moves the source to CONFIGURED and then calls notifyStopped. Ordinal 2
                // only logs that the source is released. Any other state is left as it is.
                int ordinal = audioController.state.ordinal();
                if (ordinal == 1) {
                    audioController.setState(AudioSourceState.CONFIGURED);
                    audioController.notifyStopped();
                    return;
                } else {
                    if (ordinal == 2) {
                        LogUtil.warn("AudioSource", "AudioSource is released. Calling stop() is a no-op.");
                        return;
                    }
                    return;
                }
            case 12: 
                ((LazyHolder) this.target).getClass();
                return;
            case 13: 
                Dispatcher dispatcher = (Dispatcher) this.target;
                dispatcher.getClass();
                // DispatchAdapter(18) is posted with -1 only when this runs on the dispatcher's
                // owner thread; on any other thread nothing happens.
                if (Thread.currentThread() == ((Thread) dispatcher.ownerThread)) {
                    dispatcher.post(-1, new DispatchAdapter(18));
                    return;
                }
                return;
            case 14: 
                ((BackgroundBlurGl) this.target).runOnThread();
                return;
            case 15: 
                BaseHttpRequest.a((BaseHttpRequest) this.target);
                return;
            case 16: 
                com.google.android.material.slider.b slider = (com.google.android.material.slider.b) this.target;
                // Index -1 clears the active thumb, and invalidate() then redraws the slider.
                slider.setActiveThumbIndex(-1);
                slider.invalidate();
                return;
            case 17: 
                BottomActionPanel.refreshEmojiLayout((BottomActionPanel) this.target);
                return;
            case 18: 
                CallCommonFragment callCommonFragment = (CallCommonFragment) this.target;
                // Animates the wrapper's marginTop to 0 over 500 ms and keeps the animator in
                // slideAnimator.
                ObjectAnimator marginAnimator = ObjectAnimator.ofInt((ViewWrapper) callCommonFragment.dimensionCache.getValue(), "marginTop", 0);
                marginAnimator.setDuration(500L);
                callCommonFragment.slideAnimator = marginAnimator;
                marginAnimator.start();
                androidx.fragment.app.r hostActivity = callCommonFragment.getActivity();
                // Without a host activity the video margin update is skipped. A host that is not a
                // CallActivity would throw ClassCastException.
                if (hostActivity != null) {
                    ((CallActivity) hostActivity).updateVideoTopMargin(((Number) callCommonFragment.topBarMarginDp.getValue()).intValue(), true);
                    return;
                }
                return;
            case 19: 
                WidthPulseAnimation pulse = (WidthPulseAnimation) this.target;
                long elapsed = AnimationUtils.currentAnimationTimeMillis() - pulse.startTime;
                // Once 1000 ms have passed, one repeat is used up. If that leaves 0, the view is
                // hidden with INVISIBLE (4); otherwise the clock restarts and a new frame is
                // posted.
                if (elapsed > 1000) {
                    int repeatCount = pulse.remainingRepeats - 1;
                    pulse.remainingRepeats = repeatCount;
                    if (repeatCount == 0) {
                        pulse.view.setVisibility(4);
                        return;
                    } else {
                        pulse.startTime = AnimationUtils.currentAnimationTimeMillis();
                        MtcDelegate.mainHandler.post(pulse.frameRunnable);
                        return;
                    }
                }
                int endWidth = pulse.endWidth;
                int startWidth = pulse.startWidth;
                ViewGroup.LayoutParams layoutParams = pulse.view.getLayoutParams();
                // Width moves linearly over 1000 ms. For example, startWidth 100, endWidth 300 and
                // elapsed 250 give 200 / 1000 * 250 + 100 = 150.
                layoutParams.width = (int) (((endWidth - startWidth) / 1000.0f) * ((float) elapsed) + startWidth);
                pulse.view.setLayoutParams(layoutParams);
                // A frame is reposted every 10 ms until the repeats run out.
                MtcDelegate.mainHandler.postDelayed(pulse.frameRunnable, 10L);
                return;
            case 20: 
                ScopeFactory.cancel(((SessionScopeHolder) this.target).scope, null);
                return;
            case 21: 
                ActionHost actionHost = (ActionHost) this.target;
                CoroutineLauncher.launch(new ActionSuspendLambda(actionHost, null, 3));
                return;
            case 22: 
                resetTapToFocus();
                return;
            case 23: 
                ((CameraPreviewFragment) this.target).updatePreviewLayout();
                return;
            case 24: 
                CampaignWebviewActivity.t((WebView) this.target);
                return;
            case 25: 
                // The request comes from the wrapped VoiceTask and may be null, in which case
                // nothing is done.
                CaptureRequestState request = (CaptureRequestState) ((VoiceTask) ((CaptureCallbackWrapper) this.target).delegate).request;
                if (request != null) {
                    LogUtil.debug("ProcessingRequest", "onCaptureStarted: request ID = " + request.requestId);
                    CaptureProgress tracker = request.progress;
                    // The main-thread check comes first. started is then set only once, and an
                    // aborted or already started tracker is left unchanged.
                    ThreadChecks.checkMainThread();
                    if (tracker.aborted || tracker.started) {
                        return;
                    }
                    tracker.started = true;
                    return;
                }
                return;
            case 26: 
                ((CarouselLayoutManager) this.target).m1();
                return;
            case 27: 
                RecyclerView recyclerView = (RecyclerView) this.target;
                MultiRoleHelper helper = ChatSupportFragment.multiRoleHelper;
                // Scrolls to the top right away only if the list is laid out with no layout
                // pending. Otherwise a LayoutChangeAction is attached as a layout change listener.
                if (recyclerView.isLaidOut() && !recyclerView.isLayoutRequested()) {
                    recyclerView.scrollToPosition(0);
                    return;
                } else {
                    recyclerView.addOnLayoutChangeListener(new LayoutChangeAction(recyclerView, 1));
                    return;
                }
            case 28: 
                ChatSupportFragment chatSupportFragment = (ChatSupportFragment) this.target;
                // recordCount is reset to 1 before the scroll handler runs with state 0, which is
                // RecyclerView's idle scroll state.
                chatSupportFragment.recordCount = 1;
                ChatPresenter chatPresenter = (ChatPresenter) chatSupportFragment.scrollListener.getValue();
                RecyclerView messageList = chatSupportFragment.getBinding61().messageList;
                messageList.getClass();
                chatPresenter.onScrollStateChanged(messageList, 0);
                return;
            default: 
                ((AnimatorHost) this.target).animate(true);
                return;
        }
    }
}
