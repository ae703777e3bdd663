/*
 * Routes many unrelated callback interfaces through one class: the integer kind picked at
 * construction decides what each interface method does, and target is cast to whatever type that
 * kind expects. The kinds cover window-inset handling for several layouts, Rx completion and
 * success forwarding into futures, continuations or forwarding observers, predicates, person-click
 * routing and control of a talkie audio player. The player methods share two lists of task groups
 * on the player. They move a matched group to the head of playTasks and park displaced groups in
 * pauseTasks before calling playCurrentTask.
 */
package unnamed;


import androidx.concurrent.futures.CallbackToFutureAdapter;
import io.reactivex.schedulers.Schedulers;
import com.zenrimex.cyvabex.utils.LogUtils;
import com.zenrimex.cyvabex.base.BaseSupportFragmentKt;
import android.bluetooth.BluetoothGattDescriptor;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.ActionBarContextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.work.RxWorker;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingtoolbar.FloatingToolbarLayout;
import com.google.android.material.internal.ScrimInsetsFrameLayout;
import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.db.ServerGroup;
import com.zenrimex.cyvabex.im.JTChatsListAdapter;
import com.zenrimex.cyvabex.im.viewholder.CallLogMessageViewHolder;
import com.zenrimex.cyvabex.im.viewholder.MessageViewHolder;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.ui.infocard.JTRelationDetailsSupportFragment;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.UUID;
import java.util.WeakHashMap;

import kotlin.jvm.functions.Function1;
import io.reactivex.disposables.Disposable;
import io.realm.Realm;

/**
 * Each interface method switches on kind, and its default branch covers every kind it does not
 * list. Calling a method with a kind meant for another interface therefore casts target to that
 * default type and throws ClassCastException, so kind and target must be chosen together.
 */
