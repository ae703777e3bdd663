/*
 * Packs many small one-argument callbacks into a single Function1 class. The constructor stores a
 * numeric kind and a target object, and invoke switches on kind and casts both the target and the
 * argument to the types that branch expects. Kinds 0 through 28 have their own branches, and any
 * other value, negative ones included, falls to the default branch, which appends the argument to
 * a VoiceTask's queue. Branches with a specific result return early. The rest break out and return
 * Unit.INSTANCE. Both fields are final and set once, so an instance takes the same branch on every
 * call.
 */
package unnamed;

import com.zenrimex.cyvabex.utils.LogUtils;
import com.cyvabex.R;
import androidx.viewpager2.widget.ViewPager2;

import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.http.model.moment.CommentBean;
import com.zenrimex.cyvabex.http.model.moment.MomentGetCommentData;
import com.zenrimex.cyvabex.im.viewholder.CallLogViewHolder;
import com.zenrimex.cyvabex.moment.db.MomentLink;
import com.zenrimex.cyvabex.moment.view.MomentMovieView;
import com.zenrimex.cyvabex.profile.ProfileManager;
import com.zenrimex.cyvabex.ui.password.PasswordNavFragment;
import com.zenrimex.cyvabex.ui.settings.PrivacyNavFragment;
import com.zenrimex.cyvabex.view.WaveFormSeekBar;

import java.util.AbstractList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import kotlin.jvm.functions.Function1;
import kotlin.collections.CollectionsKt;
import kotlin.Unit;

/**
 * One Function1 whose behavior is selected by kind. The target's type must match the kind, or the
 * cast fails.
 */
public final class SwitchFunction1 implements Function1 {
    /**
     * Chooses the branch in invoke. Any value outside 0 to 28 reaches the default branch.
     */
    public final int kind;
    /**
     * The object each branch casts and acts on. Its required type depends on kind, and only kind 9
     * checks it for null.
     */
    public final Object target;

