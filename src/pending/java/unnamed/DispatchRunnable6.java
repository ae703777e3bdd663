/*
 * Packs many small deferred actions into one Runnable. The constructor stores an integer kind and
 * a target object, and run() switches on kind, casts the target to the type that branch expects
 * and performs its step. The target's type must match the kind, or the cast throws
 * ClassCastException when the runnable executes. Branches 4 and 28 repost this same instance with
 * postOnAnimation, which turns it into a per-frame loop that stops once their own checks find
 * nothing left to do. The ThrottleState constructor fixes kind at 23, and any kind without a case
 * goes to the default branch, which calls reload.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.animation.AnimationUtils;

import androidx.compose.ui.platform.AndroidComposeView;
import androidx.constraintlayout.helper.widget.Carousel;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.firebase.perf.metrics.AppStartTrace;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;
import com.tp.adx.sdk.common.InnerImageLoader;
import com.tp.adx.sdk.ui.InnerActivity;
import com.tp.adx.sdk.ui.views.InnerConductView;

import java.lang.ref.ReferenceQueue;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;
import java.util.WeakHashMap;
import java.util.concurrent.ScheduledExecutorService;

public final class DispatchRunnable6 implements Runnable {
    /**
     * Selects the branch taken in run(); it is fixed at construction, so an instance always
     * repeats the same action.
     */
    public final int kind;
    /**
     * Cast in run() to the type of the branch chosen by kind; it is never replaced after
     * construction.
     */
    public final Object target;

    /**
     * Fixes kind at 23, so run() on this instance only clears busy on the given ThrottleState.
     */
    public DispatchRunnable6(ThrottleState throttleState, String str, int i) {
        this.kind = 23;
        this.target = throttleState;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // kind and target are read into locals once; each branch then works on its own cast of
        // target.
        int kind = this.kind;
        Object obj = this.target;
        switch (kind) {
            case 0:
                // Removes the head of the LinkedList in first before processQueue runs, so
                // processing continues with the next entry; on an empty list poll returns null and
                // nothing is removed.
                MultiStateHolder multiStateHolder = (MultiStateHolder) obj;
                ((LinkedList) multiStateHolder.first).poll();
                multiStateHolder.processQueue();
                break;
            case 1:
                Request3 request3 = (Request3) obj;
                // Loops for the life of the thread: remove() blocks until a reference is enqueued.
                // An interrupt restores the flag and ends this branch.
                while (true) {
                    try {
                        // Each dequeued reference is passed to clearReference; the cast means
                        // every reference registered on this queue has to be a TargetReference.
                        request3.clearReference((TargetReference) ((ReferenceQueue) request3.referenceQueue).remove());
                    } catch (InterruptedException interrupted) {
                        Thread.currentThread().interrupt();
                        return;
                    }
                }
            case 2:
                AndroidComposeView androidComposeView = (AndroidComposeView) obj;
                // Removing any other pending posting of this runnable first keeps the stored event
                // from being replayed twice.
                androidComposeView.removeCallbacks(this);
                MotionEvent motionEvent = androidComposeView.v0;
                // v0 holds the last motion event to replay; when it is null there is nothing to
                // resend.
                if (motionEvent != null) {
                    int actionMasked = motionEvent.getActionMasked();
                    // ACTION_HOVER_EXIT (10) and ACTION_UP (1) end the pointer's stream, so no
                    // event is replayed for them.
                    if (actionMasked != 10 && actionMasked != 1) {
                        int dispatchAction = 2;
                        // Hover enter (9) and hover move (7) are resent as ACTION_HOVER_MOVE (7);
                        // any other action is resent as ACTION_MOVE (2). For example, a stored
                        // ACTION_DOWN (0) goes out with action 2.
                        if (actionMasked == 7 || actionMasked == 9) {
                            dispatchAction = 7;
                        }
                        androidComposeView.I(motionEvent, dispatchAction, androidComposeView.w0, false);
                        break;
                    }
                }
                break;
            case 3:
                AppStartTrace appStartTrace = (AppStartTrace) obj;
                // r is set only when i is still null; otherwise the branch does nothing.
                if (appStartTrace.i == null) {
                    appStartTrace.r = true;
                    break;
                }
                break;
            case 4:
                ListAutoScroller autoScroller = (ListAutoScroller) obj;
                AutoScrollListView targetView = autoScroller.target;
                ScrollRamp ramp = autoScroller.scroller;
                // When animating is false the branch falls through without reposting, which ends
                // the per-frame loop.
                if (autoScroller.animating) {
                    // A pending reset restarts the ramp at the current animation time. stopTime -1
                    // marks it as not yet stopping, and setting lastDeltaTime to startTime makes
                    // the first delta measure from the restart.
                    if (autoScroller.needsReset) {
                        autoScroller.needsReset = false;
                        ramp.startTime = AnimationUtils.currentAnimationTimeMillis();
                        ramp.stopTime = -1L;
                        ramp.lastDeltaTime = ramp.startTime;
                        ramp.stopValue = 0.5f;
                    }
                    long stopTime = ramp.stopTime;
                    // Stops once the ramp has been told to stop (stopTime > 0) and
                    // rampDownDuration has passed since then, or when shouldAnimate() returns
                    // false; clearing animating keeps later runs from scrolling.
                    if ((stopTime > 0 && AnimationUtils.currentAnimationTimeMillis() > ramp.rampDownDuration + stopTime) || !autoScroller.shouldAnimate()) {
                        autoScroller.animating = false;
                        break;
                    } else {
                        // needsCancel makes the target view receive a single ACTION_CANCEL (3), so
                        // it drops its own touch handling before scrolling takes over; the event
                        // is recycled right after dispatch.
                        if (autoScroller.needsCancel) {
                            autoScroller.needsCancel = false;
                            long eventTime = SystemClock.uptimeMillis();
                            MotionEvent cancelEvent = MotionEvent.obtain(eventTime, eventTime, 3, 0.0f, 0.0f, 0);
                            targetView.onTouchEvent(cancelEvent);
                            cancelEvent.recycle();
                        }
                        // A lastDeltaTime of 0 means the ramp was never started; the error is
                        // reported and the loop ends without scrolling.
                        if (ramp.lastDeltaTime != 0) {
                            long currentAnimationTimeMillis = AnimationUtils.currentAnimationTimeMillis();
                            float value = ramp.valueAt(currentAnimationTimeMillis);
                            long elapsed = currentAnimationTimeMillis - ramp.lastDeltaTime;
                            // Updating lastDeltaTime before scrolling makes the next frame's
                            // elapsed time cover only its own interval.
                            ramp.lastDeltaTime = currentAnimationTimeMillis;
                            float scaled = value * 4.0f;
                            // The factor 4v - 4v² is 0 at v = 0 and v = 1 and peaks at 1 when v =
                            // 0.5; it is then scaled by elapsed ms and velocity and truncated
                            // toward zero. Example: v 0.5, elapsed 16 and velocity 0.1 give 1 * 16
                            // * 0.1 = 1.6, so 1 pixel.
                            int delta = (int) ((((-4.0f) * value * value) + scaled) * ((float) elapsed) * ramp.velocity);
                            autoScroller.listView.scrollListBy(delta);
                            WeakHashMap properties = ViewPropertyStore.properties;
                            // Reposting on the next animation frame keeps the scroll going until
                            // the stop check above ends it.
                            targetView.postOnAnimation(this);
                            break;
                        } else {
                            Logger4.report("Cannot compute scroll delta before calling start()");
                        }
                    }
                }
                break;
            case 5:
                // Priority 10 is THREAD_PRIORITY_BACKGROUND; it is applied to the calling thread
                // before the AsyncTransactionTask runs and stays in place afterwards.
                android.os.Process.setThreadPriority(10);
                ((AsyncTransactionTask) obj).run();
                break;
            case 6:
                GoingQueryEvent goingQueryEvent = (GoingQueryEvent) obj;
                // isPosted is cleared first so that settleTo can post this runnable again.
                goingQueryEvent.isPosted = false;
                BottomSheetBehavior bottomSheetBehavior = (BottomSheetBehavior) goingQueryEvent.behavior;
                DragHelper dragHelper = bottomSheetBehavior.Q;
                // While the drag helper is still settling, settleTo re-posts the step toward
                // targetState; once settling is done, W receives targetState only when P equals 2.
                if (dragHelper != null && dragHelper.continueSettling()) {
                    goingQueryEvent.settleTo(goingQueryEvent.targetState);
                    break;
                } else if (bottomSheetBehavior.P == 2) {
                    bottomSheetBehavior.W(goingQueryEvent.targetState);
                    break;
                }
                break;
            case 7:
                ((CallVideoObserver) obj).callActivity.finish();
                break;
            case 8:
                ((Carousel) obj).p.setProgress(0.0f);
                throw null;
            case 9:
                RealtimeConnection connection = (RealtimeConnection) obj;
                ScheduledExecutorService scheduledExecutorService = connection.executor;
                // Nothing happens when canConnect() is false.
                if (connection.canConnect()) {
                    TimestampedCounter backoff = connection.backoffStore.currentBackoff();
                    // getClass() only throws a NullPointerException if clock is null; the time
                    // compared comes straight from System.currentTimeMillis().
                    connection.clock.getClass();
                    // While the stored backoff timestamp is still in the future, retryAfterBackoff
                    // is called instead of connecting.
                    if (new Date(System.currentTimeMillis()).before(backoff.timestamp)) {
                        connection.retryAfterBackoff();
                    } else {
                        InstallationsClient installations = (InstallationsClient) connection.installations;
                        Task idTask = installations.getIdTask();
                        Task tokenTask = installations.getTokenTask();
                        // whenAllComplete waits for both the id task and the token task whether
                        // they succeed or fail. ReleaseCallback then runs on the executor, and
                        // MultiCallback3 runs on the executor after the task it returns completes.
                        Task continueWithTask = Tasks.whenAllComplete(idTask, tokenTask).continueWithTask(scheduledExecutorService, new ReleaseCallback(connection, idTask, tokenTask, 5));
                        Tasks.whenAllComplete(continueWithTask).continueWith(scheduledExecutorService, new MultiCallback3(12, connection, continueWithTask));
                    }
                }
                break;
            case 10:
                CropBoundsTask cropTask = (CropBoundsTask) obj;
                cropTask.owner.imageView.getBitmapRect();
                // Sets the overlay's bounds to the image view's current bitmap rectangle with a
                // scale of 1.0.
                cropTask.overlay.setBounds(cropTask.owner.imageView.getBitmapRect(), 1.0f);
                break;
            case 11:
                androidx.fragment.app.g fragment = (androidx.fragment.app.g) obj;
                fragment.d.onDismiss(fragment.l);
                break;
            case 12:
                ((DisconnectTask) obj).connection.disconnect();
                break;
            case 13:
                RefreshingDrawable drawable = (RefreshingDrawable) obj;
                // Refreshes before invalidating, so the redraw that invalidateSelf requests sees
                // the refreshed state.
                drawable.refresh(true);
                drawable.invalidateSelf();
                break;
            case 14:
                DrawerPeekTask peekTask = (DrawerPeekTask) obj;
                DrawerLayout drawerLayout = peekTask.drawerLayout;
                int edgeSize = peekTask.dragger.edgeSize;
                int gravity = peekTask.gravity;
                // Gravity 3 is Gravity.LEFT and 5 is Gravity.RIGHT; any gravity other than 3 is
                // handled as the right side.
                boolean isLeft = gravity == 3;
                View drawer;
                int peekLeft;
                if (isLeft) {
                    drawer = drawerLayout.e(3);
                    // The peek position leaves edgeSize pixels of the drawer on screen. Example: a
                    // 300-pixel left drawer with edgeSize 20 peeks at left -280, and a right
                    // drawer in a 1080-pixel layout peeks at 1060.
                    peekLeft = (drawer != null ? -drawer.getWidth() : 0) + edgeSize;
                } else {
                    drawer = drawerLayout.e(5);
                    peekLeft = drawerLayout.getWidth() - edgeSize;
                }
                // Peeks only when the drawer is less exposed than the peek position and g returns
                // 0 for it; otherwise the branch does nothing.
                if ((drawer != null && ((isLeft && drawer.getLeft() < peekLeft) || (!isLeft && drawer.getLeft() > peekLeft))) && drawerLayout.g(drawer) == 0) {
                    DrawerChildParams params = (DrawerChildParams) drawer.getLayoutParams();
                    // Slides the drawer horizontally to the peek position while keeping its
                    // current top, then flags it as peeking in its layout params.
                    peekTask.dragger.slideTo(drawer, peekLeft, drawer.getTop());
                    params.isPeeking = true;
                    drawerLayout.invalidate();
                    int otherGravity = 5;
                    if (gravity != 3) {
                        otherGravity = 3;
                    }
                    // The drawer on the opposite side, when present, is passed to c with true.
                    View otherDrawer = drawerLayout.e(otherGravity);
                    if (otherDrawer != null) {
                        drawerLayout.c(otherDrawer, true);
                    }
                    // q makes the cancel happen only once. Every child gets an ACTION_CANCEL so
                    // its ongoing touches stop, then q is set and later peeks skip this block.
                    if (!drawerLayout.q) {
                        long peekEventTime = SystemClock.uptimeMillis();
                        MotionEvent peekCancelEvent = MotionEvent.obtain(peekEventTime, peekEventTime, 3, 0.0f, 0.0f, 0);
                        int childCount = drawerLayout.getChildCount();
                        int childIndex = 0;
                        while (childIndex < childCount) {
                            drawerLayout.getChildAt(childIndex).dispatchTouchEvent(peekCancelEvent);
                            childIndex++;
                        }
                        peekCancelEvent.recycle();
                        drawerLayout.q = true;
                        break;
                    }
                }
                break;
            case 15:
                AutoScrollListView listView = (AutoScrollListView) obj;
                // hoverResolver is cleared before drawableStateChanged, so the recomputed drawable
                // state no longer reflects it.
                listView.hoverResolver = null;
                listView.drawableStateChanged();
                break;
            case 16:
                ((SyncTarget) obj).sync();
                break;
            case 17:
                ScrollbarState scrollbarState = (ScrollbarState) obj;
                ValueAnimator valueAnimator = scrollbarState.animator;
                // Only states 1 and 2 start the fade; any other state leaves the animator alone.
                int animationState = scrollbarState.animationState;
                // State 1 cancels the running animator before fading, while state 2 fades without
                // a cancel. Both set state 3 and animate from the current animated value down to 0
                // over 500 ms, so the fade starts where the value is and never jumps.
                if (animationState != 1) {
                    if (animationState == 2) {
                        scrollbarState.animationState = 3;
                        // getAnimatedValue is cast to Float, so the animator has to hold float
                        // values.
                        valueAnimator.setFloatValues(((Float) valueAnimator.getAnimatedValue()).floatValue(), 0.0f);
                        valueAnimator.setDuration(500);
                        valueAnimator.start();
                        break;
                    }
                } else {
                    valueAnimator.cancel();
                    scrollbarState.animationState = 3;
                    valueAnimator.setFloatValues(((Float) valueAnimator.getAnimatedValue()).floatValue(), 0.0f);
                    valueAnimator.setDuration(500);
                    valueAnimator.start();
                    break;
                }
                break;
            case 18:
                ((PendingCancel) obj).operation.cancel();
                break;
            case 19:
                ((androidx.fragment.app.f) obj).d();
                break;
            case 20:
                ((androidx.fragment.app.w) obj).y(true);
                break;
            case 21:
                RefreshScheduler refreshScheduler = (RefreshScheduler) obj;
                // scheduled is cleared before update runs, so update can schedule another refresh.
                refreshScheduler.scheduled = false;
                refreshScheduler.update();
                break;
            // Passing true lets cancel interrupt the work if it is already running.
            case 22:
                ((ListenableFutureLike) obj).cancel(true);
                break;
            case 23:
                ((ThrottleState) obj).busy = false;
                break;
            case 24:
                GSYVideoView videoView = (GSYVideoView) obj;
                // When z is set, S is called; otherwise the video manager's current listener, if
                // there is one, is notified of completion.
                if (videoView.z) {
                    videoView.S();
                    break;
                } else if (((PlaybackManager) videoView.getGSYVideoManager()).currentListener() != null) {
                    ((PlaybackManager) videoView.getGSYVideoManager()).currentListener().notifyComplete();
                    break;
                }
                break;
            case 25:
                WrapperHolder wrapperHolder = (WrapperHolder) obj;
                OnceRunnable onceRunnable = (OnceRunnable) wrapperHolder.third;
                // getAndSet(null) clears pending atomically, so when several threads race only one
                // of them sees the old non-null value and removes onceRunnable from the handler;
                // if pending was already null, nothing is removed.
                if (onceRunnable.pending.getAndSet(null) != null) {
                    ((Handler) wrapperHolder.first).removeCallbacks(onceRunnable);
                    break;
                }
                break;
            case 26:
                PlayerController controller = (PlayerController) obj;
                Context context = controller.context;
                // The track selector, renderer factory and load control are created only when not
                // already set, while every run replaces any earlier event logger with a new
                // PlayerEventLogger.
                if (controller.trackSelector == null) {
                    controller.trackSelector = new VideoTrackSelector(context);
                }
                controller.eventLogger = new PlayerEventLogger();
                if (controller.rendererFactory == null) {
                    RendererFactory rendererFactory = new RendererFactory(context);
                    rendererFactory.extensionMode = 2;
                    controller.rendererFactory = rendererFactory;
                }
                if (controller.loadControl == null) {
                    controller.loadControl = new BufferControl();
                }
                PlayerBuilder builder = new PlayerBuilder(context, controller.rendererFactory);
                // The player is tied to the Looper of the thread running this branch; on a thread
                // without a looper, myLooper() returns null and getClass() then throws
                // NullPointerException.
                Looper myLooper = Looper.myLooper();
                // Each builder setter is guarded by checkState(!built); setting built before
                // PlayerImpl is constructed makes the builder single-use.
                Preconditions4.checkState(!builder.built);
                myLooper.getClass();
                builder.looper = myLooper;
                VideoTrackSelector trackSelector = controller.trackSelector;
                Preconditions4.checkState(!builder.built);
                trackSelector.getClass();
                builder.trackSelectorSupplier = new ConstantSupplier(trackSelector, 2);
                BufferControl loadControl = controller.loadControl;
                Preconditions4.checkState(!builder.built);
                loadControl.getClass();
                builder.loadControlSupplier = new ConstantSupplier(loadControl, 1);
                Preconditions4.checkState(!builder.built);
                builder.built = true;
                PlayerImpl player = new PlayerImpl(builder);
                controller.player = player;
                // The controller is registered both as a player listener and on the analytics hub,
                // and the event logger is added as a further listener.
                player.listeners.add(controller);
                AnalyticsHub analytics = controller.player.analytics;
                analytics.getClass();
                analytics.listeners.add(controller);
                controller.player.addListener(controller.eventLogger);
                PlaybackSettings playbackSettings = controller.playbackSettings;
                // Playback settings and repeat mode 2 are applied only when they are set on the
                // controller.
                if (playbackSettings != null) {
                    controller.player.setPlaybackParameters(playbackSettings);
                }
                if (controller.repeatAll) {
                    controller.player.setRepeatMode(2);
                }
                Surface surface = controller.surface;
                // An existing surface is attached after the earlier surface callbacks are removed,
                // and its size is reported as -1 by -1.
                if (surface != null) {
                    PlayerImpl surfacePlayer = controller.player;
                    surfacePlayer.verifyThread();
                    surfacePlayer.removeSurfaceCallbacks();
                    surfacePlayer.setSurfaceInternal(surface);
                    surfacePlayer.onSurfaceSizeChanged(-1, -1);
                }
                PlayerImpl sourcePlayer = controller.player;
                VideoSource mediaSource = controller.mediaSource;
                sourcePlayer.verifyThread();
                // The single media source becomes a one-item playlist that replaces every current
                // holder.
                List singletonList = Collections.singletonList(mediaSource);
                sourcePlayer.verifyThread();
                sourcePlayer.verifyThread();
                sourcePlayer.windowIndexOf(sourcePlayer.playbackInfo);
                sourcePlayer.currentPositionMs();
                sourcePlayer.pendingOperations++;
                ArrayList holders = sourcePlayer.mediaHolders;
                // mediaHolders is cleared and rebuilt. Each new MediaHolder gets a HolderSnapshot
                // of its uid and source at the same index, while newHolders keeps the full holders
                // for the playback thread.
                holders.clear();
                ArrayList newHolders = new ArrayList();
                for (int index = 0; index < singletonList.size(); index++) {
                    VideoSource source = (VideoSource) singletonList.get(index);
                    boolean lazyPreparation = sourcePlayer.useLazyPreparation;
                    MediaHolder holder = new MediaHolder(source, lazyPreparation);
                    newHolders.add(holder);
                    holders.add(index, new HolderSnapshot(holder.uid, holder.source));
                }
                ShuffleOrderImpl currentOrder = sourcePlayer.shuffleOrder;
                int size = newHolders.size();
                currentOrder.getClass();
                // The new shuffle order's Random is seeded from the current order's generator and
                // then sized to the new playlist length.
                long nextLong = currentOrder.random.nextLong();
                Random random = new Random(nextLong);
                sourcePlayer.shuffleOrder = new ShuffleOrderImpl(random).withLength(size);
                PlaylistTimeline timeline = new PlaylistTimeline(holders, sourcePlayer.shuffleOrder);
                boolean empty = timeline.isEmpty();
                int windowCount = timeline.windowCount;
                if (!empty && -1 >= windowCount) {
                    throw new InvalidSeekException();
                }
                int firstIndex = timeline.firstWindowIndex(sourcePlayer.shuffleEnabled);
                PlaybackState maskedState = sourcePlayer.maskTimeline(sourcePlayer.playbackInfo, timeline, sourcePlayer.periodPositionFor(timeline, firstIndex, -9223372036854775807L));
                int currentState = maskedState.state;
                // A masked state of 1 stays 1, an empty timeline gives 4, a firstIndex of -1 keeps
                // the masked state, a firstIndex at or past windowCount gives 4, and anything else
                // gives 2. Example: one source with windowCount 1 and firstIndex 0 gives 2.
                int newState = 2;
                if (currentState == 1) {
                    newState = 1;
                } else if (!timeline.isEmpty()) {
                    if (firstIndex == -1) {
                        newState = currentState;
                    } else if (firstIndex >= windowCount) {
                        newState = 4;
                    }
                } else {
                    newState = 4;
                }
                PlaybackState updatedState = PlayerImpl.withState(maskedState, newState);
                PlaybackThread internalPlayer = sourcePlayer.internalPlayer;
                long startPositionUs = MediaUtil.msToUs(-9223372036854775807L);
                ShuffleOrderImpl shuffleOrder = sourcePlayer.shuffleOrder;
                // Message 17 carries the new holders, shuffle order, first index and start
                // position to the playback thread's handler; updatePlaybackInfo then updates the
                // caller-side state at once without waiting for that thread.
                internalPlayer.handler.obtain(17, new MediaItemsUpdate(newHolders, shuffleOrder, firstIndex, startPositionUs)).sendToTarget();
                // A change of period is reported only when the period uid differs and the previous
                // timeline was not empty.
                sourcePlayer.updatePlaybackInfo(updatedState, 0, !sourcePlayer.playbackInfo.periodId.uid.equals(updatedState.periodId.uid) && !sourcePlayer.playbackInfo.timeline.isEmpty(), 4, sourcePlayer.contentPositionOf(updatedState), -1, false);
                // The player is prepared and play-when-ready is then set to false, so it loads
                // without starting playback.
                controller.player.prepare();
                PlayerImpl startPlayer = controller.player;
                startPlayer.verifyThread();
                startPlayer.setPlayWhenReady(1, false);
                break;
            case 27:
                InnerActivity innerActivity = ((ConductIconTask) obj).activity;
                // Acts only when H is set, J is non-empty and T is GONE (8); because T is made
                // VISIBLE (0) before loading, later runs skip the load.
                if (innerActivity.H && !TextUtils.isEmpty(innerActivity.J) && innerActivity.T.getVisibility() == 8) {
                    innerActivity.T.setVisibility(0);
                    InnerConductView innerConductView = innerActivity.T;
                    String str = innerActivity.J;
                    innerConductView.b = new ImageLoadCallback(this, 3);
                    InnerImageLoader.getInstance().loadImage(innerConductView.a, str);
                    break;
                }
                break;
            case 28:
                RecyclerHandler recyclerHandler = (RecyclerHandler) obj;
                // Nothing happens while no item is selected.
                if (recyclerHandler.selected != null) {
                    long currentTimeMillis = System.currentTimeMillis();
                    long startTime = recyclerHandler.dragScrollStartTime;
                    // A dragScrollStartTime of Long.MIN_VALUE means no drag scroll is under way,
                    // so the elapsed time is 0.
                    long elapsedMs = startTime != Long.MIN_VALUE ? currentTimeMillis - startTime : 0L;
                    androidx.recyclerview.widget.k layoutManager = recyclerHandler.recyclerView.getLayoutManager();
                    // tmpRect is allocated once and reused across frames.
                    if (recyclerHandler.tmpRect == null) {
                        recyclerHandler.tmpRect = new Rect();
                    }
                    Rect rect = recyclerHandler.tmpRect;
                    layoutManager.p(recyclerHandler.selected.itemView, rect);
                    int scrollX = 0;
                    if (layoutManager.q()) {
                        // Horizontal overshoot works as follows. With dx < 0, a negative value
                        // (the item's left edge past the padded left edge) is kept; with dx > 0,
                        // the overshoot past the padded right edge is used if it is positive;
                        // otherwise the value is 0. Example: selectedStartX 10 and dx -30, with
                        // rect.left and paddingLeft both 0, give -20.
                        int left = (int) (recyclerHandler.selectedStartX + recyclerHandler.dx);
                        scrollX = left - rect.left - recyclerHandler.recyclerView.getPaddingLeft();
                        float dx = recyclerHandler.dx;
                        if (!(dx < 0.0f) || scrollX >= 0) {
                            if (!(dx > 0.0f)) {
                                scrollX = 0;
                            } else {
                                scrollX = recyclerHandler.selected.itemView.getWidth() + left + rect.right - (recyclerHandler.recyclerView.getWidth() - recyclerHandler.recyclerView.getPaddingRight());
                                if (scrollX <= 0) {
                                    scrollX = 0;
                                }
                            }
                        }
                    }
                    int scrollY = 0;
                    if (layoutManager.r()) {
                        // The vertical check mirrors the horizontal one, using top, height and the
                        // top and bottom paddings.
                        int top = (int) (recyclerHandler.selectedStartY + recyclerHandler.dy);
                        int overshoot = top - rect.top - recyclerHandler.recyclerView.getPaddingTop();
                        float dy = recyclerHandler.dy;
                        if (!(dy < 0.0f) || overshoot >= 0) {
                            if (dy > 0.0f) {
                                overshoot = recyclerHandler.selected.itemView.getHeight() + top + rect.bottom - (recyclerHandler.recyclerView.getHeight() - recyclerHandler.recyclerView.getPaddingBottom());
                                if (overshoot > 0) {
                                    scrollY = overshoot;
                                }
                            }
                        } else {
                            scrollY = overshoot;
                        }
                    }
                    // The raw overshoot goes through interpolateOutOfBoundsScroll with the item
                    // size, view size and elapsed ms, which may return 0.
                    if (scrollX != 0) {
                        scrollX = recyclerHandler.callback.interpolateOutOfBoundsScroll(recyclerHandler.recyclerView, recyclerHandler.selected.itemView.getWidth(), scrollX, recyclerHandler.recyclerView.getWidth(), elapsedMs);
                    }
                    if (scrollY != 0) {
                        scrollY = recyclerHandler.callback.interpolateOutOfBoundsScroll(recyclerHandler.recyclerView, recyclerHandler.selected.itemView.getHeight(), scrollY, recyclerHandler.recyclerView.getHeight(), elapsedMs);
                    }
                    if (scrollX != 0 || scrollY != 0) {
                        // The start time is recorded on the first frame that scrolls and kept
                        // across frames; it is reset to Long.MIN_VALUE when no scroll is needed.
                        if (recyclerHandler.dragScrollStartTime == Long.MIN_VALUE) {
                            recyclerHandler.dragScrollStartTime = currentTimeMillis;
                        }
                        recyclerHandler.recyclerView.scrollBy(scrollX, scrollY);
                        androidx.recyclerview.widget.q selectedHolder = recyclerHandler.selected;
                        // moveIfNecessary runs on the selected holder after the scroll, so it sees
                        // the new positions.
                        if (selectedHolder != null) {
                            recyclerHandler.moveIfNecessary(selectedHolder);
                        }
                        // scrollRunnable is removed from the view's queue before this runnable is
                        // posted for the next animation frame, which continues the loop while
                        // scrolling is still needed.
                        recyclerHandler.recyclerView.removeCallbacks(recyclerHandler.scrollRunnable);
                        View recyclerView = recyclerHandler.recyclerView;
                        WeakHashMap viewProperties = ViewPropertyStore.properties;
                        recyclerView.postOnAnimation(this);
                        break;
                    } else {
                        recyclerHandler.dragScrollStartTime = Long.MIN_VALUE;
                    }
                }
                break;
            // Any kind without a case, such as a negative value or one above 28, calls reload on
            // the target.
            default:
                ((ReloadTarget) obj).reload();
                break;
        }
    }

    /**
     * obj has to match the type that the branch for i casts to; a mismatch only surfaces as a
     * ClassCastException when run() executes.
     */
    public DispatchRunnable6(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }
}