public final class DispatchWrapper
        implements WindowInsetsListener, ValueConsumer, ValuePredicate, CompletableCallback, SingleCallback,
        PersonClickCallback, LifecycleHostProvider, TalkiePlayer, MenuItemClickCallback,
        PageVisibilityCallback {

    /**
     * Selects which of the shared behaviors this instance implements.
     */
    public final int kind;

    /**
     * The object the selected behavior works on or delegates to.
     */
    public final Object target;

    /**
     * The target must match the cast used by each method for this kind; for example, kind 16
     * expects a JTChatsListAdapter in onPersonClick and kind 1 an AppBarLayout in
     * onApplyWindowInsets.
     */
    public DispatchWrapper(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    // Only the downstream callback is kept; the hook is not used.
    public DispatchWrapper(CompletableHook hook, CompletableCallback downstream) {
        // Kind 9 passes onSubscribe and onComplete straight to the downstream callback; onError is
        // turned into onComplete.
        this.kind = 9;
        this.target = downstream;
    }

    /**
     * Kind 19 owns a fresh player, and only the talkie methods (pauseCurrent, playContinuously,
     * getDuration, getPosition, hasTask, isPlaying, removeTasksByUid, onInterruptChanged,
     * togglePlay) cast target to it.
     */
    public DispatchWrapper() {
        this.kind = 19;
        this.target = new TalkieContinuousMediaPlayer();
    }

    /**
     * Both lifecycle hooks do nothing for every kind.
     */
    @Override
    public void onStart() {}

    @Override
    public void onStop() {}

    /**
     * Target must be an ActivityHolder here; getLifecycleHost returns the same activity field.
     */
    @Override
    public androidx.fragment.app.r getActivity() {
        return ((ActivityHolder) target).activity;
    }

    @Override
    public void onSubscribe(Disposable disposable) {
        // Kind 9 forwards the subscription, kind 20 stores it in the forwarding observer through
        // setOnce, and kind 21 disposes it when the continuation is cancelled. Every other kind
        // ties it to a future completer.
        switch (kind) {
            case 9:
                ((CompletableCallback) target).onSubscribe(disposable);
                return;
            case 20: {
                DisposableHelper.setOnce((ForwardingObserver) target, disposable);
                return;
            }
            case 21:
                ((CancellableContinuation) target).invokeOnCancellation(cause -> {
                    disposable.dispose();
                    return kotlin.Unit.INSTANCE;
                });
                return;
            default: {
                CallbackToFutureAdapter.Completer future = (CallbackToFutureAdapter.Completer) target;
                // Fails fast with a NullPointerException before any cancellation listener is
                // registered, so a null disposable never reaches the future.
                Objects.requireNonNull(disposable);
                // Cancelling the future runs the wrapped runnable on the RxWorker executor, which
                // links future cancellation to the Rx subscription.
                future.addCancellationListener(new IndexedRunnable(disposable, 25), RxWorker.e);
                return;
            }
        }
    }

    @Override
    public void accept(Object value) {
        // Kind 0 inspects a native ad view, kind 12 ignores the value and runs an action, kind 17
        // passes the value to a Kotlin function, and all other kinds schedule work on the
        // TimeoutHost's scheduler.
        switch (kind) {
            case 0: {
                View view = (View) value;
                AdMediaContent mediaContent = ((AdMobAdapter) target).nativeAd.getMediaContent();
                boolean hasVideoContent = mediaContent.getHasVideoContent();
                LogUtils.printLog(3, "JTAdTracker", "admob native ad hasVideoContent=" + hasVideoContent);
                // The view is tagged "VIDEO" and lifecycle callbacks are attached only when the
                // media reports video content and also supplies a controller; otherwise the view
                // is left untouched after the log line.
                if (hasVideoContent) {
                    AdVideoController videoController = mediaContent.getVideoController();
                    if (videoController != null) {
                        view.setTag("VIDEO");
                        videoController.setVideoLifecycleCallbacks(new AdVideoLifecycleCallbacks());
                    }
                }
                return;
            }
            case 12:
                ((Action) target).run();
                return;
            case 17: {
                ((Function1) target).invoke(value);
                return;
            }
            default: {
                Disposable disposable = (Disposable) value;
                ((TimeoutHost) target).scheduler.schedule(new TimedValue2(20L, Schedulers.computation()));
                return;
            }
        }
    }

    @Override
    public void onPersonClick(Person person) {
        // Throws NullPointerException on a null person before any branch runs.
        person.getClass();
        switch (kind) {
            case 16:
                // Group uids are ignored for kind 16; only individual people reach the adapter's
                // listener, and only if one is set.
                if (!GroupIdUtils.isGroup(person.uid)) {
                    ChatsPersonClickListener listener = ((JTChatsListAdapter) target).personClickListener;
                    if (listener != null) {
                        listener.onPersonClick(person);
                    }
                }
                return;
            case 18: {
                // An individual person gets source tags before the details page opens. A group
                // opens only if a ServerGroup row with exactly that id (case-sensitive) exists in
                // the local Realm; otherwise the click does nothing.
                if (!GroupIdUtils.isGroup(person.uid)) {
                    person.setSourceType("Stranger");
                    person.setSourceModule("im");
                    person.setSourcePage("chats");
                } else {
                    Realm database = DatabaseProvider.get();
                    String groupId = person.uid;
                    groupId.getClass();
                    if ((ServerGroup) QueryHelper.findFirstEqualTo(database.where(ServerGroup.class), "id", groupId,
                            CaseSensitivity.SENSITIVE) == null) {
                        return;
                    }
                }
                BaseSupportFragmentKt parentFragment = ((CallLogMessageViewHolder) target).parentFragment;
                parentFragment.getClass();
                JTRelationDetailsSupportFragment fragment;
                // Group uids get the group subclass of the details fragment; both fragment types
                // receive the same bundle.
                if (GroupIdUtils.isGroup(person.uid)) {
                    fragment = new GroupRelationDetailsFragment();
                } else {
                    fragment = new JTRelationDetailsSupportFragment();
                }
                // The person goes into the bundle under "key_relation". The bundle is set both as
                // fragment arguments and as the support delegate's newBundle before the parent
                // starts the fragment with mode 2.
                Bundle bundle = BundleHelper.bundleOf(new KeyValuePair("key_relation", person));
                fragment.setArguments(bundle);
                fragment.supportDelegate.newBundle = bundle;
                parentFragment.supportDelegate.start(fragment, 2);
                return;
            }
            default:
                // The default kind shows person info only for non-group uids, and only while the
                // holder is not in selection mode.
                if (!GroupIdUtils.isGroup(person.uid)) {
                    MessageViewHolder holder = (PersonMessageViewHolder) target;
                    if (!holder.selectionMode) {
                        holder.showPersonInfo(person);
                    }
                }
                return;
        }
    }

    @Override
    public void pauseCurrent() {
        TalkieContinuousMediaPlayer player = (TalkieContinuousMediaPlayer) target;
        // If the current playback could not be stopped as playable, the head group of playTasks is
        // moved to the end of pauseTasks. Whatever is then at the head is played from its saved
        // position. For example, with playTasks [A, B] and a false result, A is parked and B is
        // played.
        if (!player.stopCurrentIfPlayable()) {
            List list = (List) Lists2.removeFirstOrNull(player.playTasks);
            if (list != null) {
                player.pauseTasks.add(list);
            }
        }
        player.playCurrentTask(null);
    }

    /**
     * Single playback does nothing for this kind.
     */
    @Override
    public void playOnce(CallLog log, Integer position) {}

    @Override
    public void playContinuously(CallLog log, Integer position) {
        TalkieContinuousMediaPlayer player = (TalkieContinuousMediaPlayer) target;
        String imdnId = log.getImdnId();
        imdnId.getClass();
        ArrayList pauseTasks = player.pauseTasks;
        ArrayList playTasks = player.playTasks;
        PlayTask currentTask = player.getCurrentTask();
        // When the requested id is already the current task, a paused or playing task is resumed
        // at position. Any other state restarts the task through playCurrentTask.
        if (currentTask != null && Equality.areEqual(currentTask.imdnId, imdnId)) {
            if (!TalkieContinuousMediaPlayer.isPausedTask(currentTask)) {
                PlayState state = currentTask.state;
                PlayState playing = PlayState.PLAYING;
                if (state != playing) {
                    if (state != playing) {
                        player.playCurrentTask(position);
                    }
                    return;
                }
            }
            player.resumeCurrentTask(position);
            return;
        }
        // playIndex ends as the index of the first group whose first task has this imdnId, or -1.
        // Only element 0 of each group is compared, so each group must be non-empty.
        int playCount = playTasks.size();
        int playIndex = 0;
        int i = 0;
        while (true) {
            if (i >= playCount) {
                playIndex = -1;
                break;
            }
            Object item = playTasks.get(i);
            i++;
            if (Equality.areEqual(((PlayTask) ((List) item).get(0)).imdnId, imdnId)) {
                break;
            }
            playIndex++;
        }
        List list;
        // pauseTasks is searched only when playTasks has no match, and the matching group is
        // removed from whichever list held it. For example, with playTasks [[X], [Y]] and
        // pauseTasks [[Z]], asking for Z removes [Z] from pauseTasks.
        if (playIndex == -1) {
            int pauseCount = pauseTasks.size();
            int pauseIndex = 0;
            int j = 0;
            while (true) {
                if (j >= pauseCount) {
                    pauseIndex = -1;
                    break;
                }
                Object item = pauseTasks.get(j);
                j++;
                if (Equality.areEqual(((PlayTask) ((List) item).get(0)).imdnId, imdnId)) {
                    break;
                }
                pauseIndex++;
            }
            if (pauseIndex != -1) {
                list = (List) pauseTasks.remove(pauseIndex);
            } else {
                list = null;
            }
        } else {
            list = (List) playTasks.remove(playIndex);
        }
        if (list == null) {
            LogUtils.printLog(3, "JTTalkieContinuousMediaPlayer",
                    "playTaskContinuously fail, task not found for imdnId:".concat(imdnId));
            return;
        }
        // The displaced head is parked exactly as in pauseCurrent. The found group then goes to
        // index 0 and plays from position. Continuing the example, if the stop returns false the
        // result is playTasks [[Z], [Y]] and pauseTasks [[X]].
        if (!player.stopCurrentIfPlayable()) {
            List firstTasks = (List) Lists2.removeFirstOrNull(playTasks);
            if (firstTasks != null) {
                pauseTasks.add(firstTasks);
            }
        }
        playTasks.add(0, list);
        player.playCurrentTask(position);
    }

    @Override
    public int getDuration(String imdnId) {
        imdnId.getClass();
        TalkieContinuousMediaPlayer player = (TalkieContinuousMediaPlayer) target;
        PlayTask currentTask = player.getCurrentTask();
        // The duration is reported only for the current task's id and only while a MediaPlayer
        // exists; any other id, or no current task, yields 0.
        if (imdnId.equals(currentTask != null ? currentTask.imdnId : null)) {
            MediaPlayer mediaPlayer = player.audioPlayer.mediaPlayer;
            if (mediaPlayer != null) {
                return mediaPlayer.getDuration();
            }
        }
        return 0;
    }

    @Override
    public int getPosition(String imdnId) {
        imdnId.getClass();
        TalkieContinuousMediaPlayer player = (TalkieContinuousMediaPlayer) target;
        // An unknown id yields 0. A playing task reports the live player position, and any other
        // state reports the position stored on the task.
        PlayTask task = player.findTask(imdnId);
        if (task == null) {
            return 0;
        }
        if (task.state == PlayState.PLAYING) {
            return player.audioPlayer.getCurrentPosition();
        }
        return task.position;
    }

    @Override
    public boolean isLoading(String imdnId) {
        // Loading is never reported for this kind.
        return false;
    }

    public boolean hasTask(CallLog log) {
        TalkieContinuousMediaPlayer player = (TalkieContinuousMediaPlayer) target;
        String imdnId = log.getImdnId();
        // The id must be non-null, or getClass throws.
        imdnId.getClass();
        player.getClass();
        ArrayList playTasks = player.playTasks;
        // The labeled block lets a miss in playTasks fall through to the pauseTasks search, while
        // a hit returns true at once. An empty playTasks skips the loop, and as elsewhere only the
        // first task of each group is compared.
        searchPlayTasks: {
            if (playTasks == null || !playTasks.isEmpty()) {
                int size = playTasks.size();
                int i = 0;
                Object item;
                do {
                    if (i >= size) {
                        break searchPlayTasks;
                    }
                    item = playTasks.get(i);
                    i++;
                } while (!Equality.areEqual(((PlayTask) ((List) item).get(0)).imdnId, imdnId));
                return true;
            }
        }
        ArrayList pauseTasks = player.pauseTasks;
        // Same search over parked groups; reaching the end of the list or finding it empty gives
        // false.
        if (pauseTasks == null || !pauseTasks.isEmpty()) {
            int size = pauseTasks.size();
            int i = 0;
            Object item;
            do {
                if (i >= size) {
                    return false;
                }
                item = pauseTasks.get(i);
                i++;
            } while (!Equality.areEqual(((PlayTask) ((List) item).get(0)).imdnId, imdnId));
            return true;
        }
        return false;
    }

    @Override
    public LifecycleHost getLifecycleHost() {
        // Returns the holder's activity, which is the same object getActivity returns.
        return ((ActivityHolder) target).activity;
    }

    public boolean isPlaying(String imdnId) {
        TalkieContinuousMediaPlayer player = (TalkieContinuousMediaPlayer) target;
        PlayState noState = null;
        // A non-empty id checks that specific task, while a null or empty id checks whatever task
        // is current. The result is true only for the PLAYING state, so a missing task counts as
        // not playing.
        if (imdnId != null && imdnId.length() != 0) {
            PlayTask task = player.findTask(imdnId);
            return (task != null ? task.state : noState) == PlayState.PLAYING;
        }
        PlayTask task = player.getCurrentTask();
        return (task != null ? task.state : noState) == PlayState.PLAYING;
    }

    @Override
    public void onComplete() {
        // Only kind 9 forwards to its own callback; every other kind treats target as a
        // ForwardingObserver and completes its downstream.
        switch (kind) {
            case 9:
                ((CompletableCallback) target).onComplete();
                return;
            default:
                ((ForwardingObserver) target).downstream.onComplete();
                return;
        }
    }

    @Override
    public void onError(Throwable throwable) {
        switch (kind) {
            case 9:
                // Errors are swallowed and reported downstream as completion.
                ((CompletableCallback) target).onComplete();
                return;
            case 20:
                ((ForwardingObserver) target).downstream.onError(throwable);
                return;
            // The continuation is resumed with a failure result wrapping the throwable, so the
            // awaiting coroutine sees it as an exception.
            case 21:
                ((CancellableContinuation) target).resumeWith(ResultKt.createFailure(throwable));
                return;
            // The remaining kinds complete the future exceptionally.
            default: {
                ((CallbackToFutureAdapter.Completer) target).setException(throwable);
                return;
            }
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        // Passes 0 as the first argument and returns the wrapped callback's result unchanged.
        return ((MenuHostWrapper) target).callback.onMenuItemSelected(0, menuItem);
    }

    @Override
    public void onSuccess(Object value) {
        switch (kind) {
            case 20:
                ((ForwardingObserver) target).downstream.onSuccess(value);
                return;
            case 21:
                ((CancellableContinuation) target).resumeWith(value);
                return;
            default: {
                ((CallbackToFutureAdapter.Completer) target).set(value);
                return;
            }
        }
    }

    public void removeTasksByUid(ArrayList uidList) {
        TalkieContinuousMediaPlayer player = (TalkieContinuousMediaPlayer) target;
        ArrayList pauseTasks = player.pauseTasks;
        ArrayList playTasks = player.playTasks;
        // Nothing is logged or removed when both lists are empty.
        if (!playTasks.isEmpty() || !pauseTasks.isEmpty()) {
            String playTasksText = TalkieContinuousMediaPlayer.describeTasks(playTasks);
            String pauseTasksText = TalkieContinuousMediaPlayer.describeTasks(pauseTasks);
            int size = uidList.size();
            LogUtils.printLog(3, "JTTalkieContinuousMediaPlayer",
                    StringBuilderUtils.builderOf("remove task by uid, playTasks:(", playTasksText, "), pauseTasks:(",
                            pauseTasksText, "), uidList(").append(size)
                    .append("):").append(uidList).toString());
            // The flag, counter and result list are handed to the remover, so its calls can record
            // into them; the flag and list are read only after the loop.
            BooleanFlag removedCurrent = new BooleanFlag(0);
            IntCounter counter = new IntCounter(1);
            ArrayList removedTasks = new ArrayList<>();
            TaskRemover remover = new TaskRemover(counter, removedCurrent, player, removedTasks, 3);
            int uidCount = uidList.size();
            int i = 0;
            while (i < uidCount) {
                Object item = uidList.get(i);
                i++;
                String uid = (String) item;
                // A uid found in playTasks (called with TRUE) is not searched again in pauseTasks
                // (called with FALSE), so each uid is removed from at most one list per call.
                if ((Boolean) remover.invoke(playTasks, uid, Boolean.TRUE)) {
                    continue;
                }
                remover.invoke(pauseTasks, uid, Boolean.FALSE);
            }
            // Removed tasks are released together after all uids are processed, and playback
            // restarts only if the flag was set and the player reports it can resume.
            TaskCleanup.releaseAll(removedTasks);
            if (removedCurrent.value && player.canResumePlayback()) {
                TalkieContinuousMediaPlayer.restartPlayback(player);
            }
        }
    }

    public final void onInterruptChanged(boolean ended, boolean stopCurrent) {
        TalkieContinuousMediaPlayer player = (TalkieContinuousMediaPlayer) target;
        // blockCount counts open interruptions: each start adds 1 and each end subtracts 1. For
        // example, two starts followed by one end leave 1.
        int blockCount = player.blockCount;
        if (ended) {
            player.blockCount = blockCount - 1;
            // After an end, the current task is replayed only if the player can resume and the
            // task is ready or its download failed.
            if (player.canResumePlayback()) {
                PlayTask currentTask = player.getCurrentTask();
                if (currentTask != null && (TalkieContinuousMediaPlayer.isTaskReady(currentTask)
                        || TalkieContinuousMediaPlayer.isDownloadFailed(currentTask))) {
                    player.playCurrentTask(null);
                }
            }
        } else {
            player.blockCount = blockCount + 1;
        }
        // Stopping is independent of the count. If the stopped task had completed, the player also
        // clears its empty play list.
        if (stopCurrent) {
            PlayTask stoppedTask = player.stopCurrentTask(true);
            if (stoppedTask != null && PlayTaskUtils.isCompleted(stoppedTask)) {
                player.clearEmptyPlayList();
            }
        }
    }

    public boolean togglePlay(CallLog log, Integer position) {
        // The checks run in order. A playing log is paused, and a queued or parked log is played
        // continuously; either returns true. Otherwise any other playing task is stopped and false
        // is returned.
        if (isPlaying(log.getImdnId())) {
            pauseCurrent();
            return true;
        }
        if (hasTask(log)) {
            playContinuously(log, position);
            return true;
        }
        if (isPlaying(null)) {
            ((TalkieContinuousMediaPlayer) target).stopCurrentIfPlayable();
        }
        return false;
    }

    @Override
    public boolean test(Object value) {
        // Kinds 5 and 6 compare a TaggedValue's payload with the target UUID or Bluetooth
        // descriptor. Kind 7 ignores the tick and passes until the stop condition reports stopped.
        // Every other kind is a class-instance check.
        switch (kind) {
            case 5:
                return ((UUID) ((TaggedValue) value).value).equals((UUID) target);
            case 6:
                return ((BluetoothGattDescriptor) ((TaggedValue) value).value).equals((BluetoothGattDescriptor) target);
            case 7: {
                Long tick = (Long) value;
                return !((StopCondition) target).isStopped();
            }
            default:
                return ((Class) target).isInstance(value);
        }
    }

    @Override
    public WindowInsetsWrapper onApplyWindowInsets(View view, WindowInsetsWrapper insets) {
        WindowInsetsWrapper originalInsets = insets;
        WindowInsetsWrapper fitInsets = null;
        boolean update = true;
        switch (kind) {
            case 1: {
                // The layout keeps insets only while it fits system windows, and stores null
                // otherwise. It re-lays out only when the stored value changes, and the insets are
                // passed on unconsumed.
                AppBarLayout layout = (AppBarLayout) target;
                if (layout.getFitsSystemWindows()) {
                    fitInsets = originalInsets;
                }
                if (!Objects.equals(layout.g, fitInsets)) {
                    layout.g = fitInsets;
                    layout.setWillNotDraw(!(layout.x != null && layout.getTopInset() > 0));
                    layout.requestLayout();
                }
                return insets;
            }
            case 2: {
                // originalTop is kept so that new insets are built only when the top value changes
                // below; otherwise the original object is dispatched.
                int originalTop = insets.getTop();
                ContextHost host = (ContextHost) target;
                int newTop = insets.getTop();
                View actionModeView = host.actionModeView;
                // Margins are adjusted only for a visible action mode view with margin layout
                // params; a hidden view leaves update false, so its params are not reapplied.
                if (actionModeView != null && actionModeView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                    ViewGroup.MarginLayoutParams layoutParams =
                            (ViewGroup.MarginLayoutParams) host.actionModeView.getLayoutParams();
                    if (host.actionModeView.isShown()) {
                        if (host.tempRect1 == null) {
                            host.tempRect1 = new Rect();
                            host.tempRect2 = new Rect();
                        }
                        Rect insetsRect = host.tempRect1;
                        Rect localInsets = host.tempRect2;
                        insetsRect.set(insets.getLeft(), insets.getTop(), insets.getRight(), insets.getBottom());
                        Insets2 systemInsets = insets.impl.getInsets(2);
                        ViewGroup subDecor = host.subDecor;
                        // On API 29 and above, local insets come from the compat helper. Below
                        // that, the hidden View.computeFitSystemWindows method is looked up once
                        // per process through the static tried flag and cached. Lookup or
                        // invocation failures are only logged, and the local rect then keeps its
                        // previous contents.
                        if (Build.VERSION.SDK_INT >= 29) {
                            boolean tried = FitSystemWindowsHelper.tried;
                            CompatApi.insetRectWithSystemInsets(insetsRect, localInsets, subDecor);
                        } else {
                            if (!FitSystemWindowsHelper.tried) {
                                FitSystemWindowsHelper.tried = true;
                                try {
                                    if (!(FitSystemWindowsHelper.computeFitSystemWindowsMethod = View.class
                                            .getDeclaredMethod("computeFitSystemWindows", Rect.class, Rect.class))
                                            .isAccessible()) {
                                        FitSystemWindowsHelper.computeFitSystemWindowsMethod.setAccessible(true);
                                    }
                                } catch (NoSuchMethodException e) {
                                    Log.d("ViewUtils", "Could not find method computeFitSystemWindows. Oh well.");
                                }
                            }
                            Method method = FitSystemWindowsHelper.computeFitSystemWindowsMethod;
                            if (method != null) {
                                try {
                                    method.invoke(subDecor, insetsRect, localInsets);
                                } catch (Exception exception) {
                                    Log.d("ViewUtils", "Could not invoke computeFitSystemWindows", exception);
                                }
                            }
                        }
                        int left = localInsets.left;
                        int top = localInsets.top;
                        int right = localInsets.right;
                        int bottom = localInsets.bottom;
                        // Each side's margin is the part of the fetched insets the sub-decor did
                        // not absorb, clamped at 0. For example, a left inset of 48 with a local
                        // left of 0 gives a margin of 48, and a local left of 60 gives 0.
                        Insets2 margins = Insets2.of(Math.max(0, systemInsets.left - left),
                                Math.max(0, systemInsets.top - top),
                                Math.max(0, systemInsets.right - right),
                                Math.max(0, systemInsets.bottom - bottom));
                        int newRightMargin = margins.right;
                        int leftMargin = layoutParams.leftMargin;
                        int newLeftMargin = margins.left;
                        // Unchanged left and right margins skip setLayoutParams so that no
                        // relayout is triggered.
                        if (leftMargin == newLeftMargin && layoutParams.rightMargin == newRightMargin) {
                            update = false;
                        } else {
                            layoutParams.leftMargin = newLeftMargin;
                            layoutParams.rightMargin = newRightMargin;
                        }
                        ActionBarContextView contextView = host.actionModeView;
                        // The context view is padded by the inset rectangle minus the new side
                        // margins, so the margin and padding together cover the full inset; the
                        // top padding is the full top inset.
                        int paddingLeft = insetsRect.left - newLeftMargin;
                        int paddingTop = insetsRect.top;
                        int paddingRight = insetsRect.right - newRightMargin;
                        contextView.u = paddingLeft;
                        contextView.v = paddingTop;
                        contextView.w = paddingRight;
                        contextView.k();
                        // Without an overlay action mode, a positive top inset is consumed here.
                        // For example, a top of 63 is dispatched to the view as 0.
                        if (!host.overlayActionMode && insetsRect.top > 0) {
                            newTop = 0;
                        }
                    } else {
                        update = false;
                    }
                    if (update) {
                        host.actionModeView.setLayoutParams(layoutParams);
                    }
                }
                // Insets are rebuilt only when the top changed, and the left, right and bottom
                // values are always kept.
                return ViewPropertyStore.dispatchApplyWindowInsets(view, originalTop != newTop
                        ? insets.replaceInsets(insets.getLeft(), newTop, insets.getRight(), insets.getBottom())
                        : originalInsets);
            }
            case 3: {
                InsetPaddingView paddingView = (InsetPaddingView) target;
                // Only the bottom, left and right insets are stored before padding is applied; the
                // top is ignored.
                paddingView.bottomInset = insets.getBottom();
                paddingView.leftInset = insets.getLeft();
                paddingView.rightInset = insets.getRight();
                paddingView.applyInsets();
                return insets;
            }
            case 4: {
                BottomSheetDialogHost dialog = (BottomSheetDialogHost) target;
                // The previous inset callback is removed before a new one is built from these
                // insets, so each dialog keeps exactly one registered callback.
                StatusBarAppearanceCallback previousCallback = dialog.insetsCallback;
                if (previousCallback != null) {
                    dialog.sheetBehavior.callbacks.remove(previousCallback);
                }
                (dialog.insetsCallback = new StatusBarAppearanceCallback(dialog.bottomSheet, insets))
                        .setWindow(dialog.getWindow());
                dialog.sheetBehavior.addCallback(dialog.insetsCallback);
                return insets;
            }
            case 8: {
                CollapsingToolbarLayout layout = (CollapsingToolbarLayout) target;
                if (layout.getFitsSystemWindows()) {
                    fitInsets = originalInsets;
                }
                // As with kind 1, the insets are stored only when fitting system windows. Here,
                // though, the system window insets are consumed, so they are not passed on
                // further.
                if (!Objects.equals(layout.E, fitInsets)) {
                    layout.E = fitInsets;
                    layout.requestLayout();
                }
                return insets.impl.consumeSystemWindowInsets();
            }
            case 10: {
                WindowInsetsImpl impl = insets.impl;
                CoordinatorLayout layout = (CoordinatorLayout) target;
                // Work happens only when the insets differ from the stored ones. o records whether
                // there is a positive top inset.
                if (!Objects.equals(layout.n, insets)) {
                    layout.n = insets;
                    boolean hasTopInset;
                    if (insets.getTop() > 0) {
                        hasTopInset = true;
                    } else {
                        hasTopInset = false;
                    }
                    layout.o = hasTopInset;
                    // update is still true here, so the layout skips drawing only when there is no
                    // top inset and no background.
                    layout.setWillNotDraw(hasTopInset || layout.getBackground() != null ? false : update);
                    if (!impl.isConsumed()) {
                        int childCount = layout.getChildCount();
                        for (int i = 0; i < childCount; i++) {
                            View child = layout.getChildAt(i);
                            WeakHashMap propertyMap = ViewPropertyStore.propertyMap;
                            if (child.getFitsSystemWindows()
                                    && ((CoordinatorChildParams) child.getLayoutParams()).behavior != null
                                    && impl.isConsumed()) {
                                break;
                            }
                        }
                    }
                    layout.requestLayout();
                }
                return insets;
            }
            case 11: {
                FloatingToolbarLayout layout = (FloatingToolbarLayout) target;
                // Insets are copied only when at least one of the four flags is set; otherwise the
                // layout keeps its previous values.
                if (layout.a || layout.c || layout.b || layout.d) {
                    Insets2 toolbarInsets = insets.impl.getInsets(655);
                    layout.f = toolbarInsets.bottom;
                    layout.g = toolbarInsets.top;
                    layout.i = toolbarInsets.right;
                    layout.h = toolbarInsets.left;
                    layout.a();
                }
                return insets;
            }
            default: {
                ScrimInsetsFrameLayout layout = (ScrimInsetsFrameLayout) target;
                // The rectangle is allocated once and reused for later insets.
                if (layout.b == null) {
                    layout.b = new Rect();
                }
                Rect insetsRect = layout.b;
                int left = insets.getLeft();
                WindowInsetsImpl impl = insets.impl;
                insetsRect.set(left, insets.getTop(), insets.getRight(), insets.getBottom());
                layout.e(insets);
                // Drawing is enabled only when the system window insets are non-empty and a is
                // set. The insets are then consumed after the rectangle and layout are updated.
                layout.setWillNotDraw(!impl.getSystemWindowInsets().equals(Insets2.NONE) && layout.a != null
                        ? false : update);
                layout.postInvalidateOnAnimation();
                return impl.consumeSystemWindowInsets();
            }
        }
    }
}