    /**
     * Each branch casts before it acts, so a wrong argument or target type throws
     * ClassCastException before that branch has any effect.
     */
    @Override
    public Object invoke(Object value) {
        switch (kind) {
            case 0:
                Long it = (Long) value;
                ViewPagerAutoScroller viewPagerAutoScroller = (ViewPagerAutoScroller) target;
                ViewPager2 viewPager2 = viewPagerAutoScroller.viewPager;
                // Advances one page with smooth scrolling. The tick value itself is unused.
                viewPager2.d(viewPager2.getCurrentItem() + 1, true);
                break;
            case 1:
                LoadResult loadResult = (LoadResult) target;
                ((Boolean) value).booleanValue();
                return loadResult;
            case 2:
                StripeFallbackSession session = (StripeFallbackSession) target;
                Throwable e = (Throwable) value;
                LogTag2 TAG = VipPurchaseLogs.TAG;
                // String.concat throws NullPointerException if sessionId is null, so the failure
                // would not be logged.
                LogUtils.e("JTVipPurchaseSupportFragment", "StripeFallback activate membership failed, session:".concat(session.sessionId), e);
                break;
            case 3:
                PurchaseResult purchaseResult = (PurchaseResult) target;
                ((Boolean) value).booleanValue();
                return purchaseResult;
            case 4:
                WaveformHost host = (WaveformHost) target;
                WaveformData it2 = (WaveformData) value;
                WaveformBinding ik = host.binding;
                // With no binding, nothing changes on screen and the waveform data is dropped.
                if (ik != null) {
                    // 8 and 0 are View.GONE and View.VISIBLE. The loading view is hidden, and the
                    // seek bar and duration are shown before the samples are set.
                    ik.loadingView.setVisibility(8);
                    WaveFormSeekBar seekBar = ik.waveFormSeekBar;
                    seekBar.setVisibility(0);
                    ik.durationView.setVisibility(0);
                    seekBar.setWaveData(it2.samples);
                }
                break;
            case 5:
                androidx.fragment.app.m fragment = (ContextFragment) target;
                UiState uiState = (UiState) value;
                // The UI state is only type-checked, so every emission triggers the launch.
                ContextHelper.launch(fragment.requireContext());
                break;
            case 6:
                DisposableOwner disposableOwner = (DisposableOwner) target;
                EffectScope scope6 = (EffectScope) value;
                // Kinds 6 and 7 both wrap the owner in a new EffectHandle and differ only in the
                // int passed, 1 here and 3 below. The scope is only type-checked.
                return new EffectHandle(disposableOwner, 1);
            case 7:
                TrackedOwner trackedOwner = (TrackedOwner) target;
                EffectScope scope7 = (EffectScope) value;
                return new EffectHandle(trackedOwner, 3);
            case 8:
                // Example: a value of 3.0 makes delta -3.0. With 0.2 already pending the sum is
                // -2.8, which is past half a pixel, so the layout is shifted by Math.round(-2.8) =
                // -3.
                IntPair state = (IntPair) target;
                // The drag delta is negated. The result is negated back on return, so the caller
                // gets the consumed amount in its own sign.
                float delta = -(Float) value;
                // At either end of the list, scrolling in that direction consumes nothing.
                if (delta < 0.0F && !state.canScrollBackward() || delta > 0.0F && !state.canScrollForward()) {
                    delta = 0.0F;
                } else {
                    // If an earlier drag left more than half a pixel unapplied, an internal error
                    // is reported, but the drag still proceeds.
                    if (!(Math.abs(state.scrollToBeConsumed) <= 0.5F)) {
                        InternalErrors.report("entered drag with non-zero pending scroll");
                    }
                    // Set before any layout work, on every path that reaches here.
                    state.scrollingActive = true;
                    // Only accumulated scroll larger than half a pixel is applied. Smaller
                    // remainders carry over to the next drag.
                    if (Math.abs(state.scrollToBeConsumed += delta) > 0.5F) {
                        float pending = state.scrollToBeConsumed;
                        int round = Math.round(pending);
                        PendingQueue layoutInfo = null;
                        // Tries a fast in-place shift of the current layout. If it returns null, a
                        // full remeasure is needed.
                        PendingQueue shifted = ((PendingQueue) ((SnapshotMutableState) state.layoutInfoState).getValue()).copyWithScrollDelta(round, !state.lookahead);
                        if (shifted != null) {
                            PendingQueue lookaheadInfo = state.lookaheadLayoutInfo;
                            if (lookaheadInfo != null) {
                                PendingQueue lookaheadShifted = lookaheadInfo.copyWithScrollDelta(round, true);
                                // If the lookahead layout cannot be shifted, the shifted main
                                // layout is also dropped, so both stay consistent.
                                if (lookaheadShifted != null) {
                                    state.lookaheadLayoutInfo = lookaheadShifted;
                                    layoutInfo = shifted;
                                }
                            } else {
                                layoutInfo = shifted;
                            }
                        } else {
                            // Here shifted is null, so layoutInfo stays null and the remeasure
                            // path below runs.
                            layoutInfo = shifted;
                        }
                        if (layoutInfo != null) {
                            // Pending minus the value left afterwards is the amount this step
                            // consumed, and that is what prefetch is told.
                            state.applyMeasureResult(layoutInfo, state.lookahead, true);
                            state.placementInvalidator.setValue(Unit.INSTANCE);
                            state.notifyPrefetchOnScroll(pending - state.scrollToBeConsumed, layoutInfo);
                        } else {
                            RemeasureHandle remeasurement = state.remeasurement;
                            if (remeasurement != null) {
                                // Without a remeasure handle nothing is remeasured, but prefetch
                                // is still notified with the current layout.
                                remeasurement.forceRemeasure();
                            }
                            state.notifyPrefetchOnScroll(pending - state.scrollToBeConsumed, state.getLayoutInfo());
                        }
                    }
                    // Scroll still pending after layout is taken out of the consumed amount and
                    // then cleared.
                    if (!(Math.abs(state.scrollToBeConsumed) <= 0.5F)) {
                        // Example: a delta of -3.0 with -1.0 still pending leaves -2.0, so the
                        // caller is told 2.0 of its 3.0 was used.
                        delta -= state.scrollToBeConsumed;
                        state.scrollToBeConsumed = 0.0F;
                    }
                }
                return -delta;
            case 9:
                ParentFilter androidParent = (ParentFilter) target;
                // A null filter accepts every value.
                return androidParent != null ? androidParent.test(value) : true;
            case 10:
                CameraHolder cameraHolder = (CameraHolder) target;
                // A Void can only be null, so the argument carries no data, and the holder's
                // camera is returned as is.
                Void obj = (Void) value;
                return cameraHolder.camera;
            case 11:
                LazyMappedValue lazyMappedValue = (LazyMappedValue) target;
                // The raw value is passed through the holder's own mapper on every call, and
                // update receives the mapped result.
                lazyMappedValue.update(lazyMappedValue.mapper.invoke(value));
                break;
            case 12:
                return ((ItemLookup) target).lookup((Integer) value);
            case 13:
                CallLogViewHolder viewHolder = (CallLogViewHolder) target;
                CallLog item = (CallLog) value;
                // The position comes from the recycler view's adapter list, but the change is
                // notified on the host's list adapter.
                CallLogAdapter adapter = (CallLogAdapter) viewHolder.recyclerView.getAdapter();
                // Either null check throws NullPointerException before any row is notified.
                Objects.requireNonNull(adapter);
                AbstractList list = adapter.items;
                Objects.requireNonNull(list);
                // If the item is no longer in the adapter, indexOf returns -1 and that is what
                // gets notified.
                int indexOf = list.indexOf(item);
                viewHolder.host.getListAdapter().notifyItemChanged(indexOf);
                return null;
            case 14:
                MomentGetCommentData data = (MomentGetCommentData) target;
                ((Boolean) value).booleanValue();
                return data;
            case 15:
                ((MomentFile) target).setObjectKey(((OssResponse) value).objectKey);
                break;
            case 16:
                MomentMovieView momentMovieView = (MomentMovieView) target;
                MomentPlayEvent playEvent = (MomentPlayEvent) value;
                int flags = MomentMovieView.defaultFlags;
                // File ids are compared by value through longValue. A view with no current file id
                // counts as a different file.
                long fileId = playEvent.fileId;
                Long currentFileId = momentMovieView.fileId;
                // A different file stops the current playback if any. The same file toggles
                // between pause and resume.
                if (currentFileId == null || fileId != currentFileId.longValue()) {
                    if (momentMovieView.getGsyVideoView().F()) {
                        momentMovieView.getGsyVideoView().O();
                    }
                } else if (momentMovieView.getGsyVideoView().F()) {
                    momentMovieView.getGsyVideoView().P();
                } else {
                    momentMovieView.getGsyVideoView().Y();
                }
                break;
            case 17:
                MomentLink link = (MomentLink) target;
                String title = (String) value;
                // Stores the received string as the link's title.
                link.realmSet$title(title);
                break;
            case 18:
                CommentBean bean = (CommentBean) target;
                // The comment argument is only type-checked, and the same bean is returned.
                Comment it6 = (Comment) value;
                return bean;
            case 19:
                CompletionSignal signal = (CompletionSignal) target;
                Throwable e2 = (Throwable) value;
                // On failure the signal is completed with null, and the Throwable is not rethrown.
                signal.complete(null);
                break;
            case 20:
                StateFlowSource stateFlowSource = (StateFlowSource) target;
                TranscriptionState b = (TranscriptionState) value;
                // Emits the new transcription state with null as the first argument.
                stateFlowSource.emit(null, b);
                break;
            case 21:
                HashMap map = (HashMap) target;
                Boolean it7 = (Boolean) value;
                PropertyRef[] properties = PasswordNavFragment.delegatedProperties;
                // The Boolean argument is ignored. The sign-up date is read from the map held as
                // the target.
                ProfileManager profileManager = ProfileManager.getInstance();
                Object obj3 = map.get("signUpDate");
                Objects.requireNonNull(obj3);
                // The stored value is parsed and re-stringified, so a non-numeric value throws
                // NumberFormatException here.
                long signUpDate = Long.parseLong((String) obj3);
                // Argument order is value first, then key.
                profileManager.put(String.valueOf(signUpDate), "signUpDate");
                break;
            case 22:
                RefHolder refsHolder = (RefHolder) target;
                TraversableNode it8 = (TraversableNode) value;
                // Every visited node is cast to PrefetchStateNode, so any other node type throws
                // ClassCastException.
                PrefetchState prefetchState = ((PrefetchStateNode) it8).prefetchState;
                List refs = (List) refsHolder.refs;
                // The refs list is created on the first match and appended to afterward. Subtrees
                // of a match are not visited.
                if (refs != null) {
                    refs.add(prefetchState);
                } else {
                    refs = CollectionsKt.mutableListOf(new PrefetchState[]{prefetchState});
                }
                // Written back on both paths so the holder keeps a newly created list.
                refsHolder.refs = refs;
                return TraversalResult.SkipSubtreeAndContinueTraversal;
            case 23:
                PrivacyNavFragment privacyNavFragment = (PrivacyNavFragment) target;
                Boolean it9 = (Boolean) value;
                // The Boolean is ignored, and navigation runs with no argument bundle.
                privacyNavFragment.navigate(R.id.nav_main, null);
                break;
            case 24:
                kotlin.jvm.functions.Function0 proxyInvoker = (kotlin.jvm.functions.Function0) target;
                Boolean it10 = (Boolean) value;
                // Runs the wrapped function whatever the Boolean is.
                proxyInvoker.invoke();
                break;
            case 25:
                ((TaskQueue) ((BackingMap) target).queue).addLast(value);
                break;
            case 26:
                Resumable controller = (CaptureController) target;
                Throwable it11 = (Throwable) value;
                // The failure is swallowed, and the controller is resumed with Unit as if the work
                // had finished.
                controller.resume(Unit.INSTANCE);
                break;
            case 27:
                PendingItem pendingItem = (PendingItem) target;
                Throwable it13 = (Throwable) value;
                // Same as kind 26: the Throwable is not rethrown, and the waiting continuation
                // resumes normally.
                pendingItem.continuation.resume(Unit.INSTANCE);
                break;
            case 28:
                ResumeOwnerB responseDispatcher = (ResumeOwnerB) target;
                QueuedItem queuedItem = (QueuedItem) value;
                VoiceTask voiceTask = responseDispatcher.task;
                // The queued item is wrapped as a discard message and sent on the task's channel
                // instead of being processed.
                DiscardItem discardItem = new DiscardItem(queuedItem);
                ((Channel2) voiceTask.channel).send(discardItem);
                break;
            default:
                ((TaskQueue) ((VoiceTask) target).queue).addLast(value);
                break;
        }
        return Unit.INSTANCE;
    }

    /**
     * Fixed to kind 19. The context is not kept.
     */
    public SwitchFunction1(CompletionSignal signal, CompletionContext context) {
        kind = 19;
        target = signal;
    }

    /**
     * Here value is the kind and i is the target. Nothing checks that they agree, so a mismatch
     * surfaces only as a cast failure in invoke.
     */
    public SwitchFunction1(Object i, int value) {
        kind = value;
        target = i;
    }
}
